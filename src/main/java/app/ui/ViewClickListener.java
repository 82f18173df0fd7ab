/*
 * Plays whatever sound the alphabet screen holds in audioId at click time, so the screen must
 * update audioId when another cell's dialog opens.
 */
package app.ui;

import android.view.View;

import com.dalvivel.dalvivel.VCMenuAlphabet;

/**
 * Letter audio button of VCMenuAlphabet's example dialog (selector 2): plays audioId, the letter
 * sound of the shown cell, once the pool has loaded it.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final VCMenuAlphabet alphabet;
    public final int position;
    public final int selector;

    public ViewClickListener(VCMenuAlphabet alphabet, int position, int selector) {
        this.alphabet = alphabet;
        this.position = position;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        // All three checks must pass: a pool exists, soundLoaded has been set by SoundLoadListener
        // selector 10, and the sample id is non-zero.
        if (alphabet.soundPool != null && alphabet.soundLoaded && alphabet.audioId != 0) {
            alphabet.soundPool.play(alphabet.audioId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
