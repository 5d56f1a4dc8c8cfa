/*
 * Holds the two images that the ending screen's drawing uses.
 */
import javax.microedition.lcdui.Image;

class ENDING {
   Image imgEnding;
   Image imgUi;
}
