/*
 * Holds a row's layout and its label view; both fields are plain and mutable.
 */
package app.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class LayoutLabelHolder {
    public RelativeLayout rowLayout;
    public TextView labelView;
}
