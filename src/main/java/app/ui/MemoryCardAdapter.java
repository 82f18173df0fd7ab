/*
 * Feeds a grid of memory-game cards, each a HashMap of string values, into square cells cellSize
 * pixels wide. New cells are inflated and tagged with a CellViewHolder, and their text size
 * depends on the large, compact and showTranslation flags. Every call then sets the card text and
 * a background drawable looked up by name.
 */
package app.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivel.dalvivel.VCMemoryGame;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class MemoryCardAdapter extends BaseAdapter {
    public final ArrayList cards;
    public final int cellSize;
    public final boolean compact;
    public final VCMemoryGame game;
    /**
     * Points at the holder of whichever cell was bound last; getView overwrites it on every call.
     */
    public CellViewHolder holder;
    public final boolean large;
    public final boolean showTranslation;

    public MemoryCardAdapter(VCMemoryGame game, ArrayList cards, boolean showTranslation, boolean large, int cellSize, boolean compact) {
        this.game = game;
        this.cards = cards;
        this.showTranslation = showTranslation;
        this.large = large;
        this.cellSize = cellSize;
        this.compact = compact;
    }

    @Override
    public final int getCount() {
        return cards.size();
    }

    @Override
    public final Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Each card map needs string values under "lan" and "bkd". "ro" is only read when
        // showTranslation is on, so it must be present then.
        HashMap card = (HashMap) cards.get(position);
        String ro = (String) card.get("ro");
        if (convertView == null) {
            view = ((LayoutInflater) game.getSystemService("layout_inflater")).inflate(R.layout.cell_match, null);
            CellViewHolder cellViewHolder = new CellViewHolder();
            this.holder = cellViewHolder;
            cellViewHolder.label = (TextView) view.findViewById(R.id.tCard);
            this.holder.label.requestLayout();
            this.holder.label.getLayoutParams().height = this.cellSize;
            this.holder.label.getLayoutParams().width = this.cellSize;
            // Text size is fixed only when a cell is inflated. Small cells use 18 dp, or 22 dp in
            // compact mode, and large cells use 30 dp, or 32 dp in compact mode. Compact cards
            // with showTranslation on and "ro" equal to "true" get 2 dp more.
            if (!this.large) {
                if (this.compact) {
                    if (this.showTranslation && ro.equals("true")) {
                        this.holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
                    } else {
                        this.holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
                    }
                } else {
                    this.holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
                }
            } else if (this.compact) {
                if (this.showTranslation && ro.equals("true")) {
                    this.holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34.0f);
                } else {
                    this.holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
                }
            } else {
                this.holder.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
            }
            view.setTag(this.holder);
        } else {
            view = convertView;
            this.holder = (CellViewHolder) convertView.getTag();
        }
        // With showTranslation on, a card whose "ro" is "true" shows only "lan", and any other
        // card shows "lan" above "r". With it off, every card shows "lan".
        String text = this.showTranslation ? ro.equals("true") ? (String) card.get("lan") : ((String) card.get("lan")) + "\n" + ((String) card.get("r")) : (String) card.get("lan");
        // "bkd" names a drawable, and "0" selects the grey card face.
        String background = ((String) card.get("bkd")).equals("0") ? "a_card_grey" : (String) card.get("bkd");
        this.holder.label.setText(text);
        this.holder.label.setBackgroundResource(this.game.getResources().getIdentifier(background, "drawable", this.game.getPackageName()));
        return view;
    }
}
