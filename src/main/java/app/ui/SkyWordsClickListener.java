/*
 * Handles the sky words game's dialog buttons. Action 1 closes the list dialog and schedules two
 * SkyWordsRunnable steps, 0 closes the info dialog, and any other value closes it and exits the
 * game with a back transition.
 */
package app.ui;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.dalvivel.dalvivel.VCSkyWords;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class SkyWordsClickListener implements View.OnClickListener {
    public final int action;
    public final VCSkyWords words;


    public SkyWordsClickListener(VCSkyWords words, int action) {
        this.action = action;
        this.words = words;
    }


    @Override
    public final void onClick(View v) {
        VCSkyWords game = words;

        if (action == 1) {
            game.listDialog.dismiss();

            new Handler().postDelayed(new SkyWordsRunnable(game, 0), game.closeDelay);

            // Runs 300 ms after step 0, e.g. with closeDelay 200 the steps run at 200 and 500 ms.
            new Handler().postDelayed(new SkyWordsRunnable(game, 1), game.closeDelay + 300);

        } else if (action == 0) {
            game.infoDialog.dismiss();
            // Cleared together with the dismiss in both info-dialog branches.
            game.infoDialogShown = false;

        } else {
            game.infoDialog.dismiss();
            game.infoDialogShown = false;

            VCSkyWords.exitGame(game);
            // API 34 and up use ActivityTransitions.animateBackSkyWords, and older versions use the pending
            // transition.
            if (Build.VERSION.SDK_INT >= 34) {
                ActivityTransitions.animateBackSkyWords(game);
            } else {
                game.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
            }
        }
    }

}
