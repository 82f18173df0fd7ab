package app.ui;

/** The insets listener under the name one screen uses (see app.ui.PaddingInsetsListener). */
public class WindowInsetsPadding extends PaddingInsetsListener {

    public WindowInsetsPadding(int left, int top, int right, int bottom, int selector) {
        super(left, top, right, bottom, selector);
    }
}
