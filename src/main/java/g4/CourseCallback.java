/*
 * Delivers interstitial load results to the course screen that created the callback, casting the
 * stored activity according to the selector. A loaded ad is kept in the screen's field for use on
 * exit. A failed load clears that field, so it no longer holds an earlier ad. The activity must be
 * of the class its selector names, or the cast throws ClassCastException.
 */
package g4;

import android.app.Activity;

import com.dalvivel.dalvivel.VCEasyCourse;
import com.dalvivel.dalvivel.VCMultiQuiz;

import f2.AdLoadCallback;
import f2.AdManager;

import com.dalvivel.dalvivel.VCCourseV1;

/**
 * Interstitial load callback of the course screens, one selector per screen: 2 VCCourseV1,
 * 4 VCEasyCourse, 6 VCMultiQuiz.
 */
public class CourseCallback extends AdLoadCallback {
    public final Activity activity;
    public final int selector;

    public CourseCallback(Activity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    /** Keeps the ad in the screen's field (2 adManager, 4 and 6 interstitialAd). */
    @Override
    public void onAdLoaded(AdManager ad) {
        // An unknown selector drops the ad without storing it.
        switch (selector) {
            case 4:
                ((VCEasyCourse) activity).interstitialAd = ad;
                break;
            case 6:
                ((VCMultiQuiz) activity).interstitialAd = ad;
                break;
            case 2:
                ((VCCourseV1) activity).adManager = ad;
                break;
            default:
                break;
        }
    }

    /** Clears the screen's ad field, so its exit goes on without an ad. */
    @Override
    public void onAdFailedToLoad(String error) {
        switch (selector) {
            case 4:
                // With no ad, the end goes straight to chooseStars.
                ((VCEasyCourse) activity).interstitialAd = null;
                break;
            case 6:
                // With no ad the quiz's end goes straight on to the results (VCMultiQuiz.onBackPressed).
                ((VCMultiQuiz) activity).interstitialAd = null;
                break;
            case 2:
                ((VCCourseV1) activity).adManager = null;
                break;
            default:
                break;
        }
    }
}
