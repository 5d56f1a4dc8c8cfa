/**
 * A rectangle given by its top-left corner plus width and height; the empty constructor leaves all
 * four at zero.
 */
class CLIP {
   int nLeft;
   int nTop;
   int nWidth;
   int nHeight;

   public CLIP(int nLeft, int nTop, int nWidth, int nHeight) {
      this.nLeft = nLeft;
      this.nTop = nTop;
      this.nWidth = nWidth;
      this.nHeight = nHeight;
   }

   public CLIP() {
   }
}
