/*
 * A delayed Runnable whose run calls startRound only when action is 2 and does nothing for any
 * other value. The game is read when run executes, so it acts on the game's state at that moment
 * rather than at posting time.
 */
package app.ui;

import com.dalvivel.dalvivel.VCTargetGame;

/**
 * Delayed actions of VCTargetGame, chosen by action: 2 starts the next round (the first one after
 * the intro dialog closes), or shows the result dialog once every round is played.
 */
public final class TargetGameDelayedStart implements Runnable {
    public final VCTargetGame game;
    public final int action;

    public TargetGameDelayedStart(VCTargetGame game, int action) {
        this.game = game;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 2:
                game.startRound();
                break;
            default:
        }
    }
}
