/*
 * Mutable record for one tile: bitmap, label, selection flag, and placement held both as a Rect
 * and as four separate int edges.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class TileImage {

    public Bitmap image;
    public String label;
    public boolean selected;
    public Rect bounds;
    public int top;
    public int left;
    public int right;
    public int bottom;
}
