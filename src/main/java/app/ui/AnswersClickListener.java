/*
 * Handles clicks on the answers screen's dialog buttons, with the action chosen by an index fixed
 * at construction. Depending on the index it submits the pending answer, goes back or moves to the
 * next game screen, builds a one-off answer dialog after the feedback dialog closes, closes the
 * exit dialog, or opens the store page. All state lives in the shared VCAnswersV3 activity. Its
 * answered, state and showAnswerDialog fields decide which path runs.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.dalvivel.VCAnswersV3;
import com.dalvivel.dalvivel.VCChooseImage;
import com.dalvivel.dalvivel.VCCourseV3;
import com.dalvivel.dalvivel.VCSkyWords;
import com.dalvivel.dalvivel.VCTargetGame;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

// OnClickListener for dialog buttons.
public final class AnswersClickListener implements
		View.OnClickListener {
	public final VCAnswersV3 answers;
	public final int index;

	public AnswersClickListener(VCAnswersV3 answers, int index) {
		this.index = index;
		this.answers = answers;
	}

	@Override
	public final void onClick(View view) {
		switch (this.index) {
		case 0:
			// Only an unanswered question in state 2 is submitted; anything else, such as an
			// already answered question, acts as Back.
			if (!answers.answered && answers.state == 2) {
				answers.submitAnswer();
			} else {
				answers.onBackPressed();
			}
			break;
		case 1:
			if (!answers.answered && answers.state == 2) {
				answers.submitAnswer();
			} else {
				Intent intent;
				// quizType picks the next screen. "Course" and "CourseV3" go to VCCourseV3,
				// "SkyWords" and "ChooseImage" go to their own screens, and any other value,
				// including an unknown one, goes to VCTargetGame.
				if (answers.quizType.equals("Course")
						|| answers.quizType
								.equals("CourseV3")) {
					intent = new Intent(answers,
							VCCourseV3.class);
				} else if (answers.quizType
						.equals("SkyWords")) {
					intent = new Intent(answers,
							VCSkyWords.class);
				} else if (answers.quizType
						.equals("ChooseImage")) {
					intent = new Intent(answers,
							VCChooseImage.class);
				} else { // Target game
					intent = new Intent(answers,
							VCTargetGame.class);
				}
				// Extra keys are string resources, so the receiving screen has to look up the same
				// resources to read the values back.
				intent.putExtra(answers.getString(R.string.grand_total),
						answers.grandTotal);
				intent.putExtra(answers.getString(R.string.levelno), answers.levelNo);
				intent.putExtra(answers.getString(R.string.setname), answers.setName);
				intent.putExtra(answers.getString(R.string.wordtype), answers.wordType);
				answers.startActivity(intent);
				// Below API 34 the slide animation is set with overridePendingTransition straight
				// after startActivity; from API 34 this code sets no animation.
				if (Build.VERSION.SDK_INT < 34)
					answers.overridePendingTransition(
							R.anim.slidein_right,
							R.anim.slideout_left);
				answers.finish();
			}
			break;
		case 2:
			answers.feedbackDialog.dismiss();
			// The flag is cleared at the end of this block, so only the first press after it is
			// set builds an answer dialog.
			if (answers.showAnswerDialog) {
				// Show the answer image and text in a dialog
				int imageNo = answers.dataSource.nextIndex();
				int answerIndex = answers.answerIndex;
				LayoutInflater inflater2 = (LayoutInflater) answers.getLayoutInflater();
				View dialogView2 = inflater2
						.inflate(R.layout.d_answer_text, null);
				RelativeLayout layoutD = (RelativeLayout) dialogView2
						.findViewById(R.id.rLayoutD);
				ImageView iImageD = (ImageView) dialogView2
						.findViewById(R.id.iDisplayD);
				TextView tTextD = (TextView) dialogView2
						.findViewById(R.id.tTextD);
				ImageView bDismissD = (ImageView) dialogView2
						.findViewById(R.id.bDismissD);
				iImageD.setBackgroundResource(R.drawable.a_rt_r16p8_wstreak);
				if (answers.darkMode) {
					layoutD.setBackgroundResource(R.drawable.a_rt_r16_g75);
					tTextD.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
					tTextD.setTextColor(answers.getResources().getColor(
							R.color.grey_3));
				}
				if (answers.largeLayout) {
					tTextD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
				}
				// The drawable name comes from the next index; for example, imageNo 7 gives
				// "a_con7m". If no drawable has that name, the id is 0.
				iImageD.setImageResource(answers
						.getResources()
						.getIdentifier(
								"a_con" + imageNo + "m",
								"drawable",
								answers.getPackageName()));
				tTextD.setText(answers.dataSource.getAnswerText(
						answers.questionText, imageNo, answerIndex));
				VCAnswersV3.setViewSize(bDismissD, answers.buttonSize, answers.buttonSize);
				answers.answerDialog = new AlertDialog.Builder(
						answers).create();
				answers.answerDialog.setCancelable(true);
				answers.answerDialog.setView(dialogView2);
				// The window is null-checked before its background is made transparent.
				if (answers.answerDialog.getWindow() != null) {
					answers.answerDialog.getWindow()
							.setBackgroundDrawableResource(
									android.R.color.transparent);
				}
				// Deferred step for the answer dialog
				new Handler()
						.postDelayed(
								new AnswerDialogDismisser(
										answers, 0), 300);
				// dismiss dialog on click
				bDismissD.setOnClickListener(new AnswersClickListener(answers, 3));
				// Cleared only after the dialog and its AnswerDialogDismisser (index 0) are set
				// up. The Handler was created on the click's own thread and runs the dismisser 300
				// ms later; until the flag is set again, this button only dismisses the feedback
				// dialog.
				answers.showAnswerDialog = false;
			}
			break;
		case 3:
			// Guards both the case where no answer dialog has been built yet and the case where it
			// is already closed.
			if (answers.answerDialog != null && answers.answerDialog.isShowing())
				answers.answerDialog.dismiss();
			break;
		case 4:
			answers.exitDialog.dismiss();
			break;
		default:
			// Tries the store app's market scheme first and falls back to the web store page if no
			// activity handles it. A failure of the fallback is not caught, so the exit dialog is
			// dismissed only after one of the launches succeeds.
			try {
				answers.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id="
								+ answers.getPackageName())));
			} catch (ActivityNotFoundException e) {
				answers.startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id="
								+ answers.getPackageName())));
			}
			answers.exitDialog.dismiss();
			break;
		}
	}
}
