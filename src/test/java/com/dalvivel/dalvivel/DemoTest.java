/*
 * Drives the set preview screen VCDemo under Robolectric. openDemo stores a course or game type
 * under key_ct, then starts VCDemo on set ani1 with fixed extras, and each test clicks its views
 * and checks widgets, shared preferences, the SoundPool shadow or the lang_database table. key_ct
 * must be written before the activity is built, because the last test shows it decides which
 * screen Next starts. Each opening builds a new activity, but preferences and the database carry
 * over, so a second opening in the same test sees what the first stored.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.view.View;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import common.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    /** VCDemo for set ani1 as the set menu of this course or game type opens it. */
    static VCDemo openDemo(String type) {
        Context ctx = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the type is already stored when the activity below is
        // created.
        ctx.getSharedPreferences("prefs_string", 0).edit().putString(ctx.getString(R.string.key_ct), type).commit();
        Intent intent = new Intent(ctx, VCDemo.class);
        intent.putExtra("grand_total", 7);
        intent.putExtra("levelno", 1);
        intent.putExtra("setname", "ani1");
        intent.putExtra("wordtype", 4);
        intent.putExtra("set_no", 0);
        // setup() takes the activity through create, start and resume, so its views exist and
        // their listeners are set before the tests click.
        return Robolectric.buildActivity(VCDemo.class, intent).setup().get();
    }

    @Test
    public void showsTheSetAsCardsOrListAndSwitchesBetweenThem() {
        VCDemo demo = openDemo("CourseV3");
        assertEquals("cat", demo.topText.getText().toString());
        // In card mode at start the list rows are hidden, and Next and Back step through the set
        // in order: cat, then dog, then cat again.
        assertEquals(View.GONE, demo.rowLayouts[0].getVisibility());
        demo.nextIcon.performClick();
        assertEquals("dog", demo.topText.getText().toString());
        demo.backIcon.performClick();
        assertEquals("cat", demo.topText.getText().toString());

        // Switching to the list stores DEMO_OFF as true and shows seven rows, the same count as
        // the grand_total extra, with the eighth row hidden and row 6 holding the seventh word.
        demo.switchViewsIcon.performClick();
        assertTrue(demo.prefs.getBoolean("DEMO_OFF", false));
        assertEquals(View.GONE, demo.cardImage.getVisibility());
        for (int i = 0; i < 7; i++) {
            assertEquals(View.VISIBLE, demo.rowLayouts[i].getVisibility());
        }
        assertEquals(View.GONE, demo.rowLayouts[7].getVisibility());
        assertTrue(demo.wordViews[6].getText().toString().startsWith("duck"));

        // The translation line: hidden and shown again.
        demo.flipCardIcon.performClick();
        // The first flip leaves only the word; the second puts the translation back under it after
        // a newline.
        assertEquals("cat", demo.wordViews[0].getText().toString());
        demo.flipCardIcon.performClick();
        assertEquals("cat\ncat", demo.wordViews[0].getText().toString());

        // Switching back restores the card and hides the rows again.
        demo.switchViewsIcon.performClick();
        assertEquals(View.VISIBLE, demo.cardImage.getVisibility());
        assertEquals(View.GONE, demo.rowLayouts[0].getVisibility());
    }

    @Test
    public void aLoadedWordSoundEnablesItsSpeakerWhichPlaysIt() {
        VCDemo demo = openDemo("SkyWords");
        // SkyWords also opens in card mode. A speaker stays disabled until the SoundPool shadow
        // reports its word's sound loaded, and loading s_cat enables only the first speaker.
        assertEquals(View.GONE, demo.rowLayouts[4].getVisibility());
        assertFalse(demo.speakerViews[0].isEnabled());
        ShadowSoundPool pool = shadowOf(demo.soundPool);
        pool.notifyResourceLoaded(R.raw.s_cat, true);
        assertTrue(demo.speakerViews[0].isEnabled());
        assertFalse(demo.speakerViews[1].isEnabled());
        demo.speakerViews[0].performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.s_cat));
        // The volume bar sets the media volume.
        demo.volumeBar.setProgress(2);
        assertEquals(2, demo.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aFavouriteIsAddedToLangTableAndRemovedAgain() {
        VCDemo demo = openDemo("MemoryGame");
        demo.favoriteViews[2].performClick();
        assertEquals(1, favourites(demo, "3"));
        // Clicking favourite 2 is expected to insert one favorites row with lang_id 3, one more
        // than the view index, and to switch the background to a_square_p.
        assertEquals(R.drawable.a_square_p, shadowOf(demo.favoriteViews[2].getBackground()).getCreatedFromResId());

        // A second activity reads the stored row back into favoriteFlags, and a click there
        // deletes it. The count is still read through the first activity, which reaches the same
        // table because the helper opens lang_database by name.
        VCDemo reopened = openDemo("MemoryGame");
        assertTrue(reopened.favoriteFlags.get(2));
        reopened.favoriteViews[2].performClick();
        assertEquals(0, favourites(demo, "3"));
        assertEquals(R.drawable.a_square_o, shadowOf(reopened.favoriteViews[2].getBackground()).getCreatedFromResId());
    }

    /**
     * Counts lang_table rows whose sec_type is favorites and whose lang_id matches, opening a new
     * helper connection at version 1 and closing it after each count.
     */
    private static long favourites(Context ctx, String id) {
        SQLiteDatabase db = new DatabaseHelper(ctx, "lang_database", null, 1).getReadableDatabase();
        long n = DatabaseUtils.queryNumEntries(db, "lang_table", "sec_type = ? AND lang_id = ?", new String[]{"favorites", id});
        db.close();
        return n;
    }

    @Test
    public void nextStartsTheScreenKeyCtNamesWithTheSameExtras() {
        // Each pair maps a key_ct value to the screen Next must start. assertSetExtras checks that
        // the started intent carries set ani1 and the values 1, 0 and 7 given in openDemo, and the
        // demo must finish.
        Object[][] routes = {
                {"CourseV3", VCCourseV3.class}, {"CourseV1", VCCourseV1.class}, {"Easy", VCEasyCourse.class},
                {"ChooseImage", VCChooseImage.class}, {"SkyWords", VCSkyWords.class}, {"SpeedQuiz", VCSpeedQuiz.class},
                {"TargetGame", VCTargetGame.class}, {"MemoryGame", VCMemoryGame.class}, {"WriteQuiz", VCWriteQuiz.class},
                {"WordPuzzle", VCWordPuzzle.class},
        };
        for (Object[] route : routes) {
            VCDemo demo = openDemo((String) route[0]);
            demo.nextButton.performClick();
            Intent started = shadowOf(demo).getNextStartedActivity();
            SetMenuTest.assertSetExtras(started, (Class<?>) route[1], "ani1", 1, 0, 7);
            assertTrue(demo.isFinishing());
        }
    }
}
