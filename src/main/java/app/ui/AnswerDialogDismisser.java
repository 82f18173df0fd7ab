/*
 * A Runnable, posted to run later, that calls show on the answers screen's answerDialog; run does
 * the same thing whatever the selector.
 */
package app.ui;

import com.dalvivel.dalvivel.VCAnswersV3;

/** Delayed step of VCAnswersV3's answer dialog (selector 0): shows it. */
public final class AnswerDialogDismisser implements Runnable {
    public final VCAnswersV3 answers;
    public final int selector;

    public AnswerDialogDismisser(VCAnswersV3 answers, int selector) {
        this.answers = answers;
        this.selector = selector;
    }

    @Override
    public void run() {
        // answerDialog must already be built when this runs.
        answers.answerDialog.show();
    }
}
