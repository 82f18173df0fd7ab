/*
 * Shows every SETS row as a grid cell for the stored course or game type and opens the tapped one
 * as a named set through VCMenuGameV3.startSet. Items are built in SETS order, so a grid position
 * is also the set number. Scores, title and back button come from VCMenuGameV3's static helpers.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;

import app.ui.ActivityTransitions;
import app.ui.GameMenuAdapter;
import app.ui.GameSetItem;

/**
 * Star grid of the sets of a course or game type (key_ct Easy or WordGuess): each cell shows the
 * set's picture, title and 0 to 3 stars for its stored score. A tapped set opens like
 * VCMenuGameV3.openSet.
 */
public class VCMenuGame extends Activity {

    public String gameType;
    public SharedPreferences prefs;
    public GridView gridView;
    public GameMenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vc_menu_game);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        // Falls back to "Easy" when no type is stored; the type picks both the score list and the
        // title.
        gameType = prefs.getString(getString(R.string.key_ct), "Easy");

        adapter = new GameMenuAdapter();
        adapter.menu = this;
        adapter.items = new ArrayList();
        // One item per SETS row, in order, which the click handler below relies on.
        for (int k = 0; k < VCMenuGameV3.SETS.length; k++) {
            GameSetItem set = new GameSetItem();
            set.title = getString((Integer) VCMenuGameV3.SETS[k][2]);
            set.bgImage = "a_rt_r16_bx";
            set.iconImage = (String) VCMenuGameV3.SETS[k][3];
            // With scores_easy set to "80,100", set 1 shows "100%"; a set past the end of the list
            // shows "0%".
            set.percent = VCMenuGameV3.scoreOf(prefs, gameType, k) + "%";
            adapter.items.add(set);
        }
        adapter.largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        // The adapter's "locked" flag shows every set open; only a purchase sets it.
        adapter.locked = prefs.getBoolean("DALVIVEL", false);
        // showTitle also sets this screen's title and back button before it returns the dark-mode
        // flag.
        adapter.darkMode = VCMenuGameV3.showTitle(this, gameType);
        // A quarter of the screen width per cell: 1080 px gives 270.
        adapter.cellSize = getResources().getDisplayMetrics().widthPixels / 4;
        adapter.displayMode = 0;
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        // Word type is always 4 here, because this menu offers only the named sets.
        gridView.setOnItemClickListener((parent, view, position, id) -> VCMenuGameV3.startSet(this, gameType, position, 4));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardMenuGame(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackMenuGame(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
