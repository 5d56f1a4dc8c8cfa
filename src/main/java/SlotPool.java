/**
 * Holds a fixed array of three Slot objects, each created in the constructor.
 */
final class SlotPool {
    private Slot[] slots = new Slot[3];

    public SlotPool() {
        for (int i = 0; i < 3; ++i) {
            slots[i] = new Slot();
        }
    }
}
