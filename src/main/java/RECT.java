/**
 * A rectangle given by its four edges, unlike CLIP's width and height.
 */
class RECT {
   int nLeft;
   int nTop;
   int nRight;
   int nBottom;

   public RECT(int nLeft, int nTop, int nRight, int nBottom) {
      this.nLeft = nLeft;
      this.nTop = nTop;
      this.nRight = nRight;
      this.nBottom = nBottom;
   }
}
