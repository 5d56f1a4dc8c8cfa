import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

	public final class GameLogic extends LayerManager {
	private static byte[] CMB_BUFF={
		0, 5, 10, 15, 20, 25
	};
	/**
	 * Indexed by a bonus level minus 1. Each row is {every Nth combo, gain}: level 1 gives 1 every
	 * 10th combo, and level 9 gives 2 every 3rd.
	 */
	private static byte[][] ICON_REWARD={
		{ 10, 1 },  { 9, 1 },   { 8, 1 },
		{ 7, 1 },   { 6, 1 },   { 5, 1 },
		{ 4, 1 },   { 3, 1 },   { 3, 2 }
	};
	private static byte[] SLOT_ORDER={
		2, 5, 4, 3
	};
	private static int[][] BG_COLOR={
		{ 183, 235, 231 },  { 255, 219, 150 },
		{ 203, 206, 255 },  { 218, 235, 183 },
		{ 183, 235, 255 }
	};
	private static int[][] MENU_TEXT_COLOR={
		{ 11, 117, 198 },   { 255, 148, 0 },
		{ 198, 11, 67 }
	};
	private static int[] COMBO_SAVE={
		100,  200,  300,  400,  500,  600,  700,  800,  900,  1000,
		1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800
	};
	private static int[] COMBO_MISS={
		50,   100,  150,  200,  250,  300,  350,  400,  450,  500,
		550,  600,  650,  700,  750,  800,  850,  900
	};
	private static int[] BUFF_TIME={
		30,   50,  300,    600,    1200,  2400,  4800,
		9600, 500, 1000,  2000,  4000,  8000,  16000
	};
	private static int[] DURATION_TABLE;
	private static int[] COUNT_TABLE;
	private static int[] SCORE_TABLE;
	private static int[] SOUND_TABLE;
	private static int[] SPEED_TABLE;
	private static FrameSet[] tileFrames;
	private static FrameSet[] cursorFrames;
	private static FrameSet[] lineFrames;
	private static FrameSet[] coinFrames;
	private static FrameSet[] comboFrames;
	private static FrameSet[] digitFrames;
	private static FrameSet[] iconFrames;
	private static FrameSet[] menuFrames;
	private static FrameSet[] buttonFrames;
	private static FrameSet[] titleFrames;
	private static FrameSet[] dialogFrames;
	private static FrameSet[] bonusFrames;
	private static FrameSet[] effectFrames;
	private static FrameSet[] backgroundFrames;
	private static Cell[] cells;
	private boolean isDialogOpen;
	private boolean isLoaded;
	private Image tileSet;
	private Image digitSet;
	private Image errorImage;
	private Graphics graphics;
	private int selectIndex;
	private int pressCode;
	private int dialogId;
	private long moveInterval;
	private long lastMoveTime;
	private Timer gameTimer;
	private ScoreBoard score;
	private GameSettings settings;
	private Animator bossActor;
	private Animator cursorAnimator;
	private Animator cancelScreen;
	private Animator matchAnimation;
	private Animator comboScreen;
	private ArchiveRecord save;
	private GameState4 game;
	private StateHolder state;
	private Match currentMatch;
	private GameState2 gameState=null;
	private String[] awardMessages={
		texts[65], texts[66], texts[67], texts[68]
	};
	// draws the straight segments and corner pieces of the path joining the two matched tiles
	private void drawMove(Match c) {
		// Cell screen position is x=game.height-17*(selectedCol-1-col) and y=startRow+22*row. The
		// last column sits at game.height, and columns to its left are 17 pixels apart. Frame 0 is
		// a vertical segment, frame 1 horizontal, and 2+style a corner.
		int i,count;
		switch(c.kind) {
			case 0:
				if(c.ends.cols[0]==c.ends.cols[1]) {
					// The ends must be ordered, or count is 0 or less and nothing is drawn. Only
					// cells strictly between the ends get segments: rows 2 and 5 draw rows 3 and
					// 4.
					count=c.ends.rows[1]-c.ends.rows[0];
					for(i=0; i<count-1; i++)
						drawSprite(game.height-17*(game.selectedCol
							-1-c.ends.cols[0]), game.startRow+22*(c.ends.rows[0]
							+1+i), 0, 6, 24, game.lightImage);
				} else {
					count=c.ends.cols[1]-c.ends.cols[0];
					for(i=0; i<count-1; i++)
						drawSprite(game.height-17*(game.selectedCol
							-1-(c.ends.cols[0]+1+i)), game.startRow+22*c.ends.rows[0],
							1, 6, 24, game.lightImage);
				}
				break;
			case 1: {
					int a,b,end;
					// With one corner, the end sharing the corner's column gives the vertical leg
					// and the end sharing its row gives the horizontal leg.
					end=c.inner.cols[0]==c.ends.cols[0] ? c.ends.rows[0] : c.ends.rows[1];
					a=minOf(end, c.inner.rows[0]);
					b=maxOf(end, c.inner.rows[0]);
					count=b-a;
					for(i=0; i<count-1; i++)
						drawSprite(game.height-17*(game.selectedCol
							-1-c.inner.cols[0]), game.startRow+22*(a+1+i),
							0, 6, 24, game.lightImage);
					end=c.inner.rows[0]==c.ends.rows[0] ? c.ends.cols[0] : c.ends.cols[1];
					a=minOf(end, c.inner.cols[0]);
					b=maxOf(end, c.inner.cols[0]);
					count=b-a;
					for(i=0; i<count-1; i++)
						drawSprite(game.height-17*(game.selectedCol
							-1-(a+1+i)), game.startRow+22*c.inner.rows[0],
							1, 6, 24, game.lightImage);
					drawSprite(game.height-17*(game.selectedCol
						-1-c.inner.cols[0]), game.startRow+22*c.inner.rows[0],
						2+c.styles[0], 6, 24, game.lightImage);
					break;
				}
			case 2:
				// With two corners in one column, a vertical leg joins them and each corner has a
				// horizontal leg to its end. Otherwise the roles of rows and columns swap.
				if(c.inner.cols[0]==c.inner.cols[1]) {
					int a,b,end;
					a=minOf(c.inner.rows[0], c.inner.rows[1]);
					b=maxOf(c.inner.rows[0], c.inner.rows[1]);
					count=b-a;
					for(i=0; i<count-1; i++)
						drawSprite(game.height-17*(game.selectedCol
							-1-c.inner.cols[0]), game.startRow+22*(a+1+i),
							0, 6, 24, game.lightImage);
					end=c.inner.rows[0]==c.ends.rows[0] ? c.ends.cols[0] : c.ends.cols[1];
					a=minOf(end, c.inner.cols[0]);
					b=maxOf(end, c.inner.cols[0]);
					count=b-a;
					for(i=0; i<count-1; i++)
						drawSprite(game.height-17*(game.selectedCol
							-1-(a+1+i)), game.startRow+22*c.inner.rows[0],
							1, 6, 24, game.lightImage);
					end=c.inner.rows[1]==c.ends.rows[0] ? c.ends.cols[0] : c.ends.cols[1];
					a=minOf(end, c.inner.cols[1]);
					b=maxOf(end, c.inner.cols[1]);
					count=b-a;
					for(i=0; i<count-1; i++)
						drawSprite(game.height-17*(game.selectedCol
							-1-(a+1+i)), game.startRow+22*c.inner.rows[1],
							1, 6, 24, game.lightImage);
				} else {
					int a,b,end;
					a=minOf(c.inner.cols[0], c.inner.cols[1]);
					b=maxOf(c.inner.cols[0], c.inner.cols[1]);
					count=b-a;
					for(i=0; i<count-1; i++)
						drawSprite(game.height-17*(game.selectedCol
							-1-(a+1+i)), game.startRow+22*c.inner.rows[0],
							1, 6, 24, game.lightImage);
					end=c.inner.cols[0]==c.ends.cols[0] ? c.ends.rows[0] : c.ends.rows[1];
					a=minOf(end, c.inner.rows[0]);
					b=maxOf(end, c.inner.rows[0]);
					count=b-a;
					for(i=0; i<count-1; i++)
						drawSprite(game.height-17*(game.selectedCol
							-1-c.inner.cols[0]), game.startRow+22*(a+1+i),
							0, 6, 24, game.lightImage);
					end=c.inner.cols[1]==c.ends.cols[0] ? c.ends.rows[0] : c.ends.rows[1];
					a=minOf(end, c.inner.rows[1]);
					b=maxOf(end, c.inner.rows[1]);
					count=b-a;
					for(i=0; i<count-1; i++)
						drawSprite(game.height-17*(game.selectedCol
							-1-c.inner.cols[1]), game.startRow+22*(a+1+i),
							0, 6, 24, game.lightImage);
				}
				drawSprite(game.height-17*(game.selectedCol
					-1-c.inner.cols[0]), game.startRow+22*c.inner.rows[0],
					2+c.styles[0], 6, 24, game.lightImage);
				drawSprite(game.height-17*(game.selectedCol
					-1-c.inner.cols[1]), game.startRow+22*c.inner.rows[1],
					2+c.styles[1], 6, 24, game.lightImage);
				break;
			default:
				break;
		}
	}
	private void drawMoveHint(Match c, int effectType) {
		// Marks both ends of the match, 8 pixels left of the cell origin.
		drawSprite(game.height-17*(game.selectedCol
			-1-c.ends.cols[0])-8, game.startRow+22*c.ends.rows[0],
			effectType, 3, 3, game.frameImage);
		drawSprite(game.height-17*(game.selectedCol
			-1-c.ends.cols[1])-8, game.startRow+22*c.ends.rows[1],
			effectType, 3, 3, game.frameImage);
	}
	private void scheduleTask(TimerTask task, int delay) {
		gameTimer.schedule(task, delay);
	}
	final void showPauseMenu() {
		gameState.kind=3;
		gameState.stateId=0;
		gameState.textIndex=0;
		// Sets maxBonus to 4 when save.hasInfini is 1, otherwise 5.
		gameState.maxBonus=
			(byte)(save.hasInfini==1 ? 4 : 5);
		gameState.confirmBg=loadImage("IMG_PAUSE_BG");
		gameState.confirmAnim=loadImage("IMG_PAUSE_MENU");
		startAnimation(cancelScreen);
		// If score.count is above 0, opening the pause menu also calls onBack.
		if(score.count>0)
			onBack();
	}
	private void updateButtonLabel() {
		// Only lengthCodes 0, 3, 4 and 6 show a label and set dialogId 0-3. Any other code hides
		// the label and leaves dialogId as it was.
		if(save.lengthCode==0) {
			gameState.lastDot=true;
			gameState.labelWidth=drawLabel(170,210,
				awardMessages[0],
				gameState.canvasGraphics);
			dialogId=0;
		} else if(save.lengthCode==3) {
			gameState.lastDot=true;
			gameState.labelWidth=drawLabel(170,210,
				awardMessages[1],
				gameState.canvasGraphics);
			dialogId=1;
		} else if(save.lengthCode==4) {
			gameState.lastDot=true;
			gameState.labelWidth=drawLabel(170,210,
				awardMessages[2],
				gameState.canvasGraphics);
			dialogId=2;
		} else if(save.lengthCode==6) {
			gameState.lastDot=true;
			gameState.labelWidth=drawLabel(170,210,
				awardMessages[3],
				gameState.canvasGraphics);
			dialogId=3;
		} else {
			gameState.lastDot=false;
		}
		setPanelMode((byte)1);
		gameState.stage=0;
	}
	private void clearPendingFlags() {
		if(gameState.drawPaused) {
			gameState.charImages[0]=null;
			gameState.charImages[1]=null;
		}
		// Clearing hasAnim also resets save.hasInfini to 0.
		if(gameState.hasAnim) {
			gameState.hasAnim=false;
			save.hasInfini=0;
		}
	}
	private void playCursorSound() {
		StringBuffer buffer=new StringBuffer();
		formatKey(buffer, "SND_CURSOR%d", settings.cursorSoundIndex);
		playSoundKey(false, buffer);
	}
	private void handleTapAt(boolean flash, int col, int row, int midCol, int midRow) {
		tryConnect(col, row, midCol, midRow);
		// Kind 3 means no path was found, so the tap only moves the cursor to that cell.
		if(currentMatch.kind!=3) {
			gameState.offsetX=game.height-17*(game.selectedCol
				-1-midRow)-8;
			gameState.offsetY=game.startRow+22*midCol+11;
			// The match is copied out of currentMatch before it is applied. The normal path uses
			// game.save and starts the match animation; the flash path uses state.stats.
			if(!flash) {
				startAnimation(matchAnimation);
				game.save.copyFrom(currentMatch);
				applyMatch(flash, game.save);
			} else {
				state.stats.copyFrom(currentMatch);
				applyMatch(flash, state.stats);
			}
		} else {
			game.dirty=true;
			game.targetX=midCol;
			game.targetY=midRow;
			if(game.board[game.targetX][game.targetY]>=50)
				playSound(false, "SND_COIN");
			else
				playCursorSound();
		}
	}
	// moves the cursor one step, wrapping around at the board edges
	private void moveCursor(int dir) {
		// Cases 0-3 move one axis and wrap from one end to the other.
		switch(dir) {
			case 0:
				game.tileCount=game.tileCount==0
					? game.remaining-1 : game.tileCount-1;
				break;
			case 1:
				game.tileCount=game.tileCount==game.remaining-1
					? 0 : game.tileCount+1;
				break;
			case 2:
				game.minX=game.minX==0
					? game.selectedCol-1 : game.minX-1;
				break;
			case 3:
				game.minX=game.minX==game.selectedCol-1
					? 0 : game.minX+1;
				break;
			// Diagonal moves step both axes. At an edge they jump to the far end of the same
			// diagonal, using the largest step that keeps tileCount in 0..remaining-1 and minX in
			// 0..selectedCol-1. With remaining 8, selectedCol 10 and (0,3), m=min(7,6)=6 gives
			// (6,9).
			case 4: {
					int m;
					if(game.tileCount==0||game.minX==0) {
						m=minOf(game.remaining-1-game.tileCount,
							game.selectedCol-1-game.minX);
						game.tileCount+=m;
						game.minX+=m;
					} else {
						game.tileCount--;
						game.minX--;
					}
					break;
				}
			case 5: {
					int m;
					if(game.tileCount==0||game.minX==game.selectedCol-1) {
						m=minOf(game.remaining-1-game.tileCount,
							game.minX);
						game.tileCount+=m;
						game.minX-=m;
					} else {
						game.tileCount--;
						game.minX++;
					}
					break;
				}
			case 6: {
					int m;
					if(game.tileCount==game.remaining-1||game.minX==0) {
						m=minOf(game.tileCount,
							game.selectedCol-1-game.minX);
						game.tileCount-=m;
						game.minX+=m;
					} else {
						game.tileCount++;
						game.minX--;
					}
					break;
				}
			case 7: {
					int m;
					if(game.tileCount==game.remaining-1||game.minX==game.selectedCol-1) {
						m=minOf(game.tileCount, game.minX);
						game.tileCount-=m;
						game.minX-=m;
					} else {
						game.tileCount++;
						game.minX++;
					}
					break;
				}
			default:
				break;
		}
	}
	private boolean canRepeat(int keyCode) {
		long currentTime;
		// Only key code 0 repeats, and only while pressCode is 4. It fires at most once per
		// moveInterval ms, and lastMoveTime moves only when it fires.
		if(pressCode==4&&keyCode==0) {
			currentTime=System.currentTimeMillis();
			if((currentTime-lastMoveTime)>=moveInterval) {
				lastMoveTime=currentTime;
				return true;
			}
		}
		return false;
	}
	private void applyMatch(boolean flash, Match c) {
		// In subType 1, a tile whose value%50 is above 29 advances direction. The seventh one ends
		// the round.
		if(save.subType==1
				&&game.board[c.ends.rows[0]][c.ends.cols[0]]
				%50>29) {
			game.direction++;
			if(game.direction==7)
				setPendingEnd(true);
			startAnimation(comboScreen);
		}
		// Values of 50 or more mark coin tiles. Two coins fill both offset slots (direction 2).
		// One coin fills slot 0 with whichever end holds it (direction 1).
		if(game.board[c.ends.rows[0]][c.ends.cols[0]]>=50
				||game.board[c.ends.rows[1]][c.ends.cols[1]]>=50) {
			if(game.board[c.ends.rows[0]][c.ends.cols[0]]>=50
					&&game.board[c.ends.rows[1]][c.ends.cols[1]]>=50) {
				game.coinsLeft-=2;
				gameState.maxCombo+=2;
				gameState.direction=2;
				gameState.xOffsets[0]=game.height-17*(game.selectedCol
					-1-c.ends.cols[0])-8;
				gameState.yOffsets[0]=game.startRow+22*c.ends.rows[0]+11;
				gameState.xOffsets[1]=game.height-17*(game.selectedCol
					-1-c.ends.cols[1])-8;
				gameState.yOffsets[1]=game.startRow+22*c.ends.rows[1]+11;
			} else {
				game.coinsLeft--;
				gameState.maxCombo++;
				gameState.direction=1;
				if(game.board[c.ends.rows[0]][c.ends.cols[0]]>=50) {
					gameState.xOffsets[0]=game.height-17*(game.selectedCol
						-1-c.ends.cols[0])-8;
					gameState.yOffsets[0]=game.startRow+22*c.ends.rows[0]+11;
				} else {
					gameState.xOffsets[0]=game.height-17*(game.selectedCol
						-1-c.ends.cols[1])-8;
					gameState.yOffsets[0]=game.startRow+22*c.ends.rows[1]+11;
				}
			}
			// The flash path only pauses state and skips the coin handling, score and animations
			// below.
			if(!flash)
				onCoinCollected(true);
			else
				state.paused=true;
		}
		if(!flash) {
			// The first match of a chain scores 100 and only starts the chain. Later matches score
			// 300 and raise timeLeft, the combo count that bestScore and the reward checks use.
			if(!gameState.lastAuto) {
				gameState.lastAuto=true;
				gameState.targetX=400;
				addScore(100);
				gameState.lastTick=System.currentTimeMillis();
				gameState.endTime=gameState.lastTick;
				forwardToNavigator("SND_STAMP", false);
			} else {
				gameState.targetX=400;
				gameState.timeLeft++;
				if(gameState.timeLeft>gameState.bestScore)
					gameState.bestScore=gameState.timeLeft;
				if(save.subType!=3) {
					if(settings.bonusLevels[3]>0
							&&gameState.timeLeft % ICON_REWARD[settings.bonusLevels[3]-1][0]==0) {
						// The gain is capped so bonusUsed never passes bonusLimit. With limit 20,
						// used 19 and gain 2, only 1 is granted and used becomes 20.
						if((settings.bonusUsed+ICON_REWARD[settings.bonusLevels[3]-1][1])>settings.bonusLimit) {
							gameState.bonusGain=settings.bonusLimit-settings.bonusUsed;
							settings.bonusUsed=settings.bonusLimit;
						} else {
							gameState.bonusGain=ICON_REWARD[settings.bonusLevels[3]-1][1];
							settings.bonusUsed+=ICON_REWARD[settings.bonusLevels[3]-1][1];
						}
						gameState.iconSprite=1;
					}
					if(settings.bonusLevels[4]>0
							&&gameState.timeLeft % ICON_REWARD[settings.bonusLevels[4]-1][0]==0) {
						if((settings.extraUsed+ICON_REWARD[settings.bonusLevels[4]-1][1])>settings.extraLimit) {
							gameState.extraGain=settings.extraLimit-settings.extraUsed;
							settings.extraUsed=settings.extraLimit;
						} else {
							gameState.extraGain=ICON_REWARD[settings.bonusLevels[4]-1][1];
							settings.extraUsed+=ICON_REWARD[settings.bonusLevels[4]-1][1];
						}
						gameState.blinkPhase=1;
					}
				}
				addScore(300);
				gameState.lastTick=System.currentTimeMillis();
				gameState.endTime=gameState.lastTick;
				if(save.subType==2
						&&!cursorAnimator.finished) {
					// Takes 100 off gridWidth and floors it at 0.
					gameState.gridWidth=gameState.gridWidth-100<0 ? 0 : gameState.gridWidth-100;
					gameState.frameTime=gameState.lastTick;
				}
				switch(gameState.timeLeft) {
					case 5:
						break;
					case 10:
						break;
					case 15:
						break;
					case 20:
						break;
					default:
						if(gameState.timeLeft>=25)
							switch(gameState.timeLeft % 5) {
								case 0:
									break;
								default:
									break;
							}
						break;
				}
				playSound(false, "SND_COMBO0");
			}
			startAnimation(bossActor);
		}
		// The tile type is read from the board before both ends are zeroed below; value%50 minus 1
		// indexes tiles, and each match removes two tiles of that type.
		game.tiles[game.board[c.ends.rows[0]][c.ends.cols[0]]
			%50-1]-=2;
		game.board[c.ends.rows[0]][c.ends.cols[0]]=0;
		game.board[c.ends.rows[1]][c.ends.cols[1]]=0;
		// offsetX counts the tiles left on the board. When it reaches 0 the round ends with
		// resultCode 0; otherwise findMatches runs on the reduced board.
		game.offsetX-=2;
		if(game.offsetX==0) {
			gameState.resultCode=0;
			setPendingEnd(true);
		} else {
			findMatches();
		}
	}
}
