/*
 * Runs one UI step for the easy course activity, chosen by the action number given at
 * construction. The steps are: show the info dialog, build the course end dialog, refresh the
 * layout, play the answer sound, close the wait dialog, fade out the option views, or bring in the
 * writing views. Every branch reads or writes fields of the same VCEasyCourse. The end dialog
 * wires its buttons to CourseClickListener instances that reach the activity through this task.
 * Actions 5 and 6 form a hand-off: 5 hides the option views with tagged CourseAnimListeners, and 6
 * shows the writing views and asks for the next question.
 */
package app.ui;

import android.media.SoundPool;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.dalvivel.VCEasyCourse;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.Collections;

import util.AppUtils;

// UI tasks of the easy course screen, selected by action
public final class EasyCourseTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 6 have their own cases, and any other value falls to the
     * notice dialog.
     */
    public final int action;
    /**
     * Activity whose views, dialogs, sounds and counters each branch uses.
     */
    public final VCEasyCourse course;


    public EasyCourseTask(VCEasyCourse course, int action) {
        this.action = action;
        this.course = course;
    }


    @Override
    public final void run() {
        switch (action) {
            case 0:
                // A finishing activity gets no dialog, since showing one on a closing window can
                // fail.
                if (!course.isFinishing()) {
                    course.infoDialog.show();
                }
                break;
            
            case 1:
                // Course end dialog with score, prize, achievement and options
                if (!course.isFinishing()) {
                    // The end sound is skipped when muted or when the sound pool is null.
                    if (!course.endSoundMuted) { // Play course finished sound
                        SoundPool sp = course.soundPool;
                        if (sp != null) {
                            // Scores below 50 play the low sound and 50 or more the high one, e.g.
                            // 49 picks lowScoreSound and 50 picks highScoreSound.
                            if (course.finalScore < 50) {
                                // A zero sound id is never played; play uses full left and right
                                // volume, priority 0, no loop and normal rate.
                                if (course.lowScoreSound != 0) {
                                    sp.play(course.lowScoreSound, 1.0f, 1.0f, 0, 0, 1f);
                                }

                            } else {
                                if (course.highScoreSound != 0) {
                                    sp.play(course.highScoreSound, 1.0f, 1.0f, 0, 0, 1f);
                                }
                            }
                        }
                    }

                    //--------------------------------------
                    // Prepare dialog elements
                    //--------------------------------------
                    LayoutInflater cfInflater = course.getLayoutInflater();
                    // Inflated without a parent; the whole view becomes the dialog content at
                    // setView below.
                    View dlCorrect = cfInflater.inflate(R.layout.d_easy_end, null);
                    RelativeLayout rLayout = dlCorrect.findViewById(R.id.rLayoutE);
                    TextView tAchievementText = dlCorrect.findViewById(R.id.tAchievementText);
                    ImageView iAchievement = dlCorrect.findViewById(R.id.iAchievement);
                    TextView tAchievementLabel = dlCorrect.findViewById(R.id.tAchievementLabel);
                    ImageView iScoreIcon = dlCorrect.findViewById(R.id.iScoreIcon);
                    ImageView iScorePrize = dlCorrect.findViewById(R.id.iScorePrize);
                    ImageView bMenu = dlCorrect.findViewById(R.id.bMenu);
                    ImageView bReplay = dlCorrect.findViewById(R.id.bReplay);
                    Button bNextSet = dlCorrect.findViewById(R.id.bNextSet);

                    bReplay.setImageResource(R.drawable.a_m_replay);

                    // Only dark mode changes colors here; light mode keeps the layout's own
                    // background and text colors.
                    if (course.darkMode) {
                        rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                        tAchievementText.setTextColor(course.getResources().getColor(R.color.grey_3));
                        tAchievementLabel.setTextColor(course.getResources().getColor(R.color.grey_3));
                    }

                    // The achievement image is a square of achievementSize pixels per side.
                    int slot = course.achievementSize;
                    VCEasyCourse.setViewSize(iAchievement, slot, slot);

                    tAchievementLabel.requestLayout();
                    // Layout param heights are in pixels, so the label height becomes iconSize
                    // pixels; the change takes effect on the next layout pass.
                    tAchievementLabel.getLayoutParams().height = course.iconSize;

                    VCEasyCourse.setViewSize(iScoreIcon, course.iconSize, course.iconSize);

                    // The prize is sized with iconSize and three times iconSize, e.g. 40 and 120.
                    VCEasyCourse.setViewSize(iScorePrize, course.iconSize, course.iconSize * 3);

                    VCEasyCourse.setViewSize(bMenu, course.buttonSize, course.buttonSize);

                    VCEasyCourse.setViewSize(bReplay, course.buttonSize, course.buttonSize);

                    bNextSet.requestLayout();
                    bNextSet.getLayoutParams().height = course.buttonSize;

                    // When unlocked, two string resources named from prefixes plus
                    // achievementSuffix are joined by a line break; otherwise the text view is
                    // shrunk to a 16 pixel height.
                    if (course.achievement.unlocked) {
                        final int namesId = course.getResources().getIdentifier("is_cg_" + course.achievementSuffix, "string", course.getPackageName());
                        final int nameAId = course.getResources().getIdentifier("is_na_" + course.achievementSuffix, "string", course.getPackageName());

                        tAchievementText.setText(course.getString(namesId) + "\n" + course.getString(nameAId));
                    } else {
                        tAchievementText.requestLayout();
                        tAchievementText.getLayoutParams().height = 16;
                    }

                    // The achievement icon and title are set whether or not it is unlocked.
                    iAchievement.setBackground(AppUtils.loadDrawable(course, course.achievement.icon));
                    iScorePrize.setBackgroundResource(course.getResources().getIdentifier(course.prizeDrawableName, "drawable", course.getPackageName()));
                    tAchievementLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                    tAchievementLabel.setText(course.achievement.title);

                    // The next-set button is emptied and then hidden with GONE, so it takes no
                    // room in the dialog.
                    bNextSet.setText(null);

                    // Both buttons get this task as parent: 0 leaves the course, 1 replays it.
                    bMenu.setOnClickListener(new CourseClickListener(this, 0));

                    bReplay.setOnClickListener(new CourseClickListener(this, 1));

                    bNextSet.setVisibility(View.GONE);

                    // Stored on the activity so CourseClickListener can dismiss it later; it is
                    // not cancelable, so only the two buttons close it.
                    course.scoreDialog = new x0.l0_2(course).c();
                    course.scoreDialog.setCancelable(false);

                    course.scoreDialog.setView(dlCorrect);
                    // A transparent window background lets the inflated layout's own background
                    // show, and windowAnimations applies the dialog_animation style.
                    course.scoreDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    course.scoreDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                    course.scoreDialog.show();
                }
                break;

            case 2:
                course.refreshLayout();
                break;

            case 3:
                // Play the answer sound
                if (course.answerSoundOn) {
                    SoundPool sp = course.soundPool;
                    if (sp != null) {
                        // answerCorrect picks the correct or wrong sound; as above, a zero id
                        // plays nothing.
                        if (course.answerCorrect) { // Answer is correct
                            if (course.correctSound != 0) {
                                sp.play(course.correctSound, 1.0f, 1.0f, 0, 0, 1f);
                            }
                        } else { // Answer is wrong
                            if (course.wrongSound != 0) {
                                sp.play(course.wrongSound, 1.0f, 1.0f, 0, 0, 1f);
                            }
                        }
                    }
                }
                break;

            case 4:
                // Only a dialog that exists and is showing is dismissed, and only then is
                // waitDialogShown cleared.
                if (course.waitDialog != null && course.waitDialog.isShowing()) {
                    course.waitDialog.dismiss();
                    course.waitDialogShown = false;
                }
                break;

            case 5:
                // Animate out
                ViewPropertyAnimator anim_cFrame = course.answerPanel.animate().alpha(0f);
                // The answer panel, the four option buttons and the option sentence share
                // hideDuration, and each carries a CourseAnimListener tagged 0 to 5.
                long hideTime = course.hideDuration;
                anim_cFrame.setDuration(hideTime).setListener(new CourseAnimListener(course, 0));

                ViewPropertyAnimator anim_b1 = course.optionButton1.animate().alpha(0f).setDuration(hideTime);
                anim_b1.setListener(new CourseAnimListener(course, 1));

                ViewPropertyAnimator anim_b2 = course.optionButton2.animate().alpha(0f).setDuration(hideTime);
                anim_b2.setListener(new CourseAnimListener(course, 2));

                ViewPropertyAnimator anim_b3 = course.optionButton3.animate().alpha(0f).setDuration(hideTime);
                anim_b3.setListener(new CourseAnimListener(course, 3));

                ViewPropertyAnimator anim_b4 = course.optionButton4.animate().alpha(0f).setDuration(hideTime);
                anim_b4.setListener(new CourseAnimListener(course, 4));

                course.optionSentenceView.animate().alpha(0f).setDuration(hideTime).setListener(new CourseAnimListener(course, 5));
                break;

            case 6:
                // Get new question
                Collections.shuffle(course.questions);

                // Mode 2 goes with the writing views shown below; the replay in
                // CourseClickListener sets mode 1 with the option views.
                course.questionMode = 2;

                // Holds showDuration despite its name, so the fade-ins here use the show timing.
                long hideTime2 = course.showDuration;

                // The writing sentence view gets the dark or light background and text color
                // before it appears.
                if (course.darkMode) {
                    course.writeSentenceView.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                    course.writeSentenceView.setTextColor(course.getResources().getColor(R.color.grey_3));
                } else {
                    course.writeSentenceView.setBackgroundResource(R.drawable.a_text_wbx);
                    course.writeSentenceView.setTextColor(course.getResources().getColor(R.color.grey_60));
                }

                // Views start at alpha 0 and then turn visible, so each one fades in from
                // transparent.
                course.headerView.setAlpha(0f);
                course.progressView.setAlpha(0f);
                course.checkButton.setAlpha(0f);
                course.inputField.setAlpha(0f);
                course.deleteButton.setAlpha(0f);
                course.writeSentenceView.setAlpha(0f);

                course.headerView.setVisibility(View.VISIBLE);
                course.progressView.setVisibility(View.VISIBLE);
                course.checkButton.setVisibility(View.VISIBLE);
                course.inputField.setVisibility(View.VISIBLE);
                course.deleteButton.setVisibility(View.VISIBLE);
                course.writeSentenceView.setVisibility(View.VISIBLE);

                // Clearing the listener stops any CourseAnimListener left from an earlier hide on
                // the same view's animator from firing when this fade-in ends.
                course.headerView.animate().alpha(1f).setDuration(hideTime2).setListener(null);
                course.progressView.animate().alpha(1f).setDuration(hideTime2).setListener(null);
                course.checkButton.animate().alpha(1f).setDuration(hideTime2).setListener(null);
                course.inputField.animate().alpha(1f).setDuration(hideTime2).setListener(null);
                course.deleteButton.animate().alpha(1f).setDuration(hideTime2).setListener(null);
                course.writeSentenceView.animate().alpha(1f).setDuration(hideTime2).setListener(null);

                if (course.hasTips) {
                    course.tipButton.setAlpha(0f);
                    course.tipButton.setVisibility(View.VISIBLE);
                    course.tipButton.animate().alpha(1f).setDuration(hideTime2).setListener(null);
                }

                course.nextQuestion(); // New question

                break;

            default:
                // Any action outside 0 to 6 shows the notice dialog.
                course.noticeDialog.show();
                break;
        }
    }

}
