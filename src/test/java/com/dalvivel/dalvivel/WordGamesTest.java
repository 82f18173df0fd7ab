/*
 * Plays VCMemoryGame, VCWordGuess and VCWordPuzzle through the screens that start them, and reads
 * the games' fields directly to check their state. open() stores the game name under key_ct in
 * prefs_string and lets a caller start the game. For WordGuess the caller is VCMenuGame's grid;
 * for the others it is VCDemo, built for set ani1, through its Next button. The recorded intent is
 * checked for ani1 and used to build the game. Timed steps, such as turning cards back or moving
 * to the next word, run by advancing the main looper a set number of milliseconds. Helpers find
 * partner cards, enabled keys, list rows and the end cells of puzzle words, so play follows the
 * rules instead of fixed positions.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import app.ui.WordEntry;

@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {
    /**
     * The application context, used for string resources and for the prefs_string file.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** The intent the caller sends for set ani1: VCDemo's Next, or for WordGuess the star grid's first set. */
    private <T extends Activity> T open(Class<T> screen, String keyCt) {
        // The started game is expected to follow this stored value, so it is written before the
        // caller is built.
        app.getSharedPreferences("prefs_string", 0).edit().putString(app.getString(R.string.key_ct), keyCt).commit();
        Activity caller;
        if (keyCt.equals("WordGuess")) {
            VCMenuGame menu = Robolectric.buildActivity(VCMenuGame.class).setup().get();
            // Cell 0 is the first set, and the assertion below requires its intent to carry ani1.
            menu.gridView.performItemClick(null, 0, 0);
            caller = menu;
        } else {
            // The extras a VCDemo for set ani1 receives: a total of 8, level 1, word type 4 and
            // set number 0.
            VCDemo demo = Robolectric.buildActivity(VCDemo.class, new Intent(app, VCDemo.class)
                    .putExtra(app.getString(R.string.grand_total), 8)
                    .putExtra(app.getString(R.string.levelno), 1)
                    .putExtra(app.getString(R.string.setname), "ani1")
                    .putExtra(app.getString(R.string.wordtype), 4)
                    .putExtra(app.getString(R.string.set_no), 0)).setup().get();
            demo.nextButton.performClick();
            caller = demo;
        }
        // If the caller started nothing, this is null and the next line fails with
        // NullPointerException.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals("ani1", intent.getStringExtra(app.getString(R.string.setname)));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Advances the main looper clock by ms and runs everything due by then, so delayed game steps
     * happen without waiting in real time.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Position of the other card of the same word, or of a card of another word. */
    private static int partner(VCMemoryGame g, int pos, boolean same) {
        // Looks for a card with bkd "0" whose "i" equals (same) or differs from (not same) the "i"
        // at pos, skipping pos itself. It returns -1 when no such hidden card is left.
        for (int i = 0; i < g.cards.size(); i++) {
            boolean match = g.cards.get(i).get("i").equals(g.cards.get(pos).get("i"));
            if (i != pos && match == same && g.cards.get(i).get("bkd").equals("0")) return i;
        }
        return -1;
    }

    private static String cardText(VCMemoryGame g, int pos) {
        // Builds a fresh row view from the adapter to read the visible face; an empty text means
        // the card is face down.
        return ((TextView) g.adapter.getView(pos, null, g.grid).findViewById(R.id.tCard)).getText().toString();
    }

    private static void click(VCMemoryGame g, int pos) {
        // Clicks by position only: the view is null and the id equals the position.
        g.grid.performItemClick(null, pos, pos);
    }

    @Test
    public void memoryGameKeepsPairsTurnsBackWrongOnesAndEndsWhenAllAreFound() {
        VCMemoryGame g = open(VCMemoryGame.class, "MemoryGame");
        // 16 cards form 8 pairs, which the pairing loop below relies on.
        assertEquals(16, g.cards.size());
        assertEquals("", cardText(g, 0));

        // A card of another word is turned second, so the first turn is a wrong pair.
        int other = partner(g, 0, false);
        click(g, 0);
        click(g, other);
        assertEquals(g.cards.get(0).get("text"), cardText(g, 0));
        click(g, partner(g, 0, true)); // ignored while the wrong pair shows
        // After 1000 ms the wrong pair is face down again: bkd "0" and blank text.
        idle(1000);
        assertEquals("0", g.cards.get(0).get("bkd"));
        assertEquals("0", g.cards.get(other).get("bkd"));
        assertEquals("", cardText(g, other));

        // Each card still hidden is turned with its partner, and found cards are skipped, so each
        // of the 8 pairs is played exactly once.
        for (int first = 0; first < 16; first++) {
            if (!g.cards.get(first).get("bkd").equals("0")) continue;
            int pair = partner(g, first, true);
            click(g, first);
            click(g, pair);
            assertEquals("a_card_found", g.cards.get(first).get("bkd"));
            assertEquals("a_card_found", g.cards.get(pair).get("bkd"));
        }
        // One wrong turn plus 8 right pairs gives 9 turns.
        assertEquals(9, g.turns);
        assertEquals(app.getString(R.string.memory_done, 9), ShadowToast.getTextOfLatestToast());
        // The end toast appears at once, but the screen finishes only after a delay that ends
        // within the next 1500 ms.
        assertFalse(g.isFinishing());
        idle(1500);
        assertTrue(g.isFinishing());
    }

    private static Button key(VCWordGuess g, char letter) {
        // Disabled keys are skipped. With no enabled key for the letter the result is null, and
        // the caller's performClick throws NullPointerException.
        for (Button b : g.keys) {
            if (b.isEnabled() && b.getText().toString().equals(String.valueOf(letter))) return b;
        }
        return null;
    }

    @Test
    public void wordGuessSpellsRoundsSwitchesVariantAndRestartsAfterConfirmation() {
        VCWordGuess g = open(VCWordGuess.class, "WordGuess");
        assertEquals("cat", g.word);
        assertEquals("_ _ _", g.wordView.getText().toString());
        // In variant "" the keyboard holds only the word's letters: 3 keys for cat.
        assertEquals(3, g.keys.size());
        key(g, 'c').performClick();
        key(g, 't').performClick(); // wrong: the next letter is a
        // Only c is revealed, and the wrong t counts as one mistake.
        assertEquals("c _ _", g.wordView.getText().toString());
        assertEquals(1, g.mistakes);

        // Variant 2 gives a to z and starts the word again.
        g.variantButton2.performClick();
        // variant holds the string "2", not a number.
        assertEquals("2", g.variant);
        assertEquals(26, g.keys.size());
        assertFalse(g.variantButton2.isEnabled());
        for (char c : "cat".toCharArray()) key(g, c).performClick();
        assertTrue(g.roundOver);
        assertEquals(1, g.score);
        // After 1200 ms the next word, dog, is shown, and the full 26-key board stays.
        idle(1200);
        assertEquals("dog", g.word);
        assertEquals(26, g.keys.size());

        // Restart asks first; No keeps the game, Yes goes back to the first word.
        g.findViewById(R.id.bRestart).performClick();
        // No closes the dialog and keeps the current word.
        g.confirmDialog.findViewById(R.id.bRestartNo).performClick();
        assertFalse(g.confirmDialog.isShowing());
        assertEquals("dog", g.word);
        g.findViewById(R.id.bRestart).performClick();
        // Yes goes back to the first word with a score of 0.
        g.confirmDialog.findViewById(R.id.bRestartYes).performClick();
        assertFalse(g.confirmDialog.isShowing());
        assertEquals("cat", g.word);
        assertEquals(0, g.score);

        // Info shows and closes through WordGuessClickListener 4.
        g.findViewById(R.id.bInfo).performClick();
        assertTrue(g.infoDialog.isShowing());
        g.infoDialog.findViewById(R.id.bDismissI).performClick();
        assertFalse(g.infoDialog.isShowing());

        // Back to variant "" and through the whole set: the score shows and the screen goes back.
        g.variantButton1.performClick();
        assertEquals(3, g.keys.size());
        // Each word is spelled from its "b" field. The 1200 ms pause after each word lets the game
        // move on to the next.
        for (HashMap<String, String> row : g.words) {
            for (char c : row.get("b").toCharArray()) key(g, c).performClick();
            idle(1200);
        }
        // wg_done formatted with 8 and 8 shows that every word was scored, and the screen then
        // finishes on its own.
        assertEquals(app.getString(R.string.wg_done, 8, 8), ShadowToast.getTextOfLatestToast());
        assertTrue(g.isFinishing());
    }

    private static TextView row(VCWordPuzzle p, String word) {
        // Builds the row view for the entry with this word, or returns null if no entry has it.
        for (int i = 0; i < p.words.size(); i++) {
            if (p.words.get(i).word.equals(word)) {
                return (TextView) p.adapter.getView(i, null, null).findViewById(R.id.txt_word);
            }
        }
        return null;
    }

    /** Taps the first and the last letter of the entry, or the other way round. */
    private static void find(VCWordPuzzle p, WordEntry e, boolean backwards) {
        // direction is 1-based, so it is shifted down to index DX and DY. n is the end's offset
        // from the start; for cat, n = 2, so the end lies two steps along the direction.
        int d = e.direction - 1, n = e.word.length() - 1;
        int ex = e.gridX + n * VCWordPuzzle.DX[d], ey = e.gridY + n * VCWordPuzzle.DY[d];
        // cells is indexed row first: [y][x].
        p.cells[backwards ? ey : e.gridY][backwards ? ex : e.gridX].performClick();
        p.cells[backwards ? e.gridY : ey][backwards ? e.gridX : ex].performClick();
    }

    @Test
    public void wordPuzzleStrikesFoundWordsAndItsEndDialogLeaves() {
        VCWordPuzzle p = open(VCWordPuzzle.class, "WordPuzzle");
        assertEquals(8, p.words.size());
        assertEquals("bird", p.words.get(0).word);
        WordEntry cat = p.words.get(1);
        assertEquals("cat", cat.word);
        int d = cat.direction - 1;
        // The cell two steps from cat's start must hold t, so the grid holds the word along its
        // direction.
        assertEquals('t', p.letters[cat.gridY + 2 * VCWordPuzzle.DY[d]][cat.gridX + 2 * VCWordPuzzle.DX[d]]);

        // A line that is no word finds nothing; cat read backwards is found.
        p.cells[0][0].performClick();
        p.cells[0][0].performClick();
        assertTrue(p.foundWords.isEmpty());
        // Tapping from the last letter back to the first must still find cat.
        find(p, cat, true);
        assertTrue(p.foundWords.contains(cat));
        TextView found = row(p, "cat");
        assertTrue((found.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(Color.GRAY, found.getCurrentTextColor());
        // A recycled row of a found word shows an unfound word plain again.
        View recycled = p.adapter.getView(p.words.indexOf(cat), null, null);
        TextView plain = (TextView) p.adapter.getView(0, recycled, null).findViewById(R.id.txt_word);
        assertEquals(0, plain.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertFalse(plain.getCurrentTextColor() == Color.GRAY);

        for (WordEntry e : p.words) {
            // cat is already found, so only the others are tapped, forwards.
            if (e != cat) find(p, e, false);
        }
        assertEquals(8, p.foundWords.size());
        // Finding the eighth word opens the end dialog.
        assertTrue(p.dialog.isShowing());
        p.dialog.findViewById(R.id.bPuzzleEnd).performClick();
        assertFalse(p.dialog.isShowing());
        assertTrue(p.isFinishing());
    }
}
