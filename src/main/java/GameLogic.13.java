import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class GameLogic extends LayerManager
{
	private static byte[] stepOffsets = new byte[] 
    	{ 0, 5, 10, 15, 20, 25 };
    private static byte[][] levelTable = new byte[][] 
    { 
        new byte[] { 10, 1 },
        new byte[] { 9, 1 },
        new byte[] { 8, 1 },
        new byte[] { 7, 1 },
        new byte[] { 6, 1 },
        new byte[] { 5, 1 },
        new byte[] { 4, 1 },
        new byte[] { 3, 1 },
        new byte[] { 3, 2 } };
    private static byte[] bonusCounts = new byte[] { 2, 5, 4, 3 };
    private static int[][] bgColors = new int[][] {
    	new int[] { 183, 235, 231 },
    	new int[] { 255, 219, 150 },
    	new int[] { 203, 206, 255 },
    	new int[] { 218, 235, 183 },
    	new int[] { 183, 235, 255 } };
    
    /**
     * RGB triples for colorOf: entry 0 starts every gradient, and entries 1 and 2 are the
     * alternative end colours.
     */
    private static int[][] accentColors2 = new int[][] {
    	new int[] { 11, 117, 198 },
    	new int[] { 255, 148, 0 },
    	new int[] { 198, 11, 67 } };
    private static int[] scoreThresholds = new int[] {	
    		100, 200, 300, 400, 500, 600, 700, 800, 900,
    		1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800,};
    /**
     * Indexed by typeCode - 1 when the unlock bonus is paid.
     */
    private static int[] comboThresholds = new int[] {	
    		50, 100, 150, 200, 250, 300, 350, 400, 450,
    		500, 550, 600, 650, 700, 750, 800, 850, 900 };
    private static int[] rewardAmounts = new int[] {		
    		 30, 50, 300, 600, 1200, 2400, 4800, 9600,
    		 500, 1000, 2000, 4000, 8000, 16000,};
    private static int[]    boardCounts;
    private static int[]    blockPixels;
	private static int[]    anchorPos;
    private static int[]  cellCounts;
    private static int[]  cellSpeeds;
    private static int[]    bestCombos;
	private static int[]  cellRanges;
    private static int[]  hudOffsets;
    private static Sprite2[] boxRects;
    private static Sprite2[] towerSprites;
    private static Sprite2[] cardSprites;
    private static Sprite2[] bannerRegions;
    private static Sprite2[] iconSprites;
    private static Sprite2[] bulletSprites;   
    private static Sprite2[] barRegions;   
    private static Sprite2[] buttonRegions;
    private static Sprite2[] dialogFrames;
    private static Sprite2[] barRects;
    private static Sprite2[] labelSprites;
    private static Sprite2[] cursorRects;
    private static AnimFrame[] animationFrames;
    private static Sprite2[]   boardSprites2;
    private static Sprite2[]   crateSprites;
    private static int[] scoreBuffer;
    private GameView appContext;
    public boolean    needsRedraw;
    private boolean      busy;
    private Image      bufferImage;
    private Image      badgeImage;
    private int            hudAnchor;
    private int            screenWidth;
    private int            screenHeight;
    public int        comboCount;
    private long      delayMillis;
    private GameState3   gameState;
    private TimerState   ghostActor;
    private TimerState   bossActor;
    private TimerState   cursorAnimator;
    private TimerState   blinkTimer;
    private Record   progress;
    private GameState2   board;
    private GameState   gameState2 = null;
	private void renderHud()
    {
        appContext.pausePending = true;
        // Rise of the change popup over its three frames: phases 1, 2 and 3 are drawn 0, 5 and 10
        // pixels higher.
        final int[] xOffsets = new int[] { 0, 5, 10 };
        if(progress.subType == 1) {
			drawSprite(anchorPos[0], anchorPos[1], labelSprites[3], 20, gameState2.buttonImage);
        } else if(progress.subType == 2) {
			drawSprite(anchorPos[0], anchorPos[1], labelSprites[0], 20, gameState2.buttonImage);
        }
        // With score at 1 nothing past the mode label is drawn.
        if(gameState2.score == 1) {
            return;
        }
        // addScore2 keeps row in 0..10000, so a meter 100 pixels wide is 50 pixels long at 5000.
        int w = gameState2.row * cursorRects[0].width / 10000;
        if(w > 0) {
            // Bars wider than 2 pixels take their body from the start of the source strip and
            // their last 2 pixels from the strip's right edge, which keeps the end cap.
            if(w <= 2) {
				drawSegments(bestCombos[0], bestCombos[1], cursorRects[0].srcX, cursorRects[0].srcY, w, cursorRects[0].height, 20, gameState2.coinImage);
            } else {
				drawSegments(bestCombos[0], bestCombos[1], cursorRects[0].srcX, cursorRects[0].srcY, w - 2, cursorRects[0].height, 20, gameState2.coinImage);
				drawSegments(bestCombos[0] + w - 2, bestCombos[1], cursorRects[0].srcX + cursorRects[0].width - 2, cursorRects[0].srcY, 2, cursorRects[0].height, 20, gameState2.coinImage);
            }
        }
		// Tip marker: cursorRects 3 to 9 match piece types 1 to 7.
		drawSprite(bestCombos[0] + w, bestCombos[1], cursorRects[3 + (gameState2.pieceType - 1)], 33, gameState2.coinImage);
		// A targetX of 400 fills the whole second meter.
		w = gameState2.targetX * cursorRects[1].width / 400;
        if(w > 0) {
            if(bossActor.finished && bossActor.elapsed == 0) {
				drawSprite(57, 32, cursorRects[10], 20, gameState2.coinImage);
				drawSegments(bestCombos[2], bestCombos[3], cursorRects[1].srcX, cursorRects[1].srcY, w, cursorRects[1].height, 20, gameState2.coinImage);
				drawSprite(bestCombos[2] + w, bestCombos[3] + cursorRects[1].height / 2, cursorRects[12], 3, gameState2.coinImage);
            } else {
				drawSegments(bestCombos[2], bestCombos[3], cursorRects[1].srcX, cursorRects[1].srcY, w, cursorRects[1].height, 20, gameState2.coinImage);
				drawSprite(bestCombos[2] + w, bestCombos[3] + cursorRects[1].height / 2, cursorRects[11], 3, gameState2.coinImage);
            }
        }
        int dx = anchorPos[0] + cellRanges[0];
        int dy = anchorPos[1] + cellRanges[1];
        int progressBar = cellRanges[2];
        // Flips every two blinkTimer ticks: elapsed 0 and 1 give 0, and 2 and 3 give 1.
        int hudLevel = blinkTimer.elapsed / 2 % 2;
        if(progress.subType == 1) {
            for(int j = 0; j < board.direction; j++) {
				drawSprite(dx + j * progressBar, dy, crateSprites[j], 20, board.cardImage);
            }
            // the next slot blinks while fewer than 7 are filled
            if(board.direction < 7 && hudLevel == 0) {
				drawSprite(dx + board.direction * progressBar, dy, crateSprites[board.direction], 20, board.cardImage);
            }
        }
        if(progress.subType == 2) {
        	// gridWidth is per mille, and 1000 fills the bar. Above 666 the end colour is accent
        	// 2, from 334 to 666 it is accent 1, and at 333 or below no gradient is set here, so
        	// the last one set stays in effect.
        	int w2 = gameState2.gridWidth * cursorRects[2].width / 1000;
            if(w2 > 0) {
            	if(gameState2.gridWidth > 333) {
            		if(gameState2.gridWidth == 1000) {
                        // At full width accent 2 shows only while cursorAnimator is finished with
                        // an even elapsed or one past 3; otherwise accent 1 shows.
                        if(cursorAnimator.finished && (cursorAnimator.elapsed % 2 == 0 || cursorAnimator.elapsed > 3)) {
                    		setGradient(colorOf(accentColors2[0][0], accentColors2[0][1], accentColors2[0][2]), 
                    				colorOf(accentColors2[2][0], accentColors2[2][1], accentColors2[2][2]));
                    	} else {
                    		setGradient(colorOf(accentColors2[0][0], accentColors2[0][1], accentColors2[0][2]), 
                    				colorOf(accentColors2[1][0], accentColors2[1][1], accentColors2[1][2]));
                    	}
            		} else if(gameState2.gridWidth > 666) {
                		setGradient(colorOf(accentColors2[0][0], accentColors2[0][1], accentColors2[0][2]), 
        						 colorOf(accentColors2[2][0], accentColors2[2][1], accentColors2[2][2]));
            		} else {
                		setGradient(colorOf(accentColors2[0][0], accentColors2[0][1], accentColors2[0][2]), 
        						 colorOf(accentColors2[1][0], accentColors2[1][1], accentColors2[1][2]));
            		}
            	}
            	drawSegments(bestCombos[4], bestCombos[5], cursorRects[2].srcX, cursorRects[2].srcY, w2, cursorRects[2].height, 20, gameState2.coinImage);
                if(cursorAnimator.finished && cursorAnimator.elapsed > 3) {
                	// After elapsed 3 the tip steps through cursorRects from 15 on: elapsed 4 uses
                	// 15, and elapsed 5 uses 16.
                	drawSprite(bestCombos[4] + w2, bestCombos[5] + cursorRects[2].height / 2, cursorRects[15 + (cursorAnimator.elapsed - 4)], 3, gameState2.coinImage);
                } else if(cursorAnimator.finished && cursorAnimator.elapsed % 2 == 0) {
                	drawSprite(bestCombos[4] + w2, bestCombos[5] + cursorRects[2].height / 2, cursorRects[14], 3, gameState2.coinImage);
                } else {
                	drawSprite(bestCombos[4] + w2, bestCombos[5] + cursorRects[2].height / 2, cursorRects[13], 3, gameState2.coinImage);
                }
            }      
        }
        // Only two digits are drawn: stage 37 shows 3 right-aligned, with 7 just after it.
        drawNumber(cellCounts[0], cellCounts[1], 24, gameState2.numberImages[1], gameState2.stage / 10);
        drawNumber(cellCounts[0] + 1, cellCounts[1], 20, gameState2.numberImages[1], gameState2.stage % 10);
        if(progress.subType != 3) {
			drawSprite(cellSpeeds[0], screenHeight - cellSpeeds[1], labelSprites[1], 20, gameState2.buttonImage);
			drawNumber(cellSpeeds[0] + cellSpeeds[2], screenHeight - cellSpeeds[1] + labelSprites[1].height / 2, 10, gameState2.numberImages[0], gameState.hudBonus);
			drawNumber(cellSpeeds[0] + cellSpeeds[3], screenHeight - cellSpeeds[1] + labelSprites[1].height / 2, 6, gameState2.numberImages[0], gameState.hudCount);
            // hintIndex 1 to 3 animates the signed offsetX as an arrow plus its magnitude, using
            // sprite 18 for a gain and 19 for a loss. After the third frame both are cleared, and
            // an offsetX of 0 cancels it.
            if(gameState2.hintIndex > 0) {
                if(gameState2.offsetX == 0) {
                	gameState2.hintIndex = 0;
                } else {
                    int hintSpr, hintNum;
                    if(gameState2.offsetX > 0) {
                        hintSpr  = 18;
                        hintNum = gameState2.offsetX;
                    } else {
                        hintSpr  = 19;
                        hintNum = -1 * gameState2.offsetX;
                    }
					// One tenth of a number image's width is taken as one digit. The arrow
					// therefore sits left of half a large digit, one small digit and a 1-pixel
					// gap.
					drawSprite(cellSpeeds[0] + cellSpeeds[2] - imageWidth(gameState2.numberImages[0]) / 10 / 2 - imageWidth(gameState2.numberImages[2]) / 10 - 1, screenHeight - cellSpeeds[1] + labelSprites[1].height / 2 - xOffsets[gameState2.hintIndex - 1], cursorRects[hintSpr], 3, gameState2.coinImage);
					drawNumber(cellSpeeds[0] + cellSpeeds[2] - imageWidth(gameState2.numberImages[0]) / 10 / 2, screenHeight - cellSpeeds[1] + labelSprites[1].height / 2 - xOffsets[gameState2.hintIndex - 1], 3, gameState2.numberImages[2], hintNum);
                    gameState2.hintIndex++;
                    if(gameState2.hintIndex == 4) {
                    	gameState2.hintIndex = 0;
                    	gameState2.offsetX = 0;
                    }
                }
            }
			drawSprite(screenWidth - cellSpeeds[0], screenHeight - cellSpeeds[1], labelSprites[2], 24, gameState2.buttonImage);
			drawNumber(screenWidth - cellSpeeds[0] - labelSprites[2].width + cellSpeeds[2], screenHeight - cellSpeeds[1] + labelSprites[1].height / 2, 10, gameState2.numberImages[0], gameState.hudRemaining);
			drawNumber(screenWidth - cellSpeeds[0] - labelSprites[2].width + cellSpeeds[3], screenHeight - cellSpeeds[1] + labelSprites[1].height / 2, 6, gameState2.numberImages[0], gameState.hudExtra);
            // The same popup, for offsetY, beside the right-hand counters.
            if(gameState2.blinkPhase > 0) {
                if(gameState2.offsetY == 0) {
                	gameState2.blinkPhase = 0;
                    return;
                }
                int hintSpr2, hintNum;
                if(gameState2.offsetY > 0) {
                    hintSpr2  = 18;
                    hintNum = gameState2.offsetY;
                } else {
                    hintSpr2  = 19;
                    hintNum = -1 * gameState2.offsetY;
                }
				drawSprite(screenWidth - cellSpeeds[0] - labelSprites[2].width + cellSpeeds[2] - imageWidth(gameState2.numberImages[0]) / 10 / 2 - imageWidth(gameState2.numberImages[2]) / 10 - 1, screenHeight - cellSpeeds[1] + labelSprites[1].height / 2 - xOffsets[gameState2.blinkPhase - 1], cursorRects[hintSpr2], 3, gameState2.coinImage);
				drawNumber(screenWidth - cellSpeeds[0] - labelSprites[2].width + cellSpeeds[2] - imageWidth(gameState2.numberImages[0]) / 10 / 2, screenHeight - cellSpeeds[1] + labelSprites[1].height / 2 - xOffsets[gameState2.blinkPhase - 1], 3, gameState2.numberImages[2], hintNum);
                gameState2.blinkPhase++;
                if(gameState2.blinkPhase == 4) {
                	gameState2.blinkPhase = 0;
                	gameState2.offsetY = 0;
                	return;
                }
            } else if(board.offsetX > 0 && gameState2.stage == 0 && gameState.hudRemaining > 0) {
				setFrameImage(screenWidth - cellSpeeds[0] + (imageWidth(gameState2.logoImage) / 2 - labelSprites[2].width) / 2, screenHeight - cellSpeeds[1] + labelSprites[2].height + 1, blinkTimer.elapsed / 2 % 2, 2, 40, gameState2.logoImage);
            }
        }
    }

    private void drawBoard(final boolean flag) {
        for(int i = 0; i < board.rows; i++) {
            // Columns are 17 pixels apart, counted leftward from board.originX with the last column
            // there, and rows are 22 pixels apart from originY. With 6 columns, column 3 sits 34
            // pixels left of board.originX.
            for(int j = board.columns - 1; j >= 0; j--) {
                if(board.board[i][j] != 0) {
                    // flag selects the sprite set four entries further on; otherwise tile value v
                    // uses entry v - 1.
                    if(flag) {
						drawSprite(board.originX - (board.columns - 1 - j) * 17, board.originY + i * 22, boardSprites2[4 + (board.board[i][j] - 1)], 24, board.bgImage);
                    } else {
						drawSprite(board.originX - (board.columns - 1 - j) * 17, board.originY + i * 22, boardSprites2[board.board[i][j] - 1], 24, board.bgImage);
                    }
                }
            }
        }
    }

    private void refreshUnlocks() {
        int i;
        // Each progress.value owns four consecutive cell states, value 3 covering 12 to 15, and
        // each typeCode owns twenty, typeCode 2 covering 20 to 39. Both flags are recomputed, so
        // they can return to false.
        for(i = 0; i < 4; i++) {
            if(gameState.cellStates[(progress.value << 2) + i] != 1) {
                break;
            }
        }
        if(i == 4) {
        	gameState.achieved[1] = true;
        } else {
        	gameState.achieved[1] = false;
        }
        for(i = 0; i < 20; i++) {
            if(gameState.cellStates[(progress.typeCode - 1) * 20 + i] != 1) {
                break;
            }
        }
        if(i == 20) {
        	gameState.achieved[2] = true;
        } else {
        	gameState.achieved[2] = false;
        }
    }

	private void checkAchievements()
    {
        int i = 0;
        progress.flag = false;
        gameState2.tileTypes[0] = -1;
        gameState2.tileTypes[1] = -1;
        gameState2.tileTypes[2] = -1;
        // In this branch earned ids fill tileTypes in order, with i as the next free slot. In the
        // other branch every id goes to slot 0, so only the last one earned in a call is kept.
        if(progress.extra == 0) {
            if(gameState.achieved[0] == false && gameState2.pieceType == 1) {
            	gameState.achieved[0] = true;
                addScore(500);
                progress.flag = true;
                gameState2.tileTypes[0] = 0;
                i++;
            }
            if(gameState.achieved[1] == false && gameState2.pieceType == 1) {
                int k;
                for(k = 0; k < 4; k++) {
                    if(gameState.cellStates[(progress.value << 2) + k] != 1) {
                        break;
                    }
                }
                if(k == 4) {
                    // comboThresholds is indexed by typeCode - 1, so typeCode must be 1 to 18.
                    // typeCode 3 pays 150.
                    gameState2.unlockBonus = comboThresholds[(progress.typeCode - 1)];
                    addScore(gameState2.unlockBonus);
                    gameState.achieved[1] = true;
                    progress.flag = true;
                    gameState2.tileTypes[i] = 1;
                    i++;
                }
            }
            if(gameState.achieved[2] == false && gameState2.pieceType == 1) {
                int i3;
                for(i3 = 0; i3 < 20; i3++) {
                    if(gameState.cellStates[(progress.typeCode - 1) * 20 + i3] != 1) {
                        break;
                    }
                }
                if(i3 == 20) {
                	gameState.achieved[2] = true;
                    // Odd typeCodes set an entry in unlocked, even ones in unlockedBanners, both
                    // at index 1 + (typeCode - 1) / 2. typeCode 3 sets unlocked[2], and typeCode 4
                    // sets unlockedBanners[2].
                    if((progress.typeCode - 1) % 2 == 0) {
                    	gameState.unlocked[(1 + (progress.typeCode - 1) / 2)] = true;
                    	gameState2.popupImage = loadImage("IMG_BLOCKICON");
                    } else {
                    	gameState.unlockedBanners[(1 + (progress.typeCode - 1) / 2)] = true;
                    	gameState2.popupImage = loadImage("IMG_CURSORICON");
                    }
                    progress.flag = true;
                    gameState2.tileTypes[i] = 2;
                    i++;
                }
            }
            if(gameState.achieved[3] == false && gameState2.pieceType == 1) {
                int i3;
                // Every one of the 360 cell states must equal 1.
                for(i3 = 0; i3 < 360; i3++) {
                    if(gameState.cellStates[i3] != 1) {
                        break;
                    }
                }
                if(i3 == 360) {
                	gameState.achieved[3] = true;
                    gameState.points += 2;
                    progress.flag = true;
                    gameState2.tileTypes[i] = 3;
                }
            }
        } else {
            if(gameState.achieved[4] == false && progress.typeCode == 1) {
            	gameState.achieved[4] = true;
                gameState.points += 3;
                progress.flag = true;
                gameState2.tileTypes[0] = 4;
            }
            if(gameState.achieved[5] == false && progress.typeCode > 1) {
            	gameState.achieved[5] = true;
                gameState.points += 1;
                progress.flag = true;
                gameState2.tileTypes[0] = 5;
            }
            if(gameState.achieved[6] == false && gameState2.pieceType == 1) {
                int i3 = 0;
                // Every one of the 18 slot states must equal 1.
                while(i3 < 18) {
                    if(gameState.slotStates[i3] != 1) {
                        break;
                    }
                    ++i3;
                }
                if(i3 == 18) {
                	gameState.achieved[6] = true;
                    gameState.points += 3;
                    progress.flag = true;
                    gameState2.tileTypes[0] = 6;
                }
            }
        }
        // lengthCode takes the first id recorded. The event image is loaded and ghostActor
        // restarted only when something was earned.
        if(progress.flag) {
        	badgeImage = loadImage("IMG_EVENT");
        	ghostActor.finished = false;
            gameState2.selectedIndex = 0;
            progress.lengthCode = gameState2.tileTypes[0];
        }
    }

    // Clamps the meter to 0..10000 and derives the piece type from it (1 is best).
    private void addScore2(final int count) {
		// Each band is 1500 wide: 4500 gives piece type 5, and 9001 gives 1.
		gameState2.row += count;
        if(gameState2.row < 0) {
        	gameState2.row = 0;
        } else if(gameState2.row > 10000) {
        	gameState2.row = 10000;
        }
        if(gameState2.row <= 1500) {
        	gameState2.pieceType = 7;
        } else if(gameState2.row <= 3000) {
        	gameState2.pieceType = 6;
        } else if(gameState2.row <= 4500) {
        	gameState2.pieceType = 5;
        } else if(gameState2.row <= 6000) {
        	gameState2.pieceType = 4;
        } else if(gameState2.row <= 7500) {
        	gameState2.pieceType = 3;
        } else if(gameState2.row <= 9000) {
        	gameState2.pieceType = 2;
        } else {
        	gameState2.pieceType = 1;
        }
    }


    private boolean placeNewPair() {
        Object o = null;
        // A pair needs at least two empty cells; board.offsetX counts occupied cells out of
        // board.capacity.
        if(board.offsetX >= board.capacity - 1) {
            return false;
        }
        byte b2 = 0;
        // Row/column pairs of every empty cell; its size relies on offsetX matching the number of
        // occupied cells.
        byte[] array = new byte[(board.capacity - board.offsetX << 1)];
        for(byte b3 = 0; b3 < board.rows; b3++) {
            for(byte b4 = 0; b4 < board.columns; b4++) {
                if(board.board[b3][b4] == 0) {
                    array[b2 << 1] = b3;
                    array[(b2 << 1) + 1] = b4;
                    b2++;
                }
            }
        }
        // move two random empty cells to the front
        for(byte j = 0; j < 2; j++) {
            byte b8 = (byte)randomRange(0, board.capacity - board.offsetX);
            final byte b9 = array[j << 1];
            final byte b10 = array[(j << 1) + 1];
            array[j << 1] = array[b8 << 1];
            array[(j << 1) + 1] = array[(b8 << 1) + 1];
            array[b8 << 1] = b9;
            array[(b8 << 1) + 1] = b10;
        }
        byte b;
        // tiles[v - 1] counts the cells holding value v. A value already at 4 is skipped, so at
        // least one value must be below 4 for this loop to end.
        while(true) {
            b = (byte)randomRange(1, 30);
            if (board.tiles[b - 1] != 4) {
                break;
            }
        }
        board.board[array[0]][array[1]] = b;
        board.board[array[2]][array[3]] = b;
        // Keeps the per-value count and the occupied count in step with the two cells just filled.
        board.tiles[b - 1] += 2;
        board.offsetX += 2;
        return true;
    }

    private void resetGame2() {
        // The images are cleared through gameState2 before the reference itself is dropped.
        for(int k = 0; k < 3; k++) {
        	gameState2.numberImages[k] = null;
        }
    	delayMillis = 300;
    	gameState2 = null;
    }

    private void destroyMidlet() {
        try {
            // destroyApp declares MIDletStateChangeException, and any exception here is dropped.
            appContext.midlet.destroyApp(true);
        } catch(Exception ex) {
        }
    }

    private void fillBoard() {
        Object o = null;
        if(progress.subType == 1) {
        	// board.height is the number of tile values whose counts are reset below.
        	board.height = 36;
        } else {
        	board.height = 29;
        }
        for(byte anim = 0; anim < board.height; anim++) {
        	board.tiles[anim] = 0;
        }
        byte b = 0;
        // Holds row/column pairs of occupied cells, so board.offsetX must equal the number of
        // non-zero board cells.
        byte[] selections = new byte[board.offsetX << 1];
        for(byte i = 0; i < board.rows; i++) {
            for(byte i2 = 0; i2 < board.columns; i2++) {
                if(board.board[i][i2] != 0) {
                    selections[b << 1] = i;
                    selections[(b << 1) + 1] = i2;
                    b++;
                }
            }
        }
        // shuffle the occupied cells
        for(byte b3 = 0; b3 < board.offsetX; b3++) {
            byte b4;
            // The swap partner must differ from the current index, so this needs at least two
            // occupied cells to finish.
            while ((b4 = (byte)randomRange(0, board.offsetX)) == b3) {
			}
            final byte b5 = selections[(b3 << 1)];
            final byte b6 = selections[(b3 << 1) + 1];
            selections[b3 << 1] = selections[b4 << 1];
            selections[(b3 << 1) + 1] = selections[(b4 << 1) + 1];
            selections[b4 << 1] = b5;
            selections[(b4 << 1) + 1] = b6;
        }
            if(progress.extra == 1) {
                board.remaining = 0;
            } else {
                // Special tile count: zero when progress.extra is 1, otherwise (typeCode - 1) / 3
                // * 3 plus countdown and lines, capped at the occupied count. typeCode 8 with
                // countdown 1 and lines 2 gives 6 + 3 = 9.
                board.remaining = (progress.typeCode - 1) / 3 * 3;
				board.remaining += gameState2.countdown + gameState2.lines;
                if(board.remaining > board.offsetX) {
                    board.remaining = board.offsetX;
                }
            }
        // distinct random cell indices that become special tiles
        byte[] specialCells = new byte[board.remaining];
        // A duplicate index steps b7 back so it is drawn again; the cap on remaining keeps enough
        // distinct indices available.
        for(byte b7 = 0; b7 < board.remaining; b7++) {
            specialCells[b7] = (byte)randomRange(0, board.offsetX);
            for(byte b8 = 0; b8 < b7; b8++) {
                if(specialCells[b7] == specialCells[b8]) {
                    --b7;
                    break;
                }
            }
        }
        byte threshold;
            // The share of occupied cells dealt in groups of four falls from 85% to 65% as
            // progress.value cycles through its five remainders; the rest are dealt in pairs.
            switch(progress.value % 5) {
                case 0: {
                    threshold = (byte)(board.offsetX * 85 / 100);
                    break;
                }
                case 1: {
                    threshold = (byte)(board.offsetX * 80 / 100);
                    break;
                }
                case 2: {
                    threshold = (byte)(board.offsetX * 75 / 100);
                    break;
                }
                case 3: {
                    threshold = (byte)(board.offsetX * 70 / 100);
                    break;
                }
                case 4: {
                    threshold = (byte)(board.offsetX * 65 / 100);
                    break;
                }
                default: {
                    threshold = 0;
                    break;
                }
            }
        // Rounds the grouped share down to a multiple of four so the last group of four ends
        // exactly at the threshold. With 40 occupied cells and value % 5 == 2, 75% gives 30,
        // trimmed to 28.
        threshold -= threshold % 4;

        // value3 lives outside the loop because cells between group starts reuse the value picked
        // on an earlier iteration.
        byte value3 = 0;
        for(byte anim = 0; anim < board.offsetX; anim++) {
            if(progress.subType == 1) {
                // For subType 1 the first 14 cells get seven fixed pairs with values 30 to 36,
                // which is why board.height is 36 in that mode.
                if(anim / 2 < 7) {
                    if(anim % 2 == 0) {
                        value3 = (byte)(30 + anim / 2);
                        board.tiles[value3 - 1] += 2;
                    }
                } else {
                    // Past the fixed pairs a new random value is chosen every four cells, and its
                    // count grows by 2 on each even cell, so four cells share it.
                    if((anim - 14) % 4 == 0) {
                        while(true) {
                            value3 = (byte)randomRange(1, 30);
                            if(board.tiles[value3 - 1] != 4) {
                                break;
                            }
                        }
                    }
                    if((anim - 14) % 2 == 0) {
                        board.tiles[value3 - 1] += 2;
                    }
                }
            } else {
                // Group values are drawn only while fewer than 4 of them are counted, pair values
                // only from values with a count below 2.
                if(anim < threshold) {
                    if(anim % 4 == 0) {
                        while(true) {
                            value3 = (byte)randomRange(1, 30);
                            if(board.tiles[value3 - 1] < 4) {
                                break;
                            }
                        }
                        board.tiles[value3 - 1] += 4;
                    }
                } else if(anim % 2 == 0) {
                    while(true) {
                        value3 = (byte)randomRange(1, 30);
                        if(board.tiles[value3 - 1] < 2) {
                            break;
                        }
                    }
                    board.tiles[value3 - 1] += 2;
                }
            }
            board.board[selections[anim << 1]][selections[(anim << 1) + 1]] = value3;
            for(byte j = 0; j < board.remaining; j++) {
                if(specialCells[j] != -1 && specialCells[j] == anim) {
                    // Setting the entry to -1 makes each special index apply once only.
                    specialCells[j] = -1;
                    // special tiles are stored with their value offset by 50
                    final byte[] array2 = board.board[selections[anim << 1]];
                    final byte b9 = selections[(anim << 1) + 1];
                    array2[b9] += 50;
                    break;
                }
            }
        }
    }
}
