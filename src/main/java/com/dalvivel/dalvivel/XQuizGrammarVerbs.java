/*
 * Runs an irregular-verb quiz over the verbs array, where each row holds the prompt at 0, the
 * right form at 1 and the button options from 2 on. onCreate fills the intro banners and builds
 * the notes dialog from verbs_exp; its OK calls start. start fades the overlay and banners out
 * over fadeDuration and shows the first row. answer disables the buttons, logs and scores the
 * reply, and posts GrammarQuizNavTask 1 and then 2 (right) or 3 (wrong). showQuestion posts task
 * 4, and onQuestionShown turns the buttons back on. nextStep advances the index and either shows
 * the next row or sets the percentage and posts task 0.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import app.ui.GrammarQuizNavTask;
import app.ui.GrammarVerbsAnimEndListener;
import app.ui.TransitionHelper;

import java.util.Arrays;

/**
 * Irregular-verb quiz: each question is an entry of the verbs list with the past simple blanked.
 * An intro (overlay and three banners) and the verb notes (infoDialog) come first; OK fades the
 * intro out and each question in; toastDialog shows each answer's result; the end opens
 * VCAnswersGrammar.
 */
public class XQuizGrammarVerbs extends Activity {
    public AlertDialog infoDialog;
    public AlertDialog toastDialog;
    public String[][] questions;
    public int questionIndex;
    public int score;
    public String allQuestions = "";
    public String allCorrects = "";
    public String allAnswers = "";
    public String extraKey = "GRAMMAR_TITLE";
    public String extraValue;
    public String grammarType;
    /**
     * Length in milliseconds of each intro fade.
     */
    public long fadeDuration = 500;
    public Button[] answerButtons;
    // the options of the current question, one per answer button
    public String[] answerOptions;
    public View questionView;
    public ImageView questionLabel;
    public TextView questionPanel;
    public View overlayView;
    public View topBanner;
    public View middleBanner;
    public View bottomBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        grammarType = getIntent().getStringExtra("GRAMMAR_TYPE");
        extraValue = getIntent().getStringExtra("GRAMMAR_TITLE");
        questions = VCGrammarQuiz.makeQuestions(this, R.array.verbs, 1);
        answerButtons = VCGrammarQuiz.showQuiz(this, R.layout.z_quiz_verbs, extraValue);
        for (Button button : answerButtons) {
            button.setOnClickListener(v -> answer(((Button) v).getText().toString()));
        }
        questionView = findViewById(R.id.vQuestion);
        questionLabel = (ImageView) findViewById(R.id.iQuestion);
        questionPanel = (TextView) findViewById(R.id.tQuestion);
        overlayView = findViewById(R.id.vOverlay);
        topBanner = findViewById(R.id.tBannerTop);
        middleBanner = findViewById(R.id.tBannerMiddle);
        bottomBanner = findViewById(R.id.tBannerBottom);
        ((TextView) topBanner).setText(extraValue);
        ((TextView) middleBanner).setText(R.string.gquiz_inst_verbs);
        ((TextView) bottomBanner).setText(getString(R.string.gquiz_count, questions.length));
        // All notes lines are joined into one text, one per line, for the dialog body.
        String notes = TextUtils.join("\n", getResources().getStringArray(R.array.verbs_exp));
        infoDialog = VCGrammarQuiz.instructionDialog(this, notes, v -> start());
        new Handler().postDelayed(new GrammarQuizNavTask(this, 5), 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardGrammarVerbs(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackGrammarVerbs(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }

    /** Closes the notes, fades the intro out and the first question in. */
    public void start() {
        infoDialog.dismiss();
        // Each fading view gets its own listener selector, 0 to 3, so the end of each fade is
        // handled per view.
        overlayView.animate().alpha(0f).setDuration(fadeDuration).setListener(new GrammarVerbsAnimEndListener(this, 0));
        topBanner.animate().alpha(0f).setDuration(fadeDuration).setListener(new GrammarVerbsAnimEndListener(this, 1));
        middleBanner.animate().alpha(0f).setDuration(fadeDuration).setListener(new GrammarVerbsAnimEndListener(this, 2));
        bottomBanner.animate().alpha(0f).setDuration(fadeDuration).setListener(new GrammarVerbsAnimEndListener(this, 3));
        // The first question is filled in while the fades run, not after them.
        showQuestion();
    }

    /** Fills in the current question and fades it in (GrammarQuizNavTask 4). */
    public void showQuestion() {
        // questionIndex must still be below questions.length here; nextStep checks that before
        // calling.
        String[] question = questions[questionIndex];
        questionPanel.setText(question[0]);
        // Takes one option per button from element 2 on: with n buttons, elements 2 to n+1.
        answerOptions = Arrays.copyOfRange(question, 2, 2 + answerButtons.length);
        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setText(answerOptions[i]);
        }
        new Handler().post(new GrammarQuizNavTask(this, 4));
    }

    public void onQuestionShown() {
        for (Button button : answerButtons) {
            button.setEnabled(true);
        }
    }

    /** The next question or, after the last, the results (GrammarQuizNavTask 0). */
    public static void nextStep(XQuizGrammarVerbs quiz) {
        // The index advances here rather than in answer, so answer still reads the row the user
        // saw.
        quiz.questionIndex++;
        if (quiz.questionIndex < quiz.questions.length) {
            quiz.showQuestion();
        } else {
            // Integer percentage: 12 right of 15 gives 1200 / 15 = 80.
            quiz.score = quiz.score * 100 / quiz.questions.length;
            new Handler().post(new GrammarQuizNavTask(quiz, 0));
        }
    }

    /** Logs the answer and shows its result; a right answer goes on after one second, a wrong one after two. */
    public void answer(String answer) {
        // Buttons stay disabled until onQuestionShown, so further taps during the result delay
        // cannot log a second answer for the same row.
        for (Button button : answerButtons) {
            button.setEnabled(false);
        }
        String[] question = questions[questionIndex];
        allQuestions += question[0] + "xz";
        allCorrects += question[1] + "xz";
        allAnswers += answer + "xz";
        boolean right = answer.equals(question[1]);
        if (right) score++;
        toastDialog = VCGrammarQuiz.toastDialog(this, right ? getString(R.string.gquiz_right) : getString(R.string.gquiz_wrong, question[1]));
        toastDialog.show();
        Handler handler = new Handler();
        // A wrong answer waits 2000 ms instead of 1000; both tasks share that delay, and the
        // Handler runs them in posting order, task 1 first.
        handler.postDelayed(new GrammarQuizNavTask(this, 1), right ? 1000 : 2000);
        handler.postDelayed(new GrammarQuizNavTask(this, right ? 2 : 3), right ? 1000 : 2000);
    }
}
