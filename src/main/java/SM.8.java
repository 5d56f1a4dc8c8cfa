import java.io.IOException;
import java.io.InputStream;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class SM{
	 static final int GAME_WIDTH = Splash240.screenW;
	 static final int GAME_HEIGHT = Splash240.screenH;
	 public int SelectIndex;
	 
	 public SiChuanCanvas parent;
	 public Image imgBg;
	 public ANI_FRAME g_anifGlobal;
	 public ANI_FRAME anifCombo;
	 public ANI_FRAME anifSurvival;
	 public ANI_FRAME anifGame;
	 public ANI_FRAME anifTraining;
	 public ANI_FRAME anifAni;
	 public int nBackX, nBackY;
	 public int selectMenu;
	 final String[] strOpening = {
	  g_str[87],
	  g_str[88],
	  g_str[89],
	  g_str[90]
	 };
	 public CONFIG_DATA g_nConfigData;
	 public GAME_DATA g_nGameData;
	 public RELAY_DATA g_nRelayData;
	 public GAME_GLOBAL g_nGameGlobal;
	 public MAP g_Map;
	 public HINT g_Hint;
	 public WAY g_Way;
	 public GAME g_pGame = null;
	 public TRAINING g_pTraining = null;
	 public Font curFont;
	 
	 void SetRelayData()
	 {
		  // Background by local hour: 5 to 15 uses 0, 16 to 20 uses 1, and anything else uses 2.
		  tm cal = localtime(MC_knlCurrentTime());
		  if (cal.tm_hour >= 5 && cal.tm_hour < 16) {
			   g_pGame.nBgIndex = 0;
		  } else if (cal.tm_hour >= 16 && cal.tm_hour < 21) {
			   g_pGame.nBgIndex = 1;
		  } else {
			   g_pGame.nBgIndex = 2;
		  }
		  g_nGameGlobal.nMode = g_nRelayData.nMode;
		  g_nGameGlobal.nLevel = g_nRelayData.nLevel;
		  g_nGameGlobal.nMapIndex = g_nRelayData.nMapIndex;
		  g_pGame.bIsCombo = g_nRelayData.bIsCombo;
		  g_pGame.nComboCnt = g_nRelayData.nComboCnt;
		  g_pGame.nPlayTime = g_nRelayData.nPlayTime;
		  g_pGame.nPlayTimeSpeed = g_nRelayData.nPlayTimeSpeed;
		  g_pGame.nComboTime = g_nRelayData.nComboTime;
		  g_pGame.nComboTimeSpeed = g_nRelayData.nComboTimeSpeed;
		  g_pGame.nSurvivalTime = g_nRelayData.nSurvivalTime;
		  g_pGame.nSurvivalTimeSpeed = g_nRelayData.nSurvivalTimeSpeed;
		  g_pGame.nRank = g_nRelayData.nRank;
		  g_pGame.nClearTime = g_nRelayData.nClearTime;
		  g_pGame.nDelPmang = g_nRelayData.nDelPmang;
		  g_pGame.nHighCombo = g_nRelayData.nHighCombo;
		  g_pGame.nRelayClearTime = g_nRelayData.nRelayClearTime;
		  for (int i = 0; i < 9; i++ ) {
			   for (int j = 0; j < 13; j++ ) {
			    g_Map.pData[i][j] = g_nRelayData.pData[i][j];
			   }
		  }
		  g_Map.nRowSize = g_nRelayData.nRowSize;
		  g_Map.nColSize = g_nRelayData.nColSize;
		  g_Map.nCount = g_nRelayData.nCount;
		  g_Map.nCountMax = g_nRelayData.nCountMax;
		  for (int i = 0; i < 36; i++ ) {
		   g_Map.pTypeCount[i] = g_nRelayData.pTypeCount[i];
		  }
		  g_Map.nSevenCount = g_nRelayData.nSevenCount;
		  g_Map.nPmangBlockCnt = g_nRelayData.nPmangBlockCnt;
		  g_nGameData.nHintCnt = g_nRelayData.nHintCnt;
		  g_nGameData.nMixCnt = g_nRelayData.nMixCnt;
		  g_nGameGlobal.nGameType = 2;
		  g_pGame.nState = 2;
		  // Runs after the grid and counts have been copied, because it scans g_Map.
		  Count_DeleteBlock();
		  // Every timer start point is reset to now, so elapsed times count from the moment of
		  // resuming.
		  g_pGame.nTime = MC_knlCurrentTime();
		  g_pGame.nSetPlayTime = g_pGame.nTime;
		  g_pGame.nSetPlayTime = g_pGame.nTime;
		  g_pGame.nSetComboTime = g_pGame.nTime;
		  g_pGame.nSetSurvivalTime = g_pGame.nTime;
		  g_pGame.nSetClearTime = g_pGame.nTime;
		  g_pGame.bIsGameEnd = false;
		  g_pGame.bIsEnding = false;
		  g_pGame.nAddHint = 0;
		  g_pGame.nAddMix = 0;
		  g_pGame.nHintAniCnt = 0;
		  g_pGame.nMixAniCnt = 0;
		  SetRelayData_Map();
		  SetIsAni(anifCombo, false);
		  SetIsAni(anifSurvival, false);
		  SetPmangEffect(false);
		  InitAniFrame(anifGame);
		  LoadMainGameImage();
		  UpdateMainGameImage();
		  g_pGame.nBgSoundIndex = (byte)Rand(0, 5);
		  if(g_nConfigData.nBgSound>0)BgSound();
	 }
	 void BgSound()
	 {
		 	StringBuffer filename = new StringBuffer();
	 }
	 void UpdateMainGameImage()
	 {
		  StringBuffer filename = new StringBuffer();
		  // The previous background is released before its replacement is loaded.
		  myReleaseImage(g_pGame.imgBg);
		  MC_knlSprintk(filename, "IMG_BG%d", g_pGame.nBgIndex);
		  g_pGame.imgBg = myLoadImage(filename);
	 }
	 void
	 InitReady(boolean bIsOneMore)
	 {
		  g_pGame.nState = 2;
		  InitMap();
		  g_pGame.nBlockPmangCnt = SetPmangBlockCnt(true);
		  g_pGame.nCursorPmangCnt = SetPmangBlockCnt(false);
		  g_pGame.bIsReady = false;
		  g_pGame.nReadyCnt = 0;
		  g_pGame.nAddHint = 0;
		  g_pGame.nAddMix = 0;
		  g_pGame.nHintAniCnt = 0;
		  g_pGame.nMixAniCnt = 0;
		  if(!bIsOneMore){
		   LoadMainGameImage();
		  }
		  UpdateMainGameImage();
		  // First ready tick comes after 500 ms. CheckReadyTime then re-arms itself.
		  MC_knlSetTimer(new ReadyTimer(this,this), 500);
	 }
	 
	 /**
	  * The first call sets bIsReady. Later calls repeat every 700 ms and stop re-arming when
	  * nReadyCnt reaches 6.
	  */
	 void CheckReadyTime()
	 {
		  if(!g_pGame.bIsReady){
		   g_pGame.bIsReady = true;
				   InitAniFrame(anifGame);
		   MC_knlSetTimer(new ReadyTimer(this,this), 700);
		  } else {
		   g_pGame.nReadyCnt++;
		   if(g_pGame.nReadyCnt == 6){
		 	   InitAniFrame(anifGame);
		   } else {
		  
		 	   InitAniFrame(anifGame);
		    MC_knlSetTimer(new ReadyTimer(this,this), 700);
		   }
		  }
	 }
	 static class ReadyTimer extends TimerTask
	 {
		 SM scrManager;
		  /**
		   * Only the second argument is kept.
		   */
		  public ReadyTimer(SM scrManager,SM scr)
		  {
		   this.scrManager = scr;
		  }
		  public void run()
		  {
		   scrManager.CheckReadyTime();
		  }
	 }
	 void
	 InitOpening()
	 {
		  g_pTraining.nState = 1;
		  g_pTraining.nSubState = 1;
		  
		  LoadTrainingImage();
		  LoadOpeningImage();
		  // Paginates the first opening text into the round box, 30 pixels narrower than the image
		  // and 100 pixels high.
		  g_pTraining.nStringCnt = GetStringCutSize(myGetImageWidth(g_pTraining.imgRoundBox) - 30, 100, strOpening[0], g_pTraining.nStringSize);
		  g_pTraining.nStringPage = 0;
	 }
	 
	 /**
	  * Splits str into pages and returns the page count. nStringSize[p] receives the start offset
	  * of page p, with nStringSize[0] = 0, so the array needs at least one more slot than there
	  * are pages.
	  */
	 byte
	 GetStringCutSize(int nWidth, int nHeight, String str, int nStringSize[])
	 {
	  byte nPage = 0;
	  int nErrorCode, nAddSize;
	  nAddSize = 0;
	  nStringSize[0] = 0;
	  // Ends when StringCut consumes nothing, which happens once nAddSize reaches the end of the
	  // string.
	  do{
	   nErrorCode = StringCut(nWidth, nHeight, str, nAddSize);
	   if(nErrorCode==0){ break; }
	   nAddSize+=nErrorCode;
	   nStringSize[nPage+1] = nAddSize;
	   nPage++;
	  }while(nErrorCode!=0);
	  return  nPage;
	 }
	 
	 // Returns how many characters, starting at nStartSize, fit on one page of the given box.
	 int
	 StringCut(int nWidth, int nHeight, String v_Str, int nStartSize)
	 {
	  int nLength = v_Str.length();
	  int nLineWidth = 0;
	  int nLinePage = 1;
	  int nEndPage = 0;
	  // Lines per page at 16 pixels each. For nHeight 100, tall screens give (100-60)/16 = 2 lines
	  // and shorter screens give 100/16-2 = 4.
	  if(GAME_HEIGHT>=480)
	  {
		  nEndPage = (nHeight>60)?(nHeight-60)/16:nHeight/16;
	  }
	  else
	  {
		  nEndPage = nHeight/16-2;
	  }
	  // Wide screens take a further 60 pixels off the usable width.
	  if(GAME_WIDTH>=320)
	  {
		  nWidth = (nWidth>60)?nWidth-60:nWidth;
	  }
	  int i;
	  for(i=nStartSize; i<nLength; i++) {
	   // A line counts as full once its width passes nWidth-10. A carriage return right at the
	   // wrap point is consumed so it does not add an empty line.
	   if(nLineWidth>(nWidth-10))
	   {
		   if(v_Str.charAt(i)==0x0D) 
		   {
			   if(++i==nLength)
			   {
				   break; 
			   }
		   }
		   if(nLinePage>=nEndPage)break; 
		   nLinePage++;
		   nLineWidth = 0;
	   }
	   // A carriage return forces a new line. On the last line it ends the page and is counted in
	   // the returned length.
	   if(v_Str.charAt(i)==0x0D){
	    if(nLinePage>=nEndPage){
	     i++;
	     break;
	    }
	    nLinePage++;
	    nLineWidth = 0;
	    i++;
	   }
	   
	   // A space at the start of a line adds no width.
	   if(v_Str.charAt(i)==' ' && nLineWidth==0){}
	   else{
	    nLineWidth += curFont.charWidth(v_Str.charAt(i));
	   }
	  }
	  // Returns 0 when nStartSize is already at or past the end of the string.
	  return i-nStartSize;
	 }
	 
	 void
	 InitGameMenu()
	 {
	  g_pTraining.nState = 2;
	  selectMenu = 0;
	  LoadTrainingImage();
	  g_pTraining.imgBack = myLoadImage("IMG_GAMEMENU");
	 }
	 
	 
	 void
	 InitMapSelect()
	 {
		  g_pTraining.nState = 4;
		  SelectIndex = 0;
		  LevelTotal_RankTime(false, g_nGameGlobal.nLevel);
		  LoadMiniMap();
		  LoadTrainingImage();
		  LoadMapSelectImage();
	 }
	 
	 void
	 LoadMapSelectImage()
	 {
		  g_pTraining.imgBack = myLoadImage("IMG_MAPSELECT");
		  g_pTraining.imgStamp = myLoadImage("IMG_TR_STAMP");
		  g_pTraining.imgNum = myLoadImage("IMG_UI_NUM4");
	 }
	 
	 void
	 LoadMiniMap(){
	StringBuffer	 str = new StringBuffer();
		int nStartIndex;
		for(int i=0; i<5; i++){
			// Each level owns 5 maps. For example, level 2 loads map5.dat through map9.dat.
			nStartIndex = (g_nGameGlobal.nLevel-1)*5;
			MC_knlSprintk(str, "Map/map%d.dat", nStartIndex+i);
	 		byte  pBuf[] = new byte[myGetFileSize(str)];
	 		myLoadResourceFile(str, pBuf);
			for(int j=0; j<9; j++){
				for(int k=0; k<13; k++){
				 // The 9 by 13 grid starts at byte 12 of the file.
				 g_pTraining.miniMap[i].pData[j][k] = pBuf[12+j*13+k];
				}
			}
	 		pBuf = null;
		}
	 }
	 boolean myLoadResourceFile(StringBuffer str, byte[] tmpBuf) {

			String strFileName = new String(str);
			InputStream imgis = null;
			int size = 0;
			int startsize=0;
			try {
				imgis =parent.getClass().getResourceAsStream(strFileName);
				if (imgis == null) {
					CExcLog.println("Could not find the file: "+strFileName);
					return false;
				}
				// Copies available() bytes into tmpBuf, which must be at least that long. Returns
				// false when the resource is absent or reading throws.
				size = imgis.available();

				byte[] imgBuf = new byte[size];
				imgis.read(imgBuf);
				
				for (int i = startsize; i < size; i++) {
					tmpBuf[i] = (byte) (imgBuf[i] & 0xFF);
				}
				
				imgis.close();
			} catch (IOException e) {

				e.printStackTrace();
				return false;
			}
			return true;
		}
	 
	 void
	 InitShop(boolean bIsMenuBack)
	 {
		  g_pTraining.nState = 9;
		  g_pTraining.nSubState = 1;
		  g_pTraining.bIsMenuBack = bIsMenuBack;
		  selectMenu = 0;
		  LoadTrainingImage();
		  LoadShopImage();
	 }
	 
	 void
	 LoadShopImage()
	 {
	 }
	 
	 
	 void
	 InitLevelSelect(boolean bIsBack)
	 {
		  g_pTraining.nState = 3;
		  if(!bIsBack){
			   g_nGameGlobal.nLevel = g_nGameData.nHighLevel;
			   g_nGameGlobal.nLevel = 1;
		  }
		  LevelTotal_RankTime(true, -1);
		  LoadTrainingImage();
		  LoadLevelSelectImage();
		  SetIsAni(anifAni, false);
		  InitAniFrame(anifTraining);
	 }
	 
	 void
	 LoadLevelSelectImage()
	 {
		  g_pTraining.imgBack = myLoadImage("IMG_LEVELSELECT");
		  g_pTraining.imgSmallStamp = myLoadImage("IMG_TR_STAMP");
		  g_pTraining.imgNum = myLoadImage("IMG_UI_NUM4");
	 }
	 
	 void
	 InitTest(boolean bIsTimeOut)
	 {
		  // On timeout only the training images are reloaded; the state is kept.
		  if(!bIsTimeOut){
		   if(g_nGameGlobal.nGameType == 1){
		    g_pTraining.nSubState = 1;
		    LevelTotal_RankTime(false, g_nGameData.nHighLevel);
		    // bIsTestHighLevel is set when the best level's rank is not -1 and at most 3. The
		    // current level is then recomputed afterwards.
		    if( g_pTraining.nLevelRank[g_nGameData.nHighLevel-1] != -1 &&
		     g_pTraining.nLevelRank[g_nGameData.nHighLevel-1] <= 3){
		     g_pTraining.bIsTestHighLevel = true;
		    } else {
		     g_pTraining.bIsTestHighLevel = false;
		    }
		    LevelTotal_RankTime(false, g_nGameGlobal.nLevel);
		    InitAniFrame(anifTraining);
		    SetIsAni(anifAni, false);
		   } else {
		    g_pTraining.nSubState = 2;
		    // Starts at the first of the level's five maps.
		    g_nGameGlobal.nMapIndex = (g_nGameGlobal.nLevel-1)*5;
		    LoadMiniMap();
		    InitMsg((byte)1);
		   }
		   g_pTraining.nRouletteState = 1;
		   g_pTraining.nRouletteCnt = 10+Rand(0, 5);
		   g_pTraining.nRouletteDelay = 100;
		   g_nGameGlobal.nMode = 0;
		  }
		  LoadTrainingImage();
	 }
	 void LoadTestImage()
	 {
		  if(g_pTraining.nSubState == 1){
		   g_pTraining.imgBack = myLoadImage("IMG_TEST_LEVEL");
		   g_pTraining.imgRoundBox = myLoadImage("IMG_ROUNDBOX");
		   g_pTraining.imgSmallStamp = myLoadImage("IMG_TR_STAMP");
		  } else {
		   g_pTraining.imgBack = myLoadImage("IMG_TEST_MAP");
		  }
	 }
	 void InitRelay()
	 {
		  g_pTraining.nState = 8;
		  LoadTrainingImage();
		  g_pTraining.imgBack = myLoadImage("IMG_RELAY");
		  g_pTraining.imgNum = myLoadImage("IMG_UI_NUM0");
	 }
	 
	 
	 
	 void
	 InitTrainingBg()
	 {
		  nBackX = 0;
		  nBackY = 0;
		  
		  InitAniFrame(g_anifGlobal);
	 }
	 
	 void
	 LoadTrainingImage()
	 {
		  StringBuffer filename = new StringBuffer();
		  // Background index depends on the current training state
		  switch(g_pTraining.nState){
		   case 1:
		   case 8:
			   g_pTraining.nBackIdx = 3;
		    break;
		   case 2:
		   case 3:
		   case 4:
		   case 10:
			   g_pTraining.nBackIdx = 0;
		    break;
		   case 9:
			   g_pTraining.nBackIdx = 4;
		    break;
		  }
		  
		  LoadTrainingBgImage(g_pTraining.nBackIdx);
		  
		  myReleaseImage(g_pTraining.imgBox);
		  MC_knlSprintk(filename, "IMG_TR_BOX%d", g_pTraining.nBackIdx);
		  g_pTraining.imgBox = myLoadImage(filename);
	 }
	 
	 void
	 LoadTrainingBgImage(int nCurIdx)
	 {
		  StringBuffer filename = new StringBuffer();
		  myReleaseImage(imgBg);
		  MC_knlSprintk(filename, "IMG_TR_BG%d", nCurIdx);
		  imgBg = myLoadImage(filename);
		  filename = null;
	 }
	 
	 /**
	  * nLevelIdx is 1-based; 18 levels of 20 maps each. Unplayed maps (rank 0) add 7 to the rank
	  * sum, which is divided by all 20, while time averages only played maps. Ten maps at rank 2
	  * plus ten unplayed give (20+70)/20 = 4.
	  */
	 void LevelTotal_RankTime(boolean bIsTotal, int nLevelIdx){
		  int nCnt = 0, nRank = 0, nTime = 0;
		  if(bIsTotal){
		   for(int i=0; i<18; i++){
		    nCnt = 0;
		    nRank = 0;
		    nTime = 0;
		    for(int j=0; j<20; j++){
		     if(g_nGameData.nGameRank[i*20+j] == 0){
		      nRank += 7;
		      continue;
		     }
		     nRank += g_nGameData.nGameRank[i*20+j];
		     nTime += g_nGameData.nGameTime[i*20+j];
		     nCnt++;
		    }
		    if(nCnt == 0){
		     g_pTraining.nLevelRank[i] = 0;
		     g_pTraining.nLevelTime[i] = 0;
		    } else {
		     g_pTraining.nLevelRank[i] = (byte)(nRank/20);
		     g_pTraining.nLevelTime[i] = nTime/nCnt;
		    }
		   }
		  } else {
		   nCnt = 0;
		   nRank = 0;
		   nTime = 0;
		   for(int i=0; i<20; i++){
		    if(g_nGameData.nGameRank[(nLevelIdx-1)*20+i] == 0){
		     nRank += 7;
		     continue;
		    }
		    nRank += g_nGameData.nGameRank[(nLevelIdx-1)*20+i];
		    nTime += g_nGameData.nGameTime[(nLevelIdx-1)*20+i];
		    nCnt++;
		   }
		   if(nCnt == 0){
		    g_pTraining.nLevelRank[nLevelIdx-1] = 0;
		    g_pTraining.nLevelTime[nLevelIdx-1] = 0;
		   } else {
		    g_pTraining.nLevelRank[nLevelIdx-1] = (byte)(nRank/20);
		    g_pTraining.nLevelTime[nLevelIdx-1]= nTime/nCnt;
		   }
		  }
	 }
	 
	 void
	 LoadOpeningImage()
	 {
		  g_pTraining.imgBack = myLoadImage("IMG_OPENING");
		  g_pTraining.imgRoundBox = myLoadImage("IMG_ROUNDBOX");
		  g_pTraining.imgSkillReturn = myLoadImage("IMG_SKILL_RETURN");
		  g_pTraining.imgBlockIcon = myLoadImage("IMG_BLOCKICON");
		  g_pTraining.imgCursorIcon = myLoadImage("IMG_CURSORICON");
	 }
	 
	 // Counts the removable block pairs and picks one of them as the hint.
	 void
	 Count_DeleteBlock()
	 {
		  // An empty map leaves the count at 0 and skips the end checks below.
		  g_pGame.nCountDel = 0;
		  if(g_Map.nCount == 0){ return; }

		  for(int i=0; i<g_Map.nRowSize; i++)
		  {
		   for(int j=0; j<g_Map.nColSize; j++)
		   {
		    if(g_Map.pData[i][j] == 0){ continue; }
		    // The scan starts right of the cell in its own row and from column 0 in later rows, so
		    // each pair is tested once.
		    int k = j+1;
		    for(int ii=i; ii < g_Map.nRowSize; ii++)
		    {
		     for(int jj=k; jj < g_Map.nColSize; jj++)
		     {
		      // Cells are matched on value modulo 50.
		      if(g_Map.pData[i][j]%50
		       == g_Map.pData[ii][jj]%50)
		      {
		       FindPath(i, j, ii, jj);
		      }else{
		       continue;
		      }
		      // Any g_Way.nType other than 3 counts as a removable pair.
		      if(g_Way.nType != 3){
		       if(g_nGameGlobal.nMode != 3){
		        // The first pair always becomes the hint. Each later pair replaces it with 50%
		        // chance. Mode 3 keeps no hint.
		        if( g_pGame.nCountDel == 0 || ( g_pGame.nCountDel > 0 &&
		         Rand(0, 100) < 50 )){
		         g_Hint.point.nIndexX[0] = j;
		         g_Hint.point.nIndexY[0] = i;
		         g_Hint.point.nIndexX[1] = jj;
		         g_Hint.point.nIndexY[1] = ii;
		        }
		       }
		       g_pGame.nCountDel++;
		      }
		     }
		     k = 0;
		    }
		   }
		  }
		  // With no removable pair, mode 3 reshuffles. Other modes end the game only when no mixes
		  // are left.
		  if(g_pGame.nCountDel == 0){
		   if(g_nGameGlobal.nMode == 3){
		    MixBlock();
		    GameSound(false, "SND_COMBO_GAUGE");
		   } else if(g_nGameData.nMixCnt == 0){
		    SetGameEnd(false);
		   }
		  }
	 }
}
