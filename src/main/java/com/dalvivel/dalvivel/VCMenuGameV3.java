/*
 * Builds the set menu of the stored course or game type as a two-column RecyclerView and holds the
 * static helpers the other menus share. onCreate fills two parallel lists: items for the adapter,
 * and rows with each position's set number and word type, so openSet can map a tapped position
 * back to a set. Headers get a null row. startSet turns a set number and word type into intent
 * extras, with grandTotal giving the run length, and scoreOf reads the stored percents. The
 * purchase flag is read once in onCreate, and onResume recreates the screen if it has changed
 * since.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;

import app.ui.ActivityTransitions;
import app.ui.GameSetItem;
import app.ui.GameSpanSizeLookup;
import app.ui.GrammarResult;
import app.ui.MenuItemAdapter;
import helpers.SetHelper;

/**
 * Set menu of a course or game type (key_ct), two rows to a line: a header, then for each set its
 * named-set row and a row for each other word type of its level that the course or game reads;
 * CourseV3 adds a review section. Sections keep the sizes GameSpanSizeLookup gives them. A tapped
 * row opens its preview (VCDemo) through MenuGameViewHolder, which also keeps the gate for locked
 * rows and stores the scroll position restored here.
 */
public class VCMenuGameV3 extends Activity {

    /** Set name, level and title string of each set, in menu order (set_no is the index), and its picture. */
    static final Object[][] SETS = {
            {"ani1", 1, R.string.set_title_ani1, "p_cat"},
            {"pla1", 2, R.string.set_title_pla1, "p_house"},
    };

    public String gameType;
    public GridLayoutManager layoutManager;
    public SharedPreferences prefs;
    /**
     * Names the saved scroll position "MENU_POS_<type>"; it is set to gameType.
     */
    public String menuKey;
    /** The course (app language) whose free sets SetHelper counts. */
    public String courseId;
    /**
     * Purchase flag as read in onCreate; onResume compares it with the stored value to detect a
     * change.
     */
    public boolean purchased;
    public String langSuffix;
    public RecyclerView recyclerView;
    public ArrayList<GameSetItem> items;
    /** Set number and word type of each list position; null for a header. */
    public ArrayList<int[]> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vc_menu_game_v3);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        // Falls back to "SkyWords" when key_ct is unset.
        gameType = prefs.getString(getString(R.string.key_ct), "SkyWords");
        menuKey = gameType;
        courseId = getString(R.string.app_language);
        purchased = prefs.getBoolean("DALVIVEL", false);
        langSuffix = prefs.getString(getString(R.string.sp_keylang), "en");
        // Called before the lists are built; it also titles the screen and wires the back button.
        boolean darkMode = showTitle(this, gameType);

        items = new ArrayList<>();
        rows = new ArrayList<>();
        // Trace for SkyWords with the two SETS: header, ani1 types 4 and 2, then pla1 types 4 and
        // 2, five positions in all.
        addHeader(getString(menuTitle(gameType)));
        for (int k = 0; k < SETS.length; k++) {
            for (int wordType : wordTypes(gameType)) {
                addRow(k, wordType);
            }
        }
        // CourseV3 trace: the header plus 2 sets with 3 types each gives 7 positions; the review
        // header and pla1 (level 2) types 5 and 6 add 3, for 10 in all.
        if (gameType.equals("CourseV3")) {
            // Review of the levels before a set's own: from level 2 on.
            addHeader(getString(R.string.row_review));
            for (int k = 0; k < SETS.length; k++) {
                if ((Integer) SETS[k][1] > 1) {
                    addRow(k, 5);
                    addRow(k, 6);
                }
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two spans per line; GameSpanSizeLookup decides how many of them each position takes.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GameSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        // A fifth of the screen width goes to the adapter, for example 216 px at 1080 px.
        int slot = getResources().getDisplayMetrics().widthPixels / 5;
        boolean largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        recyclerView.setAdapter(new MenuItemAdapter(this, items, slot, 0, purchased, largeText, darkMode,
                SetHelper.freeSetCount(gameType, courseId)));
        // Restores the position saved under "MENU_POS_<type>", or 0 when nothing is saved.
        layoutManager.scrollToPosition(prefs.getInt("MENU_POS_" + menuKey, 0));
    }

    private void addHeader(String title) {
        GameSetItem header = new GameSetItem();
        // Type 9 marks a header; its null entry in rows keeps rows and items the same length.
        header.type = 9;
        header.title = title;
        header.wallName = "";
        items.add(header);
        rows.add(null);
    }

    private void addRow(int setNo, int wordType) {
        GameSetItem set = new GameSetItem();
        int level = (Integer) SETS[setNo][1];
        // Named-set rows use the set's title; other rows format their row title with the level,
        // for example row_words with 2 for pla1.
        set.title = wordType == 4 ? getString((Integer) SETS[setNo][2]) : getString(rowTitle(wordType), level);
        set.wallName = "a_rt_r16_bx";
        set.columnName = (String) SETS[setNo][3];
        // Only the named set of a type that stores scores has one.
        int score = scoreOf(prefs, gameType, setNo);
        GrammarResult medal = new GrammarResult();
        // The medal is worked out for every row but shown only on the named set's row, type 4,
        // next to its percent.
        medal.assignPrizeIcon(String.valueOf(score), gameType);
        set.medalName = wordType == 4 ? medal.iconName : "";
        set.scoreText = wordType == 4 ? score + "%" : "";
        items.add(set);
        rows.add(new int[] {setNo, wordType});
    }

    /** Opens the row at list position i; a header opens nothing. */
    public void openSet(int i) {
        // rows is indexed like items, so adapter position i finds its set number and word type
        // here.
        int[] row = rows.get(i);
        if (row != null) {
            startSet(this, gameType, row[0], row[1]);
        }
    }

    /**
     * Word types of a set's rows, as the course or game reads them: the named set (4), its level's
     * words (2) and sentences (3).
     */
    public static int[] wordTypes(String gameType) {
        // A type not named below gets only the named set, for example TargetGame or CourseV1.
        if (gameType.equals("CourseV3")) {
            return new int[] {4, 2, 3};
        }
        if (gameType.equals("ChooseImage") || gameType.equals("SkyWords")) {
            return new int[] {4, 2};
        }
        return new int[] {4};
    }

    static int rowTitle(int wordType) {
        return wordType == 2 ? R.string.row_words : wordType == 3 ? R.string.row_sentences
                : wordType == 5 ? R.string.row_review_words : R.string.row_review_sentences;
    }

    /** Questions of one run, the score bar's steps: CourseV3 14, 20 or 16 by type, ChooseImage 10 or 20. */
    static int grandTotal(String gameType, int wordType) {
        if (gameType.equals("CourseV3")) {
            // CourseV3 type 5 gives 20 and type 6 gives 16; every type other than CourseV3 and
            // ChooseImage gets 8.
            return wordType == 4 ? 14 : wordType == 2 || wordType == 5 ? 20 : 16;
        }
        if (gameType.equals("ChooseImage")) {
            return wordType == 2 ? 20 : 10;
        }
        return 8;
    }

    /**
     * Starts the preview of set setNo with the extras VCDemo passes on to the course or game: the
     * set's name, level and number, the word type and the questions of one run. Word Guess has no
     * preview route, so its set starts VCWordGuess with the same extras.
     */
    static void startSet(Activity from, String gameType, int setNo, int wordType) {
        // setNo must index SETS; the set's level and name go in as extras.
        Intent intent = new Intent(from, gameType.equals("WordGuess") ? VCWordGuess.class : VCDemo.class);
        intent.putExtra(from.getString(R.string.grand_total), grandTotal(gameType, wordType));
        intent.putExtra(from.getString(R.string.levelno), (Integer) SETS[setNo][1]);
        intent.putExtra(from.getString(R.string.setname), (String) SETS[setNo][0]);
        intent.putExtra(from.getString(R.string.wordtype), wordType);
        intent.putExtra(from.getString(R.string.set_no), setNo);
        from.startActivity(intent);
        if (Build.VERSION.SDK_INT < 34) {
            from.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        }
    }

    /** The home cell label of a course or game type. */
    static int menuTitle(String gameType) {
        for (Object[] cell : VCMainActivity.CELLS) {
            // The first home cell whose course type equals gameType wins; rows with a null type
            // cannot match because equals(null) is false, and an unknown type gets app_name.
            if (gameType.equals(cell[3])) return (Integer) cell[0];
        }
        return R.string.app_name;
    }

    /** Stored best percent of set setNo: the comma list "scores_<type>" (VCEasyCourse's "scores_easy"). */
    static int scoreOf(SharedPreferences prefs, String gameType, int setNo) {
        // The type is lowercased, so "Easy" reads "scores_easy"; a missing key gives "0", so set 0
        // scores 0.
        String[] scores = prefs.getString("scores_" + gameType.toLowerCase(), "0").split(",");
        // For "80,100", set 1 gives 100 and set 2 lies past the end and gives 0; trim allows
        // spaces after the commas.
        return setNo < scores.length ? Integer.parseInt(scores[setNo].trim()) : 0;
    }

    /** Colours the menu for dark mode, titles it with the type's home label and wires its back button; returns dark mode. */
    static boolean showTitle(Activity menu, String gameType) {
        boolean darkMode = menu.getSharedPreferences("prefs_string", MODE_PRIVATE).getBoolean(menu.getString(R.string.dark_mode), false);
        menu.findViewById(R.id.rLayout).setBackgroundColor(menu.getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        TextView title = (TextView) menu.findViewById(R.id.tTitle);
        title.setText(menuTitle(gameType));
        title.setTextColor(menu.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60));
        // The back icon goes through onBackPressed, so it gets the same exit animation as the back
        // key.
        menu.findViewById(R.id.iGoBack).setOnClickListener(v -> menu.onBackPressed());
        return darkMode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the paywall after a purchase: the locked rows open now.
        if (purchased != prefs.getBoolean("DALVIVEL", false)) {
            // recreate runs onCreate again, which reads the purchase flag and rebuilds the rows.
            recreate();
        }
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardMenuGameV3(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the exit transition is set after it on both API branches.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackMenuGameV3(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
