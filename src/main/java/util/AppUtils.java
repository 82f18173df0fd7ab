package util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.activity.g_2;

/**
 * The app's one-liners under the names the luvlingua-born screens use; the bodies they share
 * with androidx.activity.g_2 are that class's. g4.PrefsUtil, util.TextUtils, o.StringHelper and
 * a5.CompatHelper are this class under other names.
 */
public class AppUtils {

    /** Whether a network connection is up (the paywall needs one). */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static AudioAttributes audioAttributes(int usage, int contentType) {
        return g_2.n(usage, contentType);
    }

    public static SoundPool buildSoundPool(AudioAttributes attributes, int maxStreams) {
        return g_2.o(attributes, maxStreams);
    }

    public static SoundPool createSoundPool(AudioAttributes attributes, int maxStreams) {
        return buildSoundPool(attributes, maxStreams);
    }

    public static void saveBoolean(SharedPreferences prefs, String key, boolean value) {
        g_2.y(prefs, key, value);
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        saveBoolean(prefs, key, value);
    }

    /** Shows the dialog and returns its window's view, on which the caller posts the dismiss. */
    public static View decorView(Dialog dialog) {
        dialog.show();
        return dialog.getWindow().getDecorView();
    }

    public static View dialogDecorView(Dialog dialog) {
        return decorView(dialog);
    }

    public static View showWithHandler(Dialog dialog) {
        return decorView(dialog);
    }

    public static String withSuffix(String text, String suffix) {
        return g_2.t(text, suffix);
    }

    public static String joinPair(String text, String suffix) {
        return withSuffix(text, suffix);
    }

    public static StringBuilder newBuilder(String text) {
        return g_2.w(text);
    }

    public static StringBuilder toBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder builderOf(String text) {
        return newBuilder(text);
    }

    public static String appendKey(StringBuilder builder, String text, String separator) {
        return g_2.v(builder, text, separator);
    }

    public static String joinLines(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }
}
