/*
 * Holds the views of one set row: layout, icon, prize image, title, label and score text; all
 * fields are mutable.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SetViewHolder {
    public RelativeLayout rowLayout;
    public ImageView iconView;
    public ImageView prizeView;
    public TextView titleView;
    public TextView labelView;
    public TextView scoreView;

}
