/*
 * Timer task: each run calls advanceCountdown on the GameLogic passed as the second constructor
 * argument.
 */
import java.util.TimerTask;

final class DelayedTask
extends TimerTask {
    private GameLogic game;

    // the first argument is not used
    public DelayedTask(GameLogic logic, GameLogic game) {
        this.game = game;
    }

    public final void run() {
        this.game.advanceCountdown();
    }
}
