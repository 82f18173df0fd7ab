/*
 * Runs a timed picture-word game: onCreate loads the words of a level or named set, prepares the
 * first round and shows the word list, whose button (SkyWordsClickListener 1) starts play. A
 * one-second tick loop on the main-thread handler counts the clock only while timeUp is set and
 * the exit dialog is closed; at GAME_SECONDS it hides the tiles and hands over to SkyWordsRunnable
 * 2. Each tile tap goes to pick, which scores and logs the tap, shows the word and schedules
 * SkyWordsRunnable 4 and 3. The SoundPool lives from onResume to onPause, and every sound call
 * checks it for null.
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
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.ui.ActivityTransitions;
import app.ui.PaddingInsetsListener;
import app.ui.SkyWordsClickListener;
import app.ui.SkyWordsRunnable;
import app.ui.WordItem;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import data.WordData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Sky Words: a word (or its sound) and four picture tiles; the player taps the tile that shows the
 * word. The rounds run until the game clock is up, then the results go to VCAnswersV3.
 */
public class VCSkyWords extends Activity implements View.OnClickListener {
    /** Length of a game in seconds. */
    public static final int GAME_SECONDS = 60;

    public SharedPreferences prefs;
    public String appLanguage, keyLanguage, gameDataFile, setName;
    public boolean darkMode, muted;
    /**
     * Read from the launching extras; when there are none they keep Java defaults (levelNo 0,
     * setName null), not the fallbacks given to getInt and getString.
     */
    public int grandTotal, levelNo, score, wordType, setNo;

    // listDialog: the set's words before the game; infoDialog: the exit confirmation; dialog: the
    // word after a pick.
    public AlertDialog listDialog, infoDialog, dialog;
    // The first round shows closeDelay ms after the list dialog closes; timeUp follows 300 ms later.
    public long closeDelay = 500;
    // infoDialogShown: the exit confirmation is up. dialogOpen: a pick is being shown.
    public boolean infoDialogShown, dialogOpen;
    // timeUp: the clock counts up (set by SkyWordsRunnable 1); tiles take picks only while it does.
    public boolean timeUp, gameOver;
    /**
     * Seconds counted so far; the clock shows GAME_SECONDS minus this, so 45 counted shows 15.
     */
    public int seconds;

    public ImageView[] tiles = new ImageView[4];
    public ImageView goBackIcon, listenIcon;
    public TextView wordText, scoreText, clockText;

    /**
     * Shuffled in place by prepareWords; tileWords holds the four shown words in tile order, with
     * currentWord at index rightTile.
     */
    public ArrayList<WordItem> words;
    public WordItem currentWord;
    public ArrayList<WordItem> tileWords;
    public int rightTile;
    // answerIndex: words asked so far. variant: 0 word and translation, 1 word, 2 sound only.
    public int answerIndex, variant;
    // "xz"-ended entries, one per pick: the word, its picture and the picture picked.
    public String questions = "", corrects = "", answers = "";

    /**
     * Built in onResume, then released and set to null in onPause, so sound calls must check it
     * for null.
     */
    public SoundPool soundPool;
    public int correctSoundId, wrongSoundId;
    /**
     * Pool sound ids keyed by each word's answer, which is also the name of its raw sound
     * resource.
     */
    public HashMap<String, Integer> soundIds = new HashMap<>();
    /**
     * Created with the Activity on the main thread, so tick and the posted runnables run on the UI
     * thread and may touch views.
     */
    public final Handler handler = new Handler();
    public final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        appLanguage = getString(R.string.app_language);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        // Sounds are off unless the stored flag is false; refresh still plays the word in the
        // sound-only variant.
        muted = prefs.getBoolean(getString(R.string.sounds_off), true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            grandTotal = extras.getInt(getString(R.string.grand_total), 0);
            levelNo = extras.getInt(getString(R.string.levelno), 1);
            setName = extras.getString(getString(R.string.setname), "ani1");
            wordType = extras.getInt(getString(R.string.wordtype), 0);
            setNo = extras.getInt(getString(R.string.set_no), 0);
        }

        // The "ma" app language reads its own game data file; every other language reads the
        // shared one.
        gameDataFile = appLanguage.equals("ma") ? "z_games_v3b" : "z_games_v3";
        // type 4 plays a named set, other types a level
        words = loadWords(this, gameDataFile, wordType, setName, levelNo, keyLanguage);

        setContentView(R.layout.vc_sky_words);
        View layout = findViewById(R.id.rLayout);
        layout.setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        ViewCompat.setOnApplyWindowInsetsListener(layout, new PaddingInsetsListener(layout.getPaddingLeft(),
                layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom(), 14));

        goBackIcon = findViewById(R.id.iGoBack);
        listenIcon = findViewById(R.id.bListen);
        wordText = findViewById(R.id.tWord);
        scoreText = findViewById(R.id.tScore);
        clockText = findViewById(R.id.tClock);
        tiles[0] = findViewById(R.id.iTile1);
        tiles[1] = findViewById(R.id.iTile2);
        tiles[2] = findViewById(R.id.iTile3);
        tiles[3] = findViewById(R.id.iTile4);
        int textColor = getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60);
        wordText.setTextColor(textColor);
        scoreText.setTextColor(textColor);
        clockText.setTextColor(textColor);
        goBackIcon.setOnClickListener(this);
        listenIcon.setOnClickListener(this);
        for (ImageView tile : tiles) {
            tile.setOnClickListener(this);
            // Tiles stay hidden until refresh puts the first round on them.
            tile.setBackgroundResource(R.drawable.a_temp);
            tile.setVisibility(View.INVISIBLE);
        }
        scoreText.setText(String.valueOf(score));
        clockText.setText(String.valueOf(GAME_SECONDS));
        // The first round is prepared before the list dialog closes, so it can be shown as soon as
        // play starts.
        prepareWords();

        // The list dialog shows the set's words; its button starts the game (SkyWordsClickListener 1).
        StringBuilder list = new StringBuilder();
        for (WordItem word : words) {
            // One line per word in the form "body - unit"; trim drops the final newline.
            list.append(word.body).append(" - ").append(word.unit).append("\n");
        }
        View listLayout = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
        if (darkMode) {
            listLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
            ((TextView) listLayout.findViewById(R.id.tInst)).setTextColor(textColor);
        }
        ((ImageView) listLayout.findViewById(R.id.iInst)).setImageResource(R.drawable.ic_skywords);
        ((TextView) listLayout.findViewById(R.id.tInst)).setText(list.toString().trim());
        listLayout.findViewById(R.id.bDismissI).setOnClickListener(new SkyWordsClickListener(this, 1));
        listDialog = VCGrammarQuiz.makeDialog(this, listLayout);
        listDialog.show();

        // The clock loop starts now but counts nothing until timeUp is set, so reading the list
        // uses no game time.
        handler.postDelayed(this::tick, 1000);
    }

    /** Picks the round's word and puts it on a random tile among three other words of the set. */
    public final void prepareWords() {
        // each pass over the words takes a new order
        if (answerIndex % words.size() == 0) {
            Collections.shuffle(words);
        }
        // With 10 words the shuffle happens at answerIndex 0, 10 and 20, so no word repeats within
        // a pass; answerIndex 13 takes words.get(3).
        currentWord = words.get(answerIndex % words.size());
        // Needs at least four words: with fewer, others holds under three entries and subList
        // throws.
        ArrayList<WordItem> others = new ArrayList<>(words);
        others.remove(currentWord);
        Collections.shuffle(others);
        tileWords = new ArrayList<>(others.subList(0, 3));
        rightTile = random.nextInt(4);
        // add at rightTile shifts the later words right: with rightTile 2 the tiles read other0,
        // other1, currentWord, other2.
        tileWords.add(rightTile, currentWord);
    }

    /** Shows the prepared round: the tiles and the word as the variant asks. */
    public static void refresh(VCSkyWords s) {
        // Once the game is over, a scheduled round change does nothing, so the hidden tiles stay
        // hidden.
        if (s.gameOver) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            // Each tile's picture is the drawable named by that word's prompt, looked up by name
            // at runtime.
            s.tiles[i].setImageResource(s.getResources().getIdentifier(s.tileWords.get(i).prompt, "drawable", s.getPackageName()));
            s.tiles[i].setVisibility(View.VISIBLE);
        }
        if (s.variant == 0) {
            // Variant 0 shows the word with its unit in grey on a second line; variant 2 hides the
            // word behind "?" so that only the sound gives it away.
            s.wordText.setText(Html.fromHtml(s.currentWord.body + "<br><font color='#999999'>" + s.currentWord.unit + "</font>"));
        } else if (s.variant == 1) {
            s.wordText.setText(s.currentWord.body);
        } else {
            s.wordText.setText("?");
        }
        if (s.variant == 2 || !s.muted) {
            s.playWord();
        }
    }

    public final void playWord() {
        // Stays silent when the pool is released or the word's sound was never loaded.
        Integer id = soundIds.get(currentWord.answer);
        if (soundPool != null && id != null) {
            soundPool.play(id, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /** One second of the game clock; at GAME_SECONDS the game ends and the results follow. */
    public final void tick() {
        // Ends the loop for good once the game is over or the screen is leaving, because no new
        // tick is posted.
        if (gameOver || isFinishing()) {
            return;
        }
        // The clock pauses while the exit dialog is up; ticks still run and post the next one.
        if (timeUp && !infoDialogShown) {
            seconds++;
            clockText.setText(String.valueOf(GAME_SECONDS - seconds));
        }
        // At 59 counted, the next counting tick makes 60, shows 0 and ends the game; the results
        // follow 1200 ms later.
        if (seconds >= GAME_SECONDS) {
            gameOver = true;
            for (ImageView tile : tiles) {
                tile.setVisibility(View.INVISIBLE);
            }
            handler.postDelayed(new SkyWordsRunnable(this, 2), 1200);
        } else {
            handler.postDelayed(this::tick, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == goBackIcon) {
            onBackPressed();
        } else if (v == listenIcon) {
            playWord();
        } else if (timeUp && !dialogOpen && !gameOver) {
            int picked = 0;
            // Only the four tiles reach this branch, so the search ends inside the array.
            while (tiles[picked] != v) {
                picked++;
            }
            pick(picked);
        }
    }

    /** Marks the tiles, logs and scores the pick, shows the word and then the next round. */
    public final void pick(int picked) {
        // Blocks further tile taps while this pick is being shown.
        dialogOpen = true;
        boolean right = picked == rightTile;
        if (right) {
            score++;
        } else {
            // A wrong pick marks the chosen tile; the right tile is marked either way, so the
            // player sees the answer.
            tiles[picked].setBackgroundResource(R.drawable.a_quiz_wrong);
        }
        tiles[rightTile].setBackgroundResource(R.drawable.a_quiz_correct);
        scoreText.setText(String.valueOf(score));
        // After two picks with bodies A and B, questions reads "AxzBxz"; all three logs gain one
        // entry per pick, so they stay aligned.
        questions += currentWord.body + "xz";
        corrects += currentWord.prompt + "xz";
        answers += tileWords.get(picked).prompt + "xz";
        // Moves on, so the following prepareWords takes the next word.
        answerIndex++;
        // The pick sound needs both sound turned on and a live pool.
        if (!muted && soundPool != null) {
            soundPool.play(right ? correctSoundId : wrongSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }

        View toastLayout = getLayoutInflater().inflate(R.layout.d_toast, null);
        ((TextView) toastLayout.findViewById(R.id.toast_text)).setText(currentWord.body);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(toastLayout);
        // A transparent window background leaves only the toast layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // Kind 4 is posted to run 100 ms before kind 3; both run on the main-thread handler in
        // that order.
        handler.postDelayed(new SkyWordsRunnable(this, 4), 900);
        handler.postDelayed(new SkyWordsRunnable(this, 3), 1000);
    }

    /** The words of the game: a named set for type 4, otherwise a level, with their key-language text. */
    static ArrayList<WordItem> loadWords(Activity activity, String file, int wordType, String setName, int levelNo, String keyLanguage) {
        // Type 4 reads the named set and any other type the level; rows are localized to the key
        // language before parsing.
        ArrayList<HashMap<String, String>> rows = wordType == 4
                ? WordData.loadSet(activity, file, setName)
                : WordData.loadLevel(activity, file, levelNo);
        return WordItem.parseItems(WordData.localize(activity, rows, keyLanguage), false);
    }

    /** Loads each word's sound into the pool, by the word's sound name. */
    static void loadWordSounds(Activity activity, SoundPool pool, ArrayList<WordItem> words, HashMap<String, Integer> ids) {
        for (WordItem word : words) {
            // The raw resource is found by the answer name; a later word with the same name
            // overwrites the earlier id, which points to the same sound.
            ids.put(word.answer, pool.load(activity, activity.getResources().getIdentifier(word.answer, "raw", activity.getPackageName()), 1));
        }
    }

    /** Leaves the game (exit confirmed); the caller plays the back slide. */
    public static void exitGame(VCSkyWords s) {
        // gameOver is set before finish so that the pending tick and any scheduled refresh do
        // nothing.
        s.gameOver = true;
        s.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh pool on each resume plays one stream at a time, so a new sound can cut off the
        // one playing.
        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).setMaxStreams(1).build();
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
        // Word ids are loaded again into soundIds, replacing the ids from the released pool.
        loadWordSounds(this, soundPool, words, soundIds);
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardSkyWords(this);
        }
    }

    @Override
    protected void onPause() {
        // Released before super; the null silences sound calls until the next onResume.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    /** Asks before leaving a running game; once time is up it opens the results. */
    @Override
    public void onBackPressed() {
        // Once the game is over, back runs SkyWordsRunnable 5 at once, unless the screen is
        // already finishing.
        if (gameOver) {
            if (!isFinishing()) {
                new SkyWordsRunnable(this, 5).run();
            }
        } else if (!infoDialogShown) {
            infoDialogShown = true;
            View backLayout = getLayoutInflater().inflate(R.layout.d_back_menu, null);
            if (darkMode) {
                backLayout.findViewById(R.id.rLayoutB).setBackgroundResource(R.drawable.a_rt_r16_g75);
            }
            // bMenu gets SkyWordsClickListener kind 2 and bDismissB kind 0; the listener tells
            // them apart by that number.
            backLayout.findViewById(R.id.bMenu).setOnClickListener(new SkyWordsClickListener(this, 2));
            backLayout.findViewById(R.id.bDismissB).setOnClickListener(new SkyWordsClickListener(this, 0));
            infoDialog = VCGrammarQuiz.makeDialog(this, backLayout);
            infoDialog.show();
        }
    }
}
