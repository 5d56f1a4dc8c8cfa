/**
 * Holds a type byte plus two slots. Each slot has an id, a timer and coordinate pairs in positions
 * and velocities.
 */
final class ScoreBoard {
    byte type;
    Position positions;
    Position velocities;
    int[] ids;
    short[] timers;

    public ScoreBoard() {
        this.positions = new Position();
        this.velocities = new Position();
        this.ids = new int[2];
        this.timers = new short[2];
    }

    /**
     * Copies values element by element into this object's own arrays instead of sharing the source
     * arrays, so later changes to board do not show up here. Both objects need arrays of length
     * two or more.
     */
    public final void copyFrom(ScoreBoard board) {
        this.type = board.type;

        for(int i = 0; i < 2; ++i) {
            this.ids[i] = board.ids[i];
            this.timers[i] = board.timers[i];
            this.positions.first[i] = board.positions.first[i];
            this.positions.second[i] = board.positions.second[i];
            this.velocities.first[i] = board.velocities.first[i];
            this.velocities.second[i] = board.velocities.second[i];
        }

    }
}
