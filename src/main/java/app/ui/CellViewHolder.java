/*
 * Caches the label of one card so a recycled card view is relabelled without a fresh lookup.
 */
package app.ui;

import android.widget.TextView;

/** Holder for one card of MemoryCardAdapter (cell_match). */
public final class CellViewHolder {
    public TextView label;
}
