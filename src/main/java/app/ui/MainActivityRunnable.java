/*
 * Runnable carrying one deferred action for VCMainActivity: 0 calls refresh, and any other value
 * shows the activity's dialog.
 */
package app.ui;

import com.dalvivel.dalvivel.VCMainActivity;

public final class MainActivityRunnable implements Runnable {
    public final int action;
    public final VCMainActivity activity;

    public MainActivityRunnable(VCMainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    public final void run() {
        int action = this.action;
        VCMainActivity mainActivity = this.activity;
        switch (action) {
            case 0:
                mainActivity.refresh();
                return;
            default:
                // Showing a dialog once the activity is finishing can fail for lack of a valid
                // window, so the show is skipped then.
                if(!mainActivity.isFinishing()){
                    mainActivity.dialog.show();
                    if(mainActivity.dialog.getWindow() != null) {
                        // The transparent color removes the window's default background behind the
                        // dialog content.
                        mainActivity.dialog.getWindow().setBackgroundDrawableResource(
                                android.R.color.transparent);
                    }
                }

        }
    }
}
