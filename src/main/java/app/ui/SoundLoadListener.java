package app.ui;

import android.media.SoundPool;

import com.dalvivel.dalvivel.VCCourseV3;

/**
 * Sound-pool load listener of the screens. The selector says which screen's flag a finished load
 * sets; where two screens use the same number, the screen's type tells them apart.
 */
public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final Object screen;
    public final int selector;

    public SoundLoadListener(Object screen, int selector) {
        this.screen = screen;
        this.selector = selector;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        switch (selector) {
            case 4:
                if (screen instanceof VCCourseV3) ((VCCourseV3) screen).soundsEnabled = true;
                break;
            default:
        }
    }
}
