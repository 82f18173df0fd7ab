package e;

import android.content.Context;

import dialog.DialogBuilder;

/** The dialog builder under the name VCCourseV1 uses (see dialog.DialogBuilder). */
public class k_2 extends DialogBuilder {

    public k_2(Context context) {
        super(context);
    }
}
