// Stand-in for outside code: the ad library's interstitial ad.
// No ad ever loads: every load reports failure, so each screen goes on by its no-ad path.
package f2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adrequest.AdRequest;

/** Interstitial ad: load starts a load, show shows a loaded ad. */
public class AdManager {

    /** Reports the failure to the callback on the main looper, as the library answers. */
    public static void load(Context context, String adUnitId, AdRequest request, final AdLoadCallback callback) {
        // The context, ad unit id and request are ignored, whereas the library loads an ad for
        // that unit.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad("No ad to show.");
            }
        });
    }

    /** Nothing to show: no ad object is ever handed out. */
    public void show(Activity activity) {
    }
}
