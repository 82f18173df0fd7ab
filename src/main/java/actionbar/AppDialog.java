package actionbar;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * The app's dialog: a plain android.app.AlertDialog whose content is one inflated layout. The
 * other dialog types the screens declare (CustomDialog, ActionDialog, ManagedDialog, l_2) extend
 * it, and every builder returns the last of them, so one object serves every declared type.
 */
public class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context);
    }

    public final void k(View view) {
        setView(view);
    }

    public final void setDialogView(View view) {
        setView(view);
    }

    public final void setDialogContent(View view) {
        setView(view);
    }

    public final void v(View view) {
        setView(view);
    }

    public final void e() {
        dismiss();
    }

    public final void dismissDialog() {
        dismissSafely();
    }

    /** Dismisses the dialog only while it shows. */
    public final void dismissSafely() {
        if (isShowing()) {
            dismiss();
        }
    }
}
