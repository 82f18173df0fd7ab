package dialog;

import android.content.Context;

/** One of the names the screens declare for the app's dialog (see actionbar.AppDialog). */
public class ManagedDialog extends actionbar.ActionDialog {

    public ManagedDialog(Context context) {
        super(context);
    }
}
