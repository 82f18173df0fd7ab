/*
 * Turns the "xz"-ended logs in the extras into one row per question and marks each row by whether
 * the question or the answer names a drawable. It then shows the score and builds the score popup,
 * whose buttons and the back and replay icons go to AnswersClickListener selectors. Two
 * DelayedAnswerTask runs are posted for 500 and 1000 ms. Row taps open the answer dialog through
 * AnswersClickListener 2, which reads answerIndex, questionText and getAnswerText. The SoundPool
 * exists only between onResume and onPause, so the score sounds are reloaded each time the screen
 * returns.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.ui.AnswersAdapter;
import app.ui.AnswersClickListener;
import app.ui.DelayedAnswerTask;
import app.ui.PaddingInsetsListener;
import app.ui.TransitionHelper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Results of VCChooseImage, VCCourseV3, VCSkyWords and VCTargetGame: one row per question with the
 * right answer and the player's, a score popup and the high or low score sound. Back leaves,
 * replay opens the quiz named by key_ct again with the same set.
 */
public class VCAnswersV3 extends Activity implements AdapterView.OnItemClickListener {
    public boolean lgeLayout;
    /**
     * Holds the same preference value as lgeLayout.
     */
    public boolean largeLayout;
    public boolean darkMode;
    // rows for AnswersAdapter mode 6: HashMaps of question, correct, answer, atype
    public ArrayList answerItems;

    /**
     * quizType comes from the key_ct preference, defaulting to "SkyWords"; setName comes from the
     * extras.
     */
    public String quizType, setName;
    /**
     * When extras are missing, levelNo stays 0 rather than the default of 1 used below.
     */
    public int grandTotal, levelNo, score, wordType, setNo;
    // the sounds_off value: the score sound plays only when it is false
    public boolean muted;
    /**
     * Integer percent of right answers over the listed rows.
     */
    public int scorePercent;

    public SoundPool soundPool;
    /**
     * Valid only while soundPool is live; reassigned in every onResume.
     */
    public int highScoreSoundId, lowScoreSoundId;

    // The score popup; AnswersClickListener closes it as exitDialog (4, store link) and feedbackDialog (2).
    public AlertDialog popupDialog, exitDialog, feedbackDialog;
    public AlertDialog answerDialog;

    // A row tap opens the answer dialog of that row through AnswersClickListener 2.
    public boolean showAnswerDialog;
    public int answerIndex;
    public String questionText;
    /**
     * The activity itself, handed out under this name.
     */
    public final VCAnswersV3 dataSource = this;
    /**
     * One twelfth of the screen height in pixels; 1920 px gives 160.
     */
    public int buttonSize;

    // The results screen asks nothing itself: state stays 0, so the listener's submit branch is not taken.
    public boolean answered;
    public int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        lgeLayout = largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        // Defaults to true, so the sound stays off until the preference is set.
        muted = prefs.getBoolean(getString(R.string.sounds_off), true);
        quizType = prefs.getString(getString(R.string.key_ct), "SkyWords");

        Bundle extras = getIntent().getExtras();
        String questions = "", corrects = "", answers = "";
        if (extras != null) {
            questions = extras.getString(getString(R.string.all_questions), "");
            corrects = extras.getString(getString(R.string.all_corrects), "");
            answers = extras.getString(getString(R.string.all_answers), "");
            grandTotal = extras.getInt(getString(R.string.grand_total), 0);
            levelNo = extras.getInt(getString(R.string.levelno), 1);
            score = extras.getInt(getString(R.string.score), 0);
            setName = extras.getString(getString(R.string.setname), "ani1");
            wordType = extras.getInt(getString(R.string.wordtype), 0);
            setNo = extras.getInt(getString(R.string.set_no), 0);
        }

        // Each list holds one "xz"-ended entry per question, in the same order.
        String[] q = questions.split("xz", -1), c = corrects.split("xz", -1), a = answers.split("xz", -1);
        answerItems = new ArrayList();
        // c and a must have at least as many entries as q, or c[i] and a[i] go out of range.
        for (int i = 0; i < q.length - 1; i++) {
            HashMap<String, String> row = new HashMap<>();
            row.put("question", q[i]);
            row.put("correct", c[i]);
            row.put("answer", a[i]);
            // "2" when the question names a picture, "1" when the answers do, otherwise text
            row.put("atype", isPicture(q[i]) ? "2" : isPicture(c[i]) ? "1" : "0");
            answerItems.add(row);
        }
        // Integer division rounds down: 7 of 9 gives 700 / 9 = 77, and no rows give 0 rather than
        // dividing by zero.
        scorePercent = answerItems.isEmpty() ? 0 : 100 * score / answerItems.size();

        setContentView(R.layout.vc_answers_v3);
        View layout = findViewById(R.id.rLayoutA);
        layout.setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        ViewCompat.setOnApplyWindowInsetsListener(layout, new PaddingInsetsListener(layout.getPaddingLeft(),
                layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom(), 12));
        buttonSize = getResources().getDisplayMetrics().heightPixels / 12;

        TextView scoreText = findViewById(R.id.tScore);
        // The score counts listed rows, not grandTotal.
        scoreText.setText(score + " / " + answerItems.size());
        scoreText.setTextColor(getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_txt));
        findViewById(R.id.iGoBack).setOnClickListener(new AnswersClickListener(this, 0));
        findViewById(R.id.iReplay).setOnClickListener(new AnswersClickListener(this, 1));

        ListView listView = findViewById(R.id.lvAnswers);
        listView.setAdapter(new AnswersAdapter(this, this, answerItems));
        listView.setOnItemClickListener(this);

        // Inflated without a parent because it becomes the dialog's view.
        View popupLayout = getLayoutInflater().inflate(R.layout.d_answers_popup, null);
        if (darkMode) {
            popupLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
            ((TextView) popupLayout.findViewById(R.id.tScoreP)).setTextColor(getResources().getColor(R.color.grey_3));
        }
        ((TextView) popupLayout.findViewById(R.id.tScoreP)).setText(scoreText.getText());
        // Rate uses selector 5 and dismiss uses selector 4.
        popupLayout.findViewById(R.id.bRateP).setOnClickListener(new AnswersClickListener(this, 5));
        popupLayout.findViewById(R.id.bDismissP).setOnClickListener(new AnswersClickListener(this, 4));
        popupDialog = exitDialog = feedbackDialog = new AlertDialog.Builder(this).create();
        popupDialog.setView(popupLayout);
        // A transparent window lets the popup layout's own rounded background show.
        popupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        popupDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        // The no-argument Handler uses the looper of the thread running onCreate, the main thread,
        // so both tasks run on it, at 500 and 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new DelayedAnswerTask(this, 0), 500);
        handler.postDelayed(new DelayedAnswerTask(this, 1), 1000);
    }

    private boolean isPicture(String name) {
        // A nonzero id means a drawable with that name exists.
        return getResources().getIdentifier(name, "drawable", getPackageName()) != 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        answerIndex = position;
        // Taken from the row as stored, before any dialog text is built.
        questionText = (String) ((HashMap) answerItems.get(position)).get("question");
        showAnswerDialog = true;
        // Calls the listener directly with the tapped row's view instead of waiting for a click.
        new AnswersClickListener(this, 2).onClick(view);
    }

    /** Number (1-5) of the placeholder picture the answer dialog shows. */
    public int nextIndex() {
        // nextInt(5) gives 0 to 4, so the result is 1 to 5; a new Random is made on each call.
        return new Random().nextInt(5) + 1;
    }

    /** The words of row index: the question and the right answer, leaving out picture names. */
    public String getAnswerText(String question, int imageNo, int index) {
        // atype "1" returns only the question, because the answers name pictures. "2" returns only
        // the right answer, because the question names a picture. Any other value returns both,
        // joined by a newline.
        HashMap row = (HashMap) answerItems.get(index);
        if (row.get("atype").equals("1")) return question;
        if (row.get("atype").equals("2")) return (String) row.get("correct");
        return question + "\n" + row.get("correct");
    }

    public void submitAnswer() {
        // Sets the flag only.
        answered = true;
    }

    public static void setViewSize(ImageView view, int height, int width) {
        view.requestLayout();
        // Writes straight into the existing layout params, so the view must already have them.
        view.getLayoutParams().height = height;
        view.getLayoutParams().width = width;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built on every resume because onPause releases it.
        soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()).setMaxStreams(1).build();
        // load works in the background, so the ids can be used before the samples are ready.
        highScoreSoundId = soundPool.load(this, R.raw.a_win, 1);
        lowScoreSoundId = soundPool.load(this, R.raw.a_defeat, 1);
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardAnswersV3(this);
        }
    }

    @Override
    protected void onPause() {
        // Guards against a second release, and the field is cleared so later code can tell the
        // pool is gone.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen; the transition depends on SDK level as in the other
        // activities.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackAnswersV3(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
