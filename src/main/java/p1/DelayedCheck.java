/*
 * Scores and shows one VCEasyCourse answer, then schedules its feedback sound and the move to the
 * next item as further instances with selectors 8 and 9. The three instances share only the
 * screen's fields, so answerCorrect and phase must still hold this answer's values when the
 * delayed steps run.
 */
package p1;

import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dalvivel.dalvivel.VCEasyCourse;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * Result of a VCEasyCourse answer (checkAnswer sets answerCorrect when it is right). 7 scores 10 for
 * a right answer, marks the chosen picture unless answers are off, then plays the sound (8, after
 * feedbackSoundDelay) and moves on (9, after resultDelay).
 */
public final class DelayedCheck implements Runnable {
    public final VCEasyCourse course;
    public final int optionChosen;
    public final int selector;

    public DelayedCheck(VCEasyCourse course, int optionChosen, int selector) {
        this.course = course;
        this.optionChosen = optionChosen;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 7:
                if (course.answerCorrect) {
                    // Each right answer adds 10 to totalCorrect, so ten right answers make 100.
                    course.totalCorrect += 10;
                }
                if (!course.answersOff) {
                    // In phase 2 the single answer mark is used. In later phases, option 1 marks
                    // picture A and any other value marks B.
                    ImageView mark = course.phase == 2 ? course.answerView
                            : optionChosen == 1 ? course.answerViewA : course.answerViewB;
                    mark.setImageResource(course.answerCorrect ? R.drawable.a_icon_correct : R.drawable.a_icon_wrong);
                    mark.setVisibility(View.VISIBLE);
                }
                if (!course.soundsOff) {
                    // Each new Handler posts to the current thread's looper. Both delays count
                    // from now, so the sound comes before the move only when feedbackSoundDelay is
                    // shorter than resultDelay.
                    new Handler().postDelayed(new DelayedCheck(course, optionChosen, 8), course.feedbackSoundDelay);
                }
                // The move is scheduled even when sounds are off, so the lesson always goes on.
                new Handler().postDelayed(new DelayedCheck(course, optionChosen, 9), course.resultDelay);
                break;
            case 8:
                SoundPool sp = course.soundPool;
                if (sp != null) {
                    sp.play(course.answerCorrect ? course.correctSoundId : course.wrongSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                break;
            case 9:
                VCEasyCourse.advance(course);
                break;
            default:
                break;
        }
    }
}
