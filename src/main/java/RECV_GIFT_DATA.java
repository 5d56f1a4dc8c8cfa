/**
 * One received gift: a 20-char number, an amount and an id.
 */
class RECV_GIFT_DATA {
   char[] szNumber = new char[20];
   int nPmang;
   int nID;
}
