/**
 * Snapshot of a game in progress, converted to and from bytes through SM: mode and level, the
 * nine-by-thirteen grid, type counts, timers, combo and clear values, and board sizes and counts.
 * The fixed 229 equals three bytes, 117 grid bytes, 36 counts, three more bytes, two booleans and
 * seventeen four-byte ints. The constructor assigns a fresh 13-byte array to each of the nine
 * rows.
 */
class RELAY_DATA implements SAVE_DATA {
   byte nMode;
   byte nLevel;
   byte nRank;
   byte[][] pData = new byte[9][13];
   byte[] pTypeCount = new byte[36];
   byte nSevenCount;
   byte nHintCnt;
   byte nMixCnt;
   boolean bIsCombo;
   boolean bSave;
   int nMapIndex;
   int nComboCnt;
   int nPlayTime;
   int nPlayTimeSpeed;
   int nComboTime;
   int nComboTimeSpeed;
   int nSurvivalTime;
   int nSurvivalTimeSpeed;
   int nClearTime;
   int nDelPmang;
   int nHighCombo;
   int nRelayClearTime;
   int nRowSize;
   int nColSize;
   int nCount;
   int nCountMax;
   int nPmangBlockCnt;

   public short getSize() {
      return 229;
   }

   public boolean load(byte[] bs) {
      return SM.Byte_to_RELAY_DATA(bs, this);
   }

   public byte[] getBytes() {
      return SM.RELAY_DATA_to_Byte(this);
   }

   public RELAY_DATA() {
      for(int i = 0; i < 9; ++i) {
         this.pData[i] = new byte[13];
      }

   }
}
