// Stand-in for outside code: the ad library's interstitial ad (Google Mobile Ads InterstitialAd).
// No ad ever loads: every load reports failure, so each screen goes on by its no-ad path.
package f2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Interstitial ad: a/load start a load, c/show/showInterstitial show a loaded ad. */
public class a_2 {

    /** Reports the failure to the callback on the main looper, as the library answers. */
    public static void a(Context context, String adUnitId, v1.f_2 request, final AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad("No ad to show.");
            }
        });
    }

    public static void load(Context context, String adUnitId, v1.f_2 request, AdLoadCallback callback) {
        a(context, adUnitId, request, callback);
    }

    /** Nothing to show: no ad object is ever handed out. */
    public void c(Activity activity) {
    }

    public void show(Activity activity) {
        c(activity);
    }

    public void showInterstitial(Activity activity) {
        c(activity);
    }
}
