package common;

import android.content.Context;

import app.ui.SeekBarListener;

/** The volume bar listener under the name VCDemo uses (see app.ui.SeekBarListener). */
public class VolumeChangeListener extends SeekBarListener {

    public VolumeChangeListener(Context screen, int selector) {
        super(screen, selector);
    }
}
