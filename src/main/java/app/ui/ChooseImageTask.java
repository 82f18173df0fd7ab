/*
 * Runs one step of the image-choice quiz, chosen by the action code given at construction. The
 * steps open the answers screen with the round's results, advance the round, show the answer
 * dialog, play the right or wrong sound, or dismiss a showing toast dialog. Every step reads or
 * changes fields of the shared VCChooseImage screen.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;

import com.dalvivel.dalvivel.VCAnswersV3;
import com.dalvivel.dalvivel.VCChooseImage;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class ChooseImageTask implements Runnable {

    public final VCChooseImage activity;
    public final int action;

    public ChooseImageTask(VCChooseImage activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                final VCChooseImage screen = activity;
                Intent intent = new Intent(screen, VCAnswersV3.class);
                // Extras are keyed by string resources, so the answers screen must read them back
                // with the same resource keys.
                intent.putExtra(screen.getString(R.string.all_answers), screen.answerTexts);
                intent.putExtra(screen.getString(R.string.all_corrects), screen.answerSubtexts);
                intent.putExtra(screen.getString(R.string.all_questions), screen.answerWords);
                intent.putExtra(screen.getString(R.string.grand_total), screen.grandTotal);
                intent.putExtra(screen.getString(R.string.levelno), screen.levelNo);
                intent.putExtra(screen.getString(R.string.score), screen.score);
                intent.putExtra(screen.getString(R.string.setname), screen.setName);
                intent.putExtra(screen.getString(R.string.wordtype), screen.wordType);
                intent.putExtra(screen.getString(R.string.set_no), screen.setNo);
                screen.startActivity(intent);
                // The slide transition is applied only below API level 34; newer versions use the
                // system's default transition.
                if (Build.VERSION.SDK_INT < 34) {
                    screen.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                // finish removes the quiz from the back stack, so Back from the answers screen
                // does not return to the finished quiz.
                screen.finish();
                break;
            }
            case 1: {
                final VCChooseImage screen = activity;
                VCChooseImage.advanceRound(screen);
                break;
            }
            case 2: {
                final VCChooseImage screen = activity;
                screen.imageAnswerDialog.show();
                break;
            }
            case 3: {
                final VCChooseImage screen = activity;
                // Nothing plays until sound is ready and the pool exists, and a sound id of 0 is
                // skipped. play uses full left and right volume, priority 0, no loop and normal
                // rate.
                if (screen.soundReady && screen.soundPool != null) {
                    if (screen.lastAnswerCorrect) {
                        if (screen.correctSoundId != 0) {
                            screen.soundPool.play(screen.correctSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    } else {
                        if (screen.wrongSoundId != 0) {
                            screen.soundPool.play(screen.wrongSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        }
                    }
                }
                break;
            }
            default: {
                final VCChooseImage screen = activity;
                // dialogShowing is cleared only when a dialog was actually dismissed, so a toast
                // that is already closed leaves the flag unchanged.
                if (screen.toastDialog != null && screen.toastDialog.isShowing()) {
                    screen.toastDialog.dismiss();
                    screen.dialogShowing = false;
                }
                break;
            }
        }
    }
}
