package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** The set extras VCDemo.openNextActivity (and VCMenuGame for WordGuess) sends for ani1. */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = new Intent(app, screen)
                .putExtra(app.getString(R.string.grand_total), 0)
                .putExtra(app.getString(R.string.levelno), 1)
                .putExtra(app.getString(R.string.setname), "ani1")
                .putExtra(app.getString(R.string.wordtype), 0)
                .putExtra(app.getString(R.string.set_no), 0);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Position of the other card of the same word, or of a card of another word. */
    private static int partner(VCMemoryGame g, int pos, boolean same) {
        for (int i = 0; i < g.cards.size(); i++) {
            boolean match = g.cards.get(i).get("i").equals(g.cards.get(pos).get("i"));
            if (i != pos && match == same && g.cards.get(i).get("bkd").equals("0")) return i;
        }
        return -1;
    }

    private static String cardText(VCMemoryGame g, int pos) {
        return ((TextView) g.adapter.getView(pos, null, g.grid).findViewById(R.id.tCard)).getText().toString();
    }

    private static void click(VCMemoryGame g, int pos) {
        g.grid.performItemClick(null, pos, pos);
    }

    @Test
    public void memoryGameKeepsPairsTurnsBackWrongOnesAndEndsWhenAllAreFound() {
        VCMemoryGame g = open(VCMemoryGame.class);
        assertEquals(16, g.cards.size());
        assertEquals("", cardText(g, 0));

        int other = partner(g, 0, false);
        click(g, 0);
        click(g, other);
        assertEquals(g.cards.get(0).get("text"), cardText(g, 0));
        click(g, partner(g, 0, true)); // ignored while the wrong pair shows
        idle(1000);
        assertEquals("0", g.cards.get(0).get("bkd"));
        assertEquals("0", g.cards.get(other).get("bkd"));
        assertEquals("", cardText(g, other));

        while (g.foundCount < 16) {
            int first;
            for (first = 0; !g.cards.get(first).get("bkd").equals("0"); first++) { }
            int pair = partner(g, first, true);
            click(g, first);
            click(g, pair);
            assertEquals("a_card_found", g.cards.get(first).get("bkd"));
            assertEquals("a_card_found", g.cards.get(pair).get("bkd"));
        }
        assertEquals(9, g.turns);
        assertEquals(app.getString(R.string.memory_done, 9), ShadowToast.getTextOfLatestToast());
        assertFalse(g.isFinishing());
        idle(1500);
        assertTrue(g.isFinishing());
    }

    private static Button key(VCWordGuess g, char letter) {
        for (Button b : g.keys) {
            if (b.isEnabled() && b.getText().toString().equals(String.valueOf(letter))) return b;
        }
        return null;
    }

    @Test
    public void wordGuessSpellsRoundsSwitchesVariantAndRestartsAfterConfirmation() {
        VCWordGuess g = open(VCWordGuess.class);
        assertEquals("cat", g.word);
        assertEquals("_ _ _", g.wordView.getText().toString());
        assertEquals(3, g.keys.size());
        key(g, 'c').performClick();
        key(g, 't').performClick(); // wrong: the next letter is a
        assertEquals("c _ _", g.wordView.getText().toString());
        assertEquals(1, g.mistakes);

        // Variant 2 gives a to z and starts the word again.
        g.variantButton2.performClick();
        assertEquals("2", g.variant);
        assertEquals(26, g.keys.size());
        assertFalse(g.variantButton2.isEnabled());
        for (char c : "cat".toCharArray()) key(g, c).performClick();
        assertTrue(g.roundOver);
        assertEquals(1, g.score);
        idle(1200);
        assertEquals("dog", g.word);
        assertEquals(26, g.keys.size());

        // Restart asks first; No keeps the game, Yes goes back to the first word.
        g.findViewById(R.id.bRestart).performClick();
        g.confirmDialog.findViewById(R.id.bRestartNo).performClick();
        assertFalse(g.confirmDialog.isShowing());
        assertEquals("dog", g.word);
        g.findViewById(R.id.bRestart).performClick();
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
        for (HashMap<String, String> row : g.words) {
            for (char c : row.get("b").toCharArray()) key(g, c).performClick();
            idle(1200);
        }
        assertEquals(app.getString(R.string.wg_done, 8, 8), ShadowToast.getTextOfLatestToast());
        assertTrue(g.isFinishing());
    }
}
