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
        // 0 shows the start dialog, 1 the notice and 2 the results screen. Any other action
        // dismisses the input dialog.
        switch (action) {
            case 0:
                VCGrammarQuiz.showStartDialog(quiz);
                break;

            case 1:
                quiz.noticeDialog.show();
                break;

            case 2:
                VCGrammarQuiz m = quiz;

                // Show VCAnswersGrammar activity
                Intent intent = new Intent(m, VCAnswersGrammar.class);
                // Extra keys come from string resources, so the receiving activity must read them
                // with the same keys.
                intent.putExtra(m.getString(R.string.score), m.score);
                intent.putExtra(m.getString(R.string.all_questions), m.allQuestions);
                intent.putExtra(m.getString(R.string.all_corrects), m.allCorrects);
                intent.putExtra(m.getString(R.string.all_answers), m.allAnswers);
                intent.putExtra(m.resultKey, m.result);
                intent.putExtra("GRAMMAR_TYPE", "course_phrases");
                intent.putExtra(m.getString(R.string.key_qt), "quiz1");
                intent.putExtra(m.getString(R.string.filename), "no_file");
                intent.putExtra(m.getString(R.string.setname), "no_setname");
                m.startActivity(intent);
                // overridePendingTransition is deprecated from API 34, so only older versions call
                // it.
                if (Build.VERSION.SDK_INT < 34) {
                    // Animate changing activity
                    m.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }

                // finish takes the quiz off the back stack, so back from the results does not
                // return to it.
                m.finish();
                break;

            default:
                VCGrammarQuiz kb = quiz;
                // The dialog is dismissed only if it exists and is showing.
                if (kb.inputDialog != null && kb.inputDialog.isShowing()) {
                    kb.inputDialog.dismiss();
                }
                break;
        }
    }

}
