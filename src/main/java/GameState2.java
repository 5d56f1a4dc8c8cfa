/*
 * Plain holder of mutable fields for one game: a 9 by 13 byte board, a 36-entry tile array, cursor
 * and selection, counters, a ScoreBoard and six images.
 */
import javax.microedition.lcdui.Image;

/**
 * Board state and images of one game.
 */
final class GameState2 {
	byte[][] board = new byte[9][13];
	int rows, columns;
	int offsetX, offsetY;
	int originX, height;
	int originY, startCol;
	byte[] tiles = new byte[36];
	int cursorRow;
	int cursorCol, selRow, selCol;
	boolean selected;
	byte direction;
	int remaining;
	boolean finished;
	int timer;
	ScoreBoard progress = new ScoreBoard();
	Image bgImage;
	Image cardImage;
	Image iconImage;
	Image frameImage;
	Image lightImage;
	Image darkImage;

	public GameState2() {
	}
}
