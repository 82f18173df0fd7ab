/*
 * Runs a picture-to-word matching game over a word set read from the game data file. onCreate
 * reads preferences and intent extras, loads and shuffles the words, builds the views and shows an
 * intro dialog. Rounds then cycle through startRound, onClick and hit, and hit schedules the next
 * round after a pause. round, score, target and rightButton are state shared by these calls, and
 * roundOpen gates taps so each round takes one answer. The SoundPool exists only between onResume
 * and onPause, so every play checks it for null.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.ui.PaddingInsetsListener;
import app.ui.TargetGameClickListener;
import app.ui.TargetGameDelayedStart;
import app.ui.TransitionHelper;
import app.ui.WordItem;

import com.silvermoonapps.learnenglishlanguageculturelite.R;



import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Target Game: a picture is the target and four word buttons are shown; the player hits the word
 * of the picture. After grandTotal rounds the result dialog shows the score and offers a replay.
 */
public class VCTargetGame extends Activity implements View.OnClickListener {
    public SharedPreferences prefs;
    public String appLanguage, keyLanguage, gameDataFile, setName;
    public boolean darkMode, muted;
    public int grandTotal, levelNo, score, wordType, setNo;

    public AlertDialog exitDialog, startDialog, resultDialog;
    // The exit confirmation is up: back does not open a second one.
    public boolean gameActive;
    // A round takes one hit; cleared when the next round shows.
    public boolean roundOpen;

    public ImageView goBackIcon, targetImage;
    public TextView scoreText, roundText;
    public final Button[] wordButtons = new Button[4];

    public ArrayList<WordItem> words;
    public WordItem target;
    public ArrayList<WordItem> buttonWords;
    // round: rounds played; rightButton: the button of the target word
    public int round, rightButton;

    public SoundPool soundPool;
    public int correctSoundId, wrongSoundId;
    public HashMap<String, Integer> soundIds = new HashMap<>();
    public final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        appLanguage = getString(R.string.app_language);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        // Sounds count as off when the preference was never written, so a first launch plays
        // nothing.
        muted = prefs.getBoolean(getString(R.string.sounds_off), true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, or without this key, grandTotal stays 0; startRound then shows the
            // result dialog at once, because round 0 >= 0.
            grandTotal = extras.getInt(getString(R.string.grand_total), 0);
            levelNo = extras.getInt(getString(R.string.levelno), 1);
            setName = extras.getString(getString(R.string.setname), "ani1");
            wordType = extras.getInt(getString(R.string.wordtype), 0);
            setNo = extras.getInt(getString(R.string.set_no), 0);
        }

        // Only the app language "ma" reads the alternate data file; every other language reads
        // z_games_v3.
        gameDataFile = appLanguage.equals("ma") ? "z_games_v3b" : "z_games_v3";
        // type 4 plays a named set, other types a level
        words = VCSkyWords.loadWords(this, gameDataFile, wordType, setName, levelNo, keyLanguage);
        // The shuffled order is the order of targets, because startRound picks words by round
        // index.
        Collections.shuffle(words);

        setContentView(R.layout.vc_target_game);
        View layout = findViewById(R.id.rLayout);
        layout.setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        ViewCompat.setOnApplyWindowInsetsListener(layout, new PaddingInsetsListener(layout.getPaddingLeft(),
                layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom(), 15));

        goBackIcon = findViewById(R.id.iGoBack);
        targetImage = findViewById(R.id.iTarget);
        scoreText = findViewById(R.id.tScore);
        roundText = findViewById(R.id.tRound);
        wordButtons[0] = findViewById(R.id.bWord1);
        wordButtons[1] = findViewById(R.id.bWord2);
        wordButtons[2] = findViewById(R.id.bWord3);
        wordButtons[3] = findViewById(R.id.bWord4);
        int textColor = getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60);
        scoreText.setTextColor(textColor);
        roundText.setTextColor(textColor);
        goBackIcon.setOnClickListener(this);
        for (Button button : wordButtons) {
            button.setOnClickListener(this);
            // Buttons stay hidden behind the intro dialog until startRound fills them with words
            // and shows them.
            button.setVisibility(View.INVISIBLE);
        }
        scoreText.setText(String.valueOf(score));

        // The intro dialog lists the set's words; its button starts the first round
        // (TargetGameClickListener 1, then TargetGameDelayedStart 2).
        StringBuilder list = new StringBuilder();
        for (WordItem word : words) {
            list.append(word.body).append(" - ").append(word.unit).append("\n");
        }
        // Action 1 belongs to the intro dialog; the result dialog uses 2 and the exit dialog uses
        // 3 and 0.
        startDialog = buildDialog(R.drawable.ic_target, list.toString().trim(), R.drawable.b_ok, 1);
        startDialog.show();
    }

    /** A d_inst_image_text dialog whose button goes to TargetGameClickListener(this, action). */
    public final AlertDialog buildDialog(int image, String text, int button, int action) {
        // Inflated with no parent because the view becomes the content of a dialog and not of this
        // layout.
        View dialogLayout = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
        if (darkMode) {
            dialogLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
            ((TextView) dialogLayout.findViewById(R.id.tInst)).setTextColor(getResources().getColor(R.color.grey_3));
        }
        ((ImageView) dialogLayout.findViewById(R.id.iInst)).setImageResource(image);
        ((TextView) dialogLayout.findViewById(R.id.tInst)).setText(text);
        ImageView dismissButton = dialogLayout.findViewById(R.id.bDismissI);
        dismissButton.setImageResource(button);
        dismissButton.setOnClickListener(new TargetGameClickListener(this, action));
        return VCGrammarQuiz.makeDialog(this, dialogLayout);
    }

    /** Shows the next target and its four words, or the result dialog after grandTotal rounds. */
    public final void startRound() {
        // A delayed start can arrive after the activity began finishing; returning early keeps it
        // from changing views or showing a dialog on a closing screen.
        if (isFinishing()) {
            return;
        }
        // round has already been increased by hit, so after the last answer of a 10-round game
        // round is 10, and this branch shows "score / 10".
        if (round >= grandTotal) {
            resultDialog = buildDialog(R.drawable.ic_target, score + " / " + grandTotal, R.drawable.b_replay, 2);
            // back on the result dialog asks to leave
            resultDialog.setCancelable(true);
            // Cancelling the result dialog goes to onBackPressed, which opens the exit
            // confirmation only when gameActive is not already set.
            resultDialog.setOnCancelListener(d -> onBackPressed());
            resultDialog.show();
            return;
        }
        // Wraps when grandTotal exceeds the set: with 8 words and grandTotal 10, rounds 8 and 9
        // reuse words 0 and 1 of the shuffled list.
        target = words.get(round % words.size());
        ArrayList<WordItem> others = new ArrayList<>(words);
        // remove drops one element equal to the target, so the three distractors come from the
        // rest; subList(0, 3) needs at least three others, so the set must hold four or more
        // words.
        others.remove(target);
        Collections.shuffle(others);
        buttonWords = new ArrayList<>(others.subList(0, 3));
        rightButton = random.nextInt(4);
        // Inserting at rightButton shifts the later distractors: others [A, B, C] with rightButton
        // 2 gives [A, B, target, C].
        buttonWords.add(rightButton, target);

        // target.prompt is taken as the name of a drawable in this package and resolved at run
        // time.
        targetImage.setImageResource(getResources().getIdentifier(target.prompt, "drawable", getPackageName()));
        for (int i = 0; i < 4; i++) {
            wordButtons[i].setText(buttonWords.get(i).body);
            // Clears the right and wrong marks left on the buttons by the previous round.
            wordButtons[i].setBackgroundResource(R.drawable.a_multi_b4);
            wordButtons[i].setVisibility(View.VISIBLE);
        }
        roundText.setText((round + 1) + " / " + grandTotal);
        roundOpen = true;
        // Word sounds are keyed by the answer field; a word whose sound was not loaded gets no
        // entry, so nothing plays for it.
        Integer id = soundIds.get(target.answer);
        if (!muted && soundPool != null && id != null) {
            soundPool.play(id, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == goBackIcon) {
            onBackPressed();
        } else if (roundOpen) {
            // The only other views registered with this listener are the four word buttons, so the
            // scan always stops inside the array.
            int picked = 0;
            while (wordButtons[picked] != v) {
                picked++;
            }
            hit(picked);
        }
    }

    /** Scores a hit on the target, marks the buttons and starts the next round a second later. */
    public final void hit(int picked) {
        // Closed first, so taps during the pause before the next round are ignored by onClick.
        roundOpen = false;
        boolean right = picked == rightButton;
        if (right) {
            score++;
        } else {
            // A wrong pick shows the wrong mark on the tapped button and the correct mark on the
            // right one; a right pick shows only the correct mark.
            wordButtons[picked].setBackgroundResource(R.drawable.a_quiz_wrong);
        }
        wordButtons[rightButton].setBackgroundResource(R.drawable.a_quiz_correct);
        scoreText.setText(String.valueOf(score));
        if (!muted && soundPool != null) {
            soundPool.play(right ? correctSoundId : wrongSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
        // Counted before the next round is scheduled, so the next startRound sees the new total
        // and the last hit reaches grandTotal.
        round++;
        // The 1000 ms delay keeps the marked buttons on screen before the next round replaces
        // them.
        new Handler().postDelayed(new TargetGameDelayedStart(this, 2), 1000);
    }

    /** Plays the set again from the first round (the result dialog's replay). */
    public static void restartGame(VCTargetGame game) {
        game.score = 0;
        game.round = 0;
        game.scoreText.setText("0");
        // A fresh shuffle gives the replay a new order of targets.
        Collections.shuffle(game.words);
        game.startRound();
    }

    /** Leaves the game (exit confirmed); the caller plays the back slide. */
    public static void advanceRound(VCTargetGame game) {
        game.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new pool is built on every resume because onPause releases the old one; with one
        // stream, a new sound takes over from the one playing.
        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).setMaxStreams(1).build();
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
        // Fills soundIds with the word sounds that startRound looks up by answer.
        VCSkyWords.loadWordSounds(this, soundPool, words, soundIds);
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardTargetGame(this);
        }
    }

    @Override
    protected void onPause() {
        // Releasing on pause frees the audio resources; the null field makes every play skip until
        // onResume builds a new pool.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    /** Asks before leaving (d_back_menu: bMenu leaves, bDismissB stays). */
    @Override
    public void onBackPressed() {
        // Without this flag, each back press would stack another exit dialog on top of the first.
        if (!gameActive) {
            gameActive = true;
            View backLayout = getLayoutInflater().inflate(R.layout.d_back_menu, null);
            if (darkMode) {
                backLayout.findViewById(R.id.rLayoutB).setBackgroundResource(R.drawable.a_rt_r16_g75);
            }
            // Action 3 leaves the game and action 0 keeps playing; both go through the same
            // listener class as the other dialogs.
            backLayout.findViewById(R.id.bMenu).setOnClickListener(new TargetGameClickListener(this, 3));
            backLayout.findViewById(R.id.bDismissB).setOnClickListener(new TargetGameClickListener(this, 0));
            exitDialog = VCGrammarQuiz.makeDialog(this, backLayout);
            exitDialog.show();
        }
    }
}
