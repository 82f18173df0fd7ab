/*
 * Runs one step of the verb grammar quiz, chosen by the task id given at construction. The steps
 * open the answers screen, dismiss a toast, move to the next step, fade a new question in, or show
 * the info dialog. Every step reads or changes the shared XQuizGrammarVerbs state. Ids 2 and 3 do
 * the same thing, and any id above 4 shows the info dialog.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.dalvivel.dalvivel.VCAnswersGrammar;
import com.dalvivel.dalvivel.XQuizGrammarVerbs;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class GrammarQuizNavTask implements Runnable {

    public final XQuizGrammarVerbs quiz;
    public final int taskId;

    public GrammarQuizNavTask(XQuizGrammarVerbs quiz, int taskId) {
        this.quiz = quiz;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0: {
                final XQuizGrammarVerbs screen = quiz;
                // File name and set name are fixed placeholder strings and the quiz type is
                // "quiz1". Only the three logs, the score, the grammar type and the screen's extra
                // entry vary between runs.
                Intent intent = new Intent(screen, VCAnswersGrammar.class);
                intent.putExtra(screen.getString(R.string.all_questions), screen.allQuestions);
                intent.putExtra(screen.getString(R.string.all_corrects), screen.allCorrects);
                intent.putExtra(screen.getString(R.string.all_answers), screen.allAnswers);
                intent.putExtra(screen.extraKey, screen.extraValue);
                intent.putExtra("GRAMMAR_TYPE", screen.grammarType);
                intent.putExtra(screen.getString(R.string.score), screen.score);
                intent.putExtra(screen.getString(R.string.key_qt), "quiz1");
                intent.putExtra(screen.getString(R.string.filename), "no_file");
                intent.putExtra(screen.getString(R.string.setname), "no_setname");
                screen.startActivity(intent);
                // Slide transition only below API level 34; finish then drops the quiz from the
                // back stack.
                if (Build.VERSION.SDK_INT < 34) {
                    screen.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                screen.finish();
                break;
            }
            case 1: {
                final XQuizGrammarVerbs screen = quiz;
                // Only a showing toast is dismissed, and unlike the other quiz screens no flag is
                // cleared here.
                if (screen.toastDialog != null && screen.toastDialog.isShowing()) {
                    screen.toastDialog.dismiss();
                }
                break;
            }
            case 2:
                XQuizGrammarVerbs.nextStep(quiz);
                break;
            case 3:
                XQuizGrammarVerbs.nextStep(quiz);
                break;
            case 4: {
                final XQuizGrammarVerbs screen = quiz;
                // Capture current button references
                Button[] freshButtons = screen.answerButtons;
                // Show question views
                screen.questionView.setAlpha(0f);
                screen.questionLabel.setAlpha(0f);
                screen.questionPanel.setAlpha(0f);
                screen.questionView.setVisibility(View.VISIBLE);
                screen.questionLabel.setVisibility(View.VISIBLE);
                screen.questionPanel.setVisibility(View.VISIBLE);
                screen.questionView.animate().alpha(1f).setDuration(screen.fadeDuration).setListener(null);
                screen.questionLabel.animate().alpha(1f).setDuration(screen.fadeDuration).setListener(null);
                screen.questionPanel.animate().alpha(1f).setDuration(screen.fadeDuration).setListener(null);
                // Show answer buttons
                for (int index = 0; index < screen.answerOptions.length; index++) {
                    freshButtons[index].setAlpha(0f);
                    freshButtons[index].setVisibility(View.VISIBLE);
                    freshButtons[index].animate().alpha(1f).setDuration(screen.fadeDuration).setListener(null);
                }
                // onQuestionShown is called as soon as the fades start, not when they end.
                screen.onQuestionShown();
                break;
            }
            default:
                // Any task id above 4 lands here; infoDialog must already be built.
                quiz.infoDialog.show();
                break;
        }
    }
}
