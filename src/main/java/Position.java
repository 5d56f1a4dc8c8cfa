/**
 * Pairs two int arrays of length two, allocated once in the constructor.
 */
final class Position {
    int[] first;
    int[] second;

    public Position() {
        this.first = new int[2];
        this.second = new int[2];
    }
}
