/*
 * Reacts to finished SoundPool loads by setting a ready flag, and in some cases enabling a listen
 * button, on the screen given at construction. The screen is cast according to the selector. Only
 * case 5 looks at sampleId and status; the other cases set their flags on every completion
 * callback, whatever the sample.
 */
package app.ui;

import android.media.SoundPool;

import com.dalvivel.dalvivel.VCChooseImage;
import com.dalvivel.dalvivel.VCEasyCourse;
import com.dalvivel.dalvivel.VCMenuAlphabet;
import com.dalvivel.dalvivel.VCMultiQuiz;
import com.dalvivel.dalvivel.VCCourseV1;
import com.dalvivel.dalvivel.VCDemo;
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
            case 2:
                ((VCChooseImage) screen).soundReady = true;
                break;
            case 7: {
                // VCEasyCourse: sounds can play; the listen button of the phase on screen works.
                VCEasyCourse course = (VCEasyCourse) screen;
                course.audioReady = true;
                // Phase 2 uses listenButton1; every other phase gets listenButton2.
                if (course.phase == 2) {
                    course.listenButton1.setEnabled(true);
                } else {
                    course.listenButton2.setEnabled(true);
                }
                break;
            }
            case 10:
                // Selector 10 is shared by two screens; a screen of neither type is left
                // unchanged.
                if (screen instanceof VCMenuAlphabet) {
                    ((VCMenuAlphabet) screen).soundLoaded = true;
                } else if (screen instanceof VCMultiQuiz) {
                    ((VCMultiQuiz) screen).listenEnabled = true;
                }
                break;
            case 4:
                if (screen instanceof VCCourseV1) {
                    // VCCourseV1: sounds may play; the current phase's listen button comes on.
                    VCCourseV1 course = (VCCourseV1) screen;
                    course.audioReady = true;
                    // Phases 2 and 3 have their own buttons; any other phase value enables
                    // listen4.
                    if (course.phase == 2) course.listen2.setEnabled(true);
                    else if (course.phase == 3) course.listen3.setEnabled(true);
                    else course.listen4.setEnabled(true);
                } else if (screen instanceof VCCourseV3) {
                    ((VCCourseV3) screen).soundsLoaded = true;
                }
                break;
            case 5:
                // VCDemo: the row whose sound this is gets its speaker enabled.
                VCDemo demo = (VCDemo) screen;
                // Each callback reports one sample. The loop matches it against every row's id and
                // enables only the matching row, and only when status is 0, which SoundPool uses
                // for success.
                for (int i = 0; i < demo.itemCount; i++) {
                    if (status == 0 && demo.soundIds[i] == sampleId) {
                        demo.speakerViews[i].setEnabled(true);
                    }
                }
                break;
            // Unknown selectors do nothing.
            default:
        }
    }
}
