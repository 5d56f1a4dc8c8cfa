/**
 * Two grid positions, as paired row and column index arrays of length two.
 */
class BLOCKPOINT {
   int[] nIndexX = new int[2];
   int[] nIndexY = new int[2];
}
