/*
 * Holder for one cell's layout, two image views and two text views; its user fills in the fields.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CellViewHolder2 {

    public RelativeLayout container;
    public ImageView     icon;
    public ImageView     badgeIcon;
    public TextView      title;
    public TextView      subtitle;

    public CellViewHolder2() {}
}
