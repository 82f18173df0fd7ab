/*
 * Shows a grammar screen with two lists, one of explanations and one of grammar entries, chosen by
 * the GRAMMAR_TYPE extra. onCreate reads the extras and saved preferences and loads string arrays
 * found by name at run time. It sizes the back button, title and first list from the screen size,
 * and themes the window for dark or light mode. It wires the back button through
 * SwitchClickListener type 5, which calls onBackPressed. Window insets are handled by a listener
 * on the root layout.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.WeakHashMap;

public class XMenuGrammarNouns extends Activity {

    /**
     * Read from the private preferences file prefs_string in onCreate.
     */
    public SharedPreferences prefs;
    public String grammarType;
    public String grammarTitle;
    public boolean lgeLayout;
    public boolean darkMode;
    /**
     * Each element is a map with the single key grammar, which is the row shape handed to the
     * grammar list's adapter.
     */
    public ArrayList grammarItems;
    public ArrayList explanationItems;
    public String[] grammarArray;
    public String[] explanationArray;

    /**
     * One tenth of the screen width in pixels. It sets the back button's width and height and the
     * title's height.
     */
    public int iconSize;
    /**
     * Four tenths of the screen height, applied as the explanation list's height.
     */
    public int listHeight;
    public RelativeLayout rootLayout;
    public ImageView backButton;
    public TextView titleView;

    /**
     * The back transition has to be set right after super.onBackPressed() starts finishing. From
     * API 34 TransitionHelper handles it, and older releases use the slide pair.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackGrammarNouns(this);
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

        Bundle extras = getIntent().getExtras();
        // Without extras, the screen falls back to the nouns type and title.
        if (extras != null) {
            grammarType = extras.getString("GRAMMAR_TYPE");
            grammarTitle = extras.getString("GRAMMAR_TITLE");
        } else {
            grammarType = "nouns";
            grammarTitle = "Nouns";
        }

        String appLanguage = getString(R.string.app_language);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        String keyLanguage = prefs.getString(getString(R.string.sp_keylang), "0");
        lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

        if (grammarType.equals("nouns")) {
            // getIdentifier looks each array up by name in this package at run time. A missing
            // name gives 0, and getStringArray then throws.
            explanationArray = getResources().getStringArray(getResources().getIdentifier("nouns_exp", "array", this.getPackageName()));
            grammarArray = getResources().getStringArray(getResources().getIdentifier("nouns", "array", this.getPackageName()));
        } else if (grammarType.equals("verbs")) {
            explanationArray = getResources().getStringArray(getResources().getIdentifier("verbs_exp", "array", this.getPackageName()));
            grammarArray = getResources().getStringArray(getResources().getIdentifier("verbs", "array", this.getPackageName()));
        }

        // The array is copied into a new list, because Arrays.asList by itself returns a
        // fixed-size view.
        explanationItems = new ArrayList(Arrays.asList(explanationArray));
        grammarItems = new ArrayList();
        for (int i = 0; i < grammarArray.length; i++) {
            HashMap<String, String> entry = new HashMap<>();
            entry.put("grammar", grammarArray[i]);
            grammarItems.add(entry);
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // Integer division: a 1080 by 2400 pixel screen gives iconSize 1080 / 10 = 108 and
        // listHeight 2400 * 4 / 10 = 960.
        iconSize = width / 10;
        listHeight = (height * 4) / 10;

        setContentView(R.layout.z_gram2_en);

        rootLayout = findViewById(R.id.rLayout);
        backButton = (ImageView) findViewById(R.id.iGoBack);
        titleView = (TextView) findViewById(R.id.tTitle);

        // The padding set in the layout file is captured before any listener is attached and
        // handed to PaddingInsetsListener.
        int initialPadLeft = rootLayout.getPaddingLeft();
        int initialPadTop = rootLayout.getPaddingTop();
        int initialPadRight = rootLayout.getPaddingRight();
        int initialPadBottom = rootLayout.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new PaddingInsetsListener(initialPadLeft, initialPadTop, initialPadRight, initialPadBottom, 6));

        // Dark mode paints both system bars and the background grey_75 with grey_3 title text.
        // Light mode uses grey_20 bars, a grey_6 background and grey_60 text.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
            titleView.setTextColor(getResources().getColor(R.color.grey_3));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
            titleView.setTextColor(getResources().getColor(R.color.grey_60));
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
        // lv shows the explanations at the fixed listHeight, while lv2 shows the grammar entries
        // at the height from the layout.
        ListView lv2 = (ListView) findViewById(R.id.lvList2);

        lv.requestLayout();
        lv.getLayoutParams().height = listHeight;
        // Dividers are removed from both lists with zero height and a null drawable.
        lv.setDividerHeight(0);
        lv.setDivider(null);
        lv2.setDividerHeight(0);
        lv2.setDivider(null);

        // AnswersAdapter gets 9 for the explanation list and 8 for the grammar list, and the other
        // grammar screen passes 10.
        AnswersAdapter adapterExp = new AnswersAdapter(this, this, explanationItems, 9, false);
        AnswersAdapter adapterGrm = new AnswersAdapter(this, this, grammarItems, 8, false);
        lv.setAdapter(adapterExp);
        lv2.setAdapter(adapterGrm);

        // Type 5 makes SwitchClickListener call this activity's onBackPressed, so the button gets
        // the same exit transition as the system back action.
        backButton.setOnClickListener(new SwitchClickListener(5, this));

        // From API 34 the entry animation is also left to TransitionHelper.
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardGrammarNouns(this);
        }
    }

    public static final int DEFAULT = 0;
}
