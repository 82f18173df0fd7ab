/*
 * Builds the grammar menu and, through the static showMenu, every menu of this kind. Each Activity
 * passes a table of rows; showMenu turns the label ids into strings, fills the list and, on a tap,
 * starts that row's screen with two extras. Page colours follow the dark-mode flag in the
 * "prefs_string" preferences, which VCSettings writes. Slides depend on the platform level: below
 * 34 they are set right after starting or finishing a screen, and from 34 on the
 * ActivityTransitions calls in onResume and onBackPressed play them.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.ActivityTransitions;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * The grammar menu opened from home: one row per screen it starts. The grammar explanations
 * (reference lists) sit one level down in VCMenuGrammarExp.
 */
public class VCMenuGrammar extends Activity {

    /** Label string (also sent as GRAMMAR_TITLE), screen, GRAMMAR_TYPE (null: none) of each row. */
    static final Object[][] ENTRIES = {
            {R.string.gram_explanations, VCMenuGrammarExp.class, null},
            {R.string.gquiz_nouns, VCGrammarQuiz.class, null},
            {R.string.gquiz_comparatives, XQuizGrammarJA.class, null},
            {R.string.gquiz_pverbs, XQuizGrammarPVerbs.class, "phrasalverbs"},
            {R.string.gquiz_verbs, XQuizGrammarVerbs.class, "verbs"},
            {R.string.gquiz_adj, XQuizGrammarAdj.class, null},
    };

    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before showMenu sets the content view; requesting one
        // afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = showMenu(this, R.string.menu_grammar, ENTRIES);
    }

    /**
     * Fills the vc_menu_grammar layout of a grammar menu: title, back button and a row per entry;
     * a row starts its screen with the extras GRAMMAR_TYPE and GRAMMAR_TITLE.
     */
    static ListView showMenu(final Activity activity, int title, final Object[][] entries) {
        activity.setContentView(R.layout.vc_menu_grammar);
        SharedPreferences prefs = activity.getSharedPreferences("prefs_string", MODE_PRIVATE);
        boolean darkMode = prefs.getBoolean(activity.getString(R.string.dark_mode), false);
        activity.findViewById(R.id.rLayout).setBackgroundColor(activity.getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        TextView titleView = (TextView) activity.findViewById(R.id.tTitle);
        titleView.setText(title);
        titleView.setTextColor(activity.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60));
        activity.findViewById(R.id.iGoBack).setOnClickListener(v -> activity.onBackPressed());

        // Labels are resolved once and serve both the rows and the GRAMMAR_TITLE extra, so the
        // next screen's title matches the tapped row.
        final String[] labels = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            // The first column must hold an Integer string id; any other type fails this cast.
            labels[i] = activity.getString((Integer) entries[i][0]);
        }
        ListView list = (ListView) activity.findViewById(R.id.lvList);
        list.setAdapter(new ArrayAdapter<>(activity, R.layout.z_gram_row3_en, R.id.text, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter keeps the table's order, so position indexes entries directly: position
            // 3 of VCMenuGrammar.ENTRIES starts XQuizGrammarPVerbs with GRAMMAR_TYPE
            // "phrasalverbs".
            Intent intent = new Intent(activity, (Class<?>) entries[position][1]);
            // A null type is still put, so the started screen reads null for that key.
            intent.putExtra("GRAMMAR_TYPE", (String) entries[position][2]);
            intent.putExtra("GRAMMAR_TITLE", labels[position]);
            activity.startActivity(intent);
            // Below 34 the forward slide is set here, right after startActivity; from 34 on the
            // started screen's onResume plays it.
            if (Build.VERSION.SDK_INT < 34) {
                activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
            }
        });
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardMenuGrammar(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the Activity first, so the slide set after it applies to
        // this exit.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackMenuGrammar(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
