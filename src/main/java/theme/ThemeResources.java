/*
 * Collects stateless helpers that build resource names, sizes, delays, score strings and gate
 * decisions from their arguments, plus two checks that read the shared preferences. Screens pass
 * the resource names to getIdentifier and the counter keys to preferences. The ad gates depend
 * only on the paid flag and, on exit, the shown flag. Nothing is cached, so each access check
 * reads the preference again.
 */
package theme;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Names and numbers the course screens share: toggle icons, on/off words, the score bar,
 * feedback delays, instruction dialogs, ad gates and the access checks.
 *
 * A toggle flag is true when its feature is off (sounds_off, answers_off, roman_off ...), so
 * true gives the "off" icon and word.
 */
public class ThemeResources {

    /** Preference counting how often a course mode's instruction was shown: INST_CT_ + mode. */
    public static final String INSTRUCTION_COUNT_PREFIX = "INST_CT_";
    /** Preference counting how often an alphabet quiz's instruction was shown: QUIZ_INST_CT_ + type. */
    public static final String QUIZ_COUNT_PREFIX = "QUIZ_INST_CT_";

    // ── Flags and toggles ────────────────────────────────────────────────

    /** Drawable name of a toggle's background: a_toggle_off when the flag is set, else a_toggle_on. */
    public static String toggleDrawableName(boolean off) {
        return off ? "a_toggle_off" : "a_toggle_on";
    }

    /** String name of the on/off word in the key language: is_off_<lang> or is_on_<lang>. */
    public static String onOffStringName(String language, boolean off) {
        return (off ? "is_off_" : "is_on_") + language;
    }

    // ── Score bar ────────────────────────────────────────────────────────

    /** Width added to the score bar beyond its answer steps, a fortieth of the screen width. */
    public static int scoreBarPadding(int screenWidth) {
        // Integer division: a 1080 px screen gives 27.
        return screenWidth / 40;
    }

    /**
     * Width of the filled part: the answered steps plus the padding, never wider than the bar. It
     * starts at the padding and reaches the bar width when every step is answered.
     */
    public static int scoreBarFill(int filled, int barWidth, int padding) {
        // Example: with a bar of 400 and padding of 27, filled 300 gives 327 and filled 380 is
        // capped at 400.
        return Math.min(filled + padding, barWidth);
    }

    // ── Delays ───────────────────────────────────────────────────────────

    /** Delay of the feedback sound after an answer: 200 ms, or 100 ms when answers are hidden. */
    public static long answerDelay(boolean answersHidden) {
        return answersHidden ? 100L : 200L;
    }

    // ── Instruction dialogs ──────────────────────────────────────────────

    /** Counter of a course mode ("CI", "MC", "BP"). */
    public static String instructionCountKey(String mode) {
        // Example: mode "MC" gives INST_CT_MC.
        return INSTRUCTION_COUNT_PREFIX + mode;
    }

    /** Counter of an alphabet quiz type; kept apart from the course-mode counters. */
    public static String getQuizKey(String quizType) {
        // The separate prefix means quiz type "MC" gives QUIZ_INST_CT_MC, which never collides
        // with the course counter of the same name.
        return QUIZ_COUNT_PREFIX + quizType;
    }

    /** Drawable name of the instruction picture: a_inst_<mode>_<app language>, lower case. */
    public static String instructionImageName(String mode, String appLanguage) {
        // Locale.ROOT keeps lower-casing the same under any device locale; for example, "CI" and
        // "EN" give a_inst_ci_en even under a Turkish locale.
        return ("a_inst_" + mode + "_" + appLanguage).toLowerCase(Locale.ROOT);
    }

    /** String name of the instruction text: is_inst_<mode>_<key language>, lower case. */
    public static String instructionTextName(String mode, String keyLanguage) {
        return ("is_inst_" + mode + "_" + keyLanguage).toLowerCase(Locale.ROOT);
    }

    // ── Ads ──────────────────────────────────────────────────────────────

    /** Whether a screen loads an interstitial when it starts: for users who have not paid, at any level. */
    public static boolean shouldShowAd(int level, boolean dalvivel) {
        return !dalvivel;
    }

    public static boolean shouldLoadAd(int level, boolean dalvivel) {
        return shouldShowAd(level, dalvivel);
    }

    public static boolean shouldLoadAds(int level, boolean dalvivel) {
        return shouldShowAd(level, dalvivel);
    }

    /**
     * Whether the exit shows the interstitial: once, for users who have not paid. The screens
     * call it again after setting the shown/exiting flag, and it must then answer false.
     */
    public static boolean shouldShowAd(int level, boolean shown, boolean dalvivel) {
        // Example: an unpaid user gets true on the first call; once the screen has set shown, the
        // next call gets false.
        return !shown && shouldShowAd(level, dalvivel);
    }

    public static boolean canShowDialog(int level, boolean shown, boolean dalvivel) {
        return shouldShowAd(level, shown, dalvivel);
    }

    public static boolean shouldShowInterstitial(int level, boolean shown, boolean dalvivel) {
        return shouldShowAd(level, shown, dalvivel);
    }

    /** Ad unit id from the publisher id resource and the screen's course key. */
    public static String adUnitId(Context context, String publisherId, String courseKey) {
        // publisherId and courseKey are joined as given, with no checks.
        return "ca-app-pub-" + publisherId + "/" + courseKey;
    }

    // ── Scores ───────────────────────────────────────────────────────────

    /**
     * Puts a set's percentage into the comma list at the set's index, padding the list with "0",
     * and keeps the higher of the stored and the new score.
     */
    public static String updateScores(String scores, int percent, int setNumber) {
        // split drops trailing empty strings, so "50,," gives one entry. An empty scores string
        // gives one empty entry, which counts as 0 below.
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(scores.split(",")));
        while (list.size() <= setNumber) list.add("0");
        int stored;
        try {
            stored = Integer.parseInt(list.get(setNumber).trim());
        } catch (NumberFormatException e) {
            stored = 0;
        }
        // An equal or lower score leaves the list unchanged apart from the padding.
        if (percent > stored) list.set(setNumber, String.valueOf(percent));
        return TextUtils.join(",", list);
    }

    // ── Access ───────────────────────────────────────────────────────────

    /** This build is the lite package (…culturelite), so its limits always apply. */
    public static boolean isLiteVersion() {
        return true;
    }

    /** Full access only after a purchase: the "DALVIVEL" preference, written by PurchaseCallback. */
    public static boolean hasFullAccess(Context context) {
        // The "prefs_string" file is read on every call, and the flag defaults to false when
        // absent.
        return context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE).getBoolean("DALVIVEL", false);
    }

    public static boolean isAccessLimited(Context context) {
        return !hasFullAccess(context);
    }
}
