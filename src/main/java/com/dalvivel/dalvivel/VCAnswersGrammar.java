/*
 * Reads the grammar quiz's "xz"-joined question, right-answer and user-answer logs, plus its
 * title, score, type, file and set name, from the extras. It then lists one row per question under
 * the title and score. Unlike VCAnswers, it does not guard the logs, so the quiz must send all
 * three. It must also send at least as many right and user answers as questions.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import app.ui.AnswersAdapter;
import app.ui.TransitionHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of a grammar quiz: its title, the score and one row per question (AnswersAdapter mode
 * 5) from the "xz"-joined logs the quiz sends. Back returns to the menu the quiz was opened from.
 */
public class VCAnswersGrammar extends Activity {
    /**
     * Read from preferences when the screen is created.
     */
    public boolean lgeLayout;
    // rows for AnswersAdapter mode 5: HashMaps of question, correct, user_answer
    public ArrayList answerItems;
    /**
     * getInt gives 0 when the quiz sends no score.
     */
    public int score;
    public String grammarTitle;
    /**
     * The quiz type, file and set name from the extras are kept on these fields, not used for the
     * list.
     */
    public String grammarType;
    public String quizType;
    public String fileName;
    public String setName;
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        boolean darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

        Bundle extras = getIntent().getExtras();
        // split drops the trailing empty entry after the last "xz", so "axzbxz" gives two rows.
        String[] questions = extras.getString(getString(R.string.all_questions)).split("xz");
        String[] corrects = extras.getString(getString(R.string.all_corrects)).split("xz");
        String[] answers = extras.getString(getString(R.string.all_answers)).split("xz");
        score = extras.getInt(getString(R.string.score));
        // The title comes from a literal key, not from a string resource like the other extras.
        grammarTitle = extras.getString("GRAMMAR_TITLE");
        grammarType = extras.getString("GRAMMAR_TYPE");
        quizType = extras.getString(getString(R.string.key_qt));
        fileName = extras.getString(getString(R.string.filename));
        setName = extras.getString(getString(R.string.setname));

        answerItems = new ArrayList();
        // The rows follow the questions log; corrects[i] and answers[i] must exist for every i.
        for (int i = 0; i < questions.length; i++) {
            HashMap<String, String> row = new HashMap<>();
            row.put("question", questions[i]);
            row.put("correct", corrects[i]);
            row.put("user_answer", answers[i]);
            answerItems.add(row);
        }

        setContentView(R.layout.vc_answers_grammar);
        findViewById(R.id.rLayout).setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        TextView titleView = (TextView) findViewById(R.id.tTitle);
        titleView.setText(grammarTitle);
        titleView.setTextColor(getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60));
        TextView scoreView = (TextView) findViewById(R.id.tScore);
        scoreView.setText(getString(R.string.gquiz_score, score));
        // The score uses grey_txt in light mode while the title uses grey_60.
        scoreView.setTextColor(getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_txt));
        findViewById(R.id.iGoBack).setOnClickListener(v -> onBackPressed());
        listView = (ListView) findViewById(R.id.lvList);
        // Mode 5 is the grammar row layout; the other results screens use 0, 4 and 6.
        listView.setAdapter(new AnswersAdapter(this, this, answerItems, 5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardAnswersGrammar(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity before the back transition runs.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackAnswersGrammar(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
