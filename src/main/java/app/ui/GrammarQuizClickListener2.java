/*
 * Click listener whose action picks the response: 0 dismisses instructionDialog and starts the
 * quiz; 1 dismisses dialog, finishes the quiz and slides back; any other value only dismisses
 * dialog.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import com.dalvivel.dalvivel.VCGrammarQuiz;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class GrammarQuizClickListener2 implements View.OnClickListener {
    public final int action;
    public final VCGrammarQuiz quiz;

    public GrammarQuizClickListener2(VCGrammarQuiz grammarQuiz, int action) {
        this.action = action;
        this.quiz = grammarQuiz;
    }

    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                VCGrammarQuiz grammarQuiz = this.quiz;
                grammarQuiz.instructionDialog.dismiss();
                VCGrammarQuiz.startQuiz(grammarQuiz);
                return;
            }
            case 1: {
                VCGrammarQuiz grammarQuiz = this.quiz;
                grammarQuiz.dialog.dismiss();
                VCGrammarQuiz.finishQuiz(grammarQuiz);
                // On API 34 and above, the back slide goes through ActivityHelper. Below that,
                // overridePendingTransition plays slidein_left and slideout_right.
                if (Build.VERSION.SDK_INT >= 34) {
                    ActivityHelper.slideOutBack(grammarQuiz);
                } else {
                    grammarQuiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                }

                return;
            }
            default:
                this.quiz.dialog.dismiss();
                return;
        }
    }
}
