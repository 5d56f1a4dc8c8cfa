/**
 * Large save record of board, progress and session state. Its arrays are sized in the constructor,
 * serialization goes through GameLogic.readRecord and writeRecord, and getChecksum always returns
 * 2037.
 */
final class GameState3
implements Packet {
    boolean[] occupied;
    boolean[] unlocked;
    boolean[] collected;
    boolean[] used;
    boolean[] active;
    boolean[] enabled;
    boolean paused;
    boolean finished;
    boolean dirty;
    byte[] grid;
    byte[] queue;
    byte[] hand;
    byte mode;
    byte stage;
    byte levelNo;
    byte lives;
    byte speed;
    byte combo;
    byte difficulty;
    int[] scores;
    int[] counts;
    int[] limits;
    int score;
    int turn;
    char[] label;

    /**
     * Every array gets its final fixed length here, before any record is read into it. The grid
     * and scores arrays both hold 360 entries.
     */
    public GameState3() {
        this.occupied = new boolean[90];
        this.unlocked = new boolean[7];
        this.collected = new boolean[10];
        this.used = new boolean[10];
        this.active = new boolean[3];
        this.enabled = new boolean[4];
        this.grid = new byte[360];
        this.queue = new byte[5];
        this.hand = new byte[18];
        this.scores = new int[360];
        this.counts = new int[4];
        this.limits = new int[4];
        this.label = new char[20];
    }

    public final short getChecksum() {
        return 2037;
    }

    public final boolean verify(byte[] data) {
        return GameLogic.readRecord(data, this);
    }

    public final byte[] getBytes() {
        return GameLogic.writeRecord(this);
    }
}
