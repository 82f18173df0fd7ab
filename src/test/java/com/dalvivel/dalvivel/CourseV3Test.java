/*
 * Exercises the CourseV3 lesson under Robolectric in its word type 4, 2 and 3 forms: image
 * choices, text buttons, and sentences built from option buttons. open builds the lesson with the
 * extras the demo sends, always with set number 3. wait runs the lesson's delayed steps by
 * advancing the main looper clock, and optionImage and mark index the four image slots and their
 * marks. Answers are recorded in historyAnswers and historyChoices, strings joined by xz, which
 * pass unchanged into the VCAnswersV3 intent.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

@RunWith(RobolectricTestRunner.class)
public class CourseV3Test {

    /** Starts the lesson with the extras VCDemo sends. */
    private static VCCourseV3 open(int wordType, int level, String set, int total) {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, VCCourseV3.class)
                .putExtra(ctx.getString(R.string.grand_total), total)
                .putExtra(ctx.getString(R.string.levelno), level)
                .putExtra(ctx.getString(R.string.setname), set)
                .putExtra(ctx.getString(R.string.wordtype), wordType)
                .putExtra(ctx.getString(R.string.set_no), 3);
        return Robolectric.buildActivity(VCCourseV3.class, intent).setup().get();
    }

    /**
     * Overloads Object.wait by parameter type: an int argument resolves to this static helper,
     * which moves the looper clock instead of blocking the thread.
     */
    private static void wait(int ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static int resOf(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /**
     * Maps a 0-based slot to its image view; an index outside 0 to 3 throws.
     */
    private static ImageView optionImage(VCCourseV3 c, int i) {
        return new ImageView[]{c.optionImage1, c.optionImage2, c.optionImage3, c.optionImage4}[i];
    }

    private static ImageView mark(VCCourseV3 c, int i) {
        return new ImageView[]{c.answerImage1, c.answerImage2, c.answerImage3, c.answerImage4}[i];
    }

    @Test
    public void eachLessonTypeOpensOnTheSampleContent() {
        // Type 4 on ani1 with total 14 starts in phase 1 with nine questions and six quiz items,
        // and with the instruction dialog open.
        VCCourseV3 set = open(4, 1, "ani1", 14);
        assertEquals(1, set.phase);
        assertEquals(9, set.questionList.size());
        assertEquals(6, set.quizList.size());
        assertEquals(set.currentItem.question.body, set.wordText.getText().toString());
        assertEquals(View.VISIBLE, set.optionImage2.getVisibility());
        assertTrue(set.instructionDialog.isShowing());
        set.instructionDialog.findViewById(R.id.bDismissI).performClick();
        assertFalse(set.instructionDialog.isShowing());

        // Type 2 asks twenty questions; the background of the first option image is the drawable
        // named by the first choice's prompt.
        VCCourseV3 words = open(2, 1, "ani1", 20);
        assertEquals(20, words.questionList.size());
        assertEquals(20, words.questionCount);
        assertEquals(words.getResources().getIdentifier(words.currentItem.choices.get(0).prompt, "drawable", words.getPackageName()),
                resOf(words.optionImage1.getBackground()));

        // Type 3 at level 2 on pla1 starts in phase 4 with sixteen sentences: the sentence shows a
        // [..] blank, two option buttons show, and tapping the hint button changes it from ? to
        // the map's u value.
        VCCourseV3 sentences = open(3, 2, "pla1", 16);
        assertEquals(4, sentences.phase);
        assertEquals(16, sentences.mapList.size());
        assertTrue(sentences.sentenceText.getText().toString().contains("[..]"));
        assertEquals(View.VISIBLE, sentences.optionButtons[1].getVisibility());
        assertEquals(View.GONE, sentences.optionButtons[2].getVisibility());
        assertEquals("?", sentences.hintButton.getText().toString());
        sentences.hintButton.performClick();
        assertEquals(sentences.currentMap.get("u"), sentences.hintButton.getText().toString());
    }

    @Test
    public void rightAndWrongAnswersGiveTheirMarksAndScore() {
        VCCourseV3 c = open(2, 1, "ani1", 20);
        // A right pick scores 1 and sets answerCorrect; after 1200 ms the answer dialog is open,
        // and bDismissD moves on to step 1.
        int right = c.currentItem.answerIndex;
        optionImage(c, right).performClick();
        assertEquals(1, c.score);
        assertTrue(c.answerCorrect);
        assertEquals(R.drawable.a_quiz_correct, resOf(mark(c, right).getBackground()));
        assertEquals(View.VISIBLE, mark(c, right).getVisibility());
        // The bar width is read after the first answer, so the second answer must lengthen the bar
        // even when it is wrong.
        int bar = c.totalScoreText.getMaxWidth();
        wait(1200);
        assertTrue(c.answerDialog.isShowing());
        c.answerDialog.findViewById(R.id.bDismissD).performClick();
        assertEquals(1, c.stepIndex);

        right = c.currentItem.answerIndex;
        // For right 0 this taps slot 1, and for right 1 it taps slot 0.
        int wrong = 1 - right;
        optionImage(c, wrong).performClick();
        assertEquals(1, c.score);
        assertFalse(c.answerCorrect);
        assertEquals(R.drawable.a_quiz_wrong, resOf(mark(c, wrong).getBackground()));
        assertEquals(R.drawable.a_quiz_correct, resOf(mark(c, right).getBackground()));
        // attemptCount counts both answers, and the second xz entry of historyChoices is the wrong
        // prompt.
        assertEquals(2, c.attemptCount);
        assertTrue(c.totalScoreText.getMaxWidth() > bar);
        assertEquals(c.currentItem.choices.get(wrong).prompt, c.historyChoices.split("xz")[1]);
    }

    @Test
    public void aSentenceItemIsBuiltCheckedAndCancelled() {
        VCCourseV3 c = open(3, 1, "ani1", 16);
        HashMap map = c.currentMap;
        // s1 lists the sentence's words separated by commas; comparing the positions of o1 and o2
        // gives the order in which the buttons must be tapped.
        List<String> words = Arrays.asList(((String) map.get("s1")).split(","));
        boolean firstIsO1 = words.indexOf(map.get("o1")) < words.indexOf(map.get("o2"));
        Button first = c.optionButtons[firstIsO1 ? 0 : 1];
        Button second = c.optionButtons[firstIsO1 ? 1 : 0];
        String blank = c.sentenceText.getText().toString();

        // Tapping in the wrong order disables each tapped button and leaves the sentence different
        // from a1; cancel restores the blank sentence and both buttons.
        second.performClick();
        first.performClick();
        assertFalse(second.isEnabled());
        assertNotEquals(map.get("a1"), c.sentenceText.getText().toString());
        c.cancelImage.performClick();
        assertEquals(blank, c.sentenceText.getText().toString());
        assertTrue(first.isEnabled() && second.isEnabled());

        // The right order fills the sentence to a1, and check scores it and shows a_bunnysml.
        first.performClick();
        second.performClick();
        assertEquals(map.get("a1"), c.sentenceText.getText().toString());
        c.checkImage.performClick();
        assertEquals(1, c.score);
        assertEquals(R.drawable.a_bunnysml, resOf(c.correctImage.getDrawable()));
        wait(1200);
        c.answerDialog.findViewById(R.id.bDismissD).performClick();
        // After dismissing, questionIndex is 1, and the bottom listen icon plays the raw resource
        // named by the new item's a value.
        assertEquals(1, c.questionIndex);
        shadowOf(c.soundPool).notifyResourceLoaded(R.raw.a_correct, true);
        c.listenBottomImage.performClick();
        assertTrue(shadowOf(c.soundPool).wasResourcePlayed(
                c.getResources().getIdentifier((String) c.currentMap.get("a"), "raw", c.getPackageName())));

        // Checking with nothing built keeps the score at 1 and shows a_bunnysad.
        c.checkImage.performClick();
        assertEquals(1, c.score);
        assertEquals(R.drawable.a_bunnysad, resOf(c.correctImage.getDrawable()));
    }

    @Test
    public void theEndOpensTheResultsWithTheHistory() {
        // answers_off true skips the answer dialogs, so each answer moves on within 1200 ms.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.answers_off), true).commit();
        VCCourseV3 c = open(4, 1, "ani1", 14);
        Button[] buttons = {c.buttonA, c.buttonB, c.buttonC};
        // Phases 1 and 2 are answered with the image slots, phase 3 with the buttons of
        // currentItem, and later phases with the buttons of currentBlock.
        for (int step = 0; step < 14; step++) {
            if (c.phase < 3) optionImage(c, c.currentItem.answerIndex).performClick();
            else if (c.phase == 3) buttons[c.currentItem.answerIndex].performClick();
            else buttons[c.currentBlock.answerIndex].performClick();
            wait(1200);
        }
        // finishing is set after the last answer; 1200 ms more starts the results and finishes the
        // lesson.
        assertTrue(c.finishing);
        wait(1200);
        Intent results = shadowOf(c).getNextStartedActivity();
        assertEquals(VCAnswersV3.class.getName(), results.getComponent().getClassName());
        // All 14 answers were right, so the score equals the total; the history strings pass
        // unchanged, together with the level, set, word type and set number.
        assertEquals(14, results.getStringExtra(c.getString(R.string.all_questions)).split("xz").length);
        assertEquals(c.historyAnswers, results.getStringExtra(c.getString(R.string.all_corrects)));
        assertEquals(c.historyChoices, results.getStringExtra(c.getString(R.string.all_answers)));
        assertEquals(14, results.getIntExtra(c.getString(R.string.score), 0));
        assertEquals(14, results.getIntExtra(c.getString(R.string.grand_total), 0));
        assertEquals(1, results.getIntExtra(c.getString(R.string.levelno), 0));
        assertEquals("ani1", results.getStringExtra(c.getString(R.string.setname)));
        assertEquals(4, results.getIntExtra(c.getString(R.string.wordtype), 0));
        assertEquals(3, results.getIntExtra(c.getString(R.string.set_no), 0));
        assertTrue(c.isFinishing());
    }

    @Test
    public void theBackMenuLeaves() {
        VCCourseV3 c = open(2, 1, "ani1", 20);
        // onBackPressed opens the back dialog: bDismissB keeps the lesson, and bMenu finishes it.
        c.onBackPressed();
        assertTrue(c.backDialog.isShowing());
        c.backDialog.findViewById(R.id.bDismissB).performClick();
        assertFalse(c.backDialog.isShowing());
        assertFalse(c.isFinishing());
        c.onBackPressed();
        c.backDialog.findViewById(R.id.bMenu).performClick();
        assertTrue(c.isFinishing());
    }
}
