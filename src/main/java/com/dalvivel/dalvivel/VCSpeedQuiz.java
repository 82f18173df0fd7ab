/*
 * Opens a plain page titled with the speed quiz menu string and wires the back icon to normal back
 * navigation. Entering and leaving use slide transitions: on API 34 and up both go through helper
 * classes, while below 34 only leaving sets one, and it is set right after the activity starts
 * finishing.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import app.ui.ActivityTransitions;
import app.ui.TransitionHelper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

/** Speed quiz screen with no content of its own in this code: its title and back. */
public class VCSpeedQuiz extends Activity {
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = XGrammarPlain.showPlain(this, getString(R.string.menu_speedquiz));
        findViewById(R.id.iGoBack).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardSpeedQuiz(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackSpeedQuiz(this);
        } else {
            // Must follow super.onBackPressed(), which starts finishing the activity, so the slide
            // replaces the default exit animation.
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
