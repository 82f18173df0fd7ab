/*
 * Plain holder for one TextView, read and set directly by callers.
 */
package app.ui;

import android.widget.TextView;

public final class TextHolder {
    public TextView label;
}
