/*
 * Caches a home menu cell's container, icon and label so a recycled cell is refilled without fresh
 * lookups.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one home menu cell (layout cell_menu).
 */
public final class MenuCellHolder {
    public RelativeLayout container;
    public ImageView icon;
    public TextView label;
}
