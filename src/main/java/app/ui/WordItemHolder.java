/*
 * Mutable holder for one word list row's views: the root layout, icon, title and subtitle, plus
 * lock and crown images.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class WordItemHolder {
    public RelativeLayout root;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public ImageView lock;
    public ImageView crown;
}
