/*
 * Handles taps on the word guess screen by the action code given at construction. The codes
 * confirm or cancel a restart, pick one of two variants, or close the info dialog.
 */
package app.ui;

import android.view.View;

import com.dalvivel.dalvivel.VCWordGuess;

public final class WordGuessClickListener implements View.OnClickListener {

    public final VCWordGuess wordGuess;
    public final int action;

    public WordGuessClickListener(VCWordGuess wordGuess, int action) {
        this.action = action;
        this.wordGuess = wordGuess;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                final VCWordGuess screen = wordGuess;
                // The restart runs in order: prepare, close the confirm dialog, clear the board,
                // then start a new round on the cleared board.
                screen.prepareRestart();
                screen.confirmDialog.dismiss();
                VCWordGuess.clearBoard(screen);
                VCWordGuess.startRound(screen);
                break;
            }
            case 1: {
                final VCWordGuess screen = wordGuess;
                screen.confirmDialog.dismiss();
                break;
            }
            case 2: {
                // Codes 2 and 3 differ only in the string passed to selectVariant.
                VCWordGuess.selectVariant(wordGuess, "");
                break;
            }
            case 3: {
                VCWordGuess.selectVariant(wordGuess, "2");
                break;
            }
            default: {
                // Any code above 3 lands here and closes the info dialog.
                wordGuess.infoDialog.dismiss();
                break;
            }

        }
    }
}
