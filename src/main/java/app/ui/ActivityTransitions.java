/*
 * Static helpers that set the slide animation for one screen and one direction by calling
 * overrideActivityTransition on that screen. Every Forward method registers an open transition:
 * the entering screen plays slidein_right and the screen it covers plays slideout_left. Every Back
 * method registers a close transition: the screen being revealed plays slidein_left and the
 * closing screen plays slideout_right. The final argument 0 keeps the default background color.
 * Screens come in Forward and Back pairs, except that VCMainActivity has only a Back method here
 * and VCSpeedQuiz only a Forward one.
 */
package app.ui;

import android.app.Activity;

import com.dalvivel.dalvivel.VCMainActivity;
import com.dalvivel.dalvivel.VCMemoryGame;
import com.dalvivel.dalvivel.VCMenuAlphabet;
import com.dalvivel.dalvivel.VCMenuAlphabetZH;
import com.dalvivel.dalvivel.VCMenuGame;
import com.dalvivel.dalvivel.VCMenuGameV3;
import com.dalvivel.dalvivel.VCMenuGrammar;
import com.dalvivel.dalvivel.VCMenuGrammarExp;
import com.dalvivel.dalvivel.VCMenuPhrases;
import com.dalvivel.dalvivel.VCMultiQuiz;
import com.dalvivel.dalvivel.VCPhrasesView;
import com.dalvivel.dalvivel.VCPrivacy;
import com.dalvivel.dalvivel.VCSearchWord;
import com.dalvivel.dalvivel.VCSettings;
import com.dalvivel.dalvivel.VCSkyWords;
import com.dalvivel.dalvivel.VCSpeedQuiz;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

/**
 * Per-screen slide animations through Activity.overrideActivityTransition, which exists only from
 * API 34, so callers must gate on SDK_INT. OVERRIDE_TRANSITION_OPEN sets the animation used when
 * that activity opens, and OVERRIDE_TRANSITION_CLOSE the one used when it closes.
 */
public abstract class ActivityTransitions {
    /**
     * When VCPrivacy finishes, the screen under it plays slidein_left and VCPrivacy plays
     * slideout_right.
     */
    public static void animateBackPrivacy(VCPrivacy activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * VCSearchWord enters with slidein_right while the screen it opens over plays slideout_left.
     */
    public static void animateForwardSearchWord(VCSearchWord activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Open pair for VCSettings; animateBackSettings sets the opposite direction.
     */
    public static void animateForwardSettings(VCSettings activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Leaving VCSkyWords reveals the previous screen with slidein_left.
     */
    public static void animateBackSkyWords(VCSkyWords activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * This class registers only a close pair for VCMainActivity.
     */
    public static void animateBackMainActivity(VCMainActivity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * Close pair for VCMemoryGame, the mirror of animateForwardMemoryGame.
     */
    public static void animateBackMemoryGame(VCMemoryGame activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * Close pair for VCMenuAlphabet.
     */
    public static void animateBackMenuAlphabet(VCMenuAlphabet activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * VCMenuAlphabetZH is a separate type from VCMenuAlphabet, so it gets its own method rather
     * than sharing VCMenuAlphabet's.
     */
    public static void animateBackMenuAlphabetZH(VCMenuAlphabetZH activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * VCMenuGame enters with slidein_right over a screen playing slideout_left.
     */
    public static void animateForwardMenuGame(VCMenuGame activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Open pair for VCMenuGameV3, kept apart from VCMenuGame's because the parameter types differ.
     */
    public static void animateForwardMenuGameV3(VCMenuGameV3 activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Open pair for VCMenuGrammar.
     */
    public static void animateForwardMenuGrammar(VCMenuGrammar activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Close pair for VCMenuGrammarExp; its forward counterpart appears further down.
     */
    public static void animateBackMenuGrammarExp(VCMenuGrammarExp activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * When VCMenuPhrases closes, it plays slideout_right.
     */
    public static void animateBackMenuPhrases(VCMenuPhrases activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * Open pair for VCMultiQuiz.
     */
    public static void animateForwardMultiQuiz(VCMultiQuiz activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * VCPhrasesView enters with slidein_right.
     */
    public static void animateForwardPhrasesView(VCPhrasesView activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Forward counterpart of animateBackPrivacy, registered on VCPrivacy itself rather than on the
     * screen that launched it.
     */
    public static void animateForwardPrivacy(VCPrivacy activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Close pair for VCSearchWord.
     */
    public static void animateBackSearchWord(VCSearchWord activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * Leaving VCSettings, the revealed screen plays slidein_left.
     */
    public static void animateBackSettings(VCSettings activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * Open pair for VCSkyWords.
     */
    public static void animateForwardSkyWords(VCSkyWords activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * The matching close pair for VCSpeedQuiz is animateBackSpeedQuiz in TransitionHelper.
     */
    public static void animateForwardSpeedQuiz(VCSpeedQuiz activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * VCMemoryGame enters with slidein_right.
     */
    public static void animateForwardMemoryGame(VCMemoryGame activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Open pair for VCMenuAlphabet.
     */
    public static void animateForwardMenuAlphabet(VCMenuAlphabet activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Open pair for VCMenuAlphabetZH.
     */
    public static void animateForwardMenuAlphabetZH(VCMenuAlphabetZH activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Close pair for VCMenuGame.
     */
    public static void animateBackMenuGame(VCMenuGame activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * Close pair for VCMenuGameV3.
     */
    public static void animateBackMenuGameV3(VCMenuGameV3 activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * VCMenuGrammar leaves with slideout_right.
     */
    public static void animateBackMenuGrammar(VCMenuGrammar activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * Open pair for VCMenuGrammarExp.
     */
    public static void animateForwardMenuGrammarExp(VCMenuGrammarExp activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Open pair for VCMenuPhrases.
     */
    public static void animateForwardMenuPhrases(VCMenuPhrases activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left,0);
    }

    /**
     * Close pair for VCMultiQuiz.
     */
    public static void animateBackMultiQuiz(VCMultiQuiz activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

    /**
     * Leaving VCPhrasesView reveals the previous screen with slidein_left.
     */
    public static void animateBackPhrasesView(VCPhrasesView activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.slidein_left, R.anim.slideout_right,0);
    }

}
