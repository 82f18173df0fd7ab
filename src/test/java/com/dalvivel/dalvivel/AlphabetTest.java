/*
 * Drives the alphabet screens under Robolectric: the home grid opening the letter grid, the letter
 * dialog and its sound, the stored roman toggle, both alphabet quiz types and the ZH list. Where
 * one screen starts another, the test reads the started intent from the shadow and builds the next
 * activity from it, so the extras travel as they do in the app. The quizzes' delayed steps run
 * only when ShadowLooper.idleMainLooper moves the main looper clock forward, so the idle amounts
 * decide where each check falls in a quiz's timing.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.ui.AlphabetClickListener;
import data.WordData;

@RunWith(RobolectricTestRunner.class)
public class AlphabetTest {

    /**
     * Reads the text of the TextView with the given id under the view; the cast throws if that id
     * belongs to another kind of view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static VCMenuAlphabet openFromHome() {
        VCMainActivity home = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        // The loop has no bound: it walks the home cell table until the third column holds the
        // letter grid class, so a table without that class ends in an
        // ArrayIndexOutOfBoundsException.
        int cell = 0;
        while (VCMainActivity.CELLS[cell][2] != VCMenuAlphabet.class) cell++;
        // performItemClick gets a null view and passes the cell index as both position and id.
        home.gridView.performItemClick(null, cell, cell);
        // Robolectric records the intent instead of launching it, so the next activity is built by
        // hand from that intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(VCMenuAlphabet.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VCMenuAlphabet.class, started).setup().get();
    }

    @Test
    public void homeOpensTheGridOfTheSampleLetters() {
        VCMenuAlphabet alphabet = openFromHome();
        // The sample alphabet fills eight cells; getView with a null convertView inflates a fresh
        // cell for position 0.
        assertEquals(8, alphabet.gridView.getAdapter().getCount());
        View cell = alphabet.gridView.getAdapter().getView(0, null, alphabet.gridView);
        assertEquals("B", text(cell, R.id.tLetter));
        assertEquals(View.GONE, cell.findViewById(R.id.tRoman).getVisibility());
        // first start: the instruction dialog of the quiz type, closed by its button
        assertTrue(alphabet.instructionDialog.isShowing());
        alphabet.instructionDialog.findViewById(R.id.bDismissI).performClick();
        assertFalse(alphabet.instructionDialog.isShowing());
    }

    @Test
    public void aTapOpensTheLetterDialogAndPlaysItsSound() {
        // Built without an intent, so the letter grid opens with none of the extras that home
        // would send.
        VCMenuAlphabet alphabet = Robolectric.buildActivity(VCMenuAlphabet.class).setup().get();
        // Position 2 is the letter D, whose example word is dog.
        alphabet.gridView.performItemClick(null, 2, 2);
        assertTrue(alphabet.dialog.isShowing());
        assertEquals("D", text(alphabet.dialog.getWindow().getDecorView(), R.id.tAlphabet));
        assertEquals("dog", text(alphabet.dialog.getWindow().getDecorView(), R.id.tExample));
        View play = alphabet.dialog.findViewById(R.id.iAudio1);
        play.performClick();
        // The sound pool has not yet reported the resource as loaded, so the first tap plays
        // nothing; after notifyResourceLoaded the same tap plays the letter's sound.
        assertFalse(shadowOf(alphabet.soundPool).wasResourcePlayed(R.raw.s_alp_d));
        shadowOf(alphabet.soundPool).notifyResourceLoaded(R.raw.s_alp_d, true);
        play.performClick();
        assertTrue(shadowOf(alphabet.soundPool).wasResourcePlayed(R.raw.s_alp_d));
        alphabet.dialog.findViewById(R.id.iExit).performClick();
        assertFalse(alphabet.dialog.isShowing());
    }

    @Test
    public void theRomanToggleIsStoredAndReadBack() {
        // The controller is kept so that the same activity can be paused and resumed later.
        ActivityController<VCMenuAlphabet> controller = Robolectric.buildActivity(VCMenuAlphabet.class).setup();
        VCMenuAlphabet alphabet = controller.get();
        // romanOff starts false when no preference is stored.
        assertFalse(alphabet.romanOff);
        // the toggle button shows only in phonetic builds; its listener is driven directly
        new AlphabetClickListener(alphabet, 8).onClick(alphabet.textFormatButton);
        // The listener built with 8 writes true under the key held in the roman_off string
        // resource.
        assertTrue(alphabet.prefs.getBoolean(alphabet.getString(R.string.roman_off), false));
        // Pause and resume read the preference back into romanOff, and a new activity reads it
        // during setup, because the stored preferences last for the whole test.
        controller.pause().resume();
        assertTrue(alphabet.romanOff);
        assertTrue(Robolectric.buildActivity(VCMenuAlphabet.class).setup().get().romanOff);
    }

    @Test
    public void theQuizMenuOpensTheQuizWhichChecksAndScoresAnswers() {
        VCAlphabetQuizMenu menu = Robolectric.buildActivity(VCAlphabetQuizMenu.class).setup().get();
        // The quiz menu lists two quiz types: row 0 starts the letter quiz and row 1 the sound
        // quiz.
        assertEquals(2, menu.listView.getAdapter().getCount());
        menu.listView.performItemClick(null, 0, 0);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(VCAlphabetQuiz.class.getName(), started.getComponent().getClassName());
        VCAlphabetQuiz quiz = Robolectric.buildActivity(VCAlphabetQuiz.class, started).setup().get();

        // Maps each alphabet row's letter (key a) to its reading (key r), which is the text of the
        // right option for that letter.
        HashMap<String, String> readings = new HashMap<>();
        for (HashMap<String, String> row : WordData.loadItems(quiz, "alphabet")) readings.put(row.get("a"), row.get("r"));
        TextView score = quiz.findViewById(R.id.tScore);
        // Eight questions with the first answered wrongly, so after each question the score reads
        // q / 8, from 0 / 8 up to 7 / 8.
        for (int q = 0; q < 8; q++) {
            assertEquals(View.VISIBLE, quiz.letterText.getVisibility());
            String right = readings.get(quiz.letterText.getText().toString());
            // For q = 0 the condition picks the first visible option whose text differs from the
            // reading; for every later q it picks the one that matches.
            for (Button option : quiz.options) {
                // the first question is answered wrongly, the others rightly
                if (option.getVisibility() == View.VISIBLE && right.equals(option.getText().toString()) == (q > 0)) {
                    option.performClick();
                    break;
                }
            }
            quiz.optionTop.performClick(); // a second tap is not scored
            assertEquals(q + " / 8", score.getText().toString());
            assertEquals(View.VISIBLE, quiz.resultIcon.getVisibility());
            // 1500 ms runs the delayed step that moves on to the next question.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        }
        // Another 500 ms after the last question, 2000 ms in all, shows the final score in
        // letterText and hides the header and the footer.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("Score\n7 / 8", quiz.letterText.getText().toString());
        assertEquals(View.GONE, quiz.footerPanel.getVisibility());
        assertEquals(View.GONE, quiz.headerPanel.getVisibility());

        // Type 1: the speaker plays the letter's sound; one right, then one wrong letter.
        menu.listView.performItemClick(null, 1, 1);
        // The sound quiz starts from the intent that the tap on row 1 of the menu recorded.
        VCAlphabetQuiz sound = Robolectric.buildActivity(VCAlphabetQuiz.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        for (int q = 0; q < 2; q++) {
            // Tapping letterImage plays the raw resource named by the question's s value.
            sound.letterImage.performClick();
            assertTrue(shadowOf(sound.soundPool).wasResourcePlayed(
                    sound.getResources().getIdentifier(sound.questions.get(q).get("s"), "raw", sound.getPackageName())));
            // When the first choice is right it is tapped for q = 0, and the second choice for q =
            // 1; otherwise the other way round, so one right answer leaves the score at 1 / 8
            // after both questions.
            boolean firstRight = sound.firstChoice.getText().toString().equals(sound.answer);
            (firstRight == (q == 0) ? sound.firstChoice : sound.secondChoice).performClick();
            assertEquals("1 / 8", sound.scoreText.getText().toString());
            // After 1350 ms the choices and the letter image are hidden between questions; 100 ms
            // more brings the next question, and once the loop ends the first choice shows again.
            ShadowLooper.idleMainLooper(1350, TimeUnit.MILLISECONDS);
            assertEquals(View.GONE, sound.secondChoice.getVisibility());
            assertEquals(View.GONE, sound.letterImage.getVisibility());
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, sound.firstChoice.getVisibility());
    }

    @Test
    public void theZhListShowsItsRowsAndBackLeaves() {
        VCMenuAlphabetZH zh = Robolectric.buildActivity(VCMenuAlphabetZH.class).setup().get();
        ListView list = zh.listView;
        // The ZH list has six rows; the text of the first row joins a symbol and its reading with
        // two spaces.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("ㄅ  b", text(list.getAdapter().getView(0, null, list), R.id.textView1));
        zh.findViewById(R.id.iGoBack).performClick();
        assertTrue(zh.isFinishing());
    }
}
