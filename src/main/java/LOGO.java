/*
 * Holds two logo images, each with its own ANIMATION state.
 */
import javax.microedition.lcdui.Image;

class LOGO {
   Image imgPaladinIcon;
   Image imgPaladinText;
   ANIMATION aniPaladinIcon = new ANIMATION();
   ANIMATION aniPaladinText = new ANIMATION();

   public LOGO() {
   }
}
