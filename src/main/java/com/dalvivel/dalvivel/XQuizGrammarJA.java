/*
 * Runs a comparatives quiz: makeQuestions turns the comparatives array into rows whose element 0
 * is the prompt and element 1 the right answer. Each answer button reports its own text to answer.
 * answer appends the question, the right answer and the given answer to three logs and counts
 * hits. It then shows the next row, or turns the count into a percentage and passes everything to
 * VCAnswersGrammar. The logs start as null, so retryQuiz has to reset index, score and logs before
 * the first answer.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import app.ui.GrammarQuizClickListener;
import app.ui.TransitionHelper;

/**
 * Comparatives quiz: each question is an entry of the comparatives list with the comparative
 * blanked. The start dialog (exitDialog) starts it, back asks to leave (completionDialog), and the
 * last answer opens VCAnswersGrammar.
 */
public class XQuizGrammarJA extends Activity {
    public AlertDialog exitDialog;
    public AlertDialog completionDialog;
    public String[][] questions;
    public int questionIndex;
    public int score;
    public String allQuestions;
    public String allCorrects;
    public String allAnswers;
    public String grammarTitle;
    public TextView questionView;
    public Button[] answerButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        grammarTitle = getIntent().getStringExtra("GRAMMAR_TITLE");
        questions = VCGrammarQuiz.makeQuestions(this, R.array.comparatives, 1);
        answerButtons = VCGrammarQuiz.showQuiz(this, R.layout.z_quiz_grammar, grammarTitle);
        questionView = (TextView) findViewById(R.id.tQuestion);
        for (Button button : answerButtons) {
            // Each button answers with the text it currently shows, so whatever showQuestion wrote
            // on it is compared with element 1.
            button.setOnClickListener(v -> answer(((Button) v).getText().toString()));
        }
        // The instruction dialog opens straight away on creation, with GrammarQuizClickListener
        // selector 0 as its action.
        exitDialog = VCGrammarQuiz.instructionDialog(this, getString(R.string.gquiz_inst_comparatives), new GrammarQuizClickListener(this, 0));
        exitDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardGrammarJA(this);
        }
    }

    /** Back asks first; GrammarQuizClickListener 1 leaves, 2 stays. */
    @Override
    public void onBackPressed() {
        completionDialog = VCGrammarQuiz.confirmDialog(this, new GrammarQuizClickListener(this, 1), new GrammarQuizClickListener(this, 2));
        completionDialog.show();
    }

    /** Starts the quiz from its first question with an empty score and log. */
    public static void retryQuiz(XQuizGrammarJA quiz) {
        quiz.questionIndex = 0;
        quiz.score = 0;
        quiz.allQuestions = "";
        quiz.allCorrects = "";
        quiz.allAnswers = "";
        VCGrammarQuiz.showQuestion(quiz.questions[0], quiz.questionView, quiz.answerButtons);
    }

    public static void nextQuestion(XQuizGrammarJA quiz) {
        quiz.finish();
    }

    /** Logs the answer, then shows the next question or, after the last, the results. */
    public void answer(String answer) {
        // Taps after the last question are ignored, since the index then equals the number of
        // questions.
        if (questionIndex >= questions.length) {
            return;
        }
        String[] question = questions[questionIndex];
        // Each log entry ends with "xz", so after answering "a" then "b" allAnswers is "axzbxz".
        allQuestions += question[0] + "xz";
        allCorrects += question[1] + "xz";
        allAnswers += answer + "xz";
        if (answer.equals(question[1])) score++;
        questionIndex++;
        if (questionIndex < questions.length) {
            VCGrammarQuiz.showQuestion(questions[questionIndex], questionView, answerButtons);
            return;
        }
        // Integer percentage of right answers: 7 right out of 9 gives 700 / 9 = 77.
        score = score * 100 / questions.length;
        Intent intent = new Intent(this, VCAnswersGrammar.class);
        intent.putExtra(getString(R.string.all_questions), allQuestions);
        intent.putExtra(getString(R.string.all_corrects), allCorrects);
        intent.putExtra(getString(R.string.all_answers), allAnswers);
        intent.putExtra("GRAMMAR_TITLE", grammarTitle);
        intent.putExtra(getString(R.string.score), score);
        intent.putExtra("GRAMMAR_TYPE", getIntent().getStringExtra("GRAMMAR_TYPE"));
        intent.putExtra(getString(R.string.key_qt), "quiz1");
        intent.putExtra(getString(R.string.filename), "no_file");
        intent.putExtra(getString(R.string.setname), "no_setname");
        startActivity(intent);
        // Below API 34 the results screen slides in from the right; from 34 on, no transition is
        // set here.
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        }
        // Finishing removes the quiz from the back stack, so back from the results does not return
        // to a completed quiz.
        finish();
    }
}
