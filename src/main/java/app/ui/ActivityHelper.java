package app.ui;

import com.dalvivel.dalvivel.VCGrammarQuiz;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

/** API 34 back slide of VCGrammarQuiz, in the style of TransitionHelper (type 1, left-in, right-out). */
public abstract class ActivityHelper {
    public static void slideOutBack(VCGrammarQuiz activity) {
        activity.overrideActivityTransition(1, R.anim.slidein_left, R.anim.slideout_right, 0);
    }
}
