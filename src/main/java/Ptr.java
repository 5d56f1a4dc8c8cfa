/**
 * Pairs a buffer id with a size; the constructor sets neither.
 */
class Ptr {

   int bufID;
   int size;

   // constructor
   public Ptr() {
   }
}
