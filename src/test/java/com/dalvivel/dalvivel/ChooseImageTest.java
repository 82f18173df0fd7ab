/*
 * Checks the choose image quiz under Robolectric, from the intent the demo screen sends, through
 * scoring and timed round changes, to the results screen and a replay. Before each test, key_ct is
 * stored as ChooseImage in the prefs_string preferences, and open builds the quiz with the extras
 * set ani1, level 1 and set number 3. pick taps the right option or a wrong one for the current
 * phase, and idle advances the main looper clock so that the quiz's delayed marks, sounds, dialogs
 * and round changes run. Results travel as intent extras, which the tests read back or hand to
 * VCAnswersV3.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import app.ui.ShuffledChoice;

@RunWith(RobolectricTestRunner.class)
public class ChooseImageTest {
    /**
     * The Robolectric application context, used for the string resource keys, the preferences and
     * the intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void chooseImageFromHome() {
        prefs = app.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // commit writes synchronously, so an activity built later in the test sees the value.
        prefs.edit().putString(app.getString(R.string.key_ct), "ChooseImage").commit();
    }

    /** The intent VCDemo.openNextActivity sends for key_ct ChooseImage. */
    private VCChooseImage open(int wordType, int grandTotal) {
        // wordType picks the quiz type and grandTotal the number of rounds: type 4 with 10 gives
        // ten rounds, type 2 with 20 gives twenty.
        Intent intent = new Intent(app, VCChooseImage.class)
                .putExtra(app.getString(R.string.grand_total), grandTotal)
                .putExtra(app.getString(R.string.levelno), 1)
                .putExtra(app.getString(R.string.setname), "ani1")
                .putExtra(app.getString(R.string.wordtype), wordType)
                .putExtra(app.getString(R.string.set_no), 3);
        return Robolectric.buildActivity(VCChooseImage.class, intent).setup().get();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Taps the right choice of the round, or the one after it. */
    private static void pick(VCChooseImage a, boolean right) {
        // Number of options by phase: 2 in phase 1, 4 in phase 2, 3 in phase 3.
        int n = a.phase == 1 ? 2 : a.phase == 2 ? 4 : 3;
        // A wrong pick takes the next option round the circle; for example, answer 1 of 2 gives
        // option 0.
        int i = right ? a.currentRound.answerIndex : (a.currentRound.answerIndex + 1) % n;
        // Phase 3 is answered with the three text options, the earlier phases with the image
        // views.
        View[] views = a.phase == 3 ? new View[] {a.optionA, a.optionB, a.optionC}
                : new View[] {a.option1Image, a.option2Image, a.option3Image, a.option4Image};
        views[i].performClick();
    }

    private static int background(View v) {
        // Returns the resource id the background drawable was created from, which is how the right
        // and wrong marks are told apart.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void nextWithChooseImageOpensTheQuizWithTheSetsWords() {
        List<String> ani1 = Arrays.asList("cat", "dog", "bird", "fish", "horse", "cow", "duck", "pig");
        VCChooseImage a = open(4, 10);
        assertEquals(10, a.rounds.size());
        // Every round's question is one of the eight ani1 words.
        for (Object round : a.rounds) {
            assertTrue(ani1.contains(((ShuffledChoice) round).question.body));
        }
        assertEquals(a.currentRound.question.body, a.wordText.getText().toString());
        // Phase 1 shows two images: the second is visible and the third is GONE.
        assertEquals(View.VISIBLE, a.option2Image.getVisibility());
        assertEquals(View.GONE, a.option3Image.getVisibility());
        assertTrue(a.instructionDialog.isShowing());

        // Type 2 asks the level's words in 20 rounds.
        assertEquals(20, open(2, 20).rounds.size());
    }

    @Test
    public void aRightAndAWrongPickGiveTheirMarksSoundAndScore() {
        // sounds_off false lets the quiz play its sounds.
        prefs.edit().putBoolean(app.getString(R.string.sounds_off), false).commit();
        VCChooseImage a = open(4, 10);
        // Marks a_correct as loaded in the shadow sound pool before the pick that plays it.
        shadowOf(a.soundPool).notifyResourceLoaded(R.raw.a_correct, true);
        // The listen icon plays the raw resource named by the round's answer.
        a.listenIcon.performClick();
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(
                app.getResources().getIdentifier(a.currentRound.question.answer, "raw", app.getPackageName())));

        ImageView[] marks = {a.answer1Icon, a.answer2Icon};
        int right = a.currentRound.answerIndex;
        // The length of the score bar is read from its max width, which grows after a right pick.
        int barBefore = a.scoreTotalText.getMaxWidth();
        pick(a, true);
        assertEquals(R.drawable.a_quiz_correct, background(marks[right]));
        // After a right pick only the mark of the right slot shows; the other mark stays
        // INVISIBLE.
        assertEquals(View.INVISIBLE, marks[1 - right].getVisibility());
        assertEquals(1, a.score);
        assertTrue(a.scoreTotalText.getMaxWidth() > barBefore);
        // The correct sound plays from a delayed step, so 200 ms is run before checking it.
        idle(200);
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.a_correct));

        // The answer dialog follows; its button goes to the next round.
        idle(1000);
        // 1200 ms after the pick the answer dialog is open, and bDismissD moves on to round index
        // 1.
        assertTrue(a.imageAnswerDialog.isShowing());
        a.imageAnswerDialog.findViewById(R.id.bDismissD).performClick();
        assertEquals(1, a.roundIndex);

        right = a.currentRound.answerIndex;
        // On a wrong pick both marks show, the right slot as correct and the picked slot as wrong,
        // and the score stays at 1.
        pick(a, false);
        assertEquals(R.drawable.a_quiz_correct, background(marks[right]));
        assertEquals(R.drawable.a_quiz_wrong, background(marks[1 - right]));
        assertEquals(1, a.score);
        idle(200);
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.a_wrong));
    }

    @Test
    public void theLastRoundOpensTheResultsWithTheAnswersGiven() {
        // With answers_off true no answer dialog appears, so each round moves on by itself within
        // 1200 ms.
        prefs.edit().putBoolean(app.getString(R.string.answers_off), true)
                .putBoolean(app.getString(R.string.sounds_off), false).commit();
        VCChooseImage a = open(2, 20);
        // Twenty rounds of type 2 with the first answered wrongly: the quiz reaches phase 3 and
        // ends with a score of 19.
        for (int i = 0; i < 20; i++) {
            assertFalse(a.finishing);
            pick(a, i != 0);
            idle(1200);
        }
        assertEquals(3, a.phase);
        // 1200 ms after the last pick the results screen is started and the quiz finishes.
        idle(1200);
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(VCAnswersV3.class.getName(), results.getComponent().getClassName());
        assertEquals(19, results.getIntExtra(app.getString(R.string.score), 0));
        assertEquals(3, results.getIntExtra(app.getString(R.string.set_no), 0));
        assertTrue(a.isFinishing());

        VCAnswersV3 r = Robolectric.buildActivity(VCAnswersV3.class, results).setup().get();
        ListView list = r.findViewById(R.id.lvAnswers);
        assertEquals(20, list.getAdapter().getCount());
        // Answer rows are HashMaps with the keys atype, answer and correct: the first row,
        // answered wrongly, has atype 1, and the last row, answered rightly, has atype 2.
        HashMap first = (HashMap) r.answerItems.get(0), last = (HashMap) r.answerItems.get(19);
        assertEquals("1", first.get("atype"));
        assertFalse(first.get("answer").equals(first.get("correct")));
        assertEquals("2", last.get("atype"));
        assertEquals(last.get("answer"), last.get("correct"));

        // The score popup and the high score sound follow; a row tap shows that row's answer.
        idle(1000);
        assertTrue(r.popupDialog.isShowing());
        assertTrue(shadowOf(r.soundPool).wasResourcePlayed(R.raw.a_win));
        // Tapping row 19 closes the score popup within 300 ms and opens the answer dialog on that
        // row's correct text.
        list.performItemClick(null, 19, 19);
        idle(300);
        assertFalse(r.popupDialog.isShowing());
        assertTrue(r.answerDialog.isShowing());
        assertEquals(last.get("correct"), ((TextView) r.answerDialog.findViewById(R.id.tTextD)).getText().toString());
        r.findViewById(R.id.iGoBack).performClick();
        assertTrue(r.isFinishing());
    }

    @Test
    public void replayReopensTheQuizWithTheSameSet() {
        // A results intent built by hand: each list is a string ending in the xz separator, the
        // answers and corrects carry the p_ prefix, and the score is 0.
        Intent results = new Intent(app, VCAnswersV3.class)
                .putExtra(app.getString(R.string.all_questions), "catxz")
                .putExtra(app.getString(R.string.all_corrects), "p_catxz")
                .putExtra(app.getString(R.string.all_answers), "p_dogxz")
                .putExtra(app.getString(R.string.grand_total), 10)
                .putExtra(app.getString(R.string.levelno), 1)
                .putExtra(app.getString(R.string.score), 0)
                .putExtra(app.getString(R.string.setname), "ani1")
                .putExtra(app.getString(R.string.wordtype), 4);
        VCAnswersV3 r = Robolectric.buildActivity(VCAnswersV3.class, results).setup().get();
        // After 500 ms the score popup is open, and bDismissP closes it.
        idle(500);
        assertTrue(r.popupDialog.isShowing());
        r.popupDialog.findViewById(R.id.bDismissP).performClick();
        assertFalse(r.popupDialog.isShowing());
        // iReplay starts the quiz again with the same set name, word type and total, and finishes
        // the results, so the new quiz has ten ani1 rounds of type 4.
        r.findViewById(R.id.iReplay).performClick();
        Intent replay = shadowOf(r).getNextStartedActivity();
        assertEquals(VCChooseImage.class.getName(), replay.getComponent().getClassName());
        assertTrue(r.isFinishing());

        VCChooseImage a = Robolectric.buildActivity(VCChooseImage.class, replay).setup().get();
        assertEquals("ani1", a.setName);
        assertEquals(4, a.wordType);
        assertEquals(10, a.rounds.size());
    }

    @Test
    public void aToggleStoresItsPreferenceAndToastsIt() {
        VCChooseImage a = open(4, 10);
        // The first tap on the sounds icon stores sounds_off as false and shows a toast dialog
        // reading Sounds: on.
        a.soundsIcon.performClick();
        assertFalse(prefs.getBoolean(app.getString(R.string.sounds_off), true));
        assertTrue(a.toastDialog.isShowing());
        assertEquals("Sounds: on", ((TextView) a.toastDialog.findViewById(R.id.toast_text)).getText().toString());
        // After 1000 ms the toast closes and dialogShowing is cleared.
        idle(1000);
        assertFalse(a.toastDialog.isShowing());
        assertFalse(a.dialogShowing);
    }

    @Test
    public void theBackMenuStaysOrLeaves() {
        VCChooseImage a = open(4, 10);
        // The back icon and onBackPressed open the same back menu: bDismissB closes it and keeps
        // the quiz, while bMenu finishes the quiz.
        a.goBackIcon.performClick();
        assertTrue(a.backMenuDialog.isShowing());
        a.backMenuDialog.findViewById(R.id.bDismissB).performClick();
        assertFalse(a.backMenuDialog.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        a.backMenuDialog.findViewById(R.id.bMenu).performClick();
        assertTrue(a.isFinishing());
    }
}
