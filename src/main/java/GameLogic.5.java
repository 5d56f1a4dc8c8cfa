import java.util.Timer;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Runs every screen of the game as one state machine. Each tick, updateState picks the input
 * handler and drawState picks the renderer. Most screens first turn taps into key codes, so touch
 * and keys share the same key handling.
 */
public final class GameLogic extends LayerManager
{
	/**
	 * Percent added to the time drain, one entry per three stages, indexed by (stage - 1) / 3 from
	 * 0 to 5.
	 */
	private static byte[] levelPenalty = {0, 5, 10, 15, 20, 25};
	private static byte[][] stepPairs = {
		{10, 1},
		{9, 1},
		{8, 1},
		{7, 1},
		{6, 1},
		{5, 1},
		{4, 1},
		{3, 1},
		{3, 2}
	};
	/**
	 * Reward factor per mode on every fifth endless level.
	 */
	private static byte[] modeMultipliers = {2, 5, 4, 3};
	private static int[][] lightColors = {
		{183, 235, 231},
		{255, 219, 150},
		{203, 206, 255},
		{218, 235, 183},
		{183, 235, 255}
	};
	private static int[][] brightColors = {
		{249, 205, 84},
		{255, 255, 255},
		{97, 181, 254},
		{255, 103, 150},
		{68, 221, 0}
	};
	private static int[][] accentColors = {
		{11, 117, 198},
		{255, 148, 0},
		{198, 11, 67}
	};
	/**
	 * Coins to unlock a level, indexed by stage - 1.
	 */
	private static int[] levelUnlockCost = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900};
	/**
	 * Coins to enter a challenge, indexed by stage - 1.
	 */
	private static int[] challengeCost = {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600,
		1700, 1800};
	private static int[] stageRewards = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900};
	/**
	 * Index 0 is one hint, 1 is one shuffle, 2 to 7 are hint cap raises, and 8 to 13 are shuffle
	 * cap raises.
	 */
	private static int[] shopPrices = {30, 50, 300, 600, 1200, 2400, 4800, 9600, 500, 1000, 2000, 4000, 8000, 16000};
	private static int[] skillPointPacks;
	private static int[] skillPackPrices;
	private static int[] comboScores;
	private static int[] bonusTable;
	private static int[] chainTable;
	private static int[] rankTable;
	private static int[] timeTable;
	private static int[] readyOffsets;
	private static Sprite2[] boxRects;
	private static Sprite2[] titleSprites;
	private static Sprite2[] logoSprites;
	private static Sprite2[] boardSprites;
	private static Sprite2[] blockSprites;
	private static Sprite2[] effectSprites;
	private static Sprite2[] gaugeSprites;
	private static Sprite2[] softKeySprites;
	private static Sprite2[] panelSprites;
	private static Sprite2[] arrowSprites;
	private static Sprite2[] modeSprites;
	private static Sprite2[] stageSprites;
	private static Sprite2[] levelSprites;
	private static Sprite2[] optionSprites;
	private static Sprite2[] upgradeSprites;
	private static Sprite2[] shopSprites;
	private static Sprite2[] challengeSprites;
	private static Sprite2[] rankSprites;
	private static Sprite2[] endlessSprites;
	private static Sprite2[] menuSprites;
	private static Sprite2[] resultSprites;
	private static Sprite2[] readySprites;
	private static Sprite2[] iconSprites;
	private static int[][] logoPositions;
	private static AnimFrame[] softKeyAreas;
	private static int[] menuOffsets;
	private static Sprite2[] hintSprites;
	private static Sprite2[] dialogSprites;
	private static Sprite2[] popupSprites;
	private static int[] repeatKeys;
	private static Sprite2[] promptSprites;
	private static Sprite2[] endingSprites;
	private GameView view;
	public boolean active;
	private boolean soundOn;
	private boolean vibrationOn;
	private boolean dialogOpen;
	private Image logoImage;
	private Image titleImage;
	private Image menuImage;
	private Image frameImage;
	private Image bufferImage;
	private Image backImage;
	private Image iconImage;
	private Image arrowImage;
	private Image numberImage;
	private Image fontImage;
	private Graphics screenGraphics;
	private Graphics offscreenGraphics;
	private Graphics bufferGraphics;
	private int[] counters = new int[10];
	private int screenWidth;
	private int screenHeight;
	private int viewWidth;
	private int viewHeight;
	public int currentIndex;
	private int frameDelay;
	private int keyRepeatState;
	private int keyRepeatCount;
	private int subCursor;
	private int dialogType;
	private int cursor;
	private int scrollTop;
	private long repeatDelay;
	private long now;
	private long lastFrameTime;
	private long frameTick;
	private byte drawState;
	private byte updateState;
	private byte dialogChoice;
	private String[] texts = TextTable.strings;
	/**
	 * Tutorial text: [0] is the paged body, and [1] to [3] are the prompts.
	 */
	private String[] tutorialTexts = {texts[87], texts[88], texts[89], texts[90]};
	/**
	 * Mode intro text, indexed by record.mode.
	 */
	private String[] modeTexts = {texts[181], texts[182], texts[183], texts[184], texts[185], texts[186], texts[187]};
	private Timer timer;
	public Session input;
	private GameSettings settings;
	private GameState3 gameState;
	private MenuCursor menuCursor;
	private Flag logoFlag;
	private TimerState logoTimer;
	private TimerState flashTimer;
	private TimerState bossActor;
	private TimerState cursorAnimator;
	private TimerState blinkTimer;
	private TimerState menuTimer;
	private TimerState activePanel;
	private TimerState panelTimer;
	private TimerState stageTimer;
	private TimerState bonusEffect;
	private TimerState selectTimer;
	private TimerState cancelScreen;
	private TimerState endingTimer = new TimerState();
	private RelayData relayData;
	private Record record;
	private GameState2 board;
	private StateHolder hintHolder;
	private Tile mainMenu = null;
	private GameState playState = null;
	private ImageBank modeMenu = null;
	private ImagePair endingPanel;
	private String[] endingTexts;

	// Runs once per frame: handles input for the current state, then redraws the screen.
	final void tick()
	{
		now = System.currentTimeMillis();
		// Nothing is updated or drawn until frameDelay ms have passed since the last frame.
		if (now - lastFrameTime >= frameDelay)
		{
			lastFrameTime = now;
			frameTick += 1L;
			// An updateState of -1 skips input handling; a drawState of -1 skips drawing in the
			// same way.
			if (updateState != -1)
			{
				update: switch (updateState)
				{
					case 0:
						if (isKeyHit(-3) || isKeyHit(-4))
						{
							int selected = menuCursor.selected;
							// Left or right toggles between the two options: 0 becomes 1 and 1
							// becomes 0.
							menuCursor.selected = selected - 1 > 1 ? 0 : selected - 1 < 0 ? 1 : selected - 1;
						}
						if (isKeyHit(49))
						{
							menuCursor.selected = 0;
						}
						if (isKeyHit(50))
						{
							menuCursor.selected = 1;
						}
						isKeyHit(-5);
						break;
					case 2:
						// The logo can be skipped only once logoFlag.done is set, which the logo
						// drawing does at frame 10.
						if (logoFlag != null && logoFlag.done && (isKeyHit(-5) || isKeyHit(53) || input.eventType == 23))
						{
							onBack();
							logoTimer.running = false;
							logoFlag = null;
							changeState((byte) 1);
						}
						break;
					case 3:
						if (mainMenu != null)
						{
							switch (mainMenu.state)
							{
								case 0:
								{
									boolean confirmed = false;
									if (dialogOpen)
									{
										if (handleMenuInput())
										{
											switch (dialogType)
											{
												case 0:
													setMenuVisible(false);
													break;
												case 1:
													setMenuVisible(false);
													if (dialogChoice == 0)
													{
														mainMenu = null;
														startPlay(false, true);
													}
													break;
												default:
													break;
											}
										}
										break;
									}
									if (input.eventType == 23)
									{
										// The six items share one image, each a sixth of its
										// height with 4 px gaps, and the block is centred with 20
										// px extra. A tap on the highlighted item confirms it; a
										// tap elsewhere only selects.
										int top = viewHeight / 2 - (drawPanelHeight(mainMenu.itemsImage) + 20) / 2;
										AnimFrame area = makeRect(viewWidth / 2, top,
												new Sprite2(0, 0, drawPanelWidth(mainMenu.itemsImage) / 2, drawPanelHeight(mainMenu.itemsImage) / 6), 17);
										for (int item = 0; item < 6; item++)
										{
											if (isInside(input.touchPoint, area))
											{
												if (item == mainMenu.selected)
												{
													confirmed = true;
													break;
												}
												mainMenu.selected = (byte) item;
												break;
											}
											area.y1 += drawPanelHeight(mainMenu.itemsImage) / 6 + 4;
											area.y2 += drawPanelHeight(mainMenu.itemsImage) / 6 + 4;
										}
									}
									if (isKeyHit(-1))
									{
										mainMenu.selected = (byte) (mainMenu.selected == 0 ? 5 : mainMenu.selected - 1);
										playMoveSound();
									}
									if (isKeyHit(-2))
									{
										mainMenu.selected = (byte) (mainMenu.selected == 5 ? 0 : mainMenu.selected + 1);
										playMoveSound();
									}
									// Number keys 1 to 6 select and confirm items 0 to 5 directly.
									int[] keys = {49, 50, 51, 52, 53, 54, 55, 56};
									for (int item = 0; item < 6; item++)
									{
										if (isKeyHit(keys[item]))
										{
											confirmed = true;
											mainMenu.selected = (byte) item;
										}
									}
									if (!isKeyHit(-5) && !confirmed)
									{
										break;
									}
									// Menu states are the item index + 1. States 5 and 6 need no
									// setup here and are handled in their own cases.
									mainMenu.state = (byte) (mainMenu.selected + 1);
									switch (mainMenu.state)
									{
										case 1:
											mainMenu = null;
											openScreen((byte) 1, false);
											break;
										case 2:
											openMoreGames();
											break;
										case 3:
											openHelp();
											break;
										case 4:
											openSettings();
											break;
										default:
											break;
									}
									playSound("SND_MENU_SELECT", false);
									break;
								}
								case 3:
									updateHelp();
									if (isKeyHit(-7))
									{
										mainMenu.state = 0;
									}
									break;
								case 4:
									// The tap is turned into the back key (-7) before the key
									// checks, so touch reuses the key path.
									if (input.eventType == 23 && isInside(input.touchPoint, softKeyAreas[2]))
									{
										input.keyCode = -7;
									}
									if (isKeyHit(-7))
									{
										applySettings();
										mainMenu.state = 0;
										break;
									}
									updateSettings();
									break;
								case 5:
									if (input.eventType == 23 && isInside(input.touchPoint, softKeyAreas[2]))
									{
										input.keyCode = -7;
									}
									if (isKeyHit(-7))
									{
										mainMenu.state = 0;
									}
									break;
								case 6:
									if (input.eventType == 23)
									{
										if (isInside(input.touchPoint, softKeyAreas[2]))
										{
											input.keyCode = -7;
										}
										if (isInside(input.touchPoint, softKeyAreas[0]))
										{
											input.keyCode = -6;
										}
									}
									if (isKeyHit(-6))
									{
										// Quitting takes two confirms: -6 here moves to state 10,
										// and -6 there quits.
										mainMenu.state = 10;
									}
									if (isKeyHit(-7))
									{
										mainMenu.state = 0;
									}
									break;
								case 10:
									if (input.eventType == 23)
									{
										if (isInside(input.touchPoint, softKeyAreas[2]))
										{
											input.keyCode = -7;
										}
										if (isInside(input.touchPoint, softKeyAreas[0]))
										{
											input.keyCode = -6;
										}
									}
									if (isKeyHit(-6))
									{
										quitApp();
									}
									if (isKeyHit(-7))
									{
										cancelQuit();
									}
									break;
								default:
									break;
							}
						}
						break;
					case 4:
						if (playState != null)
						{
							switch (playState.state)
							{
								case 2:
									if (!playState.ended)
									{
										if (input.eventType == 23)
										{
											if (isInside(input.touchPoint, softKeyAreas[0]))
											{
												// On the board, the three soft key areas stand for
												// the star, 0 and pound keys: hint, pause and
												// shuffle below.
												input.keyCode = 42;
											}
											else if (isInside(input.touchPoint, softKeyAreas[1]))
											{
												input.keyCode = 48;
											}
											else if (isInside(input.touchPoint, softKeyAreas[2]))
											{
												input.keyCode = 35;
											}
										}
										// Pausing returns before any board input is read this
										// frame.
										if (isKeyHit(48))
										{
											pauseGame();
											break;
										}
										boolean tapped = false;
										boolean repeated = false;
										// An active repeat is cancelled and repeatDelay goes back
										// to 300, unless keyRepeatState is 4 with repeatKey 0. The
										// loop below restarts the repeat at 60 while a key in
										// repeatKeys is still held.
										if (board.repeating && (keyRepeatState != 4 || keyRepeatState == 4 && board.repeatKey != 0))
										{
											board.repeating = false;
											repeatDelay = 300;
										}
										// A tap on the board moves the cursor to the touched tile (17 x 22 pixel cells).
										if (input.eventType == 23 && input.touchPoint.x1 < board.originX
												&& input.touchPoint.y1 > board.originY)
										{
											// The board grows leftwards from originX, so columns
											// are counted from the right edge and flipped below.
											// With originX 221 and a tap at x 200, col is 21 / 17
											// = 1, which gives cursorCol = cols - 2.
											int col = (board.originX - input.touchPoint.x1) / 17;
											int row = (input.touchPoint.y1 - board.originY) / 22;
											if (col < board.cols && row < board.rows)
											{
												board.cursorCol = board.cols - col - 1;
												board.cursorRow = row;
												tapped = true;
											}
											// Once the tap has been used, its position is reset to
											// 0, 0.
											input.touchPoint.x1 = 0;
											input.touchPoint.y1 = 0;
										}
										if (!hintHolder.showing && (isKeyHit(-5) || isKeyHit(53) || tapped))
										{
											// A tile value of 0 is an empty cell, and tapping it
											// only plays a sound. The first press selects a cell;
											// the second passes both cells to tryMatch, even when
											// they are the same cell.
											if (board.tiles[board.cursorRow][board.cursorCol] != 0)
											{
												board.selected = !board.selected;
												if (board.selected)
												{
													board.selRow = board.cursorRow;
													board.selCol = board.cursorCol;
													// Tile values of 50 and above get the coin sound
													// when picked.
													if (board.tiles[board.selRow][board.selCol] >= 50)
													{
														playEffect(false, "SND_COIN");
													}
													else
													{
														playPickSound();
													}
												}
												else
												{
													tryMatch(false, board.selRow, board.selCol, board.cursorRow, board.cursorCol);
												}
												startTimer(selectTimer);
											}
											else
											{
												playSound("SND_STAMP", false);
											}
										}
										if (isKeyHit(-1) || isKeyHit(50))
										{
											moveCursor(0);
										}
										if (isKeyHit(-2) || isKeyHit(56))
										{
											moveCursor(1);
										}
										if (isKeyHit(-3) || isKeyHit(52))
										{
											moveCursor(2);
										}
										if (isKeyHit(-4) || isKeyHit(54))
										{
											moveCursor(3);
										}
										if (isKeyHit(49))
										{
											moveCursor(4);
										}
										if (isKeyHit(51))
										{
											moveCursor(5);
										}
										if (isKeyHit(55))
										{
											moveCursor(6);
										}
										if (isKeyHit(57))
										{
											moveCursor(7);
										}
										// Held direction keys repeat the cursor move.
										if (board.repeating)
										{
											if (isKeyHeld(board.repeatKey))
											{
												repeated = true;
											}
										}
										else if (keyRepeatState == 4)
										{
											// The first held key of the twelve in repeatKeys
											// becomes the repeat key, and repeatDelay drops to 60.
											for (int key = 0; key < 12; key++)
											{
												if (isKeyHeld(repeatKeys[key]))
												{
													board.repeating = true;
													board.repeatKey = repeatKeys[key];
													repeatDelay = 60;
													repeated = true;
													break;
												}
											}
										}
										if (repeated)
										{
											// This uses the same key-to-direction mapping as the
											// single presses above.
											switch (board.repeatKey)
											{
												case -4:
												case 54:
													moveCursor(3);
													break;
												case -3:
												case 52:
													moveCursor(2);
													break;
												case -2:
												case 56:
													moveCursor(1);
													break;
												case -1:
												case 50:
													moveCursor(0);
													break;
												case 49:
													moveCursor(4);
													break;
												case 51:
													moveCursor(5);
													break;
												case 55:
													moveCursor(6);
													break;
												case 57:
													moveCursor(7);
													break;
												default:
													break;
											}
										}
										// Mode 3 has no hint and no shuffle.
										if (record.mode != 3)
										{
											if (isKeyHit(42) || isKeyHit(-6))
											{
												// A hint needs a stored hint item, remaining
												// hintLimit and no hint already showing. The hint
												// pair is passed to tryMatch, and a selection on
												// either of its cells is dropped.
												if (gameState.hintItems > 0 && playState.hintLimit > 0 && !hintHolder.showing)
												{
													gameState.hintItems--;
													playState.hintFlag = 1;
													playState.hintFrame = -1;
													hintHolder.showing = true;
													startTimer(bonusEffect);
													tryMatch(true, hintHolder.pair.rows[0], hintHolder.pair.cols[0],
															hintHolder.pair.rows[1], hintHolder.pair.cols[1]);
													if (board.selected && (board.selRow == hintHolder.pair.rows[0]
															&& board.selCol == hintHolder.pair.cols[0] || board.selRow
															== hintHolder.pair.rows[1] && board.selCol == hintHolder.pair.cols[1]))
													{
														board.selected = false;
													}
													playEffect(false, "SND_COMBO_GAUGE");
												}
											}
											// During play, -7 triggers a shuffle rather than back.
											// A shuffle uses one item and clears any selection.
											if (!isKeyHit(35) && !isKeyHit(-7))
											{
												break;
											}
											if (gameState.shuffleItems != 0)
											{
												gameState.shuffleItems--;
												playState.shuffleFrame = -1;
												playState.shuffleFlag = 1;
												shuffleBoard();
												if (board.selected)
												{
													board.selected = false;
												}
												playEffect(false, "SND_COMBO_GAUGE");
											}
										}
									}
									break;
								case 3:
								{
									boolean picked = false;
									switch (playState.pauseChoice)
									{
										case 0:
											if (input.eventType == 23)
											{
												// Pause items are one seventh of pauseImage wide and
												// centred on y 173 with 2 px gaps. With 20 px items
												// and 5 of them, the list starts at 173 - (5 * 22 -
												// 2) / 2 = 119.
												int menuX = viewWidth / 2 - drawPanelWidth(playState.pauseImage) / 7 / 2;
												int menuY = 173 - (playState.pauseItemCount * (drawPanelHeight(playState.pauseImage) + 2) - 2) / 2;
												for (int item = 0; item < playState.pauseItemCount; item++)
												{
													AnimFrame area = makeRect(menuX, menuY + item * (drawPanelHeight(playState.pauseImage) + 2),
															new Sprite2(0, 0, drawPanelWidth(playState.pauseImage) / 7, drawPanelHeight(playState.pauseImage)),
															20);
													if (isInside(input.touchPoint, area))
													{
														// Tapping the highlighted item picks it by faking
														// its number key, 1 to 5.
														if (playState.pauseCursor == item)
														{
															input.keyCode = item + 49;
															break;
														}
														playState.pauseCursor = (byte) item;
														startTimer(menuTimer);
														playMoveSound();
														break;
													}
												}
											}
											// Pressing -7 or 0 closes the pause menu at once and
											// resumes play.
											if (!isKeyHit(-7) && !isKeyHit(48))
											{
												if (isKeyHit(-1))
												{
													playState.pauseCursor = (byte) (playState.pauseCursor == 0 ? playState.pauseItemCount - 1
															: playState.pauseCursor - 1);
													startTimer(menuTimer);
													playMoveSound();
												}
												if (isKeyHit(-2))
												{
													playState.pauseCursor = (byte) (playState.pauseCursor == playState.pauseItemCount - 1 ? 0
															: playState.pauseCursor + 1);
													startTimer(menuTimer);
													playMoveSound();
												}
												if (isKeyHit(49))
												{
													picked = true;
													playState.pauseCursor = 0;
												}
												if (isKeyHit(50))
												{
													picked = true;
													playState.pauseCursor = 1;
												}
												if (isKeyHit(51))
												{
													picked = true;
													playState.pauseCursor = 2;
												}
												if (isKeyHit(52))
												{
													picked = true;
													playState.pauseCursor = 3;
												}
												// Key 5 is an item only in game types 0 and 2.
												if (isKeyHit(53) && (record.gameType == 0 || record.gameType == 2))
												{
													picked = true;
													playState.pauseCursor = 4;
												}
												if (!isKeyHit(-5) && !picked)
												{
													break update;
												}
												// Choices are remapped so that 4, 5 and 6 keep a
												// fixed meaning. Any type other than 0 maps 4 to 5,
												// and type 2 maps 5 to 6.
												playState.pauseChoice = (byte) (playState.pauseCursor + 1);
												if (record.gameType != 0 && playState.pauseChoice == 4)
												{
													playState.pauseChoice = 5;
												}
												else if (record.gameType == 2 && playState.pauseChoice == 5)
												{
													playState.pauseChoice = 6;
												}
												switch (playState.pauseChoice)
												{
													case 1:
														playState.state = 2;
														if (settings.musicVolume > 0)
														{
															resumeMusic();
														}
														break;
													case 2:
														openSettings();
														break;
													case 3:
														openHelp();
														break;
													case 4:
														setPanelMode((byte) 0);
														break;
													case 5:
														setPanelMode((byte) 0);
														break;
													case 6:
														setPanelMode((byte) 0);
														dialogType = 0;
														break;
													default:
														break;
												}
												if (playState.pauseChoice == 1 && settings.musicVolume > 0)
												{
													resumeMusic();
													break update;
												}
												playSound("SND_MENU_SELECT", false);
												break update;
											}
											playState.state = 2;
											if (settings.musicVolume > 0)
											{
												resumeMusic();
											}
											break update;
										case 2:
											if (input.eventType == 23
													&& (isInside(input.touchPoint, softKeyAreas[2]) || isInside(input.touchPoint, softKeyAreas[1])))
											{
												input.keyCode = -7;
											}
											if (!isKeyHit(-7) && !isKeyHit(48))
											{
												updateSettings();
												break update;
											}
											applySettings();
											break;
										case 3:
											updateHelp();
											if (isKeyHit(-7))
											{
												break;
											}
											break update;
										case 4:
										case 5:
											if (handleMenuInput())
											{
												setMenuVisible(false);
												if (dialogChoice == 0)
												{
													// Game data is saved before the reset. Choice 4 goes
													// on to screen 4, and choice 5 goes to state 1.
													saveData("gamedata", gameState);
													if (playState.pauseChoice == 4)
													{
														resetGame2();
														openScreen((byte) 4, true);
													}
													else
													{
														resetGame2();
														changeState((byte) 1);
													}
												}
												else
												{
													playState.pauseChoice = 0;
												}
											}
											break update;
										case 6:
											// Only dialogType 0 acts here. On confirm, the whole
											// running game is copied into relayData and saved as
											// "relaydata".
											if (handleMenuInput() && dialogType == 0)
											{
												setMenuVisible(false);
												if (dialogChoice != 0)
												{
													break;
												}
												// Save the running game so it can be resumed later.
												relayData.valid = true;
												relayData.mode = record.mode;
												relayData.stage = record.stage;
												relayData.level = record.level;
												relayData.comboActive = playState.comboActive;
												relayData.comboCount = playState.comboCount;
												relayData.timeLeft = playState.timeLeft;
												relayData.timeDrain = playState.timeDrain;
												relayData.comboTime = playState.comboTime;
												relayData.comboDrain = playState.comboDrain;
												relayData.survivalGauge = playState.survivalGauge;
												relayData.survivalRate = playState.survivalRate;
												relayData.rank = playState.rank;
												relayData.elapsed = playState.elapsed;
												relayData.bonus = playState.bonus;
												relayData.multiplier = playState.multiplier;
												relayData.totalTime = playState.totalTime;
												// The full 9 x 13 grid and all 36 tile counts are
												// copied, not just the rows and cols in use.
												for (int row = 0; row < 9; row++)
												{
													for (int col = 0; col < 13; col++)
													{
														relayData.tiles[row][col] = board.tiles[row][col];
													}
												}
												relayData.rows = board.rows;
												relayData.cols = board.cols;
												relayData.pairsLeft = board.pairsLeft;
												relayData.pairsTotal = board.pairsTotal;
												for (int kind = 0; kind < 36; kind++)
												{
													relayData.tileCounts[kind] = board.tileCounts[kind];
												}
												relayData.tileKinds = board.tileKinds;
												relayData.pairCount = board.pairCount;
												relayData.hintItems = gameState.hintItems;
												relayData.shuffleItems = gameState.shuffleItems;
												saveData("relaydata", relayData);
												setPanelMode((byte) 2);
												dialogType = 1;
												startTimer(menuTimer);
											}
											break update;
										default:
											break update;
									}
									// This is reached when settings or help close, or when the
									// save dialog is declined; it returns to the pause list.
									playState.pauseChoice = 0;
									break;
								}
								case 4:
									try
									{
										boolean advanced = false;
										if (playState.showingGift)
										{
											if (playState.giftAnimating)
											{
												if (handleMenuInput())
												{
													// Each confirm steps the gift animation one frame.
													// After the last frame, the gift sound plays and
													// panel mode 1 opens.
													if (playState.giftFrame < playState.giftFrames - 1)
													{
														playState.giftFrame++;
														break;
													}
													playState.giftAnimating = false;
													setPanelMode((byte) 1);
													playSound("SND_GIFT", false);
												}
												break;
											}
											if (isMenuUnlocked() && handleMenuInput())
											{
												// Up to three gifts are shown in turn, and a -1 in
												// gifts ends the list early.
												if (playState.giftIndex < 2 && playState.gifts[playState.giftIndex + 1] != -1)
												{
													advanced = true;
													playState.giftIndex++;
													record.giftId = playState.gifts[playState.giftIndex];
													updateButtonLabel();
													if (!playState.giftAnimating)
													{
														playSound("SND_GIFT", false);
													}
												}
												if (!advanced)
												{
													setMenuVisible(false);
													record.hasGift = false;
													playState.showingGift = false;
													if (record.gameType == 0)
													{
														clearPendingFlags();
														resetGame2();
														openScreen((byte) 4, true);
														break;
													}
													clearPendingFlags();
													if (playState.reachedEnding)
													{
														resetGame2();
														endingPanel = new ImagePair();
														if (endingPanel != null)
														{
															drawState = 6;
															updateState = 6;
															startTimer(endingTimer);
															endingPanel.image = loadImage("IMG_ENDING");
															endingPanel.uiImage = loadImage("IMG_TR_UI");
															playSound("SND_ENDING", true);
														}
														break;
													}
													resetGame2();
													openScreen((byte) 4, false);
												}
											}
											break;
										}
										// Result input is ignored until menuTimer reaches frame 5.
										if (menuTimer.frame >= 5)
										{
											switch (record.gameType)
											{
												case 0:
													if (playState.cleared)
													{
														if (input.eventType == 23)
														{
															input.keyCode = -5;
														}
														if (!isKeyHit(-5) && !isKeyHit(53))
														{
															break;
														}
														playSound("SND_MENU_SELECT", false);
														saveData("gamedata", gameState);
														if (record.hasGift)
														{
															playState.showingGift = true;
															updateButtonLabel();
															if (!playState.giftAnimating)
															{
																playSound("SND_GIFT", false);
															}
															break;
														}
														clearPendingFlags();
														resetGame2();
														openScreen((byte) 4, true);
														break;
													}
													if (isActionAvailable())
													{
														if (dialogChoice == 0)
														{
															clearPendingFlags();
															initLevel(true);
															break;
														}
														clearPendingFlags();
														resetGame2();
														openScreen((byte) 4, true);
													}
													break;
												case 1:
													if (input.eventType == 23)
													{
														input.keyCode = -5;
													}
													if (!isKeyHit(-5) && !isKeyHit(53))
													{
														break;
													}
													playSound("SND_MENU_SELECT", false);
													saveData("gamedata", gameState);
													if (playState.cleared)
													{
														if (record.hasGift)
														{
															playState.showingGift = true;
															updateButtonLabel();
															if (!playState.giftAnimating)
															{
																playSound("SND_GIFT", false);
															}
															break;
														}
														clearPendingFlags();
														resetGame2();
														openScreen((byte) 4, false);
														break;
													}
													clearPendingFlags();
													resetGame2();
													openScreen((byte) 4, true);
													break;
												case 2:
													if (dialogOpen)
													{
														if (handleMenuInput())
														{
															if (dialogType == 0)
															{
																setMenuVisible(false);
																clearPendingFlags();
																resetGame2();
															}
															else
															{
																setMenuVisible(false);
																clearPendingFlags();
																resetGame2();
																if (dialogChoice == 0)
																{
																	openScreen((byte) 3, true);
																	break;
																}
															}
															openScreen((byte) 4, false);
														}
														break;
													}
													if (input.eventType == 23)
													{
														input.keyCode = -5;
													}
													if (!isKeyHit(-5) && !isKeyHit(53))
													{
														break;
													}
													playSound("SND_MENU_SELECT", false);
													if (playState.cleared)
													{
														saveData("gamedata", gameState);
														// Endless has levels 0 to 89. A clear moves on one
														// level, and every fifth level also moves on a
														// stage, up to 18: going from level 4 to 5 moves
														// stage 1 to 2.
														if (record.level < 89)
														{
															record.level++;
															if (record.level % 5 == 0 && record.stage < 18)
															{
																record.stage++;
															}
															clearPendingFlags();
															initLevel(true);
															break;
														}
														// After level 89, the dialog shown depends on
														// dialogType, which is set to 1 when the run beat
														// the stored endless best.
														if (dialogType == 0)
														{
															setPanelMode((byte) 1);
															break;
														}
														setPanelMode((byte) 0);
														break;
													}
													clearPendingFlags();
													resetGame2();
													openScreen((byte) 4, false);
													break;
												default:
													break;
											}
										}
										break;
									}
									catch (Exception e1)
									{
										break;
									}
								default:
									break;
							}
						}
						break;
					case 5:
						if (modeMenu != null)
						{
							switch (modeMenu.state)
							{
								case 1:
									switch (modeMenu.step)
									{
										case 1:
											// Any tap advances a page, except one on
											// softKeyAreas[2], which becomes pound and skips the
											// remaining pages.
											if (input.eventType == 23)
											{
												input.keyCode = -5;
												if (isInside(input.touchPoint, softKeyAreas[2]))
												{
													input.keyCode = 35;
												}
											}
											if (isKeyHit(-5) || isKeyHit(53))
											{
												if (modeMenu.page < modeMenu.pageCount - 1)
												{
													modeMenu.page++;
												}
												else
												{
													modeMenu.step = 2;
													setPanelMode((byte) 1);
												}
											}
											if (isKeyHit(35))
											{
												modeMenu.step = 2;
												setPanelMode((byte) 1);
											}
											break update;
										case 2:
											// Step 2 lasts exactly one update before the prompt in
											// step 3.
											modeMenu.step = 3;
											break update;
										case 3:
											if (isMenuUnlocked() && handleMenuInput())
											{
												setMenuVisible(false);
												openModeSelect();
											}
											break update;
										default:
											break update;
									}
								case 2:
								{
									boolean chosen = false;
									if (input.eventType == 23)
									{
										// Three mode buttons are stacked below the title, spaced
										// by the button height plus 8, and a tap confirms at once.
										AnimFrame area = makeRect(viewWidth / 2,
												viewHeight / 2 - (modeSprites[0].height + modeSprites[1].height * 3 + 16 + 30) / 2 - 10
												+ modeSprites[0].height + 30, modeSprites[1], 17);
										for (int item = 0; item < 3; item++)
										{
											if (isInside(input.touchPoint, area))
											{
												input.keyCode = -6;
												cursor = item;
												break;
											}
											area.y1 += modeSprites[1].height + 8;
											area.y2 += modeSprites[1].height + 8;
										}
										if (isInside(input.touchPoint, softKeyAreas[2]))
										{
											input.keyCode = -7;
										}
										else if (isInside(input.touchPoint, softKeyAreas[0]))
										{
											input.keyCode = -6;
										}
									}
									if (isKeyHit(-7))
									{
										releaseMenu();
										changeState((byte) 1);
										break;
									}
									if (isKeyHit(-1))
									{
										cursor = cursor == 0 ? 2 : cursor - 1;
										playMoveSound();
									}
									if (isKeyHit(-2))
									{
										cursor = cursor == 2 ? 0 : cursor + 1;
										playMoveSound();
									}
									if (isKeyHit(49))
									{
										chosen = true;
										cursor = 0;
									}
									if (isKeyHit(50))
									{
										chosen = true;
										cursor = 1;
									}
									if (isKeyHit(51))
									{
										chosen = true;
										cursor = 2;
									}
									if (!isKeyHit(-6) && !chosen)
									{
										break;
									}
									// cursor becomes gameType: 0 opens stage select, 1 opens
									// challenge from maxStage, and 2 opens endless in mode 0.
									record.gameType = (byte) cursor;
									switch (record.gameType)
									{
										case 0:
											openStageSelect(false);
											break;
										case 1:
											record.stage = gameState.maxStage;
											openChallengeSelect(false);
											break;
										case 2:
											record.mode = 0;
											openEndlessSelect();
											break;
										default:
											break;
									}
									playSound("SND_MENU_SELECT", false);
									break;
								}
								case 3:
								{
									if (dialogOpen)
									{
										if (handleMenuInput())
										{
											setMenuVisible(false);
										}
										break;
									}
									if (input.eventType == 23)
									{
										int left = viewWidth / 2 - panelSprites[0].width / 2;
										// This centres a 218 px panel between a 24 px top bar and
										// a 26 px soft key bar. For viewHeight 320 it gives 24 +
										// 135 - 109 = 50.
										int top = 24 + (viewHeight - 24 - 26) / 2 - 109;
										AnimFrame[] areas = {makeRect(left + panelSprites[0].width / 2 - stageSprites[1].width / 2, top + 60, stageSprites[5], 24),
												makeRect(left + panelSprites[0].width / 2 - stageSprites[1].width / 2 + stageSprites[1].width + 3, top + 60,
												stageSprites[6], 20),
												makeRect(left + panelSprites[0].width / 2 - stageSprites[1].width / 2, top + 43, stageSprites[2], 20)};
										for (int area = 0; area < 3; area++)
										{
											if (isInside(input.touchPoint, areas[area]))
											{
												if (area == 0)
												{
													input.keyCode = -3;
												}
												else if (area == 1)
												{
													input.keyCode = -4;
												}
												else
												{
													input.keyCode = -6;
												}
												break;
											}
										}
										if (isInside(input.touchPoint, softKeyAreas[0]))
										{
											input.keyCode = -6;
										}
										else if (isInside(input.touchPoint, softKeyAreas[2]))
										{
											input.keyCode = -7;
										}
										else if (isInside(input.touchPoint, softKeyAreas[1]))
										{
											input.keyCode = -5;
										}
									}
									if (isKeyHit(-7))
									{
										openModeSelect();
										break;
									}
									if (isKeyHit(-5))
									{
										// Pressing -5 opens the upgrade screen (state 5) and loads
										// its own images.
										modeMenu.state = 5;
										modeMenu.step = 1;
										subCursor = 0;
										cursor = 0;
										initUpgradeMenu();
										modeMenu.titleImage = loadImage("IMG_SKILL");
										modeMenu.boxImage = loadImage("IMG_ROUNDBOX");
										modeMenu.numberImage = loadImage("IMG_UI_NUM3");
										modeMenu.returnImage = loadImage("IMG_SKILL_RETURN");
										startTimer(panelTimer);
									}
									else if (!isKeyHit(42))
									{
										if (isKeyHit(-3) || isKeyHit(52))
										{
											// Stages wrap between 1 and 18.
											record.stage = (byte) (record.stage == 1 ? 18 : record.stage - 1);
											startTimer(stageTimer);
											playMoveSound();
										}
										if (isKeyHit(-4) || isKeyHit(54))
										{
											record.stage = (byte) (record.stage == 18 ? 1 : record.stage + 1);
											startTimer(stageTimer);
											playMoveSound();
										}
										if (!isKeyHit(-6))
										{
											break;
										}
										// Stages past maxStage are locked and only show a message.
										// A stage's first level is (stage - 1) * 5, so stage 3
										// starts at level 10.
										if (record.stage <= gameState.maxStage)
										{
											record.level = (record.stage - 1) * 5;
											openLevelSelect();
										}
										else
										{
											setPanelMode((byte) 1);
										}
									}
									playSound("SND_MENU_SELECT", false);
									break;
								}
								case 4:
								{
									if (dialogOpen)
									{
										if (handleMenuInput())
										{
											switch (dialogType)
											{
												case 0:
													setMenuVisible(false);
													if (dialogChoice == 0)
													{
														// Confirming dialog 0 charges the challenge cost of
														// the current stage.
														addScore(-challengeCost[record.stage - 1]);
														saveData("gamedata", gameState);
														openChallengeSelect(false);
													}
													break;
												case 1:
												case 3:
												case 4:
													setMenuVisible(false);
													break;
												case 2:
													setMenuVisible(false);
													if (dialogChoice == 0)
													{
														playSound("SND_COMBO0", false);
														addScore(-levelUnlockCost[record.stage - 1]);
														// Confirming unlocks the current level for the
														// stage's unlock cost and saves at once.
														gameState.levelUnlocked[record.level] = true;
														saveData("gamedata", gameState);
													}
													break;
												case 5:
												case 6:
												case 7:
												case 8:
													// Mode introduction pages; the first mode has eight extra pages.
													if (record.mode == 0)
													{
														if (modeMenu.page < modeMenu.pageCount - 1 + 8)
														{
															modeMenu.page++;
															break;
														}
														setMenuVisible(false);
														releaseMenu();
														startPlay(false, false);
														break;
													}
													if (modeMenu.page < modeMenu.pageCount - 1)
													{
														modeMenu.page++;
														break;
													}
													setMenuVisible(false);
													releaseMenu();
													startPlay(false, false);
													break;
												default:
													break;
											}
										}
										break;
									}
									if (input.eventType == 23)
									{
										int left = viewWidth / 2 - panelSprites[0].width / 2;
										int top = 24 + (viewHeight - 24 - 26) / 2 - 109;
										// Five level slots are centred with 1 px gaps, for a total
										// width of 5 * w + 4. With a 200 px panel and 30 px slots,
										// the row starts 23 px in.
										int rowX = left + (panelSprites[0].width - (levelSprites[10].width * 5 + 4)) / 2;
										int rowY = top + 47;
										for (int slot = 0; slot < 5; slot++)
										{
											AnimFrame area = makeRect(rowX + slot * (levelSprites[10].width + 1), rowY, levelSprites[10], 20);
											if (isInside(input.touchPoint, area))
											{
												// Tapping the already selected level while it is
												// locked confirms it, which opens the unlock prompt.
												if (!gameState.levelUnlocked[record.level]
														&& (record.stage - 1) * 5 + slot == record.level)
												{
													input.keyCode = -6;
												}
												record.level = (record.stage - 1) * 5 + slot;
												subCursor = 0;
												playMoveSound();
												break;
											}
											area.x1 += 29;
											area.x2 += 29;
										}
										int modeX = left + panelSprites[0].width / 2 - levelSprites[11].width / 2;
										int modeY = top + 79 + levelSprites[11].height;
										for (int item = 0; item < 4; item++)
										{
											AnimFrame area = makeRect(modeX, modeY + item * levelSprites[12].height, levelSprites[12], 20);
											if (isInside(input.touchPoint, area))
											{
												if (gameState.levelUnlocked[record.level])
												{
													if (subCursor == item)
													{
														input.keyCode = -6;
													}
													else
													{
														subCursor = item;
														playMoveSound();
													}
												}
												else
												{
													// On a locked level, any tap on a mode row goes
													// straight to the unlock prompt.
													input.keyCode = -6;
												}
												break;
											}
											area.y1 += 22;
											area.y2 += 22;
										}
										if (isInside(input.touchPoint, softKeyAreas[1]))
										{
											input.keyCode = -5;
										}
										else if (isInside(input.touchPoint, softKeyAreas[2]))
										{
											input.keyCode = -7;
										}
										else if (isInside(input.touchPoint, softKeyAreas[0]))
										{
											input.keyCode = -6;
										}
									}
									if (isKeyHit(-7))
									{
										openStageSelect(true);
										break;
									}
									if (isKeyHit(-5))
									{
										record.mode = (byte) subCursor;
										openShop();
									}
									else
									{
										if (isKeyHit(-3) || isKeyHit(52))
										{
											// Levels wrap within the stage's five. In stage 2
											// (levels 5 to 9), left from 5 goes to 9.
											record.level = record.level > (record.stage - 1) * 5
													? record.level - 1 : record.stage * 5 - 1;
											subCursor = 0;
											playMoveSound();
										}
										if (isKeyHit(-4) || isKeyHit(54))
										{
											record.level = record.level < record.stage * 5 - 1 ? record.level + 1
													: (record.stage - 1) * 5;
											subCursor = 0;
											playMoveSound();
										}
										// Mode rows can only be moved through on unlocked levels.
										// Confirming on a locked level takes the unlock path
										// below.
										if (gameState.levelUnlocked[record.level])
										{
											if (isKeyHit(-1) || isKeyHit(50))
											{
												subCursor = subCursor == 0 ? 3 : subCursor - 1;
												playMoveSound();
											}
											if (isKeyHit(-2) || isKeyHit(56))
											{
												subCursor = subCursor == 3 ? 0 : subCursor + 1;
												playMoveSound();
											}
											if (!isKeyHit(-6) && !isKeyHit(53))
											{
												break;
											}
											record.mode = (byte) subCursor;
											// The first pick of a mode shows its intro pages.
											// modeSeen is saved before they show, so they appear
											// only once. dialogType 5 to 8 matches the page
											// handling above.
											if (!gameState.modeSeen[record.mode])
											{
												gameState.modeSeen[record.mode] = true;
												saveData("gamedata", gameState);
												modeMenu.pageCount = wrapText(170, 210, modeTexts[record.mode], modeMenu.lineBreaks);
												modeMenu.page = 0;
												dialogType = 5 + record.mode;
												setPanelMode((byte) 1);
												if (record.mode == 0)
												{
													modeMenu.modeInfoImage = loadImage("IMG_MODEINFO");
												}
											}
											else
											{
												releaseMenu();
												startPlay(false, false);
											}
											playSound("SND_MENU_SELECT", false);
											break;
										}
										if (!isKeyHit(-6) && !isKeyHit(53))
										{
											break;
										}
										// The unlock cost is per stage. With too few coins,
										// message 3 is shown; otherwise the confirm dialog 2
										// opens.
										if (gameState.coins < levelUnlockCost[record.stage - 1])
										{
											dialogType = 3;
											setPanelMode((byte) 1);
										}
										else
										{
											dialogType = 2;
											setPanelMode((byte) 0);
										}
									}
									playSound("SND_MENU_SELECT", false);
									break;
								}
								case 5:
									switch (modeMenu.step)
									{
										case 1:
										{
											if (dialogOpen)
											{
												if (handleMenuInput())
												{
													setMenuVisible(false);
												}
												break update;
											}
											if (input.eventType == 23)
											{
												int left = viewWidth / 2 - panelSprites[0].width / 2;
												int top = 24 + (viewHeight - 24 - 26) / 2 - 109;
												int itemX = left + panelSprites[0].width / 2 - upgradeSprites[5].width / 2;
												int itemY = top + 54;
												AnimFrame[] arrows = {makeRect(left + panelSprites[0].width / 2, itemY - 4, upgradeSprites[1], 33),
														makeRect(left + panelSprites[0].width / 2,
														itemY + (2 * (upgradeSprites[5].height + 4) + upgradeSprites[5].height) + 4, upgradeSprites[4], 17)};
												int tappedRow = -1;
												for (int arrow = 0; arrow < 2; arrow++)
												{
													if (isInside(input.touchPoint, arrows[arrow]))
													{
														if (arrow == 0)
														{
															input.keyCode = -1;
														}
														else
														{
															input.keyCode = -2;
														}
														break;
													}
												}
												for (int row = 0; row < 3; row++)
												{
													AnimFrame area = makeRect(itemX, itemY + row * (upgradeSprites[5].height + 4), upgradeSprites[5], 20);
													if (isInside(input.touchPoint, area))
													{
														tappedRow = row;
														break;
													}
													area.y1 += 23;
													area.y2 += 23;
												}
												if (tappedRow != -1)
												{
													// There are five skills with three rows visible, and
													// subCursor is the top visible skill (0 to 2). A
													// tapped row moves the cursor by the row difference:
													// cursor 3 with top 1 sits in row 2, so tapping row
													// 0 selects skill 1.
													int visibleRow = cursor - subCursor;
													if (visibleRow == tappedRow)
													{
														input.keyCode = -6;
													}
													else
													{
														cursor -= visibleRow - tappedRow;
													}
												}
												if (isInside(input.touchPoint, softKeyAreas[2]))
												{
													input.keyCode = -7;
												}
												else if (isInside(input.touchPoint, softKeyAreas[0]))
												{
													input.keyCode = -6;
												}
												else if (isInside(input.touchPoint, softKeyAreas[1]))
												{
													input.keyCode = -5;
												}
											}
											if (isKeyHit(-5))
											{
												modeMenu.step = 3;
												dialogChoice = 0;
												playSound("SND_MENU_SELECT", false);
												break update;
											}
											if (isKeyHit(-7))
											{
												openStageSelect(true);
												break update;
											}
											// Moving up from skill 0 wraps to 4 and scrolls so it
											// is the bottom row (top 2). Moving down past 4
											// returns to 0 with top 0.
											if (isKeyHit(-1) || isKeyHit(50))
											{
												if (cursor == 0)
												{
													cursor = 4;
													subCursor = cursor - 2;
												}
												else
												{
													cursor--;
													if (cursor < subCursor)
													{
														subCursor--;
													}
												}
												playMoveSound();
											}
											if (isKeyHit(-2) || isKeyHit(56))
											{
												if (cursor == 4)
												{
													cursor = 0;
													subCursor = 0;
												}
												else
												{
													cursor++;
													if (cursor > subCursor + 2)
													{
														subCursor++;
													}
												}
												playMoveSound();
											}
											if (isKeyHit(-6))
											{
												// Skills stop at level 9. With points available it
												// asks to confirm; with none it shows a message; at
												// level 9 confirm does nothing.
												if (gameState.upgradeLevels[cursor] < 9 && gameState.upgradePoints > 0)
												{
													modeMenu.step = 2;
													dialogChoice = 0;
													playSound("SND_MENU_SELECT", false);
												}
												else if (gameState.upgradeLevels[cursor] < 9 && gameState.upgradePoints == 0)
												{
													setPanelMode((byte) 1);
													playSound("SND_MENU_SELECT", false);
												}
											}
											break update;
										}
										case 2:
											// Pressing -7 falls through to the step reset below.
											// Otherwise it waits for the dialog and spends one
											// point on a yes.
											if (!isKeyHit(-7))
											{
												if (isActionAvailable())
												{
													if (dialogChoice == 0)
													{
														playSound("SND_COMBO0", false);
														gameState.upgradeLevels[cursor]++;
														gameState.upgradePoints--;
														saveData("gamedata", gameState);
													}
													modeMenu.step = 1;
												}
												break update;
											}
											break;
										case 3:
										{
											if (dialogOpen)
											{
												if (handleMenuInput())
												{
													setMenuVisible(false);
													modeMenu.step = 1;
												}
												break update;
											}
											if (!isKeyHit(-7))
											{
												if (isActionAvailable())
												{
													// A no answer leaves through the step reset below.
													if (dialogChoice != 0)
													{
														break;
													}
													// Resetting all upgrades costs 10000 coins and refunds their points.
													if (gameState.coins >= 10000)
													{
														addScore(-10000);
														for (int skill = 0; skill < 5; skill++)
														{
															if (gameState.upgradeLevels[skill] > 0)
															{
																// Every level that was spent is refunded as a point.
																gameState.upgradePoints += gameState.upgradeLevels[skill];
																gameState.upgradeLevels[skill] = 0;
															}
														}
														saveData("gamedata", gameState);
														dialogType = 0;
													}
													else
													{
														dialogType = 1;
													}
													setPanelMode((byte) 1);
												}
												break update;
											}
											break;
										}
										default:
											break update;
									}
									modeMenu.step = 1;
									break;
								case 6:
								{
									if (dialogOpen)
									{
										if (handleMenuInput())
										{
											switch (dialogType)
											{
												case 0:
												case 1:
												case 2:
												case 6:
												{
													if (dialogChoice == 0)
													{
														switch (cursor)
														{
															case 0:
																if (subCursor == 0)
																{
																	// A purchase needs strictly more coins than the
																	// price. The hint cap price is shopPrices[2 +
																	// maxHints - 3], so raising a cap of 3 costs 300,
																	// and each raise moves on to the next price.
																	if (gameState.coins > shopPrices[0])
																	{
																		addScore(-shopPrices[0]);
																		gameState.hintItems++;
																		setMenuVisible(false);
																		playSound("SND_COMBO0", false);
																	}
																	else
																	{
																		dialogType = 5;
																		setPanelMode((byte) 1);
																	}
																}
																else if (gameState.coins
																		> shopPrices[2 + (gameState.maxHints - 3)])
																{
																	addScore(-shopPrices[2 + (gameState.maxHints - 3)]);
																	gameState.maxHints++;
																	setMenuVisible(false);
																	playSound("SND_COMBO0", false);
																}
																else
																{
																	dialogType = 5;
																	setPanelMode((byte) 1);
																}
																modeMenu.available = canBuy(cursor, subCursor);
																break;
															case 1:
																if (subCursor == 0)
																{
																	if (gameState.coins > shopPrices[1])
																	{
																		addScore(-shopPrices[1]);
																		gameState.shuffleItems++;
																		setMenuVisible(false);
																		playSound("SND_COMBO0", false);
																	}
																	else
																	{
																		dialogType = 5;
																		setPanelMode((byte) 1);
																	}
																}
																else if (gameState.coins
																		> shopPrices[8 + (gameState.maxShuffles - 3)])
																{
																	// Shuffle cap prices start at index 8, so raising a
																	// cap of 3 costs 500.
																	addScore(-shopPrices[8 + (gameState.maxShuffles - 3)]);
																	gameState.maxShuffles++;
																	setMenuVisible(false);
																	playSound("SND_COMBO0", false);
																}
																else
																{
																	dialogType = 5;
																	setPanelMode((byte) 1);
																}
																modeMenu.available = canBuy(cursor, subCursor);
																break;
															case 2:
																// No coins are deducted in this branch; the skin
																// index is the page plus the column.
																gameState.blockSkin = (byte) (modeMenu.blockPage + subCursor);
																modeMenu.available = canBuy(cursor, modeMenu.blockPage + subCursor);
																setMenuVisible(false);
																playSound("SND_COMBO0", false);
																break;
															case 3:
																gameState.backgroundSkin = (byte) (modeMenu.backgroundPage + subCursor);
																modeMenu.available = canBuy(cursor, modeMenu.backgroundPage + subCursor);
																setMenuVisible(false);
																playSound("SND_COMBO0", false);
																break;
															case 4:
																if (gameState.coins > skillPackPrices[modeMenu.packPage + subCursor])
																{
																	addScore(-skillPackPrices[modeMenu.packPage + subCursor]);
																	gameState.upgradePoints += skillPointPacks[modeMenu.packPage + subCursor];
																	// A pack adds its points, is marked as bought, and
																	// availability is checked again.
																	gameState.packsBought[modeMenu.packPage + subCursor] = true;
																	modeMenu.available = canBuy(cursor, modeMenu.packPage + subCursor);
																	setMenuVisible(false);
																	playSound("SND_COMBO0", false);
																	break;
																}
																dialogType = 5;
																setPanelMode((byte) 1);
																break;
															default:
																break;
														}
														// Game data is saved after every confirmed shop
														// choice, including ones that end in message 5.
														saveData("gamedata", gameState);
														break;
													}
													setMenuVisible(false);
													break;
												}
												case 3:
												case 4:
												case 5:
												case 7:
													setMenuVisible(false);
													break;
												default:
													break;
											}
										}
										break;
									}
									if (input.eventType == 23)
									{
										int left = viewWidth / 2 - panelSprites[0].width / 2;
										int top = 24 + (viewHeight - 24 - 26) / 2 - 109;
										int rowY = top + 52;
										AnimFrame[] arrows = {makeRect(left + panelSprites[0].width / 2, rowY - 3 - (shopSprites[27].height - shopSprites[29].height) / 2, shopSprites[27],
												33),
												makeRect(left + panelSprites[0].width / 2,
												rowY + ((shopSprites[1].height + 2) * 3 - 2) + 3 + (shopSprites[27].height - shopSprites[29].height) / 2,
												shopSprites[28], 17)};
										int itemX = left + 71;
										int itemStep = shopSprites[6].width + 2;
										for (int row = 0; row < 3; row++)
										{
											AnimFrame[] items = {makeRect(itemX, rowY + row * (shopSprites[1].height + 2), shopSprites[6], 20),
													makeRect(itemX + itemStep, rowY + row * (shopSprites[1].height + 2), shopSprites[6], 20)};
											int column = -1;
											for (int side = 0; side < 2; side++)
											{
												if (isInside(input.touchPoint, items[side]))
												{
													column = side;
													break;
												}
											}
											if (column == -1)
											{
												continue;
											}
											// This uses the same scroll scheme as the upgrade
											// list, with scrollTop as the top visible row.
											int visibleRow = cursor - scrollTop;
											if (visibleRow == row && subCursor == column)
											{
												input.keyCode = -6;
												break;
											}
											cursor -= visibleRow - row;
											subCursor = column;
											switch (cursor)
											{
												case 0:
												case 1:
													modeMenu.available = canBuy(cursor, subCursor);
													break;
												case 2:
													modeMenu.available = canBuy(cursor, modeMenu.blockPage + subCursor);
													break;
												case 3:
													modeMenu.available = canBuy(cursor, modeMenu.backgroundPage + subCursor);
													break;
												case 4:
													modeMenu.available = canBuy(cursor, modeMenu.packPage + subCursor);
													break;
												default:
													break;
											}
											playMoveSound();
											break;
										}
										for (int arrow = 0; arrow < 2; arrow++)
										{
											if (isInside(input.touchPoint, arrows[arrow]))
											{
												if (arrow == 0)
												{
													input.keyCode = -1;
												}
												else if (arrow == 1)
												{
													input.keyCode = -2;
												}
												playMoveSound();
												break;
											}
										}
										for (int row = 0; row < 3; row++)
										{
											AnimFrame[] sides = {makeRect(itemX - 1, rowY + row * (shopSprites[1].height + 2) + shopSprites[6].height / 2, shopSprites[9], 10),
													makeRect(itemX + itemStep + shopSprites[6].width + 1, rowY + row * (shopSprites[1].height + 2) + shopSprites[6].height / 2,
													shopSprites[9], 6)};
											int side = -1;
											if (isInside(input.touchPoint, sides[0]))
											{
												side = 4;
											}
											else if (isInside(input.touchPoint, sides[1]))
											{
												side = 8;
											}
											if (side != -1)
											{
												// target comes out as scrollTop + row. Rows 0 and 1
												// ignore the side arrows. Rows 2 to 4 turn the
												// arrows into left or right and may also move the
												// cursor to that row.
												int target = cursor - (cursor - scrollTop - row);
												switch (target)
												{
													case 0:
													case 1:
														target = cursor;
														break;
													case 2:
													case 3:
													case 4:
														if (side == 4)
														{
															input.keyCode = -3;
															break;
														}
														if (side == 8)
														{
															input.keyCode = -4;
														}
														break;
													default:
														break;
												}
												if (target != cursor)
												{
													if (side == 4)
													{
														subCursor = 0;
													}
													else if (side == 8)
													{
														subCursor = 1;
													}
													cursor = target;
												}
											}
										}
										if (isInside(input.touchPoint, softKeyAreas[2]))
										{
											input.keyCode = -7;
										}
										else if (isInside(input.touchPoint, softKeyAreas[0]))
										{
											input.keyCode = -6;
										}
									}
									// Back returns to the screen the shop was opened from.
									if (isKeyHit(-7))
									{
										if (record.gameType == 2)
										{
											openEndlessSelect();
											break;
										}
										if (record.gameType == 1)
										{
											openChallengeSelect(true);
											break;
										}
										if (modeMenu.previousState == 7)
										{
											openChallengeSelect(true);
											break;
										}
										openLevelSelect();
										subCursor = record.mode;
										break;
									}
									if (isKeyHit(-1) || isKeyHit(50))
									{
										if (cursor == 0)
										{
											cursor = 4;
											scrollTop = cursor - 2;
										}
										else
										{
											cursor--;
											if (cursor < scrollTop)
											{
												scrollTop--;
											}
										}
										switch (cursor)
										{
											case 0:
											case 1:
												modeMenu.available = canBuy(cursor, subCursor);
												break;
											case 2:
												modeMenu.available = canBuy(cursor, modeMenu.blockPage + subCursor);
												break;
											case 3:
												modeMenu.available = canBuy(cursor, modeMenu.backgroundPage + subCursor);
												break;
											case 4:
												modeMenu.available = canBuy(cursor, modeMenu.packPage + subCursor);
												break;
											default:
												break;
										}
										playMoveSound();
									}
									if (isKeyHit(-2) || isKeyHit(56))
									{
										if (cursor == 4)
										{
											cursor = 0;
											scrollTop = 0;
										}
										else
										{
											cursor++;
											if (cursor > scrollTop + 2)
											{
												scrollTop++;
											}
										}
										switch (cursor)
										{
											case 0:
											case 1:
												modeMenu.available = canBuy(cursor, subCursor);
												break;
											case 2:
												modeMenu.available = canBuy(cursor, modeMenu.blockPage + subCursor);
												break;
											case 3:
												modeMenu.available = canBuy(cursor, modeMenu.backgroundPage + subCursor);
												break;
											case 4:
												modeMenu.available = canBuy(cursor, modeMenu.packPage + subCursor);
												break;
											default:
												break;
										}
										playMoveSound();
									}
									if (isKeyHit(-3) || isKeyHit(52))
									{
										switch (cursor)
										{
											case 0:
											case 1:
												subCursor = subCursor == 0 ? 1 : 0;
												modeMenu.available = canBuy(cursor, subCursor);
												playMoveSound();
												break;
											case 2:
												// Skins run from 0 to 9 as page (0 to 8) plus
												// column. Left from 0 wraps to page 8, column 1
												// (index 9), and right from 9 returns to 0.
												if (modeMenu.blockPage + subCursor == 0)
												{
													modeMenu.blockPage = 8;
													subCursor = 1;
												}
												else if (subCursor == 0)
												{
													modeMenu.blockPage--;
												}
												else
												{
													subCursor--;
												}
												modeMenu.available = canBuy(cursor, modeMenu.blockPage + subCursor);
												playMoveSound();
												break;
											case 3:
												if (modeMenu.backgroundPage + subCursor == 0)
												{
													modeMenu.backgroundPage = 8;
													subCursor = 1;
												}
												else if (subCursor == 0)
												{
													modeMenu.backgroundPage--;
												}
												else
												{
													subCursor--;
												}
												modeMenu.available = canBuy(cursor, modeMenu.backgroundPage + subCursor);
												playMoveSound();
												break;
											case 4:
												// Packs run from 0 to 2 over pages 0 and 1.
												if (modeMenu.packPage + subCursor == 0)
												{
													modeMenu.packPage = 1;
													subCursor = 1;
												}
												else if (subCursor == 0)
												{
													modeMenu.packPage--;
												}
												else
												{
													subCursor--;
												}
												modeMenu.available = canBuy(cursor, modeMenu.packPage + subCursor);
												playMoveSound();
												break;
											default:
												break;
										}
									}
									if (isKeyHit(-4) || isKeyHit(54))
									{
										switch (cursor)
										{
											case 0:
											case 1:
												subCursor = subCursor == 0 ? 1 : 0;
												modeMenu.available = canBuy(cursor, subCursor);
												playMoveSound();
												break;
											case 2:
												if (modeMenu.blockPage + subCursor == 9)
												{
													modeMenu.blockPage = 0;
													subCursor = 0;
												}
												else if (subCursor == 1)
												{
													modeMenu.blockPage++;
												}
												else
												{
													subCursor++;
												}
												modeMenu.available = canBuy(cursor, modeMenu.blockPage + subCursor);
												playMoveSound();
												break;
											case 3:
												if (modeMenu.backgroundPage + subCursor == 9)
												{
													modeMenu.backgroundPage = 0;
													subCursor = 0;
												}
												else if (subCursor == 1)
												{
													modeMenu.backgroundPage++;
												}
												else
												{
													subCursor++;
												}
												modeMenu.available = canBuy(cursor, modeMenu.backgroundPage + subCursor);
												playMoveSound();
												break;
											case 4:
												if (modeMenu.packPage + subCursor == 2)
												{
													modeMenu.packPage = 0;
													subCursor = 0;
												}
												else if (subCursor == 1)
												{
													modeMenu.packPage++;
												}
												else
												{
													subCursor++;
												}
												modeMenu.available = canBuy(cursor, modeMenu.packPage + subCursor);
												playMoveSound();
												break;
											default:
												break;
										}
									}
									if (isKeyHit(-6))
									{
										switch (cursor)
										{
											case 0:
												if (modeMenu.available)
												{
													dialogType = 0;
													setPanelMode((byte) 0);
													break;
												}
												// An unavailable hint or shuffle item shows message
												// 3 or 4, depending on the column.
												dialogType = 3 + subCursor;
												setPanelMode((byte) 1);
												break;
											case 1:
												if (modeMenu.available)
												{
													dialogType = 1;
													setPanelMode((byte) 0);
													break;
												}
												dialogType = 3 + subCursor;
												setPanelMode((byte) 1);
												break;
											case 2:
												if (modeMenu.available)
												{
													// Picking the skin already in use shows message 7
													// instead of a confirm.
													if (gameState.blockSkin == modeMenu.blockPage + subCursor)
													{
														setPanelMode((byte) 1);
														dialogType = 7;
														break;
													}
													setPanelMode((byte) 0);
													dialogType = 2;
												}
												break;
											case 3:
												if (modeMenu.available)
												{
													if (gameState.backgroundSkin == modeMenu.backgroundPage + subCursor)
													{
														setPanelMode((byte) 1);
														dialogType = 7;
														break;
													}
													setPanelMode((byte) 0);
													dialogType = 2;
												}
												break;
											case 4:
												if (modeMenu.available)
												{
													setPanelMode((byte) 0);
													dialogType = 6;
												}
												break;
											default:
												break;
										}
										playSound("SND_MENU_SELECT", false);
									}
									break;
								}
								case 7:
									switch (modeMenu.step)
									{
										case 1:
										{
											if (dialogOpen)
											{
												if (handleMenuInput())
												{
													switch (dialogType)
													{
														case 0:
														case 1:
															setMenuVisible(false);
															break;
														case 2:
															if (dialogChoice == 0)
															{
																addScore(-challengeCost[record.stage - 1]);
																saveData("gamedata", gameState);
																modeMenu.step = 2;
																record.level = (record.stage - 1) * 5;
																setPanelMode((byte) 1);
																initTestMap();
																modeMenu.titleImage = loadImage("IMG_TEST_MAP");
																break;
															}
															setMenuVisible(false);
															break;
														default:
															break;
													}
												}
												break update;
											}
											if (input.eventType == 23)
											{
												int left = viewWidth / 2 - panelSprites[0].width / 2;
												int top = 24 + (viewHeight - 24 - 26) / 2 - 109;
												int mapX = left + panelSprites[0].width / 2 - challengeSprites[1].width / 2;
												int mapY = top + 37;
												AnimFrame[] areas = {makeRect(mapX - 2, mapY + 8, challengeSprites[3], 24),
														makeRect(mapX + challengeSprites[1].width + 2, mapY + 8, challengeSprites[4], 20),
														makeRect(mapX, mapY, challengeSprites[1], 20)};
												for (int area = 0; area < 3; area++)
												{
													if (isInside(input.touchPoint, areas[area]))
													{
														if (area == 0)
														{
															input.keyCode = -3;
														}
														else if (area == 1)
														{
															input.keyCode = -4;
														}
														else
														{
															input.keyCode = -6;
														}
														playMoveSound();
														break;
													}
												}
												if (isInside(input.touchPoint, softKeyAreas[2]))
												{
													input.keyCode = -7;
												}
												else if (isInside(input.touchPoint, softKeyAreas[0]))
												{
													input.keyCode = -6;
												}
											}
											if (isKeyHit(-7))
											{
												openModeSelect();
												cursor = 1;
												break update;
											}
											if (isKeyHit(-3) || isKeyHit(52))
											{
												record.stage = (byte) (record.stage == 1 ? 18 : record.stage - 1);
												startTimer(stageTimer);
												playMoveSound();
											}
											if (isKeyHit(-4) || isKeyHit(54))
											{
												record.stage = (byte) (record.stage == 18 ? 1 : record.stage + 1);
												startTimer(stageTimer);
												playMoveSound();
											}
											if (isKeyHit(-6))
											{
												loadStageRecords(false, record.stage);
												// A challenge only opens if the stage has a recorded
												// rank (not -1) of at most 3; its challenge cost is
												// then asked for.
												if (modeMenu.stageRanks[record.stage - 1] != -1
														&& modeMenu.stageRanks[record.stage - 1] <= 3)
												{
													if (gameState.coins < challengeCost[record.stage - 1])
													{
														dialogType = 1;
														setPanelMode((byte) 1);
													}
													else
													{
														dialogType = 2;
														setPanelMode((byte) 0);
													}
												}
												else
												{
													dialogType = 0;
													setPanelMode((byte) 1);
												}
												playSound("SND_MENU_SELECT", false);
											}
											break update;
										}
										case 2:
										{
											if (dialogOpen)
											{
												if (handleMenuInput())
												{
													setMenuVisible(false);
													modeMenu.testState = 2;
													startTimer(panelTimer);
												}
												break update;
											}
											if (modeMenu.testState == 6)
											{
												if (input.eventType == 23)
												{
													if (isInside(input.touchPoint, softKeyAreas[1]))
													{
														input.keyCode = -5;
													}
													else if (isInside(input.touchPoint, softKeyAreas[0]))
													{
														input.keyCode = -6;
													}
												}
												if (isKeyHit(-5))
												{
													openShop();
												}
												else
												{
													if (!isKeyHit(-6))
													{
														break update;
													}
													releaseMenu();
													// Starting from game type 0 switches to type 1 and
													// passes true to startPlay.
													if (record.gameType == 0)
													{
														record.gameType = 1;
														startPlay(true, false);
													}
													else
													{
														startPlay(false, false);
													}
												}
												playSound("SND_MENU_SELECT", false);
											}
											break update;
										}
										default:
											break update;
									}
								case 8:
								{
									if (dialogOpen)
									{
										if (handleMenuInput())
										{
											switch (dialogType)
											{
												case 0:
													setMenuVisible(false);
													break;
												case 1:
													setMenuVisible(false);
													if (dialogChoice == 0)
													{
														addScore(-200);
														saveData("gamedata", gameState);
														record.stage = 1;
														record.level = 0;
														releaseMenu();
														startPlay(false, false);
													}
													break;
												default:
													break;
											}
										}
										break;
									}
									if (input.eventType == 23)
									{
										int left = viewWidth / 2 - panelSprites[0].width / 2;
										// Unlike the other panels, this top does not include the
										// 24 px top bar.
										int top = (viewHeight - 26) / 2 - 109;
										AnimFrame area = makeRect(left + panelSprites[0].width / 2 - endlessSprites[2].width / 2, top + 77, endlessSprites[2], 20);
										for (int item = 0; item < 4; item++)
										{
											if (isInside(input.touchPoint, area))
											{
												if (item == record.mode)
												{
													input.keyCode = -6;
												}
												else
												{
													record.mode = (byte) item;
													playMoveSound();
												}
												break;
											}
											area.y1 += endlessSprites[2].height + 8;
											area.y2 += endlessSprites[2].height + 8;
										}
										if (isInside(input.touchPoint, softKeyAreas[0]))
										{
											input.keyCode = -6;
										}
										else if (isInside(input.touchPoint, softKeyAreas[2]))
										{
											input.keyCode = -7;
										}
										else if (isInside(input.touchPoint, softKeyAreas[1]))
										{
											input.keyCode = -5;
										}
									}
									if (isKeyHit(-7))
									{
										openModeSelect();
										cursor = 2;
										break;
									}
									if (isKeyHit(-5))
									{
										openShop();
									}
									else
									{
										if (isKeyHit(-1) || isKeyHit(50))
										{
											record.mode = (byte) (record.mode == 0 ? 3 : record.mode - 1);
											playMoveSound();
										}
										if (isKeyHit(-2) || isKeyHit(56))
										{
											record.mode = (byte) (record.mode == 3 ? 0 : record.mode + 1);
											playMoveSound();
										}
										if (!isKeyHit(-6))
										{
											break;
										}
										// Endless play costs 200 coins and always starts from
										// stage 1, level 0.
										if (gameState.coins < 200)
										{
											dialogType = 0;
											setPanelMode((byte) 1);
										}
										else
										{
											dialogType = 1;
											setPanelMode((byte) 0);
										}
									}
									playSound("SND_MENU_SELECT", false);
									break;
								}
								case 9:
									switch (modeMenu.step)
									{
										case 1:
											if (input.eventType == 23)
											{
												AnimFrame area = makeRect(viewWidth / 2,
														viewHeight / 2 - (modeSprites[0].height + modeSprites[1].height * 3 + 16 + 30) / 2
														- 10 + modeSprites[0].height + 30, modeSprites[1], 17);
												for (int item = 0; item < 3; item++)
												{
													if (isInside(input.touchPoint, area))
													{
														if (cursor == item)
														{
															input.keyCode = -5;
														}
														else
														{
															cursor = item;
														}
														break;
													}
													area.y1 += modeSprites[1].height + 8;
													area.y2 += modeSprites[1].height + 8;
												}
												if (isInside(input.touchPoint, softKeyAreas[0]))
												{
													input.keyCode = -7;
												}
												else if (isInside(input.touchPoint, softKeyAreas[1]))
												{
													input.keyCode = -5;
												}
											}
											if (!isKeyHit(-7) && !isKeyHit(48))
											{
												if (isKeyHit(-1))
												{
													cursor = cursor == 0 ? 2 : cursor - 1;
													playMoveSound();
												}
												if (isKeyHit(-2))
												{
													cursor = cursor == 2 ? 0 : cursor + 1;
													playMoveSound();
												}
												if (isKeyHit(49))
												{
													cursor = 0;
												}
												if (isKeyHit(50))
												{
													cursor = 1;
												}
												if (isKeyHit(51))
												{
													cursor = 2;
												}
												break update;
											}
											if (modeMenu.fromResult)
											{
												releaseMenu();
												changeState((byte) 2);
												break update;
											}
											if (record.gameType == 0)
											{
												openStageSelect(true);
												break update;
											}
											openEndlessSelect();
											break update;
										default:
											break update;
									}
								default:
									break;
							}
						}
						break;
					case 6:
						if (viewHeight - endingTimer.frame * 5 <= 160 && (isKeyHit(-5) || isKeyHit(53)))
						{
							onBack();
							endingPanel = null;
							openScreen((byte) 1, false);
						}
						break;
					default:
						break;
				}
				// A keyRepeatState of 2 becomes 4 and is then kept across frames, which enables
				// held-key repeat. Any other value except 4 resets the state and the repeat count.
				if (keyRepeatState == 2)
				{
					keyRepeatState = 4;
				}
				else if (keyRepeatState != 4)
				{
					keyRepeatState = 0;
					keyRepeatCount = 0;
				}
				// Input is cleared after every update, so a press or tap is handled at most once.
				// Rewriting keyCode from a tap only affects the current frame.
				input.eventType = 0;
				input.keyCode = 0;
			}
			if (drawState != -1)
			{
				// Both surfaces are cleared to black first, so the previous frame does not show
				// through.
				screenGraphics.setColor(0);
				screenGraphics.fillRect(0, 0, screenWidth, screenHeight);
				offscreenGraphics.setColor(0);
				offscreenGraphics.fillRect(0, 0, screenWidth, screenHeight);
				draw: switch (drawState)
				{
					case 0:
					{
						int centerX = viewWidth >> 1;
						int centerY = viewHeight >> 1;
						int edgeCount;
						if ("_240_294_".compareTo("_176_202_") == 0)
						{
							edgeCount = 6;
						}
						else
						{
							edgeCount = 5;
						}
						drawImageAt(centerX, centerY, 3, null);
						int boxX = centerX - 92;
						int boxY = centerY - 97;
						// A nine-part box: corners from boxRects 0, 2, 6 and 8, top and bottom
						// edges from 1 and 7, sides from 3 and 5, with the right column at +184
						// and the bottom row at +194. The trailing numbers read as Graphics anchor
						// bits, such as 20 for top-left and 40 for bottom-right.
						fillRect(boxX + boxRects[0].width, boxY + boxRects[0].height, 154, 156, makeColor(255, 255, 255));
						for (int edge = 0; edge < edgeCount; edge++)
						{
							drawButton(boxX + boxRects[0].width + edge * boxRects[1].width, boxY, boxRects[1].x, boxRects[1].y, boxRects[1].width, boxRects[1].height, 20,
									null);
							drawButton(boxX + boxRects[0].width + edge * boxRects[7].width, boxY + 194, boxRects[7].x, boxRects[7].y, boxRects[7].width, boxRects[7].height,
									36, null);
						}
						for (int edge = 0; edge < edgeCount; edge++)
						{
							drawButton(boxX, boxY + boxRects[0].height + edge * boxRects[3].height, boxRects[3].x, boxRects[3].y, boxRects[3].width, boxRects[3].height, 20,
									null);
							drawButton(boxX + 184, boxY + boxRects[0].height + edge * boxRects[3].height, boxRects[5].x, boxRects[5].y, boxRects[5].width, boxRects[5].height,
									24, null);
						}
						drawButton(boxX, boxY, boxRects[0].x, boxRects[0].y, boxRects[0].width, boxRects[0].height, 20, null);
						drawButton(boxX + 184, boxY, boxRects[2].x, boxRects[2].y, boxRects[2].width, boxRects[2].height, 24, null);
						drawButton(boxX, boxY + 194, boxRects[6].x, boxRects[6].y, boxRects[6].width, boxRects[6].height, 36, null);
						drawButton(boxX + 184, boxY + 194, boxRects[8].x, boxRects[8].y, boxRects[8].width, boxRects[8].height, 40, null);
						int textX = centerX;
						boxY += 44;
						setColor(makeColor(51, 51, 204));
						drawTextAt(textX, boxY, 33, texts[79]);
						boxY += 18;
						drawTextAt(textX, boxY, 33, texts[80]);
						boxY += 18;
						drawTextAt(textX, boxY, 33, texts[81]);
						boxY += 18;
						drawTextAt(textX, boxY, 33, texts[82]);
						boxY += 30;
						// Of the two options, the highlighted one is drawn in orange and the other
						// in black.
						if (menuCursor.selected == 0)
						{
							setColor(makeColor(255, 134, 24));
						}
						else
						{
							setColor(makeColor(0, 0, 0));
						}
						drawTextAt(textX - 30, boxY, 33, texts[83]);
						if (menuCursor.selected == 1)
						{
							setColor(makeColor(255, 134, 24));
						}
						else
						{
							setColor(makeColor(0, 0, 0));
						}
						drawTextAt(textX + 30, boxY, 33, texts[84]);
						boxY += 25;
						setColor(makeColor(0, 0, 0));
						drawTextAt(centerX - 92 + 20, boxY, 36, texts[85]);
						boxY += 16;
						drawTextAt(centerX - 92 + 29, boxY, 36, texts[86]);
						break;
					}
					case 1:
					{
						// Store splash screen
						fillRect(0, 0, viewWidth, viewHeight, makeColor(255, 255, 255));
						int centerX = viewWidth / 2;
						int centerY = viewHeight / 2;
						// Three fixed lines are centred below the middle, 30 px apart.
						bufferGraphics.drawString("中国移动Mobile Market", centerX, centerY + 10, Graphics.TOP | Graphics.HCENTER);
						bufferGraphics.drawString("让你的手机更加精彩,", centerX, centerY + 40, Graphics.TOP | Graphics.HCENTER);
						bufferGraphics.drawString("感谢你的支持!", centerX, centerY + 70, Graphics.TOP | Graphics.HCENTER);
						break;
					}
					case 2:
						// Logo animation
						drawBackground();
						drawBoardFrame(16, 0, logoSprites[4], 20, logoImage);
						// The logo parts come in over frames 4 and 5, from 90 px and then 50 px
						// lower, and rest in place from frame 6.
						if (logoTimer.frame == 4)
						{
							for (int part = 0; part < 6; part++)
							{
								drawBoardFrame(logoPositions[part][0], logoPositions[part][1] + 90, logoSprites[part + 5], 20, logoImage);
							}
						}
						else if (logoTimer.frame == 5)
						{
							for (int part = 0; part < 6; part++)
							{
								drawBoardFrame(logoPositions[part][0], logoPositions[part][1] + 50, logoSprites[part + 5], 20, logoImage);
							}
						}
						else if (logoTimer.frame > 4)
						{
							for (int part = 0; part < 6; part++)
							{
								drawBoardFrame(logoPositions[part][0], logoPositions[part][1], logoSprites[part + 5], 20, logoImage);
							}
						}
						// This piece drops to 41, 117 and 178, then rests at 168.
						if (logoTimer.frame == 1)
						{
							drawBoardFrame(85, 41, logoSprites[2], 36, logoImage);
						}
						else if (logoTimer.frame == 2)
						{
							drawBoardFrame(85, 117, logoSprites[2], 36, logoImage);
						}
						else if (logoTimer.frame == 3)
						{
							drawBoardFrame(85, 178, logoSprites[2], 36, logoImage);
						}
						else if (logoTimer.frame > 3)
						{
							drawBoardFrame(85, 168, logoSprites[2], 36, logoImage);
						}
						// Every 30 frames, a sweep passes down the left side over frames 1 to 6.
						if (logoTimer.frame % 30 == 1)
						{
							drawBoardFrame(3, 104, logoSprites[3], 36, logoImage);
						}
						else if (logoTimer.frame % 30 == 2)
						{
							drawBoardFrame(3, 172, logoSprites[3], 36, logoImage);
						}
						else if (logoTimer.frame % 30 == 3)
						{
							drawBoardFrame(3, 248, logoSprites[3], 36, logoImage);
						}
						else if (logoTimer.frame % 30 == 4)
						{
							drawBoardFrame(3, 275, logoSprites[3], 36, logoImage);
						}
						else if (logoTimer.frame % 30 == 5)
						{
							drawBoardFrame(3, 318, logoSprites[3], 36, logoImage);
						}
						else if (logoTimer.frame % 30 == 6)
						{
							drawBoardFrame(3, 353, logoSprites[3], 36, logoImage);
						}
						if (logoTimer.frame == 6)
						{
							drawBoardFrame(viewWidth / 2, viewHeight - 45, logoSprites[0], 17, logoImage);
						}
						else if (logoTimer.frame == 7)
						{
							drawBoardFrame(viewWidth / 2, viewHeight - 93, logoSprites[0], 17, logoImage);
						}
						else if (logoTimer.frame == 8)
						{
							drawBoardFrame(viewWidth / 2, viewHeight - 107, logoSprites[0], 17, logoImage);
						}
						else if (logoTimer.frame > 8)
						{
							drawBoardFrame(viewWidth / 2, viewHeight - 96, logoSprites[0], 17, logoImage);
						}
						if (logoTimer.frame > 9)
						{
							// From frame 10, this piece bobs by 1 px every other frame.
							drawBoardFrame(29, viewHeight - (84 - logoTimer.frame / 2 % 2), logoSprites[1], 36, logoImage);
						}
						// At frame 10 the logo becomes skippable.
						if (startGame(logoTimer, 100) && logoTimer.frame == 10)
						{
							logoFlag.done = true;
						}
						break;
					case 3:
						switch (mainMenu.state)
						{
							case 0:
								drawMainMenu();
								break draw;
							case 3:
								drawMainMenu();
								drawHelp(viewHeight / 2);
								break draw;
							case 4:
								drawMainMenu();
								drawSettings(viewHeight / 2);
								break draw;
							case 5:
								bufferGraphics.setColor(0);
								// This screen is drawn on a fixed 240 x 320 area, whatever
								// viewWidth and viewHeight are.
								bufferGraphics.setClip(0, 0, 240, 320);
								bufferGraphics.fillRect(0, 0, 240, 320);
								bufferGraphics.setColor(0xffffff);
								bufferGraphics.drawString("版权提供：", 240 / 2, 60, Graphics.TOP | Graphics.HCENTER);
								bufferGraphics.drawString("韩国Acme Studio", 240 / 2, 80, Graphics.TOP | Graphics.HCENTER);
								bufferGraphics.drawString("国内授权：", 240 / 2, 100, Graphics.TOP | Graphics.HCENTER);
								bufferGraphics.drawString("示例科技", 240 / 2, 120, Graphics.TOP | Graphics.HCENTER);
								bufferGraphics.drawString("客服电话：", 240 / 2, 140, Graphics.TOP | Graphics.HCENTER);
								bufferGraphics.drawString("010-00000000", 240 / 2, 160, Graphics.TOP | Graphics.HCENTER);
								bufferGraphics.drawString("邮箱：", 240 / 2, 180, Graphics.TOP | Graphics.HCENTER);
								bufferGraphics.drawString("service@publisher.example", 240 / 2, 200, Graphics.TOP | Graphics.HCENTER);
								bufferGraphics.drawString("返回", 240 - 3, 320 - 2, Graphics.BOTTOM | Graphics.RIGHT);
								break draw;
							case 6:
								drawQuitConfirm();
								break draw;
							case 10:
								drawQuitFinal();
								break draw;
							default:
								break draw;
						}
					case 4:
						if (playState != null)
						{
							switch (playState.state)
							{
								case 1:
								{
									// Ready/go intro before play starts
									new StringBuffer();
									drawImageAt(0, 0, 20, playState.backgroundImage);
									drawBoardScreen();
									if (playState.intro && playState.introStep == 6)
									{
										drawPauseButton(true);
									}
									else
									{
										drawPauseButton(false);
									}
									if (playState.intro)
									{
										// introStep / 2 picks the overlay set (0 to 2), and odd
										// steps draw it over the base frame.
										if (playState.introStep / 2 < 3)
										{
											int readyX = viewWidth / 2 - readySprites[1].width / 2;
											int readyY = 173 - readySprites[1].height / 2;
											drawBoardFrame(readyX, readyY, readySprites[0 + playState.introStep % 2], 20, playState.introImage);
											if (playState.introStep % 2 == 1)
											{
												drawBoardFrame(readyX + readyOffsets[0], readyY + readyOffsets[1], readySprites[2 + playState.introStep / 2], 40,
														playState.introImage);
												drawBoardFrame(readyX + readyOffsets[2], readyY + readyOffsets[3], readySprites[5 + playState.introStep / 2], 36,
														playState.introImage);
											}
											if (playState.leftBadge > 0)
											{
												int badgeX = readyX - readySprites[8].width + 6;
												int badgeY = readyY + readySprites[1].height / 2 - readySprites[8].height / 2 + 10;
												drawBoardFrame(badgeX, badgeY, readySprites[8], 20, playState.introImage);
												drawBoardFrame(badgeX + readySprites[8].width - 1, badgeY + readySprites[8].height / 2, readySprites[9], 6, playState.introImage);
												drawBoardFrame(badgeX + readySprites[8].width / 2, badgeY + 30, readySprites[11], 3, playState.introImage);
											}
											if (playState.rightBadge > 0)
											{
												int badgeX = readyX + readySprites[1].width - 6;
												int badgeY = readyY + readySprites[1].height / 2 - readySprites[8].height / 2 + 10;
												drawBoardFrame(badgeX, badgeY, readySprites[8], 20, playState.introImage);
												drawBoardFrame(badgeX + 1, badgeY + readySprites[8].height / 2, readySprites[10], 10, playState.introImage);
												drawBoardFrame(badgeX + readySprites[8].width / 2, badgeY + 30, readySprites[12], 3, playState.introImage);
											}
											if (record.gameType == 2)
											{
												int labelX = viewWidth / 2 - readySprites[13].width / 2;
												int labelY = readyY - 18 - readySprites[13].height;
												drawBoardFrame(labelX, labelY, readySprites[13], 20, playState.introImage);
												drawNumber(labelX + 50, labelY + readySprites[13].height / 2, 3, playState.numberImages[2],
														record.level + 1);
											}
										}
										if (blinkTimer.running && startGame(blinkTimer, 50))
										{
											blinkTimer.running = false;
											// Each finished blink cycle advances the intro. Steps
											// 0 to 5 draw the ready frames in pairs, and step 7
											// starts play.
											playState.introStep++;
											if (playState.introStep == 7)
											{
												playState.intro = false;
												playState.state = 2;
												initBoard();
												findHint();
												// Time restarts from zero with 10000 added, except
												// on endless levels after the first, which keep
												// their remaining time.
												if (record.gameType != 2 || record.gameType == 2 && record.level == 0)
												{
													playState.timeLeft = 0;
													addScore2(10000);
												}
												// This is the drain per second on the time bar: 100,
												// plus the stage penalty percent of 100, less 5 per
												// level of upgrade 0. For stage 7 with upgrade level
												// 3, index (7 - 1) / 3 = 2 gives a penalty of 10, so
												// 100 + 10 - 15 = 95.
												playState.timeDrain = 100 + 100 * levelPenalty[(record.stage - 1) / 3] / 100
														- gameState.upgradeLevels[0] * 5;
												playState.comboActive = false;
												playState.comboCount = 0;
												playState.comboTime = 0;
												// Upgrades 1 and 2 cut the combo drain and the
												// survival rate by 5 per level.
												playState.comboDrain = 100 - gameState.upgradeLevels[1] * 5;
												playState.multiplier = 0;
												playState.now = System.currentTimeMillis();
												playState.lastSecond = playState.now;
												playState.elapsed = 0;
												playState.lastDrain = playState.now;
												if (record.mode == 2)
												{
													playState.lastSurvival = playState.now;
													playState.survivalGauge = 0;
													playState.survivalRate = 100 - gameState.upgradeLevels[2] * 5;
												}
												playState.bonus = 0;
												playState.ended = false;
												playState.reachedEnding = false;
												bossActor.running = false;
												cursorAnimator.running = false;
												setHintVisible(false);
												startTimer(blinkTimer);
												playState.backgroundIndex = (byte) randomRange(0, 5);
												if (settings.musicVolume > 0)
												{
													resumeMusic();
												}
											}
										}
									}
									break;
								}
								case 2:
								{
									if (playState.ended)
									{
										updateBoard();
										// Wait for all end effects to finish before showing the result.
										if (!bossActor.running && !activePanel.running
												&& !cancelScreen.running && !bonusEffect.running)
										{
											// The result screen takes over from here; records and
											// coins are updated once, in this block.
											playState.state = 4;
											switch (record.gameType)
											{
												case 0:
												case 2:
													if (playState.cleared)
													{
														if (record.gameType == 0)
														{
															curFishShake();
															// Best rank and best time are kept per level and
															// mode at index level * 4 + mode, so level 7 in mode
															// 2 uses slot 30. Zero means no record yet, and a
															// lower rank or time replaces the stored one.
															if (gameState.bestRanks[(record.level << 2) + record.mode]
																	== 0)
															{
																gameState.bestRanks[(record.level << 2) + record.mode] = playState.rank;
															}
															else if (playState.rank < gameState.bestRanks[(record.level
																	<< 2) + record.mode])
															{
																gameState.bestRanks[(record.level << 2) + record.mode] = playState.rank;
															}
															if (gameState.bestTimes[(record.level << 2) + record.mode]
																	== 0)
															{
																gameState.bestTimes[(record.level << 2) + record.mode] = playState.elapsed;
															}
															else if (playState.elapsed < gameState.bestTimes[(record.level
																	<< 2) + record.mode])
															{
																gameState.bestTimes[(record.level << 2) + record.mode] = playState.elapsed;
															}
															addScore(playState.bonus * playState.multiplier);
															updateAchievements();
															break;
														}
														playState.totalTime += playState.elapsed;
														// Level 89 is the last endless level. dialogType 1
														// marks a new best: either a higher level, or the
														// same level in less totalTime.
														if (record.level == 89)
														{
															if (gameState.endlessBestLevel[record.mode] < record.level + 1)
															{
																dialogType = 1;
															}
															else if (gameState.endlessBestLevel[record.mode]
																	== record.level + 1)
															{
																if (gameState.endlessBestTime[record.mode] > playState.totalTime)
																{
																	dialogType = 1;
																}
																else
																{
																	dialogType = 0;
																}
															}
															else
															{
																dialogType = 0;
															}
														}
														// A stored best level of 0 means there is none yet.
														// A higher level replaces both level and time; the
														// same level only replaces a longer time.
														if (gameState.endlessBestLevel[record.mode] != 0
																&& gameState.endlessBestLevel[record.mode] >= record.level + 1)
														{
															if (gameState.endlessBestLevel[record.mode] == record.level + 1
																	&& gameState.endlessBestTime[record.mode] > playState.totalTime)
															{
																gameState.endlessBestTime[record.mode] = playState.totalTime;
															}
														}
														else
														{
															gameState.endlessBestLevel[record.mode] = record.level + 1;
															gameState.endlessBestTime[record.mode] = playState.totalTime;
														}
														// Every fifth endless level (levels 4, 9 and so on,
														// counted from 0) scales the reward by
														// modeMultipliers. In mode 1, a bonus of 40 with
														// multiplier 3 pays 40 * 3 * 5 = 600 instead of 120.
														if ((record.level + 1) % 5 == 0)
														{
															addScore(playState.bonus * playState.multiplier * modeMultipliers[record.mode]);
															break;
														}
														addScore(playState.bonus * playState.multiplier);
														break;
													}
													if (playState.timeLeft > 0)
													{
														playState.resultMessage = 16;
													}
													else
													{
														int grade;
														// A failed run is graded by the share of pairsLeft
														// against pairsTotal: at least 80% gives 4, 60%
														// gives 3, 40% gives 2, 20% gives 1, and anything
														// less gives 0. With 50 pairs and 25 left, 25
														// reaches 20 but not 30, so the grade is 2 and the
														// message is 4 plus randomRange(0, 2).
														if (board.pairsLeft >= board.pairsTotal * 80 / 100)
														{
															grade = 4;
														}
														else if (board.pairsLeft >= board.pairsTotal * 60 / 100)
														{
															grade = 3;
														}
														else if (board.pairsLeft >= board.pairsTotal * 40 / 100)
														{
															grade = 2;
														}
														else if (board.pairsLeft >= board.pairsTotal * 20 / 100)
														{
															grade = 1;
														}
														else
														{
															grade = 0;
														}
														playState.resultMessage = (byte) ((grade << 1) + randomRange(0, 2));
													}
													if (record.gameType == 0)
													{
														dialogChoice = 0;
													}
													break;
												case 1:
													if (playState.cleared)
													{
														if (gameState.challengeRanks[record.stage - 1] == 0)
														{
															gameState.challengeRanks[record.stage - 1] = playState.rank;
														}
														else if (playState.rank < gameState.challengeRanks[record.stage - 1])
														{
															gameState.challengeRanks[record.stage - 1] = playState.rank;
														}
														// Only ranks 1 and 2 count as a challenge clear. The
														// best rank is stored first, so a rank 3 run still
														// updates the record but fails the stage.
														if (playState.rank > 2)
														{
															playState.cleared = false;
														}
													}
													if (playState.cleared)
													{
														// Only clearing the highest open stage unlocks the
														// next one. Clearing stage 18 for the first time
														// sets allCleared and reachedEnding, which leads to
														// the ending after any gifts.
														if (record.stage == gameState.maxStage)
														{
															if (gameState.maxStage < 18)
															{
																gameState.maxStage++;
																if (record.stage == 1)
																{
																	gameState.newFlags[4] = false;
																}
																else
																{
																	gameState.newFlags[5] = false;
																}
															}
															else if (!gameState.allCleared)
															{
																gameState.allCleared = true;
																playState.reachedEnding = true;
																gameState.newFlags[5] = false;
															}
															else
															{
																gameState.newFlags[5] = true;
															}
															updateAchievements();
														}
														break;
													}
													if (playState.timeLeft > 0)
													{
														playState.resultMessage = 16;
														break;
													}
													playState.resultMessage = (byte) (12 + randomRange(0, 3));
													break;
												default:
													break;
											}
											// Result images depend on clear or fail, and challenge
											// clears also load the chat box.
											playState.showingGift = false;
											playState.resultBackground = loadImage("IMG_RESULT_BG");
											if (playState.cleared)
											{
												playState.resultTitle = loadImage("IMG_RESULT_CLEAR");
												playState.resultCharacter = loadImage("IMG_RESULT_CHAR0");
												playState.stampImage = loadImage("IMG_STAMP");
												playState.resultNumbers[0] = loadImage("IMG_UI_NUM3");
												playState.resultNumbers[1] = loadImage("IMG_UI_NUM5");
												playState.iconImage = loadImage("IMG_PMANGICON");
												if (record.gameType == 1)
												{
													playState.chatBoxImage = loadImage("IMG_RESULT_CHATBOX");
												}
											}
											else
											{
												playState.resultTitle = loadImage("IMG_RESULT_FAIL");
												playState.resultCharacter = loadImage("IMG_RESULT_CHAR1");
												playState.chatBoxImage = loadImage("IMG_RESULT_CHATBOX");
											}
											startTimer(menuTimer);
										}
									}
									else
									{
										updateBoard();
										playState.now = System.currentTimeMillis();
										// The elapsed counter and the time drain tick only when
										// more than 1000 ms have passed, not on every frame.
										if (playState.now - playState.lastSecond > 1000L)
										{
											playState.lastSecond = playState.now;
											playState.elapsed++;
										}
										if (playState.now - playState.lastDrain > 1000L)
										{
											playState.lastDrain = playState.now;
											addScore2(-playState.timeDrain);
											// Running out of time ends the game.
											if (playState.timeLeft == 0)
											{
												setPendingEnd(false);
											}
										}
										if (playState.comboActive && playState.now - playState.lastComboDrain > 1000L)
										{
											playState.lastComboDrain = playState.now;
											playState.comboTime -= playState.comboDrain;
											// The combo ends when its time runs out, and its count
											// is reset.
											if (playState.comboTime <= 0)
											{
												playState.comboTime = 0;
												playState.comboActive = false;
												playState.comboCount = 0;
												playEffect(false, "SND_COMBO_GAUGE");
											}
										}
										// Survival mode: the gauge fills over time and adds a new pair when full.
										if (record.mode == 2)
										{
											if (cursorAnimator.running)
											{
												startGame(cursorAnimator, 100);
												if (cursorAnimator.frame == 6)
												{
													playEffect(false, "SND_SURVIVAL_GAUGE");
													cursorAnimator.running = false;
													playState.survivalGauge = 0;
													playState.lastSurvival = playState.now;
													// When the gauge animation reaches frame 6, a new
													// pair is placed. If none fits, the game ends;
													// otherwise the hint is found again.
													if (!placeNewPair())
													{
														setPendingEnd(false);
													}
													else
													{
														findHint();
													}
												}
											}
											else if (playState.now - playState.lastSurvival > 1000L)
											{
												playState.lastSurvival = playState.now;
												// The gauge grows by survivalRate once a second and
												// is capped at 1000. With upgrade level 2 the rate
												// is 90, so the twelfth tick (1080) caps it and
												// starts the gauge animation.
												playState.survivalGauge += playState.survivalRate;
												if (playState.survivalGauge >= 1000)
												{
													playState.survivalGauge = 1000;
													startTimer(cursorAnimator);
												}
											}
										}
									}
									startGame(blinkTimer, 100);
									break;
								}
								case 3:
									drawPauseMenu();
									break;
								case 4:
									drawResult();
									break;
								default:
									break;
							}
						}
						break;
					case 5:
						drawMenuBackground();
						switch (modeMenu.state)
						{
							case 1:
							{
								int left = viewWidth / 2 - panelSprites[0].width / 2;
								int top = 24 + (viewHeight - 24 - 26) / 2 - 109;
								drawPanel(left, top);
								drawImageAt(left + panelSprites[0].width / 2, top + 16, 3, modeMenu.titleImage);
								drawBoardFrame(left + panelSprites[3].width + 18, top + 218 - panelSprites[5].height, arrowSprites[1], 36, modeMenu.returnImage);
								drawBoardFrame(left + panelSprites[0].width - panelSprites[3].width - 18, top + 218 - panelSprites[5].height, arrowSprites[2], 40,
										modeMenu.returnImage);
								int boxX = left + panelSprites[0].width / 2 - drawPanelWidth(modeMenu.boxImage) / 2;
								int boxY = top + 44;
								drawRoundBox(boxX, boxY, 120);
								drawTextRange(boxX + 15, boxY + 10, drawPanelWidth(modeMenu.boxImage) - 30, tutorialTexts[0],
										modeMenu.lineBreaks[modeMenu.page], modeMenu.lineBreaks[modeMenu.page + 1]);
								if (modeMenu.step == 2)
								{
									drawDialogBox(viewWidth / 2, viewHeight / 2, (byte) 1);
									if (isBlinkOn())
									{
										drawTextAt(viewWidth / 2, viewHeight / 2 - 60 + 10, 17, tutorialTexts[1]);
										fillRect(viewWidth / 2 - 50, viewHeight / 2 - 60 + 10 + 18 + 10, 100, 20,
												makeColor(0, 0, 0));
									}
									break;
								}
								if (modeMenu.step == 3)
								{
									drawMessageBox(viewHeight / 2, tutorialTexts[2]);
									if (isMenuUnlocked())
									{
										drawTextAt(viewWidth / 2, viewHeight / 2 - 60 + 10 + 18 + 4, 17, tutorialTexts[3]);
										drawFrame(viewWidth / 2 - 1, viewHeight / 2 - 60 + 10 + 44 + 5, 0, 10, 10,
												modeMenu.leftArrowImage);
										drawFrame(viewWidth / 2 + 1, viewHeight / 2 - 60 + 10 + 44 + 5, 0, 10, 6,
												modeMenu.rightArrowImage);
									}
								}
								break;
							}
							case 2:
								drawModeSelect();
								break;
							case 3:
								drawStageSelect();
								startGame(panelTimer, 300);
								break;
							case 4:
								drawLevelSelect();
								break;
							case 5:
								drawUpgrade();
								startGame(panelTimer, 300);
								break;
							case 6:
								drawShop();
								break;
							case 7:
								drawChallenge();
								break;
							case 8:
								drawEndless();
								break;
							default:
								break;
						}
						// Soft key labels for the current menu
						switch (modeMenu.state)
						{
							case 1:
								drawBoardFrame(viewWidth / 2, viewHeight - 26, softKeySprites[1], 17, modeMenu.softKeyImage);
								drawBoardFrame(viewWidth - 5, viewHeight - 26, softKeySprites[8], 24, modeMenu.softKeyImage);
								break;
							case 2:
								drawBoardFrame(5, viewHeight - 26, softKeySprites[1], 20, modeMenu.softKeyImage);
								drawBoardFrame(viewWidth - 5, viewHeight - 26, softKeySprites[0], 24, modeMenu.softKeyImage);
								break;
							case 3:
								drawBoardFrame(5, viewHeight - 26, softKeySprites[1], 20, modeMenu.softKeyImage);
								drawBoardFrame(viewWidth - 5, viewHeight - 26, softKeySprites[0], 24, modeMenu.softKeyImage);
								if (gameState.upgradePoints > 0)
								{
									// flashTimer.frame / 3 % 2 switches every 3 frames; the label
									// flashes only while upgrade points remain.
									if (flashTimer.frame / 3 % 2 == 0)
									{
										drawBoardFrame(viewWidth / 2, viewHeight - 26, softKeySprites[4], 17, modeMenu.softKeyImage);
										break;
									}
									drawBoardFrame(viewWidth / 2, viewHeight - 26, softKeySprites[9], 17, modeMenu.softKeyImage);
									break;
								}
								drawBoardFrame(viewWidth / 2, viewHeight - 26, softKeySprites[4], 17, modeMenu.softKeyImage);
								break;
							case 4:
								drawBoardFrame(5, viewHeight - 26, softKeySprites[1], 20, modeMenu.softKeyImage);
								drawBoardFrame(viewWidth - 5, viewHeight - 26, softKeySprites[0], 24, modeMenu.softKeyImage);
								drawBoardFrame(viewWidth / 2, viewHeight - 26, softKeySprites[2], 17, modeMenu.softKeyImage);
								break;
							case 5:
								drawBoardFrame(5, viewHeight - 26, softKeySprites[1], 20, modeMenu.softKeyImage);
								drawBoardFrame(viewWidth - 5, viewHeight - 26, softKeySprites[0], 24, modeMenu.softKeyImage);
								if (modeMenu.step == 1)
								{
									drawBoardFrame(viewWidth / 2, viewHeight - 26, softKeySprites[3], 17, modeMenu.softKeyImage);
								}
								break;
							case 6:
								drawBoardFrame(5, viewHeight - 26, softKeySprites[1], 20, modeMenu.softKeyImage);
								drawBoardFrame(viewWidth - 5, viewHeight - 26, softKeySprites[0], 24, modeMenu.softKeyImage);
								break;
							case 7:
								if (modeMenu.step == 2 && modeMenu.testState == 6 && flashTimer.frame / 3 % 2 != 0)
								{
									drawBoardFrame(5, viewHeight - 26, softKeySprites[11], 20, modeMenu.softKeyImage);
								}
								else
								{
									drawBoardFrame(5, viewHeight - 26, softKeySprites[1], 20, modeMenu.softKeyImage);
								}
								if (modeMenu.step == 1)
								{
									drawBoardFrame(viewWidth - 5, viewHeight - 26, softKeySprites[0], 24, modeMenu.softKeyImage);
									break;
								}
								drawBoardFrame(viewWidth / 2, viewHeight - 26, softKeySprites[2], 17, modeMenu.softKeyImage);
								break;
							case 8:
								drawBoardFrame(5, viewHeight - 26, softKeySprites[1], 20, modeMenu.softKeyImage);
								drawBoardFrame(viewWidth - 5, viewHeight - 26, softKeySprites[0], 24, modeMenu.softKeyImage);
								drawBoardFrame(viewWidth / 2, viewHeight - 26, softKeySprites[7], 17, modeMenu.softKeyImage);
								break;
							case 9:
								drawBoardFrame(viewWidth / 2, viewHeight - 26, softKeySprites[1], 17, modeMenu.softKeyImage);
								drawBoardFrame(5, viewHeight - 26, softKeySprites[0], 20, modeMenu.softKeyImage);
								if (modeMenu.fromResult)
								{
								}
								break;
							case 10:
								if (modeMenu.step != 2 && modeMenu.step != 3)
								{
									drawBoardFrame(viewWidth / 2, viewHeight - 26, softKeySprites[1], 17, modeMenu.softKeyImage);
								}
								else
								{
									drawBoardFrame(viewWidth / 2, viewHeight - 26, softKeySprites[12], 17, modeMenu.softKeyImage);
								}
								drawBoardFrame(5, viewHeight - 26, softKeySprites[0], 20, modeMenu.softKeyImage);
								break;
							default:
								break;
						}
						// Coin counter in the top right corner
						if (modeMenu.state != 1 && modeMenu.state != 2)
						{
							// drawNumber returns the digit count, and coinDigits holds ten glyphs
							// side by side, so each digit is a tenth of its width. With an 80 px
							// strip and 4 digits, the icon sits 32 + 5 px left of the number.
							int digits = drawNumber(viewWidth - 5, 12, 10, modeMenu.coinDigits, gameState.coins);
							// The coin icon shows frames 0, 1 and 2, then frame 1 again on the
							// fourth phase, with 3 frames per phase.
							if (flashTimer.frame / 3 % 4 < 3)
							{
								drawFrame(viewWidth - 5 - digits * drawPanelWidth(modeMenu.coinDigits) / 10 - 5, 12, flashTimer.frame / 3 % 4, 3, 10,
										modeMenu.coinIcon);
								break;
							}
							drawFrame(viewWidth - 5 - digits * drawPanelWidth(modeMenu.coinDigits) / 10 - 5, 12, 1, 3, 10, modeMenu.coinIcon);
						}
						break;
					case 6:
					{
						// Ending screen with scrolling credits text
						StringBuffer buffer = new StringBuffer();
						fillRect(0, 0, viewWidth, viewHeight, 0);
						drawBoardFrame(viewWidth / 2, 28, endingSprites[0], 17, endingPanel.image);
						drawTextAt(viewWidth / 2, 121, 33, new String(gameState.playerName));
						format(buffer, "%s%s%s", new Object[]{endingTexts[0], new String(gameState.playerName), endingTexts[1]});
						setColor(makeColor(255, 255, 255));
						if (viewHeight - endingTimer.frame * 5 <= 160)
						{
							drawBoardFrame(viewWidth / 2 - endingSprites[0].width / 2 + 50, 98, endingSprites[9], 20, endingPanel.image);
							drawWrappedText(30, 160, viewWidth - 60, buffer);
							if (endingTimer.frame % 2 == 0)
							{
								drawBoardFrame(viewWidth / 2, viewHeight - 3, promptSprites[0], 33, endingPanel.uiImage);
							}
						}
						else
						{
							drawWrappedText(30, viewHeight - endingTimer.frame * 5, viewWidth - 60, buffer);
						}
						drawBoardFrame(10, 76, endingSprites[1 + endingTimer.frame % 4], 20, endingPanel.image);
						drawBoardFrame(viewWidth - 10, 76, endingSprites[5 + endingTimer.frame % 4], 24, endingPanel.image);
						startGame(endingTimer, 100);
						break;
					}
					default:
						break;
				}
				// The off-screen buffer is the image that is shown on screen.
				frameImage = bufferImage;
				screenGraphics.drawImage(frameImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
