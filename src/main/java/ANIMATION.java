/*
 * Holds an image with its frame count, delay, timing and draw-state values for one animation.
 */
import javax.microedition.lcdui.Image;

class ANIMATION {
   Image grpImage;
   boolean bIsDraw;
   boolean bIsWantDrawFrame;
   byte[] nWantDrawFrame = new byte[10];
   byte nWantMaxFrame;
   byte nCurFrame;
   byte nDrawCount;
   int nDelayTimeMs;
   int nMaxFrame;
   int nLimitCount;
   long nDrawTimeMs;
}
