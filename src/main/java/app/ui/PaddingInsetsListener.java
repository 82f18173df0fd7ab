/*
 * Recomputes the view's padding from its fixed base values on every insets dispatch. The insets
 * are returned unconsumed, so children still receive them.
 */
package app.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads a screen's root view by its base padding plus the system-bar insets, so the content stays
 * clear of the bars. The base padding is kept, so repeated insets do not accumulate. The selector
 * only tells the screens apart.
 */
public class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;
    public final int selector;

    public PaddingInsetsListener(int left, int top, int right, int bottom, int selector) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.selector = selector;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Example: base top 16 with a 24 px status bar gives top padding 40; a later dispatch with
        // a 0 top inset gives 16 again, not 40.
        view.setPadding(left + insets.getSystemWindowInsetLeft(), top + insets.getSystemWindowInsetTop(),
                right + insets.getSystemWindowInsetRight(), bottom + insets.getSystemWindowInsetBottom());
        return insets;
    }
}
