/*
 * Holds the menu's state, selected item and the two images it draws.
 */
import javax.microedition.lcdui.Image;

class MENU {
   byte nState;
   byte nSelect;
   Image imgMenu;
   Image imgUi;
}
