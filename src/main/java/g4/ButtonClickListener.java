/*
 * Handles the VCEasyCourse dialog buttons, with the step chosen by the selector fixed at
 * construction; each step dismisses its own dialog first. Selector 2 then hands off to goBack, 3
 * clears dialogShowing so the screen takes input again, and 4 leaves through onBackPressed. Other
 * values do nothing.
 */
package g4;

import android.view.View;

import com.dalvivel.dalvivel.VCEasyCourse;

/**
 * Dialog buttons of VCEasyCourse: 1 closes the instruction, 2 leaves from the back menu, 3 closes
 * the back menu, 4 leaves from the result dialog.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final VCEasyCourse course;
    public final int selector;

    public ButtonClickListener(VCEasyCourse course, int selector) {
        this.course = course;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 1:
                course.instructionDialog.dismiss();
                break;
            case 2:
                course.backMenuDialog.dismiss();
                VCEasyCourse.goBack(course);
                break;
            case 3:
                course.backMenuDialog.dismiss();
                course.dialogShowing = false;
                break;
            case 4:
                // The score is stored, so back leaves the screen.
                course.optionDialog.dismiss();
                course.onBackPressed();
                break;
            default:
                break;
        }
    }
}
