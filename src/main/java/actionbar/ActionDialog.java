package actionbar;

import android.content.Context;

/** One of the names the screens declare for the app's dialog (see actionbar.AppDialog). */
public class ActionDialog extends CustomDialog {

    public ActionDialog(Context context) {
        super(context);
    }
}
