/*
 * Second-level grammar menu: it hands its row table to VCMenuGrammar.showMenu, which builds the
 * same layout, colours and click handling, and adds only its own slides. Rows can share a screen
 * class and differ only by GRAMMAR_TYPE, so XMenuGrammarNouns serves both nouns and verbs, and
 * XMenuGrammarOther serves three lists.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import app.ui.ActivityTransitions;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

/** The grammar explanations menu (VCMenuGrammar's first row): the reference lists. */
public class VCMenuGrammarExp extends Activity {

    /** Label string (also sent as GRAMMAR_TITLE), screen, GRAMMAR_TYPE (null: none) of each row. */
    static final Object[][] ENTRIES = {
            {R.string.gram_nouns, XMenuGrammarNouns.class, "nouns"},
            {R.string.gram_verbs, XMenuGrammarNouns.class, "verbs"},
            {R.string.gram_phrasalverbs, XMenuGrammarOther.class, "phrasalverbs"},
            {R.string.gram_comparatives, XMenuGrammarOther.class, "comparatives"},
            {R.string.gram_superlatives, XMenuGrammarOther.class, "superlatives"},
            {R.string.gram_plain, XGrammarPlain.class, null},
    };

    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before showMenu, which sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = VCMenuGrammar.showMenu(this, R.string.gram_explanations, ENTRIES);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardMenuGrammarExp(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // From 34 on the back slide goes through ActivityTransitions; below that it is set right
        // after super finishes the screen.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackMenuGrammarExp(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
