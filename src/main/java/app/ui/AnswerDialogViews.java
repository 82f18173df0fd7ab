/*
 * Plain holder for the answer dialog's root layout, image, three text views and dismiss button; it
 * has no logic.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Layout-specific views for the answer dialog.
public final class AnswerDialogViews {
	public RelativeLayout rLayout;

	public ImageView iDisplay;

	public TextView tText;

	public TextView tSubtext;

	public TextView tExtra;

	public ImageView bDismiss;
}
