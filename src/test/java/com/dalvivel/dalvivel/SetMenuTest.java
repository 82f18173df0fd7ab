/*
 * Robolectric tests of the set menus reached from home's cells: the sectioned RecyclerView menu
 * for course and sky-word types, and the star grid for the easy and word-guess games. Helpers open
 * a menu by type the way home does, tap a RecyclerView row by adapter position, and check the
 * extras a started set screen gets. The tests cover section headers, locked sets that lead to the
 * upgrade screen or an offline toast, the stored scroll position, and star images taken from
 * stored scores.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.TextView;

import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetMenuTest {

    @After
    public void resetBilling() {
        // Purchases is reset after every test, so state set up in one test does not carry into the
        // next.
        Purchases.resetForTest();
    }

    /** Opens the set menu of home's cell for this course or game type. */
    static <T extends android.app.Activity> T openFromHome(String type) {
        VCMainActivity home = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        int cell = 0;
        // Finds the first cell whose fourth column equals type. The third column is the activity
        // class built from home's intent, and the unchecked casts assume the caller's T matches
        // it. An unknown type runs past the array.
        while (!type.equals(VCMainActivity.CELLS[cell][3])) {
            cell++;
        }
        home.gridView.performItemClick(null, cell, cell);
        Intent started = shadowOf(home).getNextStartedActivity();
        return (T) Robolectric.buildActivity((Class<T>) VCMainActivity.CELLS[cell][2], started).setup().get();
    }

    static void tapRow(VCMenuGameV3 menu, int position) {
        // findViewHolderForAdapterPosition returns only rows that are bound, so the position must
        // be laid out on screen.
        menu.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void assertSetExtras(Intent started, Class<?> screen, String set, int level, int setNo, int total) {
        // The short form expects wordtype 4, the value word rows send.
        assertSetExtras(started, screen, set, level, setNo, 4, total);
    }

    static void assertSetExtras(Intent started, Class<?> screen, String set, int level, int setNo, int wordType, int total) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Bundle extras = started.getExtras();
        assertEquals(set, extras.getString("setname"));
        assertEquals(level, extras.getInt("levelno"));
        assertEquals(setNo, extras.getInt("set_no"));
        assertEquals(wordType, extras.getInt("wordtype"));
        assertEquals(total, extras.getInt("grand_total"));
    }

    @Test
    public void homeOpensTheSectionedSetListAndATapPreviewsTheSet() {
        VCMenuGameV3 menu = openFromHome("CourseV3");
        assertEquals("CourseV3", menu.gameType);
        // Each set with its level's words and sentences, then the review section of level 2.
        assertEquals(10, menu.recyclerView.getAdapter().getItemCount());
        for (int header : new int[] {0, 7}) {
            assertEquals(9, menu.items.get(header).type);
            assertEquals(2, menu.layoutManager.getSpanSizeLookup().getSpanSize(header));
        }
        assertEquals("Course", text(menu, 0));
        assertEquals("Animals", text(menu, 1));
        assertEquals("Level 1: sentences", text(menu, 3));

        // Row 1 is the words row of "ani1": level 1, set 0, wordtype 4 and a total of 14. Row 3 is
        // its sentences row, with wordtype 3 and 16. Tapping header row 0 starts nothing.
        tapRow(menu, 1);
        assertSetExtras(shadowOf(menu).getNextStartedActivity(), VCDemo.class, "ani1", 1, 0, 14);
        tapRow(menu, 3);
        assertSetExtras(shadowOf(menu).getNextStartedActivity(), VCDemo.class, "ani1", 1, 0, 3, 16);
        tapRow(menu, 0);
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    private static String text(VCMenuGameV3 menu, int position) {
        return ((TextView) menu.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tSetName)).getText().toString();
    }

    @Test
    public void aLockedSetSendsTheUnpaidUserToThePaywallOrTheOfflineToast() {
        VCMenuGameV3 menu = openFromHome("SkyWords");
        tapRow(menu, 3);
        assertEquals(VCUpgrade.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // With no active network, the locked tap starts nothing and shows the is_con_int_en text
        // as a toast instead.
        ConnectivityManager cm = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tapRow(menu, 3);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(menu.getString(R.string.is_con_int_en), ShadowToast.getTextOfLatestToast());

        // Paid: the set opens.
        menu.prefs.edit().putBoolean("DALVIVEL", true).commit();
        // The paid case uses a menu opened after the write. Its row 3 then previews "pla1" at
        // level 2, set 1.
        VCMenuGameV3 paid = openFromHome("SkyWords");
        tapRow(paid, 3);
        assertSetExtras(shadowOf(paid).getNextStartedActivity(), VCDemo.class, "pla1", 2, 1, 8);
    }

    @Test
    @Config(qualifiers = "w320dp-h120dp")
    public void theScrollPositionIsStoredOnATapAndRestored() {
        VCMenuGameV3 menu = openFromHome("CourseV1");
        assertEquals(0, menu.layoutManager.findFirstVisibleItemPosition());
        menu.recyclerView.scrollToPosition(2);
        // Idling lets the scroll happen before the tap reads the first visible position.
        ShadowLooper.idleMainLooper();
        tapRow(menu, 2);
        // The tap stores the first visible position under "MENU_POS_" plus the game type. After
        // scrolling to 2 on this short screen, that position is 1, and reopening the menu scrolls
        // back to it.
        assertEquals(1, menu.prefs.getInt("MENU_POS_CourseV1", -1));

        VCMenuGameV3 again = openFromHome("CourseV1");
        assertEquals(1, again.layoutManager.findFirstVisibleItemPosition());
    }

    @Test
    public void theStarGridPreviewsItsSetsAndWordGuessStartsItsGame() {
        VCMenuGame easy = openFromHome("Easy");
        // The scores are written and the menu reopened so the new grid reads them. "100,0" yields
        // two cells, and the first, scored 100, shows the three-star image.
        easy.prefs.edit().putString("scores_easy", "100,0").commit();
        easy = openFromHome("Easy");
        assertEquals(2, easy.gridView.getAdapter().getCount());
        easy.gridView.measure(0, 0);
        easy.gridView.layout(0, 0, 480, 800);
        assertEquals(R.drawable.a_easy_stars3, shadowOf(easy.gridView.getChildAt(0).findViewById(R.id.iPrize).getBackground()).getCreatedFromResId());
        easy.gridView.performItemClick(null, 1, 1);
        assertSetExtras(shadowOf(easy).getNextStartedActivity(), VCDemo.class, "pla1", 2, 1, 8);

        VCMenuGame guess = openFromHome("WordGuess");
        guess.gridView.performItemClick(null, 0, 0);
        // Word guess starts VCWordGuess directly, rather than the preview screen, with "ani1" at
        // level 1, set 0.
        assertSetExtras(shadowOf(guess).getNextStartedActivity(), VCWordGuess.class, "ani1", 1, 0, 8);
    }
}
