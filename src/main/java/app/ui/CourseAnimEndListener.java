/*
 * Each listener instance is bound to one view through its selector. The field is read when the
 * animation ends, not at construction, so the view that the screen holds at that moment is the one
 * hidden. Only onAnimationEnd acts; start, cancel and repeat do nothing.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;

import com.dalvivel.dalvivel.VCCourseV1;

/**
 * End listener of VCCourseV1's fade-outs: when the fade ends, the faded view is set GONE.
 * 0-9 the phase 2 views (pictures, marks, listen button, word), 10-14 the phase 3 views (picture,
 * listen button, choices), 15-18 the intro overlay (layout, image, text, dismiss button).
 */
public class CourseAnimEndListener implements Animator.AnimatorListener {
    public final VCCourseV1 screen;
    public final int selector;

    public CourseAnimEndListener(VCCourseV1 screen, int selector) {
        this.screen = screen;
        this.selector = selector;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view;
        switch (selector) {
            case 0: view = screen.pic2A; break;
            case 1: view = screen.pic2B; break;
            case 2: view = screen.pic2C; break;
            case 3: view = screen.pic2D; break;
            case 4: view = screen.ans2A; break;
            case 5: view = screen.ans2B; break;
            case 6: view = screen.ans2C; break;
            case 7: view = screen.ans2D; break;
            case 8: view = screen.listen2; break;
            case 9: view = screen.text2; break;
            case 10: view = screen.pic3; break;
            case 11: view = screen.listen3; break;
            case 12: view = screen.choice3A; break;
            case 13: view = screen.choice3B; break;
            case 14: view = screen.choice3C; break;
            case 15: view = screen.instLayout; break;
            case 16: view = screen.instImage; break;
            case 17: view = screen.instText; break;
            // Any selector above 17, or below 0, ends up here and hides instDismiss.
            default: view = screen.instDismiss; break;
        }
        // GONE drops the faded view from the layout, so it takes no space and gets no touches. A
        // cancelled Animator still calls onAnimationEnd, so a cancel also ends in GONE.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
