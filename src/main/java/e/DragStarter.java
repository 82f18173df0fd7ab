package e;

import android.content.ClipData;
import android.view.View;

/** Starts a drag with View.startDragAndDrop (API 24 and up). */
public class DragStarter {

    public static void startDragAndDrop(View view, ClipData data, View.DragShadowBuilder shadow) {
        view.startDragAndDrop(data, shadow, null, 0);
    }
}
