/*
 * Runs the CourseV1 lesson under Robolectric through its phases, from the picture choices of phase
 * 2 through the three-choice phases 3, 4 and 5, down to the answers screen. open stores key_ct and
 * the answers_off and sounds_off toggles in prefs_string, then builds the lesson on ani1 with
 * grand total 8 and the given set number. answer taps a right or wrong 1-based slot for the
 * current phase and waits 1300 ms for the next item; answerAll answers a run rightly and waits
 * another 1500 ms for the phase change. Each right answer is worth 10 points.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

@RunWith(RobolectricTestRunner.class)
public class CourseV1Test {

    /** The lesson as VCDemo's Next starts it for key_ct CourseV1, on set ani1 at level setNo. */
    private static VCCourseV1 open(int setNo, boolean answersOff, boolean soundsOff) {
        // The preferences are written with commit before the lesson is built, so its setup reads
        // them.
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("prefs_string", 0).edit()
                .putString(app.getString(R.string.key_ct), "CourseV1")
                .putBoolean(app.getString(R.string.answers_off), answersOff)
                .putBoolean(app.getString(R.string.sounds_off), soundsOff).commit();
        Intent intent = new Intent(app, VCCourseV1.class)
                .putExtra(app.getString(R.string.grand_total), 8)
                .putExtra(app.getString(R.string.levelno), 1)
                .putExtra(app.getString(R.string.setname), "ani1")
                .putExtra(app.getString(R.string.wordtype), 0)
                .putExtra(app.getString(R.string.set_no), setNo);
        return Robolectric.buildActivity(VCCourseV1.class, intent).setup().get();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Taps the right (or a wrong) choice of the current item and waits for what follows. */
    private static void answer(VCCourseV1 c, boolean right) {
        // Phase 2 uses the four pictures, phase 3 its three choices, and phases 4 and 5 the
        // choice4 buttons.
        View[] views = c.phase == 2 ? new View[] {c.pic2A, c.pic2B, c.pic2C, c.pic2D}
                : c.phase == 3 ? new View[] {c.choice3A, c.choice3B, c.choice3C}
                : new View[] {c.choice4A, c.choice4B, c.choice4C};
        // Slots are 1-based, and a wrong slot is the next one round the circle: correct 4 of 4
        // gives 1, correct 2 gives 3.
        int slot = right ? c.correctAnswer : c.correctAnswer % views.length + 1;
        // The slot must be visible before it is tapped, so a hidden choice fails the test at once.
        assertEquals(View.VISIBLE, views[slot - 1].getVisibility());
        views[slot - 1].performClick();
        idle(1300);
    }

    private static void answerAll(VCCourseV1 c, int count) {
        for (int i = 0; i < count; i++) answer(c, true);
        idle(1500);
    }

    @Test
    public void nextFromTheDemoOpensTheLessonOnTheSet() {
        // Set 0 opens on the instruction layer for phase 2, with the pictures still GONE.
        VCCourseV1 c = open(0, false, true);
        assertEquals(View.VISIBLE, c.instLayout.getVisibility());
        assertEquals(c.getString(R.string.is_c2_en), c.instText.getText().toString());
        assertEquals(View.GONE, c.pic2A.getVisibility());

        // instDismiss hides the layer after a 600 ms fade and shows the pictures.
        c.instDismiss.performClick();
        idle(600);
        assertEquals(View.GONE, c.instLayout.getVisibility());
        assertEquals(View.VISIBLE, c.pic2A.getVisibility());
        // The fade-in restores the view's alpha, so the buttons' art is their background.
        assertEquals(R.drawable.b_back, background(c.backButton));
        assertEquals(R.drawable.b_listen, background(c.listen2));
        // The four choice keys are four ani1 words with the p_ prefix, in any order, and the right
        // key is p_ followed by the word shown in text2.
        assertEquals(new HashSet<>(Arrays.asList("p_cat", "p_dog", "p_bird", "p_fish")),
                new HashSet<>(Arrays.asList(c.choice1Key, c.choice2Key, c.choice3Key, c.choice4Key)));
        assertEquals("p_" + c.text2.getText(), c.correctImageKey);
        // The sound bubble of the first item closes with its button.
        assertEquals(View.VISIBLE, c.inst2Layout.getVisibility());
        // bExit hides the first item's sound bubble as INVISIBLE, not GONE.
        c.inst2Layout.findViewById(R.id.bExit).performClick();
        assertEquals(View.INVISIBLE, c.inst2Layout.getVisibility());
    }

    @Test
    public void aPhase2PickIsMarkedAndScored() {
        // answers_off is false, so each answer opens the feedback dialog.
        VCCourseV1 c = open(2, false, true);
        ImageView[] marks = {c.ans2A, c.ans2B, c.ans2C, c.ans2D};
        int correct = c.correctAnswer;
        answer(c, true);
        // A right answer adds 10 points and moves the progress bar by one barStep; its mark uses
        // a_quiz_correct and the dialog shows a_bunnysml.
        assertEquals(10, c.scorePoints);
        assertEquals(c.barStep, c.progressOffset);
        assertEquals(View.VISIBLE, marks[correct - 1].getVisibility());
        assertEquals(R.drawable.a_quiz_correct, background(marks[correct - 1]));
        assertTrue(c.feedbackDialog.isShowing());
        assertEquals(R.drawable.a_bunnysml, shadowOf(((ImageView) c.feedbackDialog.findViewById(R.id.iDisplayD)).getDrawable()).getCreatedFromResId());

        // Dismissing the dialog hides the mark and brings the next item.
        c.feedbackDialog.findViewById(R.id.bDismissD).performClick();
        assertFalse(c.feedbackDialog.isShowing());
        assertEquals(View.INVISIBLE, marks[correct - 1].getVisibility());
        correct = c.correctAnswer;
        // A wrong answer keeps the 10 points but still moves the bar, to 2 barSteps; the tapped
        // slot, which is correct % 4 as a 0-based index, gets a_quiz_wrong.
        answer(c, false);
        assertEquals(10, c.scorePoints);
        assertEquals(2 * c.barStep, c.progressOffset);
        assertEquals(R.drawable.a_quiz_correct, background(marks[correct - 1]));
        assertEquals(R.drawable.a_quiz_wrong, background(marks[correct % 4]));
        assertTrue(c.feedbackDialog.isShowing());
    }

    @Test
    public void thePhasesAdvanceFromPicturesToWordsToTranslationsAndBack() {
        VCCourseV1 c = open(0, true, false);
        c.instDismiss.performClick();
        idle(600);
        // Reporting a_correct as loaded sets audioReady and enables listen2.
        shadowOf(c.soundPool).notifyResourceLoaded(R.raw.a_correct, true);
        assertTrue(c.audioReady && c.listen2.isEnabled());

        // Eight right answers end phase 2; with set 0 the phase 3 instruction shows before pic3
        // appears.
        answerAll(c, 8);
        assertEquals(3, c.phase);
        assertEquals(View.GONE, c.pic2A.getVisibility());
        assertEquals(c.getString(R.string.is_c3_en), c.instText.getText().toString());
        c.instDismiss.performClick();
        idle(600);
        assertEquals(View.VISIBLE, c.pic3.getVisibility());
        // Phase 3 shows the picture named p_ followed by the item's word.
        assertEquals("p_" + c.currentItem.word, c.imageName);

        answerAll(c, 4);
        // Phase 4 shows the word and expects its translation; phase 5 turns this round.
        assertEquals(4, c.phase);
        assertEquals(View.GONE, c.pic3.getVisibility());
        assertEquals(c.currentPhaseItem.word, c.text4.getText().toString());
        assertEquals(c.currentPhaseItem.translation, c.correctImageKey);

        answerAll(c, 4);
        assertEquals(5, c.phase);
        assertEquals(c.currentPhaseItem.translation, c.text4.getText().toString());
        assertEquals(c.currentPhaseItem.word, c.correctImageKey);
        // Sixteen right answers so far at 10 points each give 160.
        assertEquals(160, c.scorePoints);
        // Below level 2 only slots 0-5 have sounds; each phase 5 item finds its own.
        for (int i = 0; i < 4; i++) {
            c.listen4.performClick();
            // The listen button of each phase 5 item plays s_ followed by that item's own word.
            int sound = c.getResources().getIdentifier("s_" + c.currentPhaseItem.word, "raw", c.getPackageName());
            assertTrue(shadowOf(c.soundPool).wasResourcePlayed(sound));
            answer(c, true);
        }
    }

    @Test
    public void theEndOpensTheAnswersWithTheLogs() {
        // Set 2 with answers and sounds off: one wrong answer, then 19 right ones over the four
        // phases, 8 + 4 + 4 + 4 items in all.
        VCCourseV1 c = open(2, true, true);
        answer(c, false);
        answerAll(c, 7);
        answerAll(c, 4);
        answerAll(c, 4);
        answerAll(c, 4);
        // After the last phase the lesson starts VCAnswers and finishes; the score is 190 = 19 ×
        // 10, the quiz type is course, and the 20 answers are joined by xz.
        Intent results = shadowOf(c).getNextStartedActivity();
        assertEquals(VCAnswers.class.getName(), results.getComponent().getClassName());
        assertTrue(c.isFinishing());
        assertEquals(190, results.getIntExtra(c.getString(R.string.score), 0));
        assertEquals("course", results.getStringExtra(c.getString(R.string.key_qt)));
        assertEquals("ani1", results.getStringExtra(c.getString(R.string.setname)));
        assertEquals(20, results.getStringExtra(c.getString(R.string.all_answers)).split("xz").length);

        // The answers screen lists the 20 rows: row 0, answered wrongly, shows a_icon_wrong, and
        // row 8, the first phase 3 item, shows its question picture.
        VCAnswers answers = Robolectric.buildActivity(VCAnswers.class, results).setup().get();
        ListView list = (ListView) answers.findViewById(R.id.lvList);
        assertEquals(20, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.a_icon_wrong, background(first.findViewById(R.id.iconA1)));
        View picture = list.getAdapter().getView(8, null, list);
        assertEquals(View.VISIBLE, picture.findViewById(R.id.iQuestion).getVisibility());
        answers.findViewById(R.id.iGoBack).performClick();
        assertTrue(answers.isFinishing());
    }

    @Test
    public void theBackMenuLeavesOrStays() {
        VCCourseV1 c = open(2, false, true);
        // The answers toggle stores answers_off as true and shows a toast joining the is_sa_en and
        // is_off_en strings with a colon; the toast closes after 1000 ms.
        c.answersToggle.performClick();
        assertTrue(c.prefs.getBoolean(c.getString(R.string.answers_off), false));
        assertEquals(c.getString(R.string.is_sa_en) + ": " + c.getString(R.string.is_off_en),
                ((TextView) c.toastDialog.findViewById(R.id.toast_text)).getText().toString());
        idle(1000);
        assertFalse(c.toastDialog.isShowing());

        // bDismissB closes the back dialog and clears dialogShowing without leaving; onBackPressed
        // opens the same dialog, and its bMenu button finishes the lesson.
        c.backButton.performClick();
        assertTrue(c.backDialog.isShowing());
        c.backDialog.findViewById(R.id.bDismissB).performClick();
        assertFalse(c.backDialog.isShowing() || c.dialogShowing || c.isFinishing());

        c.onBackPressed();
        c.backDialog.findViewById(R.id.bMenu).performClick();
        assertTrue(c.isFinishing());
    }
}
