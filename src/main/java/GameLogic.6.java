import java.io.IOException;
import java.util.Date;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameLogic extends LayerManager {
	private static byte[] stepOffsets = { 0, 5, 10, 15, 20, 25 };
	private static byte[][] ratePairs = { { 10, 1 }, { 9, 1 }, { 8, 1 }, { 7, 1 },
			{ 6, 1 }, { 5, 1 }, { 4, 1 }, { 3, 1 }, { 3, 2 } };
	private static byte[] sizeLevels = { 2, 5, 4, 3 };
	private static int[][] highlightColors = { { 249, 205, 84 }, { 255, 255, 255 },
			{ 97, 181, 254 }, { 255, 103, 150 }, { 68, 221, 0 } };
	private static int[][] themeColors = { { 11, 117, 198 }, { 255, 148, 0 },
			{ 198, 11, 67 } };
	private static int[] scoreThresholds = { 50, 100, 150, 200, 250, 300, 350, 400,
			450, 500, 550, 600, 650, 700, 750, 800, 850, 900 };
	private static int[] bonusThresholds = { 50, 100, 150, 200, 250, 300, 350, 400,
			450, 500, 550, 600, 650, 700, 750, 800, 850, 900 };
	private static int[] frameTable;
	private static int[] offsetTable;
	private static int[] delayTable;
	private static int[] valueTable;
	private static int[] indexTable;
	private static int[] limitTable;
	private static Sprite2[] towerSprites;
	private static Sprite2[] buttonSprites;
	private static Sprite2[] bannerRegions;
	private static Sprite2[] iconSprites;
	private static Sprite2[] barRegions;
	private static Sprite2[] bulletRegions;
	private static Sprite2[] extraSprites;
	private static Sprite2[] effectSprites;
	private static AnimFrame[] hitAreas;
	private static int[] cellOffsets;
	private static Sprite2[] overlaySprites;

	private RelayData relayData;

	private Tile menuModel = null;

	private TimerState cursorState;
	private GameSettings settings;
	private Record progress;
	private Image backgroundImage;
	private AnimFrame clipRects[] = { new AnimFrame(0, 0, 0, 0),
			new AnimFrame(0, 0, 0, 0) };
	private TimerState animTimer;
	private GameView gameView;
	private boolean dialogOpen2;
	private int dialogState2;
	private int clipWidth = 160;
	private Image buttonImage;
	private Image bgImage2;

	private byte menuCursor2;
	private byte facing;
	private byte dirX;
	private byte dirY;
	private int menuTop = 0;
	private Image coinImage;
	private Image listImage;
	private String labels[] = { stringTable[70], stringTable[71],
			stringTable[72], stringTable[73], stringTable[74], stringTable[75] };

	public boolean needsRedraw;

	private Graphics g0;
	private Graphics g1;
	private int screenWidth;
	private int screenHeight;
	private int selectedIndex;
	private int frameWidth;
	private int frameHeight;
	private int drawMode;
	private int coinCount;
	private int drawX;

	private Image cursorImage;

	private Image infoImage;
	private Image arrowImage;
	private int pageIndex;
	private int pageCount;
	public GameListener gameListener;

	/**
	 * 1 maps to 0, and every other value maps to 1.
	 */
	private static int flipBit(int n) {
		if (n == 1)
			return 0;
		return 1;
	}

	private static int min(int n1, int n2) {
		if (n1 > n2)
			return n2;
		return n1;
	}

	private static int max(int n1, int n2) {
		if (n1 > n2)
			return n1;
		return n2;
	}

	/**
	 * With facing 0 the panel shows two buttons and the cursor returns to the left one. Facing 1
	 * shows a single centred button.
	 */
	private void setPanelMode(byte b) {
		facing = b;
		setMenuVisible(true);
		updateTimer(cursorState);
		if (facing == 0)
			menuCursor2 = 0;
	}

	private void setMenuVisible(boolean b) {
		dialogOpen2 = b;
		if (!dialogOpen2)
			cursorState.finished = false;
	}

	private Image backgroundImageFrame;

	private void initMenu(byte b) {
		menuModel = new Tile();
		if (menuModel == null)
			return;
		dirX = 3;
		dirY = 3;
		menuModel.kind = 0;
		// b is 1-based, and flags holds the 0-based selected row.
		menuModel.flags = (byte) (b - 1);

		if (!progress.isHit)
			progress.isHit = true;
		// Only the first call per progress object checks relaydata. pending is cleared and saved
		// before the dialog opens, so the notice appears once, even across runs.
		if (!progress.isDone) {
			progress.isDone = true;

			if (hasRecord("relaydata")) {
				boolean bl;
				loadRecord("relaydata", relayData);
				if (relayData.pending) {
					relayData.pending = false;
					saveRecord("relaydata", relayData);
					bl = true;
				} else
					bl = false;

				if (bl) {
					setPanelMode((byte) 0);
					dialogState2 = 1;
				}
			}
		}
		backgroundImage = loadImage("IMG_MENU_BG");
		menuModel.sprite = loadImage("IMG_MENU");
	}

	private void fireListener() {
		gameListener.fire();
	}

	private void drawMainMenu() {
		clearScreen();
		int n = setFrameImageWidth(menuModel.sprite) + 20;

		int i = (screenHeight / 2) - n / 2;

		// Row j uses frame 2j from the left column of the 2x6 sheet. Rows are one sixth of
		// setFrameImageWidth's result apart, plus a 4 px gap.
		for (int j = 0; j < 6; j++) {
			int k = 4;
			int l = setFrameImageWidth(menuModel.sprite) / 6;
			setFrameImage((screenWidth / 2), i + j * (l + k), (j << 1), 2, 6,
					Graphics.TOP | Graphics.HCENTER, menuModel.sprite);
		}

		// The selected row is redrawn after the loop with its right-column frame 2 * flags + 1, so
		// it covers the plain one. flags must stay within 0..5.
		int i1 = 4;
		int j1 = setFrameImageWidth(menuModel.sprite) / 6;
		setFrameImage((screenWidth / 2), i + menuModel.flags * (j1 + i1),
				(menuModel.flags << 1) + 1, 2, 6, Graphics.TOP
						| Graphics.HCENTER, menuModel.sprite);

		if (menuModel.kind == 0 && dialogOpen2) {
			switch (dialogState2) {
			case 0:
				drawPanel((screenWidth / 2), (screenHeight / 2), (byte) 1);

				if (isSelectionReady())
					drawTextAt((screenWidth / 2) - 90 + 10,
							(screenHeight / 2) - 60 + 10, 160, labels[0]);

				break;

			case 1:
				drawPanel((screenWidth / 2), (screenHeight / 2), (byte) 2);

				if (isSelectionReady())
					drawTextAt((screenWidth / 2) - 95 + 10,
							(screenHeight / 2) - 120 + 10, 170, labels[4]);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The image is a grid framesPerRow wide and framesPerCol tall, numbered row by row. In a 2x6
	 * grid, idx 5 is column 1, row 2, so the source offset is (frameWidth, 2 * frameHeight).
	 * refreshFrame reads these fields, so all must be set first. A null image draws nothing and
	 * leaves them unchanged.
	 */
	private void setFrameImage(int x, int y, int idx, int framesPerRow,
			int framesPerCol, int anchor, Image image) {
		if (image == null)
			return;
		backgroundImageFrame = image;
		drawMode = anchor;
		coinCount = x;
		drawX = y;
		frameWidth = (image.getWidth() / framesPerRow);
		frameHeight = (image.getHeight() / framesPerCol);
		pageIndex = frameWidth * (idx % framesPerRow);
		pageCount = frameHeight * (idx / framesPerRow);
		refreshFrame();
	}

	/**
	 * Text appears only from level 3, one step after the frame reaches full width at level 2.
	 */
	private boolean isSelectionReady() {
		if (cursorState.level < 3)
			return false;
		return true;
	}

	// Draws a framed panel centred on anchorY; its size depends on the panel
	// type and its layout on the current cursor level.
	private void drawPanel(int anchorX, int anchorY, byte b) {
		// Width n2 and body height n3 by type are 180x90 for 0, 180x120 for 1 and 190x240 for 2.
		// An unknown type leaves both at zero.
		int n2 = 0;
		int n3 = 0;

		clipWidth = anchorY;

		switch (b) {
		case 0:
			n2 = 180;
			n3 = 90;
			break;

		case 1:
			n2 = 180;
			n3 = 120;
			break;

		case 2:
			n2 = 190;
			n3 = 240;
			break;

		default:
			break;
		}
		int n4 = 20;

		int i2;
		// n5 is the body's top edge. Caps anchored with 36 (BOTTOM|LEFT) sit above it, and the
		// bottom row at n5 + n3 is anchored with 20 (TOP|LEFT) below the body.
		int n5 = anchorY - n3 / 2;
		// cursorState.level picks how far the frame has opened. Level 0 draws a two-column sliver,
		// level 1 adds the middle column, and level 2 or more stretches it to the full n2 width.
		// Only that last stage draws the buttons.
		if (cursorState.level == 0) {
			int i1 = anchorX - towerSprites[0].width;
			drawButton(i1, n5, towerSprites[0], 36, buttonImage);
			drawButton(i1 + towerSprites[0].width, n5, towerSprites[2], 36, buttonImage);
			// Middle rows repeat only while one more whole tile fits strictly inside the body
			// height, so the clipped last piece is always between 1 px and one tile high, never
			// zero. With 40 px tiles and n3 at 120 the loop stops at 2 and the last piece is 40
			// px.
			for (i2 = 0; (i2 + 1) * towerSprites[3].height < n3; i2++) {
				drawButton(i1, n5 + i2 * towerSprites[3].height, towerSprites[3], n4, buttonImage);
				drawButton(i1 + towerSprites[0].width, n5 + i2 * towerSprites[3].height, towerSprites[5], n4, buttonImage);
			}
			int n6 = n3 - i2 * towerSprites[3].height;
			drawButton(i1, n5 + i2 * towerSprites[3].height, towerSprites[3].x, towerSprites[3].y, towerSprites[3].width,n6, n4, buttonImage);
			drawButton(i1 + towerSprites[0].width, n5 + i2 * towerSprites[3].height, towerSprites[5].x, towerSprites[5].y, towerSprites[5].width, n6, n4, buttonImage);
			drawButton(i1, n5 + n3, towerSprites[6], n4, buttonImage);
			drawButton(i1 + towerSprites[0].width, n5 + n3, towerSprites[8], n4, buttonImage);
		} else if (cursorState.level == 1) {
			int i1 = anchorX - towerSprites[0].width - towerSprites[2].width / 2;
			drawButton(i1, n5, towerSprites[0], 36, buttonImage);
			drawButton(i1 + towerSprites[0].width, n5, towerSprites[1], 36, buttonImage);
			drawButton(i1 + towerSprites[0].width + towerSprites[1].width, n5, towerSprites[2], 36, buttonImage);
			for (i2 = 0; (i2 + 1) * towerSprites[3].height < n3; i2++) {
				drawButton(i1, n5 + i2 * towerSprites[3].height,towerSprites[3], n4, buttonImage);
				drawButton(i1 + towerSprites[0].width, n5 + i2 * towerSprites[3].height, towerSprites[4], n4, buttonImage);
				drawButton(i1 + towerSprites[0].width + towerSprites[1].width, n5 + i2 * towerSprites[3].height, towerSprites[5], n4, buttonImage);
			}
			int n6 = n3 - i2 * towerSprites[3].height;
			drawButton(i1, n5 + i2 * towerSprites[3].height,towerSprites[3].x, towerSprites[3].y, towerSprites[3].width,n6, n4, buttonImage);
			drawButton(i1 + towerSprites[0].width, n5 + i2 * towerSprites[3].height,towerSprites[4].x,towerSprites[4].y,towerSprites[4].width,n6,n4,buttonImage);
			drawButton(i1 + towerSprites[0].width + towerSprites[1].width,n5 + i2 * towerSprites[3].height,towerSprites[5].x,towerSprites[5].y,towerSprites[5].width,n6,n4,
							buttonImage);
			drawButton(i1, n5 + n3, towerSprites[6], n4, buttonImage);
			drawButton(i1 + towerSprites[0].width, n5 + n3, towerSprites[7], n4, buttonImage);
			drawButton(i1 + towerSprites[0].width + towerSprites[1].width, n5 + n3, towerSprites[8], n4, buttonImage);
		} else {
			// The left column is right-anchored (40, 24) at i1 and the right column starts at i1 +
			// n2, so both edges sit outside the n2-wide middle.
			int i1 = anchorX - n2 / 2;

			int n6 = 24;
			drawButton(i1, n5, towerSprites[0], 40, buttonImage);
			for (i2 = 0; (i2 + 1) * towerSprites[3].height < n3; i2++)
				drawButton(i1, n5 + i2 * towerSprites[3].height,towerSprites[3], n6, buttonImage);

			int n7 = n3 - i2 * towerSprites[3].height;
			drawButton(i1, n5 + i2 * towerSprites[3].height,towerSprites[3].x, towerSprites[3].y, towerSprites[3].width,n7, n6, buttonImage);
			drawButton(i1, n5 + n3, towerSprites[6], n6, buttonImage);
			int n8;
			// Whole middle tiles are drawn while one more fits, then a final slice n9 wide. With
			// n2 at 190 and 32 px tiles, n8 ends at 5 and n9 is 30.
			for (n8 = 0; (n8 + 1) * towerSprites[1].width < n2; n8++) {
				drawButton(i1 + n8 * towerSprites[1].width, n5, towerSprites[1], 36, buttonImage);
				for (i2 = 0; (i2 + 1) * towerSprites[3].height < n3; i2++)
					drawButton(i1 + n8 * towerSprites[1].width,n5 + i2 * towerSprites[3].height,towerSprites[4], n4, buttonImage);

				drawButton(i1 + n8 * towerSprites[1].width,n5 + i2 * towerSprites[3].height,towerSprites[4].x,towerSprites[4].y,towerSprites[4].width, n7,n4, buttonImage);
				drawButton(i1 + n8 * towerSprites[1].width, n5 + n3,
						towerSprites[7], n4, buttonImage);
			}
			int n9 = n2 - n8 * towerSprites[1].width;
			drawButton(i1 + n8 * towerSprites[1].width, n5,
					towerSprites[1].x, towerSprites[1].y, n9,
					towerSprites[1].height, 36, buttonImage);

			for (i2 = 0; (i2 + 1) * towerSprites[3].height < n3; i2++)
				drawButton(i1 + n8 * towerSprites[1].width, n5
						+ i2 * towerSprites[3].height, towerSprites[4].x,
						towerSprites[4].y, n9, towerSprites[4].height, n4,
						buttonImage);

			drawButton(i1 + n8 * towerSprites[1].width, n5 + i2
					* towerSprites[3].height, towerSprites[4].x,
					towerSprites[4].y, n9, n7, n4, buttonImage);
			drawButton(i1 + n8 * towerSprites[1].width, n5 + n3,
					towerSprites[7].x, towerSprites[7].y, n9,
					towerSprites[7].height, n4, buttonImage);
			drawButton(i1 + n2, n5, towerSprites[2], 36, buttonImage);
			for (i2 = 0; (i2 + 1) * towerSprites[3].height < n3; i2++)
				drawButton(i1 + n2, n5 + i2 * towerSprites[3].height,
						towerSprites[5], n4, buttonImage);
			drawButton(i1 + n2, n5 + i2 * towerSprites[3].height,
					towerSprites[5].x, towerSprites[5].y,
					towerSprites[5].width, n7, n4, buttonImage);
			drawButton(i1 + n2, n5 + n3, towerSprites[8], n4, buttonImage);
			if (facing == 0)
				drawTwoButtons(anchorX - 65, anchorX + 65, anchorY + n3 / 2
						- 5, 36, 40, 5 + cursorState.level % 2);
			else if (facing == 1)
				drawButtonAt(anchorX, anchorY + n3 / 2 - 5, 33);
		}
		updateTimer(cursorState, 100);
	}

	private void drawButtonAt(int x, int y, int flags) {
		setRectByFlags(clipRects[0], x, y, flags);
		drawButton(x, y, buttonSprites[4], flags, bgImage2);
	}

	private void drawTwoButtons(int x1, int x2, int y, int flags1, int flags2,int n) {
		// clipRects[0] and [1] always match the left and right buttons, as menuCursor2 values 0
		// and 1 do.
		setRectByFlags(clipRects[0], x1, y, flags1);
		setRectByFlags(clipRects[1], x2, y, flags2);
		drawButton(x1, y, buttonSprites[0], flags1, bgImage2);
		drawButton(x2, y, buttonSprites[1], flags2, bgImage2);

		int n1;
		int n2;
		n2 = y;

		// Anchor the selection arrows to whichever button the cursor is on
		byte b = menuCursor2;
		if (b == 0)
			n1 = x1;
		else {
			n1 = x2;
			flags1 = flags2;
		}

		// These steps move from the anchor point to the button's top-left, so the arrows flank the
		// selected button at its vertical centre.
		if ((flags1 & 8) == 8)
			n1 -= buttonSprites[b].width;
		if ((flags1 & 1) == 1)
			n1 -= buttonSprites[b].width / 2;
		if ((flags1 & 32) == 32)
			n2 -= buttonSprites[b].height;
		if ((flags1 & 2) == 2)
			n2 -= buttonSprites[b].height / 2;
		// An n of -1 draws no arrows. Otherwise each arrow sits n px outside one side: the left
		// one right-anchored (10) and the right one left-anchored (6).
		if (n != -1) {
			drawButton(n1 - n, n2 + buttonSprites[b].height / 2, 10, 0);
			drawButton(n1 + buttonSprites[b].width + n, n2 + buttonSprites[b].height / 2, 6, 1);
		}
	}

	/**
	 * n of 0 or 1 picks buttonSprites[2] or [3].
	 */
	private void drawButton(int x, int y, int flags, int n) {
		drawButton(x, y, buttonSprites[n + 2], flags, bgImage2);
	}

	/**
	 * The flag bits are the Graphics anchor bits: 4 LEFT, 8 RIGHT, 1 HCENTER, 16 TOP, 32 BOTTOM, 2
	 * VCENTER. The box is a fixed 60x20 whatever the sprite, and an axis with none of its bits set
	 * keeps its old values. Flags 33 at (120, 200) give x 90..150 and y 180..200.
	 */
	private static void setRectByFlags(AnimFrame rect, int x, int y, int flags) {
		if ((flags & 4) == 4) {
			rect.x1 = x;
			rect.x2 = x + 60;
		} else if ((flags & 8) == 8) {
			rect.x2 = x;
			rect.x1 = x - 60;
		} else {
			if ((flags & 1) == 1) {
				rect.x1 = x - 30;
				rect.x2 = x + 30;
			}
		}
		if ((flags & 16) == 16) {
			rect.y1 = y;
			rect.y2 = y + 20;
		} else if ((flags & 32) == 32) {
			rect.y1 = y - 20;
			rect.y2 = y;
		} else {
			if ((flags & 2) == 2) {
				rect.y1 = y - 10;
				rect.y2 = y + 10;
			}
		}
	}

	/**
	 * After the anchor offsets the box starts 2 px before the sprite and ends 4 px past it. A
	 * 20x10 sprite at (100, 50) with flags 3 gives (88, 43, 114, 59).
	 */
	private static AnimFrame makeRect(int x, int y, Sprite2 sprite, int flags) {
		int n1 = sprite.width;
		int n2 = sprite.height;

		if ((flags & 1) == 1)
			x -= n1 / 2;
		if ((flags & 8) == 8)
			x -= n1;
		if ((flags & 2) == 2)
			y -= n2 / 2;
		if ((flags & 32) == 32)
			y -= n2;
		return new AnimFrame(x - 2, y - 2, x + n1 + 4, y+ n2 + 4);
	}

	private void drawListDialog(int topY) {
		// The frame is 176 by 200, centred horizontally and on topY.
		int leftX = screenWidth / 2 - 88;
		int top = topY - 100;
		drawListFrame(leftX, top);

		// Cell 5 is skipped, so selectedIndex 5 reads cellOffsets[6].
		int col = selectedIndex >= 5 ? selectedIndex + 1 : selectedIndex;
		drawButton(leftX + 88, top + 19, iconSprites[cellOffsets[col]], 3, coinImage);
		menuTop = top + 19 - 10;
		drawButton(leftX + 12, top + 19, iconSprites[11], 6, coinImage);
		drawButton(leftX + 176 - 12, top + 19, iconSprites[12], 10,	coinImage);
		drawButton(leftX + 12	+ (iconSprites[11].width - iconSprites[13].width) / 2,top + 19, iconSprites[13], 6, coinImage);
		drawButton(leftX + 176	- 12 - (iconSprites[11].width - iconSprites[13].width) / 2,top + 19, iconSprites[14], 10, coinImage);
		drawButton(leftX + 88, top + 200 - 4, 33, infoImage);
		drawButton(screenWidth - 5, screenHeight - 26 + 7, bulletRegions[0], 24, arrowImage);
		updateTimer(animTimer, 300);
	}

	private void drawListFrame(int x, int y) {
		int align = 20;
		drawButton(x, y, bannerRegions[0], align, listImage);
		int n2;
		// Height is fixed at 200: a top banner, whole middle tiles while one more fits above the
		// bottom banner, a clipped piece i2 tall, then the bottom banner bottom-anchored (36) at y
		// + 200.
		for (n2 = 0; bannerRegions[0].height + (n2 + 1) * bannerRegions[1].height < 200 - bannerRegions[2].height; n2++)
			drawButton(x, y + bannerRegions[0].height + n2	* bannerRegions[1].height, bannerRegions[1], align, listImage);

		int i2 = 200- (bannerRegions[0].height + bannerRegions[2].height) - n2* bannerRegions[1].height;
		drawButton(x, y + bannerRegions[0].height + n2	* bannerRegions[1].height, bannerRegions[1].x,
				bannerRegions[1].y, bannerRegions[1].width, i2, align,
				listImage);
		drawButton(x, y + 200, bannerRegions[2], 36, listImage);
	}

	private void drawSlotDialog(int topY) {
		int n = screenWidth / 2 - 88;
		int i1 = topY - 100;
		drawListFrame(n, i1);
		drawButton(n + 88, i1 + 19, barRegions[0], 3, coinImage);
		int i = n + 88 - (barRegions[14].width / 2);
		int n4 = 200- (bannerRegions[0].height + bannerRegions[2].height) - 3	* barRegions[14].height;
		int j = i1 + bannerRegions[0].height + n4 / 2	+ barRegions[14].height;
		menuTop = j - barRegions[1].height / 2;
		int i3 = 2;
		// With i3 at 2 the body runs once.
		for (int i2 = 1; i2 < i3; i2++) {
			drawButton(i + 93, j, barRegions[1], 3, coinImage);
			byte b8 = 5;
			byte b9 = 5;

			// With sound off count is 0, and no bars are drawn.
			if (!SplashCanvas.soundOn) {
				settings.offsetX = (byte) (b8 * 0);
				settings.count = (byte) (b9 * 0);
			} else {
				settings.offsetX = b8;
				settings.count = b9;
			}
			int b6;
			if ((b6 = settings.count) != 0) {
				int i5 = i + 93;
				int i6 = j;
				// Only row 1 selected draws each bar with its own sprite barRegions[4 + i4], so a
				// count of 5 reaches barRegions[8]. Bars sit width + 1 apart.
				if (1 != selectedIndex) {
					for (int i4 = 0; i4 < b6; i4++)
						drawButton(i5 - barRegions[1].width / 2 + i4* (barRegions[3].width + 1), i6 - barRegions[1].height / 2, barRegions[3], 20, coinImage);
				} else {
					drawButton(i5 - barRegions[1].width / 2 + 1, i6	- barRegions[1].height / 2 + 14, barRegions[2], 20, coinImage);
					int i4;
					int n5;
					for (i4 = 0; i4 < b6; i4++) {
						n5 = i5 - barRegions[1].width / 2 + i4 * (barRegions[3].width + 1);
						drawButton(n5, i6 - barRegions[1].height / 2, barRegions[i4 + 4], 20, coinImage);
					}
				}
			}
			if (1 == selectedIndex)
				drawButton(i, j, barRegions[14], 6, coinImage);
			drawButton(i + 34, j, barRegions[16], 3, coinImage);
		}
		drawButton(screenWidth - 5, screenHeight - 26 + 7, bulletRegions[0], 24, arrowImage);
		updateTimer(animTimer, 100);
	}

	// Replaces each two-character placeholder starting with '%' by the next
	// argument, in order.
	private boolean formatMessage(StringBuffer sb, String template,	Object args[]) {
		clearBuffer(sb);

		int pos;
		int lastPos = 0;
		// This returns false when the template has fewer '%' than args, and sb keeps the partial
		// text. Placeholders past the last arg stay literal. "A%dB%dC" with {1, 2} gives "A1B2C".
		for (int i = 0; i < args.length; i++) {
			pos = template.indexOf('%', lastPos);
			if (pos < 0)
				return false;

			sb.append(template.substring(lastPos, pos)).append(args[i]);
			// This skips the '%' and whatever single character follows it.
			lastPos = pos + 2;
		}

		sb.append(template.substring(lastPos));
		return true;
	}

	/**
	 * Only the first '%' and its next character are replaced by x. With no '%' this returns false
	 * and leaves sb empty. "Lv %d" with 3 gives "Lv 3".
	 */
	private boolean formatInt(StringBuffer sb, String pattern, int x) {
		clearBuffer(sb);

		int start = 0;
		int end = 0;

		int pos = pattern.indexOf('%', end);
		if (pos < 0)
			return false;

		if (pos >= 0) {
			sb.append(pattern.substring(start, pos)).append(x);
			start = pos + 2;
		}

		sb.append(pattern.substring(start));
		return true;
	}

	private static void clearBuffer(StringBuffer sb) {
		sb.delete(0, sb.length());
	}

	private void forwardToNavigator(String url, boolean b) {
		gameListener.navigate(url, b);
	}

	private static Point3 buildTimeStamp(long millis) {
		final String months[] = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
				"Jul", "Aug", "Sep", "Oct", "Nov", "Dec", };

		Point3 la = new Point3();

		// Whole minutes give minute and hour of day: 3,723,000 ms is 62 minutes, so first is 2 and
		// second is 1.
		int n = (int) (millis / 1000 / 60);
		la.first = n % 60;

		la.second = n / 60 % 24;

		Date date = new Date();

		String s1 = date.toString().substring(4, 7);
		String s2 = "2010";
		String s3 = "10";

		try {
			Integer.parseInt(s2);
		} catch (Exception ex) {
		}
		la.third = Integer.parseInt(s3);

		for (int i = 0; i < 12; i++) {
			if (months[i].equals(s1))
				break;
		}

		return la;
	}

	private static Image exitImage;

	private void drawExitConfirm() {
		// This is loaded once into a static shared with drawExitPrompt. A failed load leaves it
		// null, so the next call tries again.
		if (exitImage == null) {
			try {
				exitImage = Image.createImage("/240/last.png");
			} catch (IOException ex) {
			}
		}

		// The layout is fixed to 240x320, not screenWidth or screenHeight. Anchors 36 and 40 pin
		// the labels to the bottom corners.
		g1.setColor(0x00);
		g1.fillRect(0, 0, 240, 320);

		g1.drawImage(exitImage, 120, 160, 3);

		g1.setColor(0x808080);
		g1.drawRect(0, 0, 239, 319);

		g1.setColor(0xFFFFFF);
		g1.drawString("确认退出？", 120, 160, 33);

		g1.drawString("是", 3, 318, 36);
		g1.drawString("否", 237, 318, 40);
	}

	private void drawExitPrompt() {
		String items[] = { "更多精彩游戏", "尽在游戏频道", "wap.portal.example" };

		if (exitImage == null) {
			try {
				exitImage = Image.createImage("/240/last.png");
			} catch (IOException ex) {
			}
		}

		g1.setColor(0);
		g1.fillRect(0, 0, 240, 320);

		g1.drawImage(exitImage, 120, 160, 3);

		g1.setColor(0x808080);
		g1.drawRect(0, 0, 239, 319);

		g1.setColor(0xFFFFFF);
		for (int i = 0; i < items.length; i++)
			g1.drawString(items[i], 120, 106 + i * 20, 17);

		g1.setColor(0xFFFFFF);
		g1.drawString("确认", 3, 318, 36);
		g1.drawString("退出", 237, 318, 40);
	}

	private static void exitApp() {
		// The URL is opened before destroyApp, while the MIDlet is still active.
		SiChuanMIDlet.instance.openUrl("http://portal.example/cms/go/home");
		try {
			SiChuanMIDlet.instance.destroyApp(true);
		} catch (MIDletStateChangeException ex) {
			ex.printStackTrace();
		}
	}

}
