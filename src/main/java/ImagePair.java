/*
 * Pairs an icon image with a text image; both start null.
 */
import javax.microedition.lcdui.Image;

final class ImagePair {
  Image iconImage;
  Image textImage;
}
