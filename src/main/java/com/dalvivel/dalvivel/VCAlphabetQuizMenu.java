/*
 * Lists the alphabet quiz types, with labels taken from QUIZZES in order, so the row at index i
 * stands for type i. openQuiz starts VCAlphabetQuiz with that index in the key_qt extra. The
 * transitions are set with overridePendingTransition below SDK 34 and through TransitionHelper
 * from SDK 34.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.ui.AlphabetQuizClickListener;
import app.ui.ItemClickListener;
import app.ui.PaddingInsetsListener;
import app.ui.TransitionHelper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * The alphabet quiz menu (from VCMenuAlphabet's quiz button): one row per quiz type; a row starts
 * VCAlphabetQuiz with the type (its row index) in the key_qt extra.
 */
public class VCAlphabetQuizMenu extends Activity {

    /** Labels of the quiz types 0 (letter to reading) and 1 (sound to letter). */
    static final int[] QUIZZES = {R.string.alp_quiz_reading, R.string.alp_quiz_sound};

    /**
     * Shows one row per QUIZZES entry.
     */
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Reuses the grammar menu layout for its title, back icon and list.
        setContentView(R.layout.vc_menu_grammar);
        View root = findViewById(R.id.rLayout);
        ViewCompat.setOnApplyWindowInsetsListener(root, new PaddingInsetsListener(root.getPaddingLeft(), root.getPaddingTop(),
                root.getPaddingRight(), root.getPaddingBottom(), 17));
        ((TextView) findViewById(R.id.tTitle)).setText(R.string.alp_quiz_menu);
        findViewById(R.id.iGoBack).setOnClickListener(new AlphabetQuizClickListener(this, 0));
        // Resolved in QUIZZES order, so the label at row i names quiz type i.
        String[] labels = new String[QUIZZES.length];
        for (int i = 0; i < QUIZZES.length; i++) {
            labels[i] = getString(QUIZZES[i]);
        }
        listView = findViewById(R.id.lvList);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.z_gram_row3_en, R.id.text, labels));
        // Row taps go to ItemClickListener with mode 1.
        listView.setOnItemClickListener(new ItemClickListener(1, this));
    }

    public void openQuiz(int quizType) {
        // VCAlphabetQuiz reads this key with a default of 0, the reading quiz.
        startActivity(new Intent(this, VCAlphabetQuiz.class).putExtra(getString(R.string.key_qt), quizType));
        // From SDK 34 the quiz's onResume runs the forward transition instead.
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardAlphabetQuizMenu(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the menu before the back transition is chosen.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackAlphabetQuizMenu(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
