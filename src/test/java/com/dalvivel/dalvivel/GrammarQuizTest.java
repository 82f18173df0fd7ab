/*
 * Plays the grammar and phrase quizzes under Robolectric. Each is opened by clicking a row of
 * VCMenuGrammar or VCMenuPhrases and starting the intent that click sent. play answers through the
 * quiz's buttons, and idle runs the delays between questions. The results intent is checked
 * against the questions the quiz holds, so the tests do not depend on which questions are drawn.
 * Dialog buttons are clicked through ShadowDialog.getLatestDialog, so each click reaches whichever
 * dialog was shown most recently, in any activity.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

@RunWith(RobolectricTestRunner.class)
public class GrammarQuizTest {

    /** Clicks the row of the menu and starts the screen with the intent it sent. */
    private static <T extends Activity> T openFrom(Activity menu, ListView list, int row, Class<T> screen) {
        // performItemClick with a null view still calls the list's item click listener with this
        // position and id.
        list.performItemClick(null, row, row);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T openFromGrammarMenu(int row, Class<T> screen) {
        // A new menu activity is built for each quiz.
        VCMenuGrammar menu = Robolectric.buildActivity(VCMenuGrammar.class).setup().get();
        return openFrom(menu, menu.listView, row, screen);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void click(int id) {
        // Only the most recently shown dialog is searched, so callers must click right after the
        // dialog they mean appears.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Answers every question right except the second, waiting wait ms after each; returns the wrong answer given. */
    private static String play(String[][] questions, Button[] buttons, long wait) {
        String wrong = null;
        for (int i = 0; i < questions.length; i++) {
            // For every question but the second, this clicks the button whose text equals the
            // right answer; for the second, the first button whose text differs. The != lets one
            // test serve both cases: at i == 1 a match gives true != true, which is false. If no
            // button qualifies, nothing is clicked for that question.
            for (Button button : buttons) {
                String text = button.getText().toString();
                if (text.equals(questions[i][1]) != (i == 1)) {
                    if (i == 1) wrong = text;
                    button.performClick();
                    break;
                }
            }
            // The wait lets quizzes that move on after a delay show the next question before its
            // buttons are read.
            idle(wait);
        }
        return wrong;
    }

    /** The results intent carries the score (9 of 10 right) and the logs of the questions played. */
    private static Intent assertResults(Activity quiz, String[][] questions, String wrong) {
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(VCAnswersGrammar.class.getName(), results.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        // Nine right answers out of ten give 90.
        assertEquals(90, results.getIntExtra("score", -1));
        // The logs are xz-separated. Only entries 0 and 1 are compared, since those hold the right
        // answer and the wrong one.
        String[] asked = results.getStringExtra("all_questions").split("xz");
        String[] answers = results.getStringExtra("all_answers").split("xz");
        assertEquals(questions.length, asked.length);
        assertEquals(questions[1][0], asked[1]);
        assertEquals(questions[1][1], results.getStringExtra("all_corrects").split("xz")[1]);
        assertEquals(wrong, answers[1]);
        assertEquals(questions[0][1], answers[0]);
        // GRAMMAR_TITLE from the starting intent must be passed on to the results.
        assertEquals(quiz.getIntent().getStringExtra("GRAMMAR_TITLE"), results.getStringExtra("GRAMMAR_TITLE"));
        return results;
    }

    @Test
    public void pluralsQuizPlaysToTheResultsWhichListTheAnswers() {
        VCGrammarQuiz quiz = openFromGrammarMenu(1, VCGrammarQuiz.class);
        // The instruction dialog appears only after a short delay.
        idle(300);
        assertTrue(quiz.instructionDialog.isShowing());
        click(R.id.bDismissI);
        assertEquals(quiz.questions[0][0], quiz.questionView.getText().toString());
        String wrong = play(quiz.questions, quiz.answerButtons, 0);
        // After the last answer an input dialog shows for about a second, then a notice, and about
        // 1.5 s later the results start.
        assertTrue(quiz.inputDialog.isShowing());
        idle(1000);
        assertFalse(quiz.inputDialog.isShowing());
        assertTrue(quiz.noticeDialog.isShowing());
        idle(1500);
        Intent results = assertResults(quiz, quiz.questions, wrong);
        assertEquals("course_phrases", results.getStringExtra("GRAMMAR_TYPE"));

        VCAnswersGrammar answers = Robolectric.buildActivity(VCAnswersGrammar.class, results).setup().get();
        // The answers screen lists all ten questions; row 1, the wrong one, shows both the given
        // answer and the correct one.
        assertEquals("Score: 90%", ((TextView) answers.findViewById(R.id.tScore)).getText().toString());
        assertEquals(10, answers.listView.getAdapter().getCount());
        View row = answers.listView.getAdapter().getView(1, null, answers.listView);
        assertEquals(wrong, ((TextView) row.findViewById(R.id.tUAnswer)).getText().toString());
        assertEquals(quiz.questions[1][1], ((TextView) row.findViewById(R.id.tCAnswer)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tCAnswer).getVisibility());
        answers.findViewById(R.id.iGoBack).performClick();
        assertTrue(answers.isFinishing());
    }

    @Test
    public void comparativesQuizPlaysToTheResults() {
        XQuizGrammarJA quiz = openFromGrammarMenu(2, XQuizGrammarJA.class);
        click(R.id.bDismissI);
        // Dismissing the intro opens nothing else. This quiz takes answers without waits and
        // starts the results with no delay after the tenth.
        assertFalse(quiz.exitDialog.isShowing());
        String wrong = play(quiz.questions, quiz.answerButtons, 0);
        quiz.answerButtons[0].performClick(); // a late tap is ignored
        assertResults(quiz, quiz.questions, wrong);
    }

    @Test
    public void phrasalVerbsQuizPlaysToTheResults() {
        XQuizGrammarPVerbs quiz = openFromGrammarMenu(3, XQuizGrammarPVerbs.class);
        idle(300);
        click(R.id.bDismissI);
        assertEquals(quiz.questions[0][0], quiz.questionView.getText().toString());
        // This quiz needs a second between answers, and after the last one its progress dialog is
        // closed.
        String wrong = play(quiz.questions, quiz.answerButtons, 1000);
        quiz.answerButtons[0].performClick(); // a late tap is ignored
        assertFalse(quiz.progressDialog.isShowing());
        Intent results = assertResults(quiz, quiz.questions, wrong);
        assertEquals("phrasalverbs", results.getStringExtra("GRAMMAR_TYPE"));
        assertEquals("no_file_ex", results.getStringExtra("filename"));
    }

    @Test
    public void verbsQuizFadesItsIntroOutAndPlaysToTheResults() {
        XQuizGrammarVerbs quiz = openFromGrammarMenu(4, XQuizGrammarVerbs.class);
        idle(300);
        assertTrue(quiz.infoDialog.isShowing());
        click(R.id.bDismissI);
        // The intro overlay and the bottom banner fade for fadeDuration ms before the answer
        // buttons are used, and answers then need two seconds each.
        idle(quiz.fadeDuration);
        assertEquals(View.GONE, quiz.overlayView.getVisibility());
        assertEquals(View.GONE, quiz.bottomBanner.getVisibility());
        assertEquals(View.VISIBLE, quiz.answerButtons[3].getVisibility());
        // There is one button per answer option.
        assertEquals(quiz.answerOptions.length, quiz.answerButtons.length);
        String wrong = play(quiz.questions, quiz.answerButtons, 2000);
        Intent results = assertResults(quiz, quiz.questions, wrong);
        assertEquals("verbs", results.getStringExtra("GRAMMAR_TYPE"));
    }

    @Test
    public void exitConfirmationLeavesAndCancelStays() {
        // All three quizzes are built before the loop. Dialogs are reached only through the latest
        // one, so back must show the confirmation just before its button is clicked.
        Activity[] quizzes = {
                openFromGrammarMenu(1, VCGrammarQuiz.class),
                openFromGrammarMenu(2, XQuizGrammarJA.class),
                openFromGrammarMenu(3, XQuizGrammarPVerbs.class),
        };
        for (Activity quiz : quizzes) {
            idle(300);
            ShadowDialog.getLatestDialog().dismiss();
            quiz.onBackPressed();
            Dialog confirm = ShadowDialog.getLatestDialog();
            // Dismiss closes the confirmation and keeps the quiz open; a second back followed by
            // Menu finishes it, and the class name labels any failure.
            click(R.id.bDismissB);
            assertFalse(confirm.isShowing());
            assertFalse(quiz.isFinishing());
            quiz.onBackPressed();
            click(R.id.bMenu);
            assertTrue(quiz.getClass().getSimpleName(), quiz.isFinishing());
        }
    }

    @Test
    public void theNameOnlyScreensOpenFromTheirMenusAndBackLeaves() {
        // The phrases menu is built first because two of the screens open from its list, and its
        // own back is checked last.
        VCMenuPhrases phrases = Robolectric.buildActivity(VCMenuPhrases.class).setup().get();
        Activity[] screens = {
                openFromGrammarMenu(5, XQuizGrammarAdj.class),
                openFrom(phrases, phrases.listView, 0, VCPhrasesView.class),
                openFrom(phrases, phrases.listView, 1, XQuizPhrase.class),
        };
        // Titles follow the order of screens; each screen must show its title and finish on its
        // back icon.
        String[] titles = {"Quiz: Adjectives", "Phrases", "Phrase Questions"};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(titles[i], ((TextView) screens[i].findViewById(R.id.tTitle)).getText().toString());
            screens[i].findViewById(R.id.iGoBack).performClick();
            assertTrue(titles[i], screens[i].isFinishing());
        }
        phrases.findViewById(R.id.iGoBack).performClick();
        assertTrue(phrases.isFinishing());
    }
}
