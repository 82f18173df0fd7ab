/*
 * Phrases menu with two rows, built by VCMenuGrammar.showMenu like the grammar menus; only its
 * title, rows and slides are its own. The first row's label also travels as the GRAMMAR_TITLE
 * extra that VCPhrasesView shows.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import app.ui.ActivityTransitions;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

/** The phrases menu opened from home: one row per screen it starts. */
public class VCMenuPhrases extends Activity {

    /** Label string (also sent as GRAMMAR_TITLE), screen, GRAMMAR_TYPE (null: none) of each row. */
    static final Object[][] ENTRIES = {
            {R.string.menu_phrases, VCPhrasesView.class, null},
            {R.string.phrases_quiz, XQuizPhrase.class, null},
    };

    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before showMenu sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = VCMenuGrammar.showMenu(this, R.string.menu_phrases, ENTRIES);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            // Plays the forward slide on platform 34 and later, where showMenu's tap handler sets
            // none.
            ActivityTransitions.animateForwardMenuPhrases(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackMenuPhrases(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
