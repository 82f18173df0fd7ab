/*
 * Hides one view of the alphabet quiz once an animation on it ends; the action code given at
 * construction chooses the view. Setting GONE only after the animation lets the animation play out
 * visibly and then removes the view from layout, so it takes no space. Android also calls
 * onAnimationEnd when an animation is cancelled, so the view is hidden in that case too.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.dalvivel.VCAlphabetQuiz;

public final class AlphabetQuizAnimEndListener extends AnimatorListenerAdapter {

    public final VCAlphabetQuiz quiz;
    public final int action;

    public AlphabetQuizAnimEndListener(VCAlphabetQuiz quiz, int action) {
        this.action = action;
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Codes 0 to 11 each name a different view: header, footer, letter text and image, two
        // choices, result icon, and five options.
        switch (action) {
            case 0: {
                quiz.headerPanel.setVisibility(View.GONE);
                break;
            }
            case 1: {
                quiz.footerPanel.setVisibility(View.GONE);
                break;
            }
            case 2: {
                quiz.letterText.setVisibility(View.GONE);
                break;
            }
            case 3: {
                quiz.letterImage.setVisibility(View.GONE);
                break;
            }
            case 4: {
                quiz.firstChoice.setVisibility(View.GONE);
                break;
            }
            case 5: {
                quiz.secondChoice.setVisibility(View.GONE);
                break;
            }
            case 6: {
                quiz.resultIcon.setVisibility(View.GONE);
                break;
            }
            case 7: {
                quiz.optionTop.setVisibility(View.GONE);
                break;
            }
            case 8: {
                quiz.optionUpper.setVisibility(View.GONE);
                break;
            }
            case 9: {
                quiz.optionMiddle.setVisibility(View.GONE);
                break;
            }
            case 10: {
                quiz.optionLower.setVisibility(View.GONE);
                break;
            }
            case 11: {
                quiz.optionBottom.setVisibility(View.GONE);
                break;
            }
            // Code 12, and any code above 12 through the default, hide the same two choice views
            // as codes 4 and 5.
            case 12: {
                quiz.firstChoice.setVisibility(View.GONE);
                break;
            }
            default: {
                quiz.secondChoice.setVisibility(View.GONE);
                break;
            }
        }
    }
}
