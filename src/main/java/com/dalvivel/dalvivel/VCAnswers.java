/*
 * Builds one row per question from three "xz"-joined logs in the extras and shows them under the
 * score. split turns a missing or empty log into no rows. Rows follow the questions log, and
 * missing correct or user answers become empty strings. The key_qt extra picks the AnswersAdapter
 * mode.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.AnswersAdapter;
import app.ui.TransitionHelper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Results of a lesson: the score and one row per question with the user's and the right answer.
 * The logs come as extras, each entry ended by "xz". A "course" log (VCCourseV1) is listed in
 * AnswersAdapter mode 4 (rows 0-7 picture answers, 8-11 picture questions, then text); any other
 * in mode 0 (text).
 */
public class VCAnswers extends Activity {
    public boolean lgeLayout;
    public boolean darkMode;
    // rows for AnswersAdapter modes 0-4: HashMaps of question, correct, user_answer (and image)
    public ArrayList answerItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        Bundle extras = getIntent().getExtras();
        // String.split drops trailing empty entries, so "axzbxz" gives two questions, "a" and "b".
        String[] questions = split(extras.getString(getString(R.string.all_questions)));
        String[] corrects = split(extras.getString(getString(R.string.all_corrects)));
        String[] answers = split(extras.getString(getString(R.string.all_answers)));
        answerItems = new ArrayList();
        // Three questions with only two answers give the third row an empty user_answer.
        for (int i = 0; i < questions.length; i++) {
            HashMap<String, String> row = new HashMap<>();
            row.put("question", questions[i]);
            row.put("correct", i < corrects.length ? corrects[i] : "");
            row.put("user_answer", i < answers.length ? answers[i] : "");
            answerItems.add(row);
        }
        // Here key_qt is read as a String; anything other than "course", including a missing
        // value, gives mode 0.
        int mode = "course".equals(extras.getString(getString(R.string.key_qt))) ? 4 : 0;

        setContentView(R.layout.vc_answers);
        // The same grey pair is used for the background of every results screen.
        findViewById(R.id.rLayout).setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        TextView title = (TextView) findViewById(R.id.tTitle);
        // A missing score shows as 0.
        title.setText(getString(R.string.answers_score, extras.getInt(getString(R.string.score), 0)));
        title.setTextColor(getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60));
        findViewById(R.id.iGoBack).setOnClickListener(v -> onBackPressed());
        ListView listView = (ListView) findViewById(R.id.lvList);
        listView.setAdapter(new AnswersAdapter(this, this, answerItems, mode));
    }

    private static String[] split(String log) {
        // Guards against a missing extra as well as an empty log, which would otherwise split into
        // one empty entry.
        return log == null || log.isEmpty() ? new String[0] : log.split("xz");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardAnswers(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the back transition is then chosen by SDK level.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackAnswers(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
