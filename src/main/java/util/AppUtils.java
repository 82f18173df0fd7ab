/*
 * Reports whether a network is connected by asking the system connectivity service for its active
 * network; a missing service or no active network both count as offline.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The app's network check. */
public class AppUtils {

    /** Whether a network connection is up (the paywall needs one). */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
