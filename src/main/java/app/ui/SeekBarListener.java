/*
 * Maps the bar's progress straight to a media-stream volume index, so the bar's max must equal the
 * stream's maximum volume for the ends to match.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Volume bar of the screens: moving it sets the media stream volume.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Context screen;
    public final int selector;

    public SeekBarListener(Context screen, int selector) {
        this.screen = screen;
        this.selector = selector;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
