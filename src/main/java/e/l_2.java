package e;

import android.content.Context;

/** One of the names the screens declare for the app's dialog (see actionbar.AppDialog). */
public class l_2 extends dialog.ManagedDialog {

    public l_2(Context context) {
        super(context);
    }
}
