/*
 * Holds one TextView in the public, mutable field text and has no behavior of its own.
 */
package app.ui;

import android.widget.TextView;

public final class LabelHolder {

    public TextView text;
}
