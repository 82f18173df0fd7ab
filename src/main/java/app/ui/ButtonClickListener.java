/*
 * Dispatches VCChooseImage's dialog button clicks by the selector fixed at construction. Every
 * case reads the activity's public dialog or view fields, which must be set before the click.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import com.dalvivel.dalvivel.VCChooseImage;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * VCChooseImage's dialog buttons. 1 leaves through the back menu, 2 closes the back menu, 3 closes
 * the answer dialog and goes to the next round, 4 closes the instruction dialog, 5 hides the
 * instruction bubble.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final VCChooseImage activity;
    public final int selector;

    public ButtonClickListener(VCChooseImage activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1:
                activity.backMenuDialog.dismiss();
                // From API 34 the back animation is set before leaving; below it
                // overridePendingTransition runs after the back call. Each platform gets exactly
                // one transition.
                if (Build.VERSION.SDK_INT >= 34) {
                    TransitionHelper.animateBackChooseImage(activity);
                }
                VCChooseImage.callSuperBackPressed(activity);
                if (Build.VERSION.SDK_INT < 34) {
                    activity.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                }
                break;
            case 2:
                activity.backMenuDialog.dismiss();
                // Only this case clears dialogShowing; the other cases leave it as it is.
                activity.dialogShowing = false;
                break;
            case 3:
                // The dialog is closed before advanceRound, so the next round starts with the
                // answer dialog gone.
                activity.imageAnswerDialog.dismiss();
                VCChooseImage.advanceRound(activity);
                break;
            case 4:
                activity.instructionDialog.dismiss();
                break;
            default:
                // INVISIBLE rather than GONE keeps the bubble's space in the layout.
                activity.instructionBubble.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
