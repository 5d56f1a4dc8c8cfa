public class CExcLog {
   public CExcLog() {
   }

   public static void println(String s) {
   }

   public static void println(CLIP[] lclips) {
   }

   public static void printTrace(Exception e) {
   }

   // Returns the used heap in kilobytes; the label argument is not used.
   public static String showHaveMemory(String s) {
      long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
      // Integer division drops the remainder, so 1,500,000 bytes gives "1464".
      return "" + usedMemory / 1024L;
   }

   public static void gc() {
      // System.gc is only a request, and the VM may ignore it.
      System.gc();
   }
}
