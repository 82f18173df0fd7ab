package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import androidx.core.view.ViewCompat;

import app.ui.ButtonClickListener;
import app.ui.ChooseImageTask;
import app.ui.TransitionHelper;
import app.ui.ShuffledChoice;
import app.ui.SoundLoadListener;
import app.ui.PaddingInsetsListener;
import app.ui.WordItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import data.WordData;

import theme.ThemeResources;

/**
 * One onClick handles every control registered in onCreate by switching on the view id, so a new
 * control needs both a setOnClickListener call and a case there.
 */
public class VCChooseImage extends Activity implements View.OnClickListener {

    /**
     * Passed as the loop argument of SoundPool.play; 0 plays the sound once with no repeat.
     */
    public static final int NO_LOOP = 0;
    /**
     * Both values are milliseconds: backDelay is the wait before the end-of-game exit task and
     * before the post-answer task, fadeDuration the fade-in time of the instruction bubble.
     */
    public final long backDelay = 1200, fadeDuration = 500;

    public SharedPreferences prefs;
    /**
     * modeCode is "CI" for the picture rounds, "MC" once the button rounds start and "BP" for the
     * drill; showInstructionIfNeeded uses it to pick the counter key, image and text of the
     * instruction dialog.
     */
    public String appLanguage, keyLanguage, modeCode, gameDataFile, setName;
    public boolean usesPhonetics, largeLayout, answersOff, soundsOff;
    /**
     * finishing switches onBackPressed from showing the back menu to leaving after a delay;
     * dialogShowing stops a second back menu or toast from opening while one is up.
     */
    public boolean romanOff, dialogShowing, finishing;

    /**
     * grandTotal is the divisor in scorePerBlock, so it must be non-zero; when no extras arrive it
     * stays 0 and that division throws ArithmeticException.
     */
    public int grandTotal, levelNo, score, setNo, wordType;
    public int horizontalMargin, smallTopHeight, topBufferHeight, questionSize, listenSize, buttonHeight;
    public int optionSize, correctSoundId, wrongSoundId, pendingSize;
    /**
     * answeredCount rises by one per answer in showAnswerDialog and, times scorePerBlock, sets how
     * far the score bar is filled.
     */
    public int answeredCount, scorePerBlock;

    public ScrollView scrollView;
    public ImageView cancelIcon, questionImage;
    public ImageView goBackIcon, soundsIcon, textFormatIcon, answersIcon, listenIcon, listenBpIcon;
    public ImageView option1Image, option2Image, option3Image, option4Image;
    public ImageView answer1Icon, answer2Icon, answer3Icon, answer4Icon, checkIcon;

    public Button optionA, optionB, optionC, optionD, hintButton;
    public TextView sentenceText, instBufferText, topBufferText, questionText, scoreText, scoreTotalText, scoreBarBackground;
    public TextView wordText;

    public RelativeLayout instructionBubble, instruction2Layout, instruction3Layout, instruction4Layout;

    /**
     * Shuffled copies of the word maps; key "i" feeds wordIds and key "a" names the raw sound
     * resource, both read by position, so this order must not change after onCreate.
     */
    public ArrayList shuffledItems;
    /**
     * Every ShuffledChoice of the game in play order, built once in onCreate and read by index
     * through roundIndex.
     */
    public ArrayList rounds;
    public ShuffledChoice currentRound;
    /**
     * Filled in onCreate by position from answerButtonIds, so answerButtons[i] is always the view
     * with answerButtonIds[i]; both arrays must keep the same length.
     */
    public final Button[] answerButtons = new Button[12];
    public final int[] answerButtonIds = new int[] {
            R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8,
            R.id.button9, R.id.button10, R.id.button11, R.id.button12
    };

    public SoundPool soundPool;
    /**
     * Indexed like shuffledItems and wordIds; an entry stays 0 when the word has no matching raw
     * resource or when the word type loads no word sounds.
     */
    public int[] soundIds;
    public String currentWord;
    public ArrayList wordIds;

    /**
     * Position in rounds of the question on screen; advanceRound raises it and loadCurrentQuestion
     * reads rounds at it, so it must stay below rounds.size().
     */
    public int roundIndex;
    public int wordsIndex;
    /**
     * Counts answered drill items for word type 3; advanceRound ends the game when it reaches 12.
     */
    public int drillCount;
    public int scoreBarWidth, barPadding;
    /**
     * 1 shows two images, 2 four images, 3 three word buttons and 4 the drill; setOptionsEnabled,
     * loadCurrentQuestion and the romanization toggle all branch on it.
     */
    public int phase;

    public boolean lastAnswerCorrect;
    public String feedbackImageName;
    /**
     * Each answer appends its text plus the separator "xz", so after two answers with bodies cat
     * and dog answerWords reads "catxzdogxz".
     */
    public String answerWords = "";
    public String answerSubtexts = "";
    public String answerTexts = "";

    // dialogs
    public boolean darkMode;
    public AlertDialog backMenuDialog;
    public AlertDialog instructionDialog;
    public AlertDialog toastDialog;
    public AlertDialog imageAnswerDialog;

    /**
     * The listen button plays a word only while this is true.
     */
    public boolean soundReady;

    /**
     * Starts every game in phase 1; onCreate switches to 4 for the drill and advanceRound moves on
     * to 2 and 3.
     */
    public VCChooseImage() {
        phase = 1;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        appLanguage = this.getString(R.string.app_language);
        usesPhonetics = Boolean.parseBoolean(this.getString(R.string.uses_phonetics));

        // get saved preferences
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        answersOff = prefs.getBoolean(this.getString(R.string.answers_off), false);
        largeLayout = prefs.getBoolean(this.getString(R.string.sp_lgelayout), false);
        // Sounds count as off until the user turns them on, so showAnswerDialog posts no sound
        // task on a first run.
        soundsOff = prefs.getBoolean(this.getString(R.string.sounds_off), true);

        // language key for translations
        keyLanguage = prefs.getString(this.getString(R.string.sp_keylang), "en");
        romanOff = prefs.getBoolean(this.getString(R.string.roman_off), false);

        darkMode = prefs.getBoolean(this.getString(R.string.dark_mode), false);
        prefs.getBoolean("DALVIVEL", false);
        prefs.getString(this.getString(R.string.key_ct), "CourseV3");

        // Starting mode for instruction lookups; changed to "BP" for the drill and to "MC" when
        // the button rounds begin.
        modeCode = "CI";

        Bundle extras = getIntent().getExtras();
        // get info passed in by the caller
        if (extras != null) {
            // When extras are null all of these keep Java defaults (0, false, null), so wordType
            // is 0 and grandTotal is 0.
            grandTotal = extras.getInt(this.getString(R.string.grand_total), 0);
            levelNo = extras.getInt(this.getString(R.string.levelno), 1);
            score = extras.getInt(this.getString(R.string.score), 0);
            setName = extras.getString(this.getString(R.string.setname), "ani1");
            wordType = extras.getInt(this.getString(R.string.wordtype), 0);
            setNo = extras.getInt(this.getString(R.string.set_no), 0);
        }

        // choose the game data file
        if (appLanguage.equals("ma"))
            gameDataFile = "z_games_v3b";
        else
            gameDataFile = "z_games_v3";

        // type 4 loads a named set, other types load by levelNo
        ArrayList wordsList;
        // Type 4 loads the named set setName, every other type the numbered level; both paths are
        // then localized to keyLanguage.
        if (wordType == 4) {
            wordsList = WordData.loadSet(this, gameDataFile, setName);
            wordsList = WordData.localize(this, wordsList, keyLanguage);
        } else {
            wordsList = WordData.loadLevel(this, gameDataFile, levelNo);
            wordsList = WordData.localize(this, wordsList, keyLanguage);
        }

        // Shuffles a copy, so the list WordData returned keeps its own order.
        shuffledItems = new ArrayList<HashMap<String, String>>(wordsList);
        Collections.shuffle(shuffledItems);

        // separate ids into a list, the ids and sound files should match the randomized word data
        wordIds = new ArrayList();
        // Copies each item's "i" in shuffled order so that wordIds.indexOf(id) gives the same
        // position in shuffledItems and soundIds.
        for (int i=0; i<shuffledItems.size(); i++)
            wordIds.add(((HashMap<String, String>)(shuffledItems.get(i))).get("i"));

        // Items are parsed from the already shuffled maps, so round building starts from a random
        // order.
        ArrayList items = WordItem.parseItems(shuffledItems, usesPhonetics);

        // build the round list in its own local and assign to the class field afterward
        ArrayList newRounds = new ArrayList();
        ArrayList<WordItem> singles = new ArrayList<WordItem>();
        ArrayList<WordItem> multis  = new ArrayList<WordItem>();
        // Items with type "0" go to singles, all others to multis; the round builders below take
        // singles only.
        for (int i=0; i<items.size(); i++) {
            if (((WordItem)items.get(i)).type.equals("0"))
                singles.add((WordItem)items.get(i));
            else
                multis.add((WordItem)items.get(i));
        }
        // The first arguments 4, 8, 8 sum to 20 and 3, 4, 3 sum to 10, the round numbers at which
        // advanceRound ends types 2 and 4, and their partial sums 4, 12 and 3, 7 are its phase
        // switch points; the second arguments 2, 4, 3 match the option views phases 1, 2 and 3
        // fill.
        if (wordType == 2) {
            newRounds.addAll(ShuffledChoice.buildChoices(singles, 4, 2));
            newRounds.addAll(ShuffledChoice.buildChoices(singles, 8, 4));
            newRounds.addAll(ShuffledChoice.buildChoices(singles, 8, 3));
        } else {
            newRounds.addAll(ShuffledChoice.buildChoices(singles, 3, 2));
            newRounds.addAll(ShuffledChoice.buildChoices(singles, 4, 4));
            newRounds.addAll(ShuffledChoice.buildChoices(singles, 3, 3));
        }
        // Assigned only once the whole list is built, so rounds never refers to a half-filled
        // list.
        rounds = newRounds;

        // set content and references xml resources
        setContentView(R.layout.vc_course_v3);

        // Get screen specs
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        // Integer division by 8, so a 1080-pixel-wide screen gives 135; the instruction buffer
        // below takes three quarters of it, 101.
        horizontalMargin = screenWidth / 8;

        // Set display item sizes
        optionSize = screenHeight / 5;
        questionSize = screenHeight / 4;

        topBufferHeight    = screenHeight / 10;
        smallTopHeight     = 3 * screenHeight / 100;
        listenSize         = 12 * screenHeight / 100;
        buttonHeight       = 15 * screenHeight / 100;

        // Two integer divisions: width 1080 with grandTotal 10 gives 1080 / 3 = 360, then 36
        // pixels per answer, and scoreBarWidth is 360 plus the padding.
        scorePerBlock = screenWidth / 3 / grandTotal;
        barPadding = ThemeResources.scoreBarPadding(screenWidth);
        scoreBarWidth = scorePerBlock * grandTotal + barPadding;

        // Layout items and views
        scrollView             = (ScrollView)findViewById(R.id.scrollView);
        goBackIcon             = findViewById(R.id.iGoBack);
        soundsIcon             = findViewById(R.id.iSounds);
        textFormatIcon         = findViewById(R.id.iTextFormat);
        answersIcon            = findViewById(R.id.iAnswers);
        instBufferText         = findViewById(R.id.tInstBuffer);
        instructionBubble      = findViewById(R.id.rInst1);
        instruction2Layout     = findViewById(R.id.rInst2);
        instruction3Layout     = findViewById(R.id.rInst3);
        instruction4Layout     = findViewById(R.id.rInst4);
        topBufferText          = findViewById(R.id.tTopBuffer);
        option1Image           = findViewById(R.id.imageOption1);
        option2Image           = findViewById(R.id.imageOption2);
        option3Image           = findViewById(R.id.imageOption3);
        option4Image           = findViewById(R.id.imageOption4);
        answer1Icon            = findViewById(R.id.iAns1);
        answer2Icon            = findViewById(R.id.iAns2);
        answer3Icon            = findViewById(R.id.iAns3);
        answer4Icon            = findViewById(R.id.iAns4);
        listenIcon             = findViewById(R.id.bListen);
        listenBpIcon           = findViewById(R.id.bListenBP);
        wordText               = findViewById(R.id.tWord);
        questionImage          = findViewById(R.id.iQuestion);
        optionA                = findViewById(R.id.buttonA);
        optionB                = findViewById(R.id.buttonB);
        optionC                = findViewById(R.id.buttonC);
        optionD                = findViewById(R.id.buttonD);
        hintButton             = findViewById(R.id.bHint);
        sentenceText           = findViewById(R.id.tSentence);
        questionText           = findViewById(R.id.tQuestion);
        checkIcon              = findViewById(R.id.bCheck);
        cancelIcon             = findViewById(R.id.bCancel);

        // Loops over answerButtons.length so it stays in step with answerButtonIds, which has the
        // same twelve entries.
        for (int i=0; i<answerButtons.length; i++)
            answerButtons[i] = (Button)findViewById(answerButtonIds[i]);

        // Set background and text color based on darkMode status
        if (darkMode) {
            // Both branches set the same views and bars, so switching theme needs each view
            // changed in both.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
            wordText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            wordText.setTextColor(getResources().getColor(R.color.grey_3));
            sentenceText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            sentenceText.setTextColor(getResources().getColor(R.color.grey_3));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
            wordText.setBackgroundResource(R.drawable.a_text_wbx);
            wordText.setTextColor(getResources().getColor(R.color.grey_60));
            sentenceText.setBackgroundResource(R.drawable.a_text_wbx);
            sentenceText.setTextColor(getResources().getColor(R.color.grey_60));
        }

        // Set sound and answer icons
        soundsIcon.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(soundsOff), "drawable", getPackageName()));
        // Icon backgrounds are chosen by name at runtime; if the name has no drawable,
        // getIdentifier returns 0.
        answersIcon.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(answersOff), "drawable", getPackageName()));

        // Only phonetic languages get a romanization toggle; without one the icon is invisible and
        // gets no click listener, so the iTextFormat case cannot fire.
        if (usesPhonetics) {
            // Set text format icon
            if (appLanguage.equals("ar") || appLanguage.equals("hi"))
                textFormatIcon.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
            else
                textFormatIcon.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));

            textFormatIcon.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(romanOff), "drawable", getPackageName()));
            textFormatIcon.setOnClickListener(this);
        } else {
            textFormatIcon.setVisibility(View.INVISIBLE);
        }

        RelativeLayout scoreBar = findViewById(R.id.rScoreBar);
        scoreText = scoreBar.findViewById(R.id.tScoreText);
        scoreTotalText = scoreBar.findViewById(R.id.tTotal);
        scoreBarBackground = scoreBar.findViewById(R.id.tBkgd);

        // Set score bar width
        scoreBar.getLayoutParams().width = scoreBarWidth + 4;

        // Fill starts at answeredCount * scorePerBlock, which is 0 here; showAnswerDialog
        // recomputes it after each answer.
        scoreText.setVisibility(View.INVISIBLE);
        scoreBarBackground.setWidth(scoreBarWidth);
        scoreTotalText.setWidth(ThemeResources.scoreBarFill(answeredCount * scorePerBlock, scoreBarWidth, barPadding));

        // Set up the instruction views
        setTextViewHeight(instBufferText, 3 * horizontalMargin / 4);

        // Instruction views start hidden; showButtonInstruction fades in the first bubble when it
        // runs.
        instBufferText.setVisibility(View.INVISIBLE);
        instructionBubble.setVisibility(View.INVISIBLE);
        instruction2Layout.setVisibility(View.INVISIBLE);
        instruction3Layout.setVisibility(View.INVISIBLE);
        instruction4Layout.setVisibility(View.INVISIBLE);

        // Set topBufferText height
        setTextViewHeight(topBufferText, topBufferHeight);

        // Set the sizes of various elements for the application
        setTextViewHeight(wordText, optionSize);
        // The option images and their answer overlays share one size, so each overlay covers its
        // image exactly.
        setViewSize(questionImage, questionSize, questionSize);
        setViewSize(listenIcon, listenSize, listenSize);
        setViewSize(option1Image, optionSize, optionSize);
        setViewSize(option2Image, optionSize, optionSize);
        setViewSize(option3Image, optionSize, optionSize);
        setViewSize(option4Image, optionSize, optionSize);
        setViewSize(answer1Icon, optionSize, optionSize);
        setViewSize(answer2Icon, optionSize, optionSize);
        setViewSize(answer3Icon, optionSize, optionSize);
        setViewSize(answer4Icon, optionSize, optionSize);
        // The layout params are changed after requestLayout in the same pass, before the next
        // layout runs, so the new heights are applied.
        optionA.requestLayout();
        optionA.getLayoutParams().height = buttonHeight;
        optionB.requestLayout();
        optionB.getLayoutParams().height = buttonHeight;
        optionC.requestLayout();
        optionC.getLayoutParams().height = buttonHeight;
        optionA.setGravity(Gravity.CENTER);
        optionB.setGravity(Gravity.CENTER);
        optionC.setGravity(Gravity.CENTER);
        // Every drill and button control starts hidden; the switch below shows the ones the word
        // type needs.
        hintButton.setVisibility(View.GONE);
        sentenceText.setVisibility(View.GONE);
        questionText.setVisibility(View.GONE);
        checkIcon.setVisibility(View.GONE);
        cancelIcon.setVisibility(View.GONE);
        listenBpIcon.setVisibility(View.GONE);

        // Hides all twelve answer buttons; only the type 3 branch shows them again.
        for (int i=0; i<answerButtonIds.length; i++)
            answerButtons[i].setVisibility(View.GONE);

        // Text sizes depend on largeLayout, usesPhonetics and romanOff, so this runs again when
        // romanization is toggled.
        updateTextSizes();

        // Set padding for the scroll view
        int paddingLeft = scrollView.getPaddingLeft();
        int paddingTop = scrollView.getPaddingTop();
        int paddingRight = scrollView.getPaddingRight();
        int paddingBottom = scrollView.getPaddingBottom();
        // Hands the listener the scroll view's padding as read before any insets apply, so later
        // insets add to the original values.
        PaddingInsetsListener params = new PaddingInsetsListener(
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom,
                8);
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, params);

        // Layout for lessons
        switch (wordType) {
            // Types 4 and 2 share one layout for phase 1: the word text, two images and the listen
            // icon.
            case 4:
            case 2:
                // Image choice rounds (phase 1)
                hideQuestionViews();
                questionImage.setVisibility(View.GONE);
                optionA.setVisibility(View.GONE);
                optionB.setVisibility(View.GONE);
                optionC.setVisibility(View.GONE);
                optionD.setVisibility(View.GONE);
                hintButton.setVisibility(View.GONE);
                sentenceText.setVisibility(View.GONE);
                checkIcon.setVisibility(View.GONE);
                cancelIcon.setVisibility(View.GONE);

                for (int i = 0; i < answerButtonIds.length; i++)
                    answerButtons[i].setVisibility(View.GONE);

                wordText.setVisibility(View.VISIBLE);
                option1Image.setVisibility(View.VISIBLE);
                option2Image.setVisibility(View.VISIBLE);
                listenIcon.setVisibility(View.VISIBLE);
                break;

            // The drill sets phase 4 before any question loads, so setOptionsEnabled and
            // loadCurrentQuestion treat it as the drill.
            case 3:
                // Word button drill (phase 4)
                phase = 4;
                option1Image.setVisibility(View.GONE);
                option2Image.setVisibility(View.GONE);
                hideQuestionViews();

                questionImage.setVisibility(View.GONE);
                optionA.setVisibility(View.GONE);
                optionB.setVisibility(View.GONE);
                optionC.setVisibility(View.GONE);
                optionD.setVisibility(View.GONE);
                hideAnswerImages();
                // The drill needs no top buffer, so its height drops to 0.
                setTextViewHeight(topBufferText, 0);

                hintButton.setVisibility(View.VISIBLE);
                sentenceText.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.VISIBLE);
                cancelIcon.setVisibility(View.VISIBLE);

                // All twelve answer buttons are shown in the drill only.
                for (int i = 0; i < answerButtons.length; i++)
                    answerButtons[i].setVisibility(View.VISIBLE);

                // showInstructionIfNeeded returns at once unless wordType is 4, so for this type
                // the call shows nothing.
                modeCode = "BP";
                showInstructionIfNeeded();
                break;
        }

        // Load the first question
        loadCurrentQuestion();

        // Set onClickListeners for UI elements
        goBackIcon.setOnClickListener(this);
        soundsIcon.setOnClickListener(this);
        answersIcon.setOnClickListener(this);
        listenIcon.setOnClickListener(this);
        option1Image.setOnClickListener(this);
        option2Image.setOnClickListener(this);
        option3Image.setOnClickListener(this);
        option4Image.setOnClickListener(this);
        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
        optionC.setOnClickListener(this);

        // Type 4 shows the instruction or button bubble for modeCode "CI"; other word types skip
        // it inside the method.
        showInstructionIfNeeded();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh pool is built on each resume because onPause releases the previous one; with one
        // stream only one sound plays at a time.
        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).setMaxStreams(1).build();
        // Gets load-complete callbacks for this pool.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 2));
        // These two IDs are reassigned on every resume because IDs belong to the pool that loaded
        // them.
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId   = soundPool.load(this, R.raw.a_wrong, 1);

        // Sized to the word list so positions line up with wordIds.
        soundIds = new int[shuffledItems.size()];

        // load word sounds for types 4 and 2
        if (wordType == 4 ||
            wordType == 2) {
            // Looks up each item's "a" value as a raw resource name; getIdentifier returns 0 when
            // there is none, and that slot keeps 0, which the listen button then reports with a
            // toast.
            for (int i = 0; i < shuffledItems.size(); i++) {
                if (shuffledItems.size() > 0 && this.getResources().getIdentifier(((HashMap<String, String>)shuffledItems.get(i)).get("a"),"raw",this.getPackageName()) != 0)
                    soundIds[i] = soundPool.load(this, this.getResources().getIdentifier(((HashMap<String, String>)shuffledItems.get(i)).get("a"),"raw",this.getPackageName()),1);
            }
        }

        // The forward transition helper runs only on Android 14 (API 34) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            TransitionHelper.animateForwardChooseImage(this);
    }

    @Override
    public final void onPause() {
        // Null check and reset let onPause run safely twice and let the listen button see that no
        // pool exists.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    // Called when the user presses android back.
    @Override
    public final void onBackPressed() {
        // While the game runs, back opens the menu; after the last round it leaves after a delay
        // instead.
        if (!finishing) {
            if (!dialogShowing) {
                // Set before building the dialog so a second back press or a toast cannot open
                // another dialog on top.
                dialogShowing = true;

                // Inflate the layout of the back menu dialog
                View backMenuLayout = getLayoutInflater().inflate(R.layout.d_back_menu, null);

                // Reference the views in the layout
                RelativeLayout dialogLayout = (RelativeLayout)backMenuLayout.findViewById(R.id.rLayoutB);
                ImageView menuButton = (ImageView)backMenuLayout.findViewById(R.id.bMenu);
                ImageView dismissButton = (ImageView)backMenuLayout.findViewById(R.id.bDismissB);

                // Set the dialog layout to dark mode if required
                if (darkMode) {
                    dialogLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                }

                // Create a new AlertDialog with the inflated layout
                backMenuDialog = new AlertDialog.Builder(this).create();
                // Not cancelable, so back or an outside tap will not dismiss it; only its two
                // buttons can.
                backMenuDialog.setCancelable(false);
                backMenuDialog.setView(backMenuLayout);

                // Set the background of the dialog to be transparent
                backMenuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                // Set the animation for the dialog
                backMenuDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                // Show the dialog
                backMenuDialog.show();

                // Set click listeners for the menu button and the dismiss button
                menuButton.setOnClickListener(new ButtonClickListener(this, 1));
                // Codes 1 and 2 tell the shared listener which back-menu button it is serving.
                dismissButton.setOnClickListener(new ButtonClickListener(this, 2));
            }
        } else {
            // The game is over: leave the activity after a delay
            Handler handler = new Handler();
            // Runs task 0 after backDelay (1200 ms) on this thread's looper.
            handler.postDelayed(new ChooseImageTask(this, 0), backDelay);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view whose listener was set in onCreate; an unmatched id falls to
        // default and does nothing.
        switch(v.getId()) {

            case R.id.iGoBack:
                onBackPressed();
                break;

            // Toggle sounds on/off
            case R.id.iSounds:
                // onCreate reads sounds_off with default true.
                soundsOff = !soundsOff;
                // The new value is saved at once so the next screen reads it; the icon and the
                // toast text use the same flag.
                savePreference(this.getString(R.string.sounds_off), soundsOff);
                soundsIcon.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(soundsOff), "drawable", getPackageName()));

                // Show toast dialog message for sounds on/off
                showToastDialog(buildAnswerText(getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())), soundsOff));
                // The toast shows only when no other dialog is up, because showToastDialog checks
                // dialogShowing.
                break;

            // Toggle romanization on/off
            case R.id.iTextFormat:
                romanOff = !romanOff;
                savePreference(this.getString(R.string.roman_off), romanOff);
                textFormatIcon.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(romanOff), "drawable", getPackageName()));

                // Show toast dialog message for show roman on/off
                showToastDialog(buildAnswerText(getString(getResources().getIdentifier("is_rom_" + keyLanguage, "string", getPackageName())), romanOff));

                // Text sizes depend on romanOff, so they are recomputed before the text is
                // redrawn.
                updateTextSizes();
                // Phase 3 shows text on the buttons; in every other phase the word text is
                // redrawn, as showWord and showButtonLabels apply the same phonetic rule.
                if (phase == 3) {
                    // In phase 3, update the button labels
                    showButtonLabels();
                } else {
                    // In other phases, show the sentence
                    showWord();
                }
                break;

            case R.id.iAnswers:
                // The new value affects the next call to showAnswerDialog, not a dialog already
                // open.
                answersOff = !answersOff;
                savePreference(this.getString(R.string.answers_off), answersOff);
                answersIcon.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(answersOff), "drawable", getPackageName()));

                // Show toast dialog message for show answers on/off
                showToastDialog(buildAnswerText(getString(getResources().getIdentifier("is_sa_" + keyLanguage, "string", getPackageName())), answersOff));
                break;

            // Image views map to choice indexes 0 to 3 in order; options 3 and 4 are visible only
            // from phase 2.
            case R.id.imageOption1:
                onImageOptionSelected(0);
                break;

            case R.id.imageOption2:
                onImageOptionSelected(1);
                break;

            case R.id.imageOption3:
                onImageOptionSelected(2);
                break;

            case R.id.imageOption4:
                onImageOptionSelected(3);
                break;

            case R.id.bListen:
                // Plays nothing until soundReady is true or while the pool is released between
                // onPause and onResume.
                if (this.soundReady) {
                    if (soundPool != null) {
                        // Relies on currentWord being in wordIds; if indexOf returns -1 the array
                        // read throws ArrayIndexOutOfBoundsException.
                        int index = wordIds.indexOf(currentWord);
                        int id    = soundIds[index];
                        // A 0 id means no sound was loaded for that word, so a contact message
                        // appears instead.
                        if (id != 0) {
                            soundPool.play(id, 1.0F, 1.0F, 0, NO_LOOP, 1.0F);
                        } else {
                            Toast.makeText(getApplicationContext(), this.getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;

            // Buttons A, B and C map to choice indexes 0, 1 and 2, matching the labels set by
            // showButtonLabels.
            case R.id.buttonA:
                onButtonOptionSelected(0, optionA);
                break;

            case R.id.buttonB:
                onButtonOptionSelected(1, optionB);
                break;

            case R.id.buttonC:
                onButtonOptionSelected(2, optionC);
                break;

            default:
                break;
        }
    }

    // Helpers //

    // Image option (phases 1 and 2)
    public final void onImageOptionSelected(int chosen) {
        // Disables the options first so another tap cannot score the same round twice.
        setOptionsEnabled(false);
        lastAnswerCorrect = false;

        // Score rises only on a match; feedbackImageName picks the drawable showAnswerDialog
        // shows.
        if (chosen == currentRound.answerIndex) {
            lastAnswerCorrect = true;
            feedbackImageName = "a_bunnysml";
            score++;
        } else {
            feedbackImageName = "a_bunnysad";
        }

        // Mark the correct option
        final int ci = currentRound.answerIndex;
        // The correct choice is always marked; any answerIndex above 2 falls to the fourth
        // overlay.
        if (ci == 0) { answer1Icon.setBackgroundResource(R.drawable.a_quiz_correct); answer1Icon.setVisibility(View.VISIBLE); }
        else if (ci == 1) { answer2Icon.setBackgroundResource(R.drawable.a_quiz_correct); answer2Icon.setVisibility(View.VISIBLE); }
        else if (ci == 2) { answer3Icon.setBackgroundResource(R.drawable.a_quiz_correct); answer3Icon.setVisibility(View.VISIBLE); }
        else              { answer4Icon.setBackgroundResource(R.drawable.a_quiz_correct); answer4Icon.setVisibility(View.VISIBLE); }

        // Mark the tapped option if wrong
        if (!lastAnswerCorrect) {
            // On a wrong answer the tapped overlay gets the wrong mark, so both choices stay
            // visible.
            if (chosen == 0) { answer1Icon.setBackgroundResource(R.drawable.a_quiz_wrong); answer1Icon.setVisibility(View.VISIBLE); }
            else if (chosen == 1) { answer2Icon.setBackgroundResource(R.drawable.a_quiz_wrong); answer2Icon.setVisibility(View.VISIBLE); }
            else if (chosen == 2) { answer3Icon.setBackgroundResource(R.drawable.a_quiz_wrong); answer3Icon.setVisibility(View.VISIBLE); }
            else                  { answer4Icon.setBackgroundResource(R.drawable.a_quiz_wrong); answer4Icon.setVisibility(View.VISIBLE); }
        }

        // For picture rounds the word list gets the question body, the subtexts the question
        // prompt and the texts the prompt of the chosen image.
        answerWords    += currentRound.question.body + "xz";
        answerSubtexts += currentRound.question.prompt + "xz";
        answerTexts    += currentRound.choices.get(chosen).prompt + "xz";

        showAnswerDialog();
    }

    // Button option (phase 3)
    public final void onButtonOptionSelected(int chosen, Button button) {
        // Same lock-then-score order as the picture handler.
        setOptionsEnabled(false);
        lastAnswerCorrect = false;

        // The tapped button turns to the correct style on a match; otherwise it gets the wrong
        // style and the correct one is highlighted too.
        if (chosen == currentRound.answerIndex) {
            lastAnswerCorrect = true;
            feedbackImageName = "a_bunnysml";
            button.setBackgroundResource(R.drawable.a_multi_o4);
            score++;
        } else {
            feedbackImageName = "a_bunnysad";
            button.setBackgroundResource(R.drawable.a_multi_p4);
            final int ci = currentRound.answerIndex;
            // Only indexes 0 to 2 have a button, so an answerIndex of 3 highlights none.
            if (ci == 0) optionA.setBackgroundResource(R.drawable.a_multi_o4);
            else if (ci == 1) optionB.setBackgroundResource(R.drawable.a_multi_o4);
            else if (ci == 2) optionC.setBackgroundResource(R.drawable.a_multi_o4);
        }

        // Button rounds store the prompt in answerWords and the bodies in the other two strings.
        answerWords   += currentRound.question.prompt + "xz";
        // The phonetic line is added only when usesPhonetics is set and romanOff is false.
        // showWord and showButtonLabels use the same rule.
        if (usesPhonetics && !romanOff) {
            answerSubtexts += currentRound.question.body + "\n" + currentRound.question.phonetic + "xz";
            answerTexts    += currentRound.choices.get(chosen).body + "\n" + currentRound.choices.get(chosen).phonetic + "xz";
        } else {
            answerSubtexts += currentRound.question.body + "xz";
            answerTexts    += currentRound.choices.get(chosen).body + "xz";
        }

        showAnswerDialog();
    }

    /**
     * Adds the phonetic line under the body only when both usesPhonetics and not romanOff hold.
     */
    public final void showWord() {
        if (usesPhonetics && !romanOff) {
            wordText.setText(currentRound.question.body + "\n" + currentRound.question.phonetic);
        } else {
            wordText.setText(currentRound.question.body);
        }
    }

    /**
     * Reads choices 0 to 2, so each button round needs at least three choices.
     */
    public final void showButtonLabels() {
        if (usesPhonetics && !romanOff) {
            optionA.setText(currentRound.choices.get(0).body + "\n" + currentRound.choices.get(0).phonetic);
            optionB.setText(currentRound.choices.get(1).body + "\n" + currentRound.choices.get(1).phonetic);
            optionC.setText(currentRound.choices.get(2).body + "\n" + currentRound.choices.get(2).phonetic);
        } else {
            optionA.setText(currentRound.choices.get(0).body);
            optionB.setText(currentRound.choices.get(1).body);
            optionC.setText(currentRound.choices.get(2).body);
        }
    }

    // Grey out/activate the option widgets for whichever phase is showing
    public final void setOptionsEnabled(boolean on) {
        // Only the controls of the current phase change; views of other phases keep their state.
        if (phase == 1 || phase == 2) {
            option1Image.setEnabled(on);
            option2Image.setEnabled(on);
            option3Image.setEnabled(on);
            option4Image.setEnabled(on);
            listenIcon.setEnabled(on);
        } else if (phase == 3) {
            optionA.setEnabled(on);
            optionB.setEnabled(on);
            optionC.setEnabled(on);
        } else if (phase == 4) {
            checkIcon.setEnabled(on);
            cancelIcon.setEnabled(on);
        }
    }

    /**
     * Static so helper classes holding the activity can advance it; each call moves on one round.
     */
    public static void advanceRound(VCChooseImage activity) {
        activity.roundIndex++;

        if (activity.wordType == 4) {
            // Round 10 ends type 4: 3 two-image rounds, then 4 four-image rounds from index 3,
            // then 3 button rounds from index 7.
            if (activity.roundIndex != 10) {
                // Phase changes happen before loadCurrentQuestion, which fills views by phase.
                if (activity.roundIndex == 3) {
                    // show four images (phase 2)
                    activity.phase = 2;
                    setTextViewHeight(activity.topBufferText, activity.smallTopHeight);
                    activity.option3Image.setVisibility(View.VISIBLE);
                    activity.option4Image.setVisibility(View.VISIBLE);
                } else if (activity.roundIndex == 7) {
                    // start multiple-choice buttons phase (phase 3)
                    activity.phase = 3;
                    activity.option1Image.setVisibility(View.GONE);
                    activity.option2Image.setVisibility(View.GONE);
                    activity.hideQuestionViews();
                    activity.showMultipleChoiceMode();
                }

                activity.loadCurrentQuestion();
            } else {
                activity.finishing = true;
                activity.onBackPressed();
            }
        } else if (activity.wordType == 2) {
            // Type 2 ends at round 20: 4 two-image rounds, 8 four-image rounds from index 4, then
            // 8 button rounds from index 12.
            if (activity.roundIndex != 20) {
                // show four images (phase 2)
                if (activity.roundIndex == 4) {
                    activity.phase = 2;
                    setTextViewHeight(activity.topBufferText, activity.smallTopHeight);
                    activity.option3Image.setVisibility(View.VISIBLE);
                    activity.option4Image.setVisibility(View.VISIBLE);
                } else if (activity.roundIndex == 12) {
                    // start multiple-choice buttons phase (phase 3)
                    activity.phase = 3;
                    activity.option1Image.setVisibility(View.GONE);
                    activity.option2Image.setVisibility(View.GONE);
                    activity.hideQuestionViews();
                    activity.showMultipleChoiceMode();
                }

                activity.loadCurrentQuestion();
            } else {
                activity.finishing = true;
                activity.onBackPressed();
            }
        } else if (activity.wordType == 3) {
            // The drill counts items instead of rounds and ends when drillCount reaches 12.
            activity.drillCount++;
            if (activity.drillCount == 12) {
                activity.finishing = true;
                activity.onBackPressed();
            } else {
                activity.loadCurrentQuestion();
            }
        }
    }

    // Lets helper classes run the default back behaviour
    public static void callSuperBackPressed(VCChooseImage activity) {
        // Lets other classes reach Activity.onBackPressed without going through this class's
        // override, which would show the menu again.
        activity.superBackPressed();
    }

    public final String buildAnswerText(String translation, boolean on) {
        // Builds "translation: " plus the on or off string for keyLanguage, looked up by name from
        // ThemeResources.onOffStringName.
        return translation + ": " + this.getString(this.getResources().getIdentifier(ThemeResources.onOffStringName(keyLanguage, on), "string", this.getPackageName()));
    }

    public final void showToastDialog(String message) {
        // Skipped while another dialog is up, so a toggle during the back menu changes the setting
        // but shows no toast.
        if (!dialogShowing) {
            dialogShowing = true;

            android.view.View toastLayout = getLayoutInflater().inflate(R.layout.d_toast, null);
            TextView textView = (TextView)toastLayout.findViewById(R.id.toast_text);
            textView.setText(message);

            toastDialog = new AlertDialog.Builder(this).create();
            toastDialog.setCancelable(false);
            toastDialog.setView(toastLayout);
            toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            toastDialog.show();
            Handler handler = new Handler();
            // Task 4 runs after 1000 ms.
            handler.postDelayed(new ChooseImageTask(this, 4), 1000);
        }
    }

    /**
     * Hides the word text, the third and fourth images and the listen icon together; option1Image
     * and option2Image are hidden separately where needed.
     */
    public final void hideQuestionViews() {
        wordText.setVisibility(View.GONE);
        option3Image.setVisibility(View.GONE);
        option4Image.setVisibility(View.GONE);
        listenIcon.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps the overlays' space, so the images under them do not move.
     */
    public final void hideAnswerImages() {
        answer1Icon.setVisibility(View.INVISIBLE);
        answer2Icon.setVisibility(View.INVISIBLE);
        answer3Icon.setVisibility(View.INVISIBLE);
        answer4Icon.setVisibility(View.INVISIBLE);
    }

    public final void loadCurrentQuestion() {
        // Reads rounds at roundIndex; currentWord is the id the listen button looks up in wordIds.
        currentRound = (ShuffledChoice) rounds.get(roundIndex);
        currentWord = currentRound.question.id;

        // Phase 1 fills two images, phase 2 four and phase 3 the question image and buttons; phase
        // 4 only changes currentRound and then enables the check and cancel icons.
        if (phase == 1) {
            hideAnswerImages();
            showWord();
            // Choice prompts are drawable names; an unknown name gives id 0, which clears the
            // background.
            option1Image.setBackgroundResource(this.getResources().getIdentifier(currentRound.choices.get(0).prompt, "drawable", this.getPackageName()));
            option2Image.setBackgroundResource(this.getResources().getIdentifier(currentRound.choices.get(1).prompt, "drawable", this.getPackageName()));
        } else if (phase == 2) {
            hideAnswerImages();
            showWord();
            option1Image.setBackgroundResource(this.getResources().getIdentifier(currentRound.choices.get(0).prompt, "drawable", this.getPackageName()));
            option2Image.setBackgroundResource(this.getResources().getIdentifier(currentRound.choices.get(1).prompt, "drawable", this.getPackageName()));
            option3Image.setBackgroundResource(this.getResources().getIdentifier(currentRound.choices.get(2).prompt, "drawable", this.getPackageName()));
            option4Image.setBackgroundResource(this.getResources().getIdentifier(currentRound.choices.get(3).prompt, "drawable", this.getPackageName()));
        } else if (phase == 3) {
            // In phase 3 the question prompt is the image and the three buttons go back to the
            // neutral style from the last answer.
            questionImage.setBackgroundResource(this.getResources().getIdentifier(currentRound.question.prompt, "drawable", this.getPackageName()));
            showButtonLabels();
            optionA.setBackgroundResource(R.drawable.a_multi_b4);
            optionB.setBackgroundResource(R.drawable.a_multi_b4);
            optionC.setBackgroundResource(R.drawable.a_multi_b4);
        }
        // Enables again the options disabled when the last answer was tapped.
        setOptionsEnabled(true);
    }

    // Save a boolean setting in prefs_string
    public final void savePreference(String key, boolean value) {
        // Refreshes prefs, then apply writes the value in the background without blocking the UI
        // thread.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void setViewSize(ImageView icon, int height, int width) {
        // Size is set on the existing layout params, so the view must already have them, as views
        // from the inflated layout do.
        icon.requestLayout();
        icon.getLayoutParams().height = height;
        icon.getLayoutParams().width  = width;
    }

    public static void setTextViewHeight(TextView textView, int height) {
        // Changes only the height; width stays as the layout gave it.
        textView.requestLayout();
        textView.getLayoutParams().height = height;
    }

    public final void updateTextSizes() {
        // Sizes are in dp, so they scale with screen density.
        wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, WordData.wordTextSize(largeLayout, usesPhonetics, romanOff));

        int textSize = WordData.optionTextSize(largeLayout, usesPhonetics, romanOff);
        optionA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        optionB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        optionC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    public final void showAnswerDialog() {
        // The wait before task 3 depends on answersOff.
        long ms = ThemeResources.answerDelay(answersOff);

        // Task 3 is only scheduled when soundsOff is false
        if (!soundsOff) {
            // Task 3 is posted only when sounds are on.
            Handler handler = new Handler();
            handler.postDelayed(new ChooseImageTask(this, 3), ms);
        }

        // Update score
        answeredCount++;
        // Bar fill is answeredCount times scorePerBlock: with 36 per block, the third answer gives
        // 108.
        scoreBarBackground.setWidth(scoreBarWidth);
        scoreTotalText.setWidth(ThemeResources.scoreBarFill(answeredCount * scorePerBlock, scoreBarWidth, barPadding));

        // When answersOff is true, no dialog is built and task 1 runs after backDelay. Otherwise
        // the answer dialog is built and task 2 runs after backDelay.
        if (!answersOff) {
            // The dialog is built here but this method never calls show(); it is kept in
            // imageAnswerDialog for task 2, posted after backDelay.
            View answerLayout = getLayoutInflater().inflate(R.layout.d_answer_image_text, null);

            RelativeLayout layout =  (RelativeLayout)answerLayout.findViewById(R.id.rLayoutD);
            ImageView displayImage = (ImageView)answerLayout.findViewById(R.id.iDisplayD);
            ImageView promptImage =  (ImageView)answerLayout.findViewById(R.id.iImageD);
            TextView textView =      (TextView)answerLayout.findViewById(R.id.tTextD);
            ImageView dismissButton = (ImageView)answerLayout.findViewById(R.id.bDismissD);

            // Dark mode only changes backgrounds and text color; the layout stays the same.
            if (darkMode) {
                layout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                displayImage.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                textView.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                textView.setTextColor(this.getResources().getColor(R.color.grey_3));
            }

            if (largeLayout) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            }

            // Set display panel size of images in the dialog
            setViewSize(promptImage, optionSize, optionSize);
            // feedbackImageName was set by the answer handler just before this call.
            displayImage.setImageResource(getResources().getIdentifier(feedbackImageName, "drawable", getPackageName()));
            promptImage.setBackgroundResource(getResources().getIdentifier(currentRound.question.prompt, "drawable", getPackageName()));

            // body, phonetic and unit all pass through Html.fromHtml, so markup characters in them
            // are read as HTML. The unit goes on its own grey line.
            String unitHtml = "<br><font color='#999999'>" + currentRound.question.unit + "</font>";
            // body, phonetic and unit go through Html.fromHtml, so markup characters in them are
            // read as HTML.
            String body = currentRound.question.body;

            // Same phonetic rule as showWord: the phonetic line is added only when usesPhonetics
            // and not romanOff.
            if (usesPhonetics && !romanOff) {
                textView.setText(Html.fromHtml(body + "<br>" + currentRound.question.phonetic + unitHtml), TextView.BufferType.SPANNABLE);
            } else {
                textView.setText(Html.fromHtml(body + unitHtml), TextView.BufferType.SPANNABLE);
            }

            // Display custom dialog
            imageAnswerDialog = new AlertDialog.Builder(this).create();
            // Not cancelable, so the dismiss button or a later task must close it.
            imageAnswerDialog.setCancelable(false);
            imageAnswerDialog.setView(answerLayout);
            imageAnswerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Handler handler = new Handler();
            handler.postDelayed(new ChooseImageTask(this, 2), backDelay);

            // Code 3 tells the shared listener this is the answer dialog's dismiss button.
            dismissButton.setOnClickListener(new ButtonClickListener(this, 3));
        } else {
            // With answers off no dialog is built and task 1 runs after the same backDelay.
            Handler handler = new Handler();
            handler.postDelayed(new ChooseImageTask(this, 1), backDelay);
        }
    }

    public final void showInstructionIfNeeded() {
        // Only word type 4 shows instructions; for other types this method does nothing.
        if (wordType == 4) {
            prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
            String prefKey = ThemeResources.instructionCountKey(modeCode);
            // Each modeCode has its own counter, so "CI" and "MC" instructions are counted
            // separately.
            int timesShown = prefs.getInt(prefKey, 0);

            // Shown while the count is below 2, so each mode's instruction appears on its first
            // two runs.
            if (timesShown < 2) {
                String image = ThemeResources.instructionImageName(modeCode, appLanguage);
                String text = ThemeResources.instructionTextName(modeCode, keyLanguage);

                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(prefKey, timesShown + 1);
                // commit writes synchronously, so the raised count is stored before the dialog
                // shows.
                editor.commit();

                View instructionLayout = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);

                RelativeLayout layout = instructionLayout.findViewById(R.id.rLayoutI);
                ImageView instructionImage = instructionLayout.findViewById(R.id.iInst);
                TextView instructionText = instructionLayout.findViewById(R.id.tInst);
                ImageView dismissButton = instructionLayout.findViewById(R.id.bDismissI);

                if (darkMode) {
                    layout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                    instructionText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                    instructionText.setTextColor(this.getResources().getColor(R.color.grey_3));
                }

                if (largeLayout) {
                    instructionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                }

                instructionImage.setBackgroundResource(getResources().getIdentifier(image, "drawable", getPackageName()));
                instructionText.setText(getString(getResources().getIdentifier(text, "string", getPackageName())));

                instructionDialog = new AlertDialog.Builder(this).create();
                instructionDialog.setCancelable(false);
                instructionDialog.setView(instructionLayout);
                instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                instructionDialog.show();

                dismissButton.setOnClickListener(new ButtonClickListener(this, 4));
            } else {
                // After two showings of the mode instruction, the button bubble is offered
                // instead.
                showButtonInstruction();
            }
        }
    }

    public final void showMultipleChoiceMode() {
        // Shrinks the top buffer and clears the image overlays before showing the question image
        // and three buttons.
        setTextViewHeight(topBufferText, smallTopHeight);
        hideAnswerImages();

        questionImage.setVisibility(View.VISIBLE);
        optionA.setVisibility(View.VISIBLE);
        optionB.setVisibility(View.VISIBLE);
        optionC.setVisibility(View.VISIBLE);

        // Show instructions for the new layout
        modeCode = "MC";
        // Sets modeCode to "MC" first so its own counter and instruction are used.
        showInstructionIfNeeded();
    }

    public final void showButtonInstruction() {
        String key = "BUTTON_INST_CTX";
        // Reads the count through prefs before prefs is refreshed, then stores the raised value on
        // every call.
        int haveSeen = prefs.getInt(key, 0) + 1;
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, haveSeen);
        editor.commit();

        // Stored 0 becomes 1 and the bubble shows; from then on the count is 2 or more and it
        // never shows again.
        if (haveSeen < 2) {
            String text = getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName()))
                    + "\n" + getString(getResources().getIdentifier("is_on_" + keyLanguage, "string", getPackageName()))
                    + "/" + getString(getResources().getIdentifier("is_off_" + keyLanguage, "string", getPackageName()));

            // Starts fully transparent but visible so the animation can fade it in.
            instructionBubble.setAlpha(0);
            instructionBubble.setVisibility(View.VISIBLE);
            instructionBubble.setBackgroundResource(R.drawable.a_bkgd_bubble_l);
            ((TextView)instructionBubble.findViewById(R.id.tInst)).setText(text);

            ImageView exitButton = instructionBubble.findViewById(R.id.bExit);
            // Brought to the front so the bubble sits above the quiz views.
            instructionBubble.bringToFront();

            // setListener(null) clears any listener left on this view's animator from an earlier
            // animation.
            instructionBubble.animate()
                    .alpha(1f)
                    .setDuration(fadeDuration)
                    .setListener(null);

            // Code 5 tells the shared listener this is the bubble's exit button.
            exitButton.setOnClickListener(new ButtonClickListener(this, 5));
        }
    }

    /**
     * Private bridge to Activity.onBackPressed, reached from outside through callSuperBackPressed.
     */
    private void superBackPressed() {
        super.onBackPressed();
    }

}
