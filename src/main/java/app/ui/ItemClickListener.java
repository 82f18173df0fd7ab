/*
 * The untyped screen is cast at click time according to the selector, so a listener built with the
 * wrong screen type throws a ClassCastException on the first tap. Every selector other than 1
 * takes the VCMenuAlphabet path.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dalvivel.dalvivel.VCAlphabetQuizMenu;
import com.dalvivel.dalvivel.VCMenuAlphabet;

/**
 * Row/cell taps of the alphabet screens; the selector picks the screen. 0: a VCMenuAlphabet cell
 * opens the letter dialog with romanisation and two sounds where the app language uses phonetics,
 * otherwise the plain letter dialog. 1: a VCAlphabetQuizMenu row starts its quiz.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final int selector;
    public final Object screen;

    public ItemClickListener(int selector, Object screen) {
        this.selector = selector;
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (selector) {
            case 1:
                ((VCAlphabetQuizMenu) screen).openQuiz(position);
                break;
            default: {
                VCMenuAlphabet alphabet = (VCMenuAlphabet) screen;
                // usesPhonetics is read on each tap, so a change on the screen applies from the
                // next tap; both dialogs get the grid position unchanged.
                if (alphabet.usesPhonetics) {
                    alphabet.showExampleDialog(position);
                }
                else {
                    alphabet.showAlphabetDialog(position);
                }
                break;
            }
        }
    }
}
