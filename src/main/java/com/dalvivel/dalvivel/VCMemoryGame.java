/*
 * Plays the pairs game on one word set. onCreate reads the display prefs and the set extras, then
 * loads the set's words through WordData in the key language. It turns each word into a face-down
 * word card and a translation card, shuffles them and hands the list to MemoryCardAdapter.
 * turnCard is the only move: firstCard, waiting, foundCount and turns carry the game state between
 * taps. Every change to a card map is followed by notifyDataSetChanged, so the grid redraws from
 * the maps. Delayed steps run on the main-looper handler, on the same thread as the taps.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.ui.ActivityTransitions;
import app.ui.MemoryCardAdapter;
import app.ui.PaddingInsetsListener;
import data.WordData;

/**
 * Matching pairs: every word of the set gives a word card and a translation card, shuffled face
 * down in a grid. The player turns two cards; cards of the same word id stay found, any other two
 * turn back after a moment. When all are found the result shows and the screen goes back.
 * A card map holds its word id "i", its face ("text", "rom", "face" drawable) and what
 * MemoryCardAdapter shows ("lan", "r", "ro", "bkd"; bkd "0" is the grey back).
 */
public class VCMemoryGame extends Activity {
    public String setName;
    public int grandTotal;
    public int levelNo;
    public int wordType;
    public int setNo;
    public String keyLanguage;
    public boolean largeLayout;
    public boolean darkMode;
    public boolean usesPhonetics;
    public boolean romanOff;
    /**
     * Shuffled card list; grid positions index into it, and the two cards of each word share one
     * "i".
     */
    public ArrayList<HashMap<String, String>> cards;
    public MemoryCardAdapter adapter;
    public GridView grid;
    public TextView titleView;
    /** Position of the card turned first, or -1. */
    public int firstCard = -1;
    /** True while a wrong pair shows before it turns back. */
    public boolean waiting;
    /**
     * Cards matched so far, two per pair; the game ends when this equals cards.size().
     */
    public int foundCount;
    /**
     * Pairs turned, right or wrong; the title and the end toast show this count.
     */
    public int turns;
    /**
     * Bound to the main looper, so the turn-back and exit steps run on the UI thread, where
     * turnCard runs.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android only accepts window features before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vc_memory);
        SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
        // Read from a string resource; romanisation shows only when this is true and roman_off is
        // false.
        usesPhonetics = Boolean.parseBoolean(getString(R.string.uses_phonetics));
        Bundle extras = getIntent().getExtras();
        // Default set when the intent has no extras; with extras, a missing set name also falls
        // back to "ani1".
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
        ViewCompat.setOnApplyWindowInsetsListener(root, new PaddingInsetsListener(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom(), 12));
        titleView = (TextView) findViewById(R.id.tTitle);
        titleView.setTextColor(getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_txt));

        // Word cards show the app-language word (with its romanisation when shown), translation
        // cards the key-language text "u".
        ArrayList<HashMap<String, String>> words = WordData.localize(this, WordData.loadSet(this, "z_games_v3", setName), keyLanguage);
        cards = new ArrayList<>();
        int longest = 0;
        for (HashMap<String, String> word : words) {
            // Word card: the app-language "b" with romanisation "r" and ro "false". Translation
            // card: "u" with no romanisation and ro "true".
            cards.add(card(word.get("i"), word.get("b"), word.get("r"), "false", "a_card_word"));
            cards.add(card(word.get("i"), word.get("u"), "", "true", "a_card_trans"));
            // longest is the longest text on any card; String.valueOf turns a missing "u" into
            // "null", which counts as four characters.
            longest = Math.max(longest, Math.max(word.get("b").length(), String.valueOf(word.get("u")).length()));
        }
        // Shuffled before the adapter gets the list; card positions stay fixed from here on.
        Collections.shuffle(cards);

        grid = (GridView) findViewById(R.id.gCards);
        // A quarter of the width left after 48 dp: at 1080 px and density 3.0, (1080 - 144) / 4 =
        // 234 px per cell.
        int cellSize = (getResources().getDisplayMetrics().widthPixels - (int) (48 * getResources().getDisplayMetrics().density)) / 4;
        // Short words get the larger card text.
        adapter = new MemoryCardAdapter(this, cards, usesPhonetics && !romanOff, largeLayout, cellSize, longest <= 6);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> turnCard(position));
        // Shows zero turns before the first tap.
        showTurns();
    }

    /**
     * Every card starts face down, with "lan" and "r" empty and "bkd" "0"; a null text is stored
     * as "null", and a null rom is stored as empty.
     */
    static HashMap<String, String> card(String id, String text, String rom, String ro, String face) {
        HashMap<String, String> card = new HashMap<>();
        card.put("i", id);
        card.put("text", String.valueOf(text));
        card.put("rom", rom == null ? "" : rom);
        card.put("ro", ro);
        card.put("face", face);
        card.put("lan", "");
        card.put("r", "");
        card.put("bkd", "0");
        return card;
    }

    static void show(HashMap<String, String> card, boolean up) {
        // Face up copies the stored face into the shown fields; face down clears them and puts
        // back the grey back "0".
        card.put("lan", up ? card.get("text") : "");
        card.put("r", up ? card.get("rom") : "");
        card.put("bkd", up ? card.get("face") : "0");
    }

    /** Turns the card up; the second card of a turn is matched against the first. */
    public void turnCard(int position) {
        HashMap<String, String> card = cards.get(position);
        // Ignored while a wrong pair is showing, and for any card that is not face down: found
        // cards and this turn's first card, so a card cannot pair with itself.
        if (waiting || !card.get("bkd").equals("0")) {
            return;
        }
        show(card, true);
        if (firstCard < 0) {
            // First card of a turn: remember its position and redraw; nothing else changes yet.
            firstCard = position;
            adapter.notifyDataSetChanged();
            return;
        }
        HashMap<String, String> first = cards.get(firstCard);
        // Reset before matching, so the next tap starts a new turn however this one ends.
        firstCard = -1;
        turns++;
        // Cards pair on an equal word id "i", so a word card matches the translation card built
        // from the same word.
        if (first.get("i").equals(card.get("i"))) {
            // Found cards keep their text but get the found background, so the face-down check
            // above skips them from now on.
            first.put("bkd", "a_card_found");
            card.put("bkd", "a_card_found");
            foundCount += 2;
        } else {
            // waiting blocks taps for the 1000 ms the wrong pair stays up; the posted step turns
            // both cards back and clears it.
            waiting = true;
            handler.postDelayed(() -> {
                show(first, false);
                show(card, false);
                waiting = false;
                adapter.notifyDataSetChanged();
            }, 1000);
        }
        adapter.notifyDataSetChanged();
        showTurns();
        // Checked after each pair: 6 words give 12 cards, and the sixth match brings foundCount to
        // 12.
        if (foundCount == cards.size()) {
            Toast.makeText(getApplicationContext(), getString(R.string.memory_done, turns), Toast.LENGTH_LONG).show();
            // Leaves after 1500 ms through onBackPressed, the same route as the back key, exit
            // animation included.
            handler.postDelayed(this::onBackPressed, 1500);
        }
    }

    void showTurns() {
        titleView.setText(getString(R.string.memory_turns, setName, turns));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardMemoryGame(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the exit transition is set after it on both API branches.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackMemoryGame(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
