/*
 * Plain holder pairing a byte kind and byte flags with a sprite image.
 */
import javax.microedition.lcdui.Image;

final class Tile {
    byte kind;
    byte flags;
    Image sprite;
}
