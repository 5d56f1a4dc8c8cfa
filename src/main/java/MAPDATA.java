/**
 * A stored nine-by-thirteen byte grid, the same shape as MAP's board.
 */
class MAPDATA {
   byte[][] pData = new byte[9][13];
}
