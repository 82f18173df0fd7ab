/*
 * Runs one deferred navigation step for an XQuizGrammarPVerbs quiz, picked by mode: resume the
 * quiz, show the continue dialog, open the VCAnswersGrammar results screen, or close a progress
 * dialog that is showing.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;

import com.dalvivel.dalvivel.VCAnswersGrammar;
import com.dalvivel.dalvivel.XQuizGrammarPVerbs;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class QuizNavigationTask implements Runnable {
    public final int mode;
    public final XQuizGrammarPVerbs quiz;

    public QuizNavigationTask(XQuizGrammarPVerbs quiz, int mode) {
        this.mode = mode;
        this.quiz = quiz;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        XQuizGrammarPVerbs quiz = this.quiz;
        switch (mode) {
            case 0:
                XQuizGrammarPVerbs.continueQuiz(quiz);
                break;
            case 1:
                quiz.continueDialog.show();
                break;
            case 2:
                // The results screen gets the quiz's questions, correct answers, given answers,
                // score and grammar type, plus the quiz's own extra key and value and fixed values
                // for key_qt, filename and setname. Most keys come from string resources, but
                // GRAMMAR_TYPE is a literal.
                Intent intent = new Intent(quiz, VCAnswersGrammar.class);
                intent.putExtra(quiz.getString(R.string.all_questions), quiz.allQuestions);
                intent.putExtra(quiz.getString(R.string.all_corrects), quiz.allCorrects);
                intent.putExtra(quiz.getString(R.string.all_answers), quiz.allAnswers);
                intent.putExtra(quiz.extraKey, quiz.extraValue);
                intent.putExtra(quiz.getString(R.string.score), quiz.score);
                intent.putExtra("GRAMMAR_TYPE", quiz.grammarType);
                intent.putExtra(quiz.getString(R.string.key_qt), "quiz1");
                intent.putExtra(quiz.getString(R.string.filename), "no_file_ex");
                intent.putExtra(quiz.getString(R.string.setname), "no_setname");
                quiz.startActivity(intent);
                // Below API 34 the forward slide is set right after startActivity. finish then
                // removes the quiz, so Back does not return to it.
                if (Build.VERSION.SDK_INT < 34) {
                    quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                quiz.finish();
                break;
            default:
                Dialog dialog = quiz.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    quiz.progressDialog.dismiss();
                    break;
                }
                break;
        }
    }
}
