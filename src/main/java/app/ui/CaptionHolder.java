/*
 * Holds one caption TextView in a public, mutable field and has no behavior of its own.
 */
package app.ui;

import android.widget.TextView;

public final class CaptionHolder {

    public TextView caption;
}
