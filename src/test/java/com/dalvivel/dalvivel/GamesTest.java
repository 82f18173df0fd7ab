/*
 * Checks the SkyWords and TargetGame games and that SpeedQuiz and WriteQuiz open, each reached the
 * way a user reaches it: a Home cell, a set menu row, then VCDemo's Next. The helpers advance the
 * main looper because rounds, feedback dialogs, the game clock and the results screen all run on
 * posted delays. A right pick or hit chooses the tile or button at the right index, and a wrong
 * one takes the next index modulo four. The tests compare score, round text, drawables and the
 * logs passed on to VCAnswersV3.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import app.ui.WordItem;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The eight words of set ani1. Tests only check that shown words belong to it, never their
     * order.
     */
    private static final List<String> ANI1 = Arrays.asList("cat", "dog", "bird", "fish", "horse", "cow", "duck", "pig");

    /** Home's cell, the set menu's row (1: set ani1, 2: its level's words for SkyWords), VCDemo's Next. */
    private <T extends Activity> T open(Class<T> screen, int row) {
        // The Home cell is found by the class name minus its first two letters, so VCSkyWords is
        // looked up as SkyWords.
        VCMenuGameV3 menu = SetMenuTest.openFromHome(screen.getSimpleName().substring(2));
        SetMenuTest.tapRow(menu, row);
        // VCDemo is built from the intent the menu started. Its Next intent must name the
        // requested class before that screen is built.
        VCDemo demo = Robolectric.buildActivity(VCDemo.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        demo.nextButton.performClick();
        Intent intent = shadowOf(demo).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static int background(View v) {
        // Returns the drawable resource id Robolectric records for a view's background, so
        // correct, wrong and reset tiles can be told apart.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** Closes the list dialog and waits until the first round shows and the clock runs. */
    private VCSkyWords startSkyWords(int row) {
        VCSkyWords s = open(VCSkyWords.class, row);
        // 800 ms lets the first round appear, at about 500 ms, and passes the point where the
        // first test sees timeUp set.
        s.listDialog.findViewById(R.id.bDismissI).performClick();
        idle(800);
        return s;
    }

    private static void pick(VCSkyWords s, boolean right) {
        // A wrong pick takes the next tile modulo four, so it is never the right one; with
        // rightTile 3 it picks tile 0. The one-second idle lets the feedback dialog close and the
        // next round show.
        s.tiles[right ? s.rightTile : (s.rightTile + 1) % 4].performClick();
        idle(1000);
    }

    @Test
    public void skyWordsStartsAfterTheListAndScoresRightAndWrongPicks() {
        VCSkyWords s = open(VCSkyWords.class, 1);
        // Row 1 gives all eight ani1 words, and the tiles stay invisible while the list dialog is
        // open.
        assertEquals(8, s.words.size());
        for (WordItem w : s.words) {
            assertTrue(ANI1.contains(w.body));
        }
        assertTrue(s.listDialog.isShowing());
        assertEquals(View.INVISIBLE, s.tiles[0].getVisibility());
        s.listDialog.findViewById(R.id.bDismissI).performClick();
        idle(500);
        assertFalse(s.timeUp);
        assertEquals(View.VISIBLE, s.tiles[3].getVisibility());
        // The right tile shows the drawable named by the word's prompt, looked up by name in the
        // app package.
        assertEquals(app.getResources().getIdentifier(s.currentWord.prompt, "drawable", app.getPackageName()),
                shadowOf(s.tiles[s.rightTile].getDrawable()).getCreatedFromResId());
        idle(300);
        assertTrue(s.timeUp);

        String word = s.currentWord.body, picture = s.currentWord.prompt;
        int right = s.rightTile;
        // A right pick scores, colours the tile a_quiz_correct and shows a dialog. Within a second
        // the dialog closes and the tile is reset to a_temp.
        s.tiles[right].performClick();
        assertEquals(1, s.score);
        assertEquals(R.drawable.a_quiz_correct, background(s.tiles[right]));
        assertTrue(s.dialog.isShowing());
        idle(1000);
        assertFalse(s.dialog.isShowing());
        assertEquals(R.drawable.a_temp, background(s.tiles[right]));

        int wrong = (s.rightTile + 1) % 4;
        String wrongPicture = s.tileWords.get(wrong).prompt;
        // A wrong pick keeps the score and colours the tile a_quiz_wrong.
        s.tiles[wrong].performClick();
        assertEquals(1, s.score);
        assertEquals(R.drawable.a_quiz_wrong, background(s.tiles[wrong]));
        // Each log ends every entry with xz. questions holds the asked words, corrects holds their
        // pictures and answers holds the picture actually tapped, so answers differs from corrects
        // only at the wrong pick.
        assertEquals(word + "xz" + s.currentWord.body + "xz", s.questions);
        assertEquals(picture + "xz" + s.currentWord.prompt + "xz", s.corrects);
        assertEquals(picture + "xz" + wrongPicture + "xz", s.answers);
    }

    @Test
    public void theVariantSwitchesForWordTypes4And2() {
        // row 1, type 4: word and translation, from the third word the word alone, from the sixth its sound
        VCSkyWords s = startSkyWords(1);
        String[] texts = new String[6];
        for (int i = 0; i < 6; i++) {
            texts[i] = s.wordText.getText().toString();
            pick(s, true);
        }
        // texts[2] is the third round's text, already shown without the translation; after six
        // picks the variant is 2 and the text is only ?.
        assertEquals(s.words.get(0).body + "\n" + s.words.get(0).unit, texts[0]);
        assertEquals(2, s.variant);
        assertEquals(s.words.get(2).body, texts[2]);
        assertEquals("?", s.wordText.getText().toString());

        // row 2, type 2 (the level's words): the word alone from the third, its sound from the ninth
        s = startSkyWords(2);
        for (int i = 0; i < 8; i++) {
            // The variant is 0 for the first two rounds and 1 for rounds three to eight, so it
            // reaches 2 only after the eighth pick.
            assertEquals(i < 2 ? 0 : 1, s.variant);
            pick(s, true);
        }
        assertEquals(2, s.variant);
    }

    @Test
    public void timeUpOpensTheResultsAndTheirReplayReopensSkyWords() {
        VCSkyWords s = startSkyWords(1);
        pick(s, true);
        pick(s, false);
        // Waiting the full GAME_SECONDS ends the game; the results screen starts about 1200 ms
        // later and the game finishes.
        idle(VCSkyWords.GAME_SECONDS * 1000);
        assertTrue(s.gameOver);
        idle(1200);
        Intent results = shadowOf(s).getNextStartedActivity();
        assertEquals(VCAnswersV3.class.getName(), results.getComponent().getClassName());
        assertTrue(s.isFinishing());
        // The score counts the one right pick, and the logs are passed on unchanged under
        // resource-string keys.
        assertEquals(1, results.getIntExtra(app.getString(R.string.score), -1));
        assertEquals(s.questions, results.getStringExtra(app.getString(R.string.all_questions)));
        assertEquals(s.answers, results.getStringExtra(app.getString(R.string.all_answers)));

        VCAnswersV3 r = Robolectric.buildActivity(VCAnswersV3.class, results).setup().get();
        // There is one answer item per pick. Replay restarts SkyWords on ani1, which opens again
        // with the list dialog.
        assertEquals(2, r.answerItems.size());
        r.findViewById(R.id.iReplay).performClick();
        Intent replay = shadowOf(r).getNextStartedActivity();
        assertEquals(VCSkyWords.class.getName(), replay.getComponent().getClassName());
        VCSkyWords again = Robolectric.buildActivity(VCSkyWords.class, replay).setup().get();
        assertEquals("ani1", again.setName);
        assertTrue(again.listDialog.isShowing());
    }

    /** Closes the intro dialog and waits for the first round. */
    private VCTargetGame startTargetGame() {
        VCTargetGame t = open(VCTargetGame.class, 1);
        // The intro dialog holds the game until it is dismissed; 500 ms later the first round
        // shows.
        assertTrue(t.startDialog.isShowing());
        t.startDialog.findViewById(R.id.bDismissI).performClick();
        idle(500);
        return t;
    }

    private static void hit(VCTargetGame t, boolean right) {
        // Uses the same wrong-choice rule as pick: the button after the right one, modulo four.
        // The idle covers the feedback and the next round.
        t.wordButtons[right ? t.rightButton : (t.rightButton + 1) % 4].performClick();
        idle(1000);
    }

    @Test
    public void targetGameStartsAfterTheIntroAndScoresHits() {
        VCTargetGame t = startTargetGame();
        assertEquals(View.VISIBLE, t.wordButtons[0].getVisibility());
        // The right button carries the target's word, while targetImage shows the drawable named
        // by its prompt.
        assertEquals(t.target.body, t.wordButtons[t.rightButton].getText().toString());
        assertEquals(app.getResources().getIdentifier(t.target.prompt, "drawable", app.getPackageName()),
                shadowOf(t.targetImage.getDrawable()).getCreatedFromResId());
        assertTrue(ANI1.contains(t.target.body));

        int right = t.rightButton;
        t.wordButtons[right].performClick();
        assertEquals(1, t.score);
        assertEquals(R.drawable.a_quiz_correct, background(t.wordButtons[right]));
        idle(1000);
        // The round text counts the round now shown out of eight, so after one hit it reads 2 / 8.
        assertEquals("2 / 8", t.roundText.getText().toString());

        int wrong = (t.rightButton + 1) % 4;
        t.wordButtons[wrong].performClick();
        assertEquals(1, t.score);
        assertEquals(R.drawable.a_quiz_wrong, background(t.wordButtons[wrong]));
    }

    @Test
    public void targetGamesResultDialogReplaysIt() {
        VCTargetGame t = startTargetGame();
        for (int i = 0; i < 8; i++) {
            // Missing only the first round gives 7 / 8. Dismissing the result dialog replays in
            // place: score 0, round 1 / 8, a round open and the activity kept.
            hit(t, i != 0);
        }
        assertTrue(t.resultDialog.isShowing());
        assertEquals("7 / 8", ((TextView) t.resultDialog.findViewById(R.id.tInst)).getText().toString());
        t.resultDialog.findViewById(R.id.bDismissI).performClick();
        assertFalse(t.resultDialog.isShowing());
        assertEquals(0, t.score);
        assertEquals("1 / 8", t.roundText.getText().toString());
        assertTrue(t.roundOpen);
        assertFalse(t.isFinishing());
    }

    @Test
    public void exitAsksAndLeavesOnlyWhenConfirmed() {
        VCSkyWords s = startSkyWords(1);
        // Both back routes open a confirmation: Dismiss resumes the game and clears
        // infoDialogShown, and Menu finishes it.
        s.goBackIcon.performClick();
        assertTrue(s.infoDialog.isShowing());
        s.infoDialog.findViewById(R.id.bDismissB).performClick();
        assertFalse(s.infoDialogShown);
        assertFalse(s.isFinishing());
        s.onBackPressed();
        s.infoDialog.findViewById(R.id.bMenu).performClick();
        assertTrue(s.isFinishing());
        // Waiting past the game time plus the results delay shows that after leaving, the clock
        // starts no results screen.
        idle(VCSkyWords.GAME_SECONDS * 1000 + 2000);
        assertNull(shadowOf(s).getNextStartedActivity());

        VCTargetGame t = startTargetGame();
        // TargetGame's exit dialog works the same way; after Dismiss, gameActive is expected false
        // and the game stays open.
        t.onBackPressed();
        assertTrue(t.exitDialog.isShowing());
        t.exitDialog.findViewById(R.id.bDismissB).performClick();
        assertFalse(t.gameActive);
        assertFalse(t.isFinishing());
        t.goBackIcon.performClick();
        t.exitDialog.findViewById(R.id.bMenu).performClick();
        assertTrue(t.isFinishing());
    }

    @Test
    public void speedQuizAndWriteQuizOpenAndBackLeaves() {
        VCSpeedQuiz q = open(VCSpeedQuiz.class, 1);
        // These two screens only need to show their title and leave on back.
        assertEquals(app.getString(R.string.menu_speedquiz), q.titleView.getText().toString());
        q.findViewById(R.id.iGoBack).performClick();
        assertTrue(q.isFinishing());
        VCWriteQuiz w = open(VCWriteQuiz.class, 1);
        assertEquals(app.getString(R.string.menu_write), w.titleView.getText().toString());
        w.onBackPressed();
        assertTrue(w.isFinishing());
    }
}
