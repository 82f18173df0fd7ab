/*
 * Runs one step of the grammar quiz activity, chosen by action. 0 shows the start dialog and 1 the
 * notice dialog. 2 hands the results to the VCAnswersGrammar screen and finishes the quiz. Any
 * other value closes the input dialog if it is open.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;

import com.dalvivel.dalvivel.VCAnswersGrammar;
import com.dalvivel.dalvivel.VCGrammarQuiz;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

// UI tasks of the grammar quiz screen, selected by action
public final class GrammarQuizTask implements Runnable {
    public final int action;
    public final VCGrammarQuiz quiz;


    public GrammarQuizTask(VCGrammarQuiz quiz, int action) {
        this.action = action;
        this.quiz = quiz;
    }


    @Override
    public final void run() {
        switch (action) {
            case 0:
                VCGrammarQuiz.showStartDialog(quiz);
                break;

            case 1:
                quiz.noticeDialog.show();
                break;

            case 2:
                VCGrammarQuiz screen = quiz;

                // Show VCAnswersGrammar activity
                Intent intent = new Intent(screen, VCAnswersGrammar.class);
                // Most extra keys come from string resources, so the answers screen must read them
                // with the same strings; GRAMMAR_TYPE is a literal key.
                intent.putExtra(screen.getString(R.string.score), screen.score);
                intent.putExtra(screen.getString(R.string.all_questions), screen.allQuestions);
                intent.putExtra(screen.getString(R.string.all_corrects), screen.allCorrects);
                intent.putExtra(screen.getString(R.string.all_answers), screen.allAnswers);
                intent.putExtra(screen.resultKey, screen.result);
                intent.putExtra("GRAMMAR_TYPE", "course_phrases");
                intent.putExtra(screen.getString(R.string.key_qt), "quiz1");
                intent.putExtra(screen.getString(R.string.filename), "no_file");
                intent.putExtra(screen.getString(R.string.setname), "no_setname");
                screen.startActivity(intent);
                // Below API 34 the slide transition is overridden here; from 34 on this branch
                // sets no transition.
                if (Build.VERSION.SDK_INT < 34) {
                    // Animate changing activity
                    screen.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }

                // Finishing removes the quiz from the back stack, so going back from the answers
                // screen does not return to it.
                screen.finish();
                break;

            default:
                VCGrammarQuiz grammarQuiz = quiz;
                // Dismisses only a dialog that exists and is showing.
                if (grammarQuiz.inputDialog != null && grammarQuiz.inputDialog.isShowing()) {
                    grammarQuiz.inputDialog.dismiss();
                }
                break;
        }
    }

}
