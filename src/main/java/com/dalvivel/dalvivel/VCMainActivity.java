/*
 * Builds the home grid from CELLS and sends a tapped cell to its screen. onCreate turns each CELLS
 * row into an adapter item in the same order, so a click position indexes CELLS directly.
 * onItemClick writes the row's course type and quiz type to the shared prefs before it starts the
 * screen, so that screen can read them. Column 3 also serves as the type key that
 * VCMenuGameV3.menuTitle matches to find a menu title. refresh applies dark mode and large text to
 * the grid, and back builds a leave-or-stay dialog instead of closing the screen.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import actionbar.SwitchClickListener;
import app.ui.ActivityTransitions;
import app.ui.MainActivityRunnable;
import app.ui.MenuGridAdapter;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * The home screen: a grid of menu cells, each opening one screen. A cell whose screen reads the
 * course or game type stores it under key_ct first.
 */
public class VCMainActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Label string, icon drawable, screen, course type key_ct and, where the screen reads it, quiz
     * type key_qt (null: none) of each cell.
     */
    static final Object[][] CELLS = {
            {R.string.menu_course, "ic_course", VCMenuGameV3.class, "CourseV3"},
            {R.string.menu_lessons, "ic_lessons", VCMenuGameV3.class, "CourseV1"},
            {R.string.menu_easy, "ic_easy", VCMenuGame.class, "Easy"},
            {R.string.menu_pictures, "ic_pictures", VCMenuGameV3.class, "ChooseImage"},
            {R.string.menu_skywords, "ic_skywords", VCMenuGameV3.class, "SkyWords"},
            {R.string.menu_speedquiz, "ic_speedquiz", VCMenuGameV3.class, "SpeedQuiz"},
            {R.string.menu_target, "ic_target", VCMenuGameV3.class, "TargetGame"},
            {R.string.menu_memory, "ic_memory", VCMenuGameV3.class, "MemoryGame"},
            {R.string.menu_write, "ic_write", VCMenuGameV3.class, "WriteQuiz"},
            {R.string.menu_wordpuzzle, "ic_wordpuzzle", VCMenuGameV3.class, "WordPuzzle"},
            {R.string.menu_wordguess, "ic_wordguess", VCMenuGame.class, "WordGuess"},
            {R.string.menu_alphabet, "ic_alphabet", VCMenuAlphabet.class, null, "0"},
            {R.string.menu_grammar, "ic_grammar", VCMenuGrammar.class, null},
            {R.string.menu_phrases, "ic_phrases", VCMenuPhrases.class, null},
            {R.string.menu_phrasequiz, "ic_phrasequiz", VCMultiQuiz.class, null, "0"},
            {R.string.menu_listenquiz, "ic_listenquiz", VCMultiQuiz.class, null, "LQ"},
            {R.string.menu_search, "ic_search", VCSearchWord.class, null},
            {R.string.menu_achievements, "ic_achievements", VCAchievements.class, null},
            {R.string.menu_settings, "ic_settings", VCSettings.class, null},
            {R.string.menu_upgrade, "ic_upgrade", VCUpgrade.class, null},
    };

    public AlertDialog dialog;
    public GridView gridView;
    public MenuGridAdapter adapter;
    public SharedPreferences prefs;
    public String appLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_main);
        // The "prefs_string" file is the same one the other screens read key_ct, key_qt and the
        // display settings from.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        // Comes from the app's resources; onItemClick compares it with "chs" to pick the alphabet
        // screen.
        appLanguage = getString(R.string.app_language);
        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new MenuGridAdapter();
        adapter.activity = this;
        adapter.language = appLanguage;
        // 64 dp converted to pixels: at density 2.0 this gives 128.
        adapter.iconSize = (int) (64 * getResources().getDisplayMetrics().density);
        adapter.items = new ArrayList();
        // Items are added in CELLS order, which onItemClick relies on when it uses the click
        // position as a CELLS index.
        for (Object[] cell : CELLS) {
            HashMap<String, String> item = new HashMap<>();
            item.put("ic", (String) cell[1]);
            // Every cell gets the same background drawable; only the icon and the label differ.
            item.put("bg", "a_rt_r16_bx");
            item.put("u", getString((Integer) cell[0]));
            adapter.items.add(item);
        }
        gridView.setOnItemClickListener(this);
        // refresh is also what attaches the adapter, so the grid shows nothing until this call.
        refresh();
    }

    /** Reads the display settings again and redraws the grid with them. */
    public void refresh() {
        boolean darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        adapter.darkTheme = darkMode;
        adapter.largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        findViewById(R.id.rLayout).setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_60 : R.color.grey_3));
        // Cells style themselves only when inflated, so the grid gets a fresh adapter pass.
        gridView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object[] cell = CELLS[position];
        Class<?> screen = (Class<?>) cell[2];
        // Only the alphabet cell is redirected, and only when the app language resource is "chs".
        if (screen == VCMenuAlphabet.class && appLanguage.equals("chs")) {
            screen = VCMenuAlphabetZH.class;
        }
        // A null course type leaves the stored key_ct unchanged; apply updates the in-memory prefs
        // at once, so the screen started below reads the new value.
        if (cell[3] != null) {
            prefs.edit().putString(getString(R.string.key_ct), (String) cell[3]).apply();
        }
        // Only five-element rows carry a quiz type: the listen quiz writes "LQ" to key_qt, and the
        // phrase quiz and alphabet write "0".
        if (cell.length > 4) {
            prefs.edit().putString(getString(R.string.key_qt), (String) cell[4]).apply();
        }
        startActivity(new Intent(this, screen));
        // Below API level 34 the slide is set here, right after startActivity; from 34 on, the
        // menu screens in this code animate themselves in onResume.
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Settings may have changed while another screen was open.
        new Handler().post(new MainActivityRunnable(this, 0));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back shows this dialog instead of closing the activity.
        View backMenuLayout = getLayoutInflater().inflate(R.layout.d_back_menu, null);
        RelativeLayout dialogLayout = (RelativeLayout) backMenuLayout.findViewById(R.id.rLayoutB);
        // Dark mode changes only the dialog's background drawable.
        if (prefs.getBoolean(getString(R.string.dark_mode), false)) {
            dialogLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
        }
        dialog = new AlertDialog.Builder(this).create();
        // With setCancelable(false), back and outside taps do not close the dialog.
        dialog.setCancelable(false);
        dialog.setView(backMenuLayout);
        ((ImageView) backMenuLayout.findViewById(R.id.bMenu)).setOnClickListener(v -> {
            // The dialog is dismissed before finish so that its window does not outlive the
            // activity.
            dialog.dismiss();
            finish();
            if (Build.VERSION.SDK_INT >= 34) {
                ActivityTransitions.animateBackMainActivity(this);
            }
        });
        ((ImageView) backMenuLayout.findViewById(R.id.bDismissB)).setOnClickListener(new SwitchClickListener(1, dialog));
        // The dialog sits in the field before MainActivityRunnable 1 is posted; the runnable runs
        // after this method returns.
        new Handler().post(new MainActivityRunnable(this, 1));
    }
}
