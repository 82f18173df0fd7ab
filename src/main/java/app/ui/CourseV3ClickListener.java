/*
 * Maps the selector fixed at construction to a click action on VCCourseV3's dialogs or hint
 * bubble. A value with no case makes the click do nothing.
 */
package app.ui;

import android.view.View;

import com.dalvivel.dalvivel.VCCourseV3;

/**
 * Dialog and bubble buttons of VCCourseV3. 0 closes the instruction dialog, 1 hides the hint
 * bubble, 3 leaves from the back menu, 4 closes the back menu, 5 and 6 close the answer dialog and
 * go on.
 */
public final class CourseV3ClickListener implements View.OnClickListener {
    public final VCCourseV3 activity;
    public final int selector;

    public CourseV3ClickListener(VCCourseV3 activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        VCCourseV3 screen = activity;
        switch (selector) {
            case 0:
                screen.instructionDialog.dismiss();
                break;
            case 1:
                // INVISIBLE keeps the bubble's space in the layout.
                screen.instructionLayout1.setVisibility(View.INVISIBLE);
                break;
            case 3:
                screen.backDialog.dismiss();
                VCCourseV3.exitCourse(screen);
                break;
            case 4:
                screen.backDialog.dismiss();
                // Cancelling the back menu clears toastShown, the same flag that CourseRunnable's
                // case 0 clears when it closes the toast.
                screen.toastShown = false;
                break;
            case 5:
            case 6:
                // The dialog closes first, then advanceStep runs, the same step that
                // CourseRunnable's cases 2 and 3 take after a delay.
                screen.answerDialog.dismiss();
                VCCourseV3.advanceStep(screen);
                break;
        }
    }
}
