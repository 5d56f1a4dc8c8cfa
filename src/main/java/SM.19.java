import javax.microedition.lcdui.Image;

public class SM {
	static final int BLOCK_WIDTH		= 17*SCALE_X;
	static final int BLOCK_HEIGHT		= 22*SCALE_Y;
	static final short POPUP_BIG_WIDTH		= (short)(190*SCALE_X);		
	static final short POPUP_BIG_HEIGHT		= (short)(240*SCALE_Y);
	
	// 위, 2, 아래, 8, 왼쪽, 4, 오른쪽, 6, 1, 3, 7, 9
	public static final int[] KEY_REPEAT_CHECK = { 
		-1,
		50,
		-2,
		56,
		-3,
		52,
		-4,
		54,
		49,
		51,
		55,
		57,
	};
	
	public Image imgEvent;
	public int g_nKeyEventType, g_nKeyEventValue;
	public int MsgIndex;

    public long nRepeatEventGapTime, nLastCheckRepeatTime;	
    
	public byte g_nGameScene;
	public TOUCH_POINT g_ptTouch;
	public GAME_DATA		g_nGameData;
	public ANI_FRAME anifHint;
	public ANI_FRAME anifCursor;							//커서 애니메이션 변수
	public ANI_FRAME anifLine;								//줄 애니메이션 변수
	public ANI_FRAME anifSevenBlock;
	public RELAY_DATA g_nRelayData;
	public GAME_GLOBAL g_nGameGlobal;
	public MAP g_Map;
	public HINT g_Hint;
	public WAY  g_Way;
	
	//result
	public GAME g_pGame = null;
	/**
	 * Field initializers run during construction, so g_str must already hold entries 65 to 68 when
	 * SM is created.
	 */
	public final String[] strResultEventMsg = {
		g_str[65],
		g_str[66],
		g_str[67],
		g_str[68],
	};
	//------------------------------------------------------------------------------------------------
	//ending
	ENDING g_pEnding = null;
	ANI_FRAME anifEnding;
	
	
	
	void KeyMap()
	{
		boolean bKeyMove = false;
		boolean bKeySelect = false;
		
		if (g_Map.bIsRepeatKey)
		{
			// Repeat mode ends once the event is not type 4 or names a different key. The longer
			// 300 time is then restored before the next key can start repeating.
			if (g_nKeyEventType != 4 || g_nKeyEventType == 4 && g_nKeyEventValue != g_Map.nRepeatKey)
			{
				g_Map.bIsRepeatKey	= false;
				SetRepeatTime(300);
			}
		}
		//touch move
		if (g_ptTouch.state == 23)
		{
			if (g_ptTouch.pt.nX < g_Map.nRightX && g_ptTouch.pt.nY > g_Map.nTopY)
			{
				CExcLog.println("touch13 OK");
				// Columns are counted from the right edge, so the index is flipped at line 84.
				// With a block width of 17, nRightX 200 and a touch at x 170, (200-170)/17 is 1,
				// giving nCol = nColSize - 2.
				int nTouchCol	= (g_Map.nRightX - g_ptTouch.pt.nX)/BLOCK_WIDTH;
				int nTouchRow	= (g_ptTouch.pt.nY - g_Map.nTopY)/BLOCK_HEIGHT;
				
				if (nTouchCol < g_Map.nColSize && nTouchRow < g_Map.nRowSize)
				{
					g_Map.nCol	= g_Map.nColSize - nTouchCol - 1;
					g_Map.nRow	= nTouchRow;
					bKeyMove	= true;
				}
				
				// Zeroing the point makes later frames fail the nY > nTopY test while nTopY is not
				// negative, so one touch moves the cursor only once.
				g_ptTouch.pt.nX = 0;
				g_ptTouch.pt.nY = 0;				
			}
		}
			
		//Select
		if (!g_Hint.bIsHint && (KeyPressEvent(-5)||KeyPressEvent(53) || bKeyMove))
		{
			if (g_Map.pData[g_Map.nRow][g_Map.nCol]!= 0)		//블럭이 있는 곳만

			{
				// A press toggles selection. On the second press BlockSelect receives the first
				// position and the cursor position, even when both are the same cell.
				g_Map.bIsSelect = !g_Map.bIsSelect;
				if (g_Map.bIsSelect)
				{
					g_Map.nSelectRow 	= g_Map.nRow;
					g_Map.nSelectCol 	= g_Map.nCol;	
					// Cell values of 50 or more mark coin blocks. Value % 50 gives the block type.
					if (g_Map.pData[g_Map.nSelectRow][g_Map.nSelectCol] >= 50)
					{
						GameSound(false, "SND_COIN");
					} 
					else
					{
						CursorSound();
					}
				}
				else
				{
					BlockSelect(false, g_Map.nSelectRow, g_Map.nSelectCol, g_Map.nRow, g_Map.nCol);
				}
								
				InitAniFrame(anifCursor);
			}
		}
		//Direction KEY MOVE
		if (KeyPressEvent(-1) || KeyPressEvent(50))
			MoveCursor(0);
		if (KeyPressEvent(-2) || KeyPressEvent(56))
			MoveCursor(1);
		if (KeyPressEvent(-3) || KeyPressEvent(52))
			MoveCursor(2);
		if (KeyPressEvent(-4) || KeyPressEvent(54))
			MoveCursor(3);
		//Direction Move
		if (KeyPressEvent(49))
			MoveCursor(4);
		if (KeyPressEvent(51))
			MoveCursor(5);
		if (KeyPressEvent(55))
			MoveCursor(6);
		if (KeyPressEvent(57))
			MoveCursor(7);
		
		if (g_Map.bIsRepeatKey)
		{
			if (IsRepeatKey(g_Map.nRepeatKey))
			{
				bKeySelect = true;
			}
		}
		else if (g_nKeyEventType == 4)
		{
			// 12 is the length of KEY_REPEAT_CHECK. The first matching key in table order becomes
			// the repeat key, and repeating then continues at the shorter 60 time.
			for (int i=0; i<12; i++)
			{
				if (IsRepeatKey(KEY_REPEAT_CHECK[i]))
				{
					g_Map.bIsRepeatKey	= true;
					g_Map.nRepeatKey	= KEY_REPEAT_CHECK[i];
					SetRepeatTime(60);
					bKeySelect	= true;
					break;
				}
			}
		}
		
		if(bKeySelect)
		{
			switch(g_Map.nRepeatKey)
			{
			case 50:
			case -1:
				MoveCursor(0);
				break;
			case 56:
			case -2:
				MoveCursor(1);
				break;
			case 52:
			case -3:
				MoveCursor(2);
				break;
			case 54:
			case -4:
				MoveCursor(3);
				break;
			case 49:
				MoveCursor(4);
				break;
			case 51:
				MoveCursor(5);
				break;
			case 55:
				MoveCursor(6);
				break;
			case 57:
				MoveCursor(7);
				break;
			}
		}
	}
	
	void Use_Hint()
	{
		// A hint is allowed only when hints remain, nCountDel is positive and no hint is showing.
		if (g_nGameData.nHintCnt > 0 && g_pGame.nCountDel > 0 && !g_Hint.bIsHint)
		{
			Hint();
			GameSound(false, "SND_COMBO_GAUGE");
		}
	}
	
	void Use_MixBlock()
	{
		if (g_nGameData.nMixCnt == 0)
		{
			return;
		}
		
		g_nGameData.nMixCnt--;
			
		g_pGame.nAddMix		= -1;
		g_pGame.nMixAniCnt	= 1;
		
		MixBlock();
		
		// Any pending first selection is dropped after a mix.
		if (g_Map.bIsSelect)
		{
			g_Map.bIsSelect = false;
		}

		GameSound(false, "SND_COMBO_GAUGE");
	}
	
	void SaveRelayData()
	{
		g_nRelayData.bSave			= true;
		g_nRelayData.nMode 			= g_nGameGlobal.nMode;
		g_nRelayData.nLevel			= g_nGameGlobal.nLevel;	
		g_nRelayData.nMapIndex		= g_nGameGlobal.nMapIndex;
		
		g_nRelayData.bIsCombo		= g_pGame.bIsCombo;
		g_nRelayData.nComboCnt		= g_pGame.nComboCnt;		
		g_nRelayData.nPlayTime		= g_pGame.nPlayTime;		
		g_nRelayData.nPlayTimeSpeed	= g_pGame.nPlayTimeSpeed;	
		g_nRelayData.nComboTime		= g_pGame.nComboTime;		
		g_nRelayData.nComboTimeSpeed= g_pGame.nComboTimeSpeed;	
		g_nRelayData.nSurvivalTime	= g_pGame.nSurvivalTime;		
		g_nRelayData.nSurvivalTimeSpeed=g_pGame.nSurvivalTimeSpeed;
		g_nRelayData.nRank 			= g_pGame.nRank;			
		g_nRelayData.nClearTime		= g_pGame.nClearTime;		
		g_nRelayData.nDelPmang		= g_pGame.nDelPmang;		
		g_nRelayData.nHighCombo		= g_pGame.nHighCombo;
		g_nRelayData.nRelayClearTime= g_pGame.nRelayClearTime;
		

		// The copy always covers 9 rows by 13 columns whatever nRowSize and nColSize are, so both
		// arrays must be at least that large.
		for(int i = 0; i < 9; i++)
		{
			for (int j = 0; j < 13; j++) 
			{
				g_nRelayData.pData[i][j]	= g_Map.pData[i][j];
			}
		}
		g_nRelayData.nRowSize		= g_Map.nRowSize;
		g_nRelayData.nColSize		= g_Map.nColSize;
		g_nRelayData.nCount			= g_Map.nCount;			
		g_nRelayData.nCountMax		= g_Map.nCountMax;
		
		for (int i = 0; i < 36; i++) 
			g_nRelayData.pTypeCount[i]	= g_Map.pTypeCount[i];
		
		g_nRelayData.nSevenCount	= g_Map.nSevenCount;	
		g_nRelayData.nPmangBlockCnt	= g_Map.nPmangBlockCnt;
		
		g_nRelayData.nHintCnt		= g_nGameData.nHintCnt;
		g_nRelayData.nMixCnt		= g_nGameData.nMixCnt;
		
		
		mySaveFile("relaydata", g_nRelayData);
	}

	void Check_ResultEventMsg() {
		//M00
		if (g_nGameGlobal.nEventIndex == 0) {
			g_pGame.bIsResultEventMsg = true;
			g_pGame.nStringCnt = GetStringCutSize(POPUP_BIG_WIDTH - 20, POPUP_BIG_HEIGHT - 30, strResultEventMsg[0], g_pGame.nStringSize);
			MsgIndex = 0;
		}
		//M01
		else if (g_nGameGlobal.nEventIndex == 3) {
			g_pGame.bIsResultEventMsg = true;
			g_pGame.nStringCnt = GetStringCutSize(POPUP_BIG_WIDTH - 20, POPUP_BIG_HEIGHT - 30, strResultEventMsg[1], g_pGame.nStringSize);
			MsgIndex = 1;
		}
		//M02
		else if (g_nGameGlobal.nEventIndex == 4) {
			g_pGame.bIsResultEventMsg = true;
			g_pGame.nStringCnt = GetStringCutSize(POPUP_BIG_WIDTH - 20, POPUP_BIG_HEIGHT - 30, strResultEventMsg[2], g_pGame.nStringSize);
			MsgIndex = 2;
		}
		//M03
		else if (g_nGameGlobal.nEventIndex == 6) {
			g_pGame.bIsResultEventMsg = true;
			g_pGame.nStringCnt = GetStringCutSize(POPUP_BIG_WIDTH - 20, POPUP_BIG_HEIGHT - 30, strResultEventMsg[3], g_pGame.nStringSize);
			MsgIndex = 3;
		}else
			g_pGame.bIsResultEventMsg = false;

		InitMsg((byte)1);
		// The message always restarts on its first page.
		g_pGame.nStringPage = 0;
	}	
	

//---------------------------------------------------------------------------
//이벤트 이미지 삭제
//---------------------------------------------------------------------------
	void ReleaseEvent() {		 
		myReleaseImage(imgEvent);
	}

//---------------------------------------------------------------------------
//result 관련 이미지 삭제
//---------------------------------------------------------------------------
	void ReleaseResult() {
		ReleaseResultImage();
		
		 // Leaving the result screen clears the TR test flag and resets nGameType to 0.
		 if (g_pGame.bIsTRTest)
		 {
			 g_pGame.bIsTRTest	= false;
			 g_nGameGlobal.nGameType = 0;
		 }
		 
	}	

//---------------------------------------------------------------------------
//엔딩씬 초기화
//---------------------------------------------------------------------------
	void InitEnding() {
		g_pEnding = new ENDING();
		if (g_pEnding == null)
		{
			return;
		}
		
		// The ending uses screen and key handler 6 together with scene 5.
		SetScreenUpdateFunc((byte)6);
		SetKeyUpdateFunc((byte)6);
		g_nGameScene = 5;

		InitAniFrame(anifEnding);
		
		
		LoadEndingImage();
	}
	
	
//---------------------------------------------------------------------------
//커서 사운드 재생
//---------------------------------------------------------------------------
	void CursorSound() {
		StringBuffer soundName = new StringBuffer();
		
		MC_knlSprintk(soundName, "SND_CURSOR%d", g_nGameData.nCursorType);
		
		GameSound(false, soundName);
	}
	
	//---------------------------------------------------------------------------
	//블럭 선택하면 커서 핸들러 호출해주는 함수
	//---------------------------------------------------------------------------

		void BlockSelect(boolean isHint, int startRow, int startCol, int nSelectRow, int nSelectCol) 
		{
			FindPath(startRow, startCol, nSelectRow, nSelectCol);
			// Type 3 means no path was found. The second block then becomes the new selection
			// instead of clearing it.
			if (g_Way.nType != 3) {								// 두번째 선택한 블록이 길을 찾은 것
				// Screen centre of the column, measured from the right edge. With nColSize 13 and
				// column 12, this is nRightX - BLOCK_WIDTH/2.
				g_pGame.ComboEffectX = g_Map.nRightX - (g_Map.nColSize - 1 - nSelectCol) * BLOCK_WIDTH - BLOCK_WIDTH / 2;
				g_pGame.ComboEffectY = g_Map.nTopY + nSelectRow * BLOCK_HEIGHT + BLOCK_HEIGHT / 2;
				if (!isHint) {											// case1처리(일반의 경우)
					InitAniFrame(anifLine);// 라인 _ 애니메이션 초기화
					g_Map.DelBlockWay.clone(g_Way);// 지울 블록 _ 라인 _ 구조체 저장
					DeleteBlock(isHint, g_Map.DelBlockWay);
				} else {// case2처리(힌트의 경우)
					g_Hint.HintWay.clone(g_Way);
					DeleteBlock(isHint, g_Hint.HintWay);
				}
			} else 
			{														// 두번째 선택한 블록이 길을 찾지 못한 경우
				g_Map.bIsSelect = true;
				g_Map.nSelectRow = nSelectRow;
				g_Map.nSelectCol = nSelectCol;
				if (g_Map.pData[g_Map.nSelectRow][g_Map.nSelectCol] >= 50) {
					GameSound(false, "SND_COIN");
				} else {
					CursorSound();
				}
			}
		}


	//---------------------------------------------------------------------------
	//커서 이동 (0:위 1:아래 2:왼쪽 3:오른쪽 4~7:대각선 1,3,7,9)
	//---------------------------------------------------------------------------
	void MoveCursor(int direction) {
		switch (direction) {
		case 0:
			// Straight moves wrap around to the opposite edge.
			g_Map.nRow = (g_Map.nRow == 0 ? g_Map.nRowSize - 1 : g_Map.nRow - 1);
			break;
		case 1:
			g_Map.nRow = (g_Map.nRow == g_Map.nRowSize - 1 ? 0 : g_Map.nRow + 1);
			break;
		case 2:
			g_Map.nCol = (g_Map.nCol == 0 ? g_Map.nColSize - 1 : g_Map.nCol - 1);
			break;
		case 3:
			g_Map.nCol = (g_Map.nCol == g_Map.nColSize - 1 ? 0 : g_Map.nCol + 1);
			break;
		case 4:
			// At the top or left edge the cursor jumps to the far end of the same diagonal. At row
			// 0, col 2 on a 9x13 map, mov_cnt is min(8,10) = 8, giving row 8, col 10.
			if (g_Map.nRow == 0 || g_Map.nCol == 0) {
				int mov_cnt = MIN(g_Map.nRowSize - 1 - g_Map.nRow, g_Map.nColSize - 1 - g_Map.nCol);
				g_Map.nRow += mov_cnt;
				g_Map.nCol += mov_cnt;
			} else {
				g_Map.nRow--;
				g_Map.nCol--;
			}
			break;
		case 5:
			if (g_Map.nRow == 0 || g_Map.nCol == g_Map.nColSize - 1) {
				int mov_cnt = MIN(g_Map.nRowSize - 1 - g_Map.nRow, g_Map.nCol);
				g_Map.nRow += mov_cnt;
				g_Map.nCol -= mov_cnt;
			} else {
				g_Map.nRow--;
				g_Map.nCol++;
			}
			break;
		case 6:
			if (g_Map.nRow == g_Map.nRowSize - 1 || g_Map.nCol == 0) {
				int mov_cnt = MIN(g_Map.nRow, g_Map.nColSize - 1 - g_Map.nCol);
				g_Map.nRow -= mov_cnt;
				g_Map.nCol += mov_cnt;
			} else {
				g_Map.nRow++;
				g_Map.nCol--;
			}
			break;
		case 7:
			if (g_Map.nRow == g_Map.nRowSize - 1 || g_Map.nCol == g_Map.nColSize - 1) {
				int mov_cnt = MIN(g_Map.nRow, g_Map.nCol);
				g_Map.nRow -= mov_cnt;
				g_Map.nCol -= mov_cnt;
			} else {
				g_Map.nRow++;
				g_Map.nCol++;
			}
			break;
		}
	}

	boolean IsRepeatKey(int nEventValue) {
		if (g_nKeyEventType == 4) {
			if (nEventValue == g_nKeyEventValue) {
				long nCurrentTime 	= MC_knlCurrentTime();
				// nLastCheckRepeatTime moves only when a repeat fires, so a held key fires at most
				// once per nRepeatEventGapTime.
				if (nCurrentTime - nLastCheckRepeatTime >= nRepeatEventGapTime) {
					nLastCheckRepeatTime = nCurrentTime;
					return true;
				}
			}
		}
		return false;
	}

//---------------------------------------------------------------------------
//result 관련 이미지 삭제
//---------------------------------------------------------------------------
	void ReleaseResultImage() {
		myReleaseImage(g_pGame.imgResultBg);
		myReleaseImage(g_pGame.imgResult);
		myReleaseImage(g_pGame.imgResultChar);

		// Only a successful result loads the stamp, number and icon images. The chat image is
		// released on failure, or on success when nGameType is 1.
		if (g_pGame.bIsSuccess) {
			myReleaseImage(g_pGame.imgStamp);
			myReleaseImage(g_pGame.imgResultNum[0]);
			myReleaseImage(g_pGame.imgResultNum[1]);
			g_pGame.imgResultNum[0] = null;
			g_pGame.imgResultNum[1] = null;
			myReleaseImage(g_pGame.imgPmangIcon);

			if (g_nGameGlobal.nGameType == 1)
				myReleaseImage(g_pGame.imgResultChat);

		} else {
			myReleaseImage(g_pGame.imgResultChat);
		}
	}
	

	void LoadEndingImage()
	{
		g_pEnding.imgEnding 	= myLoadImage("IMG_ENDING");
		g_pEnding.imgUi			= myLoadImage("IMG_TR_UI");
	}
	
	//블럭 삭제 함수
	void DeleteBlock(boolean isHint, WAY way) {
		// 세븐 모드에서 세븐 블럭을 지운 경우의 처리
		if (g_nGameGlobal.nMode == 1) {
			// In mode 1, a type above 29 is a seven block. Clearing the seventh one ends the game.
			if (g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] % 50 > 29) {
				g_Map.nSevenCount++;
				if (g_Map.nSevenCount == 7) {
					SetGameEnd(true);
				}

				InitAniFrame(anifSevenBlock);

			}
		}
		
		if (g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] >= 50 || g_Map.pData[way.point.nIndexY[1]][way.point.nIndexX[1]] >= 50) {
			if (g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] >= 50 && g_Map.pData[way.point.nIndexY[1]][way.point.nIndexX[1]] >= 50) {
				g_Map.nPmangBlockCnt -= 2;
				g_pGame.nDelPmang 		+= 2;

				g_pGame.PmangEffectCnt = 2;

				g_pGame.PmangEffectX[0] = g_Map.nRightX - (g_Map.nColSize - 1 - way.point.nIndexX[0]) * BLOCK_WIDTH - BLOCK_WIDTH / 2;
				g_pGame.PmangEffectY[0] = g_Map.nTopY + way.point.nIndexY[0] * BLOCK_HEIGHT + BLOCK_HEIGHT / 2;
				g_pGame.PmangEffectX[1] = g_Map.nRightX - (g_Map.nColSize - 1 - way.point.nIndexX[1]) * BLOCK_WIDTH - BLOCK_WIDTH / 2;
				g_pGame.PmangEffectY[1] = g_Map.nTopY + way.point.nIndexY[1] * BLOCK_HEIGHT + BLOCK_HEIGHT / 2;
			} else {
				g_Map.nPmangBlockCnt--;
				g_pGame.nDelPmang ++;

				g_pGame.PmangEffectCnt = 1;
				if (g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] >= 50) {
					g_pGame.PmangEffectX[0] = g_Map.nRightX - (g_Map.nColSize - 1 - way.point.nIndexX[0]) * BLOCK_WIDTH - BLOCK_WIDTH / 2;
					g_pGame.PmangEffectY[0] = g_Map.nTopY + way.point.nIndexY[0] * BLOCK_HEIGHT + BLOCK_HEIGHT / 2;
				} else {
					g_pGame.PmangEffectX[0] = g_Map.nRightX - (g_Map.nColSize - 1 - way.point.nIndexX[1]) * BLOCK_WIDTH - BLOCK_WIDTH / 2;
					g_pGame.PmangEffectY[0] = g_Map.nTopY + way.point.nIndexY[1] * BLOCK_HEIGHT + BLOCK_HEIGHT / 2;
				}
			}

			// A hint only records the coin flag and never starts the effect or the combo. Its
			// cells are still cleared below.
			if (!isHint)
				SetPmangEffect(true);
			else
				g_Hint.bIsPmang = true;
		}

		if (!isHint) {
			SetCombo();
		}
		// The type index is value % 50 - 1, so 53 decrements pTypeCount[2]. Only the first end is
		// read, and 2 is removed because both ends share that type.
		g_Map.pTypeCount[g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] % 50 - 1] -= 2;

		g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] = 0;
		g_Map.pData[way.point.nIndexY[1]][way.point.nIndexX[1]] = 0;

		g_Map.nCount -= 2;		// 남은 블럭 카운트 -2
		// The game ends when the last pair is removed. nCountDel is zeroed so Use_Hint refuses
		// further hints.
		if (g_Map.nCount == 0) {//모든 블록 사진 후 상태
			g_pGame.nCountDel = 0;
			 SetGameEnd(true);
		} else {
			 Count_DeleteBlock();
		}

	}
	
	//---------------------------------------------------------------------------
	//힌트 사용 처리
	//---------------------------------------------------------------------------
	void Hint() {
		g_nGameData.nHintCnt--;						// 힌트 카운트 줄임 -1

		g_pGame.nHintAniCnt		= 1;						// 힌트 카운트 에니메션
		g_pGame.nAddHint		= -1;

		g_Hint.bIsHint		= true;
		InitAniFrame(anifHint);	// 힌트 표시 애니메이션
		
		BlockSelect(true, g_Hint.point.nIndexY[0], g_Hint.point.nIndexX[0], g_Hint.point.nIndexY[1], g_Hint.point.nIndexX[1]);
		// The hint has already cleared its two cells, so a selection resting on either of them is
		// dropped.
		if (g_Map.bIsSelect) {
			if ((g_Map.nSelectRow == g_Hint.point.nIndexY[0] && g_Map.nSelectCol == g_Hint.point.nIndexX[0]) || (g_Map.nSelectRow == g_Hint.point.nIndexY[1] && g_Map.nSelectCol == g_Hint.point.nIndexX[1])) {
				g_Map.bIsSelect = false;
			}
		}
	}
}
