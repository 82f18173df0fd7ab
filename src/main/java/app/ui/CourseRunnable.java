/*
 * Holds one deferred step for VCCourseV3, chosen by the selector and run later by whatever posted
 * it. Each branch reads the screen's public fields when run executes, so it sees the state at the
 * end of the delay, not at posting time.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;

import com.dalvivel.dalvivel.VCAnswersV3;
import com.dalvivel.dalvivel.VCCourseV3;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * Delayed actions of VCCourseV3. 0 closes the toast, 1 opens the results screen, 2 and 3 advance
 * with answers hidden, 4 and 5 show the answer dialog, 6 plays the feedback sound.
 */
public final class CourseRunnable implements Runnable {
    public final VCCourseV3 activity;
    public final int selector;

    public CourseRunnable(VCCourseV3 activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void run() {
        VCCourseV3 screen = activity;
        switch (selector) {
            case 0:
                // The checks make a late run harmless when the toast is already gone; toastShown
                // is cleared only when this run closes it.
                if (screen.toastDialog != null && screen.toastDialog.isShowing()) {
                    screen.toastDialog.dismiss();
                    screen.toastShown = false;
                }
                break;
            case 1: {
                Intent intent = new Intent(screen, VCAnswersV3.class);
                // Extras are keyed by string resources, so the results screen must read them with
                // the same resource strings to get the histories, totals and set identity.
                intent.putExtra(screen.getString(R.string.all_questions), screen.historyQuestions);
                intent.putExtra(screen.getString(R.string.all_corrects), screen.historyAnswers);
                intent.putExtra(screen.getString(R.string.all_answers), screen.historyChoices);
                intent.putExtra(screen.getString(R.string.grand_total), screen.grandTotal);
                intent.putExtra(screen.getString(R.string.levelno), screen.levelNumber);
                intent.putExtra(screen.getString(R.string.score), screen.score);
                intent.putExtra(screen.getString(R.string.setname), screen.setName);
                intent.putExtra(screen.getString(R.string.wordtype), screen.wordType);
                intent.putExtra(screen.getString(R.string.set_no), screen.setNo);
                screen.startActivity(intent);
                // Below API 34 the slide follows startActivity directly. finish then removes the
                // course, so going back from the results does not return to it.
                if (Build.VERSION.SDK_INT < 34) {
                    screen.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                screen.finish();
                break;
            }
            case 2:
            case 3:
                VCCourseV3.advanceStep(screen);
                break;
            case 4:
            case 5:
                screen.answerDialog.show();
                break;
            case 6:
                if (screen.soundsLoaded && screen.soundPool != null) {
                    // The sound depends on the last answer's result; nothing plays until the pool
                    // has reported its samples loaded.
                    int soundId = screen.answerCorrect ? screen.correctSoundId : screen.wrongSoundId;
                    screen.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                break;
        }
    }
}
