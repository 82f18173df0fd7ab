package app.ui;

/** The insets listener under the name one screen uses (see app.ui.PaddingInsetsListener). */
public class PaddingInsets extends PaddingInsetsListener {

    public PaddingInsets(int left, int top, int right, int bottom, int selector) {
        super(left, top, right, bottom, selector);
    }
}
