/*
 * Handles the buttons of the XQuizGrammarPVerbs exit and continue dialogs, with mode choosing the
 * action. Mode 0 just closes the exit dialog, mode 1 closes the continue dialog and resumes the
 * quiz, and any other value closes the exit dialog and leaves the quiz.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import com.dalvivel.dalvivel.XQuizGrammarPVerbs;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class QuizDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final XQuizGrammarPVerbs quiz;

    public QuizDialogClickListener(XQuizGrammarPVerbs quiz, int mode) {
        this.mode = mode;
        this.quiz = quiz;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.quiz.exitDialog.dismiss();
                break;
            case 1:
                quiz.continueDialog.dismiss();
                XQuizGrammarPVerbs.continueQuiz(quiz);
                break;
            default:
                quiz.exitDialog.dismiss();
                XQuizGrammarPVerbs.exitQuiz(quiz);
                // From API 34 the back animation goes through TransitionHelper; older versions set
                // the slide pair with overridePendingTransition.
                if (Build.VERSION.SDK_INT >= 34) {
                    TransitionHelper.animateBackGrammarPVerbs(quiz);
                } else {
                    quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                }
                break;
        }
    }
}
