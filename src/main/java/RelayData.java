/**
 * Saveable record of a 9 by 13 byte board, 36 tiles and many counters. Reading and writing go
 * through GameLogic, and getChecksum always returns 229.
 */
final class RelayData
implements Packet {
    byte level;
    byte stars;
    byte rank;
    byte[][] board;
    byte[] tiles;
    byte bonus;
    byte penalty;
    byte multiplier;
    boolean locked;
    boolean unlockedAll;
    int coins;
    int gems;
    int keys;
    int moves;
    int hits;
    int misses;
    int bestScore;
    int totalScore;
    int streak;
    int maxStreak;
    int playTime;
    int sessions;
    int wins;
    int losses;
    int draws;
    int bonusPoints;
    int penaltyPoints;

    public RelayData() {
        this.board = new byte[9][13];
        this.tiles = new byte[36];

        // new byte[9][13] already created these rows, so the loop replaces each one with a fresh
        // zeroed 13-byte row of the same length.
        for(int i = 0; i < 9; ++i) {
            this.board[i] = new byte[13];
        }

    }

    public final short getChecksum() {
        return 229;
    }

    public final boolean verify(byte[] data) {
        return GameLogic.readRecord(data, this);
    }

    public final byte[] getBytes() {
        return GameLogic.writeRecord(this);
    }
}
