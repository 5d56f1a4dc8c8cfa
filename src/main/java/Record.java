/**
 * Plain record of four byte codes, one int value and three flags, with no behaviour.
 */
final class Record {
  byte typeCode;
  int value;
  boolean flag;
  byte subType;
  boolean isHit;
  byte lengthCode;
  boolean isDone;
  byte extra;
}
