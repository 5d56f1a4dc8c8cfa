/*
 * Holds score, timing, board, sound and image fields for one game as package-private state with no
 * methods, so other code reads and writes the fields directly. Arrays are allocated at fixed
 * lengths along with the object, numbers start at zero, flags at false and images at null.
 */
import javax.microedition.lcdui.Image;

final class GameState {
  int score;
  boolean hasBonus;
  boolean isDropping;
  int combo;
  int countdown;
  int lines;
  
  Image iconImage;

  byte colorIndex;
  int stage;
  boolean isPaused;
  int timeLeft;
  int speed;
  int level;
  byte direction;
  /**
   * Two elements, paired with yOffsets below; only indexes 0 and 1 exist.
   */
  int[] xOffsets = new int[2];

  int[] yOffsets = new int[2];

  long startTime;

  long endTime;

  int row;

  int column;

  long lastTick;

  int targetX;

  int targetY;

  long frameTime;

  int gridWidth;

  int gridHeight;

  byte pieceType;

  byte rotation;

  boolean isLocked;

  int offsetX;

  int offsetY;

  byte hintIndex;

  byte blinkPhase;

  boolean isBlinking;

  Image titleImage;

  Image bgImage;

  Image menuImage;

  Image buttonImage;

  Image coinImage;

  Image logoImage;

  /**
   * Three slots allocated up front, each null until an image is stored.
   */
  Image[] numberImages = new Image[3];

  byte fadeLevel;

  byte shakeLevel;

  byte pulseLevel;

  Image cursorImage;

  Image effectImage;

  boolean isSoundOn;

  long soundTime;

  int volume;

  int maxCombo;

  int bestScore;

  byte tileState;

  boolean isRunning;

  byte[] tileTypes = new byte[3];

  byte selectedIndex;

  int scrollX;

  int scrollY;

  boolean isFinished;

  byte flashState;

  /**
   * Five ints, all zero until written; an index of 5 or more throws.
   */
  int[] bonusTable = new int[5];

  byte resultState;

  Image resultImage;

  Image failImage;

  Image clearImage;

  Image charImage;

  Image[] charImages = new Image[2];

  Image chatImage;

  Image popupImage;

  Image infoImage;
}
