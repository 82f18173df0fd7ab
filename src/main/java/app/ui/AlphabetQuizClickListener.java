/*
 * Selector 0 works with any Activity. Selectors 1 and up cast the screen to VCAlphabetQuiz, so
 * they must only be attached on that screen, and the default branch also needs the clicked view to
 * be a Button.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.dalvivel.dalvivel.VCAlphabetQuiz;

/**
 * Buttons of VCAlphabetQuizMenu and VCAlphabetQuiz. 0: back (either screen); 1: play the quiz
 * letter's sound; 2: an answer button, checked by its text.
 */
public final class AlphabetQuizClickListener implements View.OnClickListener {
    public final Activity screen;
    public final int selector;

    public AlphabetQuizClickListener(Activity screen, int selector) {
        this.screen = screen;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 0:
                screen.onBackPressed();
                break;
            case 1: {
                VCAlphabetQuiz quiz = (VCAlphabetQuiz) screen;
                // SoundPool sample ids are non-zero, so 0 means no sound has been set yet; play
                // uses full volume on both channels, no loop and normal rate.
                if (quiz.soundPool != null && quiz.soundId != 0) {
                    quiz.soundPool.play(quiz.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
                break;
            }
            default:
                ((VCAlphabetQuiz) screen).checkAnswer(((Button) v).getText().toString());
                break;
        }
    }
}
