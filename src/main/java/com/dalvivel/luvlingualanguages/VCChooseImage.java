/*
 * Runs one picture-vocabulary quiz round. onCreate reads stored preferences and intent extras,
 * loads and shuffles the word set, splits it into question groups in itemList and sizes the views
 * from the screen metrics. updateQuestion draws itemList[itemIndex] in the layout chosen by
 * quizState; a click on an option image or button scores the answer and calls showAnswerFeedback,
 * and the static advanceState moves itemIndex on and switches quizState at fixed indices until the
 * round is finished. onResume builds the SoundPool and per-word sound ids, and onPause releases
 * them. The toggle icons save their booleans to the "prefs_string" preferences, and dialogShowing
 * is shared by the toast and the back dialog so neither opens while the flag is set.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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

import course.ActivityClickListener;
import course.CardGrouper;
import course.CourseCallback;
import course.CourseDataLoader;
import course.DelayedRunnable;
import course.PrefsUtil;
import course.SoundLoadListener;
import course.WordCard;

import f2.AdManager;

import helpers.DisplayHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import support.AppUtils;

import adrequest.AdRequest;
import c.AdRequestConfig;

/**
 * Acts as the click listener for every view registered at the end of onCreate, so all taps on
 * those views arrive in the single onClick switch.
 */
public class VCChooseImage extends Activity implements View.OnClickListener {
    /**
     * Kept parallel to buttonIds: buttons[i] is filled from buttonIds[i] in onCreate. The grid is
     * made visible only when wordType is 3.
     */
    public final Button[] buttons = new Button[12];
    public final int[] buttonIds = {
            R.id.button1, R.id.button2, R.id.button3,
            R.id.button4, R.id.button5, R.id.button6,
            R.id.button7, R.id.button8, R.id.button9,
            R.id.button10, R.id.button11, R.id.button12
    };
    public RelativeLayout instructionLayout1, instructionLayout2, instructionLayout3, instructionLayout4;
    public ImageView goBackImage, answersToggle, questionImage, checkImage, cancelImage, soundsToggle;
    public ImageView textFormatToggle, answerImage1, answerImage2, answerImage3, answerImage4;
    public ImageView optionImage1, optionImage2, optionImage3, optionImage4, listenButton;
    /**
     * Read only in onBackPressed; when it is null there, the finish path calls onBackPressed again
     * instead of showing an ad.
     */
    public AdManager interstitialHelper;
    public Button optionButtonA, optionButtonB, optionButtonC, optionButtonD, hintButton;
    public TextView wordText, sentenceText, instructionBuffer, scoreText, totalText, scoreBackground, topText;
    public AlertDialog toastDialog, backDialog;
    public AlertDialog answerDialog, instructionDialog;
    /**
     * finished is set only by advanceState at the end of a round and changes onBackPressed from
     * showing a confirmation dialog to leaving. dialogShowing blocks both showToast and the back
     * dialog while it is true.
     */
    public boolean finished, dialogShowing, showPhonetics, largeLayout, adShown, answeredCorrect;
    public boolean answersHidden, darkMode, soundsOff, romanHidden, listenEnabled, dalvivelUser;
    /**
     * The three answerText strings start empty and grow by one entry per answered question, each
     * ending in "xz". imageName holds the mascot drawable name picked by correctness, which
     * showAnswerFeedback then displays.
     */
    public String currentWord, languageCode, imageName, answerText1 = "", answerText2 = "", answerText3 = "";
    public String setName, keyLanguage, courseKey, instructionType;
    /**
     * progress counts answered questions and, times itemWidth, sets the filled part of the score
     * bar. barWidth is the full bar: one itemWidth segment per question in grandTotal plus
     * paddingWidth.
     */
    public int barWidth, unitWidth, levelNo, score, progress, itemWidth, setNo, paddingWidth;
    public int wordType, grandTotal, itemHeight, questionHeight, topTextHeight;
    /**
     * itemIndex selects the current group in itemList. answeredCount is advanced only for wordType
     * 3, which ends after 12 answers instead of at an itemIndex value.
     */
    public int listenSize, buttonHeight, topMargin, spareSize, itemIndex, answeredCount;
    public int correctSoundId, wrongSoundId;
    public SharedPreferences prefs;
    /**
     * shuffledItems, wordList and soundIds share one order: wordList[i] is the "i" value of
     * shuffledItems[i], and soundIds[i] is the sound loaded for that same entry.
     */
    public ArrayList shuffledItems, itemList, wordList;
    public CardGrouper currentItem;
    public SoundPool soundPool;
    public int[] soundIds;
    /**
     * 1 shows a word with two images, 2 a word with four images, 3 a picture with three text
     * buttons, and 4 the twelve-button grid used by wordType 3.
     */
    public int quizState = 1;
    public ScrollView scrollView;
    /**
     * Delay before the posted runnables in showAnswerFeedback and onBackPressed. The ad branch of
     * onBackPressed lowers it from 1200 to 300 ms.
     */
    public long delayMs = 1200;
    public final long fadeDuration = 500L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageCode = getString(R.string.app_language);
        showPhonetics = DisplayHelper.showPhonetics(getString(R.string.uses_phonetics));
        // The same file name, "prefs_string", is reopened in saveToggle, showInstructionDialog and
        // showInstructionBubble, so all toggles and counters share one store.
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        answersHidden = prefs.getBoolean(getString(R.string.answers_off), false);
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        // Defaults to true, so sounds start off until the user turns them on and the value is
        // saved.
        soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        romanHidden = prefs.getBoolean(getString(R.string.roman_off), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        dalvivelUser = prefs.getBoolean("DALVIVEL", false);
        courseKey = prefs.getString(getString(R.string.key_ct), "CourseV3");

        instructionType = "CI";
        String tempDataFolder, randomList;
        Bundle extras = getIntent().getExtras();
        // When there are no extras, each field here keeps its Java default, so grandTotal stays 0
        // and levelNo and setNo stay 0.
        if (extras != null) {
            grandTotal = extras.getInt(getString(R.string.grand_total), 0);
            levelNo = extras.getInt(getString(R.string.levelno), 1);
            score = extras.getInt(getString(R.string.score), 0);
            setName = extras.getString(getString(R.string.setname), "ani1");
            wordType = extras.getInt(getString(R.string.wordtype), 0);
            setNo = extras.getInt(getString(R.string.set_no), 0);
        }

        // Only the language code "ma" reads its game sets from the "z_games_v3b" folder; every
        // other language uses "z_games_v3".
        if (languageCode.equals("ma")) {
            tempDataFolder = "z_games_v3b";
        } else {
            tempDataFolder = "z_games_v3";
        }
        // wordType 4 loads the set named by setName; every other type loads by levelNo.
        if (wordType == 4) {
            randomList = CourseDataLoader.readGameSetsFileByName(this, tempDataFolder, setName);
        }else{
            randomList = CourseDataLoader.readGameSetsFile(levelNo, this, tempDataFolder);
        }

        shuffledItems = CourseDataLoader.parseGameSetsFile(this, randomList, keyLanguage, showPhonetics);
        // Copies the parsed list into a new ArrayList so the shuffle below reorders only this
        // activity's list.
        shuffledItems = new ArrayList(shuffledItems);
        Collections.shuffle(shuffledItems);

        wordList = new ArrayList();
        // Built after the shuffle so each index matches shuffledItems. The listen click relies on
        // this when it looks up currentWord and then reads soundIds at the same position.
        for (int i = 0; i < shuffledItems.size(); i++) {
            wordList.add((String) ((HashMap) shuffledItems.get(i)).get("i"));
        }

        // The ad is requested only when DisplayHelper allows it for this set number and user flag;
        // the callback is given this activity.
        if (DisplayHelper.shouldShowAdOnLaunch(setNo, dalvivelUser)) {
            AdRequestConfig requestBuilder = new AdRequestConfig(11);
            AdRequest adRequest = new AdRequest(requestBuilder);
            String miscAdId = DisplayHelper.getAdIdUnit(this, getString(R.string.misc_id),
                    courseKey);
            AdManager.load(this, miscAdId, adRequest, new CourseCallback(this, 1));
        }

        ArrayList tempList1 = WordCard.fromItems(shuffledItems, showPhonetics);

        // Cards whose type is "0" go to tempSingle. Only tempSingle is passed to makeGroups below.
        ArrayList tempSingle = new ArrayList();
        ArrayList tempDouble = new ArrayList();
        for (int i = 0; i < tempList1.size(); i++) {
            if (((WordCard) tempList1.get(i)).type.equals("0")) {
                tempSingle.add((WordCard) tempList1.get(i));
            } else {
                tempDouble.add((WordCard) tempList1.get(i));
            }
        }

        // The first counts passed to makeGroups set the phase limits in advanceState. For wordType
        // 2 the counts 4, 8, 8 give the limits 4, 12 and 20; otherwise 3, 4, 3 give 3, 7 and 10.
        // The second counts (2, 4, 3) match the option slots that quizState 1, 2 and 3 read.
        itemList = new ArrayList();
        if (wordType == 2) {
            itemList.addAll(CardGrouper.makeGroups(tempSingle, 4, 2));
            itemList.addAll(CardGrouper.makeGroups(tempSingle, 8, 4));
            itemList.addAll(CardGrouper.makeGroups(tempSingle, 8, 3));
        } else {
            itemList.addAll(CardGrouper.makeGroups(tempSingle, 3, 2));
            itemList.addAll(CardGrouper.makeGroups(tempSingle, 4, 4));
            itemList.addAll(CardGrouper.makeGroups(tempSingle, 3, 3));
        }

        // Must run before every findViewById call below, which would otherwise find nothing in the
        // window.
        setContentView(R.layout.vc_course_v3);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // Sizes are fractions of the screen. For a 1080 by 1920 px display: unitWidth 135,
        // itemHeight 384, questionHeight 480, topTextHeight 192, listenSize 230, buttonHeight 288
        // and topMargin 57.
        unitWidth = displayWidth / 8;
        itemHeight = displayHeight / 5;
        questionHeight = displayHeight / 4;
        topTextHeight = displayHeight / 10;
        listenSize = displayHeight * 12 / 100;
        buttonHeight = displayHeight * 15 / 100;
        topMargin = displayHeight * 3 / 100;
        // grandTotal is the divisor, so it must be above zero here. For example, a 1080 px width
        // and grandTotal 20 give (1080 / 3) / 20 = 18 px per question.
        itemWidth = (displayWidth / 3) / grandTotal;
        paddingWidth = DisplayHelper.getScoreBarPadding(displayWidth);
        // With the example above, barWidth = 18 * 20 + paddingWidth = 360 + paddingWidth.
        barWidth = (itemWidth * grandTotal) + paddingWidth;

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        goBackImage = (ImageView) findViewById(R.id.iGoBack);
        soundsToggle = (ImageView) findViewById(R.id.iSounds);
        textFormatToggle = (ImageView) findViewById(R.id.iTextFormat);
        answersToggle = (ImageView) findViewById(R.id.iAnswers);

        instructionBuffer = (TextView) findViewById(R.id.tInstBuffer);
        instructionLayout1 = (RelativeLayout) findViewById(R.id.rInst1);
        instructionLayout2 = (RelativeLayout) findViewById(R.id.rInst2);
        instructionLayout3 = (RelativeLayout) findViewById(R.id.rInst3);
        instructionLayout4 = (RelativeLayout) findViewById(R.id.rInst4);
        topText = (TextView) findViewById(R.id.tTopBuffer);

        optionImage1 = (ImageView) findViewById(R.id.imageOption1);
        optionImage2 = (ImageView) findViewById(R.id.imageOption2);
        optionImage3 = (ImageView) findViewById(R.id.imageOption3);
        optionImage4 = (ImageView) findViewById(R.id.imageOption4);

        answerImage1 = (ImageView) findViewById(R.id.iAns1);
        answerImage2 = (ImageView) findViewById(R.id.iAns2);
        answerImage3 = (ImageView) findViewById(R.id.iAns3);
        answerImage4 = (ImageView) findViewById(R.id.iAns4);

        listenButton = (ImageView) findViewById(R.id.bListen);
        wordText = (TextView) findViewById(R.id.tWord);
        questionImage = (ImageView) findViewById(R.id.iQuestion);

        optionButtonA = (Button) findViewById(R.id.buttonA);
        optionButtonB = (Button) findViewById(R.id.buttonB);
        optionButtonC = (Button) findViewById(R.id.buttonC);
        optionButtonD = (Button) findViewById(R.id.buttonD);

        hintButton = (Button) findViewById(R.id.bHint);
        sentenceText = (TextView) findViewById(R.id.tSentence);
        checkImage = (ImageView) findViewById(R.id.bCheck);
        cancelImage = (ImageView) findViewById(R.id.bCancel);

        // Relies on buttons and buttonIds having the same length, 12.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (Button) findViewById(buttonIds[i]);
        }

        // tempColor1 is kept outside the branches so sentenceText gets the same text colour as
        // wordText in either theme.
        int tempColor1;
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
            wordText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            tempColor1 = R.color.grey_3;
            wordText.setTextColor(getResources().getColor(tempColor1));
            sentenceText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
            wordText.setBackgroundResource(R.drawable.a_text_wbx);
            tempColor1 = R.color.grey_60;
            wordText.setTextColor(getResources().getColor(tempColor1));
            sentenceText.setBackgroundResource(R.drawable.a_text_wbx);
        }
        sentenceText.setTextColor(getResources().getColor(tempColor1));

        // The toggle backgrounds are drawn from the stored flags, so they match the settings
        // loaded above.
        soundsToggle.setBackgroundResource(getResources().getIdentifier
                (DisplayHelper.getToggleBackground(soundsOff), "drawable", getPackageName()));
        answersToggle.setBackgroundResource(getResources().getIdentifier
                (DisplayHelper.getToggleBackground(answersHidden), "drawable", getPackageName()));
        // The "ar" and "hi" language codes use the "chs" icon; every other code uses an icon named
        // after the language code.
        if (showPhonetics) {
            if (!languageCode.equals("ar") && !languageCode.equals("hi")) {
                textFormatToggle.setImageResource(getResources().getIdentifier
                        ("mi_changelanguage_" + languageCode, "drawable", getPackageName()));
            } else {
                textFormatToggle.setImageResource(getResources().getIdentifier
                        ("mi_changelanguage_chs", "drawable", getPackageName()));
            }
            textFormatToggle.setBackgroundResource(getResources().getIdentifier
                    (DisplayHelper.getToggleBackground(romanHidden), "drawable", getPackageName()));
        } else {
            // Without phonetics the format toggle is disabled, and onClick also checks
            // showPhonetics before changing anything.
            textFormatToggle.setEnabled(false);
            textFormatToggle.setImageResource(getResources().getIdentifier
                    ("mi_changelanguage_chs", "drawable", getPackageName()));
        }

        RelativeLayout scoreLayout = (RelativeLayout) findViewById(R.id.rScoreBar);
        scoreText = (TextView) scoreLayout.findViewById(R.id.tScoreText);
        totalText = (TextView) scoreLayout.findViewById(R.id.tTotal);
        scoreBackground = (TextView) scoreLayout.findViewById(R.id.tBkgd);
        // The container is 4 px wider than the bar background set just below.
        scoreLayout.getLayoutParams().width = barWidth + 4;

        scoreText.setVisibility(View.INVISIBLE);
        scoreBackground.setWidth(barWidth);
        // progress is still 0 at this point, so the filled width starts from zero progress.
        totalText.setWidth(DisplayHelper.getScoreBarProgressWidth(itemWidth * progress, barWidth, paddingWidth));

        // The instruction buffer is three quarters of unitWidth tall; 135 gives 101 px.
        setTextHeight(instructionBuffer, unitWidth * 3 / 4);
        instructionBuffer.setVisibility(View.INVISIBLE);
        instructionLayout1.setVisibility(View.INVISIBLE);
        instructionLayout2.setVisibility(View.INVISIBLE);
        instructionLayout3.setVisibility(View.INVISIBLE);
        instructionLayout4.setVisibility(View.INVISIBLE);
        setTextHeight(topText, topTextHeight);

        setTextHeight(wordText, itemHeight);
        setImageSize(questionImage, questionHeight, questionHeight);
        setImageSize(listenButton, listenSize, listenSize);
        setImageSize(optionImage1, itemHeight, itemHeight);
        setImageSize(optionImage2, itemHeight, itemHeight);
        setImageSize(optionImage3, itemHeight, itemHeight);
        setImageSize(optionImage4, itemHeight, itemHeight);
        setImageSize(answerImage1, itemHeight, itemHeight);
        setImageSize(answerImage2, itemHeight, itemHeight);
        setImageSize(answerImage3, itemHeight, itemHeight);
        setImageSize(answerImage4, itemHeight, itemHeight);

        // The layout params are edited in place; the layout pass requested first runs later, after
        // the new height is set.
        optionButtonA.requestLayout();
        optionButtonA.getLayoutParams().height = buttonHeight;
        optionButtonB.requestLayout();
        optionButtonB.getLayoutParams().height = buttonHeight;
        optionButtonC.requestLayout();
        optionButtonC.getLayoutParams().height = buttonHeight;
        optionButtonA.setGravity(Gravity.CENTER);
        optionButtonB.setGravity(Gravity.CENTER);
        optionButtonC.setGravity(Gravity.CENTER);

        // Every view specific to one mode starts hidden, and the wordType branches below reveal
        // the set each mode needs.
        hintButton.setVisibility(View.GONE);
        sentenceText.setVisibility(View.GONE);
        checkImage.setVisibility(View.GONE);
        cancelImage.setVisibility(View.GONE);
        for (int i = 0; i < buttonIds.length; i++) {
            buttons[i].setVisibility(View.GONE);
        }

        // Text sizes are set before the first updateQuestion so the first word is drawn at the
        // right size.
        updateTextSizes();
        // wordType 2 and 4 start in quizState 1: the word text, the listen button and only the
        // first two option images are visible.
        if (wordType == 4 || wordType == 2) {
            hideWordViews();
            questionImage.setVisibility(View.GONE);
            optionButtonA.setVisibility(View.GONE);
            optionButtonB.setVisibility(View.GONE);
            optionButtonC.setVisibility(View.GONE);
            optionButtonD.setVisibility(View.GONE);
            hintButton.setVisibility(View.GONE);
            sentenceText.setVisibility(View.GONE);
            checkImage.setVisibility(View.GONE);
            cancelImage.setVisibility(View.GONE);
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setVisibility(View.GONE);
            }
            wordText.setVisibility(View.VISIBLE);
            optionImage1.setVisibility(View.VISIBLE);
            optionImage2.setVisibility(View.VISIBLE);
            listenButton.setVisibility(View.VISIBLE);
        } else if (wordType == 3) {
            quizState = 4;
            optionImage1.setVisibility(View.GONE);
            optionImage2.setVisibility(View.GONE);
            hideWordViews();
            questionImage.setVisibility(View.GONE);
            optionButtonA.setVisibility(View.GONE);
            optionButtonB.setVisibility(View.GONE);
            optionButtonC.setVisibility(View.GONE);
            optionButtonD.setVisibility(View.GONE);
            hideAnswerImages();
            setTextHeight(topText, 0);
            hintButton.setVisibility(View.VISIBLE);
            sentenceText.setVisibility(View.VISIBLE);
            checkImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.VISIBLE);
            for (int i = 0; i < buttons.length; i++) {
                buttons[i].setVisibility(View.VISIBLE);
            }
            instructionType = "BP";
            // showInstructionDialog acts only when wordType is 4, so for wordType 3 this call
            // changes nothing.
            showInstructionDialog();
        }
        updateQuestion();

        // Only these views route to onClick. optionButtonD, the hint, check and cancel views and
        // the grid buttons get no listener here.
        goBackImage.setOnClickListener(this);
        soundsToggle.setOnClickListener(this);
        answersToggle.setOnClickListener(this);
        textFormatToggle.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        optionImage1.setOnClickListener(this);
        optionImage2.setOnClickListener(this);
        optionImage3.setOnClickListener(this);
        optionImage4.setOnClickListener(this);
        optionButtonA.setOnClickListener(this);
        optionButtonB.setOnClickListener(this);
        optionButtonC.setOnClickListener(this);

        // Runs after the first question is drawn. For wordType 4 it shows the "CI" instructions,
        // or the toggle bubble once the dialog has been seen twice.
        showInstructionDialog();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The pool is rebuilt on every resume because onPause releases it; ids from an earlier
        // pool are not reused.
        soundPool = AppUtils.setupSoundPool(PrefsUtil.getAudioAttributes(1, 1),
                1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 3));
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);

        // A zero entry means no sound. Entries are loaded only for wordType 2 and 4, the modes
        // where the listen button is visible, and only when the "a" value names an existing raw
        // resource.
        soundIds = new int[shuffledItems.size()];
        if (wordType == 4 || wordType == 2) {
            for (int i = 0; i < shuffledItems.size(); i++) {
                if (shuffledItems.size() > 0 && getResources().getIdentifier
                        ((String) ((HashMap) shuffledItems.get(i)).get("a"), "raw", getPackageName()) != 0) {
                    soundIds[i] = soundPool.load(this, getResources().getIdentifier
                            ((String) ((HashMap) shuffledItems.get(i)).get("a"), "raw", getPackageName()), 1);
                }
            }
        }
    }

    /**
     * Draws the group at itemIndex, so itemIndex must be below itemList.size(). currentWord is set
     * from the question card for the listen lookup.
     */
    public final void updateQuestion() {
        WordCard insert;
        currentItem = (CardGrouper) itemList.get(itemIndex);
        insert = currentItem.question;
        currentWord = insert.id;

        switch (quizState) {
            // Four-image mode reads option slots 0 to 3, so the group must hold at least four
            // options.
            case 2:
                hideAnswerImages();
                setWordText();
                optionImage1.setBackgroundResource(getResources().getIdentifier
                        (((WordCard) currentItem.options.get(0)).imageName, "drawable", getPackageName()));
                optionImage2.setBackgroundResource(getResources().getIdentifier
                        (((WordCard) currentItem.options.get(1)).imageName, "drawable", getPackageName()));
                optionImage3.setBackgroundResource(getResources().getIdentifier
                        (((WordCard) currentItem.options.get(2)).imageName, "drawable", getPackageName()));
                optionImage4.setBackgroundResource(getResources().getIdentifier
                        (((WordCard) currentItem.options.get(3)).imageName, "drawable", getPackageName()));
                break;
            // The button backgrounds are reset because onButtonOptionSelected recolours them to
            // show right and wrong answers.
            case 3:
                questionImage.setBackgroundResource(getResources().getIdentifier
                        (currentItem.question.imageName, "drawable", getPackageName()));
                setButtonTexts();
                optionButtonA.setBackgroundResource(R.drawable.a_multi_b4);
                optionButtonB.setBackgroundResource(R.drawable.a_multi_b4);
                optionButtonC.setBackgroundResource(R.drawable.a_multi_b4);
                break;
            // The grid mode used by wordType 3 draws nothing here.
            case 4:
                break;
            // quizState 1 reads only option slots 0 and 1. The answer markers from the last
            // question are hidden first.
            default:
                hideAnswerImages();
                setWordText();
                optionImage1.setBackgroundResource(getResources().getIdentifier
                        (((WordCard) currentItem.options.get(0)).imageName, "drawable", getPackageName()));
                optionImage2.setBackgroundResource(getResources().getIdentifier
                        (((WordCard) currentItem.options.get(1)).imageName, "drawable", getPackageName()));
                break;
        }
        // Re-enables the controls that the answer handlers disabled, using the control set for the
        // current quizState.
        setOptionsEnabled(true);
    }

    //call onButtonOptionSelected for option buttons a b c
    //call onImageOptionSelected for option images 1 to 4
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bListen: {
                if (listenEnabled) {
                    if (soundPool != null) {
                        // Finds the current word's position in wordList, which shares its order
                        // with soundIds. The lookup relies on currentWord being present in
                        // wordList.
                        int position = wordList.indexOf(currentWord);
                        int soundId = soundIds[position];
                        if (soundId != 0) {
                            soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            }
            case R.id.imageOption1: {
                onImageOptionSelected(0);
                break;
            }
            case R.id.imageOption2: {
                onImageOptionSelected(1);
                break;
            }
            case R.id.imageOption3: {
                onImageOptionSelected(2);
                break;
            }
            case R.id.imageOption4: {
                onImageOptionSelected(3);
                break;
            }

            case R.id.buttonA: {
                onButtonOptionSelected(0, optionButtonA);
                break;
            }
            case R.id.buttonB: {
                onButtonOptionSelected(1, optionButtonB);
                break;
            }
            case R.id.buttonC: {
                onButtonOptionSelected(2, optionButtonC);
                break;
            }

            case R.id.iAnswers: {
                // Comparing with false flips the flag; the new value is then saved, shown on the
                // icon and announced in a toast.
                answersHidden = answersHidden == (false);
                saveToggle(getString(R.string.answers_off), answersHidden);
                answersToggle.setBackgroundResource(getResources().getIdentifier(DisplayHelper.getToggleBackground(answersHidden),
                        "drawable", getPackageName()));
                // The label comes from a string resource whose name is "is_sa_" plus keyLanguage,
                // so one resource must exist for each key language.
                String tempString1 = generateToggleMessage(getString(getResources().
                                getIdentifier("is_sa_" + keyLanguage, "string", getPackageName())),
                        answersHidden);
                showToast(tempString1);
                break;
            }
            case R.id.iGoBack:
                onBackPressed();
                break;
            case R.id.iSounds: {
                soundsOff = soundsOff == (false);
                saveToggle(getString(R.string.sounds_off), soundsOff);
                soundsToggle.setBackgroundResource(getResources().getIdentifier(DisplayHelper.getToggleBackground(soundsOff),
                        "drawable", getPackageName()));
                String tempString2 = generateToggleMessage(getString(getResources().
                                getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())),
                        soundsOff);
                showToast(tempString2);
                break;
            }
            case R.id.iTextFormat: {
                // Has an effect only when phonetics are in use. The text is redrawn in the new
                // format: on the buttons in quizState 3, and in wordText in every other state.
                if (showPhonetics) {
                    romanHidden = romanHidden == (false);
                    saveToggle(getString(R.string.roman_off), romanHidden);
                    textFormatToggle.setBackgroundResource(getResources().getIdentifier
                            (DisplayHelper.getToggleBackground(romanHidden), "drawable", getPackageName()));
                    String tempString3 = generateToggleMessage(getString(getResources().
                                    getIdentifier("is_rom_" + keyLanguage, "string", getPackageName())),
                            romanHidden);
                    showToast(tempString3);
                    updateTextSizes();
                    if (quizState == 3) {
                        setButtonTexts();
                    } else {
                        setWordText();
                    }
                }
                break;
            }
        }
    }

    /**
     * Handles quizState 3. Controls are disabled first so a second tap cannot score the same
     * question twice.
     */
    public final void onButtonOptionSelected(int optionSelected, Button optionButton) {
        setOptionsEnabled(false);
        answeredCorrect = false;
        // answerIndex 0, 1 and 2 map to buttons A, B and C. On a wrong pick the chosen button is
        // marked wrong and the correct one is still highlighted.
        if (optionSelected == currentItem.answerIndex) {
            answeredCorrect = true;
            imageName = "a_bunnysml";
            optionButton.setBackgroundResource(R.drawable.a_multi_o4);
            score++;
        } else {
            imageName = "a_bunnysad";
            optionButton.setBackgroundResource(R.drawable.a_multi_p4);
            if (currentItem.answerIndex == 0) {
                optionButtonA.setBackgroundResource(R.drawable.a_multi_o4);
            } else if (currentItem.answerIndex == 1) {
                optionButtonB.setBackgroundResource(R.drawable.a_multi_o4);
            } else if (currentItem.answerIndex == 2) {
                optionButtonC.setBackgroundResource(R.drawable.a_multi_o4);
            }
        }

        // Records the shown image, the question word and the chosen word. With phonetics visible,
        // a question "cat" with phonetic "kat" adds "cat\nkatxz" to answerText2.
        answerText3 += currentItem.question.imageName + "xz";
        if (showPhonetics && !romanHidden) {
            answerText2 += currentItem.question.text + "\n";
            answerText2 += currentItem.question.phonetic + "xz";
            answerText1 += ((WordCard) currentItem.options.get(optionSelected)).text + "\n";
            answerText1 += ((WordCard) currentItem.options.get(optionSelected)).phonetic + "xz";
        } else { //no phonetics or phonetics hidden
            answerText2 += currentItem.question.text + "xz";
            answerText1 += ((WordCard) currentItem.options.get(optionSelected)).text + "xz";
        }

        showAnswerFeedback();
    }

    /**
     * Handles quizState 1 and 2. It scores the same way as the button handler but marks the
     * answers with overlay images instead of recolouring buttons.
     */
    public final void onImageOptionSelected(int optionSelected) {
        setOptionsEnabled(false);
        answeredCorrect = false;
        if (optionSelected == currentItem.answerIndex) {
            answeredCorrect = true;
            imageName = "a_bunnysml";
            score++;
        } else {
            imageName = "a_bunnysad";
        }
        ImageView tempImage;
        // The correct slot is always marked; any answerIndex above 2 falls to answerImage4. For
        // example, answerIndex 2 with slot 0 chosen marks answerImage3 correct and answerImage1
        // wrong.
        if (currentItem.answerIndex == 0) {
            tempImage = answerImage1;
            tempImage.setBackgroundResource(R.drawable.a_quiz_correct);
        } else if (currentItem.answerIndex == 1) {
            tempImage = answerImage2;
            tempImage.setBackgroundResource(R.drawable.a_quiz_correct);
        } else if (currentItem.answerIndex == 2) {
            tempImage = answerImage3;
            tempImage.setBackgroundResource(R.drawable.a_quiz_correct);
        } else {
            tempImage = answerImage4;
            tempImage.setBackgroundResource(R.drawable.a_quiz_correct);
        }
        tempImage.setVisibility(View.VISIBLE);
        if (!answeredCorrect) {
            if (optionSelected == 0) {
                tempImage = answerImage1;
                tempImage.setBackgroundResource(R.drawable.a_quiz_wrong);
            } else if (optionSelected == 1) {
                tempImage = answerImage2;
                tempImage.setBackgroundResource(R.drawable.a_quiz_wrong);
            } else if (optionSelected == 2) {
                tempImage = answerImage3;
                tempImage.setBackgroundResource(R.drawable.a_quiz_wrong);
            } else {
                tempImage = answerImage4;
                tempImage.setBackgroundResource(R.drawable.a_quiz_wrong);
            }
            tempImage.setVisibility(View.VISIBLE);
        }

        // Here answerText3 gets the question text and answerText2 the question image name, the
        // reverse of the button handler's order.
        answerText3 += currentItem.question.text + "xz";
        answerText2 += currentItem.question.imageName + "xz";
        answerText1 += ((WordCard) currentItem.options.get(optionSelected)).imageName + "xz";
        showAnswerFeedback();
    }

    /**
     * Fills only buttons A to C from option slots 0 to 2, adding the phonetic on a second line
     * when it is shown.
     */
    public final void setButtonTexts() {
        if (showPhonetics && !romanHidden) {
            optionButtonA.setText(((WordCard) currentItem.options.get(0)).text + "\n" +
                    ((WordCard) currentItem.options.get(0)).phonetic);
            optionButtonB.setText(((WordCard) currentItem.options.get(1)).text + "\n" +
                    ((WordCard) currentItem.options.get(1)).phonetic);
            optionButtonC.setText(((WordCard) currentItem.options.get(2)).text + "\n" +
                    ((WordCard) currentItem.options.get(2)).phonetic);
        } else { //no phonetics or phonetics hidden
            optionButtonA.setText(((WordCard) currentItem.options.get(0)).text);
            optionButtonB.setText(((WordCard) currentItem.options.get(1)).text);
            optionButtonC.setText(((WordCard) currentItem.options.get(2)).text);
        }
    }

    /**
     * Runs after every answer. It advances the score bar and either prepares the answer dialog or,
     * when answers are hidden, posts the next step directly.
     */
    public final void showAnswerFeedback() {
        long dismissDelayMs;
        // The delay depends on answersHidden. The sound runnable is posted only when sounds are
        // on.
        dismissDelayMs = DisplayHelper.getAnswerDelay(answersHidden);
        if (!soundsOff) {
            new Handler().postDelayed(new DelayedRunnable(this, 3),
                    dismissDelayMs);
        }
        // With itemWidth 18 and a fifth answer, progress becomes 5 and the helper is given 90 px
        // of progress.
        progress += 1;
        scoreBackground.setWidth(barWidth);
        totalText.setWidth(DisplayHelper.getScoreBarProgressWidth(itemWidth * progress, barWidth,
                paddingWidth));

        if (!answersHidden) {
            int tempId;
            LayoutInflater dofi = getLayoutInflater();
            View dialogLayout = dofi.inflate(R.layout.d_answer_image_text, null);
            RelativeLayout rLayout = (RelativeLayout) dialogLayout.findViewById(R.id.rLayoutD);
            ImageView iDisplay = (ImageView) dialogLayout.findViewById(R.id.iDisplayD);
            ImageView iImage = (ImageView) dialogLayout.findViewById(R.id.iImageD);
            TextView tText = (TextView) dialogLayout.findViewById(R.id.tTextD);
            ImageView bDismiss = (ImageView) dialogLayout.findViewById(R.id.bDismissD);

            if (darkMode) {
                rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                iDisplay.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                tText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                tempId = R.color.grey_3;
                tText.setTextColor(getResources().getColor(tempId));
            }

            if (largeLayout) {
                tText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            }

            setImageSize(iImage, itemHeight, itemHeight);
            iDisplay.setImageResource(getResources().getIdentifier(imageName,
                    "drawable", getPackageName()));
            iImage.setBackgroundResource(getResources().getIdentifier(currentItem.question.imageName,
                    "drawable", getPackageName()));
            // The meaning is placed on its own line in grey below the word and optional phonetic,
            // and the whole text is parsed as HTML.
            String tempString1 = "<br><font color='#999999'>" + currentItem.question.meaning + "</font>";
            //display phonetic if needed
            String tempString2 = currentItem.question.text;
            if (showPhonetics && !romanHidden) {
                tempString2 += "<br>";
                tempString2 += currentItem.question.phonetic;
            }
            tempString2 += tempString1;
            tText.setText(Html.fromHtml(tempString2), TextView.BufferType.SPANNABLE);

            // The dialog is built and stored in answerDialog but not shown in this method.
            // Runnable 2 is posted after delayMs, and the dismiss button gets listener 3.
            answerDialog = new AlertDialog.Builder(this)
                    .create();
            answerDialog.setCancelable(false);
            answerDialog.setView(dialogLayout);
            answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            new Handler().postDelayed(new DelayedRunnable(this, 2),
                    delayMs);
            bDismiss.setOnClickListener(new ActivityClickListener(this, 3));
        } else {
            // With answers hidden, no dialog is built and runnable 1 is posted after delayMs
            // instead.
            new Handler().postDelayed(new DelayedRunnable(this, 1),
                    delayMs);
        }
    }

    /**
     * Shows the question word, with its phonetic on a second line when phonetics are on and not
     * hidden.
     */
    public final void setWordText() {
        if (showPhonetics && !romanHidden) {
            wordText.setText(currentItem.question.text + "\n" + currentItem.question.phonetic);
        } else { //no phonetics or phonetics hidden
            wordText.setText(currentItem.question.text);
        }
    }

    /**
     * Only the controls of the current quizState are changed; an unlisted quizState changes
     * nothing. The listen button is switched together with the images in states 1 and 2.
     */
    public final void setOptionsEnabled(boolean state) {
        switch (quizState) {
            case 1:
            case 2:
                optionImage1.setEnabled(state);
                optionImage2.setEnabled(state);
                optionImage3.setEnabled(state);
                optionImage4.setEnabled(state);
                listenButton.setEnabled(state);
                break;
            case 3:
                optionButtonA.setEnabled(state);
                optionButtonB.setEnabled(state);
                optionButtonC.setEnabled(state);
                break;
            case 4:
                checkImage.setEnabled(state);
                cancelImage.setEnabled(state);
                break;
        }
    }

    /**
     * Takes the height before the width. Every call in this class passes equal values, so the
     * result is square.
     */
    public static void setImageSize(ImageView inputImageView, int height, int width) {
        inputImageView.requestLayout();
        inputImageView.getLayoutParams().height = height;
        inputImageView.getLayoutParams().width = width;
    }

    public static void setTextHeight(TextView inputTextView, int height) {
        inputTextView.requestLayout();
        inputTextView.getLayoutParams().height = height;
    }

    public final String generateToggleMessage(String message, boolean state) {
        return message + ": " + getString(getResources().getIdentifier(
                DisplayHelper.getToggleStateKey(keyLanguage, state), "string", getPackageName()));
    }

    /**
     * Reopens the preferences before writing, so the write goes to the same "prefs_string" store
     * that onCreate read.
     */
    public final void saveToggle(String tempKey, boolean state) {
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        PrefsUtil.updateBoolean(prefs, tempKey, state);
    }

    /**
     * Skips the toast while dialogShowing is set, so quick repeated toggle taps show only the
     * first message. Runnable 4 is posted 1000 ms after the dialog is handed to
     * PrefsUtil.showDialog.
     */
    public final void showToast(String toastString) {
        if (!dialogShowing) {
            dialogShowing = true;
            LayoutInflater dofi = getLayoutInflater();
            View dialogLayout = dofi.inflate(R.layout.d_toast, null);
            TextView textView1 = (TextView) dialogLayout.findViewById(R.id.toast_text);
            textView1.setText(toastString);
            toastDialog = new AlertDialog.Builder(this)
                    .create();
            toastDialog.setCancelable(false);
            toastDialog.setView(dialogLayout);
            toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            PrefsUtil.showDialog(toastDialog).postDelayed(new DelayedRunnable(this, 4), 1000);
        }
    }

    /**
     * Sizes come from the layout, phonetics and roman flags, so this must run again after
     * romanHidden changes, as onClick does.
     */
    public final void updateTextSizes() {
        float textSize1;
        int textSize2;
        textSize1 = CourseDataLoader.getWordTextSize(largeLayout, showPhonetics, romanHidden);
        wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize1);
        textSize2 = CourseDataLoader.getButtonTextSize(largeLayout, showPhonetics, romanHidden);
        optionButtonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize2);
        optionButtonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize2);
        optionButtonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize2);
    }

    /**
     * INVISIBLE keeps the markers' layout space, so the images under them do not move between
     * questions.
     */
    public final void hideAnswerImages() {
        answerImage1.setVisibility(View.INVISIBLE);
        answerImage2.setVisibility(View.INVISIBLE);
        answerImage3.setVisibility(View.INVISIBLE);
        answerImage4.setVisibility(View.INVISIBLE);
    }

    /**
     * Leaves optionImage1 and optionImage2 alone; callers hide or show those separately.
     */
    public final void hideWordViews() {
        wordText.setVisibility(View.GONE);
        optionImage3.setVisibility(View.GONE);
        optionImage4.setVisibility(View.GONE);
        listenButton.setVisibility(View.GONE);
    }

    /**
     * Called after each answer. It moves to the next group and switches layout when itemIndex
     * reaches a phase limit set by the makeGroups counts in onCreate.
     */
    public static void advanceState(VCChooseImage vCChooseImage) {
        vCChooseImage.itemIndex++;
        switch (vCChooseImage.wordType) {
            case 2:
                // For wordType 2, indices 0 to 3 use two images, 4 to 11 use four images, 12 to 19
                // use three buttons, and 20 ends the round.
                if (vCChooseImage.itemIndex == 20) {
                    vCChooseImage.finished = true;
                    vCChooseImage.onBackPressed();
                } else if (vCChooseImage.itemIndex == 4) {
                    vCChooseImage.quizState = 2;
                    setTextHeight(vCChooseImage.topText, vCChooseImage.topMargin);
                    vCChooseImage.optionImage3.setVisibility(View.VISIBLE);
                    vCChooseImage.optionImage4.setVisibility(View.VISIBLE);
                    vCChooseImage.updateQuestion();
                } else if (vCChooseImage.itemIndex == 12) {
                    vCChooseImage.quizState = 3;
                    vCChooseImage.optionImage1.setVisibility(View.GONE);
                    vCChooseImage.optionImage2.setVisibility(View.GONE);
                    vCChooseImage.hideWordViews();
                    setTextHeight(vCChooseImage.topText, vCChooseImage.topMargin);
                    vCChooseImage.hideAnswerImages();
                    vCChooseImage.questionImage.setVisibility(View.VISIBLE);
                    vCChooseImage.optionButtonA.setVisibility(View.VISIBLE);
                    vCChooseImage.optionButtonB.setVisibility(View.VISIBLE);
                    vCChooseImage.optionButtonC.setVisibility(View.VISIBLE);
                    vCChooseImage.instructionType = "MC";
                    vCChooseImage.showInstructionDialog();
                    vCChooseImage.updateQuestion();
                } else {
                    vCChooseImage.updateQuestion();
                }
                break;
            // For wordType 4 the limits are 3, 7 and 10, the running sums of the counts 3, 4 and
            // 3.
            case 4:
                if (vCChooseImage.itemIndex == 10) {
                    vCChooseImage.finished = true;
                    vCChooseImage.onBackPressed();
                } else if (vCChooseImage.itemIndex == 3) {
                    vCChooseImage.quizState = 2;
                    setTextHeight(vCChooseImage.topText, vCChooseImage.topMargin);
                    vCChooseImage.optionImage3.setVisibility(View.VISIBLE);
                    vCChooseImage.optionImage4.setVisibility(View.VISIBLE);
                    vCChooseImage.updateQuestion();
                } else if (vCChooseImage.itemIndex == 7) {
                    vCChooseImage.quizState = 3;
                    vCChooseImage.optionImage1.setVisibility(View.GONE);
                    vCChooseImage.optionImage2.setVisibility(View.GONE);
                    vCChooseImage.hideWordViews();
                    setTextHeight(vCChooseImage.topText, vCChooseImage.topMargin);
                    vCChooseImage.hideAnswerImages();
                    vCChooseImage.questionImage.setVisibility(View.VISIBLE);
                    vCChooseImage.optionButtonA.setVisibility(View.VISIBLE);
                    vCChooseImage.optionButtonB.setVisibility(View.VISIBLE);
                    vCChooseImage.optionButtonC.setVisibility(View.VISIBLE);
                    vCChooseImage.instructionType = "MC";
                    vCChooseImage.showInstructionDialog();
                    vCChooseImage.updateQuestion();
                } else {
                    vCChooseImage.updateQuestion();
                }
                break;
            // wordType 3 ends after 12 answers counted in answeredCount; itemIndex still advances.
            case 3:
                vCChooseImage.answeredCount++;
                if (vCChooseImage.answeredCount == 12) {
                    vCChooseImage.finished = true;
                    vCChooseImage.onBackPressed();
                } else {
                    vCChooseImage.updateQuestion();
                }
                break;
        }
    }

    /**
     * With the round finished it leaves, possibly through an ad; otherwise it asks for
     * confirmation unless another dialog has set dialogShowing.
     */
    @Override
    public final void onBackPressed() {
        if (finished) {
            // If an ad is allowed, adShown becomes true and delayMs 300. With no ad helper, the
            // recursive call then finds adShown set, takes the else branch and posts runnable 0
            // after 300 ms.
            if (DisplayHelper.canShowInterstitialAd(setNo, adShown, dalvivelUser)) {
                adShown = true;
                delayMs = 300L;
                if (interstitialHelper != null) {
                    interstitialHelper.show(this);
                } else {
                    onBackPressed();
                }
            } else {
                new Handler().postDelayed(new DelayedRunnable(this, 0),
                        delayMs);
            }
        } else if (!dialogShowing) {
            dialogShowing = true;
            LayoutInflater dofi = getLayoutInflater();
            View dialogLayout = dofi.inflate(R.layout.d_back_menu, null);
            RelativeLayout rLayout = (RelativeLayout) dialogLayout.findViewById(R.id.rLayoutB);
            ImageView bMenu = (ImageView) dialogLayout.findViewById(R.id.bMenu);
            ImageView bDismiss = (ImageView) dialogLayout.findViewById(R.id.bDismissB);

            if (darkMode) {
                rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
            }

            backDialog = new AlertDialog.Builder(this)
                    .create();
            backDialog.setCancelable(false);
            backDialog.setView(dialogLayout);
            backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            backDialog.show();
            bMenu.setOnClickListener(new ActivityClickListener(this, 1));
            bDismiss.setOnClickListener(new ActivityClickListener(this, 2));

        }
    }

    /**
     * Only wordType 4 shows instructions. Each instructionType has its own stored counter, and the
     * image and text resources are chosen from the type and language.
     */
    public final void showInstructionDialog() {
        if (wordType == 4) {
            prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
            String prefsInstructionKey = DisplayHelper.getInstructionPrefKey(instructionType);
            int triesLeft = prefs.getInt(prefsInstructionKey, 0);
            // Shown while the counter is below 2. A first run stores 1 and a second stores 2; from
            // the third on, the bubble path is taken instead.
            if (triesLeft < 2) {
                String imageName = DisplayHelper.getInstructionImage(instructionType, languageCode);
                String instructionId = DisplayHelper.getInstructionTextKey(instructionType, keyLanguage);
                triesLeft++;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(prefsInstructionKey, triesLeft);
                // commit writes synchronously, so the new count is stored before the dialog opens.
                editor.commit();

                int tempId;
                LayoutInflater dofi = getLayoutInflater();
                View dialogLayout = dofi.inflate(R.layout.d_inst_image_text, null);
                RelativeLayout rLayout = (RelativeLayout) dialogLayout.findViewById(R.id.rLayoutI);
                ImageView iDisplay = (ImageView) dialogLayout.findViewById(R.id.iInst);
                TextView tText = (TextView) dialogLayout.findViewById(R.id.tInst);
                ImageView bDismiss = (ImageView) dialogLayout.findViewById(R.id.bDismissI);

                if (darkMode) {
                    rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                    tText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                    tempId = R.color.grey_3;
                    tText.setTextColor(getResources().getColor(tempId));
                }

                if (largeLayout) {
                    tText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                }

                iDisplay.setBackgroundResource(getResources().getIdentifier(imageName,
                        "drawable", getPackageName()));

                tempId = getResources().getIdentifier(instructionId, "string", getPackageName());
                tText.setText(getString(tempId));

                instructionDialog = new AlertDialog.Builder(this)
                        .create();
                instructionDialog.setCancelable(false);
                instructionDialog.setView(dialogLayout);
                instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                instructionDialog.show();
                bDismiss.setOnClickListener(new ActivityClickListener(this, 4));
            } else {
                showInstructionBubble();
            }
        }

    }

    /**
     * Increments its counter before testing it, so the bubble appears only on the first call, when
     * the stored count becomes 1.
     */
    public final void showInstructionBubble() {
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        int prefsInstructionBubble = prefs.getInt("BUTTON_INST_CTX", 0);
        prefsInstructionBubble++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("BUTTON_INST_CTX", prefsInstructionBubble);
        editor.commit();

        if (prefsInstructionBubble < 2) {
            String tempString1 = getString(getResources().getIdentifier("is_gs_" + keyLanguage,
                    "string", getPackageName())) + "\n";
            String tempString2 = getString(getResources().getIdentifier("is_on_" + keyLanguage,
                    "string", getPackageName())) + "/";
            String tempString3 = getString(getResources().getIdentifier("is_off_" + keyLanguage,
                    "string", getPackageName()));
            String imageText = tempString1 + tempString2 + tempString3;

            // The layout starts fully transparent and is made visible, then fades to opaque over
            // fadeDuration (500 ms). Passing null to setListener clears any earlier animation
            // listener.
            instructionLayout1.setAlpha(0.0f);
            instructionLayout1.setVisibility(View.VISIBLE);
            instructionLayout1.setBackgroundResource(R.drawable.a_bkgd_bubble_l);
            TextView instructionText = (TextView) instructionLayout1.findViewById(R.id.tInst);
            instructionText.setText(imageText);
            ImageView bExit = (ImageView) instructionLayout1.findViewById(R.id.bExit);
            instructionLayout1.bringToFront();

            instructionLayout1.animate().alpha(1.0f).setDuration(fadeDuration).setListener(null);

            bExit.setOnClickListener(new ActivityClickListener(this, 5));
        }
    }

    /**
     * The pool is released before super.onPause, and the field is set to null so the listen click
     * skips playback until onResume builds a new pool.
     */
    @Override
    public final void onPause() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    // Runs the default back navigation without the confirmation dialog
    public static void goBack(VCChooseImage vCChooseImage) {
        vCChooseImage.superOnBackPressed();
    }

    /**
     * A static method cannot call super on another instance, so this instance method runs the
     * framework back behaviour for goBack.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
