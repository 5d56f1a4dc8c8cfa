/**
 * Saveable record of level, lives, coins and flags. Reading and writing are passed to GameLogic,
 * and getChecksum always returns 13.
 */
final class GameSettings
implements Packet {
    int level;
    int lives;
    int coins;
    byte flags;

    public final short getChecksum() {
        return 13;
    }

    public final boolean verify(byte[] data) {
        return GameLogic.readRecord(data, this);
    }

    public final byte[] getBytes() {
        return GameLogic.writeRecord(this);
    }
}
