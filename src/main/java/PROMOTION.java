/*
 * Holds the popup count, the cursor selection and two images for a promotion screen.
 */
import javax.microedition.lcdui.Image;

class PROMOTION {
   int nPopupCnt;
   int nSelCursor;
   Image imgBG;
   Image imgPopup;
}
