/*
 * Handles the target game's dialog buttons by a fixed index, acting on the shared VCTargetGame.
 * Index 0 closes the exit dialog and stops the game, 1 closes the start dialog and starts the game
 * 500 ms later, and 2 closes the result dialog and restarts. Any other index stops the game,
 * advances a round and plays the back transition.
 */
package app.ui;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.dalvivel.dalvivel.VCTargetGame;
import com.silvermoonapps.learnenglishlanguageculturelite.R;

// OnClickListener for dialog buttons.
public final class TargetGameClickListener implements
		View.OnClickListener {
	public final VCTargetGame game;
	public final int index;

	public TargetGameClickListener(VCTargetGame game, int index) {
		this.index = index;
		this.game = game;
	}

	@Override
	public final void onClick(View v) {
		switch (this.index) {
		case 0:
			game.exitDialog.dismiss();
			game.gameActive = false;
			break;
		case 1:
			// Start after a short delay
			game.startDialog.dismiss();
			// The Handler belongs to the click's own thread, so TargetGameDelayedStart (index 2)
			// runs there once the delay has passed.
			new Handler().postDelayed(
					new TargetGameDelayedStart(game, 2), 500);
			break;
		case 2:
			game.resultDialog.dismiss();
			VCTargetGame.restartGame(game);
			break;
		default:
			game.exitDialog.dismiss();
			game.gameActive = false;
			VCTargetGame.advanceRound(game);
			if (Build.VERSION.SDK_INT >= 34)
				TransitionHelper.animateBackTargetGame(game);
			else
				game.overridePendingTransition(
						R.anim.slidein_left,
						R.anim.slideout_right);
			break;
		}
	}
}
