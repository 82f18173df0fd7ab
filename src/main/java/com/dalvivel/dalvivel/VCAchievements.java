/*
 * Builds the whole screen once in onCreate: it binds rows and tabs, wires the page and tab buttons
 * to AchievementsClickListener, then fills each list's first page, the history line and the award
 * totals. Every figure comes from storedScores, which re-reads and parses "scores_easy" on each
 * call, so a page change shows the value stored at that moment. The six page fields are the state
 * shared with the click listener, which changes them and calls the matching showXxxStatsPage.
 * Award totals are filled only in onCreate, so they reflect the scores stored at launch.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.AchievementsClickListener;
import app.ui.TransitionHelper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * Achievements: the Easy course's stored set scores ("scores_easy", one entry per set number) in six
 * lists of 30 sets, a page per set; the five-score history (sp_fivescores) under them; on the
 * Awards tab the points of each list (10 a percentage point, as VCEasyCourse counts them); the
 * detail overlay with the totals. AchievementsClickListener 0-14 pages, goes back, opens the overlay
 * and shows the Stats tab; the Awards tab is switched here.
 */
public class VCAchievements extends Activity {
    /**
     * Zero-based page within each list; they start at 0, so the lists first show sets 1, 31, 61,
     * 91, 121 and 151.
     */
    public int firstStatsPage, secondStatsPage, thirdStatsPage, fourthStatsPage, fifthStatsPage, sixthStatsPage;
    public View firstStatsRow, secondStatsRow, thirdStatsRow, fourthStatsRow, fifthStatsRow, sixthStatsRow, statsFooter;
    public View firstAwardRow, secondAwardRow, thirdAwardRow, fourthAwardRow, fifthAwardRow, sixthAwardRow;
    public View statsTab, awardsTab, overlay, overlayCard;
    /**
     * Both arrays are indexed 0 to 5 in list order, matching the id and selector tables below.
     */
    public TextView[] statsTexts, awardTexts;
    public TextView historyText, overlayText;

    private static final int[] STATS_TEXT_IDS = {R.id.tStats1, R.id.tStats2, R.id.tStats3, R.id.tStats4, R.id.tStats5, R.id.tStats6};
    private static final int[] PREV_IDS = {R.id.bPrev1, R.id.bPrev2, R.id.bPrev3, R.id.bPrev4, R.id.bPrev5, R.id.bPrev6};
    private static final int[] NEXT_IDS = {R.id.bNext1, R.id.bNext2, R.id.bNext3, R.id.bNext4, R.id.bNext5, R.id.bNext6};
    /** AchievementsClickListener selectors of each list's previous/next buttons. */
    private static final int[] PREV_SEL = {9, 11, 13, 0, 4, 2};
    /**
     * Paired by index with PREV_SEL: list 0's buttons get 9 and 10, list 4's get 4 and 5.
     */
    private static final int[] NEXT_SEL = {10, 12, 14, 1, 5, 3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_achievements);
        firstStatsRow = findViewById(R.id.rStats1);
        secondStatsRow = findViewById(R.id.rStats2);
        thirdStatsRow = findViewById(R.id.rStats3);
        fourthStatsRow = findViewById(R.id.rStats4);
        fifthStatsRow = findViewById(R.id.rStats5);
        sixthStatsRow = findViewById(R.id.rStats6);
        statsFooter = findViewById(R.id.rStatsFooter);
        // The award rows are TextViews themselves and are cast into awardTexts below.
        firstAwardRow = findViewById(R.id.tAward1);
        secondAwardRow = findViewById(R.id.tAward2);
        thirdAwardRow = findViewById(R.id.tAward3);
        fourthAwardRow = findViewById(R.id.tAward4);
        fifthAwardRow = findViewById(R.id.tAward5);
        sixthAwardRow = findViewById(R.id.tAward6);
        awardTexts = new TextView[] {(TextView) firstAwardRow, (TextView) secondAwardRow, (TextView) thirdAwardRow,
                (TextView) fourthAwardRow, (TextView) fifthAwardRow, (TextView) sixthAwardRow};
        statsTexts = new TextView[6];
        // One pass wires list k's text and both buttons from the parallel tables, so all four
        // tables must keep the same length and order.
        for (int k = 0; k < 6; k++) {
            statsTexts[k] = (TextView) findViewById(STATS_TEXT_IDS[k]);
            findViewById(PREV_IDS[k]).setOnClickListener(new AchievementsClickListener(this, PREV_SEL[k]));
            findViewById(NEXT_IDS[k]).setOnClickListener(new AchievementsClickListener(this, NEXT_SEL[k]));
        }
        historyText = (TextView) findViewById(R.id.tHistory);
        overlay = findViewById(R.id.vOverlay);
        overlayCard = findViewById(R.id.rOverlayCard);
        overlayText = (TextView) findViewById(R.id.tOverlay);
        statsTab = findViewById(R.id.tStatsTab);
        awardsTab = findViewById(R.id.tAwardsTab);
        statsTab.setOnClickListener(new AchievementsClickListener(this, 8));
        // A tap on the overlay uses the same selector 8 as the Stats tab.
        overlay.setOnClickListener(new AchievementsClickListener(this, 8));
        // The Awards tab calls showAwards directly through a lambda instead of a listener
        // selector.
        awardsTab.setOnClickListener(v -> showAwards());
        findViewById(R.id.bDetails).setOnClickListener(new AchievementsClickListener(this, 7));
        findViewById(R.id.iGoBack).setOnClickListener(new AchievementsClickListener(this, 6));
        // All page fields are still 0 here, so each list opens on its first set.
        showFirstStatsPage();
        showSecondStatsPage();
        showThirdStatsPage();
        showFourthStatsPage();
        showFifthStatsPage();
        showSixthStatsPage();
        // The history defaults to five zeros, and a space is added after each comma, e.g.
        // "80,75,0,0,0" is shown as "80, 75, 0, 0, 0".
        historyText.setText(getString(R.string.ach_history, getSharedPreferences("prefs_string", MODE_PRIVATE)
                .getString(getString(R.string.sp_fivescores), "0,0,0,0,0").replace(",", ", ")));
        // Parsed once here for all six award totals.
        int[] scores = storedScores();
        for (int k = 0; k < 6; k++) {
            int points = 0;
            // Sums ten points per percentage point over one list's 30 sets and stops at the end of
            // the stored list. Example: list 0 with only 80 and 50 stored gives (80 + 50) * 10 =
            // 1300.
            for (int j = k * 30; j < k * 30 + 30 && j < scores.length; j++) points += scores[j] * 10;
            // The range printed is always a full 30 sets (1 to 30, 31 to 60, ...), however many
            // scores are stored.
            awardTexts[k].setText(getString(R.string.ach_points, k * 30 + 1, k * 30 + 30, points));
        }
    }

    /** The stored set percentages by set number; entries that are not numbers count as 0. */
    private int[] storedScores() {
        // Read fresh on every call, never cached. The default "0" gives a single zero entry, and
        // split drops trailing empty strings, so a trailing comma adds no set.
        String[] entries = getSharedPreferences("prefs_string", MODE_PRIVATE).getString("scores_easy", "0").split(",");
        int[] scores = new int[entries.length];
        for (int j = 0; j < entries.length; j++) {
            try {
                scores[j] = Integer.parseInt(entries[j].trim());
            } catch (NumberFormatException e) {
                scores[j] = 0;
            }
        }
        return scores;
    }

    /** Shows in list k the score of set k * 30 + page + 1. */
    private void showStatsPage(int k, int page) {
        int[] scores = storedScores();
        // Example: list 2 on page 4 gives index 64, shown as set 65; an index past the stored
        // scores shows 0.
        int set = k * 30 + page;
        statsTexts[k].setText(getString(R.string.ach_set_score, set + 1, set < scores.length ? scores[set] : 0));
    }

    public void showFirstStatsPage() {
        showStatsPage(0, firstStatsPage);
    }

    public void showSecondStatsPage() {
        showStatsPage(1, secondStatsPage);
    }

    public void showThirdStatsPage() {
        showStatsPage(2, thirdStatsPage);
    }

    public void showFourthStatsPage() {
        showStatsPage(3, fourthStatsPage);
    }

    public void showFifthStatsPage() {
        showStatsPage(4, fifthStatsPage);
    }

    public void showSixthStatsPage() {
        showStatsPage(5, sixthStatsPage);
    }

    /** Totals for the overlay: sets with a stored score, their average and the points. */
    public void updateOverlay() {
        // Only scores above 0 count as played, so the average is taken over played sets. Example:
        // 80, 60, 0 gives 2 played, average 140 / 2 = 70 by integer division, and 1400 points.
        int played = 0, total = 0;
        for (int score : storedScores()) {
            if (score > 0) played++;
            total += score;
        }
        // The played > 0 test avoids dividing by zero when no set has a score.
        overlayText.setText(getString(R.string.ach_overlay, played, played > 0 ? total / played : 0, total * 10));
    }

    /** Awards tab: hides the overlay, the stats rows and footer, shows the award rows. */
    public void showAwards() {
        // The overlay and its card are hidden first, so switching tabs also closes an open detail
        // view.
        overlay.setVisibility(View.INVISIBLE);
        overlayCard.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the stats rows' space in the layout.
        for (View row : new View[] {firstStatsRow, secondStatsRow, thirdStatsRow, fourthStatsRow, fifthStatsRow, sixthStatsRow, statsFooter}) {
            row.setVisibility(View.INVISIBLE);
        }
        for (View row : awardTexts) row.setVisibility(View.VISIBLE);
        statsTab.setBackgroundResource(R.drawable.a_square_o);
        awardsTab.setBackgroundResource(R.drawable.a_square_p);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From API 34 the enter animation is set on each resume; below 34 this screen sets no
        // enter transition of its own.
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardAchievements(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Activity's default back handling finishes the screen first; the exit slide is then
        // chosen by API level, through TransitionHelper from 34 and overridePendingTransition
        // below it.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackAchievements(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
