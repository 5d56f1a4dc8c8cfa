import java.util.Timer;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class GameLogic extends LayerManager {

    private static byte[] stepOffsets = {0, 5, 10, 15, 20, 25};
    private static byte[][] levelTable = {{10, 1}, {9, 1}, {8, 1}, {7, 1}, {6, 1}, {5, 1}, {4, 1}, {3, 1}, {3, 2}};
    private static byte[] bonusCounts = {2, 5, 4, 3};
    private static int[][] bgColors = {{183, 235, 231}, {0xFF, 0xDB, 0x96}, {203, 0xCE, 0xFF}, {218, 235, 183}, {183, 235, 0xFF}};
    private static int[][] accentColors = {{249, 205, 84}, {0xFF, 0xFF, 0xFF}, {97, 181, 254}, {0xFF, 103, 150}, {68, 221, 0}};
    private static int[][] accentColors2 = {{11, 117, 198}, {0xFF, 148, 0}, {198, 11, 67}};
    /**
     * Both this table and the next hold 18 entries read at typeCode - 1, so typeCode must be 1 to
     * 18.
     */
    private static int[] scoreSteps = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900};
    private static int[] scoreThresholds = {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800};
    private static int[] comboThresholds = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900};
    private static int[] rewardAmounts = {30, 50, 300, 600, 1200, 2400, 4800, 9600, 500, 1000, 2000, 4000, 8000, 16000};
    private static int bonusValues[];
    private static int bonuses[];
    private static int boardCounts[];
    private static int anchorPos[];
    private static int cellSpeeds[];
    private static int bestCombos[];
    private static int cellCounts[];
    private static Sprite2 boxRects[];
    private static Sprite2 towerSprites[];
    private static Sprite2 iconSprites[];
    private static Sprite2 bulletSprites[];
    private static Sprite2 barRegions[];
    private static Sprite2 digitSprites[];
    private static Sprite2 panelSprites[];
    private static Sprite2 buttonSprites[];
    private static Sprite2 bulletRegions[];
    private static Sprite2 labelSprites[];
    private static Sprite2 cursorRects[];
    private static AnimFrame animationFrames[];
    private static Sprite2 boardSprites2[];
    private static Sprite2 boxSprites[];
    private static Sprite2 crateSprites[];
    private GameView appContext;
    public boolean needsRedraw;
    private boolean dialogOpen2;
    private Image worldImage;
    private Image turnImage;
    private Image backgroundImage;
    private int screenWidth;
    private int screenHeight;
    private int selectedIndex;
    private int dialogState2;
    /**
     * stringTable must be filled before any GameLogic is constructed, because these arrays copy
     * its entries when the instance is created.
     */
    private String helpStrings[] = {
        stringTable[155], stringTable[156], stringTable[157], stringTable[158], stringTable[159]
    };
    private String menuStrings[] = {
        stringTable[172], stringTable[173], stringTable[174], stringTable[175], stringTable[176], stringTable[177]
    };
    private String hintStrings[] = {
        stringTable[181], stringTable[182], stringTable[183], stringTable[184], stringTable[185], stringTable[186], stringTable[187]
    };
    private Timer gameTimer;
    private GameState3 gameState;
    private TimerState bossActor;
    private TimerState blinkTimer;
    private TimerState activePanel;
    private TimerState bonusEffect;
    private TimerState musicButton;
    private TimerState cancelScreen;
    private TimerState comboScreen;
    private Record progress;
    private GameState2 board;
    private StateHolder bonusRound;
    private GameState gameState2 = null;
    private ImageBank menuState = null;

    /**
     * Tells whether action i can be taken for i2. For the two level tracks, i2 of 0 asks whether
     * the current level is below the reached maximum, and any other i2 asks whether the maximum is
     * still below 9. Kinds 2 and 3 read availability flags, kind 4 requires the bonus to be
     * unused, and any other kind gives false.
     */
    private boolean isActionAvailable(int i, int i2) {

        switch (i) {
            default:
                break;
            case 0: // '\0'
                if (i2 == 0) {
                    if (gameState.firstLevel < gameState.firstMaxLevel) {
                        return true;
                    }
                } else if (gameState.firstMaxLevel < 9) {
                    return true;
                }
                break;
            case 1: // '\001'
                if (i2 == 0) {
                    if (gameState.secondLevel < gameState.secondMaxLevel) {
                        return true;
                    }
                } else if (gameState.secondMaxLevel < 9) {
                    return true;
                }
                break;
            case 2: // '\002'
                if (gameState.availableItems[i2]) {
                    return true;
                }
                break;
            case 3: // '\003'
                if (gameState.availableOptions[i2]) {
                    return true;
                }
                break;
            case 4: // '\004'
                if (!gameState.usedBonuses[i2]) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Draws the result panel for progress.typeCode and progress.value, then the open dialog's text
     * on top.
     */
    private void drawResultDialog() {
        StringBuffer stringbuffer = new StringBuffer();
        int i = screenWidth / 2 - panelSprites[0].width / 2;
        // Centres within the area between the first 24 and the last 26 rows, then lifts by 109.
        // For example, a 320-pixel screen gives 24 + 135 - 109 = 50.
        int j = 24 + (screenHeight - 24 - 26) / 2 - 109;
        drawBoardFrame(i, j);
        // typeCode is 1-based. (typeCode - 1) / 3 picks one of buttonSprites 0 to 5 and (typeCode
        // - 1) % 3 one of 6 to 8. The pair is drawn side by side with a 4-pixel gap and centred as
        // a whole; for example, typeCode 5 uses sprites 1 and 7.
        int x = i + panelSprites[0].width / 2 - (buttonSprites[(progress.typeCode - 1) / 3].width + buttonSprites[6 + (progress.typeCode - 1) % 3].width + 4) / 2;
        int y = j + 16;
        drawSprite(x, y, buttonSprites[(progress.typeCode - 1) / 3], 6, menuState.bottomImage);
        x += buttonSprites[(progress.typeCode - 1) / 3].width + 4;
        drawSprite(x, y, buttonSprites[6 + (progress.typeCode - 1) % 3], 6, menuState.bottomImage);
        // Five slot sprites with 1-pixel gaps span 5 * width + 4 pixels, centred in the panel.
        x = i + (panelSprites[0].width - (buttonSprites[10].width * 5 + 4)) / 2;
        y = j + 0x2f;
        for (int slot = 0; slot < 5; slot++) {
            // Each typeCode owns five consecutive entries of clearedStages.
            if (gameState.clearedStages[(progress.typeCode - 1) * 5 + slot]) {
                drawSprite(x + slot * (buttonSprites[10].width + 1), y, buttonSprites[10], 20, menuState.bottomImage);
                drawBoard(x + slot * (buttonSprites[10].width + 1) + 1, y + 1, slot);
            } else {
                drawSprite(x + slot * (buttonSprites[10].width + 1), y, buttonSprites[9], 20, menuState.bottomImage);
            }
        }

        x = i + panelSprites[0].width / 2 - buttonSprites[11].width / 2;
        y = j + 79;
        drawSprite(x, y, buttonSprites[11], 20, menuState.bottomImage);
        y += buttonSprites[11].height;
        for (int row = 0; row < 4; row++) {
            drawSprite(x, y + row * buttonSprites[12].height, buttonSprites[12], 20, menuState.bottomImage);
            // The selection marker shows only when the current stage is cleared.
            if (row == selectedIndex && gameState.clearedStages[progress.value]) {
                drawSprite(x + 6, y + row * buttonSprites[12].height, buttonSprites[14], 20, menuState.bottomImage);
            }
            drawSprite(x + 44, y + row * buttonSprites[12].height + 10, buttonSprites[row + 16], 3, menuState.bottomImage);
            // Each stage has four rank/time rows at index value * 4 + row. A rank of 0 means no
            // record, shown as four placeholders in the digit positions of the time.
            if (gameState.stageRanks[(progress.value << 2) + row] == 0) {
                drawSprite((x + 131) - (buttonSprites[20].width + 1), y + row * buttonSprites[12].height + 10, buttonSprites[20], 10, menuState.bottomImage);
                drawSprite(x + 131, y + row * buttonSprites[12].height + 10, buttonSprites[20], 10, menuState.bottomImage);
                drawSprite(x + 136, y + row * buttonSprites[12].height + 10, buttonSprites[20], 6, menuState.bottomImage);
                drawSprite(x + 136 + (buttonSprites[20].width + 1), y + row * buttonSprites[12].height + 10, buttonSprites[20], 6, menuState.bottomImage);
            } else {
                // rank, then the time as mm:ss digits
                drawImageCell(x + 99, y + row * buttonSprites[12].height + 10, gameState.stageRanks[(progress.value << 2) + row] - 1, 7, 3, menuState.leftImage);
                // Times are in seconds, split into two minute digits right of x + 131 and two
                // second digits from x + 136. Each digit is one tenth of the centerImage width
                // plus a 1-pixel gap. For example, 125 seconds shows as 02 and 05.
                drawImageCell((x + 131) - (imageWidth(menuState.centerImage) / 10 + 1), y + row * buttonSprites[12].height + 9, (gameState.stageTimes[(progress.value << 2) + row] / 60) / 10, 10, 10, menuState.centerImage);
                drawImageCell(x + 131, y + row * buttonSprites[12].height + 9, (gameState.stageTimes[(progress.value << 2) + row] / 60) % 10, 10, 10, menuState.centerImage);
                drawImageCell(x + 136, y + row * buttonSprites[12].height + 9, (gameState.stageTimes[(progress.value << 2) + row] % 60) / 10, 10, 6, menuState.centerImage);
                drawImageCell(x + 136 + (imageWidth(menuState.centerImage) / 10 + 1), y + row * buttonSprites[12].height + 9, (gameState.stageTimes[(progress.value << 2) + row] % 60) % 10, 10, 6, menuState.centerImage);
            }
        }

        drawSprite(x, y + 4 * buttonSprites[12].height, buttonSprites[13], 20, menuState.bottomImage);
        // Marks the current stage's slot, value % 5, drawn 4 pixels left of and 5 above the slot
        // row.
        drawSprite(i + (panelSprites[0].width - (buttonSprites[10].width * 5 + 4)) / 2 - 4 + progress.value % 5 * (buttonSprites[10].width + 1), j + 42, buttonSprites[15], 20, menuState.bottomImage);
        x = i + panelSprites[0].width / 2 - buttonSprites[21].width / 2;
        y = j + 181;
        drawSprite(x, y, buttonSprites[21], 20, menuState.bottomImage);
        // The flags entry for this typeCode is 0 when there is no best entry. Otherwise the rank
        // is flags - 1 and the time in seconds comes from indexes, laid out like the rows above.
        if (menuState.flags[progress.typeCode - 1] == 0) {
            drawSprite((x + 97) - (buttonSprites[20].width + 1), y + buttonSprites[21].height / 2, buttonSprites[20], 10, menuState.bottomImage);
            drawSprite(x + 97, y + buttonSprites[21].height / 2, buttonSprites[20], 10, menuState.bottomImage);
            drawSprite(x + 102, y + buttonSprites[21].height / 2, buttonSprites[20], 6, menuState.bottomImage);
            drawSprite(x + 102 + (buttonSprites[20].width + 1), y + buttonSprites[21].height / 2, buttonSprites[20], 6, menuState.bottomImage);
        } else {
            drawImageCell(x + 66, y + buttonSprites[21].height / 2, menuState.flags[progress.typeCode - 1] - 1, 7, 3, menuState.leftImage);
            drawImageCell((x + 97) - (imageWidth(menuState.centerImage) / 10 + 1), y + buttonSprites[21].height / 2, (menuState.indexes[progress.typeCode - 1] / 60) / 10, 10, 10, menuState.centerImage);
            drawImageCell(x + 97, y + buttonSprites[21].height / 2, (menuState.indexes[progress.typeCode - 1] / 60) % 10, 10, 10, menuState.centerImage);
            drawImageCell(x + 102, y + buttonSprites[21].height / 2, (menuState.indexes[progress.typeCode - 1] % 60) / 10, 10, 6, menuState.centerImage);
            drawImageCell(x + 102 + (imageWidth(menuState.centerImage) / 10 + 1), y + buttonSprites[21].height / 2, (menuState.indexes[progress.typeCode - 1] % 60) % 10, 10, 6, menuState.centerImage);
        }

        if (dialogOpen2) {
            // Dialog states 5 to 8 use panel style 2; all others use style 1.
            if (dialogState2 >= 5 && dialogState2 <= 8) {
                drawPanel(screenWidth / 2, screenHeight / 2, (byte) 2);
            } else {
                drawPanel(screenWidth / 2, screenHeight / 2, (byte) 1);
            }
            if (isSelectionReady()) {
                switch (dialogState2) {
                    default:
                        break;

                    case 2: // '\002'
                        // The step tables are read at typeCode - 1. For example, typeCode 3 gives
                        // 150 here and 300 in states 0 and 1.
                        formatMessage(stringbuffer, "%s %d %s", new Object[]{
                            helpStrings[0], new Integer(scoreSteps[progress.typeCode - 1]), helpStrings[1]
                        });
                        drawBuffer(screenWidth / 2 - 90 + 10, screenHeight / 2 - 60 + 10, 160, stringbuffer);
                        break;

                    case 3: // '\003'
                        formatMessage(stringbuffer, "%s %d %s", new Object[]{
                            helpStrings[2], new Integer(scoreSteps[progress.typeCode - 1]), helpStrings[3]
                        });
                        drawBuffer(screenWidth / 2 - 90 + 10, screenHeight / 2 - 60 + 10, 160, stringbuffer);
                        break;

                    case 4: // '\004'
                        drawTextAt(screenWidth / 2 - 90 + 10, screenHeight / 2 - 60 + 10, 160, menuStrings[0]);
                        break;

                    case 5: // '\005'
                    case 6: // '\006'
                    case 7: // '\007'
                    case 8: // '\b'
                        // In subType 0 with kind at or past rowD, the offset kind - rowD picks
                        // either a fixed hint text or the bulletRegions pair n and n + 5.
                        // Otherwise hintStrings[subType] is filled from counts[kind] and
                        // counts[kind + 1], so kind + 1 must lie within counts.
                        if (progress.subType == 0 && menuState.kind >= menuState.rowD) {
                            switch (menuState.kind - menuState.rowD) {
                                default:
                                    break;

                                case 0: // '\0'
                                    drawTextAt(screenWidth / 2 - 95 + 10, screenHeight / 2 - 18 - 10, 170, hintStrings[4]);
                                    break;

                                case 1: // '\001'
                                    drawSprite(screenWidth / 2 - 47, screenHeight / 2 - 10, bulletRegions[0], 3, menuState.rightImage);
                                    drawSprite(screenWidth / 2, screenHeight / 2 - 10, bulletRegions[5], 6, menuState.rightImage);
                                    break;

                                case 2: // '\002'
                                    drawSprite(screenWidth / 2 - 47, screenHeight / 2 - 10, bulletRegions[1], 3, menuState.rightImage);
                                    drawSprite(screenWidth / 2, screenHeight / 2 - 10, bulletRegions[6], 6, menuState.rightImage);
                                    break;

                                case 3: // '\003'
                                    drawSprite(screenWidth / 2 - 47, screenHeight / 2 - 10, bulletRegions[2], 3, menuState.rightImage);
                                    drawSprite(screenWidth / 2, screenHeight / 2 - 10, bulletRegions[7], 6, menuState.rightImage);
                                    break;

                                case 4: // '\004'
                                    drawTextAt(screenWidth / 2 - 95 + 10, screenHeight / 2 - 18 - 10, 170, hintStrings[5]);
                                    break;

                                case 5: // '\005'
                                    drawSprite(screenWidth / 2 - 47, screenHeight / 2 - 10, bulletRegions[3], 3, menuState.rightImage);
                                    drawSprite(screenWidth / 2, screenHeight / 2 - 10, bulletRegions[8], 6, menuState.rightImage);
                                    break;

                                case 6: // '\006'
                                    drawSprite(screenWidth / 2 - 47, screenHeight / 2 - 10, bulletRegions[4], 3, menuState.rightImage);
                                    drawSprite(screenWidth / 2, screenHeight / 2 - 10, bulletRegions[9], 6, menuState.rightImage);
                                    break;

                                case 7: // '\007'
                                    drawTextAt(screenWidth / 2 - 95 + 10, screenHeight / 2 - 120 + 10, 170, hintStrings[6]);
                                    break;
                            }
                        } else {
                            drawText(screenWidth / 2 - 95 + 10, 0, 170, hintStrings[progress.subType], menuState.counts[menuState.kind], menuState.counts[menuState.kind + 1]);
                        }
                        break;

                    case 0: // '\0'
                        formatMessage(stringbuffer, "%s%d%s", new Object[]{
                            menuStrings[3], new Integer(scoreThresholds[progress.typeCode - 1]), menuStrings[4]
                        });
                        drawBuffer(screenWidth / 2 - 90 + 10, screenHeight / 2 - 60 + 10, 160, stringbuffer);
                        break;

                    case 1: // '\001'
                        formatMessage(stringbuffer, "%s%d%s", new Object[]{
                            menuStrings[1], new Integer(scoreThresholds[progress.typeCode - 1]), menuStrings[2]
                        });
                        drawBuffer(screenWidth / 2 - 90 + 10, screenHeight / 2 - 60 + 10, 160, stringbuffer);
                        break;
                }
            }
        }
    }

    /**
     * Draws one frame of the board and its animations, advancing each running timer.
     */
    private void paintGame() {
        drawImageAt(0, 0, 20, gameState2.titleImage);
        renderHud();
        // Starts the combo timer in subType 1 if it is not already running.
        if (progress.subType == 1 && !comboScreen.finished) {
            startTimer(comboScreen);
        }
        // Columns are laid out from the right. The last column sits at board.originX, each
        // column to its left is 17 pixels further in, and rows are 22 pixels apart from originY.
        for (int i = 0; i < board.rows; i++) {
            for (int j = board.columns - 1; j >= 0; j--) {
                short tile = board.board[i][j];
                // An empty cell may still show a tile in motion. While the cancel animation is at
                // level 0 it shows the move's two tiles, and until the bonus effect passes level 3
                // it shows the bonus tiles.
                if (tile == 0) {
                    if (cancelScreen.finished && cancelScreen.level == 0) {
                        if (i == board.progress.position.rows[0] && j == board.progress.position.cols[0]) {
                            tile = board.progress.tiles[0];
                        } else if (i == board.progress.position.rows[1] && j == board.progress.position.cols[1]) {
                            tile = board.progress.tiles[1];
                        }
                    }
                    if (bonusRound.active && bonusEffect.level <= 3) {
                        if (i == bonusRound.stats.position.rows[0] && j == bonusRound.stats.position.cols[0]) {
                            tile = bonusRound.stats.tiles[0];
                        } else if (i == bonusRound.stats.position.rows[1] && j == bonusRound.stats.position.cols[1]) {
                            tile = bonusRound.stats.tiles[1];
                        }
                    }
                }
                if (tile != 0) {
                    // Tiles of 50 or more alternate between boardSprites2[8] and [9] by the parity
                    // of the blink timer level.
                    if (tile >= 50) {
                        drawSprite(board.originX - ((board.columns - 1) - j)*17, board.originY + i*22, boardSprites2[8 + blinkTimer.level % 2], 24, board.bgImage);
                    } else {
                        drawSprite(board.originX - ((board.columns - 1) - j)*17, board.originY + i*22, boardSprites2[0], 24, board.bgImage);
                    }
                    // tile % 50 is the tile kind; a value of 50 or more only adds blinking. Kinds
                    // above 29 are crates drawn from crateSprites[kind - 30], and the others are
                    // icon cell kind - 1. For example, tile 82 blinks and is kind 32, which is
                    // crate 2; tile 7 is icon cell 6.
                    if (tile % 50 > 29) {
                        drawSprite(board.originX - ((board.columns - 1) - j)*17 - 8, board.originY + i*22 + 11, crateSprites[tile % 50 - 29 - 1], 3, board.darkImage);
                        // Only the crate whose index equals board.direction gets the overlay
                        // crateSprites[7 + level]. Levels 0 to 2 centre it on the crate, levels 3
                        // and 4 move it up and left by half the crate size less 3, and higher
                        // levels draw none.
                        if (comboScreen.level < 3) {
                            if (tile % 50 - 29 - 1 == board.direction) {
                                drawSprite(board.originX - ((board.columns - 1) - j)*17 - 8, board.originY + i*22 + 11, crateSprites[7 + comboScreen.level], 3, board.darkImage);
                            }
                        } else if (comboScreen.level < 5 && tile % 50 - 29 - 1 == board.direction) {
                            drawSprite(board.originX - ((board.columns - 1) - j)*17 - 8 - crateSprites[0].width / 2 + 3, board.originY + i*22 + 11 - crateSprites[0].height / 2 + 3, crateSprites[7 + comboScreen.level], 3, board.darkImage);
                        }
                    } else {
                        setFrameImage(board.originX - ((board.columns - 1) - j)*17 - 1, board.originY + i*22 + 1, tile % 50 - 1, 10, 3, 24, board.iconImage);
                    }
                    if (board.selected && i == board.selRow && j == board.selCol) {
                        drawSprite(board.originX - ((board.columns - 1) - j)*17, board.originY + i*22, boardSprites2[10], 24, board.bgImage);
                    }
                }
            }

        }

        if (bonusRound.active && bonusEffect.level < 3) {
            // A box larger than the 17 x 22 cell is centred on it by pushing half the extra width
            // and height outward. For example, a 21 x 26 box shifts 2 pixels each way. Only levels
            // 0 to 2 draw a box, and the level selects the box frame.
            drawSprite(board.originX - ((board.columns - 1) - bonusRound.stats.position.cols[0])*17 + (boxSprites[0].width - 17) / 2, board.originY + bonusRound.stats.position.rows[0]*22 - (boxSprites[0].height - 22) / 2, boxSprites[bonusEffect.level], 24, board.bgImage);
            drawSprite(board.originX - ((board.columns - 1) - bonusRound.stats.position.cols[1])*17 + (boxSprites[0].width - 17) / 2, board.originY + bonusRound.stats.position.rows[1]*22 - (boxSprites[0].height - 22) / 2, boxSprites[bonusEffect.level], 24, board.bgImage);
        }
        // In subType 1 the combo timer loops, wrapping to level 0 at 30.
        if (progress.subType == 1) {
            tickTimer(comboScreen, 100);
            if (comboScreen.level == 30) {
                comboScreen.level = 0;
            }
        }
        // The cancel animation draws the move at level 0, then hints 0 to 2 for levels 1 to 3, and
        // stops when it reaches level 4.
        if (cancelScreen.finished) {
            if (cancelScreen.level == 0) {
                drawMove(board.progress);
            } else {
                drawMoveHint(board.progress, cancelScreen.level - 1);
            }
            if (tickTimer(cancelScreen, 50) && cancelScreen.level == 4) {
                cancelScreen.finished = false;
            }
        }
        // Bonus sequence: levels 0 to 2 show the boxes and step by 100. Level 3 places the tiles,
        // plays the stamp sound and shows the panel if paused. Levels 4 to 6 draw hints 0 to 2 and
        // step by 50. Reaching 7 ends the bonus round and clears finished.
        if (bonusRound.active) {
            if (bonusEffect.level == 3) {
                drawMove(bonusRound.stats);
                if (bonusRound.paused) {
                    setPanelVisible(true);
                }
                forwardToNavigator("SND_STAMP", false);
            } else if (bonusEffect.level > 3) {
                drawMoveHint(bonusRound.stats, bonusEffect.level - 4);
            }
            if (bonusEffect.level < 3) {
                tickTimer(bonusEffect, 100);
            } else if (tickTimer(bonusEffect, 50) && bonusEffect.level == 7) {
                bonusRound.active = false;
                bonusEffect.finished = false;
            }
        }
        // The cursor under column cursorCol uses cell 1 while the music button timer runs and cell
        // 0 otherwise.
        if (musicButton.finished) {
            drawImageCell(board.originX - ((board.columns - 1) - board.cursorCol)*17 - 17, board.originY + board.cursorRow*22, 1, 2, 20, board.cursorImage);
            if (tickTimer(musicButton, 100)) {
                musicButton.finished = false;
            }
        } else {
            drawImageCell(board.originX - ((board.columns - 1) - board.cursorCol)*17 - 17, board.originY + board.cursorRow*22, 0, 2, 20, board.cursorImage);
        }
        if (bossActor.finished && gameState2.timeLeft > 0) {
            // vertical offsets of the label above the actor, per animation step
            int labelOffsets[] = {
                18, 29, 34
            };
            if (bossActor.finished) {
                if (bossActor.level > 0) {
                    if (bossActor.level == 1) {
                        if (gameState2.timeLeft < 10) {
                            drawSprite(gameState2.speed, gameState2.level - labelOffsets[bossActor.level - 1], cursorRects[17], 33, gameState2.coinImage);
                        } else {
                            drawSprite(gameState2.speed, gameState2.level - labelOffsets[bossActor.level - 1], cursorRects[17], 40, gameState2.coinImage);
                            drawSprite(gameState2.speed + 1, gameState2.level - labelOffsets[bossActor.level - 1], cursorRects[17], 36, gameState2.coinImage);
                        }
                    } else {
                        drawNumber(gameState2.speed, gameState2.level - labelOffsets[bossActor.level - 1], 33, gameState2.numberImages[2], gameState2.timeLeft);
                    }
                }
                if (gameState2.timeLeft < 30) {
                    // The cell index is the step plus four per ten seconds left, so each
                    // ten-second band has its own row of four frames. At 30 seconds or more the
                    // index is level + 8, which is the same row as 20 to 29 seconds. For example,
                    // 25 seconds at level 2 gives cell 2 + 8 = 10. Cells 12 and up are left for
                    // the panel frames below.
                    drawImageCell(gameState2.speed, gameState2.level, bossActor.level + (gameState2.timeLeft / 10 << 2), 16, 33, gameState2.menuImage);
                } else {
                    drawImageCell(gameState2.speed, gameState2.level, bossActor.level + 8, 16, 33, gameState2.menuImage);
                }
            }
        }
        if (activePanel.finished) {
            for (int k = 0; k < gameState2.direction; k++) {
                // One frame is drawn per entry below gameState2.direction, each at its own offset,
                // using cells 12 and up.
                drawImageCell(gameState2.xOffsets[k], gameState2.yOffsets[k], activePanel.level + 12, 16, 33, gameState2.menuImage);
            }

        }
        // The boss actor stops when time runs out or when its level reaches 4.
        if (bossActor.finished && tickTimer(bossActor, 100)) {
            if (gameState2.timeLeft == 0) {
                bossActor.finished = false;
            } else if (bossActor.level == 4) {
                bossActor.finished = false;
            }
        }
        // Panel frames end at level 4, which also hides the panel.
        if (activePanel.finished && tickTimer(activePanel, 100) && activePanel.level == 4) {
            setPanelVisible(false);
        }
    }
}
