/**
 * Saved player progress, converted to and from bytes through SM. It holds open flags for 90 maps,
 * ranks and times for 360 entries, item, skill and mode flags, hint and mix counts, relay records
 * and a 20-char name. The fixed 2037 equals the field total at one byte per boolean or byte, four
 * per int and two per char.
 */
class GAME_DATA implements SAVE_DATA {
   boolean[] bIsMapOpen = new boolean[90];
   boolean[] Event = new boolean[7];
   boolean[] BlockSetItem = new boolean[10];
   boolean[] CursorItem = new boolean[10];
   boolean[] SkillItem = new boolean[3];
   boolean[] ModeEvent = new boolean[4];
   boolean bIsEnding;
   boolean bRankConnect;
   boolean bFreeApp;
   byte[] nGameRank = new byte[360];
   byte[] nSkill = new byte[5];
   byte[] nTestRank = new byte[18];
   byte nHighLevel;
   byte nHintCnt;
   byte nHintMax;
   byte nMixCnt;
   byte nMixMax;
   byte nBlockType;
   byte nCursorType;
   int[] nGameTime = new int[360];
   int[] nRelayHighMap = new int[4];
   int[] nRelayHighTime = new int[4];
   int nSkillPoint;
   int nPmang;
   char[] Name = new char[20];

   public short getSize() {
      return 2037;
   }

   public boolean load(byte[] bs) {
      return SM.Byte_to_GAME_DATA(bs, this);
   }

   public byte[] getBytes() {
      return SM.GAME_DATA_to_Byte(this);
   }
}
