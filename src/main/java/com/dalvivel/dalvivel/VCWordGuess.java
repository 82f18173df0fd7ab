/*
 * Runs a spelling game over one word set from z_games_v3, where each row gives the word under "b"
 * and its picture's drawable name under "p". The static helpers and the instance methods share the
 * game state in fields. startRound builds the keys for words[wordIndex]. tapLetter advances
 * position and mistakes and, at the end of the word, posts the next round on a main-thread
 * handler. clearBoard must run before each startRound because startRound only adds keys.
 * prepareRestart and selectVariant change wordIndex, score or variant without touching the posted
 * work except where they say so.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.ui.PaddingInsetsListener;
import app.ui.TransitionHelper;
import app.ui.WordGuessClickListener;
import data.WordData;

/**
 * Word guess: each round shows the picture of the next word of the set and the player spells the
 * word letter by letter by tapping each next letter. Variant "" offers the letters of the word,
 * variant "2" the letters a to z. A word spelt without a wrong tap scores; after the last word
 * the score shows and the screen goes back. Restart (after confirmation) starts from the first word.
 */
public class VCWordGuess extends Activity {
    public AlertDialog confirmDialog;
    public AlertDialog infoDialog;
    public String setName;
    public int grandTotal;
    public int levelNo;
    public int wordType;
    public int setNo;
    public boolean darkMode;
    public ArrayList<HashMap<String, String>> words;
    public String variant = "";
    public int wordIndex;
    /** Letters of the current word placed so far. */
    public int position;
    public int mistakes;
    public int score;
    public boolean roundOver;
    public String word;
    public ArrayList<Button> keys = new ArrayList<>();
    public TextView wordView;
    public TextView scoreView;
    public ImageView pictureView;
    public GridLayout keyBoard;
    public Button variantButton1;
    public Button variantButton2;
    /**
     * Bound to the main looper so the posted next-word step runs on the UI thread, and
     * removeCallbacksAndMessages can cancel it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vc_word_guess);
        SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        Bundle extras = getIntent().getExtras();
        // Set before the extras check, so a launch without extras still loads set "ani1".
        setName = "ani1";
        if (extras != null) {
            grandTotal = extras.getInt(getString(R.string.grand_total), 0);
            levelNo = extras.getInt(getString(R.string.levelno), 1);
            setName = extras.getString(getString(R.string.setname), "ani1");
            wordType = extras.getInt(getString(R.string.wordtype), 0);
            setNo = extras.getInt(getString(R.string.set_no), 0);
        }
        words = WordData.loadSet(this, "z_games_v3", setName);

        View root = findViewById(R.id.rLayout);
        root.setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        ViewCompat.setOnApplyWindowInsetsListener(root, new PaddingInsetsListener(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), root.getPaddingBottom(), 13));
        wordView = (TextView) findViewById(R.id.tWord);
        scoreView = (TextView) findViewById(R.id.tScore);
        int textColor = getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_txt);
        wordView.setTextColor(textColor);
        scoreView.setTextColor(textColor);
        pictureView = (ImageView) findViewById(R.id.iPicture);
        keyBoard = (GridLayout) findViewById(R.id.gKeys);
        variantButton1 = (Button) findViewById(R.id.bVariant1);
        variantButton2 = (Button) findViewById(R.id.bVariant2);
        variantButton1.setOnClickListener(new WordGuessClickListener(this, 2));
        variantButton2.setOnClickListener(new WordGuessClickListener(this, 3));
        findViewById(R.id.bRestart).setOnClickListener(v -> {
            View layout = getLayoutInflater().inflate(R.layout.d_wg_restart, null);
            layout.findViewById(R.id.bRestartYes).setOnClickListener(new WordGuessClickListener(this, 0));
            layout.findViewById(R.id.bRestartNo).setOnClickListener(new WordGuessClickListener(this, 1));
            confirmDialog = VCGrammarQuiz.makeDialog(this, layout);
            confirmDialog.show();
        });
        findViewById(R.id.bInfo).setOnClickListener(v -> {
            View layout = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
            ((ImageView) layout.findViewById(R.id.iInst)).setImageResource(R.drawable.ic_wordguess);
            ((TextView) layout.findViewById(R.id.tInst)).setText(R.string.wg_info_text);
            layout.findViewById(R.id.bDismissI).setOnClickListener(new WordGuessClickListener(this, 4));
            infoDialog = VCGrammarQuiz.makeDialog(this, layout);
            infoDialog.show();
        });
        // Starts the first word with the word-letter keys; this also disables variantButton1, the
        // button of the variant now in use.
        selectVariant(this, "");
    }

    /** Back to the first word with no score; a pending next word is dropped. */
    public void prepareRestart() {
        // A null token removes every pending post of this handler, including the next-word step
        // posted by tapLetter, so it cannot move past the reset wordIndex.
        handler.removeCallbacksAndMessages(null);
        wordIndex = 0;
        score = 0;
    }

    public static void clearBoard(VCWordGuess game) {
        // Both the views and the key list are emptied, so startRound can add a fresh set without
        // old keys staying tappable.
        game.keyBoard.removeAllViews();
        game.keys.clear();
        game.wordView.setText("");
        game.pictureView.setImageDrawable(null);
    }

    /** Shows the picture of word wordIndex, its blanks and the keys of the variant. */
    public static void startRound(VCWordGuess game) {
        HashMap<String, String> row = game.words.get(game.wordIndex);
        game.word = row.get("b");
        // Resets per-word progress; score and wordIndex carry over between words.
        game.position = 0;
        game.mistakes = 0;
        game.roundOver = false;
        game.pictureView.setImageResource(game.getResources().getIdentifier(row.get("p"), "drawable", game.getPackageName()));
        ArrayList<String> letters = new ArrayList<>();
        if (game.variant.equals("2")) {
            for (char c = 'a'; c <= 'z'; c++) letters.add(String.valueOf(c));
        } else {
            // One key per character, duplicates included: "apple" gives keys a, p, p, l, e in
            // shuffled order, and either p key fits each p.
            for (char c : game.word.toCharArray()) letters.add(String.valueOf(c));
            Collections.shuffle(letters);
        }
        for (String letter : letters) {
            Button key = new Button(game);
            key.setText(letter);
            // Shows each letter in its own case; tapLetter compares the key's text with the word's
            // character exactly.
            key.setAllCaps(false);
            key.setOnClickListener(v -> game.tapLetter((Button) v));
            game.keys.add(key);
            game.keyBoard.addView(key);
        }
        game.showWord();
    }

    /** Switches the keys; the word in play starts again with the new keys. */
    public static void selectVariant(VCWordGuess game, String variant) {
        game.variant = variant;
        // The button of the chosen variant is disabled and the other one is enabled.
        game.variantButton1.setEnabled(!variant.equals(""));
        game.variantButton2.setEnabled(!variant.equals("2"));
        // While a word waits for its posted next-word step, the board is not rebuilt; that step
        // builds the next word with the new variant.
        if (!game.roundOver) {
            clearBoard(game);
            startRound(game);
        }
    }

    /** The next letter is placed; any other is a mistake. A used word letter's key goes off. */
    public void tapLetter(Button key) {
        if (roundOver) {
            return;
        }
        // Compares against the one character at position, so the letters must be tapped in order;
        // for "cat" at position 1 only "a" counts.
        if (key.getText().toString().equals(word.substring(position, position + 1))) {
            position++;
            // Word-letter keys are used up when right, because each letter of the word has its own
            // key; alphabet keys stay usable for later repeats of that letter.
            if (variant.equals("")) key.setEnabled(false);
        } else {
            mistakes++;
            // On the alphabet keyboard a wrong letter is disabled so it cannot be tried again for
            // this word.
            if (variant.equals("2")) key.setEnabled(false);
        }
        if (position < word.length()) {
            showWord();
            return;
        }
        // Blocks further taps until the posted step builds the next board.
        roundOver = true;
        if (mistakes == 0) score++;
        showWord();
        // Incremented after showWord, so the progress text still names the word just finished; the
        // posted step then reads the new index.
        wordIndex++;
        handler.postDelayed(() -> {
            if (wordIndex < words.size()) {
                clearBoard(this);
                startRound(this);
            } else {
                // Done when the index passes the last row; the toast shows the final score and the
                // set size, then back leaves the screen.
                Toast.makeText(getApplicationContext(), getString(R.string.wg_done, score, words.size()), Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        }, 1200);
    }

    void showWord() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < word.length(); i++) {
            // Spaces only between characters: "apple" at position 2 shows "a p _ _ _".
            text.append(i < position ? word.charAt(i) : '_').append(i < word.length() - 1 ? " " : "");
        }
        wordView.setText(text.toString());
        // wordIndex is zero-based, so one is added for display; for the second of 10 words with 1
        // point the arguments are 2, 10, 1.
        scoreView.setText(getString(R.string.wg_progress, wordIndex + 1, words.size(), score));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardWordGuess(this);
        }
    }

    @Override
    public void onBackPressed() {
        // super starts finishing the activity before the transition is chosen, so the slide
        // replaces the default exit animation.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackWordGuess(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
