/*
 * Shows a single grammar list, plus an example text, for the phrasal verbs, comparatives or
 * superlatives type named by the GRAMMAR_TYPE extra. onCreate reads the dark mode flag from
 * preferences and loads the array and example string by resource name. It sizes the back button
 * and title from the screen width, themes the window and example box, and binds the list to
 * AnswersAdapter. The back button goes through SwitchClickListener type 6 to onBackPressed. Window
 * insets are handled by a listener on the root layout.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import actionbar.SwitchClickListener;

import androidx.core.view.ViewCompat;

import app.ui.AnswersAdapter;
import app.ui.TransitionHelper;
import app.ui.PaddingInsetsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

public class XMenuGrammarOther extends Activity {

    public SharedPreferences prefs;
    public String grammarType;
    public String grammarTitle;
    /**
     * Loaded together with the array for the chosen type. For phrasal verbs the text is set, but
     * its view is hidden.
     */
    public String exampleText;
    public boolean lgeLayout;
    public boolean darkMode;
    /**
     * Rows as maps with the single key grammar, built from grammarArray.
     */
    public ArrayList items;
    public String[] grammarArray;

    /**
     * One tenth of the screen width in pixels, for example 108 on a screen 1080 pixels wide. It
     * sets the back button's size and the title's height.
     */
    public int iconSize;
    public RelativeLayout rootLayout;
    public ImageView backButton;
    public TextView titleView;
    public TextView exampleView;

    /**
     * The back transition has to be set right after super.onBackPressed() starts finishing. From
     * API 34 TransitionHelper handles it, and older releases use the slide pair.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackGrammarOther(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // requestWindowFeature has to run before setContentView, so it comes ahead of loading the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        // The dark mode flag decides every colour and example background chosen below.
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

        Bundle extras = getIntent().getExtras();
        // Without extras, the screen defaults to phrasal verbs.
        if (extras != null) {
            grammarType = extras.getString("GRAMMAR_TYPE");
            grammarTitle = extras.getString("GRAMMAR_TITLE");
        } else {
            grammarType = "phrasalverbs";
            grammarTitle = "Phrasal Verbs";
        }

        // Each branch looks up an array and an example string by name. A missing name makes
        // getIdentifier return 0, and the lookup then throws.
        if (grammarType.equals("phrasalverbs")) {
            grammarArray = getResources().getStringArray(getResources().getIdentifier("p_verbs", "array", this.getPackageName()));
            exampleText = getResources().getString(getResources().getIdentifier("phrasalverb_ex", "string", this.getPackageName()));
        } else if (grammarType.equals("comparatives")) {
            grammarArray = getResources().getStringArray(getResources().getIdentifier("comparatives", "array", this.getPackageName()));
            exampleText = getResources().getString(getResources().getIdentifier("comparatives_ex", "string", this.getPackageName()));
        } else if (grammarType.equals("superlatives")) {
            grammarArray = getResources().getStringArray(getResources().getIdentifier("superlatives", "array", this.getPackageName()));
            exampleText = getResources().getString(getResources().getIdentifier("superlatives_ex", "string", this.getPackageName()));
        }

        // Built from grammarArray, so one of the three branches above must have set it.
        items = new ArrayList();
        for (int i = 0; i < grammarArray.length; i++) {
            HashMap<String, String> entry = new HashMap<>();
            entry.put("grammar", grammarArray[i]);
            items.add(entry);
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        iconSize = width / 10;

        setContentView(R.layout.z_gram1_en);

        rootLayout = findViewById(R.id.rLayout);
        backButton = (ImageView) findViewById(R.id.iGoBack);
        titleView = (TextView) findViewById(R.id.tTitle);
        exampleView = (TextView) findViewById(R.id.tExample);

        // Dark mode uses grey_75 bars and background, grey_3 text and the a_rt_r16p12_g60 example
        // background. Light mode uses grey_20 bars, a grey_6 background, grey_60 text and
        // a_rt_r16p12_w98.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
            titleView.setTextColor(getResources().getColor(R.color.grey_3));
            exampleView.setBackgroundResource(R.drawable.a_rt_r16p12_g60);
            exampleView.setTextColor(getResources().getColor(R.color.grey_3));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
            titleView.setTextColor(getResources().getColor(R.color.grey_60));
            exampleView.setBackgroundResource(R.drawable.a_rt_r16p12_w98);
            exampleView.setTextColor(getResources().getColor(R.color.grey_60));
        }

        // The new size is written into the existing LayoutParams and is picked up at the pending
        // layout pass.
        backButton.requestLayout();
        backButton.getLayoutParams().height = iconSize;
        backButton.getLayoutParams().width = iconSize;

        titleView.requestLayout();
        titleView.getLayoutParams().height = iconSize;
        titleView.setText(grammarTitle);

        ListView lv = (ListView) findViewById(R.id.lvList);

        // Only the divider height is zeroed here, and the divider drawable keeps whatever the
        // layout gives it.
        lv.setDividerHeight(0);
        exampleView.setText(exampleText);
        // The text is still set first, but View.GONE means the phrasal verbs example takes no
        // space in the layout.
        if (grammarType.equals("phrasalverbs")) {exampleView.setVisibility(View.GONE);}
        // This screen passes 10 to AnswersAdapter, while the nouns screen passes 8 and 9.
        AnswersAdapter adapter = new AnswersAdapter(this, this, items, 10, false);
        lv.setAdapter(adapter);

        // Type 6 routes the click to this activity's onBackPressed, giving the button the same
        // exit transition as the system back action.
        backButton.setOnClickListener(new SwitchClickListener(6, this));

        // The padding is read once, before any insets are applied, and handed to
        // PaddingInsetsListener with the value 7.
        int initialPadLeft = rootLayout.getPaddingLeft();
        int initialPadTop = rootLayout.getPaddingTop();
        int initialPadRight = rootLayout.getPaddingRight();
        int initialPadBottom = rootLayout.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new PaddingInsetsListener(initialPadLeft, initialPadTop, initialPadRight, initialPadBottom, 7));

        // From API 34 the entry animation is also left to TransitionHelper.
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardGrammarOther(this);
        }
    }

    public static final int DEFAULT = 0;
}
