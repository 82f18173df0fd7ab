/*
 * Shows a grid of alphabet or kanji entries for the app's language, and tapping an entry opens a
 * detail dialog that can play the entry's recorded audio. On every resume, loadSettings reads
 * language, content and display preferences and fills alphabetItems, then setupLayout sizes views
 * from the screen, picks a layout per app language and binds the grid adapter. The order matters
 * because setupLayout reads appLanguage, usesPhonetics, romanOff and alphabetItems set by
 * loadSettings. A SoundPool is built in onResume and released in onPause, so sound ids loaded by
 * the dialog methods only stay playable between those two calls. Each entry is a map of string
 * attributes with short keys such as "a", "s", "p" and "x", which the dialog methods read by grid
 * position.
 */
package com.dalvivel.dalvivel;

import android.app.AlertDialog;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import androidx.core.view.ViewCompat;

import app.ui.AlphabetClickListener;
import app.ui.AlphabetGridAdapter;
import app.ui.ItemClickListener;
import app.ui.PaddingInsetsListener;
import app.ui.SeekBarListener;
import app.ui.SoundLoadListener;
import app.ui.ViewClickListener;
import app.ui.ActivityTransitions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;

import data.WordData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import theme.ThemeResources;

/**
 * The "DiscouragedApi" suppression covers the many getIdentifier lookups below, which turn
 * resource names read from data or preferences into resource ids at run time.
 */
@SuppressLint("DiscouragedApi")
public class VCMenuAlphabet extends Activity {

    /**
     * The size fields from here on are pixel values that computeSizes fills from the display
     * metrics on every setupLayout call.
     */
    public int dialogButtonSize;
    public int heightFifth;
    public int smallAudioSize;
    public int audioIconSize;
    public int largeImageSize;
    public int mediumSize;
    public int halfWidth;
    public int quarterWidth;
    public int quizButtonWidth;
    public RelativeLayout rootLayout;
    /**
     * Holds the id returned by the last SoundPool.load in showAlphabetDialog; playSound skips the
     * call while it is zero.
     */
    public int soundId;
    public int gridColumnWidth;
    /**
     * Elements are read by the dialog methods as HashMap of string attribute names to string
     * values; loadItemsFromXml builds exactly that shape.
     */
    public ArrayList alphabetItems;
    public String keyLanguage;
    public boolean dalvivelFlag;
    public boolean largeLayout;
    public GridView gridView;
    public AlphabetGridAdapter gridAdapter;
    public SharedPreferences prefs;
    public Button quizButton;

    public ImageView textFormatButton;
    public boolean romanOff;
    public AudioManager audioManager = null;
    public SeekBar volumeSeekBar = null;
    public boolean darkMode;

    public String appLanguage;
    public String contentType;
    public String quizType;
    public boolean usesPhonetics;

    public SoundPool soundPool;
    public int audioId;
    public int exampleAudioId;
    /**
     * Cleared by showAlphabetDialog before each load, and required to be true by playSound, so a
     * sound is not played before its load has been reported.
     */
    public boolean soundLoaded;

    /**
     * Holds whichever detail dialog was shown last; both dialog methods overwrite it, so onPause
     * can only dismiss the most recent one.
     */
    public AlertDialog dialog;
    public AlertDialog instructionDialog;

    public static final int DEFAULT_INDEX = 0;


    /**
     * Plays at full left and right volume, priority 0, no loop and normal rate. All three guards
     * must pass, so nothing plays after onPause has released the pool or while the current load is
     * pending.
     */
    public static void playSound(VCMenuAlphabet activity){
        if (activity.soundPool != null && activity.soundLoaded && activity.soundId != 0) {
            activity.soundPool.play(activity.soundId, 1, 1, 0, 0, 1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content view is set; here the content view
        // is only set later, in onResume via setupLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public final void onPause() {
        // Releasing frees every loaded sample, and nulling the field makes the dialog methods skip
        // loading and makes playSound do nothing until onResume builds a new pool.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Dialogs are closed on pause so none stays attached to this activity's window while it is
        // in the background.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (instructionDialog != null && instructionDialog.isShowing()) {
            instructionDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Settings must load first, because setupLayout builds the adapter from alphabetItems and
        // chooses views from appLanguage.
        loadSettings();
        setupLayout();
        // The padding is read right after setContentView, before any insets are applied, and
        // handed to the listener as its base values.
        final int basePadLeft = rootLayout.getPaddingLeft();
        final int basePadTop = rootLayout.getPaddingTop();
        final int basePadRight = rootLayout.getPaddingRight();
        final int basePadBottom = rootLayout.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(
                rootLayout,
                new PaddingInsetsListener(
                        basePadLeft,
                        basePadTop,
                        basePadRight,
                        basePadBottom,
                        17
                )
        );
        // With one stream at most and every play at priority 0, starting a new sound stops the one
        // still playing instead of mixing them.
        soundPool = new SoundPool.Builder().setAudioAttributes(
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
        ).setMaxStreams(1).build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 10));
        // Lets the hardware volume keys change the same music stream that the seek bar shows and
        // controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Any exception here stops the remaining seek bar setup and is dropped, so the rest of
        // onResume still runs.
        try {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // The bar's range and position come from the music stream, so 0 to max on the bar
            // matches the stream's own volume steps.
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 3));
        }
        catch (Exception ignored) {
        }
        // The instruction dialog is only considered while QUIZ_ENTERED is false, and only while
        // the per-quiz-type counter is below 3. The counter is raised each time the dialog is
        // shown, so it appears at counts 0, 1 and 2, three times per key.
        if (!prefs.getBoolean("QUIZ_ENTERED", false)) {
            prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
            String key = ThemeResources.getQuizKey(quizType);
            int quizPrevStarts = prefs.getInt(key, 0);
            if (quizPrevStarts < 3) {
                // The picture name depends on appLanguage and the text name on keyLanguage, which
                // loadSettings may have reset to "en".
                String pageImageDrawableString = ThemeResources.instructionImageName(quizType, appLanguage);
                String quizTxt = ThemeResources.instructionTextName(quizType, keyLanguage);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, quizPrevStarts + 1);
                // commit writes synchronously before the dialog is built, so the start is counted
                // even if the user leaves without dismissing.
                editor.commit();
                //dialog
                View dialogView = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
                RelativeLayout rLayout = dialogView.findViewById(R.id.rLayoutI);
                ImageView iInst = dialogView.findViewById(R.id.iInst);
                TextView tInst = dialogView.findViewById(R.id.tInst);
                ImageView bDismiss = dialogView.findViewById(R.id.bDismissI);
                if (darkMode) {
                    rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                    tInst.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                    tInst.setTextColor(getResources().getColor(R.color.grey_3));
                }
                if (largeLayout) {
                    tInst.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
                }
                // Both names must match existing resources; getIdentifier returns 0 for an unknown
                // name, and getString cannot resolve id 0.
                iInst.setBackgroundResource(getResources().getIdentifier(pageImageDrawableString, "drawable", getPackageName()));
                String quizTxtString = getString(getResources().getIdentifier(quizTxt, "string", getPackageName()));
                tInst.setText(quizTxtString);
                bDismiss.requestLayout();
                bDismiss.getLayoutParams().height = dialogButtonSize;
                bDismiss.getLayoutParams().width = dialogButtonSize;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                instructionDialog = dialogBuilder.create();
                // Not cancelable, so the back key and touches outside do not close it; only the
                // listener set on bDismiss below is wired to it.
                instructionDialog.setCancelable(false);
                instructionDialog.setView(dialogView);
                // A transparent window background lets the layout's own rounded background
                // drawables show at the corners.
                instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                instructionDialog.show();
                bDismiss.setOnClickListener(new AlphabetClickListener(this, 11));
            }
        }
        // Passing false only acts on API 34 and above, where ActivityTransitions handles the
        // animation; below 34 this call does nothing.
        applyTransition(false);
    }

    /**
     * Walks the pull-parser events of the named xml resource, and each "item" start tag becomes
     * one map of all its attributes, in document order. Other tags are skipped, but their
     * attributes are not read. For example, an item with a="x" and s="y" becomes {a=x, s=y}. A
     * parse error ends the loop and returns the items gathered so far, and the parser is always
     * closed. The resource lookup runs before the try, so a name with no resource is not covered
     * by the catch.
     */
    public final ArrayList loadItemsFromXml(String id) {
        XmlResourceParser xmlResourceParser = getResources().getXml(getResources().getIdentifier(id, "xml", getPackageName()));
        HashMap<String, String> hashMap;
        ArrayList itemList = new ArrayList();
        // Parse the XML resource
        try {
            int eventType = xmlResourceParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = xmlResourceParser.getName();
                    if (name.equals("item")) {
                        hashMap = new HashMap<>();
                        for (int i = 0; i < xmlResourceParser.getAttributeCount(); i++) {
                            hashMap.put(xmlResourceParser.getAttributeName(i), xmlResourceParser.getAttributeValue(i));
                        }
                        itemList.add(hashMap);
                    }
                }
                eventType = xmlResourceParser.next();
            }
        } catch (IOException | XmlPullParserException ignored) {
        } finally {
            xmlResourceParser.close();
        }
        return itemList;
    }

    /**
     * apply writes asynchronously; onResume reads this flag back to decide whether to consider the
     * instruction dialog.
     */
    public final void setQuizEntered(boolean entered) {
        prefs.edit().putBoolean("QUIZ_ENTERED", entered).apply();
    }

    /**
     * Reads all display and language preferences from "prefs_string", falling back to English,
     * hiragana, quiz type "0" and false flags. It then picks the data set. Only when appLanguage
     * is "ja" do contentType and keyLanguage choose it: hiragana and katakana come from WordData,
     * and kanji comes from one of five xml files chosen by key-language group. Other app languages
     * always use "alphabet". A ja contentType other than the three known values leaves
     * alphabetItems as the empty list, which gives an empty grid.
     */
    public final void loadSettings() {
        final String STRING_ENGLISH = "en";
        final String DALVIVEL_CODE = "DALVIVEL";
        final String CONTENT_TYPE_HIRAGANA = "hiragana";
        final String CONTENT_TYPE_KATAKANA = "katakana";
        final String CONTENT_TYPE_KANJI = "kanji";
        final String LANGUAGE_SPANISH = "es";
        final String LANGUAGE_FRENCH = "fr";
        final String LANGUAGE_RUSSIAN = "ru";
        final String LANGUAGE_PORTUGUESE = "pt";
        final String LANGUAGE_ITALIAN = "it";
        final String LANGUAGE_GERMAN = "de";
        final String LANGUAGE_THAI = "th";
        final String LANGUAGE_VIETNAMESE = "vi";
        final String LANGUAGE_POLISH = "pl";
        final String LANGUAGE_KOREAN = "ko";
        final String LANGUAGE_TRADITIONAL_CHINESE = "cht";

        appLanguage = getString(R.string.app_language);
        usesPhonetics = Boolean.parseBoolean(getString(R.string.uses_phonetics));
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), STRING_ENGLISH);
        contentType = prefs.getString(getString(R.string.key_ct), CONTENT_TYPE_HIRAGANA);
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        dalvivelFlag = prefs.getBoolean(DALVIVEL_CODE, false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        quizType = prefs.getString(getString(R.string.key_qt), "0");
        romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
        getResources();
        alphabetItems = new ArrayList();
        if (appLanguage.equals("ja")) {
            if (contentType.equals(CONTENT_TYPE_HIRAGANA)) {
                alphabetItems = WordData.loadItems(this, "alphabet_hiragana");
            } else if (contentType.equals(CONTENT_TYPE_KATAKANA)) {
                alphabetItems = WordData.loadItems(this, "alphabet_katakana");
            } else if (contentType.equals(CONTENT_TYPE_KANJI)) {
                // Kanji sets by key language: es, fr and ru use set 2; pt, it and de use set 3;
                // th, vi and "in" use set 4; pl uses set 5; ko, cht and chs use set 1. For
                // example, "pl" gives kanji_search5.
                if (keyLanguage.equals(LANGUAGE_SPANISH) || keyLanguage.equals(LANGUAGE_FRENCH) || keyLanguage.equals(LANGUAGE_RUSSIAN)) {
                    alphabetItems = loadItemsFromXml("kanji_search2");
                } else if (keyLanguage.equals(LANGUAGE_PORTUGUESE) || keyLanguage.equals(LANGUAGE_ITALIAN) || keyLanguage.equals(LANGUAGE_GERMAN)) {
                    alphabetItems = loadItemsFromXml("kanji_search3");
                } else if (keyLanguage.equals(LANGUAGE_THAI) || keyLanguage.equals(LANGUAGE_VIETNAMESE) || keyLanguage.equals("in")) {
                    alphabetItems = loadItemsFromXml("kanji_search4");
                } else if (keyLanguage.equals(LANGUAGE_POLISH)) {
                    alphabetItems = loadItemsFromXml("kanji_search5");
                } else if (keyLanguage.equals(LANGUAGE_KOREAN) || keyLanguage.equals(LANGUAGE_TRADITIONAL_CHINESE) || keyLanguage.equals("chs")) {
                    alphabetItems = loadItemsFromXml("kanji_search1");
                } else {
                    // Any other key language, such as "en" or an unknown code, also gets set 1.
                    // keyLanguage is then forced to "en" in memory only, while the stored
                    // preference keeps its value, so the instruction text in onResume uses the
                    // English name.
                    alphabetItems = loadItemsFromXml("kanji_search1");
                    keyLanguage = STRING_ENGLISH;
                }
            }
        } else {
            alphabetItems = WordData.loadItems(this, "alphabet");
        }
    }

    /**
     * Every size is an integer share of the screen, truncated by integer division. For example,
     * with w=1080 and h=2340: quizButtonWidth 486, halfWidth 540, largeImageSize 432, mediumSize
     * 324, quarterWidth 270, audioIconSize 216, smallAudioSize 180, heightFifth 468 and
     * dialogButtonSize 234.
     */
    public final void computeSizes() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int h = displayMetrics.heightPixels;
        int w = displayMetrics.widthPixels;
        quizButtonWidth = w * 45 / 100;
        halfWidth = w / 2;
        largeImageSize = w * 4 / 10;
        mediumSize = w * 3 / 10;
        quarterWidth = w / 4;
        audioIconSize = w / 5;
        smallAudioSize = w / 6;
        heightFifth = h / 5;
        dialogButtonSize = h / 10;
        // Large layout takes the narrower w/5 column width (216 in the example) instead of w/4
        // (270).
        if (largeLayout) {
            gridColumnWidth = audioIconSize;
        }
        else {
            gridColumnWidth = quarterWidth;
        }
    }

    /**
     * Sizes are computed before any view is touched, because the quiz button width below depends
     * on them. Every layout picked here must contain rLayout, iGoBack, seekBar, iTextFormat and
     * gridView, since these are looked up unconditionally; "en" serves as the layout for every
     * other language.
     */
    public final void setupLayout() {
        final String LANGUAGE_ARABIC = "ar";
        final String LANGUAGE_CHINESE = "chs";
        computeSizes();
        if (appLanguage.equals("fa")) {
            setContentView(R.layout.z_alp_grid_fa);
        }
        else if (appLanguage.equals("ja")) {
            setContentView(R.layout.z_alp_grid_ja);
        }
        else if (appLanguage.equals("ko")) {
            setContentView(R.layout.z_alp_grid_ko);
        }
        else if (appLanguage.equals("th")) {
            setContentView(R.layout.z_alp_grid_th);
        }
        else if (appLanguage.equals("vi")) {
            setContentView(R.layout.z_alp_grid_vi);
        }
        else {
            setContentView(R.layout.z_alp_grid_en);
        }
        rootLayout = findViewById(R.id.rLayout);
        ImageView goBack = findViewById(R.id.iGoBack);
        volumeSeekBar = findViewById(R.id.seekBar);
        textFormatButton = findViewById(R.id.iTextFormat);
        // The phonetics toggle is only shown when the string resource enables it. Its icon is
        // named after appLanguage, except ar and hi, which reuse the "chs" icon; its background
        // reflects the current romanOff state.
        if (usesPhonetics) {
            if (appLanguage.equals(LANGUAGE_ARABIC) || appLanguage.equals("hi")) {
                textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + LANGUAGE_CHINESE, "drawable", getPackageName()));
            }
            else {
                textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
            }
            textFormatButton.setBackgroundResource(getResources().getIdentifier(ThemeResources.toggleDrawableName(romanOff), "drawable", getPackageName()));
            textFormatButton.setOnClickListener(new AlphabetClickListener(this, 8));
        }
        else {
            textFormatButton.setVisibility(View.GONE);
        }
        // Dark mode paints the status bar, navigation bar and root in grey_75; the light theme
        // uses blue_x for the bars and light_blue_300 for the root.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_x));
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_x));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.light_blue_300));
        }
        goBack.setOnClickListener(new AlphabetClickListener(this, 12));
        // Only ja, ko, th and vi layouts are asked for bQuiz, so other layouts need not have it.
        // Thai also binds a separate bTones button, while Vietnamese relabels the quiz button
        // itself as TONES with its own listener code.
        if (appLanguage.equals("ja") || appLanguage.equals("ko") || appLanguage.equals("th") || appLanguage.equals("vi")) {
            quizButton = findViewById(R.id.bQuiz);
            quizButton.requestLayout();
            quizButton.getLayoutParams().width = quizButtonWidth;
            quizButton.setText("QUIZ \u2023");
            if (appLanguage.equals("ja") || appLanguage.equals("ko")) {
                quizButton.setOnClickListener(new AlphabetClickListener(this, 13));
            }
            else if (appLanguage.equals("th")) {
                Button tones = findViewById(R.id.bTones);
                tones.requestLayout();
                tones.getLayoutParams().width = quizButtonWidth;
                tones.setText("TONES \u2023");
                tones.setOnClickListener(new AlphabetClickListener(this, 14));
                quizButton.setOnClickListener(new AlphabetClickListener(this, 15));
            }
            else if (appLanguage.equals("vi")) {
                quizButton.setText("TONES \u2023");
                quizButton.setOnClickListener(new AlphabetClickListener(this, 16));
            }
        }
        gridView = findViewById(R.id.gridView);
        // The adapter captures the list and flags as they are now; because setupLayout reruns on
        // every resume, a changed preference takes effect after the next resume.
        gridAdapter = new AlphabetGridAdapter(this, alphabetItems, largeLayout, appLanguage, contentType, darkMode, romanOff);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new ItemClickListener(DEFAULT_INDEX, this));
    }

    /**
     * Opens a simple detail dialog for one entry: letter "a", picture "p" and example "x". It
     * loads sound "s" into soundId for playSound. soundLoaded is cleared first, so playSound stays
     * silent until the new sample is reported ready. When the pool has been released, no sound is
     * loaded and soundId keeps its previous value.
     */
    public final void showAlphabetDialog(int position) {
        soundLoaded = false;
        if (soundPool != null) {
            soundId = soundPool.load(this, getResources().getIdentifier((String) ((HashMap) alphabetItems.get(position)).get("s"), "raw", getPackageName()), 1);
        }
        //main layout
        View dialogView = getLayoutInflater().inflate(R.layout.z_d_alp1, null);
        ImageView exit = dialogView.findViewById(R.id.iExit);
        TextView tAlphabet = dialogView.findViewById(R.id.tAlphabet);
        ImageView iPic = dialogView.findViewById(R.id.iPic);
        TextView tExample = dialogView.findViewById(R.id.tExample);
        ImageView iPlayAudio = dialogView.findViewById(R.id.iAudio1);
        tAlphabet.requestLayout();
        // Text views get twice mediumSize, 60% of the screen width (648 px when w=1080).
        tAlphabet.getLayoutParams().width = mediumSize * 2;
        tExample.requestLayout();
        tExample.getLayoutParams().width = mediumSize * 2;

        // Large layout shrinks the picture to mediumSize but raises the text sizes below, giving
        // the letters more room.
        if (!largeLayout) {
            iPic.requestLayout();
            iPic.getLayoutParams().height = largeImageSize;
            iPic.getLayoutParams().width = largeImageSize;
        }
        else {
            iPic.requestLayout();
            iPic.getLayoutParams().height = mediumSize;
            iPic.getLayoutParams().width = mediumSize;
        }
        iPlayAudio.requestLayout();
        iPlayAudio.getLayoutParams().height = audioIconSize;
        iPlayAudio.getLayoutParams().width = audioIconSize;
        if (!largeLayout) {
            tAlphabet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60.0f);
            tExample.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36.0f);
        }
        else {
            tAlphabet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100.0f);
            tExample.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50.0f);
        }
        tAlphabet.setText((String) ((HashMap) alphabetItems.get(position)).get("a"));
        // The value "no_image" marks an entry without a picture; its background is cleared rather
        // than looked up.
        if (!((String) ((HashMap) alphabetItems.get(position)).get("p")).equals("no_image")) {
            iPic.setBackgroundResource(getResources().getIdentifier((String) ((HashMap) alphabetItems.get(position)).get("p"), "drawable", getPackageName()));
        }
        else {
            iPic.setBackgroundResource(0);
        }
        tExample.setText((String) ((HashMap) alphabetItems.get(position)).get("x"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        iPlayAudio.setOnClickListener(new AlphabetClickListener(this, 17));
        exit.setOnClickListener(new AlphabetClickListener(this, 18));
    }

    /**
     * Opens the full detail dialog with letter, romanization, picture, example and two audio
     * buttons. An entry whose "a" is empty gets no dialog and loads nothing, even though it sits
     * in the grid. The main sound "s" goes to audioId, and the example sound "s2" goes to
     * exampleAudioId.
     */
    public final void showExampleDialog(int position) {
        if (((String) ((HashMap) alphabetItems.get(position)).get("a")).equals("")) {
            return;
        }
        // For katakana, position 48 loads no main sound.
        if (!contentType.equals("katakana") || position != 48) {
            if (soundPool != null) {
                audioId = soundPool.load(this, getResources().getIdentifier((String) ((HashMap) alphabetItems.get(position)).get("s"), "raw", getPackageName()), 1);
            }
        }
        // The example sound is skipped when there is no example text, and always for Thai, whose
        // second audio button is hidden below.
        if (!((String) ((HashMap) alphabetItems.get(position)).get("x")).equals("") && !appLanguage.equals("th")) {
            if (soundPool != null) {
                exampleAudioId = soundPool.load(this, getResources().getIdentifier((String) ((HashMap) alphabetItems.get(position)).get("s2"), "raw", getPackageName()), 1);
            }
        }
        View dialogView = getLayoutInflater().inflate(R.layout.z_d_alp3, null);
        RelativeLayout rLayout = dialogView.findViewById(R.id.rLayout);
        ImageView exit = dialogView.findViewById(R.id.iExit);
        LinearLayout lAlphabet = dialogView.findViewById(R.id.lAlphabet);
        TextView tAlphabet = dialogView.findViewById(R.id.tAlphabet);
        TextView tRoman = dialogView.findViewById(R.id.tRoman);
        ImageView iAudio1 = dialogView.findViewById(R.id.iAudio1);
        ImageView iPic = dialogView.findViewById(R.id.iPic);
        TextView tExample = dialogView.findViewById(R.id.tExample);
        ImageView iAudio2 = dialogView.findViewById(R.id.iAudio2);
        if (darkMode) {
            rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
            lAlphabet.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
            tExample.setBackgroundResource(R.drawable.a_rt_r16p4_g60);
            tAlphabet.setTextColor(getResources().getColor(R.color.grey_3));
            tRoman.setTextColor(getResources().getColor(R.color.grey_3));
            tExample.setTextColor(getResources().getColor(R.color.grey_3));
        }
        else {
            rLayout.setBackgroundResource(R.drawable.a_rt_r16_bx);
            lAlphabet.setBackgroundResource(R.drawable.a_rt_r16p16_w98);
            tExample.setBackgroundResource(R.drawable.a_rt_r16p4_w98);
            tAlphabet.setTextColor(getResources().getColor(R.color.grey_60));
            tRoman.setTextColor(getResources().getColor(R.color.grey_60));
            tExample.setTextColor(getResources().getColor(R.color.grey_60));
        }
        lAlphabet.requestLayout();
        // The letter block gets two quarter widths (540 px when w=1080), and the example text gets
        // twice mediumSize (648 px).
        lAlphabet.getLayoutParams().width = quarterWidth * 2;
        tExample.requestLayout();
        tExample.getLayoutParams().width = mediumSize * 2;
        if (!largeLayout) {
            iPic.requestLayout();
            iPic.getLayoutParams().height = largeImageSize;
            iPic.getLayoutParams().width = largeImageSize;
        }
        else {
            iPic.requestLayout();
            iPic.getLayoutParams().height = mediumSize;
            iPic.getLayoutParams().width = mediumSize;
        }
        iAudio1.requestLayout();
        iAudio1.getLayoutParams().height = smallAudioSize;
        iAudio1.getLayoutParams().width = smallAudioSize;
        iAudio2.requestLayout();
        iAudio2.getLayoutParams().height = smallAudioSize;
        iAudio2.getLayoutParams().width = smallAudioSize;
        if (!largeLayout) {
            tAlphabet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80.0f);
            tRoman.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
            tExample.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
        }
        else {
            tAlphabet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 120.0f);
            tRoman.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0f);
            tExample.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0f);
        }
        tAlphabet.setText((String) ((HashMap) alphabetItems.get(position)).get("a"));
        // ja and th show only "r"; every other language shows "r2" above "r". Each line ends in a
        // newline.
        if (appLanguage.equals("ja") || appLanguage.equals("th")) {
            tRoman.setText((String) ((HashMap) alphabetItems.get(position)).get("r") + "\n");
        }
        else {
            tRoman.setText((String) ((HashMap) alphabetItems.get(position)).get("r2") + "\n" + (String) ((HashMap) alphabetItems.get(position)).get("r") + "\n");
        }
        // Three cases follow. With no example, the picture, example and second audio button are
        // hidden. Thai shows the example, its romanization and "e" in parentheses on three lines,
        // hides the picture only when "p" is empty, and always hides the second audio button. All
        // other languages always look up "p".
        if (((String) ((HashMap) alphabetItems.get(position)).get("x")).equals("")) {
            iPic.setVisibility(View.GONE);
            tExample.setVisibility(View.GONE);
            iAudio2.setVisibility(View.GONE);
        }
        else if (appLanguage.equals("th")) {
            if (((String) ((HashMap) alphabetItems.get(position)).get("p")).equals("")) {
                iPic.setVisibility(View.GONE);
            }
            else {
                int pictureId = getResources().getIdentifier((String) ((HashMap) alphabetItems.get(position)).get("p"), "drawable", getPackageName());
                iPic.setBackgroundResource(pictureId);
            }
            String exampleText = (String) ((HashMap) alphabetItems.get(position)).get("x") + "\n" + (String) ((HashMap) alphabetItems.get(position)).get("xr") + "\n(" + (String) ((HashMap) alphabetItems.get(position)).get("e") + ")";
            tExample.setText(exampleText);
            iAudio2.setVisibility(View.GONE);
        }
        else {
            int pictureId = getResources().getIdentifier((String) ((HashMap) alphabetItems.get(position)).get("p"), "drawable", getPackageName());
            iPic.setBackgroundResource(pictureId);
            if (appLanguage.equals("ja")) {
                // Japanese uppercases the romanized example, so "neko" is shown as "NEKO" under
                // the example.
                String exampleText = (String) ((HashMap) alphabetItems.get(position)).get("x") + "\n" + ((String) ((HashMap) alphabetItems.get(position)).get("xr")).toUpperCase();
                tExample.setText(exampleText);
            }
            else {
                tExample.setText((String) ((HashMap) alphabetItems.get(position)).get("x") + "\n" + (String) ((HashMap) alphabetItems.get(position)).get("xr"));
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource (android.R.color.transparent);
        dialog.show();
        // The first audio button gets the grid position, while the second is only wired when an
        // example exists, matching when its sound was loaded above.
        iAudio1.setOnClickListener(new ViewClickListener(this, position, 2));
        if (!((String) ((HashMap) alphabetItems.get(position)).get("x")).equals("")) {
            iAudio2.setOnClickListener(new AlphabetClickListener(this, 2));
        }
        exit.setOnClickListener(new AlphabetClickListener(this, 3));
    }

    /**
     * Splits transition handling by API level. Going forward, below 34 it uses
     * overridePendingTransition and at 34 or above it does nothing here. With false, at 34 or
     * above it delegates to ActivityTransitions and below 34 it does nothing.
     */
    public final void applyTransition(boolean forward) {
        if (forward) {
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
            }
        }
        else {
            if (Build.VERSION.SDK_INT >= 34) {
                ActivityTransitions.animateForwardMenuAlphabet(this);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // QUIZ_ENTERED is cleared before leaving, so the next onResume of this screen considers
        // the instruction dialog again.
        setQuizEntered(false);
        super.onBackPressed();
        // The exit animation is set after super.onBackPressed, which finishes the activity;
        // overridePendingTransition applies to the transition that has just been started by that
        // finish.
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackMenuAlphabet(this);
        }
        else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
