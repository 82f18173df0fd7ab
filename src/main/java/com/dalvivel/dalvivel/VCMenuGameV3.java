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
 * Set menu of a course or game type (key_ct): a header row, then one row per set, two to a line.
 * A tapped set opens its preview (VCDemo) through MenuGameViewHolder, which also keeps the gate
 * for locked sets and stores the scroll position restored here.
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
    public String menuKey;
    /** The course (app language) whose free sets SetHelper counts. */
    public String courseId;
    public boolean purchased;
    public String langSuffix;
    public RecyclerView recyclerView;
    public ArrayList<GameSetItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vc_menu_game_v3);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        gameType = prefs.getString(getString(R.string.key_ct), "SkyWords");
        menuKey = gameType;
        courseId = getString(R.string.app_language);
        purchased = prefs.getBoolean("DALVIVEL", false);
        langSuffix = prefs.getString(getString(R.string.sp_keylang), "en");
        boolean darkMode = showTitle(this, gameType);

        // One section: its header, then the sets (the sample holds fewer sets than a section).
        items = new ArrayList<>();
        GameSetItem header = new GameSetItem();
        header.type = 9;
        header.title = getString(menuTitle(gameType));
        header.wallName = "";
        items.add(header);
        for (int k = 0; k < SETS.length; k++) {
            GameSetItem set = new GameSetItem();
            set.title = getString((Integer) SETS[k][2]);
            set.wallName = "a_rt_r16_bx";
            set.columnName = (String) SETS[k][3];
            int score = scoreOf(prefs, gameType, k);
            GrammarResult medal = new GrammarResult();
            medal.assignPrizeIcon(String.valueOf(score), gameType);
            set.medalName = medal.iconName;
            set.scoreText = score + "%";
            items.add(set);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GameSpanSizeLookup(this));
        recyclerView.setLayoutManager(layoutManager);
        int slot = getResources().getDisplayMetrics().widthPixels / 5;
        boolean largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        recyclerView.setAdapter(new MenuItemAdapter(this, items, slot, 0, purchased, largeText, darkMode,
                SetHelper.freeSetCount(gameType, courseId)));
        layoutManager.scrollToPosition(prefs.getInt("MENU_POS_" + menuKey, 0));
    }

    /** Opens the set at list position i; a header opens nothing. */
    public void openSet(int i) {
        if (items.get(i).type == 9) {
            return;
        }
        int headers = 0;
        for (int k = 0; k < i; k++) {
            if (items.get(k).type == 9) headers++;
        }
        startSet(this, gameType, i - headers);
    }

    /**
     * Starts the preview of set setNo with the extras VCDemo passes on to the course or game:
     * the named set (word type 4), its level, its number and the questions of one run. Word Guess
     * has no preview route, so its set starts VCWordGuess with the same extras.
     */
    static void startSet(Activity from, String gameType, int setNo) {
        Intent intent = new Intent(from, gameType.equals("WordGuess") ? VCWordGuess.class : VCDemo.class);
        intent.putExtra(from.getString(R.string.grand_total), gameType.equals("CourseV3") ? 7 : gameType.equals("ChooseImage") ? 10 : 8);
        intent.putExtra(from.getString(R.string.levelno), (Integer) SETS[setNo][1]);
        intent.putExtra(from.getString(R.string.setname), (String) SETS[setNo][0]);
        intent.putExtra(from.getString(R.string.wordtype), 4);
        intent.putExtra(from.getString(R.string.set_no), setNo);
        from.startActivity(intent);
        if (Build.VERSION.SDK_INT < 34) {
            from.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        }
    }

    /** The home cell label of a course or game type. */
    static int menuTitle(String gameType) {
        for (Object[] cell : VCMainActivity.CELLS) {
            if (gameType.equals(cell[3])) return (Integer) cell[0];
        }
        return R.string.app_name;
    }

    /** Stored best percent of set setNo: the comma list "scores_<type>" (VCEasyCourse's "scores_easy"). */
    static int scoreOf(SharedPreferences prefs, String gameType, int setNo) {
        String[] scores = prefs.getString("scores_" + gameType.toLowerCase(), "0").split(",");
        return setNo < scores.length ? Integer.parseInt(scores[setNo].trim()) : 0;
    }

    /** Colours the menu for dark mode, titles it with the type's home label and wires its back button; returns dark mode. */
    static boolean showTitle(Activity menu, String gameType) {
        boolean darkMode = menu.getSharedPreferences("prefs_string", MODE_PRIVATE).getBoolean(menu.getString(R.string.dark_mode), false);
        menu.findViewById(R.id.rLayout).setBackgroundColor(menu.getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        TextView title = (TextView) menu.findViewById(R.id.tTitle);
        title.setText(menuTitle(gameType));
        title.setTextColor(menu.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60));
        menu.findViewById(R.id.iGoBack).setOnClickListener(v -> menu.onBackPressed());
        return darkMode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardMenuGameV3(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackMenuGameV3(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
