/*
 * ListView adapter that shows each WordEntry in words as one bold text row, struck through and
 * grey once foundWords contains it. The three public fields have no constructor here, so puzzle,
 * words and foundWords must be assigned before the list asks for a count or a view.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalvivel.dalvivel.VCWordPuzzle;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;
import java.util.HashSet;

public final class WordPuzzleAdapter extends BaseAdapter implements ListAdapter {
    public VCWordPuzzle puzzle;
    public HashSet foundWords;
    public ArrayList words;

    /**
     * Together with isEnabled, this marks every row as disabled, so list rows do not respond to
     * clicks.
     */
    public final boolean areAllItemsEnabled() {
        return false;
    }

    public final boolean isEnabled(int i) {
        return false;
    }

    public final int getCount() {
        return this.words.size();
    }

    public final Object getItem(int i) {
        return this.words.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        VCWordPuzzle puzzle = this.puzzle;
        // A recycled view is reused as is; inflating with a null parent drops word_item's root
        // layout params.
        if (view == null) {
            view = LayoutInflater.from(puzzle).inflate(R.layout.word_item, null);
        }
        WordEntry wordEntry = (WordEntry) this.words.get(position);
        TextView textView = (TextView) view.findViewById(R.id.txt_word);
        view.setFocusable(false);
        textView.setFocusable(false);
        textView.setText(wordEntry.word);
        // Both branches set typeface, strike flag and color so a recycled row never keeps the
        // other state. The strike bit is cleared or set without touching other paint flags.
        if (!this.foundWords.contains(wordEntry)) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            textView.setTextColor(puzzle.getResources().getColor(R.color.grey_txt));
        } else {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textView.setTextColor(Color.GRAY);
        }
        return view;
    }
}
