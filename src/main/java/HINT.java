/**
 * Hint flag, the two block positions to join, their path, and a flag.
 */
class HINT {
   boolean bIsHint;
   BLOCKPOINT point = new BLOCKPOINT();
   WAY HintWay = new WAY();
   boolean bIsPmang;

   public HINT() {
   }
}
