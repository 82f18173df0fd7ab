/*
 * Routes clicks on the grammar quiz's dialogs by a fixed index. Index 0 closes the exit dialog and
 * retries the quiz, 1 closes the completion dialog and moves to the next question, and any other
 * index just closes the completion dialog.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import com.dalvivel.dalvivel.XQuizGrammarJA;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

public final class GrammarQuizClickListener implements
		View.OnClickListener {
	public final XQuizGrammarJA grammar;
	public final int index;

	public GrammarQuizClickListener(XQuizGrammarJA grammar_, int index_) {
		index = index_;
		grammar = grammar_;
	}

	@Override
	public final void onClick(View view) {
		switch (this.index) {
		case 0:
			grammar.exitDialog.dismiss();
			XQuizGrammarJA.retryQuiz(grammar);
			break;
		case 1:
			grammar.completionDialog.dismiss();
			XQuizGrammarJA.nextQuestion(grammar);
			// From API 34 the back animation runs through TransitionHelper; older versions use
			// overridePendingTransition.
			if (Build.VERSION.SDK_INT >= 34)
				TransitionHelper.animateBackGrammarJA(grammar);
			else
				grammar.overridePendingTransition(R.anim.slidein_left,
						R.anim.slideout_right);
			break;
		default:
			grammar.completionDialog.dismiss();
			break;
		}
	}
}
