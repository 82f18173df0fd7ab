/*
 * Plain holder that caches one menu cell's layout, icon, prize image and title views for
 * GameMenuAdapter.getView.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Layout-specific views for menu cells.
public final class GameCellViewHolder {
	public RelativeLayout rLayout;

	public ImageView iIcon;

	public ImageView iPrize;

	public TextView tSetName;
}
