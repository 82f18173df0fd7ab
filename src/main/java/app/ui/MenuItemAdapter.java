/*
 * RecyclerView adapter for the VCMenuGameV3 list. Each position's item is cast to GameSetItem and
 * drawn into a MenuGameViewHolder inflated from recyclerview_item. The drawable names the item
 * carries (wallName, columnName, medalName) become resource ids at bind time through
 * getIdentifier. Rows of type 9 render as headers; all others show an icon, a score, and either a
 * medal or a crown. The constructor's final flags fix theme colors, text sizes and crown display
 * for the adapter's whole life.
 */
package app.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.dalvivel.VCMenuGameV3;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class MenuItemAdapter extends RecyclerView.Adapter<ViewHolder> {

    public VCMenuGameV3 menuGame;


    /**
     * Raw list whose elements must be GameSetItem; anything else fails the cast in
     * onBindViewHolder.
     */
    public final ArrayList items;
    public final int iconSize;
    public final LayoutInflater inflater;
    public final VCMenuGameV3 context;
    /**
     * A value of 1 selects the larger text size for normal rows; any other value selects the
     * smaller one.
     */
    public final int textStyle;
    public final boolean hideCrown;
    public final boolean largeText;
    public final boolean darkMode;
    /**
     * Index of the first position that may get a crown. It counts header rows too, since it is
     * compared with the raw adapter position.
     */
    public final int crownFrom;

    public MenuItemAdapter(VCMenuGameV3 context, ArrayList items, int iconSize, int textStyle, boolean hideCrown, boolean largeText, boolean darkMode, int crownFrom) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.iconSize = iconSize;
        this.textStyle = textStyle;
        this.hideCrown = hideCrown;
        this.largeText = largeText;
        this.darkMode = darkMode;
        this.crownFrom = crownFrom;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder() creates only MenuGameViewHolder instances.
        MenuGameViewHolder vh = (MenuGameViewHolder) holder;
        View rowLayout = vh.rowLayout;
        TextView score = vh.score;
        TextView setName = vh.setName;
        GameSetItem item = (GameSetItem) items.get(position);
        String wallStr = item.wallName;

        if (darkMode) {
            rowLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_75));
            setName.setTextColor(context.getResources().getColor(R.color.grey_3));
            score.setTextColor(context.getResources().getColor(R.color.grey_3));
        }
        else {

            rowLayout.setBackgroundColor(context.getResources().getColor(R.color.grey_6));
            setName.setTextColor(context.getResources().getColor(R.color.grey_txt));
            score.setTextColor(context.getResources().getColor(R.color.grey_txt));
        }
        ImageView column = vh.icon;
        View divider = vh.topSpace;
        ImageView prize = vh.prize;
        // getIdentifier returns 0 when no drawable has that name, and a 0 resource clears the
        // background instead of failing.
        int id = context.getResources().getIdentifier(wallStr, "drawable", context.getPackageName());
        column.setBackgroundResource(id);
        setName.setText(item.title);

        // type 9 is a header row: no icon, prize or score
        if (item.type == 9) {
            // Both row kinds set every visibility, image and size because views are recycled;
            // otherwise a header could keep a previous row's icon or score.
            column.setImageResource(0);
            divider.setVisibility(View.INVISIBLE);
            prize.setVisibility(View.INVISIBLE);
            score.setVisibility(View.INVISIBLE);
            if (!largeText) {
                setName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            }
            else {
                setName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
            }
        }
        else {
            String colStr = item.columnName;
            id = context.getResources().getIdentifier(colStr, "drawable", context.getPackageName());
            column.setImageResource(id);
            divider.setVisibility(View.GONE);
            prize.setVisibility(View.VISIBLE);
            score.setVisibility(View.VISIBLE);

            // Example: with crownFrom 5 and hideCrown false, a normal row at position 5 gets the
            // crown and the a_circle_g_l_sel background, replacing its wallName background, while
            // position 4 shows its medalName drawable.
            if (position >= crownFrom && !hideCrown) {
                column.setBackgroundResource(R.drawable.a_circle_g_l_sel);
                prize.setBackgroundResource(R.drawable.a_crown);
            } else {
                String medalStr = item.medalName;
                id = context.getResources().getIdentifier(medalStr, "drawable", context.getPackageName());
                prize.setBackgroundResource(id);
            }
            score.setText(item.scoreText);
            // Normal rows use 20 dip when textStyle is 1 and 18 otherwise; largeText raises these
            // to 28 and 26.
            if (!largeText) {
                if (textStyle == 1) {
                    setName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }
                else {
                    setName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
            }
            else {
                if (textStyle == 1) {
                    setName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                    score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                }
                else {
                    setName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                    score.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                }
            }
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take layout params from the
        // RecyclerView without being added to it, since the RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.recyclerview_item, parent, false);
        return new MenuGameViewHolder(this, view);
    }
}
