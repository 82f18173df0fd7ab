/*
 * Runs a ten-question fill-in quiz on the nouns array and holds the static builders that the other
 * grammar quizzes call. onCreate builds every question up front with makeQuestions and sets the
 * screen with showQuiz. It then wires the four buttons to answer and posts GrammarQuizTask 0 after
 * 300 ms. showStartDialog, startQuiz and finishQuiz are static entry points that take the quiz as
 * an argument. answer moves questionIndex through the questions array, logs each question, right
 * text and chosen text in three running strings, and counts score, which becomes a percent after
 * the last question. Every dialog is built through makeDialog, so all of them share one
 * non-cancelable, transparent-window style.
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

import app.ui.GrammarQuizClickListener2;
import app.ui.GrammarQuizTask;
import app.ui.TransitionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Plurals quiz: each question is an entry of the nouns list with the plural blanked, and the
 * options are the right plural and three plurals of other entries. The static helpers below are
 * shared by the other grammar quizzes.
 */
public class VCGrammarQuiz extends Activity {
    /**
     * Rows that makeQuestions builds; each row takes a different entry from the shuffled order, so
     * the string array needs at least this many entries.
     */
    static final int QUESTIONS = 10;

    public AlertDialog instructionDialog;
    public AlertDialog dialog;
    public AlertDialog noticeDialog;
    public AlertDialog inputDialog;
    public String[][] questions;
    /**
     * Index of the question now on screen; answer advances it, and once it reaches
     * questions.length further taps are ignored.
     */
    public int questionIndex;
    /**
     * Count of right answers until the last question, then overwritten with the percent.
     */
    public int score;
    /**
     * Each of the three logs gains one item per answered question, followed by "xz", so item k of
     * all three refers to the same question.
     */
    public String allQuestions = "";
    public String allCorrects = "";
    public String allAnswers = "";
    public String resultKey = "GRAMMAR_TITLE";
    /**
     * Title from the "GRAMMAR_TITLE" extra; showQuiz puts it at the top of the screen.
     */
    public String result;
    public TextView questionView;
    public Button[] answerButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before showQuiz calls setContentView, because
        // Android rejects window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        result = getIntent().getStringExtra("GRAMMAR_TITLE");
        // Part 1 is the blanked middle column of each "a - b - c" nouns entry, so the options
        // offered are that column's texts.
        questions = makeQuestions(this, R.array.nouns, 1);
        answerButtons = showQuiz(this, R.layout.z_quiz_grammar, result);
        questionView = (TextView) findViewById(R.id.tQuestion);
        for (Button button : answerButtons) {
            // Each button sends its current label, which showQuestion replaces on every question,
            // so answer compares text rather than button position.
            button.setOnClickListener(v -> answer(((Button) v).getText().toString()));
        }
        // Posted with a 300 ms delay, so GrammarQuizTask 0 runs only after onCreate has returned.
        new Handler().postDelayed(new GrammarQuizTask(this, 0), 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From API level 34 the entry animation comes from TransitionHelper; below that, this
        // method sets no animation.
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardGrammarQuiz(this);
        }
    }

    /** Back asks first; GrammarQuizClickListener2 1 leaves, 2 stays. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back only raises this dialog and the screen stays
        // open until one of its listeners acts.
        dialog = confirmDialog(this, new GrammarQuizClickListener2(this, 1), new GrammarQuizClickListener2(this, 2));
        dialog.show();
    }

    public static void showStartDialog(VCGrammarQuiz quiz) {
        // The dialog is stored on the quiz before it is shown, so code that holds the quiz can
        // reach it later through instructionDialog.
        quiz.instructionDialog = instructionDialog(quiz, quiz.getString(R.string.gquiz_inst_nouns), new GrammarQuizClickListener2(quiz, 0));
        quiz.instructionDialog.show();
    }

    public static void startQuiz(VCGrammarQuiz quiz) {
        // Shows row 0 only; answer shows the later rows as questionIndex advances, so
        // questionIndex is expected to be 0 here.
        showQuestion(quiz.questions[0], quiz.questionView, quiz.answerButtons);
    }

    public static void finishQuiz(VCGrammarQuiz quiz) {
        quiz.finish();
    }

    /** Logs the answer, shows whether it was right, then the next question or the end notice and the results. */
    public void answer(String answer) {
        // Guards taps after the last question, when questionIndex has reached questions.length and
        // no row is left.
        if (questionIndex >= questions.length) {
            return;
        }
        String[] question = questions[questionIndex];
        // Logging happens before the check, so wrong answers are recorded too and the three
        // strings stay aligned.
        allQuestions += question[0] + "xz";
        allCorrects += question[1] + "xz";
        allAnswers += answer + "xz";
        // Exact, case-sensitive comparison with question[1], the text that makeQuestions stored as
        // right.
        boolean right = answer.equals(question[1]);
        if (right) score++;

        // The feedback dialog always shows the right answer, with the correct or wrong icon beside
        // it.
        View layout = getLayoutInflater().inflate(R.layout.d_answer_text, null);
        ((ImageView) layout.findViewById(R.id.iDisplayD)).setImageResource(right ? R.drawable.a_icon_correct : R.drawable.a_icon_wrong);
        ((TextView) layout.findViewById(R.id.tTextD)).setText(question[1]);
        // The dismiss button and the 1000 ms timer below both run GrammarQuizTask 3, so the
        // feedback step comes either by tap or by time.
        layout.findViewById(R.id.bDismissD).setOnClickListener(v -> new GrammarQuizTask(this, 3).run());
        inputDialog = makeDialog(this, layout);
        inputDialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new GrammarQuizTask(this, 3), 1000);

        // The index moves on and the next question is filled in at once, while the feedback dialog
        // is still showing.
        questionIndex++;
        if (questionIndex < questions.length) {
            showQuestion(questions[questionIndex], questionView, answerButtons);
        } else {
            // Percent right with integer division: 7 right of 10 gives 7 * 100 / 10 = 70.
            score = score * 100 / questions.length;
            noticeDialog = toastDialog(this, getString(R.string.gquiz_score, score));
            // noticeDialog is only built above; GrammarQuizTask 1 runs at 1000 ms and 2 at 2500
            // ms, both from the same handler that timed task 3.
            handler.postDelayed(new GrammarQuizTask(this, 1), 1000);
            handler.postDelayed(new GrammarQuizTask(this, 2), 2500);
        }
    }

    /**
     * QUESTIONS questions from the string array: a random entry ("a - b - c") with its part blanked;
     * row = {question, right answer, four options in random order}.
     */
    static String[][] makeQuestions(Activity activity, int arrayId, int part) {
        String[] entries = activity.getResources().getStringArray(arrayId);
        // Without the purchase, only the entries the reference lists show: below 50 for nouns and
        // verbs, below 40 for the others.
        if (!activity.getSharedPreferences("prefs_string", MODE_PRIVATE).getBoolean("DALVIVEL", false)) {
            entries = Arrays.copyOf(entries, Math.min(entries.length, arrayId == R.array.nouns || arrayId == R.array.verbs ? 50 : 40));
        }
        // Shuffling the indexes and taking the first QUESTIONS of them gives ten different
        // entries, so no question repeats within a run.
        ArrayList<Integer> order = new ArrayList<>();
        for (int i = 0; i < entries.length; i++) order.add(i);
        Collections.shuffle(order);
        Random random = new Random();
        String[][] questions = new String[QUESTIONS][];
        for (int i = 0; i < QUESTIONS; i++) {
            // For "a - b - c" with part 1: right becomes "b" and the question text becomes "a -
            // ___ - c".
            String[] parts = entries[order.get(i)].split(" - ");
            String right = parts[part];
            parts[part] = "___";
            ArrayList<String> options = new ArrayList<>();
            options.add(right);
            // Wrong options come from the same column of random entries, which may include the
            // question's own entry; the contains check keeps all four texts different, so that
            // column needs at least four distinct values.
            while (options.size() < 4) {
                String other = entries[random.nextInt(entries.length)].split(" - ")[part];
                if (!options.contains(other)) options.add(other);
            }
            // Shuffled so the right answer's button position varies; row[1] still holds it for the
            // check in answer.
            Collections.shuffle(options);
            questions[i] = new String[]{TextUtils.join(" - ", parts), right,
                    options.get(0), options.get(1), options.get(2), options.get(3)};
        }
        return questions;
    }

    /** Sets a quiz layout (z_quiz_grammar or z_quiz_verbs): colours, title, back; returns the four answer buttons. */
    static Button[] showQuiz(final Activity activity, int layout, String title) {
        // Content is set first, because every findViewById below looks inside this layout.
        activity.setContentView(layout);
        boolean darkMode = activity.getSharedPreferences("prefs_string", MODE_PRIVATE).getBoolean(activity.getString(R.string.dark_mode), false);
        activity.findViewById(R.id.rLayout).setBackgroundColor(activity.getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        TextView titleView = (TextView) activity.findViewById(R.id.tTitle);
        titleView.setText(title);
        titleView.setTextColor(activity.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60));
        activity.findViewById(R.id.iGoBack).setOnClickListener(v -> activity.onBackPressed());
        // Button order bAnswer1 to bAnswer4 matches options 2 to 5 of a row in showQuestion.
        return new Button[]{(Button) activity.findViewById(R.id.bAnswer1), (Button) activity.findViewById(R.id.bAnswer2),
                (Button) activity.findViewById(R.id.bAnswer3), (Button) activity.findViewById(R.id.bAnswer4)};
    }

    /**
     * Fills the question text and one option per button starting at index 2, so a row needs
     * buttons.length + 2 entries; makeQuestions rows have six.
     */
    static void showQuestion(String[] question, TextView questionView, Button[] buttons) {
        questionView.setText(question[0]);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(question[i + 2]);
        }
    }

    static AlertDialog makeDialog(Activity activity, View layout) {
        // setCancelable(false) stops back and outside taps from closing the dialog; the
        // transparent window background lets the inflated layout's own shape show.
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.setView(layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        return dialog;
    }

    /** d_inst_image_text with the text; its OK button runs start. */
    static AlertDialog instructionDialog(Activity activity, String text, View.OnClickListener start) {
        View layout = activity.getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
        ((ImageView) layout.findViewById(R.id.iInst)).setImageResource(R.drawable.ic_grammar);
        ((TextView) layout.findViewById(R.id.tInst)).setText(text);
        // start runs on the OK tap; the dialog is returned unshown, and showStartDialog shows it.
        layout.findViewById(R.id.bDismissI).setOnClickListener(start);
        return makeDialog(activity, layout);
    }

    /** d_back_menu: the menu button leaves, the dismiss button stays. */
    static AlertDialog confirmDialog(Activity activity, View.OnClickListener leave, View.OnClickListener stay) {
        View layout = activity.getLayoutInflater().inflate(R.layout.d_back_menu, null);
        layout.findViewById(R.id.bMenu).setOnClickListener(leave);
        layout.findViewById(R.id.bDismissB).setOnClickListener(stay);
        return makeDialog(activity, layout);
    }

    /**
     * A notice with one line of text in the shared dialog style, returned unshown.
     */
    static AlertDialog toastDialog(Activity activity, String text) {
        View layout = activity.getLayoutInflater().inflate(R.layout.d_toast, null);
        ((TextView) layout.findViewById(R.id.toast_text)).setText(text);
        return makeDialog(activity, layout);
    }
}
