/*
 * Groups row bytes, count and index arrays, five Grid boards and many image slots. The constructor
 * creates a BoardLayout and fills the grid array, while images stay null until assigned elsewhere.
 */
import javax.microedition.lcdui.Image;

final class ImageBank {
  byte rowA;
  byte rowB;
  byte rowC;
  byte rowD;
  int[] counts = new int[5];
  byte kind;
  BoardLayout layout;
  byte[] flags = new byte[18];

  int[] indexes = new int[18];

  Grid[] grids = new Grid[5];

  boolean visible;

  byte mode;

  byte subMode;

  byte phase;

  byte step;

  boolean loaded;

  byte index;

  int posX;

  int posY;

  boolean isActive;

  Image backImage;

  Image frontImage;

  Image sideImage;

  Image topImage;

  Image bottomImage;

  Image leftImage;

  Image rightImage;

  Image centerImage;
//一堆图片变量，用于存储不同的图像资源
  Image shadowImage;

  Image glowImage;

  Image iconA;
  Image iconB;

  public ImageBank() {
    this.layout = new BoardLayout();
    // The loop bound is grids.length, so all five slots get a fresh Grid and none is null.
    for (int i = 0; i < this.grids.length; i++)
      this.grids[i] = new Grid();
  }
}
