package ui;

import app.ui.PaddingInsetsListener;

/** The insets listener under the name one screen uses (see app.ui.PaddingInsetsListener). */
public class InsetsListener extends PaddingInsetsListener {

    public InsetsListener(int left, int top, int right, int bottom, int selector) {
        super(left, top, right, bottom, selector);
    }
}
