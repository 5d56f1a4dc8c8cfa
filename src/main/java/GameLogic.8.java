import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class GameLogic extends LayerManager
{
	private static byte[] stepOffsets = {0, 5, 10, 15, 20, 25};
	private static byte[][] levelTable = {{10, 1}, {9, 1}, {8, 1}, {7, 1}, {6, 1}, {5, 1}, {4, 1}, {3, 1}, {3, 2}};
	private static byte[] bonusCounts = {2, 5, 4, 3};
	private static int[][] bgColors = {{183, 235, 231}, {255, 219, 150}, {203, 206, 255}, {218, 235, 183}, {183, 235, 255}};
	private static int[][] accentColors2 = {{11, 117, 198}, {255, 148, 0}, {198, 11, 67}};
	private static int[] scoreSteps = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900};
	private static int[] scoreThresholds = {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600,
			1700, 1800};
	private static int[] rewardAmounts = {30, 50, 300, 600, 1200, 2400, 4800, 9600, 500, 1000, 2000, 4000, 8000, 16000};
	private static int[] bonusValues;
	private static int[] bonuses;
	private static int[] cellSpeeds;
	private static Sprite2[] boxRects;
	private static Sprite2[] towerSprites;
	private static Sprite2[] iconSprites;
	private static Sprite2[] bulletSprites;
	private static Sprite2[] barRegions;
	private static Sprite2[] digitSprites;
	private static Sprite2[] arrowRects;
	private static Sprite2[] labelSprites;
	private static Sprite2[] cursorRects;
	private static Sprite2[] backgroundRegions;
	private static Sprite2[] blockFrames;
	private static AnimFrame[] animationFrames;
	private GameView appContext;
	public boolean needsRedraw;
	private Image blockImage;
	public int comboCount;
	private long delayMillis;
	private GameSettings settings;
	private GameState3 gameState;
	private TimerState activePanel;
	private TimerState confirmTimer;
	private TimerState dialogState;
	private Record progress;
	private GameState2 board;
	private StateHolder bonusRound;
	private ScoreBoard connection;
	private GameState gameState2 = null;
	private ImageBank menuState = null;

	private void showLevelSelect(boolean keepProgress) {
		menuState.rowA = 3;
			
		if(!keepProgress) {
			// Without keepProgress, typeCode takes the current stage number.
			progress.typeCode = gameState.stageNumber;
		}
		updateRowStats(true, -1);
		loadBoxImages();
			
		menuState.bottomImage = loadImage("IMG_LEVELSELECT");
		menuState.leftImage = loadImage("IMG_STAMP");
		menuState.rightImage = loadImage("IMG_TR_STAMP");
		menuState.centerImage = loadImage("IMG_UI_NUM4");
			
		dialogState.finished = false;
		setTimer(confirmTimer);
	}

	private void showTestLevel(boolean keepProgress) {
		menuState.rowA = 7;
			
		if(!keepProgress) {
			if(progress.extra == 1) {
				menuState.rowB = 1;
				// The stage's row must be refreshed before its flag is tested; -1 or anything
				// above 3 leaves the test level unloaded.
				updateRowStats(false, gameState.stageNumber);
				if(menuState.flags[gameState.stageNumber-1] != -1 && menuState.flags[gameState.stageNumber-1] <= 3) {
					menuState.loaded = true;
				} else {
					menuState.loaded = false;
				}
				updateRowStats(false, progress.typeCode);
				setTimer(confirmTimer);
				dialogState.finished = false;
			} else {
				menuState.rowB = 2;
				// For example, typeCode 3 gives value 10.
				progress.value = (progress.typeCode - 1) * 5;
				loadStageMaps();
				setPanelMode((byte) 1);
			}
				
			menuState.index = 1;
			menuState.posX = 10 + randomRange(0, 5);
			menuState.posY = 100;
			progress.subType = 0;
		}
			
		loadBoxImages();
		if(menuState.rowB == 1) {
			menuState.bottomImage = loadImage("IMG_TEST_LEVEL");
			menuState.glowImage = loadImage("IMG_ROUNDBOX");
			menuState.leftImage = loadImage("IMG_STAMP");
			menuState.rightImage = loadImage("IMG_TR_STAMP");
		} else {
			menuState.bottomImage = loadImage("IMG_TEST_MAP");
		}
	}

	private void showRelay() {
		menuState.rowA = 8;
			
		loadBoxImages();
		menuState.bottomImage = loadImage("IMG_RELAY");
		menuState.centerImage = loadImage("IMG_UI_NUM0");
	}

	private void loadBoxImages() {
		StringBuffer buffer = new StringBuffer();
		// rowA must be set before this call. Values not listed keep the previous rowC.
		switch(menuState.rowA) {
		case 1:
		case 7:
			menuState.rowC = 2;
			break;
		case 2:
		case 3:
		case 4:
		case 10:
			menuState.rowC = 0;
			break;
		case 5:
			menuState.rowC = 1;
			break;
		case 6:
		case 8:
			menuState.rowC = 3;
			break;
		case 9:
			menuState.rowC = 4;
			break;
		}
			
		byte style = menuState.rowC;
		StringBuffer bgName = new StringBuffer();
		formatInt(bgName, "IMG_TR_BG%d", style);
		blockImage = loadBufferImage(bgName);
		formatInt(buffer, "IMG_TR_BOX%d", menuState.rowC);
		menuState.backImage = loadBufferImage(buffer);
	}

	// Averages tile values and ids per row of 20 entries; empty entries count as 7.
	private void updateRowStats(boolean all, int row) {
		if(all) {
			for(int n = 0; n < 18; n++) {
				int count = 0;
				int typeSum = 0;
				int colorSum = 0;
				for(int m = 0; m < 20; m++) {
					if(gameState.tileValues[(n * 20) + m] != 0) {
						typeSum += gameState.tileValues[(n * 20) + m];
						colorSum += gameState.tileIds[(n * 20) + m];
						count++;
					} else {
						typeSum += 7;
					}
				}
					
				// A row with no tiles gets 0 for both values rather than 7.
				if(count == 0) {
					menuState.flags[n] = 0;
					menuState.indexes[n] = 0;
				} else {
					// Empty entries pull the value toward 7. For example, ten 3s and ten empties
					// give (30 + 70) / 20 = 5. The id average counts only non-empty entries.
					menuState.flags[n] = (byte)(typeSum / 20);
					menuState.indexes[n] = colorSum / count;
				}
			}
		} else {
			int count2 = 0;
			int typeSum2 = 0;
			int colorSum2 = 0;
			for(int m = 0; m < 20; m++) {
				// row is 1-based here, unlike n above.
				if(gameState.tileValues[((row-1) * 20) + m] != 0) {
					typeSum2 += gameState.tileValues[((row-1) * 20) + m];
					colorSum2 += gameState.tileIds[((row-1) * 20) + m];
					count2++;
				} else {
					typeSum2 += 7;
				}
			}
				
			if(count2 == 0) {
				menuState.flags[row-1] = 0;
				menuState.indexes[row-1] = 0;
			} else {
				menuState.flags[row-1] = (byte)(typeSum2 / 20);
				menuState.indexes[row-1] = colorSum2 / count2;
			}
		}
	}

	// Counts connectable pairs on the board; reshuffles or ends the game when none remain.
	private void findMatches() {
		gameState2.stage = 0;
		if(board.offsetX == 0) {
			return;
		}
		for(int row1 = 0; row1 < board.rows; row1++) {
			for(int col1 = 0; col1 < board.columns; col1++) {
				if(board.board[row1][col1] != 0) {
					int col2 = col1 + 1;
					for(int row2 = row1; row2 < board.rows; row2++) {
						for(; col2 < board.columns; col2++) {
							// Values of 50 and above are special tiles, so types are compared mod
							// 50.
							if(board.board[row1][col1] % 50 == board.board[row2][col2] % 50) {
								tryConnect(row1, col1, row2, col2);
								// tryConnect overwrites connection, so a caller holding a path
								// from an earlier call loses it here.
								if(connection.state != 3) {

									if(progress.subType != 3) {
										// The first connectable pair is always kept as the hint,
										// and each later one replaces it with a 50% chance.
										if(gameState2.stage == 0 || (gameState2.stage > 0 && randomRange(0, 100) < 50)) {
											bonusRound.board.columns[0] = col1;
											bonusRound.board.rows[0] = row1;
											bonusRound.board.columns[1] = col2;
											bonusRound.board.rows[1] = row2;
										}
									}
								
									gameState2.stage++;
								}
							}
						}
						// Only the first row2 starts right of col1, so each unordered pair is
						// visited once and a tile is never paired with itself.
						col2 = 0;
					}
				}
			}
		}

		// gameState2.stage now holds the number of connectable pairs.
		if(gameState2.stage == 0) {
			if(progress.subType == 3) {
				shuffleBoard();
				playSound(false, "SND_COMBO_GAUGE");
				return;
			}

			if(gameState.remainingMoves == 0) {
				setPendingEnd(false);
			}
		}
	}

	// Sets connection.state to 0 (straight line), 1 (one turn), 2 (two turns) or 3 (no path).
	private void tryConnect(int row1, int col1, int row2, int col2) {
		// The type test alone lets two empty cells through, since both are 0 mod 50, so the
		// emptiness check below is still needed.
		if(board.board[row1][col1] % 50 != board.board[row2][col2] % 50) {
			connection.state = 3;
			return;
		}

		if(col1 == col2 && row1 == row2) {
			connection.state = 3;
			return;
		}

		// In subType 1, tile types above 30 plus board.direction can never connect.
		if(progress.subType == 1 && board.board[row1][col1] % 50 > 30+board.direction) {
			connection.state = 3;
			return;
		}

		if(board.board[row1][col1] == 0 || board.board[row2][col2] == 0) {
			connection.state = 3;
			return;
		}

		int startRow, endRow, startCol, endCol;
		if(row1 == row2) {
			startRow = endRow = row1;
		} else {
			startRow = startIndex(row1, row2);
			endRow = endIndex(row1, row2);
		}

		if(col1 == col2) {
			startCol = endCol = col1;
		} else {
			startCol = startIndex(col1, col2);
			endCol = endIndex(col1, col2);
		}

		connection.state = 0;
		if(row1 == row2) {
			int diffCol = endCol - startCol;
			connection.path.columns[0] = startCol;
			connection.path.rows[0] = row1;
			connection.path.columns[1] = startCol + diffCol;
			connection.path.rows[1] = row2;
			connection.tileValues[0] = (short)board.board[connection.path.rows[0]][connection.path.columns[0]];
			connection.tileValues[1] = (short)board.board[connection.path.rows[1]][connection.path.columns[1]];
			if(diffCol == 1) {
				return;
			}
			int col;
			for(col = 1; col < diffCol; col++) {
				if(board.board[row1][startCol + col] != 0) {
					break;
				}
			}
			// All cells between were empty. If blocked, state stays 0 until 325 sets 1 and the
			// search goes on to turn paths.
			if(col == diffCol) {
				return;
			}
		}

		if(col1 == col2) {
			int diffRow = endRow - startRow;
			connection.path.columns[0] = col1;
			connection.path.rows[0] = startRow;
			connection.path.columns[1] = col2;
			connection.path.rows[1] = startRow + diffRow;
			connection.tileValues[0] = (short)board.board[connection.path.rows[0]][connection.path.columns[0]];
			connection.tileValues[1] = (short)board.board[connection.path.rows[1]][connection.path.columns[1]];
			if(diffRow == 1) {
				return;
			}
			int row;
			for(row = 1; row < diffRow; row++) {
				if(board.board[startRow + row][col1] != 0) {
					break;
				}
			}
			if(row == diffRow) {
				return;
			}
		}

		connection.state = 1;
		// A one-turn path needs the tiles to differ in both row and column; same-row or
		// same-column pairs go straight to two-turn paths.
		if(0 < endCol - startCol && 0 < endRow - startRow) {
			connection.path.columns[0] = col1;
			connection.path.rows[0] = row1;
			connection.path.columns[1] = col2;
			connection.path.rows[1] = row2;
			connection.tileValues[0] = (short)board.board[connection.path.rows[0]][connection.path.columns[0]];
			connection.tileValues[1] = (short)board.board[connection.path.rows[1]][connection.path.columns[1]];
			if(col1 < col2 && row1 < row2) {
				// Both spans include the corner cell, here (row1, col2), so the corner must be
				// empty, while the target tile itself is left out.
				if(true == isRowClear(col1+1, col2, row1) && true == isColumnClear(row1, row2-1, col2)) {
					connection.hit.columns[0] = col2;
					connection.hit.rows[0] = row1;
					connection.dirs[0] = 1;
					return;
				}
				if(true == isColumnClear(row1+1, row2, col1) && true == isRowClear(col1, col2-1, row2)) {
					connection.hit.columns[0] = col1;
					connection.hit.rows[0] = row2;
					connection.dirs[0] = 2;
					return;
				}
			} else if(col1 < col2 && row1 > row2) {
				if(true == isRowClear(col1+1, col2, row1) && true == isColumnClear(row1, row2+1, col2)) {
					connection.hit.columns[0] = col2;
					connection.hit.rows[0] = row1;
					connection.dirs[0] = 3;
					return;
				}
				if(true == isColumnClear(row1-1, row2, col1) && true == isRowClear(col1, col2-1, row2)) {
					connection.hit.columns[0] = col1;
					connection.hit.rows[0] = row2;
					connection.dirs[0] = 0;
					return;
				}
			} else if(col1 > col2 && row1 > row2) {
				if(true == isRowClear(col2, col1-1, row1) && true == isColumnClear(row1, row2+1, col2)) {
					connection.hit.columns[0] = col2;
					connection.hit.rows[0] = row1;
					connection.dirs[0] = 2;
					return;
				}
				if(true == isColumnClear(row1-1, row2, col1) && true == isRowClear(col2+1, col1, row2)) {
					connection.hit.columns[0] = col1;
					connection.hit.rows[0] = row2;
					connection.dirs[0] = 1;
					return;
				}
			} else {
				if(true == isRowClear(col2+1, col1, row2) && true == isColumnClear(row2, row1+1, col1)) {
					connection.hit.columns[0] = col1;
					connection.hit.rows[0] = row2;
					connection.dirs[0] = 3;
					return;
				}
				if(true == isColumnClear(row2-1, row1, col2) && true == isRowClear(col2, col1-1, row1)) {
					connection.hit.columns[0] = col2;
					connection.hit.rows[0] = row1;
					connection.dirs[0] = 0;
					return;
				}
			}
		}

		// Two-step paths
		connection.state = 2;
		connection.path.columns[0] = col1;
		connection.path.rows[0] = row1;
		connection.path.columns[1] = col2;
		connection.path.rows[1] = row2;
		connection.tileValues[0] = (short)board.board[connection.path.rows[0]][connection.path.columns[0]];
		connection.tileValues[1] = (short)board.board[connection.path.rows[1]][connection.path.columns[1]];
		int count = 0;
		for(int n = 0; n < board.rows; n++) {
			if(true == isRowClear(startCol, endCol, n)) {
				// The column span runs from row n to one cell short of the tile. If n equals row1,
				// the span covers the tile itself and fails, so a tile's own row is never used as
				// the crossing row.
				if(true == isColumnClear(n, row1 > n ? row1-1 : row1 + 1, col1)) {
					if(true == isColumnClear(n, row2 > n ? row2-1 : row2 + 1, col2)) {
						// A later clear row replaces the stored one only when it lies closer to
						// the smaller of the two tile rows.
						if(count > 0) {
							int minRow1 = row1 - n < row2 - n ? row1 : row2;
							int minRow2 = row1 - connection.hit.rows[0] < row2 - connection.hit.rows[0] ? row1 : row2;
							if(endIndex(n, minRow1) - startIndex(n, minRow1) >= endIndex(connection.hit.rows[0], minRow2) - startIndex(connection.hit.rows[0], minRow2)) {
								continue;
							}
						}
						connection.hit.columns[0] = col1;
						connection.hit.rows[0] = n;
						if(row1 > n) {
							if(col1 == startCol) {
								connection.dirs[0] = 0;
							} else {
								connection.dirs[0] = 1;
							}
						} else {
							if(col1 == startCol) {
								connection.dirs[0] = 2;
							} else {
								connection.dirs[0] = 3;
							}
						}
						connection.hit.columns[1] = col2;
						connection.hit.rows[1] = n;
						if(row2 > n) {
							if(col2 == startCol) {
								connection.dirs[1] = 0;
							} else {
								connection.dirs[1] = 1;
							}
						} else {
							if(col2 == startCol) {
								connection.dirs[1] = 2;
							} else {
								connection.dirs[1] = 3;
							}
						}
						count++;
						// Scanning stops at the first clear row lying strictly between the two
						// tile rows.
						if((row1 > n || row2 > n) && (row1 < n || row2 < n)) {
							break;
						}
					}
				}
			}
		}
		if(count > 0) {
			return;
		}
		// Columns are tried only when no row route was found, so count is 0 here.
		for(int n = 0; n < board.columns; n++) {
			if(true == isColumnClear(startRow, endRow, n)) {
				if(true == isRowClear(n, col1 > n ? col1-1 : col1 + 1, row1)) {
					if(true == isRowClear(n, col2 > n ? col2-1 : col2 + 1, row2)) {
						if(count > 0) {
							int minCol1 = col1 - n < col2 - n ? col1 : col2;
							int minCol2 = col1 - connection.hit.columns[0] < col2 - connection.hit.columns[0] ? col1 : col2;
							if(endIndex(n, minCol1) - startIndex(n, minCol1) >= endIndex(connection.hit.columns[0], minCol2) - startIndex(connection.hit.columns[0], minCol2)) {
								continue;
							}
						}
						connection.hit.columns[0] = n;
						connection.hit.rows[0] = row1;
						if(col1 > n) {
							if(row1 == startRow) {
								connection.dirs[0] = 0;
							} else {
								connection.dirs[0] = 2;
							}
						} else {
							if(row1 == startRow) {
								connection.dirs[0] = 1;
							} else {
								connection.dirs[0] = 3;
							}
						}
						connection.hit.columns[1] = n;
						connection.hit.rows[1] = row2;
						if(col2 > n) {
							if(row2 == startRow) {
								connection.dirs[1] = 0;
							} else {
								connection.dirs[1] = 2;
							}
						} else {
							if(row2 == startRow) {
								connection.dirs[1] = 1;
							} else {
								connection.dirs[1] = 3;
							}
						}
						count++;
						if((col1 > n || col2 > n) && (col1 < n || col2 < n)) {
							break;
						}
					}
				}
			}
		}
		if(count > 0) {
			return;
		}
		// hit and dirs may still hold values from a rejected attempt; only state tells whether a
		// path exists.
		connection.state = 3;
	}

	/**
	 * Both ends are inclusive, and callers pass them in either order, for example (row1, row2+1)
	 * with row1 above row2.
	 */
	private boolean isRowClear(int startX, int endX, int row) {
		int startX2 = startIndex(startX, endX);
		int endX2 = endIndex(startX, endX);
		for(int n = startX2; n <= endX2; n++) {
			if(board.board[row][n] != 0) {
				return false;
			}
		}
		return true;
	}

	private boolean isColumnClear(int startY, int endY, int col) {
		int startY2 = startIndex(startY, endY);
		int endY2 = endIndex(startY, endY);
		for(int n = startY2; n <= endY2; n++) {
			if(board.board[n][col] != 0) {
				return false;
			}
		}
		return true;
	}

	private void setPendingEnd(boolean soundOn) {
		// Only the first call takes effect until isLocked is cleared, and its soundOn is kept.
		if(gameState2.isLocked) {
			return;
		}
		gameState2.isLocked = true;
		gameState2.isSoundOn = soundOn;
	}

	/**
	 * flag is ignored; only the sound level is checked.
	 */
	private void playSound(boolean flag, String name) {
		if(settings.soundLevel > 0) {
			forwardToNavigator(name, false);
		}
	}

	// The name-first form: true plays the tune on the music channel, as playSoundFromBuffer does.
	private void playSound(String name, boolean flag) {
		playSoundFromBuffer(flag, new StringBuffer(name));
	}

	private void playSoundFromBuffer(boolean flag, StringBuffer buffer) {
		String name = new String(buffer);
		// true plays on the music channel, false on the sound channel.
		if(flag) {
			if(settings.musicLevel > 0) {
				forwardToNavigator(name, true);
			}
		} else {
			if(settings.soundLevel > 0) {
				forwardToNavigator(name, false);
			}
		}
	}

	// Redistributes the remaining tiles in pairs; values of 50 and above mark special tiles.
	private void shuffleBoard() {
		short[] counts = new short[36];
		int resultRow;
		int resultCol;
		// With one pair left, any shuffle gives the old layout, so the same-layout check below
		// would recurse without end.
		if(board.offsetX == 2) {
			return;
		}

		// counts holds how many tiles of each type remain; types are 1-based and at most 36.
		for(int n = 0; n < board.startCol; n++) {
			counts[n] = board.tiles[n];
		}

		// -1 marks a free slot. Each pass fills slot n and one later free slot with the same type,
		// so tiles stay in pairs.
		byte[] resultTiles = new byte[board.offsetX];
		for(int n = 0; n < board.offsetX; n++) {
			resultTiles[n] = -1;
		}

		byte[] ids2 = new byte[board.remaining];
		int count = 0;
		for(resultRow = 0; resultRow < board.rows; resultRow++) {
			for(resultCol = 0; resultCol < board.columns; resultCol++) {
				if(board.board[resultRow][resultCol] >= 50) {
					ids2[count] = (byte)(board.board[resultRow][resultCol] % 50);
					count++;
				}
			}
		}

		for(int n = 0; n < board.offsetX; n++) {
			if(resultTiles[n] == -1) {
				short val;
				do {
					resultTiles[n] = (byte)randomRange(1, board.startCol + 1);
				} while(counts[resultTiles[n]-1] == 0);
				do {
					val = randomRange(n+1, board.offsetX);
				} while(resultTiles[val] != -1);
				resultTiles[val] = resultTiles[n];
				// Counts drop by two because both tiles of the pair were placed.
				counts[resultTiles[n]-1] -= 2;
				// A special marker of this type goes onto one of the two new tiles at random and
				// is used up.
				for(int m = 0; m < board.remaining; m++) {
					if(ids2[m] != -1 && resultTiles[n] == ids2[m]) {
						if(randomRange(0, 100) < 50) {
							resultTiles[n] += 50;
						} else {
							resultTiles[val] += 50;
						}
						ids2[m] = -1;
						break;
					}
				}
			}
		}

		// Leftover markers go to the first unmarked tile of their type. Already marked tiles hold
		// type plus 50 and do not compare equal.
		for(int n = 0; n < board.remaining; n++) {
			if(ids2[n] != -1) {
				for(int m = 0; m < board.offsetX; m++) {
					if(resultTiles[m] == ids2[n]) {
						ids2[n] = -1;
						resultTiles[m] += 50;
						break;
					}
				}
			}
		}

		// Tiles are compared by type in row-major order over non-empty cells, the same order used
		// for writing back.
		boolean sameTiles = true;
		int tileIndex = 0;
		for(resultRow = 0; resultRow < board.rows; resultRow++) {
			for(resultCol = 0; resultCol < board.columns; resultCol++) {
				if(board.board[resultRow][resultCol] != 0) {
					if(board.board[resultRow][resultCol] % 50 != resultTiles[tileIndex] % 50) {
						sameTiles = false;
						break;
					}
					tileIndex++;
				}
			}
			if(sameTiles == false) {
				break;
			}
		}

		// An identical layout is shuffled again.
		if(sameTiles == true) {
			shuffleBoard();
			return;
		}

		tileIndex = 0;
		// Only non-empty cells are rewritten, so empty cells and the tile count are unchanged.
		for(resultRow = 0; resultRow < board.rows; resultRow++) {
			for(resultCol = 0; resultCol < board.columns; resultCol++) {
				if(board.board[resultRow][resultCol] != 0) {
					board.board[resultRow][resultCol] = resultTiles[tileIndex];
					tileIndex++;
				}
			}
		}

		// This rescans for pairs; in subType 3, finding none shuffles again.
		findMatches();
	}

	private void setPanelVisible(boolean visible) {
		if(visible) {
			setTimer(activePanel);
		} else {
			activePanel.finished = false;
		}
	}
	
}
