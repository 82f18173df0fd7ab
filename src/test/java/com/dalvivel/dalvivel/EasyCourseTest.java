/*
 * Exercises VCEasyCourse under Robolectric, starting it with the extras VCDemo sends and advancing
 * the main looper by hand. Questions are answered through drop, which fires drag events on the
 * target, or through taps on the two pictures. wait lets the delayed check and next-question steps
 * run. The tests follow one course from beginning to end: four words dragged in phase 2, the same
 * words matched to pictures in phase 3, then a pass where the word shows as ? until tapped, and
 * finally the score dialog after twelve answers.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EasyCourseTest {

    /** Starts the course with the extras VCDemo's Next sends for key_ct Easy. */
    private static VCEasyCourse open(String set, int setNo) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(c, VCEasyCourse.class);
        // Extras are keyed by the app's string resources; grand_total and wordtype are 0 here.
        intent.putExtra(c.getString(R.string.grand_total), 0);
        intent.putExtra(c.getString(R.string.levelno), 1);
        intent.putExtra(c.getString(R.string.setname), set);
        intent.putExtra(c.getString(R.string.wordtype), 0);
        intent.putExtra(c.getString(R.string.set_no), setNo);
        return Robolectric.buildActivity(VCEasyCourse.class, intent).setup().get();
    }

    private static void wait(int ms) {
        // Steps posted to the main looper run only when the test advances its clock here.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Drags option 1 or 2 onto the target through the target's own drag listener, as onTouch labels it. */
    private static void drop(VCEasyCourse course, int option) {
        View dragged = option == 1 ? course.option1View : course.option2View;
        String tag = dragged.getTag().toString();
        // The clip carries the dragged view's tag as both label and text, so the target's listener
        // can tell which option was dropped.
        ClipData data = new ClipData(tag, new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(tag));
        // Android delivers later drag events only to views that accepted ACTION_DRAG_STARTED, so
        // the start and enter events are sent before the drop.
        int[] actions = {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP};
        for (int action : actions) {
            course.targetView.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                    .setClipData(data).setClipDescription(data.getDescription()).build());
        }
    }

    /** Answers the current question right or wrong, then lets the check and the next step run. */
    private static void answer(VCEasyCourse course, boolean right) {
        // Slots are 1 and 2, so 3 minus the answer slot gives the other option: with answerSlot 2,
        // a wrong answer picks option 1.
        int option = right ? course.answerSlot : 3 - course.answerSlot;
        // Phase 2 is the drag phase; later phases take taps on picA or picB.
        if (course.phase == 2) {
            drop(course, option);
        } else {
            (option == 1 ? course.picAView : course.picBView).performClick();
        }
        // 3000 ms covers the check at about 500 ms and the next word by 2000 ms, the timings seen
        // in dropOnTargetIsCheckedAndScored.
        wait(3000);
    }

    private static int markOf(ImageView mark) {
        // Returns the drawable resource id Robolectric records for the mark's image, so the
        // correct and wrong marks can be told apart.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void demoNextOpensTheCourseOnTheSet() {
        VCEasyCourse course = open("ani1", 0);
        assertEquals(2, course.phase);
        assertEquals("cat", course.text1View.getText().toString());
        assertEquals(View.VISIBLE, course.targetView.getVisibility());
        assertEquals(View.GONE, course.picAView.getVisibility());
        wait(100);
        assertNull(course.interstitialAd); // the ad stand-in loads nothing

        // Loaded sounds enable the listen button, which plays the word.
        assertFalse(course.listenButton1.isEnabled());
        // The test expects loading a_correct, not the word's own sound, to enable the listen
        // button, which then plays s_cat for the current word.
        shadowOf(course.soundPool).notifyResourceLoaded(R.raw.a_correct, true);
        assertTrue(course.listenButton1.isEnabled());
        course.listenButton1.performClick();
        assertTrue(shadowOf(course.soundPool).wasResourcePlayed(R.raw.s_cat));
        // Sounds on: stored and toasted; the next word then plays by itself.
        course.soundsButton.performClick();
        // The toggle stores sounds_off as false and shows a toast made of the is_gs_en and
        // is_on_en strings joined by a colon.
        assertFalse(course.prefs.getBoolean(course.getString(R.string.sounds_off), true));
        assertEquals(course.getString(R.string.is_gs_en) + ": " + course.getString(R.string.is_on_en),
                ((TextView) course.toastDialog.findViewById(R.id.toast_text)).getText().toString());
        // Answering also closes the toast dialog.
        answer(course, true);
        assertFalse(course.toastDialog.isShowing());
        assertTrue(shadowOf(course.soundPool).wasResourcePlayed(R.raw.s_dog));
        // The gate as written: without full access a set above 19 stands for a random free one.
        assertTrue(open("ani1", 25).setNumber < 20);
    }

    @Test
    public void dropOnTargetIsCheckedAndScored() {
        VCEasyCourse course = open("ani1", 0);
        // A drop counts the question at once and disables the options. Scoring, ten points per
        // right answer, waits about 500 ms, and the next word appears 1500 ms after that.
        drop(course, course.answerSlot);
        assertEquals(1, course.questionCount);
        assertFalse(course.option1View.isEnabled());
        wait(500);
        assertEquals(10, course.totalCorrect);
        assertEquals(View.VISIBLE, course.answerView.getVisibility());
        assertEquals(R.drawable.a_icon_correct, markOf(course.answerView));
        wait(1500);
        assertEquals("dog", course.text1View.getText().toString());
        // A wrong drop leaves totalCorrect at 10 and shows the wrong mark.
        drop(course, 3 - course.answerSlot);
        wait(500);
        assertEquals(10, course.totalCorrect);
        assertEquals(R.drawable.a_icon_wrong, markOf(course.answerView));
    }

    @Test
    public void picturePhaseFollowsDragPhase() {
        VCEasyCourse course = open("ani1", 0);
        // Four right drags finish the drag phase. Phase 3 then hides the target, shows the
        // pictures, starts again at cat and opens the instruction dialog.
        for (int i = 0; i < 4; i++) {
            answer(course, true);
        }
        assertEquals(3, course.phase);
        assertEquals(View.GONE, course.targetView.getVisibility());
        assertEquals(View.VISIBLE, course.picAView.getVisibility());
        assertEquals("cat", course.text2View.getText().toString());
        assertTrue(course.instructionDialog.isShowing());
        course.instructionDialog.findViewById(R.id.bDismissI).performClick();
        assertFalse(course.instructionDialog.isShowing());
        // One wrong picture answer keeps the total at 40, from the four drags at 10 each.
        answer(course, false);
        assertEquals(40, course.totalCorrect);
        // Three more right answers complete the picture pass, after which the current itemKey is
        // expected to be in itemIds.
        for (int i = 0; i < 3; i++) {
            answer(course, true);
        }
        // Second pass over the same four words: the text shows "?" until tapped.
        assertEquals("?", course.text2View.getText().toString());
        assertTrue(course.itemIds.contains(course.itemKey));
        course.text2View.performClick();
        assertEquals(course.baseText, course.text2View.getText().toString());
    }

    @Test
    public void endStoresScoresAndShowsResultWithStars() {
        VCEasyCourse course = open("ani1", 0);
        // Twelve right answers take the course through all three passes of four words to the end.
        for (int i = 0; i < 12; i++) {
            answer(course, true);
        }
        assertEquals(100, course.scorePercent);
        // The result is stored as the string 100 under scores_easy, and sp_fivescores holds five
        // comma-separated scores ending in it.
        assertEquals("100", course.prefs.getString("scores_easy", null));
        assertEquals("10,20,30,40,100", course.prefs.getString(course.getString(R.string.sp_fivescores), null));
        // A full score gives 1000 bonus points, the three-star image and the label Learner in the
        // result dialog, whose Menu button finishes the course.
        assertEquals(1000, course.bonusPoints);
        assertTrue(course.optionDialog.isShowing());
        ImageView stars = (ImageView) course.optionDialog.findViewById(R.id.iScorePrize);
        assertEquals(R.drawable.a_easy_stars3, shadowOf(stars.getBackground()).getCreatedFromResId());
        assertEquals("100%  +1000", ((TextView) course.optionDialog.findViewById(R.id.tAchievementText)).getText().toString());
        assertEquals("Learner", ((TextView) course.optionDialog.findViewById(R.id.tAchievementLabel)).getText().toString());
        course.optionDialog.findViewById(R.id.bMenu).performClick();
        assertTrue(course.isFinishing());
    }

    @Test
    public void backMenuStaysOrLeaves() {
        VCEasyCourse course = open("ani1", 0);
        // The back button and the system back both open the back menu; Dismiss keeps the course
        // running and Menu finishes it.
        course.backButton.performClick();
        assertTrue(course.backMenuDialog.isShowing());
        course.backMenuDialog.findViewById(R.id.bDismissB).performClick();
        assertFalse(course.backMenuDialog.isShowing());
        assertFalse(course.isFinishing());
        course.onBackPressed();
        course.backMenuDialog.findViewById(R.id.bMenu).performClick();
        assertTrue(course.isFinishing());
    }
}
