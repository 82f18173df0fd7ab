/*
 * Robolectric tests of the multiple-choice quiz, opened from the home grid the way a user would,
 * so the extras home puts on the intent drive it. Helpers open the quiz and dismiss its
 * instruction dialog, and map a 1-based option index to its button. The answer helper clicks an
 * option, advances the clock past the wait before the explanation dialog, then dismisses that
 * dialog to move on. The tests follow a 16-question run: scoring, feedback images, hidden answers,
 * reversed sides from the ninth question, the listening variant with sounds, and the results
 * intent sent after the last answer.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import course.QuizItem;

@RunWith(RobolectricTestRunner.class)
public class MultiQuizTest {
    private static final String[] PHRASES = {"Hello", "Good morning", "Good night", "Thank you", "Please",
            "Goodbye", "See you later", "How are you?"};

    /** Opens the quiz from its home cell: key_qt "0" the quiz, "LQ" the listening quiz. */
    private static VCMultiQuiz open(String quizType) {
        VCMainActivity home = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        // Walks CELLS to the row whose third column is VCMultiQuiz and whose fifth equals
        // quizType. The loop has no bound, so a type with no cell runs past the array and throws.
        int cell = 0;
        while (VCMainActivity.CELLS[cell][2] != VCMultiQuiz.class || !quizType.equals(VCMainActivity.CELLS[cell][4])) cell++;
        home.gridView.performItemClick(null, cell, cell);
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(VCMultiQuiz.class.getName(), started.getComponent().getClassName());
        VCMultiQuiz quiz = Robolectric.buildActivity(VCMultiQuiz.class, started).setup().get();
        // Idling lets the instruction dialog appear before its dismiss button is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        quiz.instructionDialog.findViewById(R.id.bDismissI).performClick();
        return quiz;
    }

    private static QuizItem current(VCMultiQuiz quiz) {
        // questions is not typed, so the item at questionIndex is cast to QuizItem.
        return (QuizItem) quiz.questions.get(quiz.questionIndex);
    }

    private static Button button(VCMultiQuiz quiz, int index) {
        // Index is 1-based to match correctIndex: 1 is A and 4 is D.
        return new Button[] {quiz.answerButtonA, quiz.answerButtonB, quiz.answerButtonC, quiz.answerButtonD}[index - 1];
    }

    /** Taps the right or a wrong option, then waits for the explanation and taps its next button. */
    private static void answer(VCMultiQuiz quiz, boolean right) {
        int correct = current(quiz).correctIndex;
        // The wrong choice is the next option, wrapping at 4. Correct 2 gives 2 % 4 + 1 = 3, and
        // correct 4 gives 1, so it never equals the right one.
        button(quiz, right ? correct : correct % 4 + 1).performClick();
        // Advancing the clock 1200 ms puts the explanation dialog on screen before its button is
        // clicked.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        quiz.answerDialog.findViewById(R.id.bDismissD).performClick();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void theQuizOpensFromHomeOnTheSamplePhrasebook() {
        VCMultiQuiz quiz = open("0");
        // The sample set gives 16 questions. The first shows one of the eight phrases, and its
        // four buttons hold distinct options, with questionPlain on the button at correctIndex.
        assertEquals(16, quiz.questions.size());
        assertTrue(quiz.quizMode);
        QuizItem q = current(quiz);
        assertTrue(Arrays.asList(PHRASES).contains(text(quiz.questionText)));
        HashSet<String> options = new HashSet<>();
        for (int i = 1; i <= 4; i++) options.add(text(button(quiz, i)));
        assertEquals(4, options.size());
        assertEquals(q.questionPlain, text(button(quiz, q.correctIndex)));

        quiz.hintButton.performClick();
        // After a click, the hint button shows the first character of the question text.
        assertEquals(text(quiz.questionText).substring(0, 1), text(quiz.hintButton));
    }

    @Test
    public void aRightAndAWrongAnswerScoreAndShowTheExplanation() {
        VCMultiQuiz quiz = open("0");
        QuizItem first = current(quiz);
        button(quiz, first.correctIndex).performClick();
        assertEquals(1, quiz.score);
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertTrue(quiz.answerDialog.isShowing());
        // The explanation reads questionPlain, a newline, then question. A right answer sets one
        // feedback image and the wrong answer below sets another.
        assertEquals(first.questionPlain + "\n" + first.question, text((TextView) quiz.answerDialog.findViewById(R.id.tTextD)));
        assertEquals("a_bunnysml", quiz.feedbackImage);
        quiz.answerDialog.findViewById(R.id.bDismissD).performClick();
        assertFalse(quiz.answerDialog.isShowing());
        assertEquals(1, quiz.questionIndex);

        answer(quiz, false);
        assertEquals(1, quiz.score);
        assertEquals("a_bunnysad", quiz.feedbackImage);
        assertEquals(2, quiz.questionIndex);

        // With answers hidden (toggle and its toast) the next question comes without the dialog.
        quiz.answersIcon.performClick();
        assertEquals("Answers: off", text((TextView) quiz.toastDialog.findViewById(R.id.toast_text)));
        // The toast closes a second after its window is attached (the next frame).
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertFalse(quiz.toastDialog.isShowing());
        // The dialog reference is kept to show that the same dialog stays hidden, while score and
        // questionIndex still advance.
        Object shownBefore = quiz.answerDialog;
        button(quiz, current(quiz).correctIndex).performClick();
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        assertTrue(shownBefore == quiz.answerDialog && !quiz.answerDialog.isShowing());
        assertEquals(2, quiz.score);
        assertEquals(3, quiz.questionIndex);
    }

    @Test
    public void fromQuestion8TheQuestionsAreReversed() {
        VCMultiQuiz quiz = open("0");
        for (int i = 0; i < 8; i++) {
            // Over the first eight questions the text shown is question, and option A is
            // plainOptionA.
            assertEquals(current(quiz).question, text(quiz.questionText));
            assertEquals(current(quiz).plainOptionA, text(quiz.answerButtonA));
            if (i == 7) {
                // The sample's two sides read alike in English, so question 8 gets marked sides.
                QuizItem next = (QuizItem) quiz.questions.get(8);
                next.questionPlain = "target side";
                next.question = "user side";
                next.reverseOptionA = "user option";
                next.plainOptionA = "target option";
            }
            answer(quiz, true);
        }
        // After eight answers secondHalf is set and the sides swap: the question comes from
        // questionPlain and option A from reverseOptionA, which the marked values make visible.
        assertTrue(quiz.secondHalf);
        assertEquals("target side", text(quiz.questionText));
        assertEquals("user option", text(quiz.answerButtonA));
        quiz.answerButtonA.performClick();
        // The clicked option's text is appended to answerLog, followed by the "xz" separator.
        assertTrue(quiz.answerLog.endsWith("user optionxz"));
    }

    @Test
    public void listeningModeUsesTheListenLayoutAndPlaysTheQuestion() {
        VCMultiQuiz quiz = open("LQ");
        assertTrue(quiz.lqMode);
        // The listening layout has no question text view and no hint button, so findViewById
        // returns null for both.
        assertNull(quiz.findViewById(R.id.tQuestion));
        assertNull(quiz.findViewById(R.id.bHint));
        assertEquals(quiz.getString(R.string.is_lq_en), text((TextView) quiz.instructionDialog.findViewById(R.id.tInst)));

        // Reporting one sound as loaded is what the test expects to turn listenEnabled on before
        // the listen icon is used.
        Shadows.shadowOf(quiz.soundPool).notifyResourceLoaded(R.raw.a_correct, true);
        assertTrue(quiz.listenEnabled);
        quiz.listenIcon.performClick();
        // soundName is resolved as a raw resource of the app package, giving the id the shadow
        // SoundPool records as played.
        int sound = quiz.getResources().getIdentifier(current(quiz).soundName, "raw", quiz.getPackageName());
        assertTrue(Shadows.shadowOf(quiz.soundPool).wasResourcePlayed(sound));

        for (int i = 0; i < 16; i++) answer(quiz, true);
        // After the 16th answer the results screen starts after a short delay; 300 ms of idling
        // covers it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(VCAnswers.class.getName(), Shadows.shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSixteenthAnswerOpensTheResultsWithThePercentage() {
        VCMultiQuiz quiz = open("0");
        // i % 4 != 0 answers wrongly at questions 0, 4, 8 and 12. That leaves 12 of 16 right, so
        // the score is 12 * 100 / 16 = 75.
        for (int i = 0; i < 16; i++) answer(quiz, i % 4 != 0);
        assertTrue(quiz.finished);
        // A back press before the results open changes neither the score nor the results.
        quiz.onBackPressed();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent results = Shadows.shadowOf(quiz).getNextStartedActivity();
        // A second poll returns null, so the back press started nothing more.
        assertNull(Shadows.shadowOf(quiz).getNextStartedActivity());
        assertEquals(VCAnswers.class.getName(), results.getComponent().getClassName());
        assertEquals(75, results.getIntExtra(quiz.getString(R.string.score), -1));
        // The question and correct-answer extras each split into 16 parts on "xz", one per
        // question.
        assertEquals(16, results.getStringExtra(quiz.getString(R.string.all_questions)).split("xz").length);
        assertEquals(16, results.getStringExtra(quiz.getString(R.string.all_corrects)).split("xz").length);
        assertEquals(quiz.answerLog, results.getStringExtra(quiz.getString(R.string.all_answers)));
        assertEquals(0, results.getIntExtra(quiz.getString(R.string.set_no), -1));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void theBackMenuStaysOrLeaves() {
        VCMultiQuiz quiz = open("0");
        // The back icon shows backDialog: bDismissB closes it and keeps the quiz running, while
        // bMenu finishes the quiz.
        quiz.goBackIcon.performClick();
        assertTrue(quiz.backDialog.isShowing());
        quiz.backDialog.findViewById(R.id.bDismissB).performClick();
        assertFalse(quiz.backDialog.isShowing());
        assertFalse(quiz.isFinishing());

        quiz.goBackIcon.performClick();
        quiz.backDialog.findViewById(R.id.bMenu).performClick();
        assertTrue(quiz.isFinishing());
    }
}
