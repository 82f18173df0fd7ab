/*
 * Shows a preview of one word set before its exercise starts, and then hands the same set over to
 * that exercise. onCreate picks a table and a row count from the saved course type, loads and
 * merges the word rows into WordItem objects, and fills either a single-card view or a list of up
 * to eight rows. Favorite marks live in favoriteFlags, indexed like items and the row arrays, and
 * are written to the favorites database when toggled. Sounds are loaded into a fresh SoundPool in
 * onResume and released in onPause, so playback works only between those two calls.
 * openNextActivity launches the exercise that matches courseType and closes this screen.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;


import com.silvermoonapps.learnenglishlanguageculturelite.R;

import common.ActionClickListener;
import common.DatabaseHelper;
import common.FavoriteRow;
import common.FavoritesDbHelper;
import common.ItemClickListener;
import app.ui.PaddingInsetsListener;
import app.ui.SoundLoadListener;
import app.ui.TransitionHelper;
import app.ui.SeekBarListener;
import app.ui.WordItem;

import androidx.core.view.ViewCompat;

import data.WordData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import theme.ThemeResources;

/**
 * Keeps views and state in public fields, so the static helpers below and the listener objects
 * given this activity can read and change them directly.
 */
public class VCDemo extends Activity {

    public ScrollView scrollView;
    public RelativeLayout rootLayout;
    public RelativeLayout instructionPanel;
    public RelativeLayout textPanel;
    public ImageView cardImage;
    public ImageView goBackIcon;
    public ImageView textFormatIcon;
    public ImageView switchViewsIcon;
    public ImageView flipCardIcon;
    public ImageView backIcon;
    public ImageView listenIcon;
    public ImageView favoritesIcon;
    public ImageView nextIcon;
    /**
     * Each of these four arrays has one slot per list row, and slot i belongs to the row whose id
     * is rowIds[i].
     */
    public final ImageView picViews[] = new ImageView[8];
    public final ImageView favoriteViews[] = new ImageView[8];
    public final ImageView speakerViews[] = new ImageView[8];
    public final RelativeLayout rowLayouts[] = new RelativeLayout[8];
    public TextView topText;
    public TextView bottomText;
    public final TextView wordViews[] = new TextView[8];
    public SeekBar volumeBar = null;
    /**
     * Holds WordItem objects. Items with real pictures come first and generated placeholder
     * pictures come last, so index i here lines up with row i and card i.
     */
    public ArrayList items;
    public AudioManager audioManager = null;
    public Button nextButton;
    public SoundPool soundPool;
    /**
     * Sound id per row, as returned by SoundPool.load. Zero is the array's initial value and stays
     * for rows that were never loaded.
     */
    public final int[] soundIds = new int[8];
    /**
     * Set to 1 when the row's own clip was found, or 0 when the fallback clip was loaded in its
     * place.
     */
    public final int[] soundLoaded = new int[8];
    /**
     * One flag per used row. It is rebuilt to exactly itemCount entries at the end of onCreate and
     * is empty before that.
     */
    public ArrayList<Boolean> favoriteFlags;

    public int grandTotal;
    public int levelNo;
    public String setName;
    public int wordType;
    public int setNo;
    public String tableName;
    /**
     * Index of the word shown in card mode. showCard and the card favorite icon both read it, and
     * it starts at 0.
     */
    public int currentIndex;
    public String courseType;
    /**
     * Number of rows this course uses, which is 4, 7 or 8. Every loop over rows, sounds and
     * favorites stops here, so items must hold at least this many entries.
     */
    public int itemCount;

    public final int[] rowIds = {R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.r6, R.id.r7, R.id.r8};

    public static final int DEFAULT_VALUE = 0;

    /**
     * These sizes are fractions of the screen, computed once in onCreate before the views are
     * sized.
     */
    public int picSize;
    public int buttonSize;
    public int imageHeight;
    public int textPanelHeight;
    public int textPanelHeightLarge;
    public int speakerIconSize;

    /**
     * For the card-based courses, true shows the list and hides the card. Other course types
     * always show the list.
     */
    public boolean demoOff;
    public boolean userLangOff;
    public boolean useLargeLayout;

    public String appLanguage;
    public String keyLanguage;
    public boolean usesPhonetics;
    public boolean romanOff;
    public int romCount;
    public boolean darkMode;
    public SharedPreferences prefs;
    public int lastPlayedIndex;
    public long lastTimestamp;

    /**
     * Chooses the exercise activity from courseType. CourseV1 and CourseV4 share one screen, and
     * any unrecognised value falls back to VCChooseImage. The five set extras are forwarded under
     * the same keys this screen read them from, so the exercise opens on the same level and set.
     * The demo is finished afterwards, so Back in the exercise does not return here.
     */
    public static void openNextActivity(VCDemo demo) {
        Intent intent;
        if (demo.courseType.equals("CourseV3")) {
            intent = new Intent(demo, VCCourseV3.class);
        } else if (demo.courseType.equals("CourseV1") || demo.courseType.equals("CourseV4")) {
            intent = new Intent(demo, VCCourseV1.class);
        } else if (demo.courseType.equals("Easy")) {
            intent = new Intent(demo, VCEasyCourse.class);
        } else if (demo.courseType.equals("ChooseImage")) {
            intent = new Intent(demo, VCChooseImage.class);
        } else if (demo.courseType.equals("SkyWords")) {
            intent = new Intent(demo, VCSkyWords.class);
        } else if (demo.courseType.equals("SpeedQuiz")) {
            intent = new Intent(demo, VCSpeedQuiz.class);
        } else if (demo.courseType.equals("TargetGame")) {
            intent = new Intent(demo, VCTargetGame.class);
        } else if (demo.courseType.equals("MemoryGame")) {
            intent = new Intent(demo, VCMemoryGame.class);
        } else if (demo.courseType.equals("WriteQuiz")) {
            intent = new Intent(demo, VCWriteQuiz.class);
        } else if (demo.courseType.equals("WordPuzzle")) {
            intent = new Intent(demo, VCWordPuzzle.class);
        } else {
            intent = new Intent(demo, VCChooseImage.class);
        }
        intent.putExtra(demo.getString(R.string.grand_total), demo.grandTotal);
        intent.putExtra(demo.getString(R.string.levelno), demo.levelNo);
        intent.putExtra(demo.getString(R.string.setname), demo.setName);
        intent.putExtra(demo.getString(R.string.wordtype), demo.wordType);
        intent.putExtra(demo.getString(R.string.set_no), demo.setNo);
        demo.startActivity(intent);
        // Below API 34 the slide transition is set here. On newer versions this call is skipped.
        if (Build.VERSION.SDK_INT < 34) {
            demo.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        }
        demo.finish();
    }

    /**
     * Flips the favorite state of the word at position, which must be below itemCount because it
     * indexes items, favoriteFlags and favoriteViews. A set flag removes the row from lang_table,
     * where sec_type is "favorites" and lang_id is the word id. A clear flag inserts the word
     * through FavoritesDbHelper.
     */
    public static void toggleFavorite(VCDemo demo, int position) {
        ImageView[] favoriteViews = demo.favoriteViews;
        WordItem wordItem = (WordItem) demo.items.get(position);
        if (demo.favoriteFlags.get(position)) {
            try {
                SQLiteDatabase db = new DatabaseHelper(demo, "lang_database", null, 1).getWritableDatabase();
                // The word id is turned into a string by concatenating it with "", because the
                // selection arguments must be strings.
                db.delete("lang_table", "sec_type = ? AND lang_id = ?", new String[]{"favorites", "" + wordItem.id});
                db.close();
            } catch (SQLiteException ignored) {
            }
            // The flag is cleared even when the delete threw, because that exception is caught and
            // dropped above.
            demo.favoriteFlags.set(position, false);
            // The same icon rule as updateFavoriteIcons applies. In list mode, meaning a
            // non-course type or demoOff, the row's square changes. In card mode the single circle
            // icon changes. For example, "Easy" with demoOff false updates favoritesIcon.
            if (!demo.courseType.equals("CourseV3") && !demo.courseType.equals("CourseV1") && !demo.courseType.equals("CourseV4") && !demo.courseType.equals("Easy")) {
                favoriteViews[position].setBackgroundResource(R.drawable.a_square_o);
            } else if (demo.demoOff) {
                favoriteViews[position].setBackgroundResource(R.drawable.a_square_o);
            } else {
                demo.favoritesIcon.setBackgroundResource(R.drawable.a_circle_o);
            }
        } else {
            // "x" is stored when no romanization is used
            String roman = demo.usesPhonetics ? wordItem.phonetic : "x";
            try {
                FavoritesDbHelper database = new FavoritesDbHelper(demo);
                database.open();
                database.addFavorite(wordItem.id, wordItem.body, wordItem.label, roman, wordItem.unit, wordItem.answer);
                database.close();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            // As with removal, the flag becomes true even if the insert failed, since that
            // exception is only printed.
            demo.favoriteFlags.set(position, true);
            if (!demo.courseType.equals("CourseV3") && !demo.courseType.equals("CourseV1") && !demo.courseType.equals("CourseV4") && !demo.courseType.equals("Easy")) {
                favoriteViews[position].setBackgroundResource(R.drawable.a_square_p);
            } else if (demo.demoOff) {
                favoriteViews[position].setBackgroundResource(R.drawable.a_square_p);
            } else {
                demo.favoritesIcon.setBackgroundResource(R.drawable.a_circle_p);
            }
        }
    }

    /**
     * Plays the clip for the row at position. A zero id shows a Toast instead. When the pool is
     * null, which is the case after onPause has released it, the screen is closed through
     * onBackPressed.
     */
    public static void playSound(VCDemo demo, int position) {
        SoundPool pool = demo.soundPool;
        if (pool != null) {
            int soundId = demo.soundIds[position];
            if (soundId != 0) {
                // The arguments are full left and right volume, priority 0, loop 0 so the clip
                // plays once, and normal rate 1.0.
                pool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
                return;
            }
            Toast.makeText(demo.getApplicationContext(), demo.getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
            return;
        }
        demo.onBackPressed();
    }

    /**
     * Builds the whole screen in one pass. It reads settings, picks the data table, loads and
     * orders the words, sizes and colours the views, sets the mode, and finally restores favorite
     * marks. Sounds are not loaded here but in onResume.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The app language and the phonetics switch come from string resources. The remaining
        // settings come from the shared "prefs_string" file, the same file savePreference writes.
        appLanguage = getString(R.string.app_language);
        usesPhonetics = Boolean.parseBoolean(getString(R.string.uses_phonetics));
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
        useLargeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        courseType = prefs.getString(getString(R.string.key_ct), "SkyWords");
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        demoOff = prefs.getBoolean("DEMO_OFF", false);
        userLangOff = prefs.getBoolean(getString(R.string.userlang_off), false);

        romCount = prefs.getInt("ROM_CT", 0);

        // Maps the course type to a table and row count. For example, "MemoryGame" with app
        // language "ma" gives z_games_v1m and 8 rows, while "SkyWords" or any unknown type with
        // another language gives z_games_v3 and 4 rows. CourseV1 reads z_course_v4 when the app
        // language is "th".
        if (courseType.equals("CourseV3")) {
            tableName = "z_course_v3";
            itemCount = 7;
        } else {
            if (courseType.equals("CourseV1")) {
                if (appLanguage.equals("th")) {
                    tableName = "z_course_v4";
                } else {
                    tableName = "z_course_v1";
                }
                itemCount = 8;
            } else {
                if (courseType.equals("CourseV4")) {
                    tableName = "z_course_v4";
                    itemCount = 8;
                } else {
                    if (courseType.equals("Easy")) {
                        tableName = "z_course_v3";
                        itemCount = 4;
                    } else {
                        if (courseType.equals("WordPuzzle")) {
                            tableName = "z_games_v3x";
                            itemCount = 8;
                        } else {
                            if (courseType.equals("MemoryGame") || courseType.equals("WriteQuiz")) {
                                if (appLanguage.equals("ma")) {
                                    tableName = "z_games_v1m";
                                } else {
                                    tableName = "z_games_v1";
                                }
                                itemCount = 8;
                            } else {
                                if (appLanguage.equals("ma")) {
                                    tableName = "z_games_v3b";
                                    itemCount = 4;
                                } else {
                                    tableName = "z_games_v3";
                                    itemCount = 4;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Created empty here, so showCard, which runs before the flags are filled, shows the
        // unmarked card icon.
        favoriteFlags = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        // Without extras only levelNo and setName get defaults. grandTotal, wordType and setNo
        // keep the int field default of 0.
        if (extras != null) {
            grandTotal = extras.getInt(getString(R.string.grand_total), 0);
            levelNo = extras.getInt(getString(R.string.levelno), 1);
            setName = extras.getString(getString(R.string.setname), "pla1");
            wordType = extras.getInt(getString(R.string.wordtype), 0);
            setNo = extras.getInt(getString(R.string.set_no), 0);
        } else {
            levelNo = 1;
            setName = "pla1";
        }

        ArrayList dataAL;
        if (courseType.equals("WordPuzzle")) {
            dataAL = WordData.localize(this, WordData.loadSet(this, tableName, setName), keyLanguage);
        } else {
            // These two games merge three lookups by word id "i". The app-language rows give the
            // id, answer, body, label and phonetic. The user-language table gives the "u" text
            // from the column named by keyLanguage, and z_wordsp gives the picture "p". The result
            // keeps the order of the app-language rows.
            if (courseType.equals("MemoryGame") || courseType.equals("WriteQuiz")) {
                ArrayList idList = WordData.loadSet(this, tableName, setName);
                ArrayList userLangList = WordData.queryTable(this, idList, WordData.languageTable(keyLanguage));
                ArrayList appLangList = WordData.queryTable(this, idList, "z_app_language");
                ArrayList picList = WordData.queryTable(this, idList, "z_wordsp");
                dataAL = new ArrayList();
                for (int i = 0; i < appLangList.size(); i++) {
                    HashMap map = new HashMap();
                    map.put("i", (String) ((HashMap) appLangList.get(i)).get("i"));
                    map.put("a", (String) ((HashMap) appLangList.get(i)).get("a"));
                    map.put("b", (String) ((HashMap) appLangList.get(i)).get("b"));
                    // The type is fixed at "0", so none of these words gets a generated
                    // placeholder picture below.
                    map.put("t", "0");
                    map.put("d", (String) ((HashMap) appLangList.get(i)).get("d"));
                    if (usesPhonetics) {
                        map.put("r", (String) ((HashMap) appLangList.get(i)).get("r"));
                    }
                    // "x" and "xr" are set empty because they are read into extra and
                    // extraPhonetic later.
                    map.put("x", "");
                    map.put("xr", "");
                    // user language text for the same word id
                    for (int k = 0; k < userLangList.size(); k++) {
                        if (((String) ((HashMap) userLangList.get(k)).get("i")).equals(((HashMap) appLangList.get(i)).get("i"))) {
                            map.put("u", (String) ((HashMap) userLangList.get(k)).get(keyLanguage));
                            break;
                        }
                    }
                    // picture name for the same word id
                    for (int k = 0; k < picList.size(); k++) {
                        if (((String) ((HashMap) picList.get(k)).get("i")).equals(((HashMap) appLangList.get(i)).get("i"))) {
                            map.put("p", (String) ((HashMap) picList.get(k)).get("p"));
                            break;
                        }
                    }
                    dataAL.add(map);
                }
            } else {
                // Every remaining course type loads and localizes its set with the same call. Only
                // the table chosen earlier differs.
                if (courseType.equals("Easy")) {
                    dataAL = WordData.localize(this, WordData.loadSet(this, tableName, setName), keyLanguage);
                } else {
                    if (courseType.equals("CourseV1")) {
                        dataAL = WordData.localize(this, WordData.loadSet(this, tableName, setName), keyLanguage);
                    } else {
                        if (courseType.equals("CourseV4")) {
                            dataAL = WordData.localize(this, WordData.loadSet(this, tableName, setName), keyLanguage);
                        } else {
                            dataAL = WordData.localize(this, WordData.loadSet(this, tableName, setName), keyLanguage);
                        }
                    }
                }
            }
        }

        // convert to WordItem type
        ArrayList<WordItem> wordItemListTemp = new ArrayList();
        // Counts type "1" words so their generated picture names alternate between the "f" and "m"
        // endings.
        int cnt = 1;
        for (int i = 0; i < dataAL.size(); i++) {
            WordItem wordItem = new WordItem();
            wordItem.id = (String) ((HashMap) dataAL.get(i)).get("i");
            wordItem.type = (String) ((HashMap) dataAL.get(i)).get("t");
            wordItem.body = (String) ((HashMap) dataAL.get(i)).get("b");
            wordItem.label = (String) ((HashMap) dataAL.get(i)).get("d");
            wordItem.phonetic = (String) ((HashMap) dataAL.get(i)).get("r");
            wordItem.unit = (String) ((HashMap) dataAL.get(i)).get("u");
            // Type "1" words get a random picture number from 1 to 5. With cnt at 1 and a draw of
            // 3, the name is "a_con3f" and cnt becomes 2, so the next one ends in "m".
            if (((String) ((HashMap) dataAL.get(i)).get("t")).equals("1")) {
                Random random = new Random();
                int pic = random.nextInt(5) + 1;
                if (cnt % 2 == 0) {
                    wordItem.prompt = "a_con" + String.valueOf(pic) + "m";
                } else {
                    wordItem.prompt = "a_con" + String.valueOf(pic) + "f";
                }
                cnt++;
            } else {
                wordItem.prompt = (String) ((HashMap) dataAL.get(i)).get("p");
            }
            wordItem.answer = (String) ((HashMap) dataAL.get(i)).get("a");
            wordItem.extra = (String) ((HashMap) dataAL.get(i)).get("x");
            if (usesPhonetics) {
                wordItem.extraPhonetic = (String) ((HashMap) dataAL.get(i)).get("xr");
            }
            wordItemListTemp.add(wordItem);
        }
        // A stable split that moves every item whose prompt contains "a_con" to the end. Both
        // groups keep their original order, so [P1, C1, P2] becomes [P1, P2, C1].
        ArrayList<WordItem> sortedItems = new ArrayList();
        ArrayList<WordItem> placeholderItems = new ArrayList();
        for (int i = 0; i < wordItemListTemp.size(); i++) {
            if (wordItemListTemp.get(i).prompt.contains("a_con")) {
                placeholderItems.add(wordItemListTemp.get(i));
            } else {
                sortedItems.add(wordItemListTemp.get(i));
            }
        }

        for (int j = 0; j < placeholderItems.size(); j++) {
            sortedItems.add(placeholderItems.get(j));
        }
        items = sortedItems;

        // Integer maths, multiplying before dividing. On a 1080 by 2340 screen this gives picSize
        // 270, speakerIconSize 135, buttonSize 234, imageHeight 538, textPanelHeight 1053 and
        // textPanelHeightLarge 1123.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        picSize = displayWidth / 4;
        speakerIconSize = displayWidth / 8;
        buttonSize = displayHeight / 10;
        imageHeight = displayHeight * 23 / 100;
        textPanelHeight = displayHeight * 45 / 100;
        textPanelHeightLarge = displayHeight * 48 / 100;

        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.vc_demo);

        scrollView = findViewById(R.id.scrollView);
        rootLayout = findViewById(R.id.relLayout);
        goBackIcon = findViewById(R.id.iGoBack);
        volumeBar = findViewById(R.id.seekBar);
        nextButton = findViewById(R.id.bNext);
        textFormatIcon = findViewById(R.id.iTextFormat);
        switchViewsIcon = findViewById(R.id.iSwitchViews);
        flipCardIcon = findViewById(R.id.iFlipCard);
        instructionPanel = findViewById(R.id.rInst1);
        cardImage = findViewById(R.id.iImage);
        textPanel = findViewById(R.id.rText);
        topText = textPanel.findViewById(R.id.tTop);
        bottomText = textPanel.findViewById(R.id.tBottom);
        listenIcon = findViewById(R.id.iListen);
        favoritesIcon = findViewById(R.id.iFavorites);
        nextIcon = findViewById(R.id.iNext);
        backIcon = findViewById(R.id.iBack);
        // Each row is found by its own id, and its children by ids shared by all rows, so the
        // lookups are scoped to the row view.
        for (int i = 0; i < rowLayouts.length; i++) {
            rowLayouts[i] = findViewById(rowIds[i]);
            picViews[i] = rowLayouts[i].findViewById(R.id.iPic);
            wordViews[i] = rowLayouts[i].findViewById(R.id.tWord);
            speakerViews[i] = rowLayouts[i].findViewById(R.id.bSpeaker);
            favoriteViews[i] = rowLayouts[i].findViewById(R.id.bFavorite);
        }

        // Four colour schemes, chosen by dark mode and by whether this is one of the card-based
        // courses. Only the card-based ones restyle the text panel and its two texts.
        if (darkMode) {
            if (courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("CourseV4") || courseType.equals("Easy")) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
                scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
                rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
                textPanel.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                topText.setTextColor(getResources().getColor(R.color.grey_3));
                bottomText.setTextColor(getResources().getColor(R.color.grey_5));
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
                scrollView.setBackgroundColor(getResources().getColor(R.color.grey_60));
                rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
            }
        } else {
            if (courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("CourseV4") || courseType.equals("Easy")) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
                scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
                rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
                textPanel.setBackgroundResource(R.drawable.a_rt_r8p4_wb98);
                topText.setTextColor(getResources().getColor(R.color.grey_60));
                bottomText.setTextColor(getResources().getColor(R.color.grey_40));
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
                scrollView.setBackgroundColor(getResources().getColor(R.color.grey_7));
                rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_7));
            }
        }

        // Each ActionClickListener gets this activity and an integer code. The codes used are 2 to
        // 9 for the icons and 0 for the next button, one per control.
        goBackIcon.setOnClickListener(new ActionClickListener(this, 2));
        flipCardIcon.setOnClickListener(new ActionClickListener(this, 3));
        // The text-format icon is used only when phonetics exist. "ar" and "hi" reuse the "chs"
        // drawable name, and its background reflects romanOff. Otherwise it is made INVISIBLE, so
        // it still keeps its space.
        if (usesPhonetics) {
            if (appLanguage.equals("ar") || appLanguage.equals("hi")) {
                Resources res = this.getResources();
                textFormatIcon.setImageResource(res.getIdentifier("mi_changelanguage_" + "chs", "drawable", getPackageName()));
            } else {
                Resources res = this.getResources();
                textFormatIcon.setImageResource(res.getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
            }
            Resources res = this.getResources();
            textFormatIcon.setBackgroundResource(res.getIdentifier(ThemeResources.toggleDrawableName(romanOff), "drawable", getPackageName()));
            textFormatIcon.setOnClickListener(new ActionClickListener(this, 4));
        } else {
            textFormatIcon.setVisibility(View.INVISIBLE);
        }
        Resources res = this.getResources();
        // The flip icon's background reflects whether the user-language line is hidden.
        flipCardIcon.setBackgroundResource(res.getIdentifier(ThemeResources.toggleDrawableName(userLangOff), "drawable", getPackageName()));

        instructionPanel.setVisibility(View.INVISIBLE);
        resizeView(listenIcon, buttonSize, buttonSize);
        resizeView(favoritesIcon, buttonSize, buttonSize);
        resizeView(nextIcon, buttonSize, buttonSize);
        resizeView(backIcon, buttonSize, buttonSize);
        // The card picture is square, with both sides set to imageHeight.
        resizeView(cardImage, imageHeight, imageHeight);
        if (useLargeLayout) {
            textPanel.getLayoutParams().height = textPanelHeightLarge;
        } else {
            textPanel.getLayoutParams().height = textPanelHeight;
        }
        // Needs at least one item, because it reads items at currentIndex, which is 0 here.
        showCard();

        switchViewsIcon.setOnClickListener(new ActionClickListener(this, 5));
        backIcon.setOnClickListener(new ActionClickListener(this, 6));
        favoritesIcon.setOnClickListener(new ActionClickListener(this, 7));
        listenIcon.setOnClickListener(new ActionClickListener(this, 8));
        nextIcon.setOnClickListener(new ActionClickListener(this, 9));

        // The label is looked up by the name "is_next_" plus the key language, so each supported
        // key language needs a matching string resource.
        String nextLabel = getString(getResources().getIdentifier("is_next_" + keyLanguage, "string", getPackageName()));
        nextButton.setText(" " + nextLabel + " \u2023 ");

        // Styles rows 0 to itemCount minus 1 with alternating colours for even and odd rows. Each
        // row gets its picture, word text and two click listeners: code 1 for the speaker and code
        // 0 for the favorite. Every index used here must exist in items.
        for (int i = 0; i < itemCount; i++) {
            if (i < itemCount) {
                if (darkMode) {
                    if (i % 2 == 0) {
                        rowLayouts[i].setBackgroundColor(getResources().getColor(R.color.grey_60));
                    } else {
                        rowLayouts[i].setBackgroundColor(getResources().getColor(R.color.grey_75));
                    }
                } else {
                    if (i % 2 == 0) {
                        rowLayouts[i].setBackgroundColor(getResources().getColor(R.color.light_blue_300));
                    } else {
                        rowLayouts[i].setBackgroundColor(getResources().getColor(R.color.blue_x));
                    }
                }
                if (!useLargeLayout) {
                    wordViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                } else {
                    wordViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                }
                resizeView(picViews[i], picSize, picSize);
                resizeView(speakerViews[i], speakerIconSize, speakerIconSize);
                resizeView(favoriteViews[i], speakerIconSize, speakerIconSize);
                // The tag holds the row index as a string.
                favoriteViews[i].setTag(String.valueOf(i));
                picViews[i].setBackgroundResource(res.getIdentifier(((WordItem) items.get(i)).prompt, "drawable", getPackageName()));
                setWordText(i);
                // Speakers start disabled. Nothing in this method enables them.
                speakerViews[i].setEnabled(false);
                speakerViews[i].setOnClickListener(new ItemClickListener(this, i, 1));
                favoriteViews[i].setOnClickListener(new ItemClickListener(this, i, 0));
            } else {
                rowLayouts[i].setVisibility(View.GONE);
            }
        }
        nextButton.setOnClickListener(new ActionClickListener(this, 0));

        // Only the card-based courses can switch between card and list. The toggle background
        // shows the card mode as on when demoOff is false. Other course types hide the switch and
        // always show the list.
        if (courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("CourseV4") || courseType.equals("Easy")) {
            switchViewsIcon.setBackgroundResource(res.getIdentifier(ThemeResources.toggleDrawableName(!demoOff), "drawable", getPackageName()));
            if (demoOff) {
                hideCardViews();
            } else {
                hideListViews();
            }
        } else {
            switchViewsIcon.setVisibility(View.GONE);
            hideCardViews();
        }

        // Hides the rows past itemCount for each course type. CourseV3 drops row index 7 to leave
        // 7 rows, while Easy and the default games keep indexes 0 to 3.
        if (courseType.equals("CourseV3")) {
            rowLayouts[7].setVisibility(View.GONE);
        } else {
            if (courseType.equals("CourseV1") || courseType.equals("CourseV4")) {
                // all 8 visible
            } else {
                if (courseType.equals("Easy")) {
                    for (int i = 0; i < rowLayouts.length; i++) {
                        if (i > 3) {
                            rowLayouts[i].setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (courseType.equals("WordPuzzle") || courseType.equals("MemoryGame") || courseType.equals("WriteQuiz")) {
                        // all 8 visible
                    } else {
                        for (int i = 0; i < rowLayouts.length; i++) {
                            if (i > 3) {
                                rowLayouts[i].setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }

        // The padding is read once here and passed to the listener, so it works from the layout's
        // original padding values.
        int initialLeftPadding = rootLayout.getPaddingLeft();
        int initialTopPadding = rootLayout.getPaddingTop();
        int initialRightPadding = rootLayout.getPaddingRight();
        int initialBottomPadding = rootLayout.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, new PaddingInsetsListener(initialLeftPadding, initialTopPadding, initialRightPadding, initialBottomPadding, 11));

        // Resets the flags to exactly itemCount false entries before marking the stored favorites.
        if (favoriteFlags.size() > 0) {
            favoriteFlags.removeAll(favoriteFlags);
        }
        for (int i = 0; i < itemCount; i++) {
            favoriteFlags.add(i, false);
        }
        // Marks every row whose word id appears in the favorites table. Duplicate favorite rows
        // just set the same flag again. If the database throws, all flags stay false.
        try {
            // get favorites table
            FavoritesDbHelper database = new FavoritesDbHelper(this);
            database.open();
            ArrayList<FavoriteRow> dataList = database.getFavorites();
            database.close();

            for (int i = 0; i < dataList.size(); i++) {
                for (int j = 0; j < itemCount; j++) {
                    if (((WordItem) items.get(j)).id.equals(dataList.get(i).id)) {
                        favoriteFlags.set(j, true);
                    }
                }
            }
        } catch (SQLiteException ignored) {
        }
        // Applies the loaded flags to whichever icon set the current mode shows.
        updateFavoriteIcons();
    }

    /**
     * Card mode uses this to remove the list, the rows with their children and the next button,
     * for each used row.
     */
    public final void hideListViews() {
        for (int k = 0; k < itemCount; k++) {
            nextButton.setVisibility(View.GONE);
            rowLayouts[k].setVisibility(View.GONE);
            picViews[k].setVisibility(View.GONE);
            wordViews[k].setVisibility(View.GONE);
            speakerViews[k].setVisibility(View.GONE);
            favoriteViews[k].setVisibility(View.GONE);
        }
    }

    /**
     * List mode uses this to remove the whole card area and its four round buttons.
     */
    public final void hideCardViews() {
        instructionPanel.setVisibility(View.GONE);
        cardImage.setVisibility(View.GONE);
        textPanel.setVisibility(View.GONE);
        backIcon.setVisibility(View.GONE);
        favoritesIcon.setVisibility(View.GONE);
        listenIcon.setVisibility(View.GONE);
        nextIcon.setVisibility(View.GONE);
    }

    /**
     * Writes into the same "prefs_string" file onCreate reads. apply stores the value in memory at
     * once and writes it to disk in the background.
     */
    public final void savePreference(String key, boolean value) {
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * The argument order is height, then width. Calling requestLayout before changing the params
     * still works, because the new sizes are measured in the next layout pass, which runs after
     * this method returns.
     */
    public static void resizeView(ImageView iv, int height, int width) {
        iv.requestLayout();
        iv.getLayoutParams().height = height;
        iv.getLayoutParams().width = width;
    }

    /**
     * Redraws the card for currentIndex with its picture, its text and the favorite circle. The
     * back icon uses a different background on the first card.
     */
    public final void showCard() {
        if (currentIndex == 0) {
            backIcon.setBackgroundResource(R.drawable.a_circle_g);
        } else {
            backIcon.setBackgroundResource(R.drawable.a_circle_bx);
        }
        Resources res = this.getResources();
        cardImage.setBackgroundResource(res.getIdentifier(((WordItem) items.get(currentIndex)).prompt, "drawable", getPackageName()));
        listenIcon.setBackgroundResource(R.drawable.a_circle_o_sel);

        // first four cards use larger text
        int textsize1 = 36;
        int textsize2;
        if (currentIndex < 4) {
            if (useLargeLayout) {
                textsize2 = 36;
                textsize1 = 48;
            } else {
                textsize2 = 26;
            }
        } else if (useLargeLayout) {
            textsize2 = 32;
        } else {
            textsize1 = 28;
            textsize2 = 22;
        }

        topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize1);
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize2);

        String topLine = ((WordItem) items.get(currentIndex)).body;
        // For these six languages the label field is shown instead of the body field.
        if (appLanguage.equals("fr") || appLanguage.equals("de") || appLanguage.equals("it") || appLanguage.equals("pt") || appLanguage.equals("es") || appLanguage.equals("sv")) {
            topLine = ((WordItem) items.get(currentIndex)).label;
        }

        // The phonetic line is added under the word only when the language has phonetics and the
        // user has not turned them off.
        if (!usesPhonetics || romanOff) {
            topText.setText(topLine);
        } else {
            topText.setText(topLine + "\n" + ((WordItem) items.get(currentIndex)).phonetic);
        }
        // The leading newline puts a blank line between the top and bottom text.
        bottomText.setText("\n" + ((WordItem) items.get(currentIndex)).unit);
        // INVISIBLE rather than GONE keeps the panel layout the same when the user-language line
        // is hidden.
        if (!userLangOff) {
            bottomText.setVisibility(View.VISIBLE);
        } else {
            bottomText.setVisibility(View.INVISIBLE);
        }
        updateFavoriteIcons();
    }

    /**
     * List mode shows one square per row, either filled or empty. Card mode shows a single circle
     * for currentIndex. With an empty flag list, as during onCreate before the favorites load,
     * every icon is set to the empty style.
     */
    public final void updateFavoriteIcons() {
        if (!courseType.equals("CourseV3") && !courseType.equals("CourseV1") && !courseType.equals("CourseV4") && !courseType.equals("Easy") || demoOff) {
            for (int i = 0; i < itemCount; i++) {
                if (favoriteFlags.size() > 0) {
                    if (favoriteFlags.get(i) == true) {
                        favoriteViews[i].setBackgroundResource(R.drawable.a_square_p);
                    } else {
                        favoriteViews[i].setBackgroundResource(R.drawable.a_square_o);
                    }
                } else {
                    favoriteViews[i].setBackgroundResource(R.drawable.a_square_o);
                }
            }
        } else {
            if (favoriteFlags.size() > 0) {
                if (favoriteFlags.get(currentIndex) == true) {
                    favoritesIcon.setBackgroundResource(R.drawable.a_circle_p);
                } else {
                    favoritesIcon.setBackgroundResource(R.drawable.a_circle_o);
                }
            } else {
                favoritesIcon.setBackgroundResource(R.drawable.a_circle_o);
            }
        }
    }

    /**
     * Fills row position with the word and, when enabled, its phonetic line and its user-language
     * line in grey. HTML is used only when the grey unit line is shown. Otherwise plain text with
     * a newline is used.
     */
    public final void setWordText(int position) {
        String unitHtml = "<br><font color='#999999'>" + ((WordItem) items.get(position)).unit + "</font>";

        String word = ((WordItem) items.get(position)).label;
        // The language set here differs from the one in showCard. These four languages show body
        // in the list, and all others show label.
        if (appLanguage.equals("en") || appLanguage.equals("ja") || appLanguage.equals("ko") || appLanguage.equals("chs")) {
            word = ((WordItem) items.get(position)).body;
        }

        if (!userLangOff) {
            if (!usesPhonetics || romanOff) {
                wordViews[position].setText(Html.fromHtml(word + unitHtml), TextView.BufferType.SPANNABLE);
            } else {
                wordViews[position].setText(Html.fromHtml(word + "<br>" + ((WordItem) items.get(position)).phonetic + unitHtml), TextView.BufferType.SPANNABLE);
            }
        } else {
            if (!usesPhonetics || romanOff) {
                wordViews[position].setText(word);
            } else {
                wordViews[position].setText(word + "\n" + ((WordItem) items.get(position)).phonetic);
            }
        }
    }

    /**
     * The superclass call finishes the activity, and the slide-back animation is then chosen by
     * API level.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackDemo(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }

    /**
     * A new pool is built on every resume because onPause releases the old one. With a single
     * stream, starting a clip can stop one that is still playing. Each row loads the raw resource
     * named by its answer, or "a_correct" when none exists, and soundLoaded records which of the
     * two was loaded.
     */
    @Override
    public final void onResume() {
        super.onResume();
        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).setMaxStreams(1).build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 5));
        for (int i = 0; i < itemCount; i++) {
            if (items.size() > 0) {
                if (getResources().getIdentifier(((WordItem) items.get(i)).answer, "raw", getPackageName()) != 0) {
                    soundIds[i] = soundPool.load(this, getResources().getIdentifier(((WordItem) items.get(i)).answer, "raw", getPackageName()), 1);
                    soundLoaded[i] = 1;
                } else {
                    soundIds[i] = soundPool.load(this, getResources().getIdentifier("a_correct", "raw", getPackageName()), 1);
                    soundLoaded[i] = 0;
                }
            }
        }

        // Routes the hardware volume keys to the media stream the pool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The bar's range and position are copied from the system media volume. If anything
        // throws, the bar is left as it was.
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setOnSeekBarChangeListener(new SeekBarListener(this, 1));
        } catch (Exception ignored) {
        }

        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardDemo(this);
        }
    }

    /**
     * Releasing the pool and setting it to null makes playSound take its null branch until
     * onResume builds a new pool.
     */
    @Override
    public final void onPause() {
        lastPlayedIndex = 0;
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }
}
