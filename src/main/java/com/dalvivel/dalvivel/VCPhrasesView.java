/*
 * Shows a phrases page through XGrammarPlain.showPlain, passing the GRAMMAR_TITLE extra sent by
 * the menu row. The back icon goes through onBackPressed, so both the icon and the system back key
 * finish the screen with the same slide.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import app.ui.ActivityTransitions;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

/** Phrases screen with no content of its own in this code: the title it is opened with and back. */
public class VCPhrasesView extends Activity {
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is read from the launching intent; without the extra, showPlain receives null.
        titleView = XGrammarPlain.showPlain(this, getIntent().getStringExtra("GRAMMAR_TITLE"));
        findViewById(R.id.iGoBack).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateForwardPhrasesView(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            ActivityTransitions.animateBackPhrasesView(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
