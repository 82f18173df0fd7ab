/*
 * Robolectric tests of the word search and achievements screens. The search test types into the
 * field and checks how many of the 16 words the adapter keeps. The achievements tests page through
 * the score rows for each set and switch between the stats and awards tabs. They also open and
 * close a details overlay, and read a score and five-score history written beforehand to the
 * "prefs_string" preferences.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import theme.ThemeResources;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

@RunWith(RobolectricTestRunner.class)
public class SearchAchievementsTest {

    @Test
    public void typingNarrowsTheWordList() {
        VCSearchWord search = Robolectric.buildActivity(VCSearchWord.class).setup().get();
        assertEquals(16, search.adapter.getCount());
        // The seven words with an o survive an uppercase "O", so the match ignores case. "Oo" then
        // leaves only the two words containing "oo".
        search.searchField.append("O");
        // dog, horse, cow, house, school, shop, zoo
        assertEquals(7, search.adapter.getCount());
        search.searchField.append("o");
        assertEquals(2, search.adapter.getCount());
        // Each match is a map whose "u" key holds the word; school comes before zoo.
        assertEquals("school", search.matches.get(0).get("u"));
        assertEquals("zoo", search.matches.get(1).get("u"));
        // Clearing the field leaves the matches as they are.
        search.searchField.setText("");
        assertEquals(2, search.adapter.getCount());
    }

    private static String text(VCAchievements screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void achievementsPageTabsOverlayAndBack() {
        VCAchievements screen = Robolectric.buildActivity(VCAchievements.class).setup().get();
        assertEquals("Set 1: 0%", text(screen, R.id.tStats1));
        // Pressing previous on the first page keeps firstStatsPage at 0, so paging never goes
        // below set 1.
        screen.findViewById(R.id.bPrev1).performClick();
        assertEquals(0, screen.firstStatsPage);
        screen.findViewById(R.id.bNext1).performClick();
        screen.findViewById(R.id.bNext1).performClick();
        assertEquals("Set 3: 0%", text(screen, R.id.tStats1));
        screen.findViewById(R.id.bPrev1).performClick();
        assertEquals("Set 2: 0%", text(screen, R.id.tStats1));
        // Each row pages its own sets, one per click as row 1 does. Thirty-one clicks take row 6
        // to set 180, and one click takes row 4 to set 92.
        for (int i = 0; i < 31; i++) screen.findViewById(R.id.bNext6).performClick();
        assertEquals("Set 180: 0%", text(screen, R.id.tStats6));
        screen.findViewById(R.id.bNext4).performClick();
        assertEquals("Set 92: 0%", text(screen, R.id.tStats4));

        // Both tabs hide their rows with INVISIBLE rather than GONE, so the hidden rows keep their
        // place in the layout.
        screen.awardsTab.performClick();
        assertEquals(View.INVISIBLE, screen.firstStatsRow.getVisibility());
        assertEquals(View.VISIBLE, screen.sixthAwardRow.getVisibility());
        screen.statsTab.performClick();
        assertEquals(View.VISIBLE, screen.statsFooter.getVisibility());
        assertEquals(View.INVISIBLE, screen.firstAwardRow.getVisibility());

        screen.findViewById(R.id.bDetails).performClick();
        assertEquals(View.VISIBLE, screen.overlayCard.getVisibility());
        // A click on the overlay itself hides the card again.
        screen.overlay.performClick();
        assertEquals(View.INVISIBLE, screen.overlayCard.getVisibility());

        screen.findViewById(R.id.iGoBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storedEasyScoreShowsOnItsPage() {
        // Set number 1 is stored with a score of 80 and appears on the second page as "Set 2". The
        // 80 percent counts as 800 points, ten per percent, in both the first award row and the
        // overlay.
        Context context = RuntimeEnvironment.getApplication();
        // As VCEasyCourse stores a score of 80 for set number 1 and its five-score history.
        context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE).edit()
                .putString("scores_easy", ThemeResources.updateScores("0", 80, 1))
                .putString(context.getString(R.string.sp_fivescores), "10,20,30,40,80").commit();
        VCAchievements screen = Robolectric.buildActivity(VCAchievements.class).setup().get();
        screen.findViewById(R.id.bNext1).performClick();
        assertEquals("Set 2: 80%", text(screen, R.id.tStats1));
        assertEquals("Last five: 10, 20, 30, 40, 80", text(screen, R.id.tHistory));
        assertEquals("Sets 1-30: 800 points", text(screen, R.id.tAward1));
        screen.findViewById(R.id.bDetails).performClick();
        assertEquals("Sets played: 1\nAverage: 80%\nPoints: 800", text(screen, R.id.tOverlay));
    }
}
