public class SM
{
	//////////////////////////////////////////////////////////////////////////////////////////////////////////
	static final int SCALE_X = GAME_WIDTH / Splash240.screenW, 
					SCALE_Y = GAME_HEIGHT / Splash240.screenH;

	    /**
	     * SCALE_X and SCALE_Y are integer quotients, so scaling works only in whole multiples of
	     * the base screen. A game size smaller than the base gives 0, and every scaled constant
	     * below becomes 0.
	     */
	    static final int POPUP_TEXT_LINE_H   = 18 * SCALE_Y;
		static final int TR_UI_TOP_HEIGHT    = 24 * SCALE_Y;
		static final int TR_UI_BOTTOM_HEIGHT = 18 * SCALE_Y;
	 
		static final int BOX_TITLE_CENTERY = 16  * SCALE_Y;
		static final int BACK_BOX_HEIGHT   = 218 * SCALE_Y;

		/**
		 * These tables hold one entry per level and are read with nLevel-1, so nLevel starts at 1.
		 * Each table has 18 entries, so a level above 18 indexes out of range.
		 */
		static final int[] MAP_OPEN	 = { 50, 100, 150, 200, 250, 300, 350, 400, 450,
											    500, 550, 600, 650, 700, 750, 800, 850, 900};	
		static final int[] TEST_PRICE = {100,200,300,400,500,600,700,800,900,1000,1100,1200,1300,1400,1500,1600,1700,1800};

		static final CLIP[] TR_CLIP_BOX = {new CLIP(0,0,186,37),new CLIP(201,0,21,56),
				new CLIP(223,0,21,56),new CLIP(186,0,7,58),new CLIP(194,0,7,58),new CLIP(0,38,186,8)};	

	final String[] strMapMsg = { g_str[155],g_str[156],g_str[157],g_str[158],g_str[159] };
	final String[] strTestMsg = { g_str[172],g_str[173],g_str[174],g_str[175],g_str[176],g_str[177] };
	final String[] strModeInfo = { g_str[181],g_str[182],g_str[183],g_str[184] ,g_str[185],g_str[186],g_str[187]};

	public int g_nGameWidth, g_nGameHeight;

	public int SelectIndex;
	public int MsgIndex;	
	static final short POPUP_NORMAL_WIDTH = (short)(180 * SCALE_X), POPUP_NORMAL_HEIGHT = (short)(120 * SCALE_Y);
	static final short POPUP_BIG_WIDTH = (short)(190 * SCALE_X), POPUP_BIG_HEIGHT = (short)(240 * SCALE_Y);
	
	public GAME_DATA g_nGameData;
	public GAME_GLOBAL g_nGameGlobal;
	public TRAINING g_pTraining = null;
	
	void DrawMapSelect()
	{
		StringBuffer strTmp = new StringBuffer();
		int nTmpX, nTmpY;
		
		// nBoxY centres the back box between the top and bottom bars. With SCALE_Y 1 and a height
		// of 320: 24 + (320 - 24 - 18)/2 - 109 = 54.
		int nBoxX = g_nGameWidth / 2 - TR_CLIP_BOX[0].nWidth / 2,
			nBoxY = TR_UI_TOP_HEIGHT + (g_nGameHeight - TR_UI_TOP_HEIGHT - TR_UI_BOTTOM_HEIGHT)/2  - (BACK_BOX_HEIGHT/2); 
		
		
		DrawTrainingBox(nBoxX, nBoxY + 6);
		//   #1. title 
		nTmpX = nBoxX + TR_CLIP_BOX[0].nWidth / 2 - (TR_CLIP_MAPLSELECT[(g_nGameGlobal.nLevel-1)/3].nWidth+TR_CLIP_MAPLSELECT[6+(g_nGameGlobal.nLevel-1)%3].nWidth + 4) / 2;
		// The title is built from two clips. (nLevel-1)/3 picks one of clips 0..5, and
		// 6+(nLevel-1)%3 picks one of clips 6..8. For nLevel 5 this gives clips 1 and 7.
		myDrawImageClipEx(nTmpX, nBoxY + BOX_TITLE_CENTERY+ 6, TR_CLIP_MAPLSELECT[(g_nGameGlobal.nLevel-1)/3], 6, g_pTraining.imgBack);
		myDrawImageClipEx(nTmpX + TR_CLIP_MAPLSELECT[(g_nGameGlobal.nLevel-1)/3].nWidth + 4 *SCALE_X, nBoxY + BOX_TITLE_CENTERY+ 6, TR_CLIP_MAPLSELECT[6+(g_nGameGlobal.nLevel-1)%3], 6, g_pTraining.imgBack);
		
		//   #2. MAP ICONE.
		nTmpX = nBoxX + (TR_CLIP_BOX[0].nWidth - (TR_CLIP_MAPLSELECT[10].nWidth *5 + 4))/2;	// 아이콘 5개 + 간격 1px * 4
		nTmpY = nBoxY + 47 *SCALE_Y;
		// Each level owns five maps, bIsMapOpen[(nLevel-1)*5] to [(nLevel-1)*5+4]. For example,
		// level 2 covers maps 5 to 9. A locked slot shows clip 9 instead of the icon and mini map.
		for(int i =0; i < 5; i ++)
			if(g_nGameData.bIsMapOpen[(g_nGameGlobal.nLevel-1) *5 + i])
			{
				myDrawImageClipEx( nTmpX + i*(TR_CLIP_MAPLSELECT[10].nWidth + 1), nTmpY, TR_CLIP_MAPLSELECT[10], 20, g_pTraining.imgBack);
				DrawMiniMap(nTmpX + i*(TR_CLIP_MAPLSELECT[10].nWidth + 1) + 1, nTmpY + 1, i); // position +1
			}
			else
				myDrawImageClipEx(nTmpX + i*(TR_CLIP_MAPLSELECT[10].nWidth + 1), nTmpY, TR_CLIP_MAPLSELECT[9], 20, g_pTraining.imgBack);
		
		//   #3. BEST
		nTmpX = nBoxX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_MAPLSELECT[11].nWidth/2;
		nTmpY = nBoxY + 79 *SCALE_Y;
		myDrawImageClipEx(nTmpX, nTmpY, TR_CLIP_MAPLSELECT[11], 20, g_pTraining.imgBack);
		
		// #4. RECORD
		nTmpX = nBoxX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_MAPLSELECT[11].nWidth/2;
		nTmpY += TR_CLIP_MAPLSELECT[11].nHeight;
		// Each map has four record rows, and nGameRank and nGameTime are read at nMapIndex*4 +
		// row. SelectIndex is matched against the row number 0..3.
		for(int i =0; i < 4; i++)
		{
			myDrawImageClipEx(nTmpX, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight, TR_CLIP_MAPLSELECT[12], 20, g_pTraining.imgBack);
			if(i == SelectIndex && g_nGameData.bIsMapOpen[g_nGameGlobal.nMapIndex]) // 맵이 열려있을 경우에만
				myDrawImageClipEx(nTmpX + 6*SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight, TR_CLIP_MAPLSELECT[14], 20, g_pTraining.imgBack); // select view
			myDrawImageClipEx(nTmpX + 44 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, TR_CLIP_MAPLSELECT[16+i], 3, g_pTraining.imgBack);	// best
			
			// A rank of 0 means no record yet, so placeholder clips fill the four digit places.
			// Any other rank selects stamp frame rank-1.
			if(g_nGameData.nGameRank[g_nGameGlobal.nMapIndex *4 + i] == 0)
			{
				myDrawImageClipEx(nTmpX + 131 *SCALE_X - (TR_CLIP_MAPLSELECT[20].nWidth + 1), nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, TR_CLIP_MAPLSELECT[20], 10, g_pTraining.imgBack);
				myDrawImageClipEx(nTmpX + 131 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, TR_CLIP_MAPLSELECT[20], 10, g_pTraining.imgBack);
				myDrawImageClipEx(nTmpX + 136 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, TR_CLIP_MAPLSELECT[20], 6, g_pTraining.imgBack);
				myDrawImageClipEx(nTmpX + 136 *SCALE_X + (TR_CLIP_MAPLSELECT[20].nWidth + 1), nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, TR_CLIP_MAPLSELECT[20], 6, g_pTraining.imgBack);
			}
			else
			{
				myDrawImageFrame(nTmpX + 99 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, g_nGameData.nGameRank[g_nGameGlobal.nMapIndex *4 + i]-1, 7,3, g_pTraining.imgStamp);	// rank stamp..
				// nGameTime is split into four digits, two for minutes and two for seconds. For
				// 754: 754/60/10 = 1, 754/60%10 = 2, 754%60/10 = 3 and 754%60%10 = 4, shown as 12
				// and 34. The digit strip has 10 frames, so width/10 is the width of one digit.
				myDrawImageFrame(nTmpX + 131 *SCALE_X - (myGetImageWidth(g_pTraining.imgNum)/10+1), nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 9*SCALE_Y, g_nGameData.nGameTime[g_nGameGlobal.nMapIndex *4 + i]/60/10, 10, 10, g_pTraining.imgNum);	// mission clear time .. minute
				myDrawImageFrame(nTmpX + 131 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 9*SCALE_Y, g_nGameData.nGameTime[g_nGameGlobal.nMapIndex *4 + i]/60%10, 10, 10, g_pTraining.imgNum);
				myDrawImageFrame(nTmpX + 136 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 9*SCALE_Y, g_nGameData.nGameTime[g_nGameGlobal.nMapIndex *4 + i]%60/10, 10, 6, g_pTraining.imgNum);
				myDrawImageFrame(nTmpX + 136 *SCALE_X + (myGetImageWidth(g_pTraining.imgNum)/10+1), nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 9*SCALE_Y, g_nGameData.nGameTime[g_nGameGlobal.nMapIndex *4 + i]%60%10,10, 6, g_pTraining.imgNum);	// mission clear time .. second
			}		
		}
		// The loop never advances nTmpY, so the closing clip sits four row heights below the first
		// row.
		myDrawImageClipEx(nTmpX, nTmpY + 4 * TR_CLIP_MAPLSELECT[12].nHeight, TR_CLIP_MAPLSELECT[13], 20, g_pTraining.imgBack);
		
		
		
		
		// #5. MAP NAME
		nTmpX = nBoxX + (TR_CLIP_BOX[0].nWidth - (TR_CLIP_MAPLSELECT[10].nWidth *5 + 4))/2 - 4*SCALE_X;
		nTmpY = nBoxY + 42 *SCALE_Y;
		// nMapIndex % 5 is the map's column in the icon row, so this marker follows the current
		// map's icon.
		myDrawImageClipEx(nTmpX +g_nGameGlobal.nMapIndex % 5 * (TR_CLIP_MAPLSELECT[10].nWidth + 1), nTmpY, TR_CLIP_MAPLSELECT[15], 20, g_pTraining.imgBack);
		// #6.BOTTOM BEST
		nTmpX = nBoxX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_MAPLSELECT[21].nWidth/2;
		nTmpY = nBoxY + 181 *SCALE_Y;
		
		myDrawImageClipEx(nTmpX, nTmpY, TR_CLIP_MAPLSELECT[21], 20, g_pTraining.imgBack);
		
		// This uses the same layout as a record row, but for the whole level, taken from
		// nLevelRank and nLevelTime at nLevel-1. A rank of 0 again means no record.
		if(g_pTraining.nLevelRank[g_nGameGlobal.nLevel-1] == 0)
		{
			myDrawImageClipEx(nTmpX + 97 *SCALE_X - (TR_CLIP_MAPLSELECT[20].nWidth + 1),   nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, TR_CLIP_MAPLSELECT[20], 24, g_pTraining.imgBack);
			myDrawImageClipEx(nTmpX + 97 *SCALE_X, nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, TR_CLIP_MAPLSELECT[20], 24, g_pTraining.imgBack);
			myDrawImageClipEx(nTmpX + 102 *SCALE_X, nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, TR_CLIP_MAPLSELECT[20], 20, g_pTraining.imgBack);
			myDrawImageClipEx(nTmpX + 102 *SCALE_X + (TR_CLIP_MAPLSELECT[20].nWidth + 1), nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, TR_CLIP_MAPLSELECT[20], 20, g_pTraining.imgBack);
		}		
		else
		{
			
			myDrawImageFrame(nTmpX + 66 *SCALE_X, nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, g_pTraining.nLevelRank[g_nGameGlobal.nLevel-1]-1, 7,3, g_pTraining.imgStamp);
			myDrawImageFrame(nTmpX + 97 *SCALE_X - (myGetImageWidth(g_pTraining.imgNum)/10+1), nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, g_pTraining.nLevelTime[g_nGameGlobal.nLevel-1]/60/10, 10, 10, g_pTraining.imgNum);	// mission clear time .. minute
			myDrawImageFrame(nTmpX + 97 *SCALE_X, nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, g_pTraining.nLevelTime[g_nGameGlobal.nLevel-1]/60%10, 10, 10, g_pTraining.imgNum);
			myDrawImageFrame(nTmpX + 102 *SCALE_X, nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, g_pTraining.nLevelTime[g_nGameGlobal.nLevel-1]%60/10, 10, 6, g_pTraining.imgNum);
			myDrawImageFrame(nTmpX + 102 *SCALE_X + (myGetImageWidth(g_pTraining.imgNum)/10+1), nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, g_pTraining.nLevelTime[g_nGameGlobal.nLevel-1]%60%10,10, 6, g_pTraining.imgNum);	// mission clear time .. second
	
		}
		
		// #7. Mode info
		if(GetIsMsg()) { // Popup message 가 켜있으면 그리기.
			// Messages 5 to 8 use the big popup (type 2); all other messages use the normal one.
			if(MsgIndex >= 5 && MsgIndex <= 8){
				DrawPopup(g_nGameWidth/2, g_nGameHeight/2,(byte)2);
			}
			else{
				DrawPopup(g_nGameWidth/2, g_nGameHeight/2,(byte)1);
			}
			
			
			if(GetPopupAniEnd()) // 문구팝업창 애니메이션이 끝나야 글씨 출력
			{
				switch(MsgIndex)
				{				
					case 0:
						// Cases 0 to 3 build "text, number, text". Cases 0 and 1 insert the
						// level's TEST_PRICE, and cases 2 and 3 insert its MAP_OPEN value with
						// spaces around it.
						MC_knlSprintk(strTmp,"%s%d%s", new Object[]{ strTestMsg[3], new Integer(TEST_PRICE[g_nGameGlobal.nLevel-1]), strTestMsg[4]});						
						myDrawText(g_nGameWidth / 2-POPUP_NORMAL_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2+10, POPUP_NORMAL_WIDTH - 20, strTmp);				
						break;
					case 1:
						MC_knlSprintk(strTmp,"%s%d%s", new Object[]{ strTestMsg[1], new Integer(TEST_PRICE[g_nGameGlobal.nLevel-1]), strTestMsg[2]});						
						myDrawText(g_nGameWidth / 2-POPUP_NORMAL_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2+10, POPUP_NORMAL_WIDTH - 20, strTmp);						
						break;
					case 2:
						MC_knlSprintk(strTmp,"%s %d %s", new Object[]{ strMapMsg[0], new Integer(MAP_OPEN[g_nGameGlobal.nLevel-1]), strMapMsg[1]});
						myDrawText(g_nGameWidth / 2-POPUP_NORMAL_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2+10, POPUP_NORMAL_WIDTH - 20, strTmp);
						break;				
					case 3:
						MC_knlSprintk(strTmp,"%s %d %s", new Object[]{ strMapMsg[2], new Integer(MAP_OPEN[g_nGameGlobal.nLevel-1]), strMapMsg[3]});
						myDrawText(g_nGameWidth / 2-POPUP_NORMAL_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2+10, POPUP_NORMAL_WIDTH - 20, strTmp);
						break;
					case 4:
						myDrawText(g_nGameWidth / 2-POPUP_NORMAL_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2+10, POPUP_NORMAL_WIDTH-20, strTestMsg[0]);
						break;		
					case 5:
					case 6:
					case 7:
					case 8:
						// Pages below nStringCnt come from the body text. From nStringCnt on, mode
						// 0 shows extra pages at offsets 0 to 7, and an offset past 7 draws
						// nothing.
						if(g_nGameGlobal.nMode == 0 && g_pTraining.nStringPage >= g_pTraining.nStringCnt){ // 본문 페이지 이후의 추가 설명 페이지
							switch(g_pTraining.nStringPage - g_pTraining.nStringCnt)
							{
								case 0:
									myDrawText(g_nGameWidth / 2-POPUP_BIG_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_TEXT_LINE_H - 10, POPUP_BIG_WIDTH-20,strModeInfo[4]);
									break;
									
								case 1:
									// Each picture page pairs TR_CLIP_MODEINFO[k] with [k+5], for
									// k from 0 to 4.
									myDrawImageClipEx(g_nGameWidth / 2 - POPUP_BIG_WIDTH/4,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[0], 3, g_pTraining.imgSmallStamp);
									myDrawImageClipEx(g_nGameWidth / 2 ,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[5], 6, g_pTraining.imgSmallStamp);
									break;
								case 2: 
									myDrawImageClipEx(g_nGameWidth / 2 - POPUP_BIG_WIDTH/4,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[1], 3, g_pTraining.imgSmallStamp);
									myDrawImageClipEx(g_nGameWidth / 2 ,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[6], 6, g_pTraining.imgSmallStamp);
									break;
								case 3: 
									myDrawImageClipEx(g_nGameWidth / 2 - POPUP_BIG_WIDTH/4,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[2], 3, g_pTraining.imgSmallStamp);
									myDrawImageClipEx(g_nGameWidth / 2 ,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[7], 6, g_pTraining.imgSmallStamp);
									break;	 
								case 4:
									myDrawText(g_nGameWidth / 2-POPUP_BIG_WIDTH / 2+10, g_nGameHeight / 2  - POPUP_TEXT_LINE_H - 10, POPUP_BIG_WIDTH-20,strModeInfo[5]);
									break;									
								case 5: 
									myDrawImageClipEx(g_nGameWidth / 2 - POPUP_BIG_WIDTH/4,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[3], 3, g_pTraining.imgSmallStamp);
									myDrawImageClipEx(g_nGameWidth / 2 ,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[8], 6, g_pTraining.imgSmallStamp);
									break;
								case 6: 
									myDrawImageClipEx(g_nGameWidth / 2 - POPUP_BIG_WIDTH/4,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[4], 3, g_pTraining.imgSmallStamp);
									myDrawImageClipEx(g_nGameWidth / 2 ,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[9], 6, g_pTraining.imgSmallStamp);
									break;
								case 7:
									myDrawText(g_nGameWidth / 2-POPUP_BIG_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_BIG_HEIGHT/2+10, POPUP_BIG_WIDTH-20,strModeInfo[6]);
									break;
								
							}
						}else
						{
							// nStringSize[page] and nStringSize[page+1] bound this page's slice of
							// the text, so nStringSize needs one entry more than the last page
							// shown. strModeInfo entries 4 to 6 belong to the extra pages.
							myDrawTextCut(g_nGameWidth / 2-POPUP_BIG_WIDTH / 2+10, 0, POPUP_BIG_WIDTH-20,strModeInfo[g_nGameGlobal.nMode]
							        ,g_pTraining.nStringSize[g_pTraining.nStringPage],g_pTraining.nStringSize[g_pTraining.nStringPage+1]); // until next page;
						}
						break;
				}
			}				
		}
	}
}
