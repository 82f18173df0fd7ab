/*
 * Maps clicks on the VCCourseV1 dialogs and sound bubble to a step chosen by the selector given at
 * construction. Each step closes its view first, then either continues the lesson through the
 * screen's static helpers or schedules the current item. Any selector other than 0, 1 and 3 falls
 * to the default branch.
 */
package g4;

import android.view.View;

import com.dalvivel.dalvivel.VCCourseV1;

/**
 * Click listener of VCCourseV1's dialogs and bubble: 0 closes the feedback dialog and goes on,
 * 1 closes the sound bubble and schedules the item's sound, 3 leaves the lesson from the back
 * menu, 4 closes the back menu.
 */
public final class ClickAction implements View.OnClickListener {
    public final VCCourseV1 screen;
    public final int selector;

    public ClickAction(VCCourseV1 screen, int selector) {
        this.screen = screen;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 0:
                screen.feedbackDialog.dismiss();
                VCCourseV1.advanceIfDone(screen);
                break;
            case 1:
                // The item was loaded while the bubble showed, without its delayed sound.
                screen.inst2Layout.setVisibility(View.INVISIBLE);
                screen.scheduleNextItem();
                break;
            case 3:
                screen.backDialog.dismiss();
                VCCourseV1.superBackPressed(screen);
                break;
            default:
                // Clearing dialogShowing after closing the back menu lets the screen accept input
                // again.
                screen.backDialog.dismiss();
                screen.dialogShowing = false;
                break;
        }
    }
}
