/*
 * Fills a grid of menu cells from a list of maps, each giving an icon name, a background name and
 * a label. A new cell is inflated only when no view is passed in for reuse. Its colours, icon size
 * and text size are set at that point and kept in a MenuCellHolder stored as the view's tag. Icon,
 * background and label are rebound on every call, so reused cells show the current position. All
 * fields must be set before the grid asks for views; getCount fails if items is null.
 */
package app.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.dalvivel.VCMainActivity;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class MenuGridAdapter extends BaseAdapter {

    /**
     * Each entry must be a HashMap with drawable names as Strings under "ic" and "bg" and the
     * label as a CharSequence under "u".
     */
    public ArrayList items;
    /**
     * Used as both the width and the height of the icon, in pixels.
     */
    public int iconSize;
    public boolean largeText;
    public boolean darkTheme;
    public String language;
    /**
     * Reassigned on every getView call, either to a new holder or to the one tagged on the reused
     * view.
     */
    public MenuCellHolder holder;
    public VCMainActivity activity;

    public MenuGridAdapter() {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change if items are reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View result = null;
        int size = iconSize;
        VCMainActivity context = activity;
        String lang = language;
        HashMap map = (HashMap) items.get(position);
        result = view;
        // Theme, icon size and text size are applied only here, so changing those fields later
        // affects only newly inflated cells.
        if (view == null) {
            result = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.cell_menu, null);
            holder = new MenuCellHolder();
            holder.container = (RelativeLayout) result.findViewById(R.id.rLayout);
            holder.icon = (ImageView) result.findViewById(R.id.iconImage);
            holder.label = (TextView) result.findViewById(R.id.iconText);
            if (darkTheme) {
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.grey_75));
                holder.label.setTextColor(context.getResources().getColor(R.color.grey_3));
            } else {
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.grey_6));
                holder.label.setTextColor(context.getResources().getColor(R.color.grey_txt));
            }
            holder.icon.requestLayout();
            holder.icon.getLayoutParams().height = size;
            holder.icon.getLayoutParams().width = size;
            if (!largeText) {
                // These language codes get text 2 sp larger than the others: 20 instead of 18, or
                // 28 instead of 26 when largeText is set.
                if (lang.equals("ko") || lang.equals("ja") || lang.equals("chs") || lang.equals("cht") || lang.equals("th") || lang.equals("ar") || lang.equals("fa") || lang.equals("hi") || lang.equals("ne")) {
                    // Sizes are in scaled pixels (sp), so the user's font scaling applies.
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            } else {
                if (lang.equals("ko") || lang.equals("ja") || lang.equals("chs") || lang.equals("cht") || lang.equals("th") || lang.equals("ar") || lang.equals("fa") || lang.equals("hi") || lang.equals("ne")) {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                } else {
                    holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                }
            }
            result.setTag(holder);
        }
        else {
            holder = (MenuCellHolder) result.getTag();
        }
        // Drawables are looked up by name at run time; getIdentifier returns 0 when no drawable
        // has that name.
        holder.icon.setImageResource(context.getResources().getIdentifier((String) map.get("ic"), "drawable", context.getPackageName()));
        holder.icon.setBackgroundResource(context.getResources().getIdentifier((String) map.get("bg"), "drawable", context.getPackageName()));
        holder.label.setText((CharSequence) map.get("u"));
        return result;
    }
}
