import java.util.Timer;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class GameLogic extends LayerManager {
	private static byte stepOffsets[] = {
		0, 5, 10, 15, 20, 25
	};
	private static byte levelTable[][] = {
		{ 10, 1 },
		{ 9, 1 },
		{ 8, 1 },
		{ 7, 1 },
		{ 6, 1 },
		{ 5, 1 },
		{ 4, 1 },
		{ 3, 1 },
		{ 3, 2 }
	};
	private static byte bonusCounts[] = {
		2, 5, 4, 3
	};
	private static int bgColors[][] = {
		{ 183, 235, 231 },
		{ 255, 219, 150 },
		{ 203, 206, 255 },
		{ 218, 235, 183 },
		{ 183, 235, 255 }
	};
	private static int accentColors[][] = {
		{ 249, 205, 84 },
		{ 255, 255, 255 },
		{ 97, 181, 254 },
		{ 255, 103, 150 },
		{ 68, 221, 0 }
	};
	private static int accentColors2[][] = {
		{ 11, 117, 198 },
		{ 255, 148, 0 },
		{ 198, 11, 67 }
	};
	private static int scoreSteps[] = {
		50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700,
		750, 800, 850, 900
	};
	private static int scoreThresholds[] = {
		100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300,
		1400, 1500, 1600, 1700,
		1800
	};
	private static int rewardAmounts[] = {
		30,
		50,
		300,
		600,
		1200,
		2400,
		4800,
		9600,
		500,
		1000,
		2000,
		4000,
		8000,
		16000
	};
	private static int bonuses[];
	private static int boardCounts[];
	private static int anchorPos[];
	private static int cellSpeeds[];
	private static int bestCombos[];
	private static int cellCounts[];
	private static Sprite2 towerSprites[];
	private static Sprite2 cardSprites[];
	private static Sprite2 iconSprites[];
	private static Sprite2 bulletSprites[];
	private static Sprite2 barRegions[];
	private static Sprite2 digitSprites[];
	private static Sprite2 panelSprites[];
	private static Sprite2 arrowRects[];
	private static Sprite2 arrowSprites[];
	private static Sprite2 bossSprites[];
	private static Sprite2 boardSprites[];
	private static Sprite2 barRegions2[];
	private static Sprite2 labelSprites[];
	private static Sprite2 cursorRects[];
	private static AnimFrame animationFrames[];
	private GameView appContext;
	public boolean needsRedraw;
	private boolean soundEnabled;
	private boolean dialogOpen2;
	private Image bgImage;
	private int screenWidth;
	private int screenHeight;
	public int comboCount;
	private int focusRow;
	private int dialogState2;
	private int cursorIndex;
	private int scrollOffset;
	private String buttonLabels[] = {
		texts[172], texts[173], texts[174], texts[175], texts[176], texts[177]
	};
	private String stageTitles[] = {
		texts[146], texts[147], texts[148], texts[149], texts[150], texts[151], texts[152], texts[153],
		texts[154]
	};
	private String commandLabels[] = {
		texts[140], texts[141], texts[142], texts[143], "(", texts[144], "[", texts[145]
	};
	private String infoLabels[] = {
		texts[178], texts[179], texts[180]
	};
	private Timer gameTimer;
	private GameState3 gameState;
	private TimerState confirmTimer;
	private TimerState dialogState;
	private Record progress;
	private ImageBank menuState = null;

	private final void drawResultScreen()
	{
		StringBuffer stringbuffer = new StringBuffer();
		int i;
		int j;
		int k1 = screenWidth / 2 - panelSprites[0].width / 2;
		// Centers the panel vertically between a 24-pixel top band and a 26-pixel bottom band,
		// then lifts it by 109. For example, screenHeight 320 gives 24 + 135 - 109 = 50.
		int i2 = 24 + (screenHeight - 24 - 26) / 2 - 109;
		drawBoardFrame(k1, i2);
		switch (menuState.rowB) {
			case 1:
				j = k1 + panelSprites[0].width / 2;
				i = i2 + 16;
				drawSprite(j, i, arrowSprites[0], 3, menuState.bottomImage);
				j = k1 + panelSprites[0].width / 2 - arrowSprites[1].width / 2;
				i = i2 + 37;
				if (!dialogState.finished) {
					drawSprite(j, i, arrowSprites[1], 20, menuState.bottomImage);
					// typeCode runs 1..18 and is split into six groups of three. (typeCode - 1) /
					// 3 picks sprites 5..10 and (typeCode - 1) % 3 picks sprites 11..13, so
					// typeCode 8 uses 7 and 12. The ^ 0 leaves the value unchanged.
					drawSprite(j
							+ (arrowSprites[1].width - 2) / 2,
							i + 4, arrowSprites[5 + ((progress.typeCode - 1) / 3 ^ 0)], 17, menuState.bottomImage);
					drawSprite(j
							+ (arrowSprites[1].width - 2) / 2,
							i + 4 + arrowSprites[5].height + 2, arrowSprites[11 + ((progress.typeCode - 1) % 3 ^ 0)], 17, menuState.bottomImage);
					// Three card states. A level below levelCount, or the current one when loaded
					// with stars, shows sprite 29 with its star digit. The current level when
					// loaded without stars shows 26. Any other level shows 24.
					if (progress.typeCode >= gameState.levelCount
							&& (progress.typeCode != gameState.levelCount || !menuState.loaded
							|| gameState.levelStars[progress.typeCode - 1] == 0)) {
						if (progress.typeCode <= gameState.levelCount
								&& (progress.typeCode != gameState.levelCount || menuState.loaded))
							drawSprite(j + 4, i + 59, arrowSprites[26], 20, menuState.bottomImage);
						else
							drawSprite(j + 4, i + 59, arrowSprites[24], 20, menuState.bottomImage);
					} else {
						drawSprite(j + 4, i + 59, arrowSprites[29], 20, menuState.bottomImage);
						// levelStars stores stars plus one, so 0 means none and the digit shown is
						// the stored value minus 1.
						drawDigit(j + 4 + arrowSprites[29].width / 2, i + 59 + arrowSprites[29].height / 2, gameState.levelStars[progress.typeCode - 1] - 1, 7, 3, menuState.rightImage);
					}
				} else {
					// At level 0 the large card is drawn at the small card's height. Its top rows
					// and its last 10 rows are copied, and the middle is skipped, so the bottom
					// edge stays where the full card ends.
					if (dialogState.level == 0) {
						drawSpriteRegion(j,
								(i + arrowSprites[1].height) - arrowSprites[2].height, arrowSprites[1].x, arrowSprites[1].y, arrowSprites[1].width, arrowSprites[2].height - 10, 20, menuState.bottomImage);
						drawSpriteRegion(j, (i
								+ arrowSprites[1].height) - 10, arrowSprites[1].x,
								arrowSprites[1].y + arrowSprites[1].height - 10, arrowSprites[1].width, 10, 20, menuState.bottomImage);
						drawSprite(j
								+ (arrowSprites[1].width - 2) / 2,
								(i + arrowSprites[1].height) - arrowSprites[2].height
								+ 4, arrowSprites[5
								+ ((progress.typeCode - 1) / 3 ^ 0)], 17, menuState.bottomImage);
						drawSprite(j
								+ (arrowSprites[1].width - 2) / 2,
								(i + arrowSprites[1].height) - arrowSprites[2].height
								+ 4 + arrowSprites[5].height + 2,
								arrowSprites[11 + ((progress.typeCode - 1) % 3 ^ 0)], 17, menuState.bottomImage);
					} else {
						drawSprite(j, i, arrowSprites[1], 20, menuState.bottomImage);
						drawSprite(j
								+ (arrowSprites[1].width - 2) / 2,
								i + 4, arrowSprites[5 + ((progress.typeCode - 1) / 3 ^ 0)], 17, menuState.bottomImage);
						drawSprite(j
								+ (arrowSprites[1].width - 2) / 2,
								i + 4 + arrowSprites[5].height + 2, arrowSprites[11 + ((progress.typeCode - 1) % 3 ^ 0)], 17, menuState.bottomImage);
						if (dialogState.level == 1)
							drawSprite(j + 4, i + 59, arrowSprites[25], 20, menuState.bottomImage);
						else if (dialogState.level == 2)
							drawSprite(j + 4, i + 59, arrowSprites[26], 20, menuState.bottomImage);
						else
							drawDigit(j + 4 + arrowSprites[29].width / 2, i + 59 + arrowSprites[29].height / 2, gameState.levelStars[progress.typeCode - 1] - 1, 7, 3, menuState.leftImage);
					}
					// The reveal advances every 100 ticks. It stops by clearing finished at the
					// level that matches the card's final state: 2 for current, 1 for locked, 5
					// for cleared.
					if (advanceTimer(dialogState, 100)) {
						if (progress.typeCode >= gameState.levelCount
								&& (progress.typeCode != gameState.levelCount || !menuState.loaded
								|| gameState.levelStars[progress.typeCode - 1] == 0))
						{
							if (progress.typeCode <= gameState.levelCount
									&& (progress.typeCode != gameState.levelCount || menuState.loaded))
							{
								if (dialogState.level == 2)
									dialogState.finished = false;
							} else if (dialogState.level == 1)
								dialogState.finished = false;
						} else if (dialogState.level == 5)
							dialogState.finished = false;
					}
				}
				drawSprite(j - 2, i + 8, arrowSprites[3], 24, menuState.bottomImage);
				drawSprite(j + arrowSprites[1].width + 2, i + 8, arrowSprites[4], 20, menuState.bottomImage);
				// Moves left by two small cards plus 6 pixels so four neighbours can flank the
				// center card. Cards 0 and 1 sit 2 pixels apart and end 4 pixels before it. Cards
				// 2 and 3 start 4 pixels after it.
				j = j - ((arrowSprites[2].width << 1) + 6);
				for (int i1 = 0; i1 < 4; i1++) {
					if (i1 == 2)
						j += arrowSprites[2].width + 4 + arrowSprites[1].width + 4;
					else if (i1 == 1 || i1 == 3)
						j += arrowSprites[2].width + 2;
					// The outer neighbours sit at +45 and the inner ones lower at +69.
					if (i1 == 0 || i1 == 3)
						i = i2 + 45;
					else
						i = i2 + 69;
					drawSprite(j, i, arrowSprites[2], 20, menuState.bottomImage);
					int l1;
					// The neighbours are typeCode -2, -1, +1 and +2.
					if (i1 < 2)
						l1 = progress.typeCode + (i1 - 2);
					else
						l1 = progress.typeCode + (i1 - 1);
					// Wraps into 1..18, so typeCode 1 shows 17 and 18 on its left.
					if (l1 < 1)
						l1 += 18;
					else if (l1 > 18)
						l1 -= 18;
					drawSprite(j + arrowSprites[2].width / 2, i + 4, arrowSprites[14 + ((l1 - 1) / 3 ^ 0)], 17, menuState.bottomImage);
					drawSprite(j + arrowSprites[2].width / 2, i + 4 + arrowSprites[14].height + 2, arrowSprites[20 + ((l1 - 1) % 3 ^ 0)], 17, menuState.bottomImage);
					if (l1 >= gameState.levelCount
							&& (l1 != gameState.levelCount || !menuState.loaded || gameState.levelStars[l1 - 1] == 0)) {
						if (l1 <= gameState.levelCount
								&& (l1 != gameState.levelCount || menuState.loaded))
							drawSprite(j + 3, i + 34, arrowSprites[26], 20, menuState.bottomImage);
						else
							drawSprite(j + 3, i + 34, arrowSprites[23], 20, menuState.bottomImage);
					} else {
						drawSprite(j + 3, i + 34, arrowSprites[29], 20, menuState.bottomImage);
						drawDigit(j + 3 + arrowSprites[29].width / 2, i + 34 + arrowSprites[29].height / 2, gameState.levelStars[l1 - 1] - 1, 7, 3, menuState.rightImage);
					}
				}

				// Centers 18 dots, each one width plus a 1-pixel gap. The last gap is dropped,
				// hence the - 1.
				j = k1 + (panelSprites[0].width - (18 * (arrowSprites[27].width + 1) - 1)) / 2;
				i = i2 + 136;
				for (int l = 0; l < 18; l++)
					if (l == progress.typeCode - 1)
						drawSprite(j + l * (arrowSprites[27].width + 1), i, arrowSprites[28], 20, menuState.bottomImage);
					else
						drawSprite(j + l * (arrowSprites[27].width + 1), i, arrowSprites[27], 20, menuState.bottomImage);

				j = k1 + panelSprites[0].width / 2 - barRegions2[0].width / 2;
				i = i2 + 151;
				drawLabel(j + barRegions2[0].width / 2, i + 4 - 2, 17, commandLabels[0]);
				formatMessage(stringbuffer, "%s%s %s", new Object[] {
					"", "", commandLabels[1]
				});
				drawLabelBuffer(j + barRegions2[0].width / 2, i + 21 - 2, 17, stringbuffer);
				formatMessage(stringbuffer, "%s%d%s", new Object[] {
					commandLabels[2], new Integer(scoreThresholds[progress.typeCode - 1]),
					commandLabels[3]
				});
				drawLabelBuffer(j + barRegions2[0].width / 2, i + 36, 17, stringbuffer);
				if (dialogOpen2) {
					drawPanel(screenWidth / 2, screenHeight / 2, (byte) 1);
					if (isSelectionReady()) {
						switch (dialogState2) {
							case 0:
								drawTextAt((screenWidth / 2 - 90) + 10, (screenHeight / 2 - 60) + 10, 160, buttonLabels[0]);
								break;

							case 1:
								formatMessage(stringbuffer, "%s%d%s", new Object[] {
									buttonLabels[1], new Integer(scoreThresholds[progress.typeCode - 1]),
									buttonLabels[2]
								});
								drawBuffer((screenWidth / 2 - 90) + 10, (screenHeight / 2 - 60) + 10, 160, stringbuffer);
								break;

							case 2:
								formatMessage(stringbuffer, "%s%d%s", new Object[] {
									buttonLabels[3], new Integer(scoreThresholds[progress.typeCode - 1]),
									buttonLabels[4]
								});
								drawBuffer((screenWidth / 2 - 90) + 10, (screenHeight / 2 - 60) + 10, 160, stringbuffer);
								break;
						}
					}
				}
				// Ticks every frame whether or not the dialog is open.
				advanceTimer(confirmTimer, 300);
				return;

			case 2:
				j = k1 + panelSprites[0].width / 2;
				i = i2 + 16;
				drawSprite(j, i, bossSprites[0], 3, menuState.bottomImage);
				j = k1 + panelSprites[0].width / 2 - bossSprites[1].width / 2;
				i = i2 + 46;
				// Five board thumbnails 30 pixels apart. The chosen one, value % 5, is filled in
				// once stage 3 reaches level 5 or a later stage has begun.
				for (int j1 = 0; j1 < 5; j1++)
					if (j1 == progress.value % 5
							&& (menuState.index > 3 || menuState.index == 3 && confirmTimer.level == 5))
						fillRect(j + 5 + j1 * 30, i + 5, 26, 31, makeColor(182, 164, 255));
					else
						drawBoard(j + 5 + j1 * 30, i + 5, j1);

				drawSprite(j, i, bossSprites[1], 20, menuState.bottomImage);
				// The selection frame blinks during stage 3 on even levels.
				if (menuState.index == 2 || menuState.index == 3 && confirmTimer.level % 2 == 0)
					drawSprite(j + 1 + (progress.value % 5) * 30, i + 1, bossSprites[2], 20, menuState.bottomImage);
				i += 47;
				drawSprite(j, i, bossSprites[3], 20, menuState.bottomImage);
				if (menuState.index > 5 || menuState.index == 5 && confirmTimer.level == 5)
					fillRect(j + 2, i + 3 + progress.subType * 24, bossSprites[4].width, bossSprites[4].height, makeColor(182, 164, 255));
				if (menuState.index == 4 || menuState.index == 5 && confirmTimer.level % 2 == 0)
					drawSprite(j + 2, i + 3 + progress.subType * 24, bossSprites[4 + progress.subType], 20, menuState.bottomImage);
				j = (j + bossSprites[1].width) - bossSprites[8].width;
				drawSprite(j, i, bossSprites[8], 20, menuState.bottomImage);
				if (menuState.index > 3) {
					drawBoard(j + 27, i + 31, progress.value % 5);
					drawSprite(j + 23, i + 27, bossSprites[2], 20, menuState.bottomImage);
				}
				if (menuState.index > 5)
					drawSprite(j + 7, i + 71, bossSprites[4 + progress.subType], 20, menuState.bottomImage);
				if (menuState.index == 3 && confirmTimer.level == 5) {
					// Places the chosen board halfway between its slot in the row and its target
					// spot, giving one in-between frame as it moves.
					j = j + 27 - (j + 27 - (k1 + panelSprites[0].width / 2 - bossSprites[1].width / 2 + 5 + (progress.value % 5) * 30)) / 2;
					i = i + 31 - (i + 31 - (i2 + 51)) / 2;
					drawBoard(j, i, progress.value % 5);
					drawSprite(j - 4, i - 4, bossSprites[2], 20, menuState.bottomImage);
				}
				if (menuState.index == 5 && confirmTimer.level == 5)
					drawSprite(j + 7 - (j + 7 - (k1 + panelSprites[0].width / 2 - bossSprites[1].width / 2 + 2)) / 2, i + 71 - (i + 71 - (i2 + 96 + progress.subType * 24)) / 2, bossSprites[4 + progress.subType], 20, menuState.bottomImage);
				if (dialogOpen2) {
					drawPanel(screenWidth / 2, screenHeight / 2, (byte) 1);
					if (isSelectionReady()) {
						formatMessage(stringbuffer, "%s%s%s%s", new Object[] {
							commandLabels[6], stageTitles[0 + (progress.typeCode - 1) / 3],
							stageTitles[6
							+ (progress.typeCode - 1) % 3],
							commandLabels[7]
						});
						drawBuffer((screenWidth / 2 - 90) + 10, (screenHeight / 2 - 60) + 10, 160, stringbuffer);
						drawTextAt((screenWidth / 2 - 90) + 10, (((screenHeight / 2 - 60) + 10) + 18) + 5, 160, buttonLabels[5]);
					}
					return;
				}
				// Stage 6 is the end of the sequence, so nothing more is animated.
				if (menuState.index == 6)
					return;
				// step the spinning selection through its stages
				if (advanceTimer(confirmTimer, menuState.posY)) {
					if (menuState.index == 2) {
						// Each step lengthens the interval by 20, slowing the spin.
						menuState.posY += 20;
						if (confirmTimer.level <= menuState.posX) {
							// Steps within the current block of five and keeps value / 5, so 9
							// goes to 5.
							progress.value = progress.value % 5 != 4 ? progress.value + 1 : progress.value - 4;
							if (confirmTimer.level == menuState.posX) {
								confirmTimer.level = 0;
								menuState.index = 3;
								menuState.posY = 100;
								forwardToNavigator("SND_COMBO0", false);
							} else
								forwardToNavigator("SND_COMBO0", false);
						}
					}
					else if (menuState.index == 3) {
						// The last settle frame uses a shorter interval, and level 6 moves on to
						// the next stage.
						if (confirmTimer.level == 5)
							menuState.posY = 50;
						if (confirmTimer.level == 6) {
							confirmTimer.level = 0;
							menuState.index = 4;
							menuState.posY = 100;
							// The second spin lasts 8 steps plus a random amount.
							menuState.posX = 8 + randomRange(0, 4);
						}
					} else if (menuState.index == 4) {
						// Slows by 30 per step.
						menuState.posY += 30;
						if (confirmTimer.level <= menuState.posX) {
							// subType cycles 0..3 and matches the four entries of bonusCounts.
							progress.subType = (byte) (progress.subType != 3 ? progress.subType + 1 : 0);
							if (confirmTimer.level == menuState.posX) {
								confirmTimer.level = 0;
								menuState.index = 5;
								menuState.posY = 100;
								forwardToNavigator("SND_COMBO0", false);
							} else
								forwardToNavigator("SND_COMBO0", false);
						}
					} else if (menuState.index == 5) {
						if (confirmTimer.level == 5)
							menuState.posY = 50;
						if (confirmTimer.level == 6) {
							confirmTimer.level = 0;
							menuState.index = 6;
						}
					}
				}
				break;
		}
	}

	private final void drawStatsScreen()
	{
		StringBuffer stringbuffer = new StringBuffer();
		int i = panelSprites[0].width;
		int k = screenWidth / 2 - i / 2;
		// Unlike the result screen, there is no 24-pixel top band here.
		int l = (screenHeight - 26) / 2 - 109;
		drawBoardFrame(k, l);
		int i1 = k + i / 2;
		int j1 = l + 16;
		drawSprite(i1, j1, boardSprites[0], 3, menuState.bottomImage);
		i1 = k + i / 2;
		j1 = l + 44;
		drawSprite(i1, j1, boardSprites[1], 17, menuState.bottomImage);
		i1 = k + i / 2 - boardSprites[2].width / 2;
		j1 = l + 77;
		for (int k1 = 0; k1 < 4; k1++) {
			drawSprite(i1, j1, boardSprites[2], 20, menuState.bottomImage);
			if (k1 == progress.subType)
				drawSprite(i1
						- (boardSprites[3].width - boardSprites[2].width) / 2, j1 - (boardSprites[3].height - boardSprites[2].height) / 2, boardSprites[3], 20, menuState.bottomImage);
			drawSprite(i1 + 30, j1 + boardSprites[2].height / 2, boardSprites[7 + k1], 3, menuState.bottomImage);
			drawSprite(i1 + 79, j1 + boardSprites[2].height / 2, boardSprites[4], 6, menuState.bottomImage);
			drawNumber(i1 + 85, j1 + boardSprites[2].height / 2, 6, menuState.centerImage, 90);
			drawSprite(i1 + 117, j1 + boardSprites[2].height / 2, boardSprites[5], 6, menuState.bottomImage);
			drawSprite(i1 + 139, j1 + boardSprites[2].height / 2, boardSprites[5], 6, menuState.bottomImage);
			// A zero score shows placeholder sprites in every digit slot instead of numbers.
			if (gameState.scores[k1] > 0) {
				drawDigit(i1 + 78 - (imageWidth(menuState.centerImage) / 10 + 1), j1 + boardSprites[2].height / 2, gameState.scores[k1] / 10, 10, 10, menuState.centerImage);
				drawDigit(i1 + 78, j1 + boardSprites[2].height / 2, gameState.scores[k1] % 10, 10, 10, menuState.centerImage);
				// times is split into hour, minute and second digits. For example, 125 shows
				// minutes 0 and 2 and seconds 0 and 5.
				drawDigit(i1 + 115, j1 + boardSprites[2].height / 2, gameState.times[k1] / 60 / 60 % 10, 10, 10, menuState.centerImage);
				drawDigit(i1 + 137 - (imageWidth(menuState.centerImage) / 10 + 1), j1 + boardSprites[2].height / 2, gameState.times[k1] / 60 % 60 / 10, 10, 10, menuState.centerImage);
				drawDigit(i1 + 137, j1 + boardSprites[2].height / 2, gameState.times[k1] / 60 % 10, 10, 10, menuState.centerImage);
				drawDigit(i1 + 144, j1 + boardSprites[2].height / 2, gameState.times[k1] % 60 / 10, 10, 6, menuState.centerImage);
				drawDigit(i1 + 144 + (imageWidth(menuState.centerImage) / 10 + 1), j1 + boardSprites[2].height / 2, gameState.times[k1] % 60 % 10, 10, 6, menuState.centerImage);
			} else {
				drawSprite(i1 + 78 - (boardSprites[6].width + 1), j1 + boardSprites[2].height / 2, boardSprites[6], 10, menuState.bottomImage);
				drawSprite(i1 + 78, j1 + boardSprites[2].height / 2, boardSprites[6], 10, menuState.bottomImage);
				drawSprite(i1 + 115, j1 + boardSprites[2].height / 2, boardSprites[6], 10, menuState.bottomImage);
				drawSprite(i1 + 137 - (boardSprites[6].width + 1), j1 + boardSprites[2].height / 2, boardSprites[6], 10, menuState.bottomImage);
				drawSprite(i1 + 137, j1 + boardSprites[2].height / 2, boardSprites[6], 10, menuState.bottomImage);
				drawSprite(i1 + 144, j1 + boardSprites[2].height / 2, boardSprites[6], 6, menuState.bottomImage);
				drawSprite(i1 + 144 + (boardSprites[6].width + 1), j1 + boardSprites[2].height / 2, boardSprites[6], 6, menuState.bottomImage);
			}
			j1 += boardSprites[2].height + 8;
		}

		// The dialog is drawn only on row 8.
		if (menuState.rowA != 8)
			return;
		if (dialogOpen2) {
			drawPanel(screenWidth / 2, screenHeight / 2, (byte) 1);
			if (isSelectionReady())
				switch (dialogState2) {
					case 0:
						drawTextAt((screenWidth / 2 - 90) + 10, (screenHeight / 2 - 60) + 10, 160, infoLabels[0]);
						break;

					case 1:
						formatMessage(stringbuffer, "%s%d%s", new Object[] {
							infoLabels[1], new Integer(bonusCounts[progress.subType]),
							infoLabels[2]
						});
						drawBuffer((screenWidth / 2 - 90) + 10, (screenHeight / 2 - 60) + 10, 160, stringbuffer);
						break;
				}
		}
	}

	/**
	 * Draws a 9 x 13 grid with cells 2 pixels wide and 3 tall, giving a 26 x 27 thumbnail. Each
	 * cell value must be 0..4 to index accentColors.
	 */
	private final void drawBoard(int i, int j, int k)
	{
		for (int l = 0; l < 9; l++) {
			for (int i1 = 0; i1 < 13; i1++)
				fillRect(i + (i1 << 1), j + l * 3, 2, 3, makeColor(accentColors[menuState.grids[k].cells[l][i1]][0], accentColors[menuState.grids[k].cells[l][i1]][1], accentColors[menuState.grids[k].cells[l][i1]][2]));

		}

	}

	/**
	 * Keeps the score within 0..999999999, so a negative result becomes 0.
	 */
	private final void addScore(
		int i)
	{
		gameState.score += i;
		if (gameState.score < 0)
			gameState.score = 0;
		else if (gameState.score > 999999999)
			gameState.score = 999999999;
	}

	private final void initImages()
	{
		// Stores the current row in mode before switching to row 6.
		GameLogic.this.menuState.mode = menuState.rowA;
		GameLogic.this.menuState.rowA = 6;
		focusRow = 0;
		cursorIndex = 0;
		scrollOffset = 0;
		menuState.subMode = 0;
		menuState.subIndex = 0;
		menuState.item = 0;
		// Must run after the cursor and focus are reset, because it reads both.
		menuState.visible = isActionAvailable(cursorIndex, focusRow);
		resetTimer(confirmTimer);
		resetBoard();
		menuState.bottomImage = loadImage("IMG_ITEM");
		menuState.glowImage = loadImage("IMG_ROUNDBOX");
		menuState.centerImage = loadImage("IMG_UI_NUM4");
		menuState.iconA = loadImage("IMG_BLOCKICON");
		menuState.iconB = loadImage("IMG_CURSORICON");
	}
}
