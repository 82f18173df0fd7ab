/*
 * Static helpers that set one screen's slide animation for one direction by calling
 * overrideActivityTransition on the activity passed in, with 0 as the background color so the
 * default stays. On a Forward call, the given screen plays slidein_right while the screen it
 * covers plays slideout_left. On a Back call, the screen being revealed plays slidein_left while
 * the given one plays slideout_right. Most screens get both directions. VCCourseV3 and
 * VCGrammarQuiz have only Forward here, and VCSpeedQuiz only Back, since its Forward method is in
 * ActivityTransitions.
 */
package app.ui;

import android.app.Activity;

import com.dalvivel.dalvivel.VCAchievements;
import com.dalvivel.dalvivel.VCAnswersGrammar;
import com.dalvivel.dalvivel.VCAnswersV3;
import com.dalvivel.dalvivel.VCAlphabetQuiz;
import com.dalvivel.dalvivel.VCAlphabetQuizMenu;
import com.dalvivel.dalvivel.VCAnswers;
import com.dalvivel.dalvivel.VCChooseImage;
import com.dalvivel.dalvivel.VCCourseV3;
import com.dalvivel.dalvivel.VCDemo;
import com.dalvivel.dalvivel.VCGrammarQuiz;
import com.dalvivel.dalvivel.VCSpeedQuiz;
import com.dalvivel.dalvivel.VCTargetGame;
import com.dalvivel.dalvivel.VCUpgrade;
import com.dalvivel.dalvivel.VCWordGuess;
import com.dalvivel.dalvivel.VCWordPuzzle;
import com.dalvivel.dalvivel.VCWriteQuiz;
import com.dalvivel.dalvivel.XGrammarPlain;
import com.dalvivel.dalvivel.XMenuGrammarNouns;
import com.dalvivel.dalvivel.XMenuGrammarOther;
import com.dalvivel.dalvivel.XQuizGrammarAdj;
import com.dalvivel.dalvivel.XQuizGrammarJA;
import com.dalvivel.dalvivel.XQuizGrammarPVerbs;
import com.dalvivel.dalvivel.XQuizGrammarVerbs;
import com.dalvivel.dalvivel.XQuizPhrase;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * API 34 slide animations for the remaining screens, with the same convention as
 * ActivityTransitions. OVERRIDE_TRANSITION_OPEN with the right-in, left-out pair is forward, and
 * OVERRIDE_TRANSITION_CLOSE with the left-in, right-out pair is back.
 */
public abstract class TransitionHelper {
    /**
     * When XQuizPhrase closes, the screen it returns to plays slidein_left and the quiz plays
     * slideout_right.
     */
    public static void animateBackQuizPhrase(XQuizPhrase activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Close pair for VCSpeedQuiz, completing animateForwardSpeedQuiz in ActivityTransitions.
     */
    public static void animateBackSpeedQuiz(VCSpeedQuiz activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Close pair for VCTargetGame.
     */
    public static void animateBackTargetGame(VCTargetGame activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * VCUpgrade enters with slidein_right over a screen playing slideout_left.
     */
    public static void animateForwardUpgrade(VCUpgrade activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Open pair for VCWordGuess.
     */
    public static void animateForwardWordGuess(VCWordGuess activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for VCWordPuzzle; its forward counterpart appears further down.
     */
    public static void animateBackWordPuzzle(VCWordPuzzle activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * VCWriteQuiz enters with slidein_right.
     */
    public static void animateForwardWriteQuiz(VCWriteQuiz activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Leaving XGrammarPlain reveals the previous screen with slidein_left.
     */
    public static void animateBackGrammarPlain(XGrammarPlain activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Open pair registered on XMenuGrammarNouns.
     */
    public static void animateForwardGrammarNouns(XMenuGrammarNouns activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for XMenuGrammarOther.
     */
    public static void animateBackGrammarOther(XMenuGrammarOther activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * XQuizGrammarAdj leaves with slideout_right.
     */
    public static void animateBackGrammarAdj(XQuizGrammarAdj activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Close pair for XQuizGrammarJA.
     */
    public static void animateBackGrammarJA(XQuizGrammarJA activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Open pair for XQuizGrammarPVerbs.
     */
    public static void animateForwardGrammarPVerbs(XQuizGrammarPVerbs activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for XQuizGrammarVerbs.
     */
    public static void animateBackGrammarVerbs(XQuizGrammarVerbs activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Forward counterpart of animateBackQuizPhrase, applied when XQuizPhrase enters.
     */
    public static void animateForwardQuizPhrase(XQuizPhrase activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Open pair for VCTargetGame.
     */
    public static void animateForwardTargetGame(VCTargetGame activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Leaving VCUpgrade, the revealed screen plays slidein_left.
     */
    public static void animateBackUpgrade(VCUpgrade activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Close pair for VCWordGuess.
     */
    public static void animateBackWordGuess(VCWordGuess activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * VCWordPuzzle enters with slidein_right.
     */
    public static void animateForwardWordPuzzle(VCWordPuzzle activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for VCWriteQuiz.
     */
    public static void animateBackWriteQuiz(VCWriteQuiz activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Open pair for XGrammarPlain.
     */
    public static void animateForwardGrammarPlain(XGrammarPlain activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for XMenuGrammarNouns.
     */
    public static void animateBackGrammarNouns(XMenuGrammarNouns activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * XMenuGrammarOther enters with slidein_right.
     */
    public static void animateForwardGrammarOther(XMenuGrammarOther activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Open pair for XQuizGrammarAdj.
     */
    public static void animateForwardGrammarAdj(XQuizGrammarAdj activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Open pair for XQuizGrammarJA.
     */
    public static void animateForwardGrammarJA(XQuizGrammarJA activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for XQuizGrammarPVerbs.
     */
    public static void animateBackGrammarPVerbs(XQuizGrammarPVerbs activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * XQuizGrammarVerbs enters over a screen playing slideout_left.
     */
    public static void animateForwardGrammarVerbs(XQuizGrammarVerbs activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }


    /**
     * Open pair for VCChooseImage.
     */
    public static void animateForwardChooseImage(VCChooseImage activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for VCChooseImage.
     */
    public static void animateBackChooseImage(VCChooseImage activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * VCAnswersV3 enters with slidein_right. SkyWordsRunnable launches this screen and, below API
     * 34, sets the older pending transition itself.
     */
    public static void animateForwardAnswersV3(VCAnswersV3 activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for VCAnswersV3.
     */
    public static void animateBackAnswersV3(VCAnswersV3 activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * This class defines only the open pair for VCCourseV3.
     */
    public static void animateForwardCourseV3(VCCourseV3 activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Open pair for VCDemo.
     */
    public static void animateForwardDemo(VCDemo activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for VCDemo.
     */
    public static void animateBackDemo(VCDemo activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Only Forward is defined for VCGrammarQuiz here; on API 34, GrammarQuizClickListener2
     * performs its back slide through ActivityHelper.slideOutBack.
     */
    public static void animateForwardGrammarQuiz(VCGrammarQuiz activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Open pair for VCAnswersGrammar.
     */
    public static void animateForwardAnswersGrammar(VCAnswersGrammar activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for VCAnswersGrammar.
     */
    public static void animateBackAnswersGrammar(VCAnswersGrammar activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * VCAlphabetQuizMenu enters with slidein_right.
     */
    public static void animateForwardAlphabetQuizMenu(VCAlphabetQuizMenu activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for VCAlphabetQuizMenu.
     */
    public static void animateBackAlphabetQuizMenu(VCAlphabetQuizMenu activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Open pair for VCAlphabetQuiz.
     */
    public static void animateForwardAlphabetQuiz(VCAlphabetQuiz activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Leaving VCAlphabetQuiz reveals the previous screen with slidein_left.
     */
    public static void animateBackAlphabetQuiz(VCAlphabetQuiz activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Open pair for VCAnswers, a separate type from VCAnswersV3 and VCAnswersGrammar.
     */
    public static void animateForwardAnswers(VCAnswers activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for VCAnswers.
     */
    public static void animateBackAnswers(VCAnswers activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }

    /**
     * Open pair for VCAchievements.
     */
    public static void animateForwardAchievements(VCAchievements activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left, 0);
    }

    /**
     * Close pair for VCAchievements.
     */
    public static void animateBackAchievements(VCAchievements activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right, 0);
    }
}
