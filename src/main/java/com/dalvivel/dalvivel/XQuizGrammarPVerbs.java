/*
 * Runs a phrasal-verb quiz whose rows come from the p_verbs array: element 0 is the meaning shown
 * and element 1 the right verb. answer logs each reply into three "xz"-terminated strings, counts
 * hits, advances the index and opens progressDialog with the result and the count so far. One
 * second later, QuizNavigationTask 3 and then 0 run. continueQuiz shows the row at the current
 * index. Once the index passes the last row, it converts the score to a percentage and runs
 * QuizNavigationTask 2.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import app.ui.QuizDialogClickListener;
import app.ui.QuizNavigationTask;
import app.ui.TransitionHelper;

/**
 * Phrasal-verb quiz: each question is a meaning from the phrasal verbs list, the options are the
 * right phrasal verb and three others. continueDialog starts it, progressDialog shows each answer's
 * result, back asks to leave (exitDialog), and the end opens VCAnswersGrammar.
 */
public class XQuizGrammarPVerbs extends Activity {
    public AlertDialog exitDialog;
    public AlertDialog continueDialog;
    public AlertDialog progressDialog;
    public String[][] questions;
    public int questionIndex;
    public int score;
    /**
     * Starting empty lets the first answer append without a reset.
     */
    public String allQuestions = "";
    public String allCorrects = "";
    public String allAnswers = "";
    public String extraKey = "GRAMMAR_TITLE";
    public String extraValue;
    public String grammarType;
    public TextView questionView;
    public Button[] answerButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        grammarType = getIntent().getStringExtra("GRAMMAR_TYPE");
        extraValue = getIntent().getStringExtra("GRAMMAR_TITLE");
        questions = VCGrammarQuiz.makeQuestions(this, R.array.p_verbs, 0);
        answerButtons = VCGrammarQuiz.showQuiz(this, R.layout.z_quiz_grammar, extraValue);
        questionView = (TextView) findViewById(R.id.tQuestion);
        for (Button button : answerButtons) {
            button.setOnClickListener(v -> answer(((Button) v).getText().toString()));
        }
        continueDialog = VCGrammarQuiz.instructionDialog(this, getString(R.string.gquiz_inst_pverbs), new QuizDialogClickListener(this, 1));
        // QuizNavigationTask 1 runs 300 ms after creation.
        new Handler().postDelayed(new QuizNavigationTask(this, 1), 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardGrammarPVerbs(this);
        }
    }

    /** Back asks first; QuizDialogClickListener 2 leaves, 0 stays. */
    @Override
    public void onBackPressed() {
        exitDialog = VCGrammarQuiz.confirmDialog(this, new QuizDialogClickListener(this, 2), new QuizDialogClickListener(this, 0));
        exitDialog.show();
    }

    /** Shows the current question or, after the last, opens the results (QuizNavigationTask 2). */
    public static void continueQuiz(XQuizGrammarPVerbs quiz) {
        // questionIndex was already advanced by answer, so this shows the next unanswered row.
        if (quiz.questionIndex < quiz.questions.length) {
            VCGrammarQuiz.showQuestion(quiz.questions[quiz.questionIndex], quiz.questionView, quiz.answerButtons);
        } else {
            // Integer percentage: 4 right of 6 gives 400 / 6 = 66.
            quiz.score = quiz.score * 100 / quiz.questions.length;
            new QuizNavigationTask(quiz, 2).run();
        }
    }

    public static void exitQuiz(XQuizGrammarPVerbs quiz) {
        quiz.finish();
    }

    /** Logs the answer and shows its result with the progress for a second, then goes on. */
    public void answer(String answer) {
        // Ignores taps once every row has been answered, as the index then equals
        // questions.length.
        if (questionIndex >= questions.length) {
            return;
        }
        String[] question = questions[questionIndex];
        allQuestions += question[0] + "xz";
        allCorrects += question[1] + "xz";
        allAnswers += answer + "xz";
        boolean right = answer.equals(question[1]);
        if (right) score++;
        // The index moves on before the dialog is built, so it shows the number answered: after
        // the third of ten, 3 and 10.
        questionIndex++;
        // A wrong answer's message carries the right verb from element 1.
        String result = right ? getString(R.string.gquiz_right) : getString(R.string.gquiz_wrong, question[1]);
        progressDialog = VCGrammarQuiz.toastDialog(this, getString(R.string.gquiz_progress, result, questionIndex, questions.length));
        progressDialog.show();
        Handler handler = new Handler();
        // Both tasks are posted for the same moment; the Handler runs them in posting order, so
        // task 3 comes before task 0.
        handler.postDelayed(new QuizNavigationTask(this, 3), 1000);
        handler.postDelayed(new QuizNavigationTask(this, 0), 1000);
    }
}
