/*
 * Builds a title-only screen for this activity and, through showPlain, for the other plain quiz
 * screens. showPlain sets the layout and picks dark or light colours from a stored preference.
 * Here the title comes from the GRAMMAR_TITLE extra, and the back icon gets a SwitchClickListener
 * with selector 4. The back key and the API 34 check choose the slide transition.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import actionbar.SwitchClickListener;
import app.ui.TransitionHelper;

import com.silvermoonapps.learnenglishlanguageculturelite.R;

/** Grammar screen with no content of its own in this code: the title it is opened with and back. */
public class XGrammarPlain extends Activity {
    public ImageView backButton;
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = showPlain(this, getIntent().getStringExtra("GRAMMAR_TITLE"));
        backButton = (ImageView) findViewById(R.id.iGoBack);
        backButton.setOnClickListener(new SwitchClickListener(4, this));
    }

    /**
     * Shows the plain screen of a screen with no content of its own: layout z_grammar_plain in the
     * dark-mode colours, with the title. Returns the title view.
     */
    static TextView showPlain(Activity activity, CharSequence title) {
        // The no-title feature is requested before setContentView, as Android requires for window
        // features.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.setContentView(R.layout.z_grammar_plain);
        // Reads the flag stored under the dark_mode string in prefs_string; when it was never
        // saved, the light colours are used.
        boolean darkMode = activity.getSharedPreferences("prefs_string", MODE_PRIVATE).getBoolean(activity.getString(R.string.dark_mode), false);
        activity.findViewById(R.id.rLayout).setBackgroundColor(activity.getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
        TextView titleView = (TextView) activity.findViewById(R.id.tTitle);
        titleView.setTextColor(activity.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60));
        titleView.setText(title);
        // Returned so the calling activity keeps its own handle on the title view.
        return titleView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateForwardGrammarPlain(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.animateBackGrammarPlain(this);
        } else {
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }
}
