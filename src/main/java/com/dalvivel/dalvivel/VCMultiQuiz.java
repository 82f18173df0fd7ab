/*
 * Runs a sixteen-question, four-option multiple-choice quiz over one word set, either as a text
 * quiz or as a listening quiz depending on the stored key_qt preference. onCreate reads
 * preferences and intent extras, turns each word map into a QuizItem with three random
 * distractors, trims or pads the list to 16, sizes the widgets from the screen and shows the first
 * question through updateProgress. A tap on an answer goes through onClick to checkAnswer, which
 * scores it, advances questionIndex, grows the progress bar and posts numbered DelayedAction
 * steps; after eight answers the prompt and option sides swap. Sounds live in a SoundPool that
 * onResume builds and onPause releases, and the back key opens a menu dialog until finished is
 * set, then leads to an interstitial or to posting the percentage result.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import app.ui.ActivityTransitions;

import theme.ThemeResources;

import f2.AdManager;

import course.ActionClickListener;
import g4.CourseCallback;
import data.WordData;
import course.DelayedAction;
import course.QuizItem;
import app.ui.SoundLoadListener;

import c.AdRequestConfig;
import adrequest.AdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Implements View.OnClickListener so the activity itself handles taps on the toolbar icons, hint,
 * listen and answer buttons, dispatching by view id in onClick.
 */
public class VCMultiQuiz extends Activity implements View.OnClickListener {
    public ImageView goBackIcon;
    public ImageView soundsIcon;
    public ImageView romanIcon;
    public ImageView answersIcon;
    public TextView topText;
    public ScrollView scrollContainer;
    public AdManager interstitialAd;
    public TextView questionText;
    public TextView scoreText;
    public TextView barBackground;
    public TextView totalBar;
    public ImageView listenIcon;
    public Button answerButtonA;
    public Button answerButtonB;
    public Button answerButtonC;
    public Button answerButtonD;
    public Button hintButton;
    public AlertDialog answerDialog;
    public AlertDialog instructionDialog;
    public AlertDialog backDialog;
    public AlertDialog toastDialog;
    /**
     * Gates onBackPressed: while false, back opens the menu dialog; once true, back heads toward
     * the interstitial or the result step.
     */
    public boolean finished;
    /**
     * Set before the score is converted to a percentage, so the conversion and the posting of
     * action 4 happen at most once.
     */
    public boolean resultsPosted;
    public boolean exiting = false;
    /**
     * Shared guard for showToast and the back menu: while true, neither builds another dialog, so
     * rapid taps cannot stack them.
     */
    public boolean dialogShowing = false;
    /**
     * False for questions 0 to 7, where the prompt is the "u" text and the options show the "b"
     * side; updateProgress sets it at index 8, after which prompts and options swap sides, and
     * nothing in this class sets it back.
     */
    public boolean secondHalf = false;
    /**
     * Set by checkAnswer and cleared by showQuestion; while true, answer taps, the hint and the
     * listen button are ignored and a script toggle does not redraw the options.
     */
    public boolean answered = false;
    public boolean lastAnswerCorrect = false;
    /**
     * Allows one hint per question; updateProgress resets it together with the hint button's "?"
     * text.
     */
    public boolean hintUsed = false;
    public SharedPreferences prefs;
    public boolean answersOff;
    public boolean darkMode;
    public int lessonLevel;
    public int listenSize;
    /**
     * Zero-based index of the question on screen; checkAnswer moves it forward by one per answer,
     * so it reaches 16 after the last answer.
     */
    public int questionIndex;
    /**
     * Count of correct answers during play; onBackPressed overwrites it with the truncated
     * percentage.
     */
    public int score;
    public int checkCount;
    public int spareCount;
    public String explanationText = "";
    public int correctSoundId;
    public int wrongSoundId;
    /**
     * Parallel to questions: entry i is the SoundPool id of question i's audio, rebuilt on each
     * onResume.
     */
    public int[] soundIds;
    public String feedbackImage;
    public SoundPool soundPool;
    public String quizType;
    public boolean soundsOff;
    public String instructionImage;
    public String instructionKey;
    public String langCode;
    public boolean romanOff;
    public boolean largeText;
    public String setName;
    public int answerHeight;
    public int questionHeight;
    public int questionWidth;
    public int textBarHeight;
    public int smallTextHeight;
    public int smallBarHeight;
    public int largeButtonHeight;
    /**
     * Full bar width in pixels: 16 question slices plus barOffset; the score bar container is made
     * 4 px wider than this.
     */
    public int barWidth;
    /**
     * Grows by questionWidth on each answer; ThemeResources.scoreBarFill turns it, with barWidth
     * and barOffset, into the filled width.
     */
    public int progressWidth;
    public int barOffset;
    public String appLanguage;
    /**
     * Raw list of QuizItem, exactly 16 long after onCreate; every reader casts entries back to
     * QuizItem.
     */
    public ArrayList questions;
    /**
     * Exactly one of lqMode and quizMode is set in onCreate: lqMode when the key_qt preference is
     * "LQ", quizMode otherwise.
     */
    public boolean lqMode;
    public boolean quizMode;
    public boolean listenEnabled;
    public boolean dalvivelFlag;
    public boolean usesPhonetics = false;
    /**
     * Delay in milliseconds before posting the after-answer and result actions; the interstitial
     * path lowers it to 300.
     */
    public long delayMillis = 1200;
    /**
     * Text of each chosen option in answer order, each followed by the "xz" separator.
     */
    public String answerLog = "";
    /**
     * rightColumn and leftColumn collect the 16 questions as "xz"-separated entries: the left
     * holds each question's prompt side and the right its answer side, with the phonetic line
     * added for phonetic sets.
     */
    public String rightColumn = "";
    public String leftColumn = "";
    public String setNameKey;
    public String setNoKey;
    public String scoreLabel;

    /**
     * Builds "label: " followed by the localized on or off word, whose string resource name
     * ThemeResources.onOffStringName picks from langCode and the toggle; getIdentifier resolves
     * that name at run time, so a missing resource gives id 0 and getString throws.
     */
    public final String buildStatusMessage(String label, boolean toggled) {
        String prefix = label + ": ";
        int stateStringId = getResources().getIdentifier(ThemeResources.onOffStringName(langCode, toggled), "string", getPackageName());
        String stateWord = getString(stateStringId);
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(stateWord);
        return sb.toString();
    }

    /**
     * Fills the prompt and four buttons for questionIndex, which must be below questions.size().
     * In the first half the prompt is the "u" text and the options are the plain "b" texts, or "b"
     * with its phonetic line when the set uses phonetics and romanOff is false; in the second half
     * the options take the "u" texts. Every button is reset to the neutral a_multi_b4 background
     * that checkAnswer recolors.
     */
    public final void showQuestion() {
        QuizItem currentQ = (QuizItem)questions.get(questionIndex);
        String questionDisplayText;
        String optA;
        String optB;
        String optC;
        String optD;

        if (!secondHalf) {
            questionDisplayText = currentQ.question;
            if (!usesPhonetics || romanOff) {
                optA = currentQ.plainOptionA;
                optB = currentQ.plainOptionB;
                optC = currentQ.plainOptionC;
                optD = currentQ.plainOptionD;
            } else {
                optA = currentQ.phoneticOptionA;
                optB = currentQ.phoneticOptionB;
                optC = currentQ.phoneticOptionC;
                optD = currentQ.phoneticOptionD;
            }
        } else {
            // The second-half prompt shows the "b" text, with its phonetic line when phonetics are
            // on and romanOff is false; this two-line case is also when updateTextSizes shrinks
            // the prompt.
            questionDisplayText = (usesPhonetics && !romanOff) ? currentQ.questionPhonetic : currentQ.questionPlain;
            optA = currentQ.reverseOptionA;
            optB = currentQ.reverseOptionB;
            optC = currentQ.reverseOptionC;
            optD = currentQ.reverseOptionD;
        }

        answerButtonA.setText(optA);
        answerButtonB.setText(optB);
        answerButtonC.setText(optC);
        answerButtonD.setText(optD);
        answerButtonA.setBackgroundResource(R.drawable.a_multi_b4);
        answerButtonB.setBackgroundResource(R.drawable.a_multi_b4);
        answerButtonC.setBackgroundResource(R.drawable.a_multi_b4);
        answerButtonD.setBackgroundResource(R.drawable.a_multi_b4);

        // questionText is bound only in quiz mode, so it is left untouched in listening mode.
        if (quizMode) {
            questionText.setText(questionDisplayText);
        }

        // Clearing answered last re-enables the answer buttons only after all four texts and
        // backgrounds are in place.
        answered = false;
    }

    /**
     * Scores one tap: answerLabel is logged, tappedButton is recolored and index is 1 to 4 for A
     * to D, compared with the item's correctIndex. The step order matters: questionIndex is
     * advanced before the explanation is read, which is why the answered item is fetched at
     * questionIndex - 1.
     */
    public final void checkAnswer(String answerLabel, Button tappedButton, int index) {
        // Setting answered first makes onClick drop any further taps on this question until
        // showQuestion runs again.
        answered = true;
        lastAnswerCorrect = false;
        QuizItem currentQ = (QuizItem)questions.get(questionIndex);

        if (currentQ.correctIndex == index) {
            score++;
            feedbackImage = "a_bunnysml";
            tappedButton.setBackgroundResource(R.drawable.a_multi_o4);
            lastAnswerCorrect = true;
        } else {
            feedbackImage = "a_bunnysad";
            tappedButton.setBackgroundResource(R.drawable.a_multi_p4);
            Button correctButton;
            // Maps correctIndex back to its button so a wrong tap also reveals the right one; any
            // value other than 1, 2 or 3 lands on D.
            if (currentQ.correctIndex == 1) {
                correctButton = answerButtonA;
            } else if (currentQ.correctIndex == 2) {
                correctButton = answerButtonB;
            } else if (currentQ.correctIndex == 3) {
                correctButton = answerButtonC;
            } else {
                correctButton = answerButtonD;
            }
            correctButton.setBackgroundResource(R.drawable.a_multi_o4);
        }

        // The feedback sound step, action 0, is posted only when sounds are on; its delay comes
        // from ThemeResources.answerDelay and depends on whether answer dialogs are off.
        long delay = ThemeResources.answerDelay(answersOff);
        if (!soundsOff) {
            new Handler().postDelayed(new DelayedAction(this, 0), delay);
        }

        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(answerLog);
        logBuilder.append(answerLabel);
        logBuilder.append("xz");
        answerLog = logBuilder.toString();
        // Each answer adds one slice to the filled part of the bar. For example, on a 1080 px wide
        // screen questionWidth is 1080 / 3 / 16 = 22, so after 5 answers progressWidth is 110.
        progressWidth = progressWidth + questionWidth;
        barBackground.setWidth(barWidth);
        // barBackground is reset to barWidth on each answer, and the fill width is recomputed from
        // the new progressWidth.
        totalBar.setWidth(ThemeResources.scoreBarFill(progressWidth, barWidth, barOffset));
        questionIndex = questionIndex + 1;

        // With answersOff on, no explanation dialog is built; action 2 is posted after
        // delayMillis instead.
        if (answersOff) {
            new Handler().postDelayed(new DelayedAction(this, 2), delayMillis);
        } else {
            QuizItem answeredQ = (QuizItem)questions.get(questionIndex - 1);
            explanationText = answeredQ.explanation;

            LayoutInflater inflater = getLayoutInflater();
            // Passing a null parent inflates the dialog body on its own; setView below attaches it
            // to the dialog.
            View layout = inflater.inflate(R.layout.d_answer_text, null);

            RelativeLayout qWrapD = (RelativeLayout) layout.findViewById(R.id.rLayoutD);
            ImageView qImgD = (ImageView) layout.findViewById(R.id.iDisplayD);
            TextView qTextD = (TextView) layout.findViewById(R.id.tTextD);
            ImageView bDismissD = (ImageView) layout.findViewById(R.id.bDismissD);

            // Dark mode swaps in darker rounded backgrounds and a light text color for the dialog
            // body.
            if (darkMode) {
                qWrapD.setBackgroundResource(R.drawable.a_rt_r16_g75);
                qImgD.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                qTextD.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                qTextD.setTextColor(getResources().getColor(R.color.grey_3));
            }

            if (largeText) {
                qTextD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            }

            // feedbackImage also names the drawable shown in the answer dialog, so the sound and image
            // names must match.
            int resultImageId = getResources().getIdentifier(feedbackImage, "drawable", getPackageName());
            qImgD.setImageResource(resultImageId);
            qTextD.setText(explanationText);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            // Non-cancelable, so back or an outside tap cannot close it; the window background is
            // made transparent so only the rounded layout shows. The dialog is built here but not
            // shown.
            answerDialog = dialogBuilder.create();
            answerDialog.setCancelable(false);
            answerDialog.setView(layout);
            answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // The same action number, 3, is posted after delayMillis and wired to the dismiss
            // button, so the timer and a tap lead to the same follow-up step.
            new Handler().postDelayed(new DelayedAction(this, 3), delayMillis);
            bDismissD.setOnClickListener(new ActionClickListener(this, 3));
        }
    }

    /**
     * Shows message in a small non-cancelable dialog and posts action 1 on its decor view after
     * 1000 ms. Does nothing while dialogShowing is true, so a second toggle during that window
     * shows no message even though onClick has already saved the toggle.
     */
    public final void showToast(String message) {
        if (!dialogShowing) {
            dialogShowing = true;
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.d_toast, null);
            TextView toastMessage = (TextView) layout.findViewById(R.id.toast_text);
            toastMessage.setText(message);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            toastDialog = dialogBuilder.create();
            toastDialog.setCancelable(false);
            toastDialog.setView(layout);
            toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            toastDialog.show();
            View toastView = toastDialog.getWindow().getDecorView();
            toastView.postDelayed(new DelayedAction(this, 1), 1000);
        }
    }

    /**
     * Back has three outcomes. Before finished is set it opens the back menu dialog, whose menu
     * and dismiss buttons run actions 0 and 1; after that, if
     * ThemeResources.shouldShowInterstitial allows, it marks exiting, shortens delayMillis and
     * shows the ad; otherwise it converts the score once and posts action 4.
     */
    @Override
    public final void onBackPressed() {
        if (finished) {
            if (ThemeResources.shouldShowInterstitial(lessonLevel, exiting, dalvivelFlag)) {
                exiting = true;
                delayMillis = 300;
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                } else {
                    // With no ad loaded, back handling runs again with exiting now true, so
                    // whether it reaches the result step depends on how shouldShowInterstitial
                    // treats that flag.
                    onBackPressed();
                }
            } else if (!resultsPosted) {
                // Turns the raw count into a whole-number percentage with truncation. For example,
                // 13 right out of 16 gives 1300/16 = 81. This runs once, on the path that posts
                // action 4; a later back press before the results open does nothing.
                resultsPosted = true;
                score = score*100/questions.size();
                new Handler().postDelayed(new DelayedAction(this, 4), delayMillis);
            }
        } else {
            if (!dialogShowing) {
                dialogShowing = true;
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.d_back_menu, null);

                RelativeLayout qWrapB = (RelativeLayout) layout.findViewById(R.id.rLayoutB);
                ImageView bMenu = (ImageView) layout.findViewById(R.id.bMenu);
                ImageView bDismissB = (ImageView) layout.findViewById(R.id.bDismissB);

                if (darkMode) {
                    qWrapB.setBackgroundResource(R.drawable.a_rt_r16_g75);
                }

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                backDialog = dialogBuilder.create();
                backDialog.setCancelable(false);
                backDialog.setView(layout);
                backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The dialog_animation style is set on the window attributes before show() so the
                // window uses it when it opens.
                backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                backDialog.show();

                bMenu.setOnClickListener(new ActionClickListener(this, 0));
                bDismissB.setOnClickListener(new ActionClickListener(this, 1));
            }
        }
    }

    /**
     * Dispatches every registered tap by view id. The three toggle icons flip a flag, save it
     * under a string-resource key, swap the icon drawable and report the new state through
     * showToast; the answer buttons pass their option text and number 1 to 4 to checkAnswer.
     */
    @Override
    public void onClick(View view) {
        int clickedId = view.getId();
        switch (clickedId) {
            case R.id.iGoBack:
                onBackPressed();
                break;
            case R.id.iSounds:
                soundsOff = !soundsOff;
                saveToggle(getString(R.string.sounds_off), soundsOff);
                int soundsIconId = getResources().getIdentifier(ThemeResources.toggleDrawableName(soundsOff), "drawable", getPackageName());
                soundsIcon.setBackgroundResource(soundsIconId);
                // The label resource name is built from a prefix and langCode, e.g. "is_gs_" +
                // "en" gives is_gs_en, so each language code in use needs that string, and the
                // same holds for the is_rom_ and is_sa_ labels below.
                int soundsLabelId = getResources().getIdentifier("is_gs_" + langCode, "string", getPackageName());
                String soundsLabel = getString(soundsLabelId);
                showToast(buildStatusMessage(soundsLabel, soundsOff));
                break;
            case R.id.iTextFormat:
                // Switching script changes both option texts and question text sizes, so an
                // unanswered question is redrawn at once; after an answer, updateProgress shows
                // the next one in the new script.
                romanOff = !romanOff;
                saveToggle(getString(R.string.roman_off), romanOff);
                int romanIconId = getResources().getIdentifier(ThemeResources.toggleDrawableName(romanOff), "drawable", getPackageName());
                romanIcon.setBackgroundResource(romanIconId);
                int romanLabelId = getResources().getIdentifier("is_rom_" + langCode, "string", getPackageName());
                String romanLabel = getString(romanLabelId);
                showToast(buildStatusMessage(romanLabel, romanOff));
                if (!answered) showQuestion();
                updateTextSizes();
                break;
            case R.id.iAnswers:
                answersOff = !answersOff;
                saveToggle(getString(R.string.answers_off), answersOff);
                int answersIconId = getResources().getIdentifier(ThemeResources.toggleDrawableName(answersOff), "drawable", getPackageName());
                answersIcon.setBackgroundResource(answersIconId);
                int answersLabelId = getResources().getIdentifier("is_sa_" + langCode, "string", getPackageName());
                String answersLabel = getString(answersLabelId);
                showToast(buildStatusMessage(answersLabel, answersOff));
                break;
            case R.id.bHint:
                // The hint shows the first character of the item's raw "u" text and is allowed
                // once per unanswered question, only in quiz mode, where hintButton is bound.
                if (quizMode && !answered && !hintUsed) {
                    hintUsed = true;
                    QuizItem currentQ = (QuizItem)questions.get(questionIndex);
                    hintButton.setText(currentQ.hint);
                }
                break;
            case R.id.bListen:
                // Plays the current question's audio at full volume on both channels, no loop,
                // normal rate; soundPool is null between onPause and onResume, and a zero id shows
                // the contact_dev message instead.
                if (!answered && listenEnabled && soundPool != null) {
                    if (soundIds[questionIndex] != 0) {
                        soundPool.play(soundIds[questionIndex], 1, 1, 0, 0, 1);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.buttonA:
                if (!answered) {
                    String txtA;
                    // The logged text comes from phoneticOptionA in the first half whatever is on
                    // screen; for sets without phonetics that field holds the same formatted "b"
                    // text as plainOptionA.
                    if (!secondHalf) {
                        txtA = ((QuizItem)questions.get(questionIndex)).phoneticOptionA;
                    } else {
                        txtA = ((QuizItem)questions.get(questionIndex)).reverseOptionA;
                    }
                    checkAnswer(txtA, answerButtonA, 1);
                }
                break;
            case R.id.buttonB:
                // Same pattern as button A, with B's option text and index 2; C and D below use 3
                // and 4.
                if (!answered) {
                    String txtB;
                    if (!secondHalf) {
                        txtB = ((QuizItem)questions.get(questionIndex)).phoneticOptionB;
                    } else {
                        txtB = ((QuizItem)questions.get(questionIndex)).reverseOptionB;
                    }
                    checkAnswer(txtB, answerButtonB, 2);
                }
                break;
            case R.id.buttonC:
                if (!answered) {
                    String txtC;
                    if (!secondHalf) {
                        txtC = ((QuizItem)questions.get(questionIndex)).phoneticOptionC;
                    } else {
                        txtC = ((QuizItem)questions.get(questionIndex)).reverseOptionC;
                    }
                    checkAnswer(txtC, answerButtonC, 3);
                }
                break;
            case R.id.buttonD:
                if (!answered) {
                    String txtD;
                    if (!secondHalf) {
                        txtD = ((QuizItem)questions.get(questionIndex)).phoneticOptionD;
                    } else {
                        txtD = ((QuizItem)questions.get(questionIndex)).reverseOptionD;
                    }
                    checkAnswer(txtD, answerButtonD, 4);
                }
                break;
        }
    }

    /**
     * Builds the whole quiz before the layout is set: preferences and extras, the question list,
     * the two review columns, optional ad loading, screen-derived sizes, view binding and styling,
     * the first question, click listeners and, for lesson levels below 2, an instruction dialog.
     * The question list must exist before sizing, because questionWidth divides by its count.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only works before setContentView, which comes later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        appLanguage = getString(R.string.app_language);
        scoreLabel = getString(R.string.score);
        setNameKey = getString(R.string.setname);
        setNoKey = getString(R.string.set_no);
        // uses_phonetics is a string resource parsed as a boolean; any text other than "true",
        // ignoring case, gives false.
        usesPhonetics = Boolean.parseBoolean(getString(R.string.uses_phonetics));

        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        answersOff = prefs.getBoolean(getString(R.string.answers_off), false);
        largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        // soundsOff defaults to true, so feedback sounds stay silent until the user turns them on;
        // the other toggles default to false.
        soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
        langCode = prefs.getString(getString(R.string.sp_keylang), "en");
        romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        dalvivelFlag = prefs.getBoolean("DALVIVEL", false);
        quizType = prefs.getString(getString(R.string.key_ct), "MultiQuiz");
        // checkCount, read from CHECK_COUNT3, feeds the listener gate near the end: below 6, the
        // buttons are wired whatever the purchase or trial state.
        checkCount = prefs.getInt("CHECK_COUNT3", 0);

        String quizQueryType = prefs.getString(getString(R.string.key_qt), "0");
        if (quizQueryType.equals("LQ")) {
            lqMode = true;
        } else {
            quizMode = true;
        }

        Bundle extras = getIntent().getExtras();
        String filenameKey;
        // Without extras, setName stays null and lessonLevel stays 0, so the instruction dialog
        // for low levels still shows.
        if (extras != null) {
            filenameKey = getString(R.string.filename);
            extras.getString(filenameKey);
            setName = extras.getString(setNameKey, "greetings1");
            lessonLevel = extras.getInt(setNoKey, 0);
        }

        // The phrasebook asset name depends on the app's language: "ma" has its own book, two
        // groups of languages share variants, and all others use z_phrasebook.
        String phrasebook = "z_phrasebook";
        if (appLanguage.equals("ma")) {
            phrasebook = "z_phrasebook3b";
        } else if (appLanguage.equals("ru") || appLanguage.equals("tr") || appLanguage.equals("pl") || appLanguage.equals("uk")) {
            phrasebook = "z_phrasebook_v1a";
        } else if (appLanguage.equals("pt") || appLanguage.equals("sv") || appLanguage.equals("cs")) {
            phrasebook = "z_phrasebook_v3a";
        }

        // Each word is a map read by single-letter keys: "b" feeds questionPlain and the plain
        // options, "u" the first-half prompt and the reverse options, "r" the phonetic line when
        // usesPhonetics, and "a" the raw sound resource name.
        ArrayList validSetList = WordData.loadSet(this, phrasebook, setName);
        ArrayList wordList = WordData.localize(this, validSetList, langCode);
        ArrayList<QuizItem> qlist = new ArrayList();
        // Shuffling here randomizes question order before the items are built.
        Collections.shuffle(wordList);

        // Per word, three distractors are drawn from a shuffled copy of the list without that
        // word, then the correct word is added and the four are shuffled, so its slot is random.
        // The set needs at least four words or shuffledWords.get(2) throws.
        for (int i = 0; i < wordList.size(); i++) {
            ArrayList<HashMap<String, String>> optionList = new ArrayList();
            ArrayList<HashMap<String, String>> shuffledWords = new ArrayList(wordList);
            HashMap<String, String> correctWord = (HashMap)wordList.get(i);
            shuffledWords.remove(correctWord);
            Collections.shuffle(shuffledWords);
            optionList.add((HashMap)shuffledWords.get(0));
            optionList.add((HashMap)shuffledWords.get(1));
            optionList.add((HashMap)shuffledWords.get(2));
            optionList.add(correctWord);
            Collections.shuffle(optionList);
            QuizItem thisQuiz = new QuizItem();
            String word = (String)correctWord.get("b");
            thisQuiz.phrase = QuizItem.formatText(word);
            String rek = (String)correctWord.get("u");
            String reverse = QuizItem.formatText(rek);

            // With phonetics, the phonetic prompt and the phonetic option fields carry the "b"
            // text plus its "r" line, and the explanation stacks "b", "r" and "u"; without them
            // those fields hold the "b" text alone and the explanation joins "b" and "u".
            if (usesPhonetics) {
                String ph = (String)correctWord.get("r");
                String phonetic = "";
                phonetic = QuizItem.formatText(ph);
                String newrubyquestion = word;
                newrubyquestion = QuizItem.formatText(newrubyquestion);
                String questionRuby = newrubyquestion + "\n" + phonetic;
                thisQuiz.questionPhonetic = questionRuby;
                String questionExplanationRuby = QuizItem.formatText((String)((HashMap)wordList.get(i)).get("b")) + "\n" + QuizItem.formatText((String)((HashMap)wordList.get(i)).get("r")) + "\n" + QuizItem.formatText((String)((HashMap)wordList.get(i)).get("u"));
                thisQuiz.explanation = questionExplanationRuby;
                String answerOptionExplanationRuby = QuizItem.formatText((String)((HashMap)wordList.get(i)).get("r"));
                thisQuiz.explanationPhonetic = answerOptionExplanationRuby;
                String r0phon = QuizItem.formatText((String)optionList.get(0).get("r"));
                String r1phon = QuizItem.formatText((String)optionList.get(1).get("r"));
                String r2phon = QuizItem.formatText((String)optionList.get(2).get("r"));
                String r3phon = QuizItem.formatText((String)optionList.get(3).get("r"));
                String answerA = QuizItem.formatText((String)optionList.get(0).get("b")) + "\n" + r0phon;
                thisQuiz.phoneticOptionA = answerA;
                String answerB = QuizItem.formatText((String)optionList.get(1).get("b")) + "\n" + r1phon;
                thisQuiz.phoneticOptionB = answerB;
                String answerC = QuizItem.formatText((String)optionList.get(2).get("b")) + "\n" + r2phon;
                thisQuiz.phoneticOptionC = answerC;
                String answerD = QuizItem.formatText((String)optionList.get(3).get("b")) + "\n" + r3phon;
                thisQuiz.phoneticOptionD = answerD;
            } else {
                String thisWord = (String)correctWord.get("b");
                String question = thisWord;
                question = QuizItem.formatText(question);
                thisQuiz.questionPhonetic = question;
                String questionExplanation = QuizItem.formatText((String)((HashMap)wordList.get(i)).get("b")) + "\n" + QuizItem.formatText((String)((HashMap)wordList.get(i)).get("u"));
                thisQuiz.explanation = questionExplanation;
                String o0 = (String)optionList.get(0).get("b");
                String answerA = QuizItem.formatText(o0);
                thisQuiz.phoneticOptionA = answerA;
                String o1 = (String)optionList.get(1).get("b");
                String answerB = QuizItem.formatText(o1);
                thisQuiz.phoneticOptionB = answerB;
                String o2 = (String)optionList.get(2).get("b");
                String answerC = QuizItem.formatText(o2);
                thisQuiz.phoneticOptionC = answerC;
                String o3 = (String)optionList.get(3).get("b");
                String answerD = QuizItem.formatText(o3);
                thisQuiz.phoneticOptionD = answerD;
            }

            String hintSrc = (String)((HashMap)wordList.get(i)).get("u");
            // Takes the first character of the raw "u" string before formatting; an empty "u"
            // value makes substring throw.
            thisQuiz.hint = hintSrc.substring(0, 1);
            String question = QuizItem.formatText((String)((HashMap)wordList.get(i)).get("u"));
            thisQuiz.question = question;
            String plainQ = (String)((HashMap)wordList.get(i)).get("b");
            String questionPlain = QuizItem.formatText(plainQ);
            thisQuiz.questionPlain = questionPlain;
            // onResume resolves soundName as a raw resource; a name with no resource falls back to
            // the a_correct sound.
            String sound = (String)((HashMap)wordList.get(i)).get("a");
            thisQuiz.soundName = sound;
            String ro0 = (String)optionList.get(0).get("u");
            String reverseOptionA = QuizItem.formatText(ro0);
            thisQuiz.reverseOptionA = reverseOptionA;
            String ro1 = (String)optionList.get(1).get("u");
            String reverseOptionB = QuizItem.formatText(ro1);
            thisQuiz.reverseOptionB = reverseOptionB;
            String ro2 = (String)optionList.get(2).get("u");
            String reverseOptionC = QuizItem.formatText(ro2);
            thisQuiz.reverseOptionC = reverseOptionC;
            String ro3 = (String)optionList.get(3).get("u");
            String reverseOptionD = QuizItem.formatText(ro3);
            thisQuiz.reverseOptionD = reverseOptionD;
            String po0 = (String)optionList.get(0).get("b");
            String plainOptionA = QuizItem.formatText(po0);
            thisQuiz.plainOptionA = plainOptionA;
            String po1 = (String)optionList.get(1).get("b");
            String plainOptionB = QuizItem.formatText(po1);
            thisQuiz.plainOptionB = plainOptionB;
            String po2 = (String)optionList.get(2).get("b");
            String plainOptionC = QuizItem.formatText(po2);
            thisQuiz.plainOptionC = plainOptionC;
            String po3 = (String)optionList.get(3).get("b");
            String plainOptionD = QuizItem.formatText(po3);
            thisQuiz.plainOptionD = plainOptionD;
            // The correct answer is the option whose plain text matches the question's plain text
            if (thisQuiz.questionPlain.equals(thisQuiz.plainOptionA)) {
                thisQuiz.correctIndex = 1;
            } else if (thisQuiz.questionPlain.equals(thisQuiz.plainOptionB)) {
                thisQuiz.correctIndex = 2;
            } else if (thisQuiz.questionPlain.equals(thisQuiz.plainOptionC)) {
                thisQuiz.correctIndex = 3;
            } else {
                // D is chosen only when no earlier option matches, so if two words share the same
                // "b" text, the first matching slot counts as correct.
                thisQuiz.correctIndex = 4;
            }

            qlist.add(thisQuiz);
        }

        // Trim or pad the question list to exactly 16 entries
        Collections.shuffle(qlist);
        if (qlist.size() > 16) {
            int difference = qlist.size() - 16;
            for (int i = 0; i < difference; i++) {
                // The list is shuffled, so the first entry is removed each time; the loop only
                // runs when there were more than 16 entries, and it removes exactly `difference`
                // of them.
                qlist.remove(0);
            }
        } else if (qlist.size() < 16) {
            // Padding copies items from the front: with 10 questions, difference is 6 and items 0
            // to 5 appear twice. The list grows on each add, so get(i) stays in range even with
            // fewer than 8 items; an empty list throws. Copies are the same QuizItem objects, so a
            // repeated question keeps its option order.
            int difference = 16 - qlist.size();
            for (int i = 0; i < difference; i++) {
                qlist.add(qlist.get(i));
            }
        }

        questions = qlist;

        // The i < 8 split mirrors updateProgress switching to secondHalf at index 8, so each
        // column entry matches what was on screen for that question.
        for (int i = 0; i < questions.size(); i++) {
            if (i < 8) {
                StringBuilder sb = new StringBuilder();
                sb.append(leftColumn);
                sb.append(((QuizItem)questions.get(i)).question);
                sb.append("xz");
                leftColumn = sb.toString();
                if (usesPhonetics) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(rightColumn);
                    sb2.append(((QuizItem)questions.get(i)).questionPlain);
                    sb2.append("\n");
                    sb2.append(((QuizItem)questions.get(i)).explanationPhonetic);
                    sb2.append("xz");
                    rightColumn = sb2.toString();
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(rightColumn);
                    sb2.append(((QuizItem)questions.get(i)).questionPlain);
                    sb2.append("xz");
                    rightColumn = sb2.toString();
                }
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(rightColumn);
                sb.append(((QuizItem)questions.get(i)).question);
                sb.append("xz");
                rightColumn = sb.toString();
                if (usesPhonetics) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(leftColumn);
                    sb2.append(((QuizItem)questions.get(i)).questionPlain);
                    sb2.append("\n");
                    sb2.append(((QuizItem)questions.get(i)).explanationPhonetic);
                    sb2.append("xz");
                    leftColumn = sb2.toString();
                } else {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(leftColumn);
                    sb2.append(((QuizItem)questions.get(i)).questionPlain);
                    sb2.append("xz");
                    leftColumn = sb2.toString();
                }
            }
        }

        // Ads are requested only when ThemeResources.shouldLoadAds allows for this level and flag;
        // the result arrives through CourseCallback with action 6.
        if (ThemeResources.shouldLoadAds(lessonLevel, dalvivelFlag)) {
            AdRequestConfig requestConfig = new AdRequestConfig(11);
            AdRequest adRequest = new AdRequest(requestConfig);
            String unitId = ThemeResources.adUnitId(this, getString(R.string.misc_id), quizType);
            AdManager.load(this, unitId, adRequest, new CourseCallback(this, 6));
        }

        // All sizes are integer fractions of the screen in pixels. On a 1080 x 1920 screen:
        // largeButtonHeight 213, listenSize 192, questionHeight 384, textBarHeight 240,
        // smallTextHeight 160, smallBarHeight 96.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int winHeight = metrics.heightPixels;
        int winWidth = metrics.widthPixels;
        int columnWidth = winWidth / 5;
        largeButtonHeight = winHeight / 9;
        listenSize = winHeight / 10;
        questionHeight = winHeight / 5;
        textBarHeight = winHeight / 8;
        smallTextHeight = winHeight / 12;
        smallBarHeight = winHeight / 20;
        // Integer division at each step: 1080 / 3 = 360, 360 / 16 = 22, so the slices fill 352 px
        // and the remainder is dropped.
        questionWidth = winWidth / 3 / questions.size();
        barOffset = ThemeResources.scoreBarPadding(winWidth);
        barWidth = questionWidth * questions.size() + barOffset;

        // Quiz mode uses the text layout with a question and hint; listening mode uses vc_listen,
        // and tQuestion and bHint are not bound there.
        if (quizMode) {
            setContentView(R.layout.vc_multi_quiz);
        } else {
            setContentView(R.layout.vc_listen);
        }

        goBackIcon = (ImageView) findViewById(R.id.iGoBack);
        soundsIcon = (ImageView) findViewById(R.id.iSounds);
        romanIcon = (ImageView) findViewById(R.id.iTextFormat);
        answersIcon = (ImageView) findViewById(R.id.iAnswers);

        topText = (TextView) findViewById(R.id.tTop);
        scrollContainer = (ScrollView)findViewById(R.id.scrollView);

        listenIcon = (ImageView) findViewById(R.id.bListen);
        answerButtonA = (Button) findViewById(R.id.buttonA);
        answerButtonB = (Button) findViewById(R.id.buttonB);
        answerButtonC = (Button) findViewById(R.id.buttonC);
        answerButtonD = (Button) findViewById(R.id.buttonD);

        if (quizMode) {
            questionText = (TextView) findViewById(R.id.tQuestion);
            hintButton = (Button) findViewById(R.id.bHint);
        }

        // The system bars and the scroll background follow darkMode.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            scrollContainer.setBackgroundColor(getResources().getColor(R.color.grey_75));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            scrollContainer.setBackgroundColor(getResources().getColor(R.color.grey_6));
        }

        int answersIconId = getResources().getIdentifier(ThemeResources.toggleDrawableName(answersOff), "drawable", getPackageName());
        answersIcon.setBackgroundResource(answersIconId);
        int soundsIconId = getResources().getIdentifier(ThemeResources.toggleDrawableName(soundsOff), "drawable", getPackageName());
        soundsIcon.setBackgroundResource(soundsIconId);

        // The romanOff toggle only changes the display when usesPhonetics is true, so otherwise
        // the icon is hidden but keeps its space (INVISIBLE, not GONE).
        if (!usesPhonetics) {
            romanIcon.setVisibility(View.INVISIBLE);
        } else {
            int langIconId = getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName());
            romanIcon.setImageResource(langIconId);
            int romanIconId = getResources().getIdentifier(ThemeResources.toggleDrawableName(romanOff), "drawable", getPackageName());
            romanIcon.setBackgroundResource(romanIconId);
        }

        RelativeLayout barWrap = (RelativeLayout) findViewById(R.id.rScoreBar);
        scoreText = (TextView) barWrap.findViewById(R.id.tScoreText);
        totalBar = (TextView) barWrap.findViewById(R.id.tTotal);
        barBackground = (TextView) barWrap.findViewById(R.id.tBkgd);

        // The filled part starts from scoreBarFill with progressWidth still 0.
        barWrap.getLayoutParams().width = barWidth + 4;
        scoreText.setVisibility(View.INVISIBLE);
        barBackground.setWidth(barWidth);
        totalBar.setWidth(ThemeResources.scoreBarFill(progressWidth, barWidth, barOffset));

        // Quiz mode collapses topText to zero height and gives the prompt a fifth of the screen
        // height; listening mode keeps a short top text and makes the listen icon the large
        // square.
        if (quizMode) {
            topText.requestLayout();
            topText.getLayoutParams().height = 0;
            questionText.requestLayout();
            questionText.getLayoutParams().height = questionHeight;
            listenIcon.requestLayout();
            listenIcon.getLayoutParams().height = listenSize;
            listenIcon.getLayoutParams().width = listenSize;
            hintButton.requestLayout();
            hintButton.getLayoutParams().height = listenSize;
            hintButton.getLayoutParams().width = listenSize;
            // Large text in quiz mode uses a ninth of the screen height instead of an eighth, e.g.
            // 213 instead of 240 px at 1920.
            if (largeText) {
                answerHeight = largeButtonHeight;
            } else {
                answerHeight = textBarHeight;
            }
        } else {
            if (largeText) {
                topText.requestLayout();
                topText.getLayoutParams().height = smallBarHeight;
            } else {
                topText.requestLayout();
                topText.getLayoutParams().height = smallTextHeight;
            }
            listenIcon.requestLayout();
            listenIcon.getLayoutParams().height = questionHeight;
            listenIcon.getLayoutParams().width = questionHeight;
            answerHeight = textBarHeight;
        }

        answerButtonA.requestLayout();
        answerButtonA.getLayoutParams().height = answerHeight;
        answerButtonB.requestLayout();
        answerButtonB.getLayoutParams().height = answerHeight;
        answerButtonC.requestLayout();
        answerButtonC.getLayoutParams().height = answerHeight;
        answerButtonD.requestLayout();
        answerButtonD.getLayoutParams().height = answerHeight;

        answerButtonA.setGravity(Gravity.CENTER);
        answerButtonB.setGravity(Gravity.CENTER);
        answerButtonC.setGravity(Gravity.CENTER);
        answerButtonD.setGravity(Gravity.CENTER);

        // Text sizes and the first question are set only after all views are bound; updateProgress
        // at index 0 just shows question 0.
        updateTextSizes();
        updateProgress();

        // && binds tighter than ||, so listeners are attached when the app is not purchased and a
        // trial is active, or when checkCount is below 6; otherwise no button or icon responds to
        // taps.
        if (!WordData.isPurchased() && WordData.isTrialActive(this) || checkCount < 6) {
            goBackIcon.setOnClickListener(this);
            soundsIcon.setOnClickListener(this);
            answersIcon.setOnClickListener(this);
            romanIcon.setOnClickListener(this);
            // hintButton is bound only in quiz mode, so it gets a listener only when lqMode is
            // false.
            if (!lqMode) {
                hintButton.setOnClickListener(this);
            }
            listenIcon.setOnClickListener(this);
            answerButtonA.setOnClickListener(this);
            answerButtonB.setOnClickListener(this);
            answerButtonC.setOnClickListener(this);
            answerButtonD.setOnClickListener(this);
        }

        // Lesson levels below 2 show a non-cancelable instruction dialog whose text key is
        // "is_c3_" or "is_lq_" plus langCode, e.g. is_c3_en; its dismiss button runs action 2.
        if (lessonLevel < 2) {
            instructionImage = "a_inst_course_m";
            String instAlphaKey;
            if (quizMode) instAlphaKey = "is_c3_"; else instAlphaKey = "is_lq_";
            instructionKey = instAlphaKey + langCode;

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.d_inst_image_text, null);
            RelativeLayout qWrapIT = (RelativeLayout) layout.findViewById(R.id.rLayoutI);
            ImageView qImgIT = (ImageView) layout.findViewById(R.id.iInst);
            TextView qTextIT = (TextView) layout.findViewById(R.id.tInst);
            ImageView bDismissIT = (ImageView) layout.findViewById(R.id.bDismissI);

            if (darkMode) {
                qWrapIT.setBackgroundResource(R.drawable.a_rt_r16_g75);
                qTextIT.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                qTextIT.setTextColor(getResources().getColor(R.color.grey_3));
            }

            if (largeText) {
                qTextIT.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            }

            int instImageId = getResources().getIdentifier(instructionImage, "drawable", getPackageName());
            qImgIT.setBackgroundResource(instImageId);
            int instKeyId = getResources().getIdentifier(instructionKey, "string", getPackageName());
            String instKey = getString(instKeyId);
            qTextIT.setText(instKey);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            instructionDialog = dialogBuilder.create();
            instructionDialog.setCancelable(false);
            instructionDialog.setView(layout);
            instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            instructionDialog.show();

            bDismissIT.setOnClickListener(new ActionClickListener(this, 2));
        }
    }

    /**
     * Creates a fresh single-stream SoundPool each time the activity returns, because onPause
     * releases it, and reloads the two feedback sounds and one sound per question into soundIds.
     * Relies on questions having been built in onCreate. SoundLoadListener, created with code 10,
     * receives load completion.
     */
    @Override
    public final void onResume() {
        super.onResume();
        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).setMaxStreams(1).build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 10));
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
        // soundIds has one slot per question, so padded duplicates load the same audio twice.
        soundIds = new int[questions.size()];
        for (int i = 0; i < questions.size(); i++) {
            if (getResources().getIdentifier(((QuizItem)questions.get(i)).soundName, "raw", getPackageName()) != 0) {
                int filenameResource = getResources().getIdentifier(((QuizItem)questions.get(i)).soundName, "raw", getPackageName());
                soundIds[i] = soundPool.load(this, filenameResource, 1);
            } else {
                soundIds[i] = soundPool.load(this, R.raw.a_correct, 1);
            }
        }
        // On API 34 and later a forward transition from ActivityTransitions is applied on every
        // resume.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardMultiQuiz(this);
        }
    }

    //Helpers
    public final void saveToggle(String key, boolean value) {
        // Persists one boolean toggle under key; apply writes asynchronously, so the field the
        // caller already flipped is what the rest of the session reads.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    // Lets other classes run the activity's default back handling
    public static void runDefaultBack(VCMultiQuiz quiz) {
        // defaultBackPressed calls Activity's own back handling, so this path skips this class's
        // onBackPressed override and its dialogs.
        quiz.defaultBackPressed();
    }

    /**
     * Question text is 32 dp, or 36 with large text, and 4 dp smaller for the two-line phonetic
     * prompt of the second half; the hint size comes from WordData.optionTextSize. Answer sizes
     * are set only while secondHalf is false, where they are 36 dp with large text and 26
     * otherwise, so second-half buttons keep the last size set.
     */
    public final void updateTextSizes() {
        if (quizMode) {
            int questionSize;
            if (largeText) {
                questionSize = 36;
                if (usesPhonetics && !romanOff && secondHalf) questionSize = 32;
            } else {
                questionSize = 32;
                if (usesPhonetics && !romanOff && secondHalf) questionSize = 28;
            }
            questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)questionSize);
            hintButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)WordData.optionTextSize(largeText, usesPhonetics, romanOff));
        }
        if (!secondHalf) {
            int answerSize;
            if (largeText) {
                answerSize = 36;
                if (usesPhonetics && !romanOff && secondHalf) answerSize = 32;
            } else {
                answerSize = 26;
                if (usesPhonetics && !romanOff && secondHalf) answerSize = 22;
            }
            answerButtonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)answerSize);
            answerButtonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)answerSize);
            answerButtonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)answerSize);
            answerButtonD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)answerSize);
        }
    }

    //Lifecycle completion
    @Override
    public final void onDestroy() {
        // Dismisses any dialog still showing before the activity goes away; a dialog left showing
        // past destroy makes Android log a leaked window.
        if (answerDialog != null && answerDialog.isShowing()) {
            answerDialog.dismiss();
        }
        if (instructionDialog != null && instructionDialog.isShowing()) {
            instructionDialog.dismiss();
        }
        if (toastDialog != null && toastDialog.isShowing()) {
            toastDialog.dismiss();
        }
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Releasing frees the pool's native resources; nulling it lets the listen button's null
        // check skip playback until onResume builds a new pool.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    /**
     * Moves to the question at questionIndex: at index 8 it switches to the reversed second half
     * and resizes text first, then shows the question and, in quiz mode, resets the hint to "?"
     * and allows one more hint.
     */
    public final void updateProgress() {
        if (questionIndex == 8 ) {
            secondHalf = true;
            updateTextSizes();
        }
        showQuestion();
        if (quizMode) {
            hintButton.setText("?");
            hintUsed = false;
        }
    }

    private void defaultBackPressed() {
        // Calls the platform's default back action directly, then applies the exit animation:
        // ActivityTransitions on API 34 and later, otherwise the slide-in-left and slide-out-right
        // pair.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackMultiQuiz(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
