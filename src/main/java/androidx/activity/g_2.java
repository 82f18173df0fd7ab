package androidx.activity;

import android.animation.Animator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

/**
 * The app's own one-liners for strings, animations, sound pools and preferences.
 */
public final class g_2 {

    public static AudioAttributes n(int usage, int contentType) {
        return new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build();
    }

    public static SoundPool o(AudioAttributes attributes, int maxStreams) {
        return new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(maxStreams).build();
    }

    /** Shows the dialog and returns a handler for the delayed dismiss. */
    public static Handler p(Dialog dialog) {
        dialog.show();
        return new Handler();
    }

    public static void y(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void F(StringBuilder builder, String text, TextView view) {
        builder.append(text);
        view.setText(builder.toString());
    }

    public static String t(String first, String second) {
        return first + second;
    }

    public static StringBuilder w(String text) {
        return new StringBuilder().append(text);
    }

    public static String v(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static ViewPropertyAnimator q(View view, float alpha, long duration) {
        return view.animate().alpha(alpha).setDuration(duration);
    }

    public static void A(View view, float alpha, long duration, Animator.AnimatorListener listener) {
        q(view, alpha, duration).setListener(listener);
    }

    public static void B(View view, float alpha, long duration, Animator.AnimatorListener listener) {
        A(view, alpha, duration, listener);
    }

    public static void z(View view, float alpha, long duration, Animator.AnimatorListener listener) {
        A(view, alpha, duration, listener);
    }
}
