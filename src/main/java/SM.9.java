import java.io.IOException;
import java.io.InputStream;

public class SM {
    static final int IMAGE_BLOCK_WIDTH = 21 * SM.SCALE_X;
    static final int IMAGE_BLOCK_HEIGHT = 26 * SM.SCALE_Y;
    static final int BLOCK_WIDTH = 17 * SM.SCALE_X;
    static final int BLOCK_HEIGHT = 22 * SM.SCALE_Y;
    static final int BLOCK_CENTER_Y = 173 * SM.SCALE_Y;

    public int g_nGameWidth;

    public long nRepeatEventGapTime;

    public GAME_DATA g_nGameData;

    public ANI_FRAME anifPmangEffect;
    public ANI_FRAME anifHint;
    public ANI_FRAME anifCursor;
    public ANI_FRAME anifLine;
    public ANI_FRAME anifSevenBlock;

    public GAME_GLOBAL g_nGameGlobal;

    public MAP g_Map;

    public HINT g_Hint;

    public WAY g_Way;

    public GAME g_pGame = null;

    /**
     * Tests whether the blocks at (nRow1,nCol1) and (nRow2,nCol2) can be linked and records the
     * result in g_Way. nType is 0 for a straight line, 1 for one turn, 2 for two turns and 3 for
     * no link. Values differ by 50 for the plain and pmang forms of a type, so types are compared
     * modulo 50.
     */
    void FindPath(int nRow1, int nCol1, int nRow2, int nCol2) {
		int y, x;
		//서로다른 블폭이면 길이 없다.
		if(g_Map.pData[nRow1][nCol1] % 50 !=
		   g_Map.pData[nRow2][nCol2] % 50) {
			g_Way.nType = 3;
			return;
		}
		//같은블폭을 선택했을때
		if(nCol1 == nCol2 && nRow1 == nRow2){
			g_Way.nType = 3;
			return;
		}
		//모드 1에서는 30 + nSevenCount 보다 큰 블럭은 연결할 수 없다.
		if(g_nGameGlobal.nMode == 1) {
			// Only the first block is tested; the type check above already made both types equal.
			// nSevenCount starts at 0, so types 31 and up stay locked at first. With nSevenCount
			// 2, types up to 32 can link.
			if(g_Map.pData[nRow1][nCol1] % 50 > 30 + g_Map.nSevenCount) {
				g_Way.nType = 3;
				return;
			}
		}
		//0 블폭(빈블럭)
		if(g_Map.pData[nRow1][nCol1] == 0 || g_Map.pData[nRow2][nCol2] == 0){
			g_Way.nType = 3;
			return;
		}

		int nMaxRow, nMinRow;
		int nMaxCol, nMinCol;
		if(nRow1 == nRow2){
			nMinRow = nMaxRow = nRow1;
		}
		else {
			nMinRow = MIN(nRow1,nRow2);
			nMaxRow = MAX(nRow1,nRow2);
		}

		if(nCol1 == nCol2){
			nMinCol = nMaxCol = nCol1;
		}
		else {
			nMinCol = MIN(nCol1,nCol2);
			nMaxCol = MAX(nCol1,nCol2);
		}

		//직선 연결 검사
		g_Way.nType = 0;

		//1.일직선상에서 같을때!
		if(nRow1 == nRow2){
			// For straight links point[0] is the lower index end, not necessarily the first block.
			// A blocked straight line falls through to the two-turn search, because the one-turn
			// block needs both indexes to differ.
			g_Way.point.nIndexX[0] = nMinCol;	g_Way.point.nIndexY[0] = nRow1;
			g_Way.point.nIndexX[1] = nMaxCol;	g_Way.point.nIndexY[1] = nRow2;
			g_Way.data[0] = (short)g_Map.pData[g_Way.point.nIndexY[0]][g_Way.point.nIndexX[0]];
			g_Way.data[1] = (short)g_Map.pData[g_Way.point.nIndexY[1]][g_Way.point.nIndexX[1]];
			//인접한블폭일때
			if(nMaxCol - nMinCol == 1) return;
			//사이에 블럭이 없을때
			for(x = nMinCol + 1; x < nMaxCol; x++) {
				if(g_Map.pData[nRow1][x] != 0) break;
			}
			if(x == nMaxCol) return;
		}
		if(nCol1 == nCol2) {
			g_Way.point.nIndexX[0] = nCol1;	g_Way.point.nIndexY[0] = nMinRow;
			g_Way.point.nIndexX[1] = nCol2;	g_Way.point.nIndexY[1] = nMaxRow;
			g_Way.data[0] = (short)g_Map.pData[g_Way.point.nIndexY[0]][g_Way.point.nIndexX[0]];
			g_Way.data[1] = (short)g_Map.pData[g_Way.point.nIndexY[1]][g_Way.point.nIndexX[1]];		
			if(nMaxRow - nMinRow == 1) return;
			for(y = nMinRow + 1; y < nMaxRow; y++) {
				if(g_Map.pData[y][nCol1] != 0) break;
			}
			if(y == nMaxRow) return;
		}

		g_Way.nType = 1;
		//2. 한번꺾을때!
		//2.1 4꼭지점중하나를 선택했을때
		if(0 < nMaxCol - nMinCol && 0 < nMaxRow - nMinRow){
			g_Way.point.nIndexX[0] = nCol1;	g_Way.point.nIndexY[0] = nRow1;
			g_Way.point.nIndexX[1] = nCol2;	g_Way.point.nIndexY[1] = nRow2;
			g_Way.data[0] = (short)g_Map.pData[g_Way.point.nIndexY[0]][g_Way.point.nIndexX[0]];
			g_Way.data[1] = (short)g_Map.pData[g_Way.point.nIndexY[1]][g_Way.point.nIndexX[1]];
			if(nCol1 < nCol2 && nRow1 < nRow2){
				if(true == Check_ClearRow(nCol1 + 1, nCol2, nRow1) &&
					true == Check_ClearCol(nRow1, nRow2 - 1, nCol2)) {
					g_Way.turn.nIndexX[0] = nCol2;	g_Way.turn.nIndexY[0] = nRow1;	g_Way.nTurnType[0] = 1;
					return;
				}
				else if(true == Check_ClearCol(nRow1 + 1, nRow2, nCol1) &&
					true == Check_ClearRow(nCol1, nCol2 - 1, nRow2)) {
					g_Way.turn.nIndexX[0] = nCol1;	g_Way.turn.nIndexY[0] = nRow2;	g_Way.nTurnType[0] = 2;
					return;
				}
			}
			else if (nCol1 < nCol2 && nRow1 > nRow2){
				if(true == Check_ClearRow(nCol1 + 1, nCol2, nRow1) &&
					true == Check_ClearCol(nRow1, nRow2 + 1, nCol2)) {
					g_Way.turn.nIndexX[0] = nCol2;	g_Way.turn.nIndexY[0] = nRow1;	g_Way.nTurnType[0] = 3;
					return;
				}
				else if(true == Check_ClearCol(nRow1 - 1, nRow2, nCol1) &&
					true == Check_ClearRow(nCol1, nCol2 - 1, nRow2)) {
					g_Way.turn.nIndexX[0] = nCol1;	g_Way.turn.nIndexY[0] = nRow2;	g_Way.nTurnType[0] = 0;
					return;
				}
			}
			else if (nCol1 > nCol2 && nRow1 > nRow2){
				if(true == Check_ClearRow(nCol2, nCol1 - 1, nRow1) &&
					true == Check_ClearCol(nRow1, nRow2 + 1, nCol2)) {
					g_Way.turn.nIndexX[0] = nCol2;	g_Way.turn.nIndexY[0] = nRow1;	g_Way.nTurnType[0] = 2;
					return;
				}
				else if(true == Check_ClearCol(nRow1 - 1, nRow2, nCol1) &&
					true == Check_ClearRow(nCol2 + 1, nCol1, nRow2)) {
					g_Way.turn.nIndexX[0] = nCol1;	g_Way.turn.nIndexY[0] = nRow2;	g_Way.nTurnType[0] = 1;
					return;
				}
			}
			else {
				if(true == Check_ClearRow(nCol2 + 1, nCol1, nRow2) &&
					true == Check_ClearCol(nRow2, nRow1 + 1, nCol1)) {
					g_Way.turn.nIndexX[0] = nCol1;	g_Way.turn.nIndexY[0] = nRow2;	g_Way.nTurnType[0] = 3;
					return;
				}
				else if(true == Check_ClearCol(nRow2 - 1, nRow1, nCol2) &&
					true == Check_ClearRow(nCol2, nCol1 - 1, nRow1)) {
					g_Way.turn.nIndexX[0] = nCol2;	g_Way.turn.nIndexY[0] = nRow1;	g_Way.nTurnType[0] = 0;
					return;
				}
			}
		}

		g_Way.nType = 2;
		//3. 두번꺾을때!
		g_Way.point.nIndexX[0] = nCol1;	g_Way.point.nIndexY[0] = nRow1;
		g_Way.point.nIndexX[1] = nCol2;	g_Way.point.nIndexY[1] = nRow2;
		g_Way.data[0] = (short)g_Map.pData[g_Way.point.nIndexY[0]][g_Way.point.nIndexX[0]];
		g_Way.data[1] = (short)g_Map.pData[g_Way.point.nIndexY[1]][g_Way.point.nIndexX[1]];
		int nCount = 0;
		for(y = 0; y < g_Map.nRowSize; y++) {
			// y can never equal nRow1 or nRow2, because each column check then covers that nonzero
			// endpoint. The row check also covers both end columns at row y.
			if(true == Check_ClearRow(nMinCol, nMaxCol, y) &&
				true == Check_ClearCol(y, nRow1 > y ? nRow1 - 1 : nRow1 + 1, nCol1) &&
				true == Check_ClearCol(y, nRow2 > y ? nRow2 - 1 : nRow2 + 1, nCol2)) {

				//가장짧은 점선택
				if(nCount > 0){
					// Both ternaries pick the smaller of nRow1 and nRow2, because the same y is
					// subtracted on both sides. A candidate replaces the kept one only if it is
					// strictly closer to that row. For rows 2 and 5, y=1 (distance 1) replaces y=0
					// (distance 2).
					if(MAX(y,(nRow1 - y < nRow2 - y ? nRow1 : nRow2)) - MIN(y,(nRow1 - y < nRow2 - y ? nRow1 : nRow2)) >= 
						MAX(g_Way.turn.nIndexY[0],(nRow1 - g_Way.turn.nIndexY[0] < nRow2 - g_Way.turn.nIndexY[0] ? nRow1 : nRow2)) - MIN(g_Way.turn.nIndexY[0],(nRow1 - g_Way.turn.nIndexY[0] < nRow2 - g_Way.turn.nIndexY[0] ? nRow1 : nRow2)))
						continue;
				}
		//첫번째 선택
				g_Way.turn.nIndexX[0] = nCol1;	g_Way.turn.nIndexY[0] = y;
				// Turn codes name the two directions a corner joins: 0 larger row and larger
				// column, 1 larger row and smaller column, 2 smaller row and larger column, 3
				// smaller row and smaller column. The one-turn cases above use the same codes.
				if(nRow1 > y) g_Way.nTurnType[0] = nCol1 == nMinCol ? 0 : 1;
				else		  g_Way.nTurnType[0] = nCol1 == nMinCol ? 2 : 3;
		//두번째 선택
				g_Way.turn.nIndexX[1] = nCol2;	g_Way.turn.nIndexY[1] = y;
				if(nRow2 > y) g_Way.nTurnType[1] = nCol2 == nMinCol ? 0 : 1;
				else		  g_Way.nTurnType[1] = nCol2 == nMinCol ? 2 : 3;			
				nCount++;
				// A turn row strictly between the two rows gives a path inside their bounding box.
				// No later row can be shorter, so the scan stops.
				if(((nRow1 > y || nRow2 > y) && (nRow1 < y || nRow2 < y)) == true)	break;
			}
		}
		// Column detours are tried only when no row detour exists, even if a column detour would
		// be shorter.
		if(nCount > 0) return;
		for(x = 0; x < g_Map.nColSize; x++) {
			if(true == Check_ClearCol(nMinRow, nMaxRow, x) &&
				true == Check_ClearRow(x, nCol1 > x ? nCol1 - 1 : nCol1 + 1, nRow1) &&
				true == Check_ClearRow(x, nCol2 > x ? nCol2 - 1 : nCol2 + 1, nRow2)) {

				//가장짧은 라인선택
				if(nCount > 0){
					if(MAX(x,(nCol1 - x < nCol2 - x ? nCol1 : nCol2)) - MIN(x,(nCol1 - x < nCol2 - x ? nCol1 : nCol2)) >= 
						MAX(g_Way.turn.nIndexX[0],(nCol1 - g_Way.turn.nIndexX[0] < nCol2 - g_Way.turn.nIndexX[0] ? nCol1 : nCol2)) - MIN(g_Way.turn.nIndexX[0],(nCol1 - g_Way.turn.nIndexX[0] < nCol2 - g_Way.turn.nIndexX[0] ? nCol1 : nCol2)))
						continue;
				}
		//첫번째 선택
				g_Way.turn.nIndexX[0] = x;	g_Way.turn.nIndexY[0] = nRow1;
				if(nCol1 > x) g_Way.nTurnType[0] = nRow1 == nMinRow ? 0 : 2;
				else		  g_Way.nTurnType[0] = nRow1 == nMinRow ? 1 : 3;
		//두번째 선택
				g_Way.turn.nIndexX[1] = x;	g_Way.turn.nIndexY[1] = nRow2;
				if(nCol2 > x) g_Way.nTurnType[1] = nRow2 == nMinRow ? 0 : 2;
				else		  g_Way.nTurnType[1] = nRow2 == nMinRow ? 1 : 3;			
				nCount++;
				if(((nCol1 > x || nCol2 > x) && (nCol1 < x || nCol2 < x)) == true)	break;
			}
		}
		if(nCount > 0) return;
		g_Way.nType = 3;
	}
	/**
	 * Inclusive at both ends, and the order of nColS and nColE does not matter.
	 */
	boolean Check_ClearRow(int nColS, int nColE, int nRow){
		int nMinCol = MIN(nColS,nColE);
		int nMaxCol = MAX(nColS,nColE);

		for(int x = nMinCol; x <= nMaxCol; x++){
			if(g_Map.pData[nRow][x] != 0) return false;
		}
		return true;
	}
	boolean Check_ClearCol(int nRowS, int nRowE, int nCol){
		int nMinRow = MIN(nRowS,nRowE);
		int nMaxRow = MAX(nRowS,nRowE);

		for(int y = nMinRow; y <= nMaxRow; y++){
			if(g_Map.pData[y][nCol] != 0) return false;
		}
		return true;
	}

	void SetGameEnd(boolean bIsClear) {
		// Only the first call records the result; later calls cannot overwrite bIsSuccess.
		if(g_pGame.bIsGameEnd == true) return;

        g_pGame.bIsGameEnd = true;
        g_pGame.bIsSuccess = bIsClear;
	}

	void GameSound(boolean nSoundID, String strSoundName) {

	}

	void GameSound(boolean bIsLoop, StringBuffer strSound) {
		new String(strSound);
	}
	void MixBlock() {

        short []nCheckBlock = new short [36];
		// With a single pair left, every shuffle reproduces the current layout, so the retry at
		// the end would recurse without end.
		if( g_Map.nCount == 2)
             return;
        //종류별 남은 블럭 개수
        for(int i=0;i<g_Map.nTypeMax;i++){
            nCheckBlock[i] = (short)g_Map.pTypeCount[i];
        }

        byte temp;
        short nPair;
        byte[] isCheckData = new byte[g_Map.nCount];
        for(int i=0;i<g_Map.nCount;i++)
            isCheckData[i] = -1;

        byte[] nPmangBlock = new byte [g_Map.nPmangBlockCnt];
        int k=0;
        for(int i=0;i<g_Map.nRowSize;i++){
            for(int j=0;j<g_Map.nColSize;j++){
                if(g_Map.pData[i][j]>=50){
                    nPmangBlock[k] = (byte)(g_Map.pData[i][j] % 50);
                    k++;
                }
            }
        }
        //섞기
        for(int i=0;i<g_Map.nCount;i++){
            if(isCheckData[i] == -1){
                do{
                    // Redraws until the type still has blocks left. Counts drop by 2 per pair, so
                    // each pTypeCount entry must be even.
                    temp =(byte) Rand(1,g_Map.nTypeMax+1);
                    isCheckData[i] = temp;
                }while(nCheckBlock[temp-1] == 0);
               
                do{
                    nPair = Rand(i+1, g_Map.nCount);
                }while(isCheckData[nPair] != -1);
                  
                isCheckData[nPair] = isCheckData[i];
                nCheckBlock[isCheckData[i]-1] -= 2;

                 for(int y=0;y < g_Map.nPmangBlockCnt;y++){
                    if(nPmangBlock[y] != -1)    {
                        if(isCheckData[i] ==  nPmangBlock[y]){
                            // Each recorded pmang type marks one block of the first pair drawn
                            // with that type, picked 50/50. -1 marks an entry as used.
                            if(Rand(0,100)<50)     //2개 중에 하나가 펑 블럭이 될지 확률..
                                isCheckData[i] +=50;
                            else
                                isCheckData[nPair] +=50;

                            nPmangBlock[y] = -1;
                            break;
                        }
                    }
                }
            }
        }
        //남은 펑블럭을 같은 종류의 블럭에 넣는다.
        for(int i=0;i<g_Map.nPmangBlockCnt;i++){
            // Leftover pmang types go to the first unmarked block of that type. Marked blocks no
            // longer match, since they hold type + 50.
            if(nPmangBlock[i] != -1){
                for(int j=0;j<g_Map.nCount;j++){
                    if(isCheckData[j] == nPmangBlock[i]){
                        isCheckData[j] += 50;
                        nPmangBlock[i] = -1;
                        break;
                    }
                }
            }
        }

        int m=0;
        boolean isCheckSwap = true;
        //섞은 결과가 기존 배치와 같으면 다시 섞는다.
        for(int i=0;i<g_Map.nRowSize;i++){
            for(int j=0;j<g_Map.nColSize;j++){
                if(g_Map.pData[i][j] == 0 )
                    continue;
                else{
                    // Compares types without the pmang mark, in row-major order over nonempty
                    // cells.
                    if(g_Map.pData[i][j]%50 == isCheckData[m]%50){
                        m++;
                        continue;
                    }else{
                        isCheckSwap = false;
                        break;
                    }

                }
            }
            if(isCheckSwap == false)
                break;
        }
       
        // An unchanged layout is shuffled again from scratch.
        if(isCheckSwap == true){
            nCheckBlock = null;
            isCheckData = null;
            nPmangBlock = null;
            MixBlock();
        }else{
            //맵에 배치한다.
            int l=0;
            // Fills the nonempty cells in row-major order. The number of nonempty cells must equal
            // nCount.
            for(int i=0;i<g_Map.nRowSize;i++){
                for(int j=0;j<g_Map.nColSize;j++){
                    if(g_Map.pData[i][j] != 0){
                        g_Map.pData[i][j] = isCheckData[l];
                        l++;
                    }
                }
            }

            Count_DeleteBlock();
            isCheckData = null;
            nCheckBlock= null;
            nPmangBlock =null;
        }
	}
	void SetRelayData_Map() {
        g_Map.nAllCount = g_Map.nRowSize * g_Map.nColSize;
		// Type counts are at most 36, which matches the size of nCheckBlock in MixBlock.
		if(g_nGameGlobal.nMode == 1)
			g_Map.nTypeMax = 36;
		else
			g_Map.nTypeMax = 29;

		g_Map.nRow = g_Map.nRowSize / 2;
		g_Map.nCol = g_Map.nColSize / 2;

		// The board is centred on g_nGameWidth. Cells are spaced BLOCK_WIDTH apart, and the wider
		// image adds its overhang once. With a scale of 1, 10 columns and a width of 240: 120 +
		// (170 + 4) / 2 = 207.
		g_Map.nRightX = g_nGameWidth / 2 + (g_Map.nColSize * BLOCK_WIDTH + (IMAGE_BLOCK_WIDTH - BLOCK_WIDTH)) / 2;
		// With a scale of 1 and 8 rows: 173 - (176 + 4) / 2 = 83.
		g_Map.nTopY = BLOCK_CENTER_Y - (g_Map.nRowSize * BLOCK_HEIGHT + (IMAGE_BLOCK_HEIGHT - BLOCK_HEIGHT)) / 2;

		//블럭선택관련
		g_Map.bIsSelect = false;
		g_Hint.bIsHint = false;
		g_Hint.bIsPmang = false;
		g_Map.nSevenCount = 0;

		//애니메이션관련
		SetIsAni(anifHint, false);
		SetIsAni(anifCursor, false);
		SetIsAni(anifLine, false);
		SetIsAni(anifSevenBlock, false);

		//Key입력관련
		g_Map.bIsRepeatKey = false;
		SetRepeatTime(300);
	}

	void SetRepeatTime(int nTime) {
        nRepeatEventGapTime = nTime;
	}

	void SetPmangEffect(boolean bIsPmang) {
		if(bIsPmang)
            InitAniFrame(anifPmangEffect);
		else 
            SetIsAni(anifPmangEffect, false);
    }

	void LoadMainGameImage() {
        LoadMapImage();

        g_pGame.imgCombo =       myLoadImage("IMG_COMBO");
        g_pGame.imgUiEffect =    myLoadImage("IMG_UI_EFFECT");
        
		for(int i=0; i<3; i++)
            g_pGame.imgUiNum[i] = myLoadImage("IMG_UI_NUM0");
	}

	void LoadMapImage() {
        g_Map.imgBlock =       myLoadImage("IMG_BLOCK");
        g_Map.imgBlockEffect =   myLoadImage("IMG_BLOCK_EFFECT");
        g_Map.imgLine =          myLoadImage("IMG_LINE");
        g_Map.imgBlockSet =    myLoadImage("IMG_BLOCKSET0");
        g_Map.imgCursor =    myLoadImage("IMG_CURSOR0");

        if(g_nGameGlobal.nMode == 1) {
            g_Map.imgSevenBlock =  myLoadImage("IMG_SEVENBLOCK");

        }
	}

	void InitMap() {
        LoadMap();

		g_Map.nRow = g_Map.nRowSize / 2;
		g_Map.nCol = g_Map.nColSize / 2;

		g_Map.nRightX = g_nGameWidth / 2 + (g_Map.nColSize * BLOCK_WIDTH + (IMAGE_BLOCK_WIDTH - BLOCK_WIDTH)) / 2;
		g_Map.nTopY = BLOCK_CENTER_Y - (g_Map.nRowSize * BLOCK_HEIGHT + (IMAGE_BLOCK_HEIGHT - BLOCK_HEIGHT)) / 2;

		//블럭선택관련
		g_Map.bIsSelect = false;
		g_Hint.bIsHint = false;
		g_Hint.bIsPmang = false;
		g_Map.nSevenCount = 0;

		//애니메이션관련
		SetIsAni(anifHint, false);
		SetIsAni(anifCursor, false);
		SetIsAni(anifLine, false);
		SetIsAni(anifSevenBlock, false);

		//Key입력관련
		g_Map.bIsRepeatKey = false;
		SetRepeatTime(300);
	}

	void LoadMap() {
        StringBuffer  pFileName = new StringBuffer();
        MC_knlSprintk(pFileName, "Map/map%d.dat", g_nGameGlobal.nMapIndex);
        int size = myGetFileSize(pFileName);

        byte[] pData = new byte[size];
        myLoadResourceFile(pFileName,pData);
        // Header fields sit at bytes 0, 4 and 8. Cells follow from byte 12, one signed byte each
        // in row-major order. With 10 columns, cell (2,3) is at 12 + 2*10 + 3 = 35.
        g_Map.nColSize = pData[0];
        g_Map.nRowSize = pData[4];
        g_Map.nCountMax = pData[8];
        g_Map.nCount = g_Map.nCountMax;
        g_Map.nAllCount = g_Map.nRowSize * g_Map.nColSize;

		for(int y = 0; y < g_Map.nRowSize; y++)
		{
			for(int x = 0; x < g_Map.nColSize; x++)
			{
                g_Map.pData[y][x] = pData[(12 + y * g_Map.nColSize + x)];

			}
		}
		pFileName  = null;
		pData = null;
	}

	int myGetFileSize( StringBuffer filename )
	{
		String fn = new String(filename);
		InputStream stream = null;
		int size = 0;
		try
		{
			stream = 
					this.getClass().getResourceAsStream(fn);
			if ( stream != null )
			{
					// Returns 0 when the resource is not found or available() throws.
					size = stream.available();
			}
			else
			{
				CExcLog.println("Could not find the file: " + fn );
			}
		}
		catch ( IOException ioe )
		{
			CExcLog.println("Could open Resource file ");
		}
		return size;
	}

	int SetPmangBlockCnt(boolean bIsSingleGame) {
		// Returns how many pmang blocks to place. Single games key nBlockType to the day of the
		// month; other games key nCursorType to the hour. A condition that does not match falls
		// through to 0. For example, nBlockType 3 on day 14 gives 4.
		if( g_nGameGlobal.nGameType == 1)
			return 0;
		tm ptm = localtime( MC_knlCurrentTime() );

        if(bIsSingleGame) {
            switch(g_nGameData.nBlockType) {
                case 0 :    return 1 ; // 1
                case 1 : if( (ptm.tm_mday % 2 == 0) ) return 2 ; break;//2
                case 2 : if( (ptm.tm_mday % 2 == 1) ) return 2 ; break;//2

                case 3 : if( (ptm.tm_mday % 10 == 4) ) return 4 ; break;//4
                case 4 : if( (ptm.tm_mday % 10 == 5) ) return 4 ; break;//4
		        case 5 : if( (ptm.tm_mday % 10 == 6) ) return 4 ; break;//4
                case 6 : if( (ptm.tm_mday % 10 == 7) ) return 4 ; break;//4

                case 7 : if( (ptm.tm_mday == 11) ) return 8 ; break;//8
		        case 8 : if( (ptm.tm_mday == 22) ) return 8 ; break;//8
		        case 9 : if( (ptm.tm_mday == 31) ) return 16; break;//16
            }
        }
        else {
            switch(g_nGameData.nCursorType) {
                case 0 :    return 1 ; // 1
                case 1 : if((ptm.tm_hour < 12)) return 2; break;//2
                case 2 : if((ptm.tm_hour >= 12) && (ptm.tm_hour < 24)) return 2; break;//2

                case 3 : if((ptm.tm_hour >= 6)  && (ptm.tm_hour < 9))   return 4; break;//4
                case 4 : if((ptm.tm_hour >= 12) && (ptm.tm_hour < 15) ) return 4; break;//4
                case 5 : if((ptm.tm_hour >= 18) && (ptm.tm_hour < 21) ) return 4; break;//4
                case 6 : if( ptm.tm_hour < 3) return 4; break;//4

                case 7: if( ptm.tm_hour == 11) return 8; break;//8
                case 8: if( ptm.tm_hour == 22) return 8; break;//8
                case 9: if( (ptm.tm_hour == 12) &&(ptm.tm_min >= 30) ) return 16; break;//16
            }
        }
        return 0 ;	
	}

	void SetVolume(boolean bVolume) {
	}
}
