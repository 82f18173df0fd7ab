/*
 * Gives each list row its own listener holding the row index, so a tap acts on that row whatever
 * card VCDemo currently shows.
 */
package common;

import android.view.View;

import com.dalvivel.dalvivel.VCDemo;

/** A list row's buttons in VCDemo: 0 the favourite square, 1 the speaker. */
public class ItemClickListener implements View.OnClickListener {
    public final VCDemo demo;
    public final int position;
    public final int selector;

    public ItemClickListener(VCDemo demo, int position, int selector) {
        this.demo = demo;
        this.position = position;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        // Any selector other than 0 plays the sound.
        if (selector == 0) {
            VCDemo.toggleFavorite(demo, position);
        } else {
            VCDemo.playSound(demo, position);
        }
    }
}
