import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SM{

	/**
	 * Integer division: a ratio below one gives 0, and fractions are dropped (240/176 gives 1), so
	 * every size scaled by SCALE_X or SCALE_Y uses whole multiples only.
	 */
	static final int	SCALE_X = GAME_WIDTH / Splash240.screenW;
	static final int	SCALE_Y = GAME_HEIGHT / Splash240.screenH;
	
	public Image	imgTitleBg;
	
	public Image		m_grpDrawImage;
	
	public Graphics	m_fbDraw;
	
	public int			g_nGameWidth;
	public int			g_nGameHeight;
	public int			m_nImageAnchor, m_nImageDesX, m_nImageDesY;
	public int			m_nImageSrcX, m_nImageSrcY, m_nImageWidth, m_nImageHeight;
	public int 		m_nColorKey;
	public byte			g_pScreenUpdateFunc;
	
	/**
	 * Shares the S.g_String array itself, so changes there show up here.
	 */
	public String[] g_str = S.g_String;
	public Resources res;
	public PROMOTION pPromo;
	
	/**
	 * Characters not listed map to 32. The single quote and backquote both map to 27, and no
	 * character maps to 6.
	 */
	int GetSymbolOrder( int c )
	{
		int i = 32;
		
		switch(c)
		{
		// 특수문자
			case '!':	i = 0;	break;
			case '"':	i = 1;	break;
			case '#':	i = 2;	break;
			case '$':	i = 3;	break;
			case '%':	i = 4;	break;
			case '&':	i = 5;	break;
			case '\'':	i = 27;	break;
			case '(':	i = 7;	break;
			case ')':	i = 8;	break;
			case '*':	i = 9;	break;
			case '+':	i = 10;	break;
			case ',':	i = 11;	break;
			case '-':	i = 12;	break;
			case '.':	i = 13;	break;
			case '/':	i = 14;	break;
			case ':':	i = 15;	break;
			case ';':	i = 16;	break;
			case '<':	i = 17;	break;
			case '=':	i = 18;	break;
			case '>':	i = 19;	break;
			case '?':	i = 20;	break;
		
			case '@':	i = 21;	break;
			case '[':	i = 22;	break;
			case '\\':	i = 23;	break;
			case ']':	i = 24;	break;
			case '^':	i = 25;	break;
			case '_':	i = 26;	break;
			case '`':	i = 27;	break;
			case '{':	i = 28;	break;
			case '|':	i = 29;	break;
			case '}':	i = 30;	break;
			case '~':	i = 31;	break;

			case '\u2025':	i = 37; break;
		}		
		return i;
	}
	
	/**
	 * Measures with the font currently set on m_fbDraw, which must be set before this is called.
	 */
	int GetStringWidth(String strString){

		char[] fNumberWidth = strString.toCharArray();
		
		return m_fbDraw.getFont().charsWidth(fNumberWidth, 0, fNumberWidth.length);
	}
	
	//문장의 높이
	int GetStringHeight(){
		
		return 15;
		
	}
	
	Ptr convertString(String strString){
		
		return new Ptr();
	}
	
	
	/**
	 * A null image is skipped silently, so callers can pass the null that a failed load returns.
	 * Draws the whole image untransformed at the given anchor.
	 */
	void myDrawImage(int sx, int sy, int nASC, Image	grpImageName){
		
		if(grpImageName == null) return;
		
		m_grpDrawImage = grpImageName;
		m_nImageAnchor = nASC;
		m_nImageDesX = sx;
		m_nImageDesY = sy;
		m_nImageSrcX = 0;
		m_nImageSrcY = 0;
		m_nImageWidth  = grpImageName.getWidth();
		m_nImageHeight = grpImageName.getHeight();
		myImage();
	}
	
	void myImage(){
		m_fbDraw.setColor(m_nColorKey);
		m_fbDraw.drawRegion(m_grpDrawImage, m_nImageSrcX, m_nImageSrcY, m_nImageWidth, m_nImageHeight, 0, m_nImageDesX, m_nImageDesY, m_nImageAnchor);
	}
	
	void SetAnimationDelay( ANIMATION lanimation, int nDelayTimeMs ){
		
		lanimation.nDelayTimeMs = nDelayTimeMs; //delay
		
	}
	
	void SetAnimationCount( ANIMATION lanimation, int nLimitCount ){
		
		lanimation.nLimitCount = nLimitCount; 
	
	}
	
	/**
	 * Resets the animation to its first frame with a 300 ms default delay and a limit count of 0.
	 */
	void InitAnimation( ANIMATION lanimation, Image	grpImageName, int nMaxFrame){
		
		lanimation.bIsDraw = true;
		lanimation.grpImage = grpImageName;
		lanimation.nCurFrame = 0;
		lanimation.nMaxFrame = nMaxFrame;
		lanimation.nDrawTimeMs = 0;
		lanimation.nDelayTimeMs = 300;
		lanimation.nDrawCount = 0;
		lanimation.nLimitCount = 0;
		lanimation.bIsWantDrawFrame = false;
		
		return;
	
	}
	
	void LoadLogoImage(){
	}
	
	
	
	Image myLoadImage(String str){
	
		return get_Image(str);
	}
	
	/**
	 * Logs the name and returns null on any failure, so callers must allow for a null image.
	 */
	Image get_Image(String fileName)
	{
		try {
			return Image.createImage(res.getResourceName(fileName));
		}
		catch (Exception e) {
			CExcLog.println(fileName);
			CExcLog.printTrace(e);
			return null;
		}
	}
	
	Image myLoadImage( StringBuffer	str ){

		String temp = new String(str);
		
		try {
			return	Image.createImage(res.getResourceName(temp));
		}
		catch (Exception e) {
			CExcLog.printTrace( e );
			// A failed load also requests garbage collection before returning null.
			set_ImageFree();
			return null;
		}
	
	}
	
	void set_ImageFree(){
		CExcLog.println("Image free........................................");
		CExcLog.gc();
	}
	
	void myReleaseImage( Image grpImage )
	{
		
		if ( grpImage == null )
			return;
		
		grpImage = null;
		CExcLog.gc();
	}
	
	
	/**
	 * Returns the byte count written so callers can advance their offset with i += ...
	 */
	public static byte intToByte(byte buffer[],int offset,int value)
	{
		buffer[offset+0] = (byte)((value >> 24) & 0xff);
		buffer[offset+1] = (byte)((value >> 16) & 0xff);
		buffer[offset+2] = (byte)((value >> 8) & 0xff);
		buffer[offset+3] = (byte)(value & 0xff);
		return 4;
	}
	/**
	 * Each byte is masked with 0xff because Java bytes are signed. Without the mask, byte -1 would
	 * sign-extend and set all 32 bits. Big-endian, matching intToByte.
	 */
	public static int byteToInt(byte buffer[],int offset)
	{
		return( (buffer[offset+0] & 0xff)<<24)|
				((buffer[offset+1] & 0xff)<<16)|
				((buffer[offset+2] & 0xff)<<8)|
				(buffer[offset+3] & 0xff);
	}

	public static short byteToShort(byte buffer[],int offset)
	{
		return (short)( ((buffer[offset+0] & 0xff)<<8) | (buffer[offset+1] & 0xff));
	}
	public static byte shortToByte(byte buffer[],int offset, short value)
	{
		buffer[offset+0] = (byte)((value >> 8) & 0xff);
		buffer[offset+1] = (byte)(value & 0xff);
		return 2;
	}

	/**
	 * Any nonzero byte reads as true; boolToByte writes only 0 or 1.
	 */
	public static boolean byteToBool(byte b) {
		if(b != 0) return true;
		return false;
	}

	public static byte boolToByte(boolean b){
		return (byte)(b==false?0:1);
	}
	
	/**
	 * Layout is 3 bytes, a 9x13 grid (117), 36 type counts, 5 bytes and 17 big-endian ints (68),
	 * 229 bytes in all. data.getSize() must be at least that or the writes overrun.
	 */
	public static byte []RELAY_DATA_to_Byte(RELAY_DATA data) {
		byte buff[]= new byte[data.getSize()];

		int i=0;
		buff[i++] = data.nMode;
		buff[i++] = data.nLevel;
		buff[i++] = data.nRank;
		for(int y=0;y<9;++y)
			for(int z=0;z<13;++z)
				buff[i++] = data.pData[y][z];
		for(int z=0;z<36;++z)
			buff[i++] = data.pTypeCount[z];
		
		buff[i++] = data.nSevenCount;
		buff[i++] = data.nHintCnt;
		buff[i++] = data.nMixCnt;
		buff[i++] = boolToByte(data.bIsCombo);
		buff[i++] = boolToByte(data.bSave);	
		i+=intToByte(buff,i,data.nMapIndex);
		i+=intToByte(buff,i,data.nComboCnt);
		i+=intToByte(buff,i,data.nPlayTime);
		i+=intToByte(buff,i,data.nPlayTimeSpeed);
		i+=intToByte(buff,i,data.nComboTime);
		i+=intToByte(buff,i,data.nComboTimeSpeed);
		i+=intToByte(buff,i,data.nSurvivalTime);
		i+=intToByte(buff,i,data.nSurvivalTimeSpeed);
		i+=intToByte(buff,i,data.nClearTime);
		i+=intToByte(buff,i,data.nDelPmang);
		i+=intToByte(buff,i,data.nHighCombo);
		i+=intToByte(buff,i,data.nRelayClearTime);
		i+=intToByte(buff,i,data.nRowSize);
		i+=intToByte(buff,i,data.nColSize);
		i+=intToByte(buff,i,data.nCount);	
		i+=intToByte(buff,i,data.nCountMax);			
		i+=intToByte(buff,i,data.nPmangBlockCnt);			
		return buff;
	}
	
	/**
	 * Reads fields in exactly the order RELAY_DATA_to_Byte writes them; a field added to one must
	 * go in the same place in the other. A buffer shorter than 229 bytes throws
	 * ArrayIndexOutOfBoundsException. The result is always true.
	 */
	public static boolean Byte_to_RELAY_DATA(byte buff[],RELAY_DATA data) {
		int i=0;
		data.nMode= buff[i++];
		data.nLevel= buff[i++];
		data.nRank= buff[i++];
		for(int y=0;y<9;++y)
			for(int z=0;z<13;++z)
				data.pData[y][z] = buff[i++];
		for(int z=0;z<36;++z)
			data.pTypeCount[z]= buff[i++];
		
		data.nSevenCount= buff[i++];
		data.nHintCnt= buff[i++];
		data.nMixCnt= buff[i++];
		data.bIsCombo= byteToBool(buff[i++]);
		data.bSave= byteToBool(buff[i++]);	
		data.nMapIndex = byteToInt(buff,i);i+=4;
		data.nComboCnt = byteToInt(buff,i);i+=4;
		data.nPlayTime = byteToInt(buff,i);i+=4;
		data.nPlayTimeSpeed = byteToInt(buff,i);i+=4;
		data.nComboTime = byteToInt(buff,i);i+=4;
		data.nComboTimeSpeed = byteToInt(buff,i);i+=4;
		data.nSurvivalTime = byteToInt(buff,i);i+=4;
		data.nSurvivalTimeSpeed = byteToInt(buff,i);i+=4;
		data.nClearTime = byteToInt(buff,i);i+=4;
		data.nDelPmang = byteToInt(buff,i);i+=4;
		data.nHighCombo = byteToInt(buff,i);i+=4;
		data.nRelayClearTime = byteToInt(buff,i);i+=4;
		data.nRowSize = byteToInt(buff,i);i+=4;
		data.nColSize = byteToInt(buff,i);i+=4;
		data.nCount = byteToInt(buff,i);i+=4;	
		data.nCountMax = byteToInt(buff,i);i+=4;			
		data.nPmangBlockCnt = byteToInt(buff,i);i+=4;			
		return true;
	}


	/**
	 * 3 big-endian ints then one byte: 13 bytes, read back by Byte_to_CONFIG_DATA in the same
	 * order.
	 */
	public static byte []CONFIG_DATA_to_Byte(CONFIG_DATA data) {
		byte buff[]= new byte[data.getSize()];
		
		int i=0;
		i+=intToByte(buff,i,data.nSound);
		i+=intToByte(buff,i,data.nBgSound);
		i+=intToByte(buff,i,data.nVibration);
		buff[i++] = data.langNo;
		return buff;
	}

	public static boolean Byte_to_CONFIG_DATA(byte buff[],CONFIG_DATA data) {
		int i=0;
		data.nSound= byteToInt(buff,i);i+=4;
		data.nBgSound= byteToInt(buff,i);i+=4;
		data.nVibration= byteToInt(buff,i);i+=4;
		data.langNo=buff[i++];
		return true;
	}
	
	/**
	 * Must mirror GAME_DATA_to_Byte field for field. Byte fields come back signed, so a stored
	 * value of 200 reads as -56.
	 */
	public static boolean Byte_to_GAME_DATA(byte buff[],GAME_DATA data) {
		int i=0;
		for(int xx=0;xx<90;++xx)
			data.bIsMapOpen[xx] = byteToBool(buff[i++]);
		for(int xx=0;xx<7;++xx)
			data.Event[xx] = byteToBool(buff[i++]);
		
		for(int xx=0;xx<10;++xx)
			data.BlockSetItem[xx] = byteToBool(buff[i++]);
		for(int xx=0;xx<10;++xx)
			data.CursorItem[xx] = byteToBool(buff[i++]);

		for(int xx=0;xx<3;++xx)
			data.SkillItem[xx] = byteToBool(buff[i++]);

		for(int xx=0;xx<4;++xx)
			data.ModeEvent[xx] = byteToBool(buff[i++]);
		
		data.bIsEnding = byteToBool(buff[i++]);
		data.bRankConnect = byteToBool(buff[i++]);
		data.bFreeApp = byteToBool(buff[i++]);

		System.out.println("loadloadloadloadloadloadloadloadloadloadloadloadload");
		for(int xx=0;xx<360;++xx)
			data.nGameRank[xx]  = buff[i++];

		for(int xx=0;xx<5;++xx)
			data.nSkill[xx] = buff[i++];
		for(int xx=0;xx<18;++xx)
			data.nTestRank[xx] = buff[i++];

		data.nHighLevel = buff[i++];
		data.nHintCnt = buff[i++];
		data.nHintMax = buff[i++];
		data.nMixCnt = buff[i++];
		data.nMixMax = buff[i++];
		data.nBlockType = buff[i++];
		data.nCursorType = buff[i++];
		
		for(int xx=0;xx<360;++xx){
			data.nGameTime[xx] = byteToInt(buff,i);i+=4;
		}	
	
		for(int xx=0;xx<4;++xx){
			data.nRelayHighMap[xx] = byteToInt(buff,i);i+=4;
		}
		
		for(int xx=0;xx<4;++xx){
			data.nRelayHighTime[xx] = byteToInt(buff,i);i+=4;
		}
		
		data.nSkillPoint = byteToInt(buff,i);i+=4;
		data.nPmang = byteToInt(buff,i);i+=4;
		
		for(int xx=0;xx<20;++xx){
			data.Name[xx] = (char)byteToShort(buff,i);i+=2;
		}
		return true;
	}
	
	/**
	 * Layout is 127 flag bytes, 383 rank and skill bytes, 7 single bytes, 360 times, 8 relay ints,
	 * 2 ints and 20 two-byte name chars: 2037 bytes, which getSize() must cover.
	 */
	public static byte []GAME_DATA_to_Byte(GAME_DATA data) {
		byte buff[]= new byte[data.getSize()];

		int i=0;
		for(int xx=0;xx<90;++xx)
			buff[i++] = boolToByte( data.bIsMapOpen[xx] );
		for(int xx=0;xx<7;++xx)
			buff[i++] = boolToByte( data.Event[xx] );
		
		for(int xx=0;xx<10;++xx)
			buff[i++] = boolToByte( data.BlockSetItem[xx] );
		for(int xx=0;xx<10;++xx)
			buff[i++] = boolToByte( data.CursorItem[xx] );
		
		for(int xx=0;xx<3;++xx)
			buff[i++] = boolToByte( data.SkillItem[xx] );
		
		for(int xx=0;xx<4;++xx)
			buff[i++] = boolToByte( data.ModeEvent[xx] );
		
		buff[i++] = boolToByte( data.bIsEnding );
		buff[i++] = boolToByte( data.bRankConnect );
		buff[i++] = boolToByte( data.bFreeApp );
		
		System.out.println("savesavesavesavesavesavesavesavesavesavesavesavesavesave");
		for(int xx=0;xx<360;++xx)
			buff[i++] = data.nGameRank[xx];
	
		for(int xx=0;xx<5;++xx)
			buff[i++] = data.nSkill[xx];
		for(int xx=0;xx<18;++xx)
			buff[i++] = data.nTestRank[xx];
		
		
		buff[i++] = data.nHighLevel;
		buff[i++] = data.nHintCnt;
		buff[i++] = data.nHintMax;
		buff[i++] = data.nMixCnt;
		buff[i++] = data.nMixMax;
		buff[i++] = data.nBlockType;
		buff[i++] = data.nCursorType;
		
		for(int xx=0;xx<360;++xx)
			i+=intToByte(buff,i,data.nGameTime[xx]);
	
		for(int xx=0;xx<4;++xx){
			i+=intToByte(buff,i, data.nRelayHighMap[xx]);
		}
		
		for(int xx=0;xx<4;++xx){
			i+=intToByte(buff,i, data.nRelayHighTime[xx]);
		}
		
		i+=intToByte(buff,i,data.nSkillPoint);
		i+=intToByte(buff,i,data.nPmang);
		// The name char passes through a short, but the same 16 bits come back when read as a
		// char, so chars above 0x7FFF survive.
		for(int xx=0;xx<20;++xx){
			i+=shortToByte(buff,i,(short)data.Name[xx]);
		}
		
		
		return buff;
	}

	void DrawTitleBg(){
		// 20 is Graphics.TOP|Graphics.LEFT.
		myDrawImage(0, 0, 20, imgTitleBg);
	}

	
	public ANI_FRAME anifTraining;
	
	public TRAINING g_pTraining = null;
	
	void SetScreenUpdateFunc( byte nFuncIndex )
	{
		g_pScreenUpdateFunc = nFuncIndex;		
	}
	
	/**
	 * Only indexes 0 to 6 draw anything; any other value leaves the frame untouched.
	 */
	void ScreenUpdateFunc(){
		switch ( g_pScreenUpdateFunc )
		{		
			case 0:	
				 UpdatePromotion();
				 break;
			case 1: 
				UpdateLogo();
				break;
			case 2: 
				UpdateTitle();
				break;
			case 3:	
				UpdateMenu();
				break;
			case 4: 
				UpdateMainGame();
				break;
			case 5: 
				UpdateTraining();
				break;
			case 6: 
				UpdateEnding();
				break;
		}
	}
	
	/**
	 * The background goes first and the UI last, so the UI overlays every state. States without a
	 * case draw only those two.
	 */
	void UpdateTraining(){
		
		DrawTrainingBg();
		// state 
		switch(g_pTraining.nState)
		{
		case 1:
			DrawOpening();
			break;
		case 2:
			DrawGameMenu();
			break;
		case 3:
			DrawLevelSelect();
			// Only the level select advances anifTraining.
			ControlAnyFrame( anifTraining, 300 );
			break;
		case 4:
			DrawMapSelect();
			break;
		case 8:
			DrawRelay();
			break;
		}
		
		DrawTrainingUI();
	}
	
	void UpdateLogo(){
		DrawPaladinLogo();		
	}

	
	void UpdatePromotion(){
		
		int width = 184*SCALE_X;
		int height = 194*SCALE_Y;
		int s_sx = g_nGameWidth>>1;
		int s_sy = g_nGameHeight>>1;
		int num;
		int x;
		int y;
		
		// The two literals differ, so num is 5, the number of edge tiles drawn per side.
		if("_240_294_".compareTo("_176_202_") == 0)
			num = 6;
		else
			num = 5;
		
		myDrawImage( s_sx, s_sy, Graphics.HCENTER|Graphics.VCENTER, pPromo.imgBG);

		// Top-left of a popup centred on screen. With SCALE_X at 1, x = s_sx - 92.
		x = s_sx - ( width >> 1);
		y = s_sy - ( height >> 1);
		
		//Popup Body
		myFillRect(x+CLIP_POPUP[0].nWidth, y+CLIP_POPUP[0].nHeight,   154, 156, RGB(255, 255, 255) ); //배경 그리기
		for ( int i = 0; i < num; i++ )
		{
			myDrawImageClip( x + CLIP_POPUP[0].nWidth  + i * CLIP_POPUP[1].nWidth,y,							 CLIP_POPUP[ 1 ].nLeft, CLIP_POPUP[ 1 ].nTop, CLIP_POPUP[ 1 ].nWidth, CLIP_POPUP[ 1 ].nHeight,		Graphics.TOP    | Graphics.LEFT,	 pPromo.imgPopup );
			myDrawImageClip( x + CLIP_POPUP[0].nWidth  + i * CLIP_POPUP[7].nWidth,y+height, CLIP_POPUP[ 7 ].nLeft, CLIP_POPUP[ 7 ].nTop, CLIP_POPUP[ 7 ].nWidth, CLIP_POPUP[ 7 ].nHeight,		Graphics.BOTTOM | Graphics.LEFT,	 pPromo.imgPopup );
		}
		for(int i=0;i<num;++i){		
			// Right and bottom tiles are anchored at x+width and y+height with RIGHT or BOTTOM, so
			// they sit inside the box rather than past it.
			myDrawImageClip( x,y+CLIP_POPUP[0].nHeight + i*CLIP_POPUP[3].nHeight, CLIP_POPUP[ 3 ].nLeft, CLIP_POPUP[ 3 ].nTop, CLIP_POPUP[ 3 ].nWidth, CLIP_POPUP[ 3 ].nHeight,	Graphics.TOP   | Graphics.LEFT,   pPromo.imgPopup ); // 왼쪽에 테두리
			myDrawImageClip( x+width,y+CLIP_POPUP[0].nHeight + i*CLIP_POPUP[3].nHeight, CLIP_POPUP[ 5 ].nLeft, CLIP_POPUP[ 5 ].nTop, CLIP_POPUP[ 5 ].nWidth, CLIP_POPUP[ 5 ].nHeight,	Graphics.RIGHT | Graphics.TOP,    pPromo.imgPopup);// 오른쪽에 테두리
		}
		
		//왼쪽 위 코너
		myDrawImageClip( x,y, CLIP_POPUP[ 0 ].nLeft, CLIP_POPUP[ 0 ].nTop, CLIP_POPUP[ 0 ].nWidth, CLIP_POPUP[ 0 ].nHeight,  Graphics.TOP   | Graphics.LEFT,   pPromo.imgPopup );    //왼쪽 위 테두리
		//오른쪽 위 코너
		myDrawImageClip( x+width,y, CLIP_POPUP[ 2 ].nLeft, CLIP_POPUP[ 2 ].nTop, CLIP_POPUP[ 2 ].nWidth, CLIP_POPUP[ 2 ].nHeight, Graphics.TOP   | Graphics.RIGHT, pPromo.imgPopup );   //오른쪽 위 테두리
		//왼쪽 아래 코너
		myDrawImageClip( x,y+height, CLIP_POPUP[ 6 ].nLeft, CLIP_POPUP[ 6 ].nTop, CLIP_POPUP[ 6 ].nWidth, CLIP_POPUP[ 6 ].nHeight, Graphics.BOTTOM| Graphics.LEFT,  pPromo.imgPopup );  //왼쪽 아래 두리
		//오른쪽 아래 코너
		myDrawImageClip( x+width,y+height, CLIP_POPUP[ 8 ].nLeft, CLIP_POPUP[ 8 ].nTop, CLIP_POPUP[ 8 ].nWidth, CLIP_POPUP[ 8 ].nHeight, Graphics.BOTTOM| Graphics.RIGHT, pPromo.imgPopup );//오른쪽 아래 두리

		//Text
		int fontx = s_sx;
		int fonty = y + 22*2*SCALE_Y;
		SetStringColor( RGB(51, 51, 204) );
		myDrawString( fontx, fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[79]);
		fonty += 18*SCALE_Y;
		myDrawString( fontx, fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[80]);
		fonty += 18*SCALE_Y;
		myDrawString( fontx, fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[81]);
		fonty += 18*SCALE_Y;
		myDrawString( fontx, fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[82]);
		fonty += 15*2*SCALE_Y;
		// The item under nSelCursor (0 for g_str[83], 1 for g_str[84]) gets the highlight colour,
		// and the other is drawn in black.
		if ( pPromo.nSelCursor == 0 )
		{
			SetStringColor( RGB(255, 134, 24 ) );
		}
		else
		{
			SetStringColor( RGB(0, 0, 0) );
		}
		myDrawString( fontx - (30*SCALE_X), fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[83]);
		if ( pPromo.nSelCursor == 1 )
		{
			SetStringColor( RGB(255, 134, 24 ) );
		}
		else
		{
			SetStringColor( RGB(0, 0, 0) );
		}
		myDrawString( fontx + (30*SCALE_X), fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[84]);
		
		fontx = s_sx - (( width >> 1));
		fonty += 25;
		SetStringColor( RGB(0, 0, 0) );
		myDrawString( fontx + (20*SCALE_X), fonty, Graphics.BOTTOM|Graphics.LEFT, g_str[ 85 ]);
		fonty+=16; // 개행
		myDrawString( fontx + (29*SCALE_X), fonty, Graphics.BOTTOM|Graphics.LEFT, g_str[ 86 ]);
		
	}
	
}
