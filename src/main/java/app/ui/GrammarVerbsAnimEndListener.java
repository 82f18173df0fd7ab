/*
 * Hides one of four verb-quiz views once an animation on it ends: code 0 hides the overlay and
 * codes 1 to 3 the top, middle and bottom banners. Any code above 2 also hides the bottom banner.
 * GONE frees the view's layout space as well as hiding it.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.dalvivel.XQuizGrammarVerbs;

public final class GrammarVerbsAnimEndListener extends AnimatorListenerAdapter {

    public final XQuizGrammarVerbs quiz;
    public final int action;

    public GrammarVerbsAnimEndListener(XQuizGrammarVerbs quiz, int action) {
        this.action = action;
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (action) {
            case 0: {
                quiz.overlayView.setVisibility(View.GONE);
                break;
            }
            case 1: {
                quiz.topBanner.setVisibility(View.GONE);
                break;
            }
            case 2: {
                quiz.middleBanner.setVisibility(View.GONE);
                break;
            }
            default: {
                quiz.bottomBanner.setVisibility(View.GONE);
                break;
            }
        }
    }
}
