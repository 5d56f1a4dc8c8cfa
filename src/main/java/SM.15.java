import javax.microedition.lcdui.Graphics;

public class SM {

	/**
	 * Integer division, so the scale factors are whole multiples. For example, 480 / 240 gives 2,
	 * and any game size smaller than the screen size gives 0.
	 */
	static final int SCALE_X = GAME_WIDTH / Splash240.screenW;
	static final int SCALE_Y = GAME_HEIGHT / Splash240.screenH;
	static final int POPUP_TEXT_LINE_H = (18 * SCALE_Y);
	static final int BLOCK_CENTER_Y = 173 * SCALE_Y;
	static final byte[] RELAY_BONUS = { 2, 5, 4, 3 };
	static final CLIP[] MG_CLIP_RESULT_CHATBOX = new CLIP[] {
			new CLIP(0, 0, 100, 55),
			new CLIP(100, 6, 12, 6),
			new CLIP(100, 0, 12, 6) };
	static final short POPUP_SMALL_WIDTH = (short) (180 * SCALE_X);
	static final short POPUP_SMALL_HEIGHT = (short) (90 * SCALE_Y);
	static final short POPUP_NORMAL_WIDTH = (short) (180 * SCALE_X);
	static final short POPUP_NORMAL_HEIGHT = (short) (120 * SCALE_Y);
	static final short POPUP_BIG_WIDTH = (short) (190 * SCALE_X);
	static final short POPUP_BIG_HEIGHT = (short) (240 * SCALE_Y);
	public SiChuanCanvas parent;
	public Graphics m_fbDraw;
	public int g_nGameWidth;
	public int g_nGameHeight;
	public int MsgIndex;
	public GAME_DATA g_nGameData;
	public ANI_FRAME anifSurvival;
	public ANI_FRAME anifPause;
	public GAME_GLOBAL g_nGameGlobal;
	public GAME g_pGame = null;
	public int curPOPUP_CenterY = GAME_HEIGHT / 2;
	public final String[] strPause = { g_str[8], g_str[9], g_str[10], g_str[11] };
	public final String[] strResult = { g_str[12], g_str[13], g_str[14], g_str[15], g_str[16], g_str[17], g_str[18],
			g_str[19], g_str[20], g_str[21], g_str[22], g_str[23], g_str[24], g_str[25], g_str[26], g_str[27],
			g_str[28] };
	public final String[] strResultRelay = { g_str[29], g_str[30], g_str[31], g_str[32], g_str[33], g_str[34],
			g_str[35], g_str[36] };
	public final String[] strResultEventMsg = { g_str[65], g_str[66], g_str[67], g_str[68] };
	int time;
	int time1;
	String[] src = new String[] { "继续游戏", "游戏说明", "主菜单" };

	void ControlTime() {
		g_pGame.nTime = MC_knlCurrentTime();
		// Each timer moves at most one step per call: the reference is reset to the current time
		// rather than advanced by 1000, so a 3-second stall still counts as a single tick. The
		// test is strictly greater than 1000.
		if ((g_pGame.nTime - g_pGame.nSetClearTime) > 1000L) {
			g_pGame.nSetClearTime = g_pGame.nTime;
			g_pGame.nClearTime++;
		}
		if ((g_pGame.nTime - g_pGame.nSetPlayTime) > 1000L) {
			g_pGame.nSetPlayTime = g_pGame.nTime;
			AddPlayTime(-g_pGame.nPlayTimeSpeed);
			// The end test is equality with 0, not a check for 0 or below.
			if (g_pGame.nPlayTime == 0) {
				SetGameEnd(false);
			}
		}
		if ((g_pGame.bIsCombo)
				&& ((g_pGame.nTime - g_pGame.nSetComboTime) > 1000L)) {
			g_pGame.nSetComboTime = g_pGame.nTime;
			g_pGame.nComboTime -= g_pGame.nComboTimeSpeed;
			// Expiry clamps to 0 and clears the combo count, so the next combo starts fresh.
			if (g_pGame.nComboTime <= 0) {
				g_pGame.nComboTime = 0;
				g_pGame.bIsCombo = false;
				g_pGame.nComboCnt = 0;
				GameSound(false, "SND_COMBO_GAUGE");
			}
		}

		if (g_nGameGlobal.nMode == 2) {
			if (GetIsAni(anifSurvival)) {
				ControlAnyFrame(anifSurvival, 100);
				// Frame 6 triggers only once because the animation is switched off right after.
				// The gauge timer is reset before the block row is added so the next fill starts
				// from this moment.
				if (anifSurvival.nAnyFrm == 6) {
					GameSound(false, "SND_SURVIVAL_GAUGE");
					SetIsAni(anifSurvival, false);
					g_pGame.nSurvivalTime = 0;
					g_pGame.nSetSurvivalTime = g_pGame.nTime;
					if (!Survival_AddBlock()) {
						SetGameEnd(false);
					} else {
						Count_DeleteBlock();
					}
				}
			} else if ((g_pGame.nTime - g_pGame.nSetSurvivalTime) > 1000L) {
				g_pGame.nSetSurvivalTime = g_pGame.nTime;
				g_pGame.nSurvivalTime += g_pGame.nSurvivalTimeSpeed;
				// The gauge is capped at 1000, and reaching the cap starts the animation that adds
				// a block row.
				if (g_pGame.nSurvivalTime >= 1000) {
					g_pGame.nSurvivalTime = 1000;
					InitAniFrame(anifSurvival);
				}
			}
		}
	}

	void DrawPause() {
		time = 0;
		time1 = 0;
		int startX, startY;

		DrawUI();
		myDrawImage(0, 0, (Graphics.TOP | Graphics.LEFT), g_pGame.imgBg);
		myDrawImage(g_nGameWidth / 2, BLOCK_CENTER_Y,
				(Graphics.VCENTER | Graphics.HCENTER), g_pGame.imgPauseBg);

		startX = (g_nGameWidth / 2) - 39;
		// Centers nPauseMax rows of 18 minus the trailing 2. For example, 3 rows give (54 - 2) / 2
		// = 26 above BLOCK_CENTER_Y.
		startY = BLOCK_CENTER_Y
				- (g_pGame.nPauseMax * 18 - 2) / 2;

		// src has only 3 entries, so nPauseMax above 3 throws ArrayIndexOutOfBoundsException.
		for (int num = 0; num < g_pGame.nPauseMax; num++) {
			int spaceY = startY + 22 * num + 10;
			// Alternates between 3 and 5 with frame parity so the selection arrows bob.
			int arrowWidth = 3 + (anifPause.nAnyFrm % 2) * 2;

			m_fbDraw.setColor(0x000000);
			m_fbDraw.drawString(src[num], (g_nGameWidth / 2) - 39, (startY + 22 * num),
					(Graphics.TOP | Graphics.LEFT));

			// Arrows are shown only in state 0, where the menu is navigable.
			if (g_pGame.nPauseState == 0 && num == g_pGame.nPauseSelect) {
				DrawArrow(((g_nGameWidth / 2) - 39 - arrowWidth), spaceY,
						(Graphics.VCENTER | Graphics.RIGHT), 0);
				DrawArrow(((g_nGameWidth / 2) + 39 + arrowWidth), spaceY,
						(Graphics.VCENTER | Graphics.LEFT), 1);
			}
		}
		parent.boomenu = false;
		switch (g_pGame.nPauseState) {
		case 2:
			DrawInfo(g_nGameHeight / 2);
			break;

		case 3:
		case 4:
			DrawPopup(g_nGameWidth / 2, (BLOCK_CENTER_Y - 50),
					(byte) 0);
			// Text appears only after the popup's opening animation has finished.
			if (GetPopupAniEnd()) {
				if (g_pGame.nPauseState == 4)
					myDrawText((g_nGameWidth / 2) - (POPUP_SMALL_WIDTH / 2) + (10),
							(BLOCK_CENTER_Y - (POPUP_SMALL_HEIGHT / 2) + 10),
							(POPUP_SMALL_WIDTH - 20), strPause[0]);
				else
					myDrawText((g_nGameWidth / 2) - (POPUP_SMALL_WIDTH / 2) + (10),
							(BLOCK_CENTER_Y - (POPUP_SMALL_HEIGHT / 2) + 10),
							(POPUP_SMALL_WIDTH - 20), strPause[1]);
			}
			break;

		case 5:
			DrawPopup(g_nGameWidth / 2, BLOCK_CENTER_Y,
					(byte) 0);
			if (GetPopupAniEnd()) {
				switch (MsgIndex) {
				case 0:
					myDrawText((g_nGameWidth / 2) - (POPUP_SMALL_WIDTH / 2) + (10),
							(BLOCK_CENTER_Y - (POPUP_SMALL_HEIGHT / 2) + 10),
							(POPUP_SMALL_WIDTH - 20), strPause[2]);
					break;
				case 1:
					myDrawString(g_nGameWidth / 2, BLOCK_CENTER_Y,
							(Graphics.VCENTER | Graphics.HCENTER), strPause[3]);
					// Release happens before exit. Exit waits until the pause animation counter
					// reaches 20 while the message is shown.
					if (anifPause.nAnyFrm == 20) {
						ReleasePause();
						ReleaseMainGame();
						MC_knlExit(MC_knlGetCurProgramID());
					}
					break;
				}
			}
			break;
		}
		// The frame advances after drawing, so this draw used the previous frame value.
		ControlAnyFrame(anifPause, 100);
	}

	void DrawResult() {
		StringBuffer strTemp = new StringBuffer();
		int nIndex = 0;
		int[] nScoreTemp = new int[3];
		int startX, startY;
		myDrawImage(0, 0, Graphics.TOP | Graphics.LEFT, g_pGame.imgBg);
		DrawUI();
		// The event screen takes precedence over every other result view and skips the frame
		// advance at the end.
		if (g_pGame.bIsResultEvent) {
			if (g_pGame.bIsResultEventMsg) {
				DrawPopup(g_nGameWidth / 2, BLOCK_CENTER_Y, (byte) 2);
				if (GetPopupAniEnd()) {
					// Shows the current page as the range nStringSize[page] to nStringSize[page +
					// 1], so the array needs one entry beyond the last page.
					myDrawTextCut(g_nGameWidth / 2 - POPUP_BIG_WIDTH / 2 + 10,
							BLOCK_CENTER_Y - POPUP_BIG_HEIGHT / 2 + 10,
							POPUP_BIG_WIDTH - 20, strResultEventMsg[MsgIndex],
							g_pGame.nStringSize[g_pGame.nStringPage],
							g_pGame.nStringSize[g_pGame.nStringPage + 1]);
				}
			} else
				DrawResultEvent(g_nGameGlobal.nEventIndex);
			return;
		}
		if (g_pGame.bIsSuccess && g_nGameGlobal.nGameType == 2
				&& GetIsMsg()) {
			if (MsgIndex == 0) {
				DrawPopup(g_nGameWidth / 2, BLOCK_CENTER_Y,
						(byte) 1);
				if (GetPopupAniEnd()) {
					// Entries 0 to 3 of strResultRelay are per-mode titles and later entries are
					// shared text, so nMode must stay within 0 to 3.
					myDrawString(g_nGameWidth / 2, BLOCK_CENTER_Y
							- POPUP_NORMAL_HEIGHT / 2 + 10,
							Graphics.TOP | Graphics.HCENTER,
							strResultRelay[g_nGameGlobal.nMode]);
					myDrawText(g_nGameWidth / 2 - POPUP_NORMAL_WIDTH
							/ 2 + 10, BLOCK_CENTER_Y
							- POPUP_NORMAL_HEIGHT / 2
							+ 10
							+ POPUP_TEXT_LINE_H + 5,
							POPUP_NORMAL_WIDTH - 20, strResultRelay[4]);
				}
			} else {
				DrawPopup(g_nGameWidth / 2, BLOCK_CENTER_Y,
						(byte) 2);
				if (GetPopupAniEnd()) {
					myDrawString(g_nGameWidth / 2, BLOCK_CENTER_Y
							- POPUP_BIG_HEIGHT / 2 + 10,
							Graphics.TOP | Graphics.HCENTER,
							strResultRelay[g_nGameGlobal.nMode]);

					MC_knlSprintk(strTemp, "%s %s", new Object[] { strResultRelay[4],
							strResultRelay[5] });
					myDrawText(g_nGameWidth / 2 - POPUP_BIG_WIDTH / 2
							+ 10, BLOCK_CENTER_Y - POPUP_BIG_HEIGHT
							/ 2 + 10 + POPUP_TEXT_LINE_H + 5,
							POPUP_BIG_WIDTH - 20, new String(strTemp));
				}
			}
			return;
		}
		myDrawImage(g_nGameWidth / 2, g_nGameHeight / 2,
				Graphics.VCENTER | Graphics.HCENTER,
				g_pGame.imgResultBg);
		// Marks that no popup is active on the result board.
		curPOPUP_CenterY = -1;
		startX = g_nGameWidth / 2 - myGetImageWidth(g_pGame.imgResultBg)
				/ 2;
		startY = g_nGameHeight / 2
				- myGetImageHeight(g_pGame.imgResultBg) / 2;
		if (g_pGame.bIsSuccess) {
			if (g_nGameGlobal.nGameType == 1) {
				myDrawImageClipEx(g_nGameWidth / 2, startY + 40
						* SCALE_Y, MG_CLIP_RESULT_CLEAR[8],
						Graphics.TOP | Graphics.HCENTER,
						g_pGame.imgResult);
			} else {
				myDrawImageClipEx(g_nGameWidth / 2, startY + 40
						* SCALE_Y, MG_CLIP_RESULT_CLEAR[0],
						Graphics.TOP | Graphics.HCENTER,
						g_pGame.imgResult);
			}

			// clear time as mm:ss
			if (anifPause.nAnyFrm > 0) {
				myDrawImageClipEx(startX + 60 * SCALE_X, startY + 73
						* SCALE_Y, MG_CLIP_RESULT_CLEAR[1],
						Graphics.TOP | Graphics.LEFT,
						g_pGame.imgResult);
				// Clear time as two minute digits and two second digits. For example, 754 s gives
				// 12 min 34 s, drawn as 1, 2, 3, 4. Minutes of 100 or more lose their hundreds
				// digit.
				myDrawNumber(startX + 116 * SCALE_X,
						startY + 75 * SCALE_Y, Graphics.TOP
								| Graphics.LEFT,
						g_pGame.imgResultNum[0], (g_pGame.nClearTime / 60) / 10);
				myDrawNumber(startX + 128 * SCALE_X,
						startY + 75 * SCALE_Y, Graphics.TOP
								| Graphics.LEFT,
						g_pGame.imgResultNum[0], (g_pGame.nClearTime / 60) % 10);
				myDrawNumber(startX + 143 * SCALE_X,
						startY + 75 * SCALE_Y, Graphics.TOP
								| Graphics.LEFT,
						g_pGame.imgResultNum[0], (g_pGame.nClearTime % 60) / 10);
				myDrawNumber(startX + 155 * SCALE_X,
						startY + 75 * SCALE_Y, Graphics.TOP
								| Graphics.LEFT,
						g_pGame.imgResultNum[0], (g_pGame.nClearTime % 60) % 10);
			}

			if (g_nGameGlobal.nGameType == 1) {
				if (anifPause.nAnyFrm > 1) {
					// Stamp frame is nRank - 1 out of 7 frames, so nRank must be 1 to 7.
					myDrawImageFrame(startX + 169 * SCALE_X, startY
							+ (60 * SCALE_Y),
							g_pGame.nRank - 1,
							7,
							(Graphics.TOP|Graphics.LEFT),
							g_pGame.imgStamp);
				}
				if( anifPause.nAnyFrm > 2)
				{
					myDrawImageFrame(startX+((30)*SCALE_X), startY+((160)*SCALE_Y), anifPause.nAnyFrm % 2, 2, (Graphics.BOTTOM|Graphics.LEFT), g_pGame.imgResultChar);
					
					myDrawImageClipEx(startX+(95*SCALE_X)+MG_CLIP_RESULT_CHATBOX[2].nWidth, startY+(110*SCALE_Y), MG_CLIP_RESULT_CHATBOX[0], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResultChat);
					myDrawImageClipEx(startX+((96)*SCALE_X), startY+(110*SCALE_Y)+(MG_CLIP_RESULT_CHATBOX[0].nHeight/2), MG_CLIP_RESULT_CHATBOX[2], (Graphics.VCENTER|Graphics.LEFT), g_pGame.imgResultChat);
				}
				if( anifPause.nAnyFrm > 3) {
					myDrawString(startX+((100)*SCALE_X)+MG_CLIP_RESULT_CHATBOX[2].nWidth-1+(MG_CLIP_RESULT_CHATBOX[0].nWidth/2), startY+(110*SCALE_Y)+(MG_CLIP_RESULT_CHATBOX[0].nHeight/2), (Graphics.VCENTER|Graphics.HCENTER), strResult[11]);
				}
				if( anifPause.nAnyFrm > 4 && anifPause.nAnyFrm % 2 == 1) {
					DrawOk(startX+(99*SCALE_X), startY+(180*SCALE_Y), (Graphics.TOP|Graphics.LEFT));
				}
			} else {
				if (anifPause.nAnyFrm > 1) {
					nScoreTemp[0] = g_pGame.nDelPmang;
					nScoreTemp[1] = g_pGame.nHighCombo;
					// every fifth relay stage adds a bonus multiplier row
					if( g_nGameGlobal.nGameType == 2 && ( g_nGameGlobal.nMapIndex + 1 ) % 5 == 0 ) {
						nIndex = 3;
						nScoreTemp[2] = RELAY_BONUS[ g_nGameGlobal.nMode ];
					}
					else
						nIndex = 2;
					// Centers two or three 20-unit rows. With two rows the block moves down by
					// half a row.
					int wordY = startY + ((100)*SCALE_Y) + (3-nIndex)*(20*SCALE_Y)/2;
					// Staged reveal. Frame 2 shows row 0, frame 3 shows rows 0 to 1, and so on.
					// Once the frame reaches 2 + nIndex, every row plus the total is drawn.
					if( anifPause.nAnyFrm < 2+nIndex )
					{
						for( int i = 0; i <= anifPause.nAnyFrm - 2; ++i ) {
							myDrawImageClipEx(startX+(104*SCALE_X), wordY + i*(20*SCALE_Y), MG_CLIP_RESULT_CLEAR[2 +i], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
							if( i == anifPause.nAnyFrm - 2 + nIndex -1) {
								myDrawImageClipEx(startX+(91*SCALE_X), startY+(145*SCALE_Y), MG_CLIP_RESULT_CLEAR[5], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
							}
							myDrawNumber(startX+(202*SCALE_X)	, wordY + i*(20*SCALE_Y), (Graphics.TOP|Graphics.RIGHT), g_pGame.imgResultNum[0], nScoreTemp[i]);
						}
						
					}
					else
					{
						if( anifPause.nAnyFrm - (2 + nIndex) > 1) {
							myDrawImageFrame(startX+((169)*SCALE_X), startY+(60*SCALE_Y), g_pGame.nRank - 1, 7, (Graphics.TOP|Graphics.LEFT), g_pGame.imgStamp);
						}
						if( anifPause.nAnyFrm - (2 + nIndex) > 2  ) {
							if( (anifPause.nAnyFrm - (2 + nIndex)) % 2 == 1)
								DrawOk(startX+(99*SCALE_X), startY+(187*SCALE_Y), (Graphics.TOP|Graphics.LEFT));
						}
						
						int newY = startY - (3-nIndex)*20/2 * SCALE_Y;
						// The total is the first row multiplied by every later row. For example,
						// 120 × 4 × 3 = 1440, and a high combo of 0 makes the total 0.
						int nTotal = nScoreTemp[0];
						for( int i = 0; i < nIndex; i++ ) {
							myDrawImageClipEx(startX+(104*SCALE_X), wordY + i*(20*SCALE_Y), MG_CLIP_RESULT_CLEAR[2 +i], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);		
							if( i == nIndex-1)
								myDrawImageClipEx(startX+(91*SCALE_X), newY + (145*SCALE_Y), MG_CLIP_RESULT_CLEAR[5], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
							myDrawNumber(startX+(202*SCALE_X), wordY + i*(20*SCALE_Y), (Graphics.TOP|Graphics.RIGHT), g_pGame.imgResultNum[0], nScoreTemp[i]);
								
							if( i > 0 )
								nTotal *= nScoreTemp[i];
						}
						myDrawImageClipEx(startX+(36*SCALE_X), newY + (160*SCALE_Y), MG_CLIP_RESULT_CLEAR[6], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
						myDrawImageClipEx(startX+(36*SCALE_X)+MG_CLIP_RESULT_CLEAR[6].nWidth, newY + (160*SCALE_Y), MG_CLIP_RESULT_CLEAR[6], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
						myDrawImageClipEx(startX+(88*SCALE_X), newY + (166*SCALE_Y), MG_CLIP_RESULT_CLEAR[7], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
						myDrawNumber(startX+(202*SCALE_X), newY + (166*SCALE_Y), (Graphics.TOP|Graphics.RIGHT), g_pGame.imgResultNum[0], nTotal);
							
						if( ( anifPause.nAnyFrm - (2+nIndex) )  > 0 )
							myDrawImageFrame(startX+(((25)*SCALE_X)), newY + (160*SCALE_Y), anifPause.nAnyFrm % 2, 2, (Graphics.BOTTOM|Graphics.LEFT), g_pGame.imgResultChar);
					}
				}
				int nBonusY = g_nGameHeight - 24 * SCALE_Y;
				myFillRect(0,g_nGameHeight - 24 * SCALE_Y,g_nGameWidth,24 * SCALE_Y,RGB( 51, 51, 50));
				if( g_nGameGlobal.bIsEvent ) {
					int nTempScore = g_nGameData.nPmang;
					// nResultEventIdx needs at least 3 entries. An entry of 0 subtracts 500 and an
					// entry of 1 subtracts nEventPmang from the shown value.
					for( int i = 0; i < 3; ++i ) {
						if( g_pGame.nResultEventIdx[i] == 0 ) {
							nTempScore -= 500;
						}
						else if( g_pGame.nResultEventIdx[i] == 1 ) {
							nTempScore -= g_pGame.nEventPmang;
						}
					}
						
					nIndex = myDrawNumber( g_nGameWidth/2 + (myGetImageWidth(g_pGame.imgPmangIcon)/3+5)/2, nBonusY + (12*SCALE_Y), (Graphics.VCENTER|Graphics.HCENTER),
						g_pGame.imgResultNum[1], nTempScore);
				}
				else
					nIndex = myDrawNumber( g_nGameWidth/2 + (myGetImageWidth(g_pGame.imgPmangIcon)/3+5)/2, nBonusY + (12*SCALE_Y), (Graphics.VCENTER|Graphics.HCENTER), g_pGame.imgResultNum[1], g_nGameData.nPmang);
				
				// nIndex now holds the digit count of the drawn number
				int nNewX = g_nGameWidth/2 - (((nIndex*(myGetImageWidth( g_pGame.imgResultNum[1] ) / 10+1)))-1+(myGetImageWidth( g_pGame.imgPmangIcon )/3+5))/2;

				// Icon frames run 0, 1, 2, 1, repeating every 4 animation steps.
				if(anifPause.nAnyFrm % 4 < 3)
					myDrawImageFrame(nNewX,nBonusY + (12*SCALE_Y), anifPause.nAnyFrm % 4, 3, (Graphics.VCENTER|Graphics.LEFT), g_pGame.imgPmangIcon);
				else
					myDrawImageFrame(nNewX,nBonusY + (12*SCALE_Y), 1, 3, (Graphics.VCENTER|Graphics.LEFT), g_pGame.imgPmangIcon);
			}
		} else {
			myDrawImage(g_nGameWidth / 2, startY + 40 * SCALE_Y,
					Graphics.TOP | Graphics.HCENTER, g_pGame.imgResult);
			myDrawImageFrame(startX + 142 * SCALE_X, startY + 77 * SCALE_Y,
					anifPause.nAnyFrm % 2, 2, Graphics.TOP
							| Graphics.LEFT, g_pGame.imgResultChar);
			myDrawImageClipEx(startX + 30 * SCALE_X, startY + 75 * SCALE_Y,
					MG_CLIP_RESULT_CHATBOX[0], Graphics.TOP
							| Graphics.LEFT, g_pGame.imgResultChat);
			myDrawImageClipEx(startX + 30 * SCALE_X
					+ MG_CLIP_RESULT_CHATBOX[0].nWidth - 1, startY + 75
					* SCALE_Y + (MG_CLIP_RESULT_CHATBOX[0].nHeight / 2),
					MG_CLIP_RESULT_CHATBOX[1], Graphics.VCENTER | Graphics.LEFT,
					g_pGame.imgResultChat);
			switch (g_nGameGlobal.nGameType) {
			case 0:
				myDrawText(startX + 40 * SCALE_X, startY + 88 * SCALE_Y,
						80 * SCALE_X, strResult[g_pGame.failStrIdx]);
				myDrawString(g_nGameWidth / 2, startY + 142 * SCALE_Y,
						Graphics.TOP | Graphics.HCENTER, strResult[10]);
				// The last argument alternates between 5 and 7 with frame parity.
				DrawYesNo(
						startX + 70 * SCALE_X,
						startX
								+ myGetImageWidth(g_pGame.imgResultBg)
								- 70 * SCALE_X,
						startY + 170 * SCALE_Y, Graphics.VCENTER
								| Graphics.HCENTER, Graphics.VCENTER
								| Graphics.HCENTER, 5 + anifPause.nAnyFrm
								% 2 * 2);
				break;
				
			case 1:
				myDrawText(startX + 40 * SCALE_X, startY + 88 * SCALE_Y,
						80 * SCALE_X, strResult[g_pGame.failStrIdx]);
				myDrawString(g_nGameWidth / 2, startY + 147 * SCALE_Y,
						Graphics.TOP | Graphics.HCENTER, strResult[15]);
				// OK blinks, drawn on even frames only.
				if( anifPause.nAnyFrm % 2 == 0 )
					DrawOk(g_nGameWidth/2,startY+175*SCALE_Y, Graphics.VCENTER|Graphics.HCENTER);
				break;
				
			case 2:
				myDrawText(startX + 40 * SCALE_X, startY + 88 * SCALE_Y,
						80 * SCALE_X, strResult[g_pGame.failStrIdx]);
				if (g_nGameGlobal.nMapIndex == 0)
					myDrawString(g_nGameWidth / 2, startY + 147 * SCALE_Y,
							Graphics.TOP | Graphics.HCENTER,
							strResultRelay[7]);
				else {
					MC_knlSprintk(strTemp, "%d%s", new Object[] { strResultRelay[6],
							new Integer(g_nGameGlobal.nMapIndex) });
				}
				if( anifPause.nAnyFrm % 2 == 0 )
					DrawOk(g_nGameWidth/2,startY+175*SCALE_Y, Graphics.VCENTER|Graphics.HCENTER);
				break;

			default:
				break;
			}
		}

		// Result animation steps use 300 here, compared with 100 on the pause screen.
		if (ControlAnyFrame(anifPause, 300)) {
			if (anifPause.nAnyFrm == 2) {
			}
			if (g_pGame.bIsSuccess) {
			}
		}
	}

}
