/**
 * Declares a record that reports its size as a short, restores itself from a byte array with a
 * success flag, and serializes itself back to bytes.
 */
interface SAVE_DATA {
   public abstract short getSize();   
   public abstract boolean load(byte[] src);
   public abstract byte[] getBytes();
   
}
