/*
 * Runs one step of the course screen, chosen by the action code given at construction. Fade-out
 * steps hide the header controls at once and fade the current phase's views over fadeOutMs, giving
 * each view its own CourseAnimEndListener index. Other steps store the phase number before calling
 * into the screen, fade the phase 4 views in, show the feedback dialog, play sounds, or pass the
 * collected logs to the answers screen. Every step reads and writes fields of the shared
 * VCCourseV1 object, so the views it touches must already exist.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.dalvivel.dalvivel.VCAnswers;
import com.dalvivel.dalvivel.VCCourseV1;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class CourseV1Task implements Runnable {

    public final VCCourseV1 course;
    /**
     * Codes 0 to 8 each have their own case; any other code dismisses a showing toast dialog.
     */
    public final int action;

    public CourseV1Task(VCCourseV1 course, int action) {
        this.course = course;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                // The feedback sound is skipped until audio is ready and the pool exists, and a
                // sound id of 0 is never played. lastCorrect picks which of the two sounds plays.
                if (course.audioReady && course.soundPool != null) {
                    if (course.lastCorrect) {
                        if (course.correctSoundId != 0) course.soundPool.play(course.correctSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    } else {
                        if (course.wrongSoundId != 0) course.soundPool.play(course.wrongSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
                break;
            }
            case 1: {
                final VCCourseV1 screen = course;
                VCCourseV1.advanceIfDone(screen);
                break;
            }
            case 2: {
                final VCCourseV1 screen = course;
                // All ten fades in this step take one duration read from fadeOutMs, so they run
                // for the same length of time.
                long duration = screen.fadeOutMs;
                // The header controls disappear at once with INVISIBLE, which keeps their layout
                // space, while the phase 2 views below fade out.
                screen.backButton.setVisibility(View.INVISIBLE);
                screen.scoreBar.setVisibility(View.INVISIBLE);
                screen.scoreText.setVisibility(View.INVISIBLE);
                screen.totalBar.setVisibility(View.INVISIBLE);
                screen.bkgdBar.setVisibility(View.INVISIBLE);
                screen.soundsToggle.setVisibility(View.INVISIBLE);
                screen.answersToggle.setVisibility(View.INVISIBLE);
                if (screen.hasPhonetics) {
                    screen.romanToggle.setVisibility(View.INVISIBLE);
                }
                // Each fading view gets a separate listener, with indices 0 to 9 in order from
                // pic2A to text2.
                screen.pic2A.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 0));
                screen.pic2B.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 1));
                screen.pic2C.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 2));
                screen.pic2D.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 3));
                screen.ans2A.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 4));
                screen.ans2B.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 5));
                screen.ans2C.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 6));
                screen.ans2D.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 7));
                screen.listen2.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 8));
                screen.text2.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 9));
                break;
            }
            case 3: {
                final VCCourseV1 screen = course;
                // The phase is stored before startIntro runs, so startIntro acts on phase 3.
                screen.phase = 3;
                screen.startIntro();
                break;
            }
            case 4: {
                final VCCourseV1 screen = course;
                long duration = screen.fadeOutMs;
                screen.backButton.setVisibility(View.INVISIBLE);
                screen.scoreBar.setVisibility(View.INVISIBLE);
                screen.scoreText.setVisibility(View.INVISIBLE);
                screen.totalBar.setVisibility(View.INVISIBLE);
                screen.bkgdBar.setVisibility(View.INVISIBLE);
                screen.soundsToggle.setVisibility(View.INVISIBLE);
                screen.answersToggle.setVisibility(View.INVISIBLE);
                if (screen.hasPhonetics) {
                    screen.romanToggle.setVisibility(View.INVISIBLE);
                }
                // Same fade-out as action 2, for the phase 3 picture and choices. Listener indices
                // continue from 10 to 14 so they do not clash with 0 to 9.
                screen.pic3.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 10));
                screen.listen3.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 11));
                screen.choice3A.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 12));
                screen.choice3B.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 13));
                screen.choice3C.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 14));
                break;
            }
            case 5: {
                final VCCourseV1 screen = course;
                // The phase becomes 4 before any fade starts and before loadPhase45Item runs, so
                // code called from this step already sees phase 4.
                screen.phase = 4;
                // fadeInMs, not fadeOutMs, sets the length of every fade-in in this step.
                long duration = screen.fadeInMs;

                // Every view starts at alpha 0 before turning VISIBLE, so nothing flashes at full
                // opacity before fading in over fadeInMs.
                screen.backButton.setAlpha(0f);
                screen.scoreBar.setAlpha(0f);
                screen.scoreText.setAlpha(0f);
                screen.totalBar.setAlpha(0f);
                screen.bkgdBar.setAlpha(0f);
                screen.soundsToggle.setAlpha(0f);
                screen.answersToggle.setAlpha(0f);
                // romanToggle is touched only when hasPhonetics is set, in every step of this
                // class.
                if (screen.hasPhonetics) {
                    screen.romanToggle.setAlpha(0f);
                }
                screen.text4.setAlpha(0f);
                screen.listen4.setAlpha(0f);
                screen.choice4A.setAlpha(0f);
                screen.choice4B.setAlpha(0f);
                screen.choice4C.setAlpha(0f);

                // Visibility is switched only after every alpha is 0; the fades below then raise
                // each view from 0 to 1.
                screen.backButton.setVisibility(View.VISIBLE);
                screen.scoreBar.setVisibility(View.VISIBLE);
                screen.scoreText.setVisibility(View.VISIBLE);
                screen.totalBar.setVisibility(View.VISIBLE);
                screen.bkgdBar.setVisibility(View.VISIBLE);
                screen.soundsToggle.setVisibility(View.VISIBLE);
                screen.answersToggle.setVisibility(View.VISIBLE);
                if (screen.hasPhonetics) {
                    screen.romanToggle.setVisibility(View.VISIBLE);
                }
                screen.text4.setVisibility(View.VISIBLE);
                screen.listen4.setVisibility(View.VISIBLE);
                screen.choice4A.setVisibility(View.VISIBLE);
                screen.choice4B.setVisibility(View.VISIBLE);
                screen.choice4C.setVisibility(View.VISIBLE);

                // setListener(null) replaces any listener left on the view's animator, such as an
                // end listener from an earlier fade-out, so that listener does not also fire when
                // this fade-in ends.
                screen.backButton.animate().alpha(1f).setDuration(duration).setListener(null);
                screen.scoreBar.animate().alpha(1f).setDuration(duration).setListener(null);
                screen.scoreText.animate().alpha(1f).setDuration(duration).setListener(null);
                screen.totalBar.animate().alpha(1f).setDuration(duration).setListener(null);
                screen.bkgdBar.animate().alpha(1f).setDuration(duration).setListener(null);
                screen.soundsToggle.animate().alpha(1f).setDuration(duration).setListener(null);
                screen.answersToggle.animate().alpha(1f).setDuration(duration).setListener(null);
                if (screen.hasPhonetics) {
                    screen.romanToggle.animate().alpha(1f).setDuration(duration).setListener(null);
                }
                screen.text4.animate().alpha(1f).setDuration(duration).setListener(null);
                screen.listen4.animate().alpha(1f).setDuration(duration).setListener(null);
                screen.choice4A.animate().alpha(1f).setDuration(duration).setListener(null);
                screen.choice4B.animate().alpha(1f).setDuration(duration).setListener(null);
                screen.choice4C.animate().alpha(1f).setDuration(duration).setListener(null);
                // The phase item loads right after the fades start, while the views are still
                // nearly transparent.
                screen.loadPhase45Item();
                break;
            }
            case 6: {
                final VCCourseV1 screen = course;
                // Only shows the dialog; feedbackDialog must already be built.
                screen.feedbackDialog.show();
                break;
            }
            case 7: {
                final VCCourseV1 screen = course;
                // The answers screen gets the question, key and answer logs, the fixed quiz type
                // "course" and the score under string resource keys. File name, set name and
                // course level go under keys held in the screen's own fields.
                Intent intent = new Intent(screen, VCAnswers.class);
                intent.putExtra(screen.getString(R.string.all_questions), screen.questionLog);
                intent.putExtra(screen.getString(R.string.all_corrects), screen.answerKeys);
                intent.putExtra(screen.getString(R.string.all_answers), screen.answerLog);
                intent.putExtra(screen.getString(R.string.key_qt), "course");
                intent.putExtra(screen.getString(R.string.score), screen.scorePoints);
                intent.putExtra(screen.filenameKey, screen.fileName);
                intent.putExtra(screen.setNameKey, screen.setName);
                intent.putExtra(screen.setNoKey, screen.courseLevel);
                screen.startActivity(intent);
                // Slide transition only below API level 34, then finish so Back from the answers
                // screen skips this course.
                if (Build.VERSION.SDK_INT < 34) {
                    screen.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                screen.finish();
                break;
            }
            case 8: {
                // Delegates to the screen's own playSound, unlike action 0, which picks the
                // feedback sound itself.
                course.playSound();
                break;
            }
            default: {
                final VCCourseV1 screen = course;
                // Dismisses a toast only if one is showing, and clears dialogShowing only in that
                // case.
                if (screen.toastDialog != null && screen.toastDialog.isShowing()) {
                    screen.toastDialog.dismiss();
                    screen.dialogShowing = false;
                }
                break;
            }
        }
    }
}
