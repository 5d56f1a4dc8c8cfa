/**
 * Wraps a single mutable int field that starts at zero.
 */
final class MenuCursor {
    int value;
}
