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
        VCSkyWords cls = words;

        // Action 1 closes the list dialog. 0 closes the info dialog, and anything else closes it
        // and exits the game.
        if (action == 1) {
            cls.listDialog.dismiss();

            new Handler().postDelayed(new SkyWordsRunnable(cls, 0), cls.closeDelay);

            // The second task runs 300 ms after the first, e.g. a closeDelay of 500 gives 500 and
            // 800 ms.
            new Handler().postDelayed(new SkyWordsRunnable(cls, 1), cls.closeDelay + 300);

        } else if (action == 0) {
            cls.infoDialog.dismiss();
            cls.infoDialogShown = false;

        } else {
            cls.infoDialog.dismiss();
            cls.infoDialogShown = false;

            VCSkyWords.exitGame(cls);
            // API 34 and up use ActivityTransitions.animateBackSkyWords, and older versions use the pending
            // transition.
            if (Build.VERSION.SDK_INT >= 34) {
                ActivityTransitions.animateBackSkyWords(cls);
            } else {
                cls.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
            }
        }
    }

}
