/*
 * Holds one static step for VCGrammarQuiz's back navigation on API 34 and later, where
 * overrideActivityTransition takes over from overridePendingTransition.
 */
package app.ui;

import android.app.Activity;

import com.dalvivel.dalvivel.VCGrammarQuiz;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

/** API 34 back slide of VCGrammarQuiz, in the style of TransitionHelper (close, left-in, right-out). */
public abstract class ActivityHelper {
    public static void slideOutBack(VCGrammarQuiz activity) {
        // The trailing 0 is the background colour argument.
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }
}
