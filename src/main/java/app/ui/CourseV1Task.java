package app.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.activity.g_2;

import com.dalvivel.dalvivel.VCAnswers;
import com.dalvivel.dalvivel.VCCourseV1;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * Runnable for VCCourseV1 steps. Action 0 plays a sound, 1 advances, 2 and 4 fade out a layout, 3
 * and 5 change phase, 6 shows the info dialog, 7 opens results, 8 resumes, and any other value
 * closes the toast.
 */
public final class CourseV1Task implements Runnable {

    public final VCCourseV1 course;
    public final int action;

    public CourseV1Task(VCCourseV1 course, int action) {
        this.course = course;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                // Plays only when the pool exists and is ready. A sound id of 0 plays nothing.
                if (course.soundReady && course.soundPool != null) {
                    if (course.lastAnswerCorrect) {
                        if (course.correctSoundId != 0) course.soundPool.play(course.correctSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    } else {
                        if (course.wrongSoundId != 0) course.soundPool.play(course.wrongSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
                break;
            }
            case 1: {
                final VCCourseV1 screen = course;
                VCCourseV1.advanceRound(screen);
                break;
            }
            case 2: {
                final VCCourseV1 screen = course;
                long duration = screen.fadeOutDuration;
                // Header views go INVISIBLE at once and keep their layout space. Only the option
                // and choice views fade.
                screen.titleView.setVisibility(View.INVISIBLE);
                screen.promptView.setVisibility(View.INVISIBLE);
                screen.leftIndicator.setVisibility(View.INVISIBLE);
                screen.centerIndicator.setVisibility(View.INVISIBLE);
                screen.rightIndicator.setVisibility(View.INVISIBLE);
                screen.leftControl.setVisibility(View.INVISIBLE);
                screen.rightControl.setVisibility(View.INVISIBLE);
                if (screen.hasSubtitle) {
                    screen.subtitleView.setVisibility(View.INVISIBLE);
                }
                // Each fading view gets its own listener index, 0 to 9 here, so the end handler
                // knows which view finished.
                g_2.q(screen.optionTopLeft, 0f, duration).setListener(new CourseAnimEndListener(screen, 0));
                g_2.q(screen.optionTopRight, 0f, duration).setListener(new CourseAnimEndListener(screen, 1));
                g_2.q(screen.optionBottomLeft, 0f, duration).setListener(new CourseAnimEndListener(screen, 2));
                g_2.q(screen.optionBottomRight, 0f, duration).setListener(new CourseAnimEndListener(screen, 3));
                g_2.q(screen.choiceTopLeft, 0f, duration).setListener(new CourseAnimEndListener(screen, 4));
                g_2.q(screen.choiceTopRight, 0f, duration).setListener(new CourseAnimEndListener(screen, 5));
                g_2.q(screen.choiceBottomLeft, 0f, duration).setListener(new CourseAnimEndListener(screen, 6));
                g_2.q(screen.choiceBottomRight, 0f, duration).setListener(new CourseAnimEndListener(screen, 7));
                g_2.q(screen.choicesPanel, 0f, duration).setListener(new CourseAnimEndListener(screen, 8));
                screen.questionPanel.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 9));
                break;
            }
            case 3: {
                final VCCourseV1 screen = course;
                // The phase is stored before updatePhase runs, so updatePhase acts on phase 3.
                screen.phase = 3;
                screen.updatePhase();
                break;
            }
            case 4: {
                final VCCourseV1 screen = course;
                long duration = screen.fadeOutDuration;
                screen.titleView.setVisibility(View.INVISIBLE);
                screen.promptView.setVisibility(View.INVISIBLE);
                screen.leftIndicator.setVisibility(View.INVISIBLE);
                screen.centerIndicator.setVisibility(View.INVISIBLE);
                screen.rightIndicator.setVisibility(View.INVISIBLE);
                screen.leftControl.setVisibility(View.INVISIBLE);
                screen.rightControl.setVisibility(View.INVISIBLE);
                if (screen.hasSubtitle) {
                    screen.subtitleView.setVisibility(View.INVISIBLE);
                }
                // Same fade-out as action 2, for the typed-answer layout. Listener indices
                // continue from 10 to 14 so they do not clash with 0 to 9.
                g_2.q(screen.inputField, 0f, duration).setListener(new CourseAnimEndListener(screen, 10));
                g_2.q(screen.inputHint, 0f, duration).setListener(new CourseAnimEndListener(screen, 11));
                screen.keyRowTop.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 12));
                screen.keyRowMiddle.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 13));
                screen.keyRowBottom.animate().alpha(0f).setDuration(duration).setListener(new CourseAnimEndListener(screen, 14));
                break;
            }
            case 5: {
                final VCCourseV1 screen = course;
                // Phase 4 is recorded before any view appears.
                screen.phase = 4;
                long duration = screen.fadeInDuration;

                // Every view starts at alpha 0 before turning VISIBLE, so nothing flashes at full
                // opacity before fading in over fadeInDuration.
                screen.titleView.setAlpha(0f);
                screen.promptView.setAlpha(0f);
                screen.leftIndicator.setAlpha(0f);
                screen.centerIndicator.setAlpha(0f);
                screen.rightIndicator.setAlpha(0f);
                screen.leftControl.setAlpha(0f);
                screen.rightControl.setAlpha(0f);
                // subtitleView is touched only when hasSubtitle is set, in every step of this
                // class.
                if (screen.hasSubtitle) {
                    screen.subtitleView.setAlpha(0f);
                }
                screen.resultPanel.setAlpha(0f);
                screen.resultText.setAlpha(0f);
                screen.resultRowTop.setAlpha(0f);
                screen.resultRowMiddle.setAlpha(0f);
                screen.resultRowBottom.setAlpha(0f);

                screen.titleView.setVisibility(View.VISIBLE);
                screen.promptView.setVisibility(View.VISIBLE);
                screen.leftIndicator.setVisibility(View.VISIBLE);
                screen.centerIndicator.setVisibility(View.VISIBLE);
                screen.rightIndicator.setVisibility(View.VISIBLE);
                screen.leftControl.setVisibility(View.VISIBLE);
                screen.rightControl.setVisibility(View.VISIBLE);
                if (screen.hasSubtitle) {
                    screen.subtitleView.setVisibility(View.VISIBLE);
                }
                screen.resultPanel.setVisibility(View.VISIBLE);
                screen.resultText.setVisibility(View.VISIBLE);
                screen.resultRowTop.setVisibility(View.VISIBLE);
                screen.resultRowMiddle.setVisibility(View.VISIBLE);
                screen.resultRowBottom.setVisibility(View.VISIBLE);

                g_2.A(screen.titleView, 1f, duration, null);
                screen.promptView.animate().alpha(1f).setDuration(duration).setListener(null);
                g_2.B(screen.leftIndicator, 1f, duration, null);
                g_2.B(screen.centerIndicator, 1f, duration, null);
                g_2.B(screen.rightIndicator, 1f, duration, null);
                g_2.A(screen.leftControl, 1f, duration, null);
                g_2.A(screen.rightControl, 1f, duration, null);
                if (screen.hasSubtitle) {
                    g_2.A(screen.subtitleView, 1f, duration, null);
                }
                g_2.B(screen.resultPanel, 1f, duration, null);
                g_2.A(screen.resultText, 1f, duration, null);
                g_2.z(screen.resultRowTop, 1f, duration, null);
                g_2.z(screen.resultRowMiddle, 1f, duration, null);
                g_2.z(screen.resultRowBottom, 1f, duration, null);
                screen.onViewsShown();
                break;
            }
            case 6: {
                final VCCourseV1 screen = course;
                screen.infoDialog.show();
                break;
            }
            case 7: {
                final VCCourseV1 screen = course;
                // Extra keys come from string resources and from the screen's own key fields, so
                // VCAnswers must read the same keys. key_qt is fixed to "course" on this path.
                Intent intent = new Intent(screen, VCAnswers.class);
                intent.putExtra(screen.getString(R.string.all_questions), screen.allQuestions);
                intent.putExtra(screen.getString(R.string.all_corrects), screen.allCorrects);
                intent.putExtra(screen.getString(R.string.all_answers), screen.allAnswers);
                intent.putExtra(screen.getString(R.string.key_qt), "course");
                intent.putExtra(screen.getString(R.string.score), screen.score);
                intent.putExtra(screen.resultKey, screen.resultValue);
                intent.putExtra(screen.progressKey, screen.progressValue);
                intent.putExtra(screen.setKey, screen.setValue);
                screen.startActivity(intent);
                // Below API 34 the slide transition must follow startActivity. From 34 on it is
                // skipped.
                if (Build.VERSION.SDK_INT < 34) {
                    screen.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                // Finishing keeps Back from returning to the finished course.
                screen.finish();
                break;
            }
            case 8: {
                // static read only; the value is not used
                int mode = VCCourseV1.screenMode;
                course.resume();
                break;
            }
            default: {
                final VCCourseV1 screen = course;
                if (screen.toastDialog != null && screen.toastDialog.isShowing()) {
                    screen.toastDialog.dismiss();
                    // dialogShowing is reset only when a visible toast was actually dismissed.
                    screen.dialogShowing = false;
                }
                break;
            }
        }
    }
}
