/*
 * Handles the two buttons of the course end dialog: one leaves the course, the other replays it in
 * place. A replay resets the activity's score and answer flags and reshuffles its question list.
 * It fades out the writing views through CourseAnimListener, then fades in the header, progress
 * bar, answer panel, four option buttons and option sentence before asking for the next question.
 * All state lives on the VCEasyCourse reached through the owning EasyCourseTask, so the listener
 * needs that task to have built scoreDialog first.
 */
package app.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.dalvivel.dalvivel.VCEasyCourse;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.Collections;

import helpers.SetHelper;

// Click listener for the course end dialog buttons
public final class CourseClickListener implements View.OnClickListener {
    /**
     * 0 means the menu button; every other value is handled as replay.
     */
    public final int action;
    /**
     * Task that built the dialog; its course field is the activity whose state is read and reset.
     */
    public final EasyCourseTask parent;


    public CourseClickListener(EasyCourseTask parent, int action) {
        this.action = action;
        this.parent = parent;
    }


    @Override
    public final void onClick(View v) {
        if (action == 0) { // Menu button
            parent.course.scoreDialog.dismiss();
            // The dialog is dismissed first, then back navigation runs as if the back key were
            // pressed.
            parent.course.onBackPressed();

        } else { // Replay button

            VCEasyCourse activity = parent.course;

            activity.scoreDialog.dismiss();

            //------------------------------------
            // Restart score
            //------------------------------------
            activity.score = 0;
            // Mode 1 pairs with the option buttons shown below; EasyCourseTask action 6 sets mode
            // 2 together with the writing views.
            activity.questionMode = 1;
            activity.correctAnswers = 0;
            activity.wrongAnswers = 0;
            activity.answeredCount = 0;

            activity.answerShown = false;
            activity.answerChecked = false;

            // Reorders the same questions in place, so a replay asks them in a new order.
            Collections.shuffle(activity.questions);

            //------------------------------------
            // Animate out
            //------------------------------------
            ViewPropertyAnimator anim_bCheck = activity.checkButton.animate().alpha(0f);
            long hideTime = activity.hideDuration;
            // Each hide animation carries its own CourseAnimListener tag, 6 to 9, one per view.
            anim_bCheck.setDuration(hideTime).setListener(new CourseAnimListener(activity, 6));

            ViewPropertyAnimator anim_b1 = activity.inputField.animate().alpha(0f).setDuration(hideTime);
            anim_b1.setListener(new CourseAnimListener(activity, 7));

            ViewPropertyAnimator anim_b2 = activity.deleteButton.animate().alpha(0f).setDuration(hideTime);
            anim_b2.setListener(new CourseAnimListener(activity, 8));

            activity.writeSentenceView.animate().alpha(0f).setDuration(hideTime).setListener(new CourseAnimListener(activity, 9));

            // Result icon and text vanish at once rather than fading.
            activity.resultIcon.setVisibility(View.INVISIBLE);
            activity.resultText.setVisibility(View.INVISIBLE);

            //------------------------------------
            // Get new question
            //------------------------------------
            long showTime = activity.showDuration;

            if (activity.darkMode) {
                activity.optionSentenceView.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                activity.optionSentenceView.setTextColor(activity.getResources().getColor(R.color.grey_3));
            } else {
                activity.optionSentenceView.setBackgroundResource(R.drawable.a_text_wbx);
                activity.optionSentenceView.setTextColor(activity.getResources().getColor(R.color.grey_60));
            }

            //------------------------------------
            // Set enabled up sentence and buttons
            //------------------------------------
            activity.headerView.setAlpha(0f);
            activity.progressView.setAlpha(0f);
            activity.answerPanel.setAlpha(0f);
            activity.optionButton1.setAlpha(0f);
            activity.optionButton2.setAlpha(0f);
            activity.optionButton3.setAlpha(0f);
            activity.optionButton4.setAlpha(0f);
            activity.optionSentenceView.setAlpha(0f);

            // Views are set fully transparent before becoming visible, so they appear by fading
            // from 0 to 1 instead of flashing in.
            activity.headerView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.VISIBLE);
            activity.answerPanel.setVisibility(View.VISIBLE);
            activity.optionButton1.setVisibility(View.VISIBLE);
            activity.optionButton2.setVisibility(View.VISIBLE);
            activity.optionButton3.setVisibility(View.VISIBLE);
            activity.optionButton4.setVisibility(View.VISIBLE);
            activity.optionSentenceView.setVisibility(View.VISIBLE);

            // A view's animate() returns that view's shared animator, so setListener(null) drops
            // any CourseAnimListener left from an earlier hide, and its end callback does not run
            // after this fade-in.
            activity.headerView.animate().alpha(1f).setDuration(showTime).setListener(null);
            activity.progressView.animate().alpha(1f).setDuration(showTime).setListener(null);
            activity.answerPanel.animate().alpha(1f).setDuration(showTime).setListener(null);
            activity.optionButton1.animate().alpha(1f).setDuration(showTime).setListener(null);
            activity.optionButton2.animate().alpha(1f).setDuration(showTime).setListener(null);
            activity.optionButton3.animate().alpha(1f).setDuration(showTime).setListener(null);
            activity.optionButton4.animate().alpha(1f).setDuration(showTime).setListener(null);
            activity.optionSentenceView.animate().alpha(1f).setDuration(showTime).setListener(null);

            // The tip button returns only when the course has tips; its background is looked up by
            // the drawable name SetHelper gives for tipType.
            if (activity.hasTips) {
                activity.tipButton.setBackgroundResource(activity.getResources().getIdentifier(SetHelper.tipDrawableName(activity.tipType), "drawable", activity.getPackageName()));

                activity.tipButton.setAlpha(0f);
                activity.tipButton.setVisibility(View.VISIBLE);
                activity.tipButton.animate().alpha(1f).setDuration(showTime).setListener(null);
            }

            //------------------------------------
            // New question
            //------------------------------------
            activity.nextQuestion();
        }
    }

}
