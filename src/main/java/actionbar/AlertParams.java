/*
 * Holds the settings for building an alert dialog: its content, list data, click listener, and the
 * themed context and inflater taken from that context.
 */
package actionbar;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import menu.MenuListAdapter;

public final class AlertParams {
    public int checkedItem;
    public MenuListAdapter adapter;
    public Object items;
    public DialogInterface.OnClickListener onClickListener;
    public boolean checked;
    public final ContextThemeWrapper context;
    public final LayoutInflater inflater;
    public CharSequence message;
    public Drawable icon;
    public View view;

    public AlertParams(ContextThemeWrapper themeWrapper) {
        // checkedItem starts at -1 rather than the default 0.
        this.checkedItem = -1;
        context = themeWrapper;
        // The inflater is taken once from the themed wrapper, so views it inflates use that
        // wrapper's theme.
        inflater = (LayoutInflater) themeWrapper.getSystemService("layout_inflater");
    }
}
