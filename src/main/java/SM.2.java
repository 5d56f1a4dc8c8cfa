import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SM {
	 /**
	  * This is read from Splash240.screenW once, when SM is first initialized. Every scaled size
	  * and button position below depends on it.
	  */
	 static final int GAME_WIDTH = Splash240.screenW;
	 static final int GAME_HEIGHT = Splash240.screenH;	
	 
	/**
	 * GAME_WIDTH equals Splash240.screenW, so this is 1 whenever screenW is non-zero; for example
	 * 240/240 = 1. A zero screenW throws ArithmeticException while SM is initialized.
	 */
	static final int SCALE_X = GAME_WIDTH/Splash240.screenW;
	static final int SCALE_Y = GAME_HEIGHT/Splash240.screenH;
	
  
	/**
	 * This matches the 18-pixel height of the MN_CLIP_UI cells. With a scale of 1 it stays 18.
	 */
	static final int TR_UI_BOTTOM_HEIGHT		= 18*SCALE_Y;
	static final CLIP[] MN_CLIP_UI ={
		new CLIP(0, 0, 33, 18),	
		new CLIP(33, 0, 33, 18),
	};
	
	/**
	 * Entries 3 to 9 are 14x14 cells laid out right to left, 14 pixels apart: entry 3 is at x=84
	 * and entry 9 at x=0.
	 */
	static final CLIP[] MG_CLIP_UI_EFFECT = {
		new CLIP(0, 0, 99, 9), 
		new CLIP(0, 10, 100, 9), 
		new CLIP(0, 20, 100, 9), 		
		new CLIP(84, 30, 14, 14),
		new CLIP(70, 30, 14, 14),
		new CLIP(56, 30, 14, 14),
		new CLIP(42, 30, 14, 14),
		new CLIP(28, 30, 14, 14),
		new CLIP(14, 30, 14, 14),
		new CLIP(0, 30, 14, 14),
		new CLIP(0, 44, 108, 14),
		new CLIP(46, 61, 14, 15), 	// HOLD_C
		new CLIP(63, 58, 21, 22), 	// HOLD
		new CLIP(4, 62, 14, 15), 	// NEXT_C
		new CLIP(21, 58, 21, 22), 	// NEXT
		new CLIP(0, 80, 31, 27), 	// COMBO
		new CLIP(31, 80, 31, 27), 	// COMBO_HEART
		new CLIP(84, 58, 15, 19), 	// SCORE
		new CLIP(69, 80, 15, 19), 	// SCORE_NUM
		new CLIP(84, 80, 15, 19), 	// SCORE_NUM2
	
	};
	
	static final CLIP[] MG_CLIP_READY = 			
	{
		new CLIP(0, 0, 85, 84), 
		new CLIP(85, 0, 85, 84),   
		new CLIP(0, 84, 28, 29),   
		new CLIP(34, 84, 22, 29),  
		new CLIP(62, 84, 22, 29),  
		new CLIP(84, 84, 21, 26),  
		new CLIP(105, 84, 21, 26),  
		new CLIP(126, 84, 21, 26),  
		new CLIP(100, 110, 82, 75),  
		new CLIP(86, 164, 14, 5),   
		new CLIP(86, 170, 14, 5),
		new CLIP(0, 161, 63, 16),
		new CLIP(0, 177, 63, 16),
		new CLIP(0, 113, 100, 50),
	};	
	
	static final CLIP[] MG_CLIP_RESULT_CLEAR = 			
	{
		new CLIP(0, 0, 141, 22), 
		new CLIP(0, 22, 128, 20),   
		new CLIP(1, 42, 68, 17),   
		new CLIP(1, 59, 68, 17),  
		new CLIP(74, 42, 68, 17),  
		new CLIP(0, 76, 9, 9),  
		new CLIP(12, 83, 85, 2),  
		new CLIP(73, 60, 69, 15),  
		new CLIP(0, 85, 141, 22),
	};	
	
	static final CLIP[] MG_CLIP_RESULT_CHATBOX = 			
	{
		new CLIP(0, 0, 100, 55), 
		new CLIP(100, 6, 12, 6),   
		new CLIP(100, 0, 12, 6),   
	};	
	
	/**
	 * Each row is an x,y pair. The trailing numbers count from 1, so row "1" is index 0.
	 */
	static final int[][] TITLE_BLOCK = {
		{180, 161},		// 1
		{0, 85},		// 2
		{0, 254},		// 3
		{187, 0},		// 4
		{136, 181},		// 5
		{97, 14},		// 6
	};

	/**
	 * Static initializers run in text order, so TR_UI_BOTTOM_HEIGHT and MN_CLIP_UI must stay above
	 * this array. All three buttons sit TR_UI_BOTTOM_HEIGHT above the bottom edge and differ only
	 * in x: 5, half the width, and width minus 5.
	 */
	static final RECT[] rcMButton = {
		tcRect(5, GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT, MN_CLIP_UI[0], 20), // 하단 왼쪽 화살표
		tcRect(GAME_WIDTH/2, GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT, MN_CLIP_UI[0], 17), // 하단 가운데 BACK
		tcRect(GAME_WIDTH-5, GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT, MN_CLIP_UI[0], 24), // 하단 오른쪽 화살표
	};
	/**
	 * There are 13 entries with values 0 to 10; some values appear twice in a row.
	 */
	static final int[] INFO_TITLE = {
		0, 1, 1, 2, 3, 4, 5, 6, 6, 7, 8, 9, 10,
	};
	/**
	 * GAMETYPE, MODE, YES/NO, ARROW, MSG_TYPE and POPUP values each start at 0 with no gaps.
	 */
	static final byte GAMETYPE_TRAINING = 0;
	static final byte GAMETYPE_TEST = 1;
	static final byte GAMETYPE_RELAY = 2;
	static final byte MODE_ORIGINAL 		= 0;
	static final byte MODE_SEVENBLOCK 		= 1;
	static final byte MODE_SURVIVAL 		= 2;
	static final byte MODE_NOITEM 			= 3;
	static final byte YES = 0;
	static final byte NO = 1;
	static final byte ARROW_LEFT = 0;
	static final byte ARROW_RIGHT = 1;
	static final byte MSG_TYPE_YESNO = 0;
	static final byte MSG_TYPE_OK = 1;
	static final byte MSG_TYPE_NULL = 2;
	static final byte POPUP_SMALL = 0;
	static final byte POPUP_NORMAL = 1;
	static final byte POPUP_BIG = 2;
	
	/**
	 * These values start at 1, so 0 matches none of them.
	 */
	static final byte TRAINING_OPEN = 1;
	static final byte TRAINING_SHOP = 2;
	static final byte TRAINING_RANK = 3;
	static final byte TRAINING_GAME = 4;

	/**
	 * The cast to short keeps 180 unchanged while the scale is 1. A scale above 182 would overflow
	 * the short range.
	 */
	static final short POPUP_SMALL_WIDTH = (short) (180*SCALE_X);
	static final short POPUP_SMALL_HEIGHT = (short) (90*SCALE_Y);
	static final short POPUP_NORMAL_WIDTH = (short) (180*SCALE_X);
	static final short POPUP_NORMAL_HEIGHT = (short) (120*SCALE_Y);
	
	static final short POPUP_BIG_WIDTH = (short) (190*SCALE_X);
	static final short POPUP_BIG_HEIGHT = (short) (240*SCALE_Y);
	static final short POPUP_TEXT_X = 10;
	static final short POPUP_TEXT_Y = 10;

	static final short INFO_MAX = 7;
	
		   
	/**
	 * The colour blocks are 21x26 cells on two rows. STAR is smaller at 17x22 and starts at x=130,
	 * past the 126-pixel edge of the GIFTBOX cell.
	 */
	public static final CLIP[] MAP_CLIP_BLOCK = {
		new CLIP(0, 0, 21, 26), 	// RED
		new CLIP(63, 0, 21, 26),	// BLUE
		new CLIP(42, 0, 21, 26),	// GREEN
		new CLIP(21, 0, 21, 26),	// YELLOW
		new CLIP(0, 26, 21, 26),	// PURPLE
		new CLIP(63, 26, 21, 26),	// UNICORN
		new CLIP(42, 26, 21, 26),	// CLOVER
		new CLIP(21, 26, 21, 26),	// KISS
		new CLIP(84, 0, 21, 26),	// FLOWER
		new CLIP(105, 0, 21, 26),	// GIFTBOX
		new CLIP(130, 0, 17, 22),	// STAR
	};
	
	public static final CLIP[] MAP_CLIP_HINT = {
		new CLIP(84, 26, 19, 25),
		new CLIP(103, 26, 19, 25),
		new CLIP(122, 26, 19, 25),
	};
	
	/**
	 * There are twelve 12x13 cells in one row; cell i starts at x = 12*i, so index 5 is at x=60.
	 */
	public static final CLIP[] MAP_CLIP_SEVEN_BLOCK = {
		new CLIP(0, 0, 12, 13),
		new CLIP(12, 0, 12, 13),
		new CLIP(24, 0, 12, 13),
		new CLIP(36, 0, 12, 13),
		new CLIP(48, 0, 12, 13),
		new CLIP(60, 0, 12, 13),
		new CLIP(72, 0, 12, 13),
		new CLIP(84, 0, 12, 13),
		new CLIP(96, 0, 12, 13),
		new CLIP(108, 0, 12, 13),
		new CLIP(120, 0, 12, 13),
		new CLIP(132, 0, 12, 13),
	};
	
	public  static final short  BLOCKSET_SPACE			= 1;
	
	/**
	 * The eight directions are 0 to 7 with no gaps, so they can index an eight-slot array
	 * directly.
	 */
	public static final byte MOVE_UP = 0;
	public static final byte MOVE_DOWN = 1;
	public static final byte MOVE_LEFT = 2;
	public static final byte MOVE_RIGHT = 3;
	public static final byte MOVE_UP_LEFT = 4;
	public static final byte MOVE_UP_RIGHT = 5;
	public static final byte MOVE_DOWN_LEFT = 6;
	public static final byte MOVE_DOWN_RIGHT = 7;
	
	// key codes checked for key repeat
	public static final int KEY_REPEAT_CHECK[] = {
		-1, 50,
		-2, 56,
		-3, 52,
		-4, 54,
		49, 51,
		55, 57
	};

	// 엔딩화면
	public static final CLIP[] ED_CLIP_OK = {
		new CLIP(400, 0, 62, 18),
	};	
	/**
	 * Ten entries, indices 0 to 9. Entries 1 to 8 are all 62x53 cells on two rows.
	 */
	public static final CLIP[] ED_CLIP_ENDING = {
		new CLIP(248, 0, 83, 103),	
		new CLIP(186, 53, 62, 53),	
		new CLIP(124, 53, 62, 53),	
		new CLIP(62, 53, 62, 53),	
		new CLIP(0, 53, 62, 53),	
		new CLIP(0, 0, 62, 53),	
		new CLIP(62, 0, 62, 53),	
		new CLIP(124, 0, 62, 53),	
		new CLIP(186, 0, 62, 53),
		new CLIP(331, 0, 37, 40),	//9
	};
	
	public boolean g_bStop;
	public boolean g_bCall;
	public boolean g_bPause;

	 public  SiChuanCanvas   parent;

	public  boolean           IsMsg             = false;
	public Image            imgTitleBg;
	public Image            imgTitle;
	public Image            imgCopyright;
	public Image		    imgGrade;
	public Image		    imgPopup;
	public Image 			imgMsgTag;
	public Image 			g_fbScreenImg;
	public Image 			g_fbBackImg;
	public Image 			m_fbDrawImg;	
	public Image 			m_grpDrawImage;	
	public Image 			m_gcImage;	
	public Image 			g_imgMenuBox;
	public Image 			g_imgSubMenu;
	public Image 			g_imgInfo;
	public Image			g_imgUI; 	
	public Image			imgEvent;
	public Image			imgBg;
	public Image			imgStarTag;
	public Image			imgLoading;
	/**
	 * The six slots start as null.
	 */
	public Image[]			image = new Image[6];

	public Graphics 		g_fbScreen;
	public Graphics 		g_fbBack;
	public Graphics 		m_fbDraw; 	

	/**
	 * Both arrays have 10 entries and start filled with zeros.
	 */
	public int m_nSourceColor[] = new int[10];
	public int m_nChangeColor[] = new int[10];
	public int g_nAnnunciatorHeight;
	public int g_nScreenWidth;
	public int g_nScreenHeight;
	public int g_nGameWidth;
	public int g_nGameHeight;
	public int g_nDummyY;
	public int g_nDummyX;
	public int g_nGameUpdateTimeMs;
	public int g_nScreenUpdateTimeMs;
	public int g_nKeyEventType;
	public int g_nKeyEventValue;
	public int g_nKeyReleased;
	public int m_nImageAnchor;
	public int m_nImageDesX;
	public int m_nImageDesY;
	public int m_nImageSrcX;
	public int m_nImageSrcY;
	public int m_nImageWidth;
	public int m_nImageHeight;
	public int m_nColorKey;
	public int g_nPopmenuY = 0;
	public int SelectIndex;
	public int MsgIndex;								// MsgIndex
	public int nBackX;
	public int nBackY;
	public int g_nShowFrm;
	public int g_nRecvGiftState;
	public int g_SendPmangCnt;
	public int g_RecvPmangCnt;
	public int g_nItemKind;
	public int g_nFrm;

	public int selectMenu;
	public int itemMenuIdx;
	
	public long nRepeatEventGapTime;
	public long nLastCheckRepeatTime;
	public long g_nCurTimeMs;
	public long g_nOldTimeMs;
	public long g_nTotalUpdateFrame;
	public long g_nOldFrmTime;

	public byte g_pScreenUpdateFunc;
	public byte g_pKeyUpdateFunc;
	public byte g_pPauseScreenFunc;
	public byte g_pPauseKeyFunc;
	public byte g_pReleaseFunc;
	public byte g_nOldGameScene;
	public byte g_nGameScene;
	public byte YesNoIndex;
	public byte MsgType;
	
	public short m_nMaxVolume;
	public short m_nCurVolume;
	public short m_nVolumeValue;
	public short m_nMaxVibration;
	public short m_nCurVibration;
	public short m_nVibrationValue;
	
	public String g_szItemPID;
	
	/**
	 * g_str refers to the same array as S.g_String. The instance arrays below read their entries
	 * from it once, at construction, so they must stay declared after this line, and later changes
	 * to S.g_String are not seen by them.
	 */
	public String g_str[] = S.g_String;
	
		final String strMenuMsg[] = {
		g_str[70],  
		g_str[71],
		g_str[72],
		g_str[73], 
		g_str[74],  
		g_str[75],  
		};
	
		final String strMapMsg[] = {
		g_str[155],  
		g_str[156], 
		g_str[157], 
		g_str[158],  
		g_str[159],
		};
		
		final String strTestMsg[] = {
		g_str[172],  
		g_str[173], 
		g_str[174], 
		g_str[175],  
		g_str[176],
		g_str[177],
		};
		
		final String strOpening[] = {
		g_str[87],  
		g_str[88], 
		g_str[89], 
		g_str[90],
	};
		
		final String strLevel[] = {
		g_str[146],
		g_str[147],
		g_str[148],
		g_str[149],
		g_str[150],
		g_str[151],
		g_str[152],
		g_str[153], 
		g_str[154],
	};
		

		/**
		 * The literals "(" and "[" take slots 4 and 6, so g_str[144] is index 5 and g_str[145] is
		 * index 7.
		 */
		final String strTest[] = {
			g_str[140], 
			g_str[141], 
			g_str[142],
			g_str[143], 
			"(",
			g_str[144], 
			"[",
			g_str[145],		
		};

		final String strRelayMsg[] = {
			g_str[178],
			g_str[179],
			g_str[180],
		};

		final String strModeInfo[] = {
			g_str[181],
			g_str[182], 
			g_str[183], 
			g_str[184], 
			g_str[185],
			g_str[186], 
			g_str[187],
		};
	
	public Timer g_ReadyTimer;
	public Random rnd;
	public Resources        res;
	public TOUCH_POINT		g_ptTouch; 					
	public CONFIG_DATA  	g_nConfigData; 				
	public GAME_DATA      	g_nGameData; 				
	public PROMOTION		pPromo;						
	public Ptr Text;									
	 public  TITLE 			g_pTitle; 
	 public  RELAY_DATA 	g_nRelayData; 
	 public  GAME_GLOBAL     		g_nGameGlobal;

	public ANI_FRAME        anifTitle;        
	public ANI_FRAME        anifPopup;        
	public ANI_FRAME        anifEvent;        
	public ANI_FRAME        g_anifGlobal;        
	public ANI_FRAME        anifFreeAppSuccess;
	public ANI_FRAME	    anifCombo;
	public ANI_FRAME	    anifSurvival;
	public ANI_FRAME	    anifGame;
	public ANI_FRAME	    anifPause;
	public ANI_FRAME	    anifPmangEffect;
	public ANI_FRAME	    anifTraining;
	public ANI_FRAME	    anifAni;
	public ANI_FRAME	    anifLoading;	
	public ANI_FRAME	    anifHint;			
	public ANI_FRAME	    anifCursor;	
	public ANI_FRAME	    anifLine;		
	public ANI_FRAME	    anifSevenBlock;		
	 public  GIFT_DATA 		g_GiftData; 	    
	 public  MAP 			g_Map; 	    
	 public  HINT 			g_Hint; 	    
	 public  WAY 			g_Way; 	    
	
	public  MENU 			g_pMenu 			= null;
	public  GAME 			g_pGame				= null;
	public  TRAINING 		g_pTraining			= null;

	/**
	 * Two zero-sized rectangles, so nothing can hit them until real bounds are stored.
	 */
	public RECT[]           rcMsgButton       = {new RECT(0,0,0,0), new RECT(0,0,0,0)};

	public  Font	curFont;
	/**
	 * This is half the game height; a height of 320 gives 160.
	 */
	public  int curPOPUP_CenterY = GAME_HEIGHT/2;
	public final String strReady = g_str[7]; 					// ready
	
	public final String strPause[] = { 						// Pause
		  g_str[8], //Pause  
		  g_str[9], 
		  g_str[10], 
		  g_str[11],  
	};
	
	public final String strResult[] = { 						// Result
		g_str[12], 
		g_str[13], 
		g_str[14], 
		g_str[15],  
		g_str[16],
		g_str[17],
		g_str[18], 
 	    g_str[19],
 	    g_str[20],  
 	    g_str[21],        
 	    g_str[22],
 	    g_str[23],
 	    g_str[24],
 	    g_str[25],
 	    g_str[26],        
 	    g_str[27],
 	    g_str[28],
	};
	
	public final String strResultRelay[] = { 						// strResultRelay
			g_str[29], 
			g_str[30], 
			g_str[31], 
			g_str[32],  
			g_str[33],
			g_str[34], 
	 	    g_str[35],  
	 	    g_str[36],  
		};
		
		public final String strResultEvent[] = { 						// strResultEvent
				g_str[37], 
				g_str[38], 
				g_str[39], 
				g_str[40],  
				g_str[41],
				g_str[42], 
		 	    g_str[43],
		 	    g_str[44],  
		 	    g_str[45],        
		 	    g_str[46],
		};
		
	public final String strEventItem[] = {
       g_str[47], 
       g_str[48], 
       g_str[49], 
       g_str[50], 
       g_str[51],  
       g_str[52],  
       g_str[53],  
       g_str[54],  
	   g_str[55],
	   g_str[56], 
 	   g_str[57],
 	   g_str[58],  
 	   g_str[59],        
 	   g_str[60],
 	   g_str[61],        
 	   g_str[62],
 	   g_str[63],
 	   g_str[64],
	};	
	
	public final String strResultEventMsg[] = { 						// strResultEventMsg
			g_str[65], 
			g_str[66], 
			g_str[67], 
			g_str[68], 
	};
	
   /**
    * Indices 0 to 20 hold g_str[119..139] and indices 21 to 30 hold number strings, 31 entries in
    * all.
    */
   String strItemBlock[] = {						// strItemBlock
    g_str[119], 
    g_str[120],                 
    g_str[121],
    g_str[122],
    g_str[123],
    g_str[124],  
    g_str[125],  
    g_str[126],  
    g_str[127],
    g_str[128],        
    g_str[129],
    g_str[130],
    g_str[131],
    g_str[132],
    g_str[133],        
    g_str[134],
    g_str[135],
    g_str[136],
    g_str[137],
    g_str[138],
    g_str[139],       
    "1",
    "2",
    "2",
    "4",
    "4",
    "4",
    "4",
    "8",
    "8",
    "16",
	};
      
	/**
	 * This has the same layout as strItemBlock: 21 text entries from g_str[212..232], then the
	 * same 10 number strings.
	 */
	String strItemCursor[] = {						// strItemCursor
		 g_str[212], 
		 g_str[213],                 
		 g_str[214],
		 g_str[215],
		 g_str[216],
		 g_str[217],  
		 g_str[218],  
		 g_str[219],  
		 g_str[220],
		 g_str[221],        
		 g_str[222],
		 g_str[223],
		 g_str[224],
		 g_str[225],
		 g_str[226],        
		 g_str[227],
		 g_str[228],
		 g_str[229],
		 g_str[230],
		 g_str[231],
		 g_str[232],       
		 "1",
		 "2",
		 "2",
		 "4",
		 "4",
		 "4",
		 "4",
		 "8",
		 "8",
		 "16",
		};
	
	String strSkillMsg[] = {					// strSkillMsg
		g_str[160], 
		g_str[161],                 
		g_str[162],        
	};
	
	String strItemMsg[] = {					// strItemMsg
		g_str[163], 
		g_str[164],                 
		g_str[165],
		g_str[166],
		g_str[167],
		g_str[168],  
		g_str[169],  
		g_str[170],  
		g_str[171],        
	};
	
	/**
	 * The ":" literal takes index 1, so from index 2 on, entry i holds g_str[187 + i]; for example
	 * index 2 is g_str[189].
	 */
	String strNetMsg[] = {					// strNetMsg
		g_str[188], 
		":",                 
		g_str[189],
		g_str[190],
		g_str[191],
		g_str[192],  
		g_str[193],  
		g_str[194],  
		g_str[195],   		
		g_str[196],
		g_str[197],  
		g_str[198], 
		g_str[199], 
		g_str[200],  
		g_str[201],
		g_str[202],  
		g_str[203], 
		g_str[204], 
		g_str[205],  
		g_str[206],  
	};
	
	String strRankEvent[] = {					// strRankEvent
		g_str[207], 
		g_str[208],                 
		g_str[209],        
	};
	
	/**
	 * Index 0 is "S" and index 6 is "F".
	 */
	String strRank[] = {
		"S", 
		"A",                 
		"B",
		"C",
		"D",
		"E",  
		"F",
	};
	
	String strFreeApp[] = {
		g_str[210], 
		g_str[211],                 
	};

	 ENDING 	    g_pEnding = null;  

	
	String strEnding[] = {
			g_str[0], 
			g_str[1],                 
		};
	
	ANI_FRAME anifEnding;
			
	String sid;
	String cid;
	String Str = "\u662f\u5426\u9000\u51fa\u6e38\u620f\uff1f";
	String Str1 = "";
	String Str2 = "";
	private static Image last;
	String serviceid = "SERVICE_ID";
	String channelid = "1000";
	String str2[] = {"\u6e38\u620f\u5f00\u59cb","\u66f4\u591a\u6e38\u620f","\u6e38\u620f\u8bf4\u660e","\u6e38\u620f\u5173\u4e8e","\u6e38\u620f\u9000\u51fa"
			};
	int time;
	int time1;
	String[] src = {"\u7ee7\u7eed\u6e38\u620f", "\u6e38\u620f\u8bf4\u660e", "\u4e3b\u83dc\u5355"};
	public static int pxx;
	public static int pyy;

	
	

	/**
	 * Every helper object and parent are assigned before Init_Scaling and Initialize run, so those
	 * two calls never see these fields as null. The string arrays were already filled by the field
	 * initializers before this body starts.
	 */
	public SM(SiChuanCanvas parent)
	{
		CExcLog.showHaveMemory("3333333333333333333");
		g_ReadyTimer = new Timer();
		rnd = new Random();
		res = new Resources();
		g_ptTouch = new TOUCH_POINT();
		g_nConfigData = new CONFIG_DATA();
		g_nGameData = new GAME_DATA();
		pPromo = new PROMOTION();
		Text = new Ptr();
		g_pTitle = new TITLE();
		g_nRelayData = new RELAY_DATA();
		g_nGameGlobal = new GAME_GLOBAL();
		anifTitle = new ANI_FRAME();
		anifPopup = new ANI_FRAME();
		anifEvent = new ANI_FRAME();
		g_anifGlobal = new ANI_FRAME();
		anifFreeAppSuccess = new ANI_FRAME();
		anifCombo = new ANI_FRAME();
		anifSurvival = new ANI_FRAME();
		anifGame = new ANI_FRAME();
		anifPause = new ANI_FRAME();
		anifPmangEffect = new ANI_FRAME();
		anifTraining = new ANI_FRAME();
		anifAni = new ANI_FRAME();
		anifLoading = new ANI_FRAME();
		anifHint = new ANI_FRAME();
		anifCursor = new ANI_FRAME();
		anifLine = new ANI_FRAME();
		anifSevenBlock = new ANI_FRAME();
		g_GiftData = new GIFT_DATA();
		g_Map = new MAP();
		g_Hint = new HINT();
		g_Way = new WAY();

		this.parent = parent;

		Init_Scaling();
		
		Initialize();
		
		// This runs only after both init calls, so anything they built and dropped can be
		// collected.
		CExcLog.gc();
	}
	
}
