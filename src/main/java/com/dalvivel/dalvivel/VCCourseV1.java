/*
 * An activity that runs one lesson of a vocabulary quiz over an eight-slot word set, in phases
 * numbered 2 to 5: picking the picture for a word, picking the word for a picture, picking a
 * translation for a word, and picking a word for a translation. onCreate loads the items, splits
 * them into per-phase lists and sizes and hides every view; startIntro, or a tap on the
 * instruction dismiss icon, fades in the views for the current phase and loads its first item.
 * Each answer tap goes through onAnswer, which locks input, scores, extends the progress bar,
 * appends to the question and answer logs and posts delayed CourseV1Task codes. advanceIfDone uses
 * the per-phase progress counters to load the next item, start a second phase-2 round, or move on
 * to a later phase. The item loaders, the click handler and the feedback code share the current
 * item fields (choice keys, correctAnswer, feedbackText), so a new item must be loaded before its
 * taps are judged.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import theme.ThemeResources;

import f2.AdManager;
import c.AdRequestConfig;
import adrequest.AdRequest;

import app.ui.CourseAnimEndListener;
import g4.ClickAction;
import g4.CourseCallback;
import data.WordData;
import app.ui.CourseV1Task;
import g4.QuizItem;
import app.ui.SoundLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

// Course V1 — multi-phase: image selection (2), picture-to-word choice (3), text questions (4–5)
public class VCCourseV1 extends Activity implements View.OnClickListener {

    /**
     * Durations in milliseconds used by every fade-in and fade-out animation in this class.
     */
    public final long fadeOutMs = 500L;
    public final long fadeInMs = 500L;
    /**
     * Gap between the two CourseV1Task codes that advanceIfDone posts at a phase change, so the
     * second runs 200 ms after the first.
     */
    public final long delayStepMs = 200L;
    /**
     * Delay before CourseV1Task code 0 is posted after an answer when sounds are on; the answers
     * toggle replaces it with ThemeResources.answerDelay(answersHidden).
     */
    public long feedbackDelayMs = 200L;

    // Display dimensions
    public int textHeight, bufferHeight, picSize, barWidth;
    /**
     * Pixel sizes set once in onCreate as fractions of the screen height, or width for
     * bufferHeight and barWidth, and applied through setSize or layout params.
     */
    public int bigPicSize, answerButtonHeight, instIconSize, smallIconSize;

    public RelativeLayout rootLayout, instLayout, inst2Layout, inst3Layout;
    public TextView instBuffer;
    public TextView instText;
    public ImageView instDismiss;
    /**
     * Four tappable pictures for phase 2; setChoices fills them in order with the keys stored in
     * choice1Key to choice4Key.
     */
    public ImageView pic2A, pic2B, pic2C, pic2D;
    /**
     * Overlays sized like the pictures; they start invisible on each phase-2 item and show the
     * correct or wrong mark after an answer.
     */
    public ImageView ans2A, ans2B, ans2C, ans2D;
    public ImageView listen2;
    public TextView text2;
    public ImageView pic3, listen3;
    /**
     * Three answer buttons for phase 3, labelled by updateChoiceText.
     */
    public Button choice3A, choice3B, choice3C;
    public ImageView listen4;
    public TextView text4;
    /**
     * Answer buttons that phases 4 and 5 share; their labels come from updatePhase4Text.
     */
    public Button choice4A, choice4B, choice4C;
    public RelativeLayout scoreBar;
    /**
     * bkgdBar spans the whole bar width, while totalBar's width comes from
     * ThemeResources.scoreBarFill and grows as progressOffset increases.
     */
    public TextView scoreText, totalBar, bkgdBar;
    public ImageView instImage, backButton;
    public ImageView answersToggle, soundsToggle, romanToggle;

    // Audio
    public SoundPool soundPool;
    /**
     * One SoundPool id per itemIds entry, rebuilt in each onResume because onPause releases the
     * pool.
     */
    public int[] soundIds;
    public int correctSoundId, wrongSoundId;
    /**
     * Checked by playSound and before each listen icon is re-enabled; this class only reads it.
     */
    public boolean audioReady;

    // State
    public int progressMax, phase = 2, scorePoints;
    /**
     * Indexes into phase2Items to phase5Items; onAnswer increments the counter for the current
     * phase, and advanceIfDone compares it with the list size.
     */
    public int phase2Progress, phase3Progress, phase4Progress, phase5Progress;
    /**
     * progressOffset grows by barStep on each answer and is the input to the score bar fill width.
     */
    public int progressOffset, barStep, spareCount;
    /**
     * Delay before the feedback or next-step task after an answer, and before the exit task;
     * onBackPressed drops it to 300 ms once an exit ad is requested.
     */
    public long delayMs = 1200L;
    /**
     * courseLevel comes from the launch extras, and below 2 it means six sounds and the
     * instruction panels; reviewCount counts completed phase-2 rounds.
     */
    public int courseLevel, itemCount, reviewCount;
    /**
     * Mirrors of saved toggles read in onCreate, except premiumMode, which is only read from
     * prefs.
     */
    public boolean answersHidden, largeText, soundsOff, darkMode, premiumMode, romanHidden;
    /**
     * hintMode masks the phase-2 word while sounds are on; exiting routes onBackPressed to the
     * exit path; dialogShowing is shared by the toast and back-menu dialogs, so neither opens
     * while the flag is set.
     */
    public boolean hintMode, exiting, exitRequested, dialogShowing, hasPhonetics;
    /**
     * answerLocked blocks further taps on the phase 3 to 5 buttons and listen icons between an
     * answer and the next item.
     */
    public boolean answerLocked, lastCorrect;

    /**
     * Stays null unless assigned outside the shown methods; onBackPressed checks for null before
     * showing it.
     */
    public AdManager adManager;
    /**
     * Kept as fields so onDestroy can dismiss whichever dialog is still showing.
     */
    public AlertDialog feedbackDialog, toastDialog, backDialog;

    // Data
    public ArrayList itemMaps, itemIds;
    /**
     * phase2Items holds the raw item HashMaps; the other three lists hold QuizItem objects built
     * in onCreate.
     */
    public ArrayList phase2Items, phase3Items, phase4Items, phase5Items;
    /**
     * currentItem is the phase-3 item, and currentPhaseItem is the phase-4 or phase-5 item.
     */
    public QuizItem currentPhaseItem, currentItem;

    // Current item fields
    public String questionText, phoneticText, questionLog = "", answerLog = "", answerKeys = "";
    /**
     * correctImageKey is the correct picture key in phase 2 and the correct answer text in phases
     * 3 to 5; it is appended to answerKeys for each item.
     */
    public String feedbackImage, imageName, correctImageKey, feedbackText, audioKey;
    /**
     * In phase 2 these are the drawable keys shown on pic2A to pic2D; in phases 3 to 5 the first
     * three are the button texts, and choice4Key is only used in phase 2.
     */
    public String choice1Key, choice2Key, choice3Key, choice4Key, setName;
    /**
     * One-based position of the correct choice: 1 to 4 in phase 2, and the parsed
     * QuizItem.answerIndex in later phases.
     */
    public int correctAnswer;

    // Preferences
    public SharedPreferences prefs;
    public String keyLanguage, appLanguage, fileName, courseKey;
    /**
     * Keys into each item HashMap: textMapKey selects the word text, romanMapKey the romanized
     * text, and imageMapKey the drawable name.
     */
    public String textMapKey, romanMapKey, imageMapKey;
    /**
     * Names of the intent extras that carry the file name, set name and set number.
     */
    public String filenameKey, setNameKey, setNoKey;

    // ── Lifecycle ────────────────────────────────────────────────────────

    @Override public final void onCreate(Bundle savedInstanceState) {
        // Reads resources, preferences and launch extras, builds the phase lists, optionally loads
        // an ad, sizes and hides all views, wires click listeners, then calls startIntro; the
        // order matters because the view code reads courseLevel, hasPhonetics and the toggles set
        // above.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appLanguage = getString(R.string.app_language);
        textMapKey = "d";
        imageMapKey = getString(R.string.image_key);
        romanMapKey = getString(R.string.rom_language_key);
        // Any string other than "true" (case ignored) turns phonetics off, which disables the
        // romanized lines and the roman toggle.
        hasPhonetics = Boolean.parseBoolean(getString(R.string.uses_phonetics));
        filenameKey = getString(R.string.filename);
        setNameKey = getString(R.string.setname);
        setNoKey = getString(R.string.set_no);
        prefs = getSharedPreferences("prefs_string", Activity.MODE_PRIVATE);
        answersHidden = prefs.getBoolean(getString(R.string.answers_off), false);
        largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        // Sounds count as off unless a saved value says otherwise.
        soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        premiumMode = prefs.getBoolean("DALVIVEL", false);
        courseKey = prefs.getString(getString(R.string.key_ct), "CourseV1");
        romanHidden = prefs.getBoolean(getString(R.string.roman_off), false);
        // If there are no extras, setName stays null and courseLevel stays 0, so the set is loaded
        // with a null name and the lesson runs as a low level.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fileName = extras.getString(filenameKey, "c1");
            setName = extras.getString(setNameKey, "pla1");
            courseLevel = extras.getInt(setNoKey, 0);
        }

        // Load and sort items
        ArrayList rawItems = WordData.localize(this, WordData.loadSet(this, "z_course_v1", setName), keyLanguage);
        itemMaps = new ArrayList();
        // Eight empty maps are created first so that set(pos, ...) below can place items at any
        // slot from 0 to 7; a slot that no item claims stays an empty map.
        for (int i = 0; i < 8; i++) itemMaps.add(new HashMap());
        for (int i = 0; i < rawItems.size(); i++) {
            // Each item's "o" value is its slot; it must parse as an integer from 0 to 7, and a
            // later item with the same slot replaces an earlier one.
            int pos = Integer.parseInt((String) ((HashMap) rawItems.get(i)).get("o"));
            itemMaps.set(pos, (HashMap) rawItems.get(i));
        }

        // itemIds has one entry per item in slot order. playSound finds a sound by looking up
        // the item's "i" key in this list, so its index must match soundIds.
        itemIds = new ArrayList();
        // Low levels register only slots 0 to 5, so itemIds and soundIds have six entries; higher
        // levels register all eight.
        itemCount = 8;
        if (courseLevel < 2) itemCount = 6;
        for (int i = 0; i < itemCount; i++)
            itemIds.add((String) ((HashMap) itemMaps.get(i)).get("i"));

        // Split into phase groups
        phase2Items = new ArrayList();
        // firstFour keeps slot order, while phase2Items is shuffled, so the phase-3 items are
        // built from the unshuffled first four.
        ArrayList firstFour = new ArrayList();
        for (int i = 0; i < 4; i++) {
            phase2Items.add((HashMap) itemMaps.get(i));
            firstFour.add((HashMap) itemMaps.get(i));
        }
        Collections.shuffle(phase2Items);
        // The second argument to QuizItem.build picks a build mode: phase 3 uses 1 without
        // phonetics and 2 with them.
        if (!hasPhonetics) phase3Items = QuizItem.build(firstFour, 1);
        else phase3Items = QuizItem.build(firstFour, 2);

        ArrayList secondFour = new ArrayList();
        for (int i = 4; i < 8; i++) secondFour.add((HashMap) itemMaps.get(i));
        // Slots 4 to 7 feed phases 4 and 5, with build mode 3 or 4 for low levels and 5 or 6
        // otherwise, each depending on phonetics.
        ArrayList phase45Items = null;
        if (courseLevel < 2) {
            if (!hasPhonetics) phase45Items = QuizItem.build(secondFour, 3);
            else phase45Items = QuizItem.build(secondFour, 4);
        } else {
            if (!hasPhonetics) phase45Items = QuizItem.build(secondFour, 5);
            else phase45Items = QuizItem.build(secondFour, 6);
        }

        phase4Items = new ArrayList();
        phase5Items = new ArrayList();
        // Low levels mix two second-half items with two phase-3 items in each list: phase 4 gets
        // phase-3 items 0 and 1, and phase 5 gets items 2 and 3, so each list has four entries and
        // needs at least two phase45Items and four phase3Items.
        if (courseLevel < 2) {
            phase4Items.add((QuizItem) phase45Items.get(0));
            phase4Items.add((QuizItem) phase45Items.get(1));
            phase4Items.add((QuizItem) phase3Items.get(0));
            phase4Items.add((QuizItem) phase3Items.get(1));
            phase5Items.add((QuizItem) phase45Items.get(0));
            phase5Items.add((QuizItem) phase45Items.get(1));
            phase5Items.add((QuizItem) phase3Items.get(2));
            phase5Items.add((QuizItem) phase3Items.get(3));
        } else {
            // Higher levels ask both phase 4 and phase 5 about every second-half item, so both
            // lists have phase45Items.size() entries.
            for (int i = 0; i < phase45Items.size(); i++) {
                phase4Items.add((QuizItem) phase45Items.get(i));
                phase5Items.add((QuizItem) phase45Items.get(i));
            }
        }
        // The two lists are shuffled separately, so the same item can come up in a different
        // position in each phase.
        Collections.shuffle(phase4Items);
        Collections.shuffle(phase5Items);

        // The ad request is started early so it can be ready by the time the lesson ends;
        // CourseCallback receives the result.
        if (ThemeResources.shouldShowAd(courseLevel, premiumMode)) {
            AdRequestConfig adRequestBuilder = new AdRequestConfig(11);
            AdRequest adRequest = new AdRequest(adRequestBuilder);
            AdManager.load(this, ThemeResources.adUnitId(this, getString(R.string.misc_id), courseKey), adRequest, new CourseCallback(this, 2));
        }

        // Compute layout dimensions
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenH = dm.heightPixels, screenW = dm.widthPixels;
        // With a 2000 px tall screen: small icon 200, instruction icon 240, answer button 300,
        // picture 400, big picture 440 and text box 500 px.
        smallIconSize = screenH / 10;
        instIconSize = screenH * 12 / 100;
        answerButtonHeight = screenH * 15 / 100;
        picSize = screenH / 5;
        bigPicSize = screenH * 22 / 100;
        textHeight = screenH / 4;
        bufferHeight = screenW / 8;
        progressMax = ThemeResources.scoreBarPadding(screenW);
        // Integer division truncates: a 1080 px wide screen gives 1080 / 3 = 360, then 360 / 21 =
        // 17 px per step, so 21 steps fill 357 px and barWidth = 357 + progressMax.
        barStep = screenW / 3 / 21;
        barWidth = barStep * 21 + progressMax;

        setContentView(R.layout.vc_course_v1);
        rootLayout = (RelativeLayout) findViewById(R.id.relLayout);
        instLayout = (RelativeLayout) findViewById(R.id.rInst);
        instImage = (ImageView) instLayout.findViewById(R.id.iInst);
        instText = (TextView) instLayout.findViewById(R.id.tInst);
        instDismiss = (ImageView) instLayout.findViewById(R.id.iDismiss);
        backButton = (ImageView) findViewById(R.id.iGoBack);
        answersToggle = (ImageView) findViewById(R.id.iAnswers);
        soundsToggle = (ImageView) findViewById(R.id.iSounds);
        romanToggle = (ImageView) findViewById(R.id.iTextFormat);
        instBuffer = (TextView) findViewById(R.id.tInstBuffer);
        inst2Layout = (RelativeLayout) findViewById(R.id.rInst2);
        inst3Layout = (RelativeLayout) findViewById(R.id.rInst3);
        pic2A = (ImageView) findViewById(R.id.iPic2A);
        pic2B = (ImageView) findViewById(R.id.iPic2B);
        pic2C = (ImageView) findViewById(R.id.iPic2C);
        pic2D = (ImageView) findViewById(R.id.iPic2D);
        ans2A = (ImageView) findViewById(R.id.iAns2A);
        ans2B = (ImageView) findViewById(R.id.iAns2B);
        ans2C = (ImageView) findViewById(R.id.iAns2C);
        ans2D = (ImageView) findViewById(R.id.iAns2D);
        listen2 = (ImageView) findViewById(R.id.iListen2);
        text2 = (TextView) findViewById(R.id.tText2);
        pic3 = (ImageView) findViewById(R.id.iPic3);
        listen3 = (ImageView) findViewById(R.id.iListen3);
        choice3A = (Button) findViewById(R.id.button3A);
        choice3B = (Button) findViewById(R.id.button3B);
        choice3C = (Button) findViewById(R.id.button3C);
        text4 = (TextView) findViewById(R.id.tText4);
        listen4 = (ImageView) findViewById(R.id.iListen4);
        choice4A = (Button) findViewById(R.id.button4A);
        choice4B = (Button) findViewById(R.id.button4B);
        choice4C = (Button) findViewById(R.id.button4C);

        // Resource ids are kept so text4 gets the same background and text colour as text2 after
        // the theme branch.
        int textBg, textColor;
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
            instLayout.setBackgroundResource(R.drawable.a_rt_r16_g60);
            text2.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            textBg = R.drawable.a_rt_r8p8_g60;
            text2.setTextColor(getResources().getColor(R.color.grey_3));
            textColor = R.color.grey_3;
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
            instLayout.setBackgroundResource(R.drawable.a_rt_r16_g6);
            text2.setBackgroundResource(R.drawable.a_text_wbx);
            textBg = R.drawable.a_text_wbx;
            text2.setTextColor(getResources().getColor(R.color.grey_60));
            textColor = R.color.grey_60;
        }
        text4.setBackgroundResource(textBg);
        text4.setTextColor(getResources().getColor(textColor));
        // From level 2 up the instruction panel is never shown, and startIntro goes straight to
        // the phase views.
        if (courseLevel > 1) {
            instLayout.setVisibility(View.GONE);
            instImage.setVisibility(View.GONE);
            instText.setVisibility(View.GONE);
            instDismiss.setVisibility(View.GONE);
        }
        // The back icon is hidden on low levels; the hardware back key still reaches
        // onBackPressed.
        if (courseLevel < 2) backButton.setVisibility(View.GONE);

        scoreBar = (RelativeLayout) findViewById(R.id.rScoreBar);
        scoreText = (TextView) scoreBar.findViewById(R.id.tScoreText);
        totalBar = (TextView) scoreBar.findViewById(R.id.tTotal);
        bkgdBar = (TextView) scoreBar.findViewById(R.id.tBkgd);
        // The 4 extra pixels leave room around the bar inside its container.
        scoreBar.getLayoutParams().width = barWidth + 4;
        scoreText.setVisibility(View.INVISIBLE);
        bkgdBar.setWidth(barWidth);
        // progressOffset is still 0 here, so the fill starts at its initial width.
        totalBar.setWidth(ThemeResources.scoreBarFill(progressOffset, barWidth, progressMax));
        answersToggle.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(answersHidden), "drawable", getPackageName()));
        soundsToggle.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(soundsOff), "drawable", getPackageName()));
        instBuffer.requestLayout();
        // requestLayout is called before the height change; the new height takes effect on the
        // next layout pass.
        instBuffer.getLayoutParams().height = bufferHeight * 3 / 4;
        instBuffer.setVisibility(View.INVISIBLE);
        inst2Layout.setVisibility(View.INVISIBLE);
        inst3Layout.setVisibility(View.INVISIBLE);
        if (hasPhonetics) {
            // With phonetics on, the roman toggle gets a language-specific icon chosen by the app
            // language.
            romanToggle.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
        }
        romanToggle.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(romanHidden), "drawable", getPackageName()));
        // Text sizes depend on largeText, hasPhonetics, romanHidden and phase, so they are set
        // once here and again whenever one of these changes.
        updateTextSizes();
        setSize(pic2A, picSize, picSize);
        setSize(pic2B, picSize, picSize);
        setSize(pic2C, picSize, picSize);
        setSize(pic2D, picSize, picSize);
        setSize(ans2A, picSize, picSize);
        setSize(ans2B, picSize, picSize);
        setSize(ans2C, picSize, picSize);
        setSize(ans2D, picSize, picSize);
        setSize(listen2, instIconSize, instIconSize);
        text2.getLayoutParams().height = textHeight;
        // All phase views start hidden; fadeInPhase2 or fadeInPhase3 later makes the views for one
        // phase visible.
        scoreBar.setVisibility(View.GONE);
        scoreText.setVisibility(View.GONE);
        totalBar.setVisibility(View.GONE);
        bkgdBar.setVisibility(View.GONE);
        soundsToggle.setVisibility(View.GONE);
        answersToggle.setVisibility(View.GONE);
        romanToggle.setVisibility(View.GONE);
        pic2A.setVisibility(View.GONE);
        pic2B.setVisibility(View.GONE);
        pic2C.setVisibility(View.GONE);
        pic2D.setVisibility(View.GONE);
        ans2A.setVisibility(View.GONE);
        ans2B.setVisibility(View.GONE);
        ans2C.setVisibility(View.GONE);
        ans2D.setVisibility(View.GONE);
        listen2.setVisibility(View.GONE);
        text2.setVisibility(View.GONE);
        setSize(pic3, bigPicSize, bigPicSize);
        setSize(listen3, smallIconSize, smallIconSize);
        choice3A.requestLayout();
        choice3A.getLayoutParams().height = answerButtonHeight;
        choice3B.requestLayout();
        choice3B.getLayoutParams().height = answerButtonHeight;
        choice3C.requestLayout();
        choice3C.getLayoutParams().height = answerButtonHeight;
        choice3A.setGravity(Gravity.CENTER);
        choice3B.setGravity(Gravity.CENTER);
        choice3C.setGravity(Gravity.CENTER);
        pic3.setVisibility(View.GONE);
        listen3.setVisibility(View.GONE);
        choice3A.setVisibility(View.GONE);
        choice3B.setVisibility(View.GONE);
        choice3C.setVisibility(View.GONE);
        setSize(listen4, smallIconSize, smallIconSize);
        text4.getLayoutParams().height = bigPicSize;
        choice4A.requestLayout();
        choice4A.getLayoutParams().height = answerButtonHeight;
        choice4B.requestLayout();
        choice4B.getLayoutParams().height = answerButtonHeight;
        choice4C.requestLayout();
        choice4C.getLayoutParams().height = answerButtonHeight;
        choice4A.setGravity(Gravity.CENTER);
        choice4B.setGravity(Gravity.CENTER);
        choice4C.setGravity(Gravity.CENTER);
        text4.setVisibility(View.GONE);
        listen4.setVisibility(View.GONE);
        choice4A.setVisibility(View.GONE);
        choice4B.setVisibility(View.GONE);
        choice4C.setVisibility(View.GONE);
        // Every listener is this activity, and onClick branches on the view id together with phase
        // and answerLocked.
        instDismiss.setOnClickListener(this);
        backButton.setOnClickListener(this);
        answersToggle.setOnClickListener(this);
        // The roman toggle only gets a listener when phonetics are on; onClick also checks the
        // flag.
        if (hasPhonetics) romanToggle.setOnClickListener(this);
        soundsToggle.setOnClickListener(this);
        pic2A.setOnClickListener(this);
        pic2B.setOnClickListener(this);
        pic2C.setOnClickListener(this);
        pic2D.setOnClickListener(this);
        listen2.setOnClickListener(this);
        text2.setOnClickListener(this);
        listen3.setOnClickListener(this);
        choice3A.setOnClickListener(this);
        choice3B.setOnClickListener(this);
        choice3C.setOnClickListener(this);
        listen4.setOnClickListener(this);
        choice4A.setOnClickListener(this);
        choice4B.setOnClickListener(this);
        choice4C.setOnClickListener(this);
        // Called last, after every view is sized and hidden, because it shows the views for the
        // starting phase.
        startIntro();
    }

    @Override public final void onResume() {
        super.onResume();
        // A new pool is built on each resume because onPause releases it; one stream means a new
        // sound replaces the one playing.
        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).setMaxStreams(1).build();
        // Load completion is reported to SoundLoadListener.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 4));
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
        // soundIds has one slot per itemIds entry, in the same order, so indexOf on itemIds
        // gives the sound slot.
        soundIds = new int[itemCount];
        for (int i = 0; i < itemCount; i++) {
            // The item's "a" value names a raw resource; when no such resource exists the slot
            // gets the correct-answer chime instead, so the slot is still filled.
            if (getResources().getIdentifier((String) ((HashMap) itemMaps.get(i)).get("a"), "raw", getPackageName()) != 0)
                soundIds[i] = soundPool.load(this, getResources().getIdentifier((String) ((HashMap) itemMaps.get(i)).get("a"), "raw", getPackageName()), 1);
            else
                soundIds[i] = soundPool.load(this, R.raw.a_correct, 1);
        }
        // Lets the hardware volume keys control media volume, the stream the pool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Shows the instruction panel for the current phase on low levels and waits for the dismiss
     * tap; higher levels fade the phase views in directly.
     */
    public final void startIntro() {
        if (courseLevel < 2) {
            if (darkMode) rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
            else rootLayout.setBackgroundColor(getResources().getColor(R.color.blue_x));
            // The panel views start fully transparent and fade to opaque so they do not appear at
            // full opacity.
            if (phase > 1) {
                instLayout.setAlpha(0);
                instDismiss.setAlpha(0);
                instImage.setAlpha(0);
                instLayout.setVisibility(View.VISIBLE);
                instDismiss.setVisibility(View.VISIBLE);
                instImage.setVisibility(View.VISIBLE);
                instText.setVisibility(View.VISIBLE);
                instLayout.animate().alpha(1).setDuration(fadeInMs).setListener(null);
                instDismiss.animate().alpha(1).setDuration(fadeInMs).setListener(null);
                instImage.animate().alpha(1).setDuration(fadeInMs).setListener(null);
                instText.animate().alpha(1).setDuration(fadeInMs).setListener(null);
            }
            // Only phases 2 and 3 have instruction text; the string is looked up by the key
            // language, for example "is_c2_en" for English.
            if (phase == 2) {
                instImage.setBackgroundResource(R.drawable.a_inst_course_p);
                instText.setText(getString(getResources().getIdentifier("is_c2_" + keyLanguage, "string", getPackageName())));
            } else if (phase == 3) {
                instImage.setBackgroundResource(R.drawable.a_inst_course_m);
                instText.setText(getString(getResources().getIdentifier("is_c3_" + keyLanguage, "string", getPackageName())));
            }
            // Low levels stop here; the iDismiss case in onClick continues to the phase views.
            return;
        }
        if (phase == 2) fadeInPhase2();
        else if (phase == 3) fadeInPhase3();
    }

    public final void fadeInPhase2() {
        // Each view is made transparent before it becomes visible and then animated to opaque, so
        // nothing shows at full opacity before the fade.
        backButton.setAlpha(0);
        scoreBar.setAlpha(0);
        scoreText.setAlpha(0);
        totalBar.setAlpha(0);
        bkgdBar.setAlpha(0);
        soundsToggle.setAlpha(0);
        answersToggle.setAlpha(0);
        if (hasPhonetics) romanToggle.setAlpha(0);
        pic2A.setAlpha(0);
        pic2B.setAlpha(0);
        pic2C.setAlpha(0);
        pic2D.setAlpha(0);
        listen2.setAlpha(0);
        text2.setAlpha(0);
        backButton.setVisibility(View.VISIBLE);
        scoreBar.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);
        totalBar.setVisibility(View.VISIBLE);
        bkgdBar.setVisibility(View.VISIBLE);
        soundsToggle.setVisibility(View.VISIBLE);
        answersToggle.setVisibility(View.VISIBLE);
        if (hasPhonetics) romanToggle.setVisibility(View.VISIBLE);
        pic2A.setVisibility(View.VISIBLE);
        pic2B.setVisibility(View.VISIBLE);
        pic2C.setVisibility(View.VISIBLE);
        pic2D.setVisibility(View.VISIBLE);
        listen2.setVisibility(View.VISIBLE);
        text2.setVisibility(View.VISIBLE);
        backButton.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        scoreBar.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        scoreText.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        totalBar.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        bkgdBar.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        soundsToggle.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        answersToggle.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        if (hasPhonetics) romanToggle.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        pic2A.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        pic2B.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        pic2C.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        pic2D.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        listen2.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        text2.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        // Loaded right after the fade starts, so the first item fills the views while they fade
        // in.
        loadPhase2Item();
    }

    public final void fadeInPhase3() {
        // Same fade pattern as fadeInPhase2, for the shared top controls and the phase-3 picture,
        // listen icon and buttons.
        backButton.setAlpha(0);
        scoreBar.setAlpha(0);
        scoreText.setAlpha(0);
        totalBar.setAlpha(0);
        bkgdBar.setAlpha(0);
        soundsToggle.setAlpha(0);
        answersToggle.setAlpha(0);
        if (hasPhonetics) romanToggle.setAlpha(0);
        pic3.setAlpha(0);
        listen3.setAlpha(0);
        choice3A.setAlpha(0);
        choice3B.setAlpha(0);
        choice3C.setAlpha(0);
        backButton.setVisibility(View.VISIBLE);
        scoreBar.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);
        totalBar.setVisibility(View.VISIBLE);
        bkgdBar.setVisibility(View.VISIBLE);
        soundsToggle.setVisibility(View.VISIBLE);
        answersToggle.setVisibility(View.VISIBLE);
        if (hasPhonetics) romanToggle.setVisibility(View.VISIBLE);
        pic3.setVisibility(View.VISIBLE);
        listen3.setVisibility(View.VISIBLE);
        choice3A.setVisibility(View.VISIBLE);
        choice3B.setVisibility(View.VISIBLE);
        choice3C.setVisibility(View.VISIBLE);
        backButton.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        scoreBar.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        scoreText.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        totalBar.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        bkgdBar.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        soundsToggle.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        answersToggle.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        if (hasPhonetics) romanToggle.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        pic3.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        listen3.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        choice3A.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        choice3B.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        choice3C.animate().alpha(1).setDuration(fadeInMs).setListener(null);
        loadPhase3Item();
    }

    public final void scheduleNextItem() {
        // Only acts when sounds are on, posting CourseV1Task code 8 one second later; with sounds
        // off nothing is scheduled.
        if (!soundsOff) new Handler().postDelayed(new CourseV1Task(this, 8), 1000L);
    }

    public final void loadPhase2Item() {
        // Resets the four overlays to a placeholder and hides them, clearing the marks from the
        // previous item.
        ans2A.setBackgroundResource(R.drawable.a_temp);
        ans2B.setBackgroundResource(R.drawable.a_temp);
        ans2C.setBackgroundResource(R.drawable.a_temp);
        ans2D.setBackgroundResource(R.drawable.a_temp);
        ans2A.setVisibility(View.INVISIBLE);
        ans2B.setVisibility(View.INVISIBLE);
        ans2C.setVisibility(View.INVISIBLE);
        ans2D.setVisibility(View.INVISIBLE);
        // Needs phase2Progress to be from 0 to 3; advanceIfDone resets it before it reaches 4.
        HashMap item = (HashMap) phase2Items.get(phase2Progress);
        questionText = (String) item.get(textMapKey);
        // For a Japanese app language the question text comes from the "b" key instead of
        // textMapKey.
        if (appLanguage.equals("ja")) questionText = (String) item.get("b");
        String usageText = (String) item.get("u");
        // feedbackText is the dialog text shown after the answer; the log entry puts the usage
        // text first and ends with "xz" as the separator.
        if (!hasPhonetics) {
            feedbackText = questionText + "\n" + usageText;
            questionLog = questionLog + usageText + "\n" + questionText + "xz";
        } else {
            phoneticText = (String) item.get(romanMapKey);
            feedbackText = questionText + "\n" + phoneticText + "\n" + usageText;
            questionLog = questionLog + usageText + "\n" + questionText + "\n" + phoneticText + "xz";
        }
        ArrayList choices = new ArrayList();
        // The choices are the image keys of all four phase-2 items, so every item's picture
        // appears in every question of the round.
        for (int i = 0; i < 4; i++) choices.add((String) ((HashMap) phase2Items.get(i)).get(imageMapKey));
        audioKey = (String) item.get("i");
        // Removing the correct key leaves three distractors; if two items share an image key, only
        // the first match is removed.
        choices.remove(item.get(imageMapKey));
        Collections.shuffle(choices);
        correctImageKey = (String) item.get(imageMapKey);
        answerKeys = answerKeys + correctImageKey + "xz";
        String choice1 = (String) choices.get(0);
        String choice2 = (String) choices.get(1);
        String choice3 = (String) choices.get(2);
        // picNum, from 1 to 4, is where the correct picture goes, and the distractors fill the
        // other slots in rotating order; for picNum 3 the order is choice2, choice3, correct,
        // choice1.
        int picNum = new Random().nextInt(4) + 1;
        if (picNum == 1) setChoices(correctImageKey, choice1, choice2, choice3);
        else if (picNum == 2) setChoices(choice3, correctImageKey, choice1, choice2);
        else if (picNum == 3) setChoices(choice2, choice3, correctImageKey, choice1);
        else setChoices(choice1, choice2, choice3, correctImageKey);
        // Taps are later judged by comparing the tapped position with this value.
        correctAnswer = picNum;
        // Every item of the second round is shown in hint mode.
        if (reviewCount == 1) hintMode = true;
        updateQuestionStyle();
        // The listen icon is only re-enabled once audio is ready; onAnswer disabled it.
        if (audioReady) listen2.setEnabled(true);
        pic2A.setEnabled(true);
        pic2B.setEnabled(true);
        pic2C.setEnabled(true);
        pic2D.setEnabled(true);
        answersToggle.setEnabled(true);
        if (hasPhonetics) romanToggle.setEnabled(true);
        // Only the first item of the first round counts as a lesson start for the help bubble
        // counter.
        if (phase2Progress == 0 && reviewCount == 0) {
            int instCount = prefs.getInt("BUTTON_INST_CT2", 0) + 1;
            // The prefs object is fetched again before writing; commit writes synchronously, so
            // the count is saved before the bubble decides to show.
            prefs = getSharedPreferences("prefs_string", Activity.MODE_PRIVATE);
            prefs.edit().putInt("BUTTON_INST_CT2", instCount).commit();
            // The help bubble shows on the first two lesson starts only (counts 1 and 2); from the
            // third start on, the usual delayed task runs instead.
            if (instCount < 3) {
                String helpText = getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())) + "\n" +
                    getString(getResources().getIdentifier("is_on_" + keyLanguage, "string", getPackageName())) + "/" +
                    getString(getResources().getIdentifier("is_off_" + keyLanguage, "string", getPackageName()));
                inst2Layout.setAlpha(0);
                inst2Layout.setVisibility(View.VISIBLE);
                inst2Layout.setBackgroundResource(R.drawable.a_bkgd_bubble_l);
                ((TextView) inst2Layout.findViewById(R.id.tInst)).setText(helpText);
                ImageView closeBtn = (ImageView) inst2Layout.findViewById(R.id.bExit);
                inst2Layout.bringToFront();
                inst2Layout.animate().alpha(1).setDuration(fadeInMs).setListener(null);
                // The bubble's close button goes to ClickAction code 1; no delayed task is
                // scheduled on this path.
                closeBtn.setOnClickListener(new ClickAction(this, 1));
            } else {
                scheduleNextItem();
            }
        } else {
            scheduleNextItem();
        }
    }

    public final void loadPhase3Item() {
        // Needs phase3Progress from 0 to 3; advanceIfDone moves to a new phase when it reaches 4.
        currentItem = (QuizItem) phase3Items.get(phase3Progress);
        questionText = currentItem.word;
        String usageText = currentItem.translation;
        if (!hasPhonetics) {
            feedbackText = questionText + "\n" + usageText;
        } else {
            phoneticText = currentItem.wordRoman;
            feedbackText = questionText + "\n" + phoneticText + "\n" + usageText;
        }
        audioKey = currentItem.audioKey;
        // answerIndex is a string in QuizItem and must parse as an integer, expected from 1 to 3
        // to match the three buttons.
        correctAnswer = Integer.parseInt(currentItem.answerIndex);
        imageName = currentItem.imageName;
        // The picture is looked up by drawable name; questionLog records the image name, not the
        // word.
        pic3.setBackgroundResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
        questionLog = questionLog + imageName + "xz";
        // With phonetics the logged answer key has the romanized line under the word, matching how
        // the answer log records a phonetic pick.
        correctImageKey = !hasPhonetics ? currentItem.word : currentItem.word + "\n" + currentItem.wordRoman;
        answerKeys = answerKeys + correctImageKey + "xz";
        choice1Key = currentItem.wordChoice1;
        choice2Key = currentItem.wordChoice2;
        choice3Key = currentItem.wordChoice3;
        // Relabels the buttons from the choice keys just set and from currentItem's romanized
        // choices.
        updateChoiceText();
        choice3A.setBackgroundResource(R.drawable.a_multi_b4);
        choice3B.setBackgroundResource(R.drawable.a_multi_b4);
        choice3C.setBackgroundResource(R.drawable.a_multi_b4);
        if (audioReady) listen3.setEnabled(true);
        answersToggle.setEnabled(true);
        if (hasPhonetics) romanToggle.setEnabled(true);
        // Unlocks the buttons for this item; it must come after the labels and backgrounds are
        // reset.
        answerLocked = false;
        scheduleNextItem();
    }

    public final void loadPhase45Item() {
        // Picks the current item from the list for the active phase; the caller must have set
        // phase to 4 or 5.
        if (phase == 4) currentPhaseItem = (QuizItem) phase4Items.get(phase4Progress);
        else if (phase == 5) currentPhaseItem = (QuizItem) phase5Items.get(phase5Progress);
        // Phase 4 shows the word and offers translations; the romanized line goes into the
        // question log.
        if (phase == 4) {
            choice1Key = currentPhaseItem.translationChoice1;
            choice2Key = currentPhaseItem.translationChoice2;
            choice3Key = currentPhaseItem.translationChoice3;
            questionText = currentPhaseItem.word;
            correctImageKey = currentPhaseItem.translation;
            if (hasPhonetics) {
                phoneticText = currentPhaseItem.wordRoman;
                feedbackText = questionText + "\n" + phoneticText + "\n" + correctImageKey;
                questionLog = questionLog + questionText + "\n" + phoneticText + "xz";
            } else {
                feedbackText = questionText + "\n" + correctImageKey;
                questionLog = questionLog + questionText + "xz";
            }
            answerKeys = answerKeys + correctImageKey + "xz";
        } else if (phase == 5) {
            choice1Key = currentPhaseItem.wordChoice1;
            choice2Key = currentPhaseItem.wordChoice2;
            choice3Key = currentPhaseItem.wordChoice3;
            questionText = currentPhaseItem.translation;
            correctImageKey = currentPhaseItem.word;
            if (hasPhonetics) {
                phoneticText = currentPhaseItem.wordRoman;
                feedbackText = correctImageKey + "\n" + phoneticText + "\n" + questionText;
                answerKeys = answerKeys + correctImageKey + "\n" + phoneticText + "xz";
            } else {
                feedbackText = correctImageKey + "\n" + questionText;
                answerKeys = answerKeys + correctImageKey + "xz";
            }
            questionLog = questionLog + questionText + "xz";
        }
        audioKey = currentPhaseItem.audioKey;
        correctAnswer = Integer.parseInt(currentPhaseItem.answerIndex);
        // Text sizes are recomputed because text4 and the phase-4 buttons use different sizes in
        // phases 4 and 5.
        if (phase > 3) {
            updateTextSizes();
            updatePhase4Text();
            choice4A.setBackgroundResource(R.drawable.a_multi_b4);
            choice4B.setBackgroundResource(R.drawable.a_multi_b4);
            choice4C.setBackgroundResource(R.drawable.a_multi_b4);
            if (audioReady) listen4.setEnabled(true);
        } else {
            updateChoiceText();
        }
        // The toggles were disabled by onAnswer and are re-enabled once the new item is in place.
        answersToggle.setEnabled(true);
        if (hasPhonetics) romanToggle.setEnabled(true);
        answerLocked = false;
    }

    // ── Update UI text ───────────────────────────────────────────────────

    public final void updateChoiceText() {
        // Adds each choice's romanized line under it only when phonetics are on and the roman text
        // is shown; otherwise only the plain word is used.
        if (hasPhonetics && !romanHidden) {
            choice3A.setText(choice1Key + "\n" + currentItem.romanChoice1);
            choice3B.setText(choice2Key + "\n" + currentItem.romanChoice2);
            choice3C.setText(choice3Key + "\n" + currentItem.romanChoice3);
        } else {
            choice3A.setText(choice1Key);
            choice3B.setText(choice2Key);
            choice3C.setText(choice3Key);
        }
    }

    public final void updateQuestionText() {
        // Used by updateQuestionStyle when the word is not masked.
        if (hasPhonetics && !romanHidden) text2.setText(questionText + "\n" + phoneticText);
        else text2.setText(questionText);
    }

    public final void updateQuestionStyle() {
        // Outside hint mode the box gets the normal theme style and the word is shown.
        if (!hintMode) {
            if (darkMode) {
                text2.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                text2.setTextColor(getResources().getColor(R.color.grey_3));
            } else {
                text2.setBackgroundResource(R.drawable.a_text_wbx);
                text2.setTextColor(getResources().getColor(R.color.grey_60));
            }
        } else {
            // In hint mode the dark theme keeps its normal look, and the light theme switches to a
            // blue box with white text only when sounds are on.
            if (darkMode) {
                text2.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                text2.setTextColor(getResources().getColor(R.color.grey_3));
            } else if (soundsOff) {
                text2.setBackgroundResource(R.drawable.a_text_wbx);
                text2.setTextColor(getResources().getColor(R.color.grey_60));
            } else {
                text2.setBackgroundResource(R.drawable.a_square_b);
                text2.setTextColor(Color.WHITE);
            }
            // In hint mode with sounds on, the word is masked
            if (!soundsOff) {
                text2.setText("?");
                return;
            }
        }
        // Reached outside hint mode, or in hint mode with sounds off, where the word is shown
        // because there is no audio to rely on.
        updateQuestionText();
    }

    public final void updatePhase4Text() {
        // Phase 4 shows the word, with the romanized line when shown, and falls through to plain
        // translation labels on the buttons.
        if (phase == 4) {
            if (hasPhonetics && !romanHidden) text4.setText(questionText + "\n" + phoneticText);
            else text4.setText(questionText);
        } else if (phase == 5) {
            // Phase 5 shows the translation; its word buttons get romanized lines when shown,
            // otherwise it falls through to the plain labels below.
            text4.setText(questionText);
            if (hasPhonetics && !romanHidden) {
                choice4A.setText(choice1Key + "\n" + currentPhaseItem.romanChoice1);
                choice4B.setText(choice2Key + "\n" + currentPhaseItem.romanChoice2);
                choice4C.setText(choice3Key + "\n" + currentPhaseItem.romanChoice3);
                return;
            }
        } else {
            // Phases 2 and 3 leave the phase-4 views untouched.
            return;
        }
        // Plain labels: the phase-4 translations, or the phase-5 words when roman text is hidden
        // or phonetics are off.
        choice4A.setText(choice1Key);
        choice4B.setText(choice2Key);
        choice4C.setText(choice3Key);
    }

    // ── Click handler ────────────────────────────────────────────────────

    @Override public void onClick(View v) {
        // Branches on the tapped view's id; answer and listen taps also check phase and
        // answerLocked so only the active phase reacts.
        switch (v.getId()) {
            case R.id.iDismiss:
                // Puts back the normal background that startIntro replaced while the panel was
                // shown.
                if (darkMode) rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
                else rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
                // Each fade-out has its own end listener, CourseAnimEndListener codes 15 to 18,
                // one per instruction view.
                instLayout.animate().alpha(0).setDuration(fadeOutMs).setListener(new CourseAnimEndListener(this, 15));
                instImage.animate().alpha(0).setDuration(fadeOutMs).setListener(new CourseAnimEndListener(this, 16));
                instText.animate().alpha(0).setDuration(fadeOutMs).setListener(new CourseAnimEndListener(this, 17));
                instDismiss.animate().alpha(0).setDuration(fadeOutMs).setListener(new CourseAnimEndListener(this, 18));
                // The phase views fade in while the panel fades out.
                if (phase == 2) fadeInPhase2();
                else if (phase == 3) fadeInPhase3();
                break;

            case R.id.iGoBack:
                onBackPressed();
                break;

            case R.id.iAnswers:
                // The toggle flips, is saved, gets its new icon and is announced with a short
                // toast.
                answersHidden = !answersHidden;
                saveToggle(getString(R.string.answers_off), answersHidden);
                answersToggle.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(answersHidden), "drawable", getPackageName()));
                showToast(buildStatusText(getString(getResources().getIdentifier("is_sa_" + keyLanguage, "string", getPackageName())), answersHidden));
                // The feedback delay follows the new setting at once.
                feedbackDelayMs = ThemeResources.answerDelay(answersHidden);
                break;

            case R.id.iSounds:
                // Only the saved flag, the icon and the toast change here; the current phase-2
                // masking only updates when the next item is styled.
                soundsOff = !soundsOff;
                saveToggle(getString(R.string.sounds_off), soundsOff);
                soundsToggle.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(soundsOff), "drawable", getPackageName()));
                showToast(buildStatusText(getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())), soundsOff));
                break;

            case R.id.iTextFormat:
                // Ignored without phonetics, even though the listener is not registered in that
                // case.
                if (!hasPhonetics) break;
                romanHidden = !romanHidden;
                saveToggle(getString(R.string.roman_off), romanHidden);
                romanToggle.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(romanHidden), "drawable", getPackageName()));
                showToast(buildStatusText(getString(getResources().getIdentifier("is_rom_" + keyLanguage, "string", getPackageName())), romanHidden));
                romanToggle.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(romanHidden), "drawable", getPackageName()));
                // The romanized line changes the text height, so sizes are updated before the text
                // for the current phase is refreshed.
                updateTextSizes();
                // Phase 2 goes through updateQuestionStyle so the hint mask stays in place; phases
                // 4 and 5 both use updatePhase4Text.
                if (phase == 2) updateQuestionStyle();
                else if (phase == 3) updateChoiceText();
                else updatePhase4Text();
                break;

            case R.id.iListen2:
                // Phase 2 has no lock check because onAnswer disables the listen icon directly.
                if (phase == 2) playSound();
                break;

            case R.id.iPic2A:
                if (phase == 2) {
                    // onAnswer runs first and judges the answer by position; the key comparison
                    // after it only decides which overlay to show.
                    onAnswer(1, choice1Key);
                    // A correct pick marks just the tapped picture; a wrong pick goes to
                    // showAnswerFeedback, which marks both the correct and the chosen picture.
                    if (choice1Key.equals(correctImageKey)) { ans2A.setVisibility(View.VISIBLE); ans2A.setBackgroundResource(R.drawable.a_quiz_correct); }
                    else showAnswerFeedback(1);
                }
                break;

            case R.id.iPic2B:
                if (phase == 2) {
                    onAnswer(2, choice2Key);
                    if (choice2Key.equals(correctImageKey)) { ans2B.setVisibility(View.VISIBLE); ans2B.setBackgroundResource(R.drawable.a_quiz_correct); }
                    else showAnswerFeedback(2);
                }
                break;

            case R.id.iPic2C:
                if (phase == 2) {
                    onAnswer(3, choice3Key);
                    if (choice3Key.equals(correctImageKey)) { ans2C.setVisibility(View.VISIBLE); ans2C.setBackgroundResource(R.drawable.a_quiz_correct); }
                    else showAnswerFeedback(3);
                }
                break;

            case R.id.iPic2D:
                if (phase == 2) {
                    onAnswer(4, choice4Key);
                    if (choice4Key.equals(correctImageKey)) { ans2D.setVisibility(View.VISIBLE); ans2D.setBackgroundResource(R.drawable.a_quiz_correct); }
                    else showAnswerFeedback(4);
                }
                break;

            case R.id.tText2:
                // Tapping the masked word ends hint mode for the rest of the current round and
                // shows the word.
                if (phase == 2) { hintMode = false; updateQuestionStyle(); }
                break;

            case R.id.iListen3:
                // The phase and lock checks keep stray taps after an answer, or in other phases,
                // from being handled.
                if (phase == 3 && !answerLocked) playSound();
                break;

            case R.id.button3A:
                if (phase == 3 && !answerLocked) { highlightPhase3Choice(1); onAnswer(1, choice1Key); }
                break;

            case R.id.button3B:
                if (phase == 3 && !answerLocked) { highlightPhase3Choice(2); onAnswer(2, choice2Key); }
                break;

            case R.id.button3C:
                if (phase == 3 && !answerLocked) { highlightPhase3Choice(3); onAnswer(3, choice3Key); }
                break;

            case R.id.iListen4:
                // Phases 4 and 5 share these views, so only the lock is checked, not the phase.
                if (!answerLocked) playSound();
                break;

            case R.id.button4A:
                // The highlight is drawn before onAnswer locks input, so the chosen and correct
                // buttons are coloured immediately.
                if (!answerLocked) { highlightPhase4Choice(1); onAnswer(1, choice1Key); }
                break;

            case R.id.button4B:
                if (!answerLocked) { highlightPhase4Choice(2); onAnswer(2, choice2Key); }
                break;

            case R.id.button4C:
                if (!answerLocked) { highlightPhase4Choice(3); onAnswer(3, choice3Key); }
                break;
        }
    }

    // ── Answer selected ──────────────────────────────────────────────────

    public static void advanceIfDone(VCCourseV1 ctx) {
        // Static, taking the activity as ctx, so it can run from outside the activity; it reads
        // the progress of the current phase, decides whether the phase or round is done, and
        // otherwise loads the next item.
        int currentPhase = ctx.phase;
        long stepDelay = ctx.delayStepMs;
        if (currentPhase == 2) {
            // The phase-2 round ends after four answers, and each end counts as one review round.
            if (ctx.phase2Progress >= 4) {
                ctx.reviewCount++;
                // After the second round, CourseV1Task codes 2 and 3 are posted delayStepMs apart
                // and no item is loaded here.
                if (ctx.reviewCount == 2) {
                    new Handler().postDelayed(new CourseV1Task(ctx, 2), ctx.delayMs);
                    new Handler().postDelayed(new CourseV1Task(ctx, 3), ctx.delayMs + stepDelay);
                    return;
                } else if (ctx.reviewCount == 1) {
                    // After the first round the progress resets, hint mode starts and the items
                    // are reshuffled, then execution falls through to load item 0 of the new
                    // round.
                    ctx.phase2Progress = 0;
                    ctx.hintMode = true;
                    Collections.shuffle(ctx.phase2Items);
                } else return;
            }
        } else if (currentPhase == 3) {
            // After four phase-3 answers, codes 4 and 5 are posted, again delayStepMs apart.
            if (ctx.phase3Progress >= 4) {
                new Handler().postDelayed(new CourseV1Task(ctx, 4), ctx.delayMs);
                new Handler().postDelayed(new CourseV1Task(ctx, 5), ctx.delayMs + stepDelay);
                return;
            }
        } else if (currentPhase == 4) {
            // Once phase 4 is done the phase switches to 5, and the loader at the bottom shows
            // phase-5 item 0, since phase5Progress is still 0.
            if (ctx.phase4Progress < ctx.phase4Items.size()) {}
            else { ctx.phase = 5; }
        } else if (currentPhase == 5) {
            if (ctx.phase5Progress < ctx.phase5Items.size()) {}
            else {
                // At the end of phase 5 all answer controls are disabled so nothing can be tapped
                // during the exit.
                ctx.listen4.setEnabled(false);
                ctx.choice4A.setEnabled(false);
                ctx.choice4B.setEnabled(false);
                ctx.choice4C.setEnabled(false);
                // Setting exiting first makes onBackPressed take the exit path instead of opening
                // the back menu.
                ctx.exiting = true;
                ctx.onBackPressed();
                return;
            }
        } else return;
        // Reached when the phase continues; any phase from 4 on uses loadPhase45Item.
        if (ctx.phase == 2) ctx.loadPhase2Item();
        else if (ctx.phase == 3) ctx.loadPhase3Item();
        else ctx.loadPhase45Item();
    }

    public final void onAnswer(int selectedIndex, String selectedKey) {
        // Handles one answer: locks the controls for this phase, counts it, scores it, updates the
        // bar and logs, then either builds the feedback dialog or posts the next step.
        lastCorrect = false;
        answersToggle.setEnabled(false);
        if (hasPhonetics) romanToggle.setEnabled(false);
        // Progress is counted before the result is known, so advanceIfDone sees the answered item
        // as done.
        if (phase == 2) {
            phase2Progress++;
            listen2.setEnabled(false);
            pic2A.setEnabled(false);
            pic2B.setEnabled(false);
            pic2C.setEnabled(false);
            pic2D.setEnabled(false);
        } else if (phase == 3) {
            listen3.setEnabled(false);
            // Phases 3 to 5 lock through answerLocked because their buttons stay enabled; phase 2
            // disables its pictures instead.
            answerLocked = true;
            phase3Progress++;
        } else if (phase == 4) {
            listen4.setEnabled(false);
            answerLocked = true;
            phase4Progress++;
        } else if (phase == 5) {
            answerLocked = true;
            phase5Progress++;
        }
        // Compares positions only; for example, tapping pic2C when picNum was 3 is correct.
        if (selectedIndex == correctAnswer) {
            feedbackImage = "a_bunnysml";
            // Each correct answer adds 10 points.
            scorePoints += 10;
            lastCorrect = true;
        } else {
            feedbackImage = "a_bunnysad";
        }
        // With sounds on, CourseV1Task code 0 is posted after feedbackDelayMs.
        if (!soundsOff) new Handler().postDelayed(new CourseV1Task(this, 0), feedbackDelayMs);
        // The bar advances one step for every answer, right or wrong; with barStep 17 the fill
        // input grows 17 px per answer.
        progressOffset += barStep;
        bkgdBar.setWidth(barWidth);
        // The width comes from ThemeResources.scoreBarFill with the new offset.
        totalBar.setWidth(ThemeResources.scoreBarFill(progressOffset, barWidth, progressMax));
        String answerEntry = selectedKey;
        // For phonetic phase-3 and phase-5 picks the logged entry is rebuilt from the item as word
        // plus romanized line, since the tapped key holds only the word.
        if (phase == 3) {
            if (hasPhonetics) {
                if (selectedIndex == 1) answerEntry = currentItem.wordChoice1 + "\n" + currentItem.romanChoice1;
                else if (selectedIndex == 2) answerEntry = currentItem.wordChoice2 + "\n" + currentItem.romanChoice2;
                else answerEntry = currentItem.wordChoice3 + "\n" + currentItem.romanChoice3;
            }
        } else if (phase == 5 && hasPhonetics) {
            if (selectedIndex == 1) answerEntry = currentPhaseItem.wordChoice1 + "\n" + currentPhaseItem.romanChoice1;
            else if (selectedIndex == 2) answerEntry = currentPhaseItem.wordChoice2 + "\n" + currentPhaseItem.romanChoice2;
            else answerEntry = currentPhaseItem.wordChoice3 + "\n" + currentPhaseItem.romanChoice3;
        }
        // Entries end with "xz", the separator used by all three logs.
        answerLog = answerLog + answerEntry + "xz";
        // When answers are shown, a feedback dialog is built with the picture (phases 2 and 3) or
        // text only (phases 4 and 5), the result icon and feedbackText.
        if (!answersHidden) {
            View feedbackView = null;
            // Phases 2 and 3 use the layout with a picture; phases 4 and 5 use the text-only
            // layout.
            if (phase < 4) feedbackView = this.getLayoutInflater().inflate(R.layout.d_answer_image_text, null);
            else feedbackView = this.getLayoutInflater().inflate(R.layout.d_answer_text, null);
            RelativeLayout fbLayout = (RelativeLayout) feedbackView.findViewById(R.id.rLayoutD);
            ImageView fbIcon = (ImageView) feedbackView.findViewById(R.id.iDisplayD);
            TextView fbText = (TextView) feedbackView.findViewById(R.id.tTextD);
            ImageView fbClose = (ImageView) feedbackView.findViewById(R.id.bDismissD);
            if (phase < 4) {
                ImageView fbPic = (ImageView) feedbackView.findViewById(R.id.iImageD);
                setSize(fbPic, picSize, picSize);
                // Phase 2 shows the correct picture by its key; phase 3 shows the item's picture.
                if (phase == 2) fbPic.setBackgroundResource(getResources().getIdentifier(correctImageKey, "drawable", getPackageName()));
                else fbPic.setBackgroundResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
            }
            if (darkMode) {
                fbLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                fbIcon.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                fbText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                fbText.setTextColor(getResources().getColor(R.color.grey_3));
            }
            if (largeText) fbText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            fbIcon.setImageResource(getResources().getIdentifier(feedbackImage, "drawable", getPackageName()));
            fbText.setText(feedbackText);
            // The dialog is created and configured here, but this method does not call show();
            // CourseV1Task code 6 is posted after delayMs.
            feedbackDialog = new AlertDialog.Builder(this).create();
            feedbackDialog.setCancelable(false);
            feedbackDialog.setView(feedbackView);
            feedbackDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // delayMs is 1200 ms during the lesson.
            new Handler().postDelayed(new CourseV1Task(this, 6), delayMs);
            fbClose.setOnClickListener(new ClickAction(this, 0));
        } else {
            // With answers hidden, no dialog is built and code 1 is posted after the same delay.
            new Handler().postDelayed(new CourseV1Task(this, 1), delayMs);
        }
    }

    // ── Feedback / selection indicators ──────────────────────────────────

    public final void showAnswerFeedback(int answer) {
        // Called only after a wrong phase-2 pick; the two untouched overlays keep the placeholder
        // set by loadPhase2Item.
        ans2A.setVisibility(View.VISIBLE);
        ans2B.setVisibility(View.VISIBLE);
        ans2C.setVisibility(View.VISIBLE);
        ans2D.setVisibility(View.VISIBLE);
        // The correct mark is drawn first.
        if (correctAnswer == 1) ans2A.setBackgroundResource(R.drawable.a_quiz_correct);
        else if (correctAnswer == 2) ans2B.setBackgroundResource(R.drawable.a_quiz_correct);
        else if (correctAnswer == 3) ans2C.setBackgroundResource(R.drawable.a_quiz_correct);
        else ans2D.setBackgroundResource(R.drawable.a_quiz_correct);
        // The wrong mark is drawn second, so on the tapped picture it would cover a correct mark.
        if (answer == 1) ans2A.setBackgroundResource(R.drawable.a_quiz_wrong);
        else if (answer == 2) ans2B.setBackgroundResource(R.drawable.a_quiz_wrong);
        else if (answer == 3) ans2C.setBackgroundResource(R.drawable.a_quiz_wrong);
        else if (answer == 4) ans2D.setBackgroundResource(R.drawable.a_quiz_wrong);
    }

    public final void highlightPhase3Choice(int index) {
        // Marks the correct button, then the wrong pick if it differs, so a correct pick shows
        // only the correct colour.
        if (correctAnswer == 1) choice3A.setBackgroundResource(R.drawable.a_multi_o4);
        else if (correctAnswer == 2) choice3B.setBackgroundResource(R.drawable.a_multi_o4);
        else if (correctAnswer == 3) choice3C.setBackgroundResource(R.drawable.a_multi_o4);
        // On a wrong pick, for example picking 3 when 1 is correct, button A shows the correct
        // colour and C the wrong colour.
        if (index != correctAnswer) {
            if (index == 1) choice3A.setBackgroundResource(R.drawable.a_multi_p4);
            else if (index == 2) choice3B.setBackgroundResource(R.drawable.a_multi_p4);
            else if (index == 3) choice3C.setBackgroundResource(R.drawable.a_multi_p4);
        }
    }

    public final void highlightPhase4Choice(int index) {
        // Same marking as highlightPhase3Choice, applied to the buttons shared by phases 4 and 5.
        if (correctAnswer == 1) choice4A.setBackgroundResource(R.drawable.a_multi_o4);
        else if (correctAnswer == 2) choice4B.setBackgroundResource(R.drawable.a_multi_o4);
        else if (correctAnswer == 3) choice4C.setBackgroundResource(R.drawable.a_multi_o4);
        if (index != correctAnswer) {
            if (index == 1) choice4A.setBackgroundResource(R.drawable.a_multi_p4);
            else if (index == 2) choice4B.setBackgroundResource(R.drawable.a_multi_p4);
            else if (index == 3) choice4C.setBackgroundResource(R.drawable.a_multi_p4);
        }
    }

    // ── Toast ────────────────────────────────────────────────────────────

    public final void showToast(String message) {
        // dialogShowing keeps toasts from stacking and also blocks the back menu while a toast is
        // up.
        if (!dialogShowing) {
            dialogShowing = true;
            View toastView = getLayoutInflater().inflate(R.layout.d_toast, null);
            TextView toastText = (TextView) toastView.findViewById(R.id.toast_text);
            toastText.setText(message);
            toastDialog = new AlertDialog.Builder(this).create();
            toastDialog.setCancelable(false);
            toastDialog.setView(toastView);
            toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            toastDialog.show();
            // The close task, code 9, is posted on the dialog's own window view one second after
            // it appears.
            toastDialog.getWindow().getDecorView().postDelayed(new CourseV1Task(this, 9), 1000L);
        }
    }

    /**
     * Builds "label: " followed by the localized on or off text chosen by ThemeResources.onOffStringName.
     */
    public final String buildStatusText(String label, boolean hidden) {
        return label + ": "
            + getString(getResources().getIdentifier(ThemeResources.onOffStringName(keyLanguage, hidden), "string", getPackageName()));
    }

    /**
     * Writes one toggle under the given key; apply saves asynchronously.
     */
    public final void saveToggle(String key, boolean value) {
        prefs = getSharedPreferences("prefs_string", Activity.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    // ── Audio ────────────────────────────────────────────────────────────

    public final void playSound() {
        // Does nothing until audio is ready and while the pool is released (between onPause and
        // the next onResume).
        if (!audioReady || soundPool == null) return;
        // audioKey must be one of the registered itemIds, because soundIds has only itemCount
        // slots.
        int imgIndex = itemIds.indexOf(audioKey);
        int soundId = soundIds[imgIndex];
        // A zero slot shows the contact-developer toast instead of playing.
        if (soundId != 0) {
            soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
        }
    }

    // ── Lifecycle ────────────────────────────────────────────────────────

    @Override public final void onBackPressed() {
        // Handles two cases: during the lesson it opens the back menu, and once exiting is set it
        // shows the exit ad or posts the exit task.
        if (!exiting) {
            // The menu is not opened while another dialog has set dialogShowing.
            if (!dialogShowing) {
                dialogShowing = true;
                View menuView = getLayoutInflater().inflate(R.layout.d_back_menu, null);
                RelativeLayout menuLayout = (RelativeLayout) menuView.findViewById(R.id.rLayoutB);
                ImageView menuBtn = (ImageView) menuView.findViewById(R.id.bMenu);
                ImageView closeBtn = (ImageView) menuView.findViewById(R.id.bDismissB);
                if (darkMode) menuLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                backDialog = new AlertDialog.Builder(this).create();
                backDialog.setCancelable(false);
                backDialog.setView(menuView);
                backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                backDialog.show();
                // Menu buttons go to ClickAction codes 3 and 4.
                menuBtn.setOnClickListener(new ClickAction(this, 3));
                closeBtn.setOnClickListener(new ClickAction(this, 4));
            }
        } else if (ThemeResources.canShowDialog(courseLevel, exitRequested, premiumMode)) {
            // exitRequested is set before the ad or the recursive call, so the next check passes
            // true to ThemeResources.canShowDialog.
            exitRequested = true;
            // A shorter delay applies to the exit task once the exit flow has started.
            delayMs = 300L;
            // Without a loaded ad manager, it calls itself again, now with exitRequested set.
            if (adManager != null) adManager.show(this);
            else onBackPressed();
        } else {
            // Posts CourseV1Task code 7 after delayMs, which is 300 ms if the ad branch ran
            // earlier.
            new Handler().postDelayed(new CourseV1Task(this, 7), delayMs);
        }
    }

    @Override public final void onPause() {
        // Releasing the pool frees its loaded sounds; setting the field to null makes playSound
        // skip until onResume builds a new one.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override public final void onDestroy() {
        // Any dialog still showing is dismissed so no dialog window outlives the activity.
        if (feedbackDialog != null && feedbackDialog.isShowing()) feedbackDialog.dismiss();
        if (toastDialog != null && toastDialog.isShowing()) toastDialog.dismiss();
        if (backDialog != null && backDialog.isShowing()) backDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Static entry that lets callers holding the activity run Activity.onBackPressed directly,
     * without the menu and exit logic of the override.
     */
    public static void superBackPressed(VCCourseV1 activity) {
        activity.superOnBackPressed();
    }

    /**
     * Calls the Activity version of onBackPressed, which finishes the activity by default.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    // ── Layout helpers ───────────────────────────────────────────────────

    public static void setSize(ImageView v, int height, int width) {
        // The view must already have layout params, that is, be inflated from a layout; the new
        // height and width take effect on the next layout pass.
        v.requestLayout();
        v.getLayoutParams().height = height;
        v.getLayoutParams().width = width;
    }

    /**
     * text2 and the phase-3 buttons use sizes from WordData; text4 and the phase-4 buttons use the
     * size tables below.
     */
    public final void updateTextSizes() {
        text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, WordData.wordTextSize(largeText, hasPhonetics, romanHidden));
        int phase3ChoiceSize = WordData.optionTextSize(largeText, hasPhonetics, romanHidden);
        choice3A.setTextSize(TypedValue.COMPLEX_UNIT_DIP, phase3ChoiceSize);
        choice3B.setTextSize(TypedValue.COMPLEX_UNIT_DIP, phase3ChoiceSize);
        choice3C.setTextSize(TypedValue.COMPLEX_UNIT_DIP, phase3ChoiceSize);
        int sz;
        if (largeText) {
            // Phase 5 shows the translation in text4 with no romanized line, so it gets the larger
            // size; for example, normal text with roman lines gives 28 dp in phase 4 and 32 dp in
            // phase 5.
            if (!hasPhonetics || romanHidden || phase == 5) sz = 36;
            else sz = 32;
        } else {
            if (!hasPhonetics || romanHidden || phase == 5) sz = 32;
            else sz = 28;
        }
        text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sz);
        int phase4ChoiceSize;
        // Phase 4 buttons hold translations with no romanized line, so they get the larger size;
        // normal text with roman lines gives 28 dp in phase 4 and 24 dp in phase 5.
        if (largeText) {
            if (!hasPhonetics || romanHidden || phase == 4) phase4ChoiceSize = 36;
            else phase4ChoiceSize = 32;
        } else {
            if (!hasPhonetics || romanHidden || phase == 4) phase4ChoiceSize = 28;
            else phase4ChoiceSize = 24;
        }
        choice4A.setTextSize(TypedValue.COMPLEX_UNIT_DIP, phase4ChoiceSize);
        choice4B.setTextSize(TypedValue.COMPLEX_UNIT_DIP, phase4ChoiceSize);
        choice4C.setTextSize(TypedValue.COMPLEX_UNIT_DIP, phase4ChoiceSize);
    }

    /**
     * Sets the four phase-2 pictures from drawable names and stores the same keys, so that onClick
     * compares the tapped picture's key with correctImageKey.
     */
    public final void setChoices(String a, String b, String c, String d) {
        pic2A.setBackgroundResource(getResources().getIdentifier(a, "drawable", getPackageName()));
        pic2B.setBackgroundResource(getResources().getIdentifier(b, "drawable", getPackageName()));
        pic2C.setBackgroundResource(getResources().getIdentifier(c, "drawable", getPackageName()));
        pic2D.setBackgroundResource(getResources().getIdentifier(d, "drawable", getPackageName()));
        choice1Key = a;
        choice2Key = b;
        choice3Key = c;
        choice4Key = d;
    }
}
