/*
 * Runs a short quiz over the rows of an alphabet data file, either showing a letter and asking for
 * its reading or playing its sound and asking for the letter. onCreate loads and filters the rows,
 * shuffles a copy and cuts it to at most QUESTIONS, then calls showQuestion, which sets answer,
 * resets answered and fills the buttons. checkAnswer scores the first tap only and posts
 * endQuestion on handler. endQuestion fades the question views, advances questionIndex and posts
 * either the next showQuestion or showResult. All of these share answer, answered, questionIndex
 * and score, and onDestroy drops any callbacks still pending.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.ui.AlphabetQuizAnimEndListener;
import app.ui.AlphabetQuizClickListener;
import app.ui.PaddingInsetsListener;
import app.ui.TransitionHelper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import data.WordData;

/**
 * The alphabet quiz. Type 0 shows a letter and offers up to five readings ("r"); type 1 plays a
 * letter's sound (speaker button) and offers two letters. Up to 10 letters of the alphabet content
 * are asked once each; a right answer scores one. After each answer the question views fade out
 * and the next question shows; at the end the prompt and the answer panel fade out and the score
 * is shown.
 */
public class VCAlphabetQuiz extends Activity {
    /**
     * Upper bound on the quiz length; with 7 usable letters the quiz has 7 questions.
     */
    public static final int QUESTIONS = 10;
    /**
     * Milliseconds the right or wrong icon stays before endQuestion starts the fades.
     */
    public static final long ANSWER_DELAY = 1000;
    /**
     * Fade length in milliseconds; endQuestion waits FADE_TIME + 100 = 400 ms before showing the
     * next question, so the fades end first.
     */
    public static final long FADE_TIME = 300;

    // Each view is set GONE by AlphabetQuizAnimEndListener when its fade-out ends.
    public LinearLayout headerPanel;
    public LinearLayout footerPanel;
    public TextView letterText;
    public ImageView letterImage;
    public Button firstChoice;
    public Button secondChoice;
    public ImageView resultIcon;
    public Button optionTop;
    public Button optionUpper;
    public Button optionMiddle;
    public Button optionLower;
    public Button optionBottom;

    public TextView scoreText;
    /**
     * Button order from top to bottom; index i shows choice i in showQuestion.
     */
    public Button[] options;
    public int quizType;
    /**
     * Every usable row, kept whole as the pool of wrong choices while questions is trimmed.
     */
    public ArrayList<HashMap<String, String>> letters = new ArrayList<>();
    /**
     * Shuffled subset asked in order; its size is the "out of" number in the score texts.
     */
    public ArrayList<HashMap<String, String>> questions;
    /**
     * Index into questions; endQuestion raises it, and showQuestion needs it below
     * questions.size().
     */
    public int questionIndex;
    public int score;
    /**
     * The right text for the current question: its "r" value in type 0 and its "a" value in type
     * 1.
     */
    public String answer;
    /**
     * Set by checkAnswer and cleared by showQuestion, so extra taps during the delay are not
     * scored twice.
     */
    public boolean answered;
    public SoundPool soundPool;
    /**
     * Sample loaded for the current question; it is replaced each time showQuestion runs in type
     * 1.
     */
    public int soundId;
    /**
     * Bound to the main looper so the delayed steps touch views on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vc_alphabet_quiz);
        View root = findViewById(R.id.rLayout);
        // The layout's padding is read here, before any insets apply, and handed to the listener.
        ViewCompat.setOnApplyWindowInsetsListener(root, new PaddingInsetsListener(root.getPaddingLeft(), root.getPaddingTop(),
                root.getPaddingRight(), root.getPaddingBottom(), 17));
        headerPanel = findViewById(R.id.lHeader);
        footerPanel = findViewById(R.id.lFooter);
        letterText = findViewById(R.id.tLetter);
        letterImage = findViewById(R.id.iLetter);
        firstChoice = findViewById(R.id.bChoice1);
        secondChoice = findViewById(R.id.bChoice2);
        resultIcon = findViewById(R.id.iResult);
        optionTop = findViewById(R.id.bOption1);
        optionUpper = findViewById(R.id.bOption2);
        optionMiddle = findViewById(R.id.bOption3);
        optionLower = findViewById(R.id.bOption4);
        optionBottom = findViewById(R.id.bOption5);
        scoreText = findViewById(R.id.tScore);
        // Fixed order that maps the shuffled choice list onto the five buttons.
        options = new Button[]{optionTop, optionUpper, optionMiddle, optionLower, optionBottom};
        // The exit button gets selector 0, the speaker image 1, and every answer button of both
        // quiz types 2.
        findViewById(R.id.bExit).setOnClickListener(new AlphabetQuizClickListener(this, 0));
        letterImage.setOnClickListener(new AlphabetQuizClickListener(this, 1));
        firstChoice.setOnClickListener(new AlphabetQuizClickListener(this, 2));
        secondChoice.setOnClickListener(new AlphabetQuizClickListener(this, 2));
        for (Button option : options) {
            option.setOnClickListener(new AlphabetQuizClickListener(this, 2));
        }
        // With one stream, starting a new sound stops the one still playing.
        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).setMaxStreams(1).build();

        // A missing extra gives 0, the reading quiz.
        quizType = getIntent().getIntExtra(getString(R.string.key_qt), 0);
        ((TextView) findViewById(R.id.tPrompt)).setText(quizType == 0 ? R.string.alp_prompt_reading : R.string.alp_prompt_sound);
        // The letters of VCMenuAlphabet's grid: the kana chosen by key_ct for ja, "alphabet" otherwise.
        SharedPreferences prefs = getSharedPreferences("prefs_string", 0);
        String file = "alphabet";
        // For ja, any key_ct value other than "katakana", or no value at all, loads the hiragana
        // file.
        if (getString(R.string.app_language).equals("ja")) {
            file = prefs.getString(getString(R.string.key_ct), "hiragana").equals("katakana") ? "alphabet_katakana" : "alphabet_hiragana";
        }
        // The column each question needs: a reading for type 0 and a sound name for type 1.
        String asked = quizType == 0 ? "r" : "s";
        for (HashMap<String, String> row : WordData.loadItems(this, file)) {
            // Rows with an empty letter or an empty or missing value in the asked column are
            // dropped, so every question has something to show or play.
            if (!"".equals(row.get("a")) && row.get(asked) != null && !row.get(asked).equals("")) {
                letters.add(row);
            }
        }
        // A copy, so trimming the questions leaves the full pool for wrong choices.
        questions = new ArrayList<>(letters);
        Collections.shuffle(questions);
        // Drops from the end of the shuffled list; 46 letters become 10 random questions.
        while (questions.size() > QUESTIONS) {
            questions.remove(questions.size() - 1);
        }
        // Shows 0 out of the question count before the first answer.
        showScore();
        // With no usable rows, showQuestion would fail on questions.get(0), so the result (0 of 0)
        // is shown at once.
        if (questions.isEmpty()) {
            showResult();
        } else {
            showQuestion();
        }
    }

    /** The answer and the other choices, without repeats, in random order. */
    public ArrayList<String> choices(String key, int count) {
        // Collects each distinct value of key except the answer, so no wrong choice repeats or
        // equals the answer.
        ArrayList<String> others = new ArrayList<>();
        for (HashMap<String, String> row : letters) {
            if (!row.get(key).equals(answer) && !others.contains(row.get(key))) {
                others.add(row.get(key));
            }
        }
        Collections.shuffle(others);
        // Math.min keeps subList in range; with 5 buttons and 30 others it takes 4, but with only
        // 2 letters it takes 1, giving 2 choices.
        ArrayList<String> choices = new ArrayList<>(others.subList(0, Math.min(count - 1, others.size())));
        choices.add(answer);
        // A second shuffle, so the answer does not always land last.
        Collections.shuffle(choices);
        return choices;
    }

    public void showQuestion() {
        // Callers must keep questionIndex below questions.size().
        HashMap<String, String> question = questions.get(questionIndex);
        answered = false;
        if (quizType == 0) {
            answer = question.get("r");
            letterText.setText(question.get("a"));
            show(letterText);
            ArrayList<String> choices = choices("r", options.length);
            // Buttons past the number of choices are not touched by this loop.
            for (int i = 0; i < options.length; i++) {
                if (i < choices.size()) {
                    options[i].setText(choices.get(i));
                    show(options[i]);
                }
            }
        } else {
            answer = question.get("a");
            // getIdentifier looks up the raw resource named by the row's "s" value; the load runs
            // in the background.
            soundId = soundPool.load(this, getResources().getIdentifier(question.get("s"), "raw", getPackageName()), 1);
            show(letterImage);
            ArrayList<String> choices = choices("a", 2);
            firstChoice.setText(choices.get(0));
            show(firstChoice);
            // A single letter gives only one choice, so the second button is shown only when two
            // exist.
            if (choices.size() > 1) {
                secondChoice.setText(choices.get(1));
                show(secondChoice);
            }
        }
    }

    /** Scores the chosen text once per question, shows right or wrong, then moves on. */
    public void checkAnswer(String chosen) {
        if (answered) {
            return;
        }
        answered = true;
        // Type 0 compares readings and type 1 compares letters, since answer holds whichever was
        // asked.
        boolean right = chosen.equals(answer);
        if (right) {
            score++;
        }
        showScore();
        resultIcon.setImageResource(right ? R.drawable.a_icon_correct : R.drawable.a_icon_wrong);
        show(resultIcon);
        // After ANSWER_DELAY the question's views fade and the next step is scheduled.
        handler.postDelayed(this::endQuestion, ANSWER_DELAY);
    }

    public void endQuestion() {
        // Each selector tells AlphabetQuizAnimEndListener which view to handle when its fade ends;
        // 2 to 11 are question views and 0 and 1 are the panels.
        fadeOut(resultIcon, 6);
        if (quizType == 0) {
            fadeOut(letterText, 2);
            fadeOut(optionTop, 7);
            fadeOut(optionUpper, 8);
            fadeOut(optionMiddle, 9);
            fadeOut(optionLower, 10);
            fadeOut(optionBottom, 11);
        } else {
            fadeOut(letterImage, 3);
            fadeOut(firstChoice, 4);
            fadeOut(secondChoice, 5);
        }
        // Raised before the check below: after the 10th of 10 questions it is 10, so showResult
        // runs instead.
        questionIndex++;
        handler.postDelayed(questionIndex < questions.size() ? this::showQuestion : this::showResult, FADE_TIME + 100);
    }

    public void showResult() {
        fadeOut(headerPanel, 0);
        fadeOut(footerPanel, 1);
        // letterText is reused for the final score.
        letterText.setText(getString(R.string.alp_quiz_result, score, questions.size()));
        show(letterText);
    }

    public void showScore() {
        scoreText.setText(getString(R.string.alp_quiz_score, score, questions.size()));
    }

    public void fadeOut(View view, int selector) {
        // Only alpha is animated here; visibility is left to the listener named by selector.
        view.animate().alpha(0f).setDuration(FADE_TIME).setListener(new AlphabetQuizAnimEndListener(this, selector));
    }

    public static void show(View view) {
        // Cancel comes first: it stops a running fade, and whatever that fade's end listener does,
        // the next two lines restore full alpha and visibility.
        view.animate().cancel();
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardAlphabetQuiz(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending endQuestion, showQuestion or showResult so none run after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the transition below then animates leaving it.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackAlphabetQuiz(this);
        } else {
            // Below SDK 34 the exit slide is set here; from 34 TransitionHelper handles it.
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
