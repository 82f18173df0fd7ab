/*
 * Handles clicks on the privacy screen: mode 0 goes back, and any other mode opens the privacy
 * policy link from string resources with a view intent.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.dalvivel.VCPrivacy;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class PrivacyClickListener implements View.OnClickListener {
    /**
     * 0 for the back button; every other value opens the link.
     */
    public final int mode;
    public final VCPrivacy activity;


    public PrivacyClickListener(VCPrivacy activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        if (mode == 0) { // Back button
            activity.onBackPressed();

        } else { // Link
            Uri url = Uri.parse(activity.getString(R.string.privacy_policy_url));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
        }
    }

}
