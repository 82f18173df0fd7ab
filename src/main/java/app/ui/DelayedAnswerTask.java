/*
 * Runs one of two delayed actions on a VCAnswersV3 screen, picked by mode: mode 0 shows its popup
 * dialog, and any other mode plays a result sound from its sound pool.
 */
package app.ui;

import com.dalvivel.dalvivel.VCAnswersV3;

public final class DelayedAnswerTask implements Runnable {
    public final int mode;
    public final VCAnswersV3 answers;

    public DelayedAnswerTask(VCAnswersV3 answers, int mode) {
        this.mode = mode;
        this.answers = answers;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (!answers.isFinishing()) {
                    answers.popupDialog.show();
                }
                break;
            default:
                // Plays the high or low score sound unless muted
                if (!answers.muted && answers.soundPool != null) {
                    // Fifty is the cut-off and counts as high, so 50 plays the high sound and 49
                    // the low one. A zero sound id is skipped; play uses full volume on both
                    // channels, priority 0, no loop and normal rate.
                    if (answers.scorePercent >= 50) {
                        int highSound = answers.highScoreSoundId;
                        if (highSound != 0) {
                            answers.soundPool.play(highSound, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } else {
                        int lowSound = answers.lowScoreSoundId;
                        if (lowSound != 0) {
                            answers.soundPool.play(lowSound, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    }
                }
                break;
        }
    }
}
