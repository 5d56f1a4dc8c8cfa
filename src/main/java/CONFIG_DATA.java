/**
 * Sound, background sound, vibration and language settings that convert to and from bytes through
 * SM. The fixed size 13 equals three four-byte ints plus one byte.
 */
class CONFIG_DATA implements SAVE_DATA {
   int nSound;
   int nBgSound;
   int nVibration;
   byte langNo;

   public short getSize() {
      return 13;
   }

   public boolean load(byte[] bs) {
      return SM.Byte_to_CONFIG_DATA(bs, this);
   }

   public byte[] getBytes() {
      return SM.CONFIG_DATA_to_Byte(this);
   }
}
