/*
 * Fills the game menu grid with one cell per GameSetItem in items, showing an icon, a title and a
 * star image worked out from the item's percent string. getView inflates and styles a cell only
 * once, stores its views in a GameCellViewHolder kept as the view's tag, and on recycled cells
 * only rebinds images and text. Unlocked cells get their stars and background image, while the
 * rest show a locked circle and zero stars. menu, items and the size and mode fields must be set
 * before the grid asks for views.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.dalvivel.VCMenuGame;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

import java.util.ArrayList;

// BaseAdapter for the game menu cells.
public final class GameMenuAdapter extends BaseAdapter {
	public VCMenuGame menu;

	/**
	 * Raw list: each element is cast to GameSetItem in getView, so any other type throws
	 * ClassCastException.
	 */
	public ArrayList items;

	public boolean largeText;

	/**
	 * When true, every position is drawn unlocked; when false, only positions 0 to 19 are.
	 */
	public boolean locked;

	public boolean darkMode;

	public int cellSize;

	/**
	 * Only the value 1 counts as normal mode for text size; any other value picks the smaller
	 * sizes.
	 */
	public int displayMode;

	/**
	 * Shared across calls and overwritten on each getView, so it only ever refers to the cell
	 * bound most recently.
	 */
	public GameCellViewHolder holder;

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view,
			ViewGroup parent) {
		final Context context = menu;
		final int mode = displayMode;
		final int cellSize = this.cellSize;
		final boolean isNormal = mode == 1;
		GameSetItem userProgressItem = (GameSetItem) items
				.get(position);
		// Colours, sizes and text size are applied only at inflation. Later changes to
		// darkMode, cellSize or largeText don't reach recycled cells.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater
					.inflate(R.layout.cell_easy, null);
			holder = new GameCellViewHolder();
			holder.rLayout = (RelativeLayout) view
					.findViewById(R.id.rLayout);
			holder.iIcon = (ImageView) view
					.findViewById(R.id.iIcon);
			holder.tSetName = (TextView) view
					.findViewById(R.id.tSetName);
			holder.iPrize = (ImageView) view
					.findViewById(R.id.iPrize);
			if (darkMode) {
				holder.rLayout.setBackgroundColor(context
						.getResources().getColor(
								R.color.grey_75));
				holder.tSetName.setTextColor(context
						.getResources().getColor(
								R.color.grey_3));
			} else {
				holder.rLayout.setBackgroundColor(context
						.getResources().getColor(
								R.color.grey_6));
				holder.tSetName.setTextColor(context
						.getResources().getColor(
								R.color.grey_txt));
			}
			holder.iIcon.requestLayout();
			holder.iIcon.getLayoutParams().height = cellSize;
			holder.iIcon.getLayoutParams().width = cellSize;
			holder.iPrize.requestLayout();
			// The prize height is a third of cellSize by integer division; for example, 150 gives
			// 50.
			holder.iPrize.getLayoutParams().height = cellSize / 3; // Image
			// is 3
			// times as
			// wide as
			// high
			holder.iPrize.getLayoutParams().width = cellSize;
			// Text sizes in dip: normal text is 20 in mode 1 and 18 otherwise, large text is 28 or
			// 26.
			if (!largeText)
				if (isNormal)
					holder.tSetName.setTextSize(
							TypedValue.COMPLEX_UNIT_DIP, 20);
				else
					holder.tSetName.setTextSize(
							TypedValue.COMPLEX_UNIT_DIP, 18);
			else if (isNormal)
				holder.tSetName.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 28);
			else
				holder.tSetName.setTextSize(
						TypedValue.COMPLEX_UNIT_DIP, 26);
			view.setTag(holder);
		} else {
			// recycle existing view if passed as parameter
			// This will save memory and time on Scroll
			holder = (GameCellViewHolder) view.getTag();
		}
		int progressInt = 0;
		String rewardStars = "a_easy_stars0";
		String progress = userProgressItem.percent;
		// For example, "75%" becomes "75" and then 75. An empty string throws
		// StringIndexOutOfBoundsException, and a remainder that is not a number throws
		// NumberFormatException.
		String progressSubstring = progress.substring(0,
				progress.length() - 1); // Drop the last character
		progressInt = Integer.parseInt(progressSubstring);
		if (locked || position < 20) {
			// Under 40 gives stars0, 40 to 59 gives stars1, 60 to 99 gives stars2 and exactly 100
			// gives stars3. Values above 100 keep stars0; for example, 45 gives stars1.
			if (progressInt < 40) {
				rewardStars = "a_easy_stars0";
			} else if (progressInt >= 40 && progressInt < 60) {
				rewardStars = "a_easy_stars1";
			} else if (progressInt >= 60 && progressInt < 100) {
				rewardStars = "a_easy_stars2";
			} else if (progressInt == 100) {
				rewardStars = "a_easy_stars3";
			}
			holder.iIcon.setBackgroundResource(context.getResources()
					.getIdentifier(userProgressItem.bgImage,
							"drawable", context.getPackageName()));
		} else {
			// Locked set
			holder.iIcon.setBackgroundResource(R.drawable.a_circle_g_l_sel);
		}
		// Stars for Easy Game sets
		holder.iPrize.setBackgroundResource(context
				.getResources().getIdentifier(rewardStars,
						"drawable", context.getPackageName()));
		// The icon image is set on both paths, so locked cells still show the set's icon over the
		// locked circle.
		holder.iIcon.setImageResource(context.getResources()
				.getIdentifier(userProgressItem.iconImage,
						"drawable", context.getPackageName()));
		holder.tSetName.setText(userProgressItem.title);
		return view;
	}
}
