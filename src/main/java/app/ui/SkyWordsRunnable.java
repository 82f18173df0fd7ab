/*
 * Runnable carrying one deferred step for VCSkyWords, picked by action: 0 refreshes; 1 sets
 * timeUp; 2 runs back navigation; 3 resets the tiles and rebuilds the words; 4 closes an open
 * dialog. Any other value opens VCAnswersV3 with the round's results and finishes the game. Each
 * branch works directly on the activity's public fields.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.dalvivel.dalvivel.VCAnswersV3;
import com.dalvivel.dalvivel.VCSkyWords;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class SkyWordsRunnable implements Runnable {
    public final int action;
    public final VCSkyWords activity;

    public SkyWordsRunnable(VCSkyWords skyWords, int action) {
        this.action = action;
        this.activity = skyWords;
    }

    public final void run() {


        switch (this.action) {
            case 0:
                VCSkyWords.refresh(this.activity);
                return;
            case 1:
                this.activity.timeUp = true;
                return;
            case 2:
                this.activity.onBackPressed();
                return;
            case 3: {
                VCSkyWords words = this.activity;
                ImageView[] tiles = words.tiles;
                // Assumes tiles has at least four entries; each is reset to a_temp and hidden
                // before prepareWords and refresh run.
                for (int i = 0; i < 4; i++) {
                    tiles[i].setBackgroundResource(R.drawable.a_temp);
                    tiles[i].setVisibility(View.INVISIBLE);
                }
                int wordType = words.wordType;
                // Only certain answerIndex values change variant. With wordType 4, index 2 gives 1
                // and index 5 gives 2; with wordType 2, index 2 gives 1 and index 8 gives 2. Any
                // other case keeps the current variant.
                if (wordType == 4) {
                    int answerIndex = words.answerIndex;
                    if (answerIndex == 2) {
                        words.variant = 1;
                    } else if (answerIndex == 5) {
                        words.variant = 2;
                    }
                } else if (wordType == 2) {
                    int answerIndex = words.answerIndex;
                    if (answerIndex == 2) {
                        words.variant = 1;
                    } else if (answerIndex == 8) {
                        words.variant = 2;
                    }
                }
                words.prepareWords();
                VCSkyWords.refresh(words);
                return;
            }
            case 4: {
                VCSkyWords words = this.activity;
                // Does nothing when the dialog is null or already hidden; dialogOpen is cleared
                // only when a dismiss actually happens.
                if (words.dialog != null && words.dialog.isShowing()) {
                    words.dialog.dismiss();
                    words.dialogOpen = false;
                    return;
                }
                return;
            }
            default: {
                VCSkyWords words = this.activity;
                Intent intent = new Intent(words, VCAnswersV3.class);
                // Extra keys come from string resources, so a reader must look them up through the
                // same resources.
                intent.putExtra(words.getString(R.string.all_answers), words.answers);
                intent.putExtra(words.getString(R.string.all_corrects), words.corrects);
                intent.putExtra(words.getString(R.string.all_questions), words.questions);
                intent.putExtra(words.getString(R.string.grand_total), words.grandTotal);
                intent.putExtra(words.getString(R.string.levelno), words.levelNo);
                intent.putExtra(words.getString(R.string.score), words.score);
                intent.putExtra(words.getString(R.string.setname), words.setName);
                intent.putExtra(words.getString(R.string.wordtype), words.wordType);
                words.startActivity(intent);
                // Below API 34, the slide is set with overridePendingTransition right after
                // startActivity; from API 34 on, no transition is set here.
                if (Build.VERSION.SDK_INT < 34) {
                    words.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                words.finish();
                return;
            }
        }
    }
}
