/*
 * Backs a grid from a list of HashMap rows; getView reuses a recycled cell or inflates z_alp_cell,
 * then sets text, sizes, colours and background from flags fixed at construction. showRoman is
 * final and worked out once, so switching romanisation needs a new adapter.
 */
package app.ui;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvivel.dalvivel.VCMenuAlphabet;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cells of the alphabet grid: the letter "a" and, for the languages whose grid the romanisation
 * toggle rebuilds (fa, ja, ko, th), its romanisation "r" unless romanHidden. A letter "" is a blank
 * cell. Each cell is gridColumnWidth high.
 */
public final class AlphabetGridAdapter extends BaseAdapter {
    public final VCMenuAlphabet alphabet;
    public final ArrayList items;
    public final boolean largeLayout;
    public final boolean darkMode;
    public final boolean showRoman;

    public AlphabetGridAdapter(VCMenuAlphabet alphabet, ArrayList items, boolean largeLayout, String appLanguage,
                               String contentType, boolean darkMode, boolean romanHidden) {
        this.alphabet = alphabet;
        this.items = items;
        this.largeLayout = largeLayout;
        this.darkMode = darkMode;
        // Example: "ja" with romanHidden false gives true; "fa" with romanHidden true gives false,
        // and a language such as "de" gives false either way.
        showRoman = !romanHidden && (appLanguage.equals("fa") || appLanguage.equals("ja")
                || appLanguage.equals("ko") || appLanguage.equals("th"));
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
        // Positions serve as ids, so an id names a row only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            cell = LayoutInflater.from(alphabet).inflate(R.layout.z_alp_cell, parent, false);
            // The height is set only when the view is first created; a recycled cell keeps the
            // height it was given, so a later gridColumnWidth reaches only newly inflated cells.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, alphabet.gridColumnWidth));
        }
        // Each item must be a HashMap whose "a" is a non-null String, since letter.equals is
        // called below; "r" may be absent.
        HashMap row = (HashMap) items.get(position);
        String letter = (String) row.get("a");
        String roman = (String) row.get("r");
        TextView tLetter = cell.findViewById(R.id.tLetter);
        TextView tRoman = cell.findViewById(R.id.tRoman);
        tLetter.setText(letter);
        tLetter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 40 : 28);
        tRoman.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 20 : 14);
        tRoman.setText(roman);
        // The romanisation line shows only when the language allows it and the row has an "r".
        tRoman.setVisibility(showRoman && roman != null ? View.VISIBLE : View.GONE);
        int textColor = alphabet.getResources().getColor(darkMode ? R.color.grey_3 : R.color.grey_60);
        tLetter.setTextColor(textColor);
        tRoman.setTextColor(textColor);
        // The background is set in both branches because a recycled view may still carry the
        // previous cell's blank or filled look.
        if (letter.equals("")) {
            cell.setBackgroundResource(0);
        }
        else {
            cell.setBackgroundResource(darkMode ? R.drawable.a_rt_r16p16_g60 : R.drawable.a_rt_r16p16_w98);
        }
        return cell;
    }
}
