/*
 * Runs one deferred quiz step on VCMultiQuiz, chosen by the action number given at construction,
 * so the screen can post the same kind of object to a handler or run it directly. The steps read
 * and write the screen's fields: the sound ids and last-answer flag for feedback, and
 * dialogShowing for the toast. They also compare questionIndex with the question list to advance,
 * and pass on the column strings and score for the results. Action 4 ends the quiz screen after
 * starting VCAnswers.
 */
package course;

import android.content.Intent;
import android.os.Build;

import com.dalvivel.dalvivel.VCAnswers;
import com.dalvivel.dalvivel.VCMultiQuiz;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * Runnable for VCMultiQuiz steps. Action 0 plays the feedback sound, 1 closes the toast, 2 goes
 * to the next question (or ends the quiz after the last), 3 shows the explanation dialog and 4
 * opens the results screen.
 */
public final class DelayedAction implements Runnable {

    public final VCMultiQuiz activity;
    public final int action;

    public DelayedAction(VCMultiQuiz activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        final VCMultiQuiz screen = activity;
        switch (action) {
            case 0: {
                // The pool is null while the screen is paused.
                if (screen.soundPool != null) {
                    screen.soundPool.play(screen.lastAnswerCorrect ? screen.correctSoundId : screen.wrongSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                break;
            }
            case 1: {
                screen.toastDialog.dismiss();
                screen.dialogShowing = false;
                break;
            }
            case 2: {
                // questionIndex was already moved past the question just answered.
                if (screen.questionIndex >= screen.questions.size()) {
                    screen.finished = true;
                    screen.onBackPressed();
                } else {
                    screen.updateProgress();
                }
                break;
            }
            case 3: {
                screen.answerDialog.show();
                break;
            }
            case 4: {
                // The columns hold one "xz"-ended entry per question; score is already a percentage.
                Intent intent = new Intent(screen, VCAnswers.class);
                intent.putExtra(screen.getString(R.string.all_questions), screen.leftColumn);
                intent.putExtra(screen.getString(R.string.all_corrects), screen.rightColumn);
                intent.putExtra(screen.getString(R.string.all_answers), screen.answerLog);
                // The score, set name and set number go under keys held by the screen rather than
                // string resources, so VCAnswers has to read them under the same keys.
                intent.putExtra(screen.scoreLabel, screen.score);
                intent.putExtra(screen.setNameKey, screen.setName);
                intent.putExtra(screen.setNoKey, screen.lessonLevel);
                screen.startActivity(intent);
                // overridePendingTransition is deprecated from API 34 on, so the slide animation
                // is only requested on older versions, after startActivity.
                if (Build.VERSION.SDK_INT < 34) {
                    screen.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                // finish removes the quiz from the back stack, so back from the results screen
                // does not return to it.
                screen.finish();
                break;
            }
            default:
                break;
        }
    }
}
