/*
 * Routes clicks from the VCMultiQuiz dialogs to one of four steps, chosen by the mode fixed at
 * construction. Each step first dismisses the dialog its button belongs to. Mode 0 then hands
 * control to runDefaultBack, and mode 1 clears dialogShowing so the screen takes input again. Mode
 * 3 goes on through the same DelayedAction step 2 that advances the quiz, and any other mode does
 * nothing.
 */
package course;

import android.view.View;

import com.dalvivel.dalvivel.VCMultiQuiz;

/**
 * Dialog buttons of VCMultiQuiz: 0 back menu "menu" (leaves the quiz), 1 back menu "dismiss",
 * 2 instruction "dismiss", 3 explanation "next".
 */
public final class ActionClickListener implements View.OnClickListener {
    public final VCMultiQuiz activity;
    public final int mode;

    public ActionClickListener(VCMultiQuiz activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.backDialog.dismiss();
                VCMultiQuiz.runDefaultBack(activity);
                break;
            case 1:
                activity.backDialog.dismiss();
                activity.dialogShowing = false;
                break;
            case 2:
                activity.instructionDialog.dismiss();
                break;
            case 3:
                activity.answerDialog.dismiss();
                // The same step as when answers are hidden: next question, or the end.
                new DelayedAction(activity, 2).run();
                break;
            default:
                break;
        }
    }
}
