/**
 * Holds a 9 by 13 byte matrix with every cell starting at zero.
 */
final class Grid {
  byte[][] cells = new byte[9][13];
}
