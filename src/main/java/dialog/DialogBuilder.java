package dialog;

import android.content.Context;

import e.l_2;

/**
 * Builds the app's dialog (actionbar.AppDialog and the names that extend it). c(), create() and
 * build() are the same call under the names the screens use.
 */
public class DialogBuilder {
    private final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public l_2 create() {
        return new l_2(context);
    }

    public l_2 c() {
        return create();
    }

    public l_2 build() {
        return create();
    }
}
