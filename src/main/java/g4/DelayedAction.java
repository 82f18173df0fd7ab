/*
 * Performs the timed steps of a VCEasyCourse lesson, chosen by the action number given at
 * construction, so one class can be posted to a handler for every delay. Steps 4 and 5 switch from
 * the drag phase to the picture phase. Step 4 fades the drag views over shortDelay. Step 5 hides
 * them, sets phase 3, fades the picture views in and prepares the round. Step 0 builds the result
 * dialog from the screen's score, stars image and achievement, which must be set before it runs.
 */
package g4;

import android.app.AlertDialog;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.dalvivel.VCEasyCourse;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * Scheduled steps of VCEasyCourse. Action 0 shows the result dialog, 1 plays the current item's
 * sound, 3 closes the toast, 4 fades out the drag views and 5 starts the picture phase.
 */
public final class DelayedAction implements Runnable {
    public final VCEasyCourse course;
    public final int action;

    public DelayedAction(VCEasyCourse course, int action) {
        this.course = course;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0:
                // The result is not shown once the screen is finishing, for example after the user
                // has left it.
                if (!course.isFinishing()) {
                    showResult();
                }
                break;
            case 1:
                course.playListenSound();
                break;
            case 3:
                // The toast may be null or already closed; dialogShowing is cleared either way so
                // that input resumes.
                if (course.toastDialog != null && course.toastDialog.isShowing()) {
                    course.toastDialog.dismiss();
                }
                course.dialogShowing = false;
                break;
            case 4:
                // Fades out in the time left before action 5.
                View[] dragViews = {course.targetView, course.answerView, course.option1View,
                        course.option2View, course.text1View, course.listenButton1};
                for (View v : dragViews) {
                    // An alpha animation leaves the views laid out and VISIBLE; step 5 sets them
                    // GONE.
                    v.animate().alpha(0f).setDuration(course.shortDelay);
                }
                break;
            case 5:
                // Phase 3 is set first, so DelayedCheck marks answers with the picture marks A and
                // B from here on.
                course.phase = 3;
                View[] oldViews = {course.targetView, course.answerView, course.centerView,
                        course.option1View, course.option2View, course.text1View, course.listenButton1};
                for (View v : oldViews) {
                    v.setVisibility(View.GONE);
                }
                View[] newViews = {course.picAView, course.picBView, course.listenButton2, course.text2View};
                for (View v : newViews) {
                    // Alpha is set to 0 before the views become VISIBLE, so they do not flash at
                    // full opacity before the fade starts.
                    v.setAlpha(0f);
                    v.setVisibility(View.VISIBLE);
                    v.animate().alpha(1f).setDuration(course.transitionDelay);
                }
                // The answer marks stay hidden until a picture is chosen.
                course.answerViewA.setVisibility(View.INVISIBLE);
                course.answerViewB.setVisibility(View.INVISIBLE);
                course.setupPictureRound();
                course.showInstructions();
                break;
            default:
                break;
        }
    }

    /** Win or defeat sound, then the dialog with the stars, the score and a new achievement. */
    private void showResult() {
        SoundPool sp = course.soundPool;
        // No sound plays when sounds are off or there is no pool. Below 50% plays the defeat
        // sound, so 49 loses and 50 wins.
        if (!course.soundsOff && sp != null) {
            sp.play(course.scorePercent < 50 ? course.defeatSoundId : course.winSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
        View layout = course.getLayoutInflater().inflate(R.layout.d_easy_end, null);
        RelativeLayout rLayout = (RelativeLayout) layout.findViewById(R.id.rLayoutE);
        ImageView stars = (ImageView) layout.findViewById(R.id.iScorePrize);
        TextView scoreText = (TextView) layout.findViewById(R.id.tAchievementText);
        ImageView achievementImage = (ImageView) layout.findViewById(R.id.iAchievement);
        TextView achievementTitle = (TextView) layout.findViewById(R.id.tAchievementLabel);
        ImageView menuButton = (ImageView) layout.findViewById(R.id.bMenu);
        if (course.darkMode) {
            rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
            scoreText.setTextColor(course.getResources().getColor(R.color.grey_3));
            achievementTitle.setTextColor(course.getResources().getColor(R.color.grey_3));
        }
        // starsImage is a drawable name resolved at run time; an unknown name gives id 0, and the
        // view gets no background.
        stars.setBackgroundResource(course.getResources().getIdentifier(course.starsImage, "drawable", course.getPackageName()));
        // Example: 80 percent with 20 bonus points shows "80%  +20"; with no bonus it shows only
        // "80%".
        String score = course.scorePercent + "%";
        if (course.bonusPoints > 0) {
            score = score + "  +" + course.bonusPoints;
        }
        scoreText.setText(score);
        if (course.achievement.unlocked) {
            achievementImage.setBackgroundResource(course.getResources().getIdentifier(course.achievement.icon, "drawable", course.getPackageName()));
            achievementTitle.setText(course.achievement.title);
        } else {
            achievementImage.setVisibility(View.GONE);
            achievementTitle.setVisibility(View.GONE);
        }
        // The dialog is non-cancelable, so back and outside taps do nothing and the menu button is
        // the only exit. It is kept in optionDialog, which ButtonClickListener 4 dismisses.
        course.optionDialog = new AlertDialog.Builder(course).create();
        course.optionDialog.setCancelable(false);
        course.optionDialog.setView(layout);
        course.optionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        course.optionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        course.optionDialog.show();
        menuButton.setOnClickListener(new ButtonClickListener(course, 4));
    }
}
