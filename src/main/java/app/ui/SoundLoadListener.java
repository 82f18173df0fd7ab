package app.ui;

import android.media.SoundPool;

/**
 * Sound-pool load listener of the screens. The selector says which screen's flag a finished load
 * sets; where two screens use the same number, the screen's type tells them apart.
 */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Object screen;
    public final int selector;

    public SoundLoadListener(Object screen, int selector) {
        this.screen = screen;
        this.selector = selector;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        switch (selector) {
            case 5:
                // VCDemo: the row whose sound this is gets its speaker enabled.
                com.dalvivel.dalvivel.VCDemo demo = (com.dalvivel.dalvivel.VCDemo) screen;
                for (int i = 0; i < demo.itemCount; i++) {
                    if (status == 0 && demo.soundIds[i] == sampleId) {
                        demo.speakerViews[i].setEnabled(true);
                    }
                }
                break;
            default:
        }
    }
}
