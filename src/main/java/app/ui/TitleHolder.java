/*
 * Holds a single title text view; the field is mutable.
 */
package app.ui;

import android.widget.TextView;

public final class TitleHolder {
    public TextView titleView;
}
