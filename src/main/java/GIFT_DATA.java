/**
 * Gift totals and three receive slots, each filled in the constructor so none is null.
 */
class GIFT_DATA {
   int nTotalGift;
   int nCurGift;
   RECV_GIFT_DATA[] nData;

   public GIFT_DATA() {
      this.nData = new RECV_GIFT_DATA[3];

      for(int i = 0; i < 3; ++i) {
         this.nData[i] = new RECV_GIFT_DATA();
      }

   }
}
