/*
 * Robolectric tests of the home screen. Its grid shows one cell per CELLS row, and tapping a cell
 * starts that row's screen and stores a type under key_ct. A setting toggled in the settings
 * screen must reach the home adapter once home goes through a stop and resume cycle. A back press
 * opens a dialog whose menu button finishes home.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeListsItsCellsAndACellStartsItsScreen() {
        VCMainActivity home = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        assertEquals(VCMainActivity.CELLS.length, home.gridView.getAdapter().getCount());
        // The grid has no child views until it is measured and laid out. A 480 by 2000 pixel box
        // gives the first cell room, so getChildAt(0) returns a view.
        home.gridView.measure(0, 0);
        home.gridView.layout(0, 0, 480, 2000);
        TextView label = (TextView) home.gridView.getChildAt(0).findViewById(R.id.iconText);
        assertEquals(home.getString(R.string.menu_course), label.getText().toString());

        // Cell 4 is expected to open the sectioned set menu and to store "SkyWords" under key_ct
        // as the type that menu reads.
        home.gridView.performItemClick(null, 4, 4);
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(VCMenuGameV3.class.getName(), started.getComponent().getClassName());
        assertEquals("SkyWords", home.prefs.getString(home.getString(R.string.key_ct), ""));
    }

    @Test
    public void aSettingChangedInSettingsShowsOnHomeAfterRefresh() {
        ActivityController<VCMainActivity> controller = Robolectric.buildActivity(VCMainActivity.class).setup();
        VCMainActivity home = controller.get();
        VCSettings settings = Robolectric.buildActivity(VCSettings.class).setup().get();
        settings.darkMode.performClick();
        settings.largeLayout.performClick();
        assertTrue(settings.prefs.getBoolean(settings.getString(R.string.dark_mode), false));

        // Moves home through pause, stop, restart, start and resume, as when the user returns from
        // settings. Idling the looper then runs any posted work before the adapter's darkTheme and
        // largeText flags are checked.
        controller.pause().stop().restart().start().resume();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.adapter.darkTheme);
        assertTrue(home.adapter.largeText);
    }

    @Test
    public void backShowsTheBackMenuAndItsMenuButtonLeaves() {
        VCMainActivity home = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        // The main looper is idled before isShowing is checked, so any work the back press posted
        // has run.
        home.onBackPressed();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.dialog.isShowing());
        home.dialog.findViewById(R.id.bMenu).performClick();
        assertTrue(home.isFinishing());
    }
}
