/*
 * Privacy screen: both clickable views share PrivacyClickListener, which tells them apart by the
 * number it is given, 0 for the back icon and 1 for the policy link. The system back key plays the
 * same left-to-right slide as the other screens.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

import app.ui.ActivityTransitions;
import app.ui.PrivacyClickListener;

/** A link to the privacy policy. */
public class VCPrivacy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vc_privacy);
        // The back icon does not call onBackPressed here; its listener decides what happens.
        findViewById(R.id.iGoBack).setOnClickListener(new PrivacyClickListener(this, 0));
        findViewById(R.id.tPolicyLink).setOnClickListener(new PrivacyClickListener(this, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardPrivacy(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackPrivacy(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
