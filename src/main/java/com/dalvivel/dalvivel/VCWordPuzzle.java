/*
 * Builds and plays a word search over one word set read from z_games_v3x and localized to the key
 * language. buildPuzzle fills letters and words, the list is sorted, and the grid of cell views is
 * built from letters. The list view gets an adapter that shares the words and foundWords lists.
 * tapCell uses start as two-tap state: the first tap stores it and the second reads a line. A
 * found word goes into foundWords and is painted, which the adapter and the title count then show.
 * DX and DY link the stored direction codes to grid steps, with y growing downward.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import actionbar.SwitchClickListener;
import app.ui.PaddingInsetsListener;
import app.ui.TransitionHelper;
import app.ui.WordEntry;
import app.ui.WordPuzzleAdapter;
import data.WordData;
import tasks.DispatchTask;

/**
 * Word search: the set's words are hidden in a letter grid in the eight directions of WordEntry
 * (1 EAST .. 8 SOUTH_EAST, counter-clockwise), the other cells hold random letters. The player taps
 * the first and the last letter of a word (either way round); a found word is struck through in
 * the list. When all are found the end dialog leaves through SwitchClickListener 3.
 */
public class VCWordPuzzle extends Activity {
    // dismissed by SwitchClickListener 3 before going back
    public AlertDialog dialog;
    /** Column and row steps of directions 1 to 8. */
    static final int[] DX = {1, 1, 0, -1, -1, -1, 0, 1};
    /**
     * Negative DY is upward on screen because row 0 is the top row; index d holds direction d + 1.
     */
    static final int[] DY = {0, -1, -1, -1, 0, 1, 1, 1};
    public String setName;
    public int grandTotal;
    public int levelNo;
    public int wordType;
    public int setNo;
    public String keyLanguage;
    public boolean darkMode;
    /**
     * At least 8, and widened to the longest word so every word can fit in a straight row.
     */
    public int size;
    /**
     * Indexed [y][x]; char 0 marks a cell no word has claimed yet.
     */
    public char[][] letters;
    public TextView[][] cells;
    public ArrayList<WordEntry> words = new ArrayList<>();
    public HashSet<WordEntry> foundWords = new HashSet<>();
    public WordPuzzleAdapter adapter;
    public TextView titleView;
    /** The first tapped cell {x, y}, or null. */
    public int[] start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vc_word_puzzle);
        SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        Bundle extras = getIntent().getExtras();
        setName = "ani1";
        if (extras != null) {
            grandTotal = extras.getInt(getString(R.string.grand_total), 0);
            levelNo = extras.getInt(getString(R.string.levelno), 1);
            setName = extras.getString(getString(R.string.setname), "ani1");
            wordType = extras.getInt(getString(R.string.wordtype), 0);
            setNo = extras.getInt(getString(R.string.set_no), 0);
        }
        View root = findViewById(R.id.rLayout);
        root.setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        ViewCompat.setOnApplyWindowInsetsListener(root, new PaddingInsetsListener(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom(), 14));
        titleView = (TextView) findViewById(R.id.tTitle);
        titleView.setTextColor(getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_txt));

        // The same rows VCDemo previews for WordPuzzle.
        ArrayList<HashMap<String, String>> rows = WordData.localize(this, WordData.loadSet(this, "z_games_v3x", setName), keyLanguage);
        buildPuzzle(rows, new Random());
        // Sorted by WordEntry's own order after placement; rank still records the placement order.
        Collections.sort(words);

        GridLayout grid = (GridLayout) findViewById(R.id.gPuzzle);
        grid.setColumnCount(size);
        grid.setBackgroundColor(getResources().getColor(R.color.grey_3));
        // Width minus 24 dp of margin, split evenly: 1080 px at density 3 gives (1080 - 72) / 8 =
        // 126 px per cell.
        int cellSize = (getResources().getDisplayMetrics().widthPixels - (int) (24 * getResources().getDisplayMetrics().density)) / size;
        cells = new TextView[size][size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                TextView cell = new TextView(this);
                cell.setText(String.valueOf(letters[y][x]));
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                cell.setTextColor(getResources().getColor(R.color.grey_txt));
                final int cx = x, cy = y;
                // Final copies are captured so each cell's listener reports its own coordinates.
                cell.setOnClickListener(v -> tapCell(cx, cy));
                cells[y][x] = cell;
                grid.addView(cell, cellSize, cellSize);
            }
        }

        adapter = new WordPuzzleAdapter();
        adapter.puzzle = this;
        adapter.words = words;
        // The adapter holds the same list objects, so notifyDataSetChanged shows new finds without
        // copying.
        adapter.foundWords = foundWords;
        ((ListView) findViewById(R.id.lWords)).setAdapter(adapter);
        showProgress();
    }

    /**
     * Places each word (longest first) at a random cell and direction where it fits, sharing only
     * equal letters; a word that finds no place in 500 tries is left out. Free cells get random
     * letters.
     */
    void buildPuzzle(ArrayList<HashMap<String, String>> rows, Random random) {
        ArrayList<String> list = new ArrayList<>();
        size = 8;
        for (HashMap<String, String> row : rows) {
            list.add(row.get("b").toLowerCase());
            // Measured before lowercasing, which does not change the length of plain letters.
            size = Math.max(size, row.get("b").length());
        }
        // Longest words go first while the grid is emptiest, since they have the fewest places
        // that fit.
        Collections.sort(list, (a, b) -> b.length() - a.length());
        letters = new char[size][size];
        for (String word : list) {
            for (int tries = 0; tries < 500; tries++) {
                // Start cell and direction are drawn at random; fits rejects runs that leave the
                // grid or clash with another word's letters.
                int x = random.nextInt(size), y = random.nextInt(size), d = random.nextInt(8);
                if (fits(word, x, y, d)) {
                    for (int k = 0; k < word.length(); k++) {
                        letters[y + k * DY[d]][x + k * DX[d]] = word.charAt(k);
                    }
                    WordEntry entry = new WordEntry();
                    entry.word = word;
                    entry.gridX = x;
                    entry.gridY = y;
                    // Stored one-based to match the numbering of the direction codes; paint and
                    // tapCell subtract or add one when they index DX and DY.
                    entry.direction = d + 1;
                    entry.rank = words.size();
                    words.add(entry);
                    break;
                }
            }
        }
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Only unclaimed cells get filler, and it is lowercase like the placed words.
                if (letters[y][x] == 0) letters[y][x] = (char) ('a' + random.nextInt(26));
            }
        }
    }

    boolean fits(String word, int x, int y, int d) {
        for (int k = 0; k < word.length(); k++) {
            int cx = x + k * DX[d], cy = y + k * DY[d];
            if (cx < 0 || cy < 0 || cx >= size || cy >= size) return false;
            // A placed letter may be shared only when it is equal, so crossing words agree on
            // their common cell.
            if (letters[cy][cx] != 0 && letters[cy][cx] != word.charAt(k)) return false;
        }
        return true;
    }

    /**
     * The first tap marks a start cell; the second reads the straight line from it and, when that
     * is a listed word (WordEntry.equals also takes it reversed), marks it found.
     */
    public void tapCell(int x, int y) {
        if (start == null) {
            start = new int[] {x, y};
            paint(x, y);
            return;
        }
        int sx = start[0], sy = start[1];
        // Cleared before the repaint, so the start cell loses its blue mark and shows green or
        // plain.
        start = null;
        paint(sx, sy);
        // signum reduces the tap offset to one step per axis; start (2, 5) and tap (5, 2) give dx
        // = 1, dy = -1 and length 4.
        int dx = Integer.signum(x - sx), dy = Integer.signum(y - sy);
        int length = Math.max(Math.abs(x - sx), Math.abs(y - sy)) + 1;
        // Rejects the same cell twice, which leaves the first tap undone, and diagonals that are
        // not at 45 degrees: (2, 5) to (4, 2) fails because 2 != 3.
        if ((dx == 0 && dy == 0) || (dx != 0 && dy != 0 && Math.abs(x - sx) != Math.abs(y - sy))) {
            return;
        }
        WordEntry line = new WordEntry();
        StringBuilder text = new StringBuilder();
        for (int k = 0; k < length; k++) text.append(letters[sy + k * dy][sx + k * dx]);
        line.word = text.toString();
        line.gridX = sx;
        line.gridY = sy;
        for (int d = 0; d < 8; d++) {
            // Matches the step pair against DX and DY to set the direction code; in the example
            // above that is 2.
            if (DX[d] == dx && DY[d] == dy) line.direction = d + 1;
        }
        int index = words.indexOf(line);
        // An already found word is ignored, so the count cannot pass the list size.
        if (index < 0 || foundWords.contains(line)) {
            return;
        }
        // Stores the placed entry from the list rather than the tapped line, so paint uses its
        // real start and direction.
        foundWords.add(words.get(index));
        for (int k = 0; k < length; k++) paint(sx + k * dx, sy + k * dy);
        adapter.notifyDataSetChanged();
        showProgress();
        // The end dialog opens only when every placed word is found; words left out by buildPuzzle
        // never count toward the total.
        if (foundWords.size() == words.size()) {
            View layout = getLayoutInflater().inflate(R.layout.d_puzzle_end, null);
            ((TextView) layout.findViewById(R.id.tPuzzleEnd)).setText(getString(R.string.wp_done, words.size()));
            layout.findViewById(R.id.bPuzzleEnd).setOnClickListener(new SwitchClickListener(3, new DispatchTask(this)));
            dialog = VCGrammarQuiz.makeDialog(this, layout);
            dialog.show();
        }
    }

    /** A cell shows blue while it is the start, green on a found word, else plain. */
    void paint(int x, int y) {
        boolean found = false;
        // Checks every cell of every found word, so a cell shared by two words stays green while
        // either of them is found.
        for (WordEntry entry : foundWords) {
            for (int k = 0; k < entry.word.length(); k++) {
                int d = entry.direction - 1;
                found |= entry.gridX + k * DX[d] == x && entry.gridY + k * DY[d] == y;
            }
        }
        // The start check comes first, so a selected cell shows blue even when it belongs to a
        // found word.
        if (start != null && start[0] == x && start[1] == y) {
            cells[y][x].setBackgroundResource(R.drawable.a_card_word);
        } else if (found) {
            cells[y][x].setBackgroundResource(R.drawable.a_card_found);
        } else {
            cells[y][x].setBackground(null);
        }
    }

    void showProgress() {
        titleView.setText(getString(R.string.wp_progress, setName, foundWords.size(), words.size()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardWordPuzzle(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super starts finishing the activity before the transition is chosen, so the slide
        // replaces the default exit animation.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackWordPuzzle(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
