/**
 * Frame index, last-change time and an on/off flag for one animation.
 */
class ANI_FRAME {
   int nAnyFrm;
   long nOldAnyTime;
   boolean bIsAni;
}
