import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class  SM
{
 static       final int       GAME_WIDTH				= Splash240.screenW;
 static       final int       GAME_HEIGHT   			= Splash240.screenH;
 /**
  * GAME_WIDTH equals screenW, so SCALE_X and SCALE_Y are always 1 and scaling leaves every value
  * unchanged. For example, TR_UI_BOTTOM_HEIGHT is 18*1 = 18.
  */
 static       final int       SCALE_X             	= GAME_WIDTH/Splash240.screenW;
 static       final int       SCALE_Y             	= GAME_HEIGHT/Splash240.screenH;
 
 static final int TR_UI_BOTTOM_HEIGHT			= 18*SCALE_Y;
 

 static final int[] POINT_SUN                   = new int[]{4,53,
                                                            78,52,
                                                            150,65};
 static final int POINT_UI_GAUGEBAR[] = new int[]{13,52};
 static final int POINT_UI_DELECTCOUNT[] = new int[]{200,29};
 static final int POINT_UI_GAUGE[] = new int[]{60,16,
                                               60,35,
                                               60,54};
 static final int POINT_UI_SEVEN_GAUGE[] = new int[]{49,2,14};
 static final int POINT_READY[] = new int[]{18,22,50,5};
                                                                                                                         
 static final CLIP[] CLIP_MSGTAG = {new CLIP(1,0,33,16),               //about
                                    new CLIP(64,0,64,16),           //join
                                    new CLIP(129,5,6,8),            //cursor
                                    new CLIP(136,5,6,8),             //move_hot
                                    new CLIP(142,1,40,13)};            //skill
 
 
 static final CLIP[] MN_CLIP_MENU_BOX = {new CLIP(0,0,176,38),           // box
                                        new CLIP(0,39,176,40),           //select box
                                        new CLIP(0,80,176,12)};         //arrow
 
 static final CLIP[] MN_CLIP_UI = { new CLIP(0,0,33,18),
                                   new CLIP(33,0,33,18)};
 
 static final CLIP[] TR_CLIP_UI = { new CLIP(0,0,33,18),
                                   new CLIP(33,0,33,18)};
 
 
 static final CLIP[] TR_CLIP_BOX = {new CLIP(0,0,186,37),               
                                    new CLIP(201,0,21,56), 
                                    new CLIP(223,0,21,56),
                                    new CLIP(186,0,7,58),                  
                                    new CLIP(194,0,7,58),
                                    new CLIP(0,38,186,8)};                  
                                                                       
 static final CLIP[] TR_CLIP_SKILL_RETURN = {new CLIP(0,42,94,19),
                                            new CLIP(0,11,36,31),
                                            new CLIP(36,0,58,42)};
 
 static final CLIP[] TR_CLIP_ROUNDBOX = {new CLIP(0,0,153,4), 
                                        new CLIP(0,4,153,16),      
                                        new CLIP(0,20,153,4)};
                                                                        
 static final CLIP[]  MG_CLIP_UI = { new CLIP(0,0,151,18),
                                     new CLIP(0,18,69,15), 
                                     new CLIP(69,18,69,15),
                                     new CLIP(0,33,151,18)};
 
 static final CLIP[]  MG_CLIP_RESULT_CHATBOX = {new CLIP(0,0,100,55), 
                                               new CLIP(100,6,12,6),  
                                               new CLIP(100,0,12,6)};
 
 
 static final int[][] TITLE_BLOCK     = new int[][] {{180,161},              //title
                                                     {0,85},                //nori
                                                     {0,254},               //nori cloud
                                                     {187,0},               //black block
                                                     {136,181},             //sun l
                                                     {97,14}};              //copyright
                                                   
 
 public static final CLIP[] MAP_CLIP_HINT = {new CLIP(84,26,19,25),new CLIP(103,26,19,25),new CLIP(122,26,19,25)};

 public   boolean         g_bStop = false;
 public   boolean         g_bCall;
 public   boolean         g_bPause;

 //SC_TITLE
public Image   imgTitleBg;
public Image   imgTitle;
public Image    imgGrade;
  

//SC_POPUP
public Image imgPopup;
public Image   imgMsgTag;

 public   Image           g_fbScreenImg;
 public   Image           g_fbBackImg;
 public   Graphics        g_fbScreen, g_fbBack, m_fbDraw;
 
 public   int            g_nAnnunciatorHeight;
 public   int            g_nScreenWidth, g_nScreenHeight;
 public   int            g_nGameWidth, g_nGameHeight;
 public   int            g_nDummyX, g_nDummyY;

 public   int            g_nGameUpdateTimeMs;
 public   int            g_nScreenUpdateTimeMs;
 public   int            g_nKeyEventType;
 public   int            g_nKeyEventValue;
 public   int            g_nKeyReleased;
 public   long          nRepeatEventGapTime;
 public   long          g_nCurTimeMs;
 public   long          g_nOldTimeMs;
 public   long          g_nTotalUpdateFrame;
 public   byte           g_pScreenUpdateFunc;
 public   byte           g_pKeyUpdateFunc;
 public   byte           g_pPauseScreenFunc;
 public   byte           g_pPauseKeyFunc;
 public   byte           g_pReleaseFunc;
 
 public   byte                    g_nGameScene;
 public   CONFIG_DATA   g_nConfigData;
 public   GAME_DATA             g_nGameData;
 public   PROMOTION             pPromo;
 public   TITLE                 g_pTitle;
 public   ANI_FRAME             anifTitle;

 public    Font            curFont;

  int time;
 static class LogoTimer extends TimerTask
 {
      SM scrManager;
      public void run()
      {
    	  scrManager.CheckLogoTime();
      }  

 /**
  * Only the second SM is kept; CheckLogoTime is called on it from the timer thread.
  */
 public LogoTimer(SM s,SM manager)
 {
 scrManager = manager;
 }
 }
 

 void Init_Scaling()
 {
 
        Scaling_CLIP(TITLE_CLIP_TEXT);
        
        Scaling_Array2(TITLE_BLOCK);
         
        Scaling_CLIP(MN_CLIP_INFO);
        

        
        Scaling_CLIP(MN_CLIP_MENU_BOX);
        Scaling_CLIP(MN_CLIP_UI);
        Scaling_CLIP(MN_CLIP_CONFIG);
        
        // These buttons are built from MN_CLIP_UI[0], so MN_CLIP_UI has to be scaled first.
        rcMButton[0] = tcRect(5,GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT,MN_CLIP_UI[0],20);
        rcMButton[1] = tcRect(GAME_WIDTH/2,GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT,MN_CLIP_UI[0],17);
        rcMButton[2] = tcRect(GAME_WIDTH-5,GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT,MN_CLIP_UI[0],24);
        
        Scaling_CLIP(TR_CLIP_UI);
        
        Scaling_CLIP(TR_CLIP_BOX);
         
        Scaling_CLIP(TR_CLIP_ROUNDBOX);
   
        Scaling_CLIP(TR_CLIP_GAMEMENU);
        
        Scaling_CLIP(TR_CLIP_LEVELSELECT);
        Scaling_CLIP(TR_CLIP_MAPLSELECT);
 
        Scaling_CLIP(CLIP_MSGTAG);
        
    
        Scaling_CLIP(MAP_CLIP_BLOCK);
        Scaling_CLIP(MAP_CLIP_HINT);
        
        
        Scaling_CLIP(MG_CLIP_UI);
        Scaling_CLIP(MG_CLIP_UI_EFFECT);
        Scaling_CLIP(MAP_CLIP_SEVEN_BLOCK);
        Scaling_CLIP(MG_CLIP_READY);
        Scaling_Array1(POINT_UI_GAUGE);
        Scaling_Array1(POINT_UI_GAUGEBAR);
        Scaling_Array1(POINT_UI_SEVEN_GAUGE);
        Scaling_Array1(POINT_SUN);
        Scaling_Array1(POINT_READY);
        Scaling_Array1(POINT_UI_DELECTCOUNT);
   
        Scaling_CLIP(CLIP_POPUP);
        
        Scaling_CLIP(TR_CLIP_TEST_LEVEL);
        Scaling_CLIP(MG_CLIP_RESULT_CLEAR);
        Scaling_CLIP(MG_CLIP_RESULT_CHATBOX);
        Scaling_CLIP(TR_CLIP_SKILL_RETURN);
        Scaling_CLIP(TR_CLIP_RELAY);
        Scaling_CLIP(TR_CLIP_MODEINFO);
        
 }
 
 /**
  * The x/y alternation restarts in each inner array, so every row is read as an x,y pair.
  */
 void Scaling_Array2(int[][] array )
 {
         for (int i = 0; i < array.length; i++) 	
         {
   	  		 for(int j = 0; j < array[i].length; j++)
             {
   
          	 array[i][j] = (j%2 == 0) ? array[i][j]*SCALE_X : array[i][j]*SCALE_Y;     
             }
         }  	
 }
 
 /**
  * Even indices are x values and odd indices are y values. For example, {60,16} becomes
  * {60*SCALE_X, 16*SCALE_Y}. An odd-length array such as POINT_UI_SEVEN_GAUGE scales its last
  * entry as an x.
  */
 void Scaling_Array1(int[] array )
 {
	  		 for(int j = 0; j < array.length; j++)
          	 array[j] = (j%2 == 0) ? array[j]*SCALE_X : array[j]*SCALE_Y;     
 }
 
 /**
  * Each entry is replaced by a new CLIP, so the static arrays change in place. This must run only
  * once, or values would be multiplied again.
  */
 void Scaling_CLIP(CLIP[] clipss )
 {
         for (int i = 0; i < clipss.length; i++) 	
          clipss[i] = new CLIP(clipss[i].nLeft*SCALE_X,clipss[i].nTop*SCALE_Y,clipss[i].nWidth*SCALE_X,clipss[i].nHeight*SCALE_Y); 	
 }
 

void Initialize()
{
   
	InitMainApp();

	// Config must be loaded before LoadGlobalImage; game data is read after it.
	if (!myExistFile("configdata"))
		InitConfigData();
	else                              
		myLoadFile("configdata", g_nConfigData); 
		

	 LoadGlobalImage();

	if (!myExistFile("gamedata"))
		InitGameData();
	else
		myLoadFile("gamedata", g_nGameData);
	
	 // These values are set after loading on every start, replacing whatever was saved for points,
	 // items, open maps and high level.
	 g_nGameData.nPmang = 10000 ;
	 for(int i = 0 ; i < 10 ; i++)
	 {
	      g_nGameData.BlockSetItem[i] = true;
	      g_nGameData.CursorItem[i] = true;
	 }
	
	 for(int nPiece = 0 ; nPiece<360  ; nPiece++)
	 {
	 }
	 
	  for(int nMap = 0  ; nMap < 90  ; nMap++)
	  {
		  g_nGameData.bIsMapOpen[nMap] = true;
	  }
	  
	
	g_nGameData.nHighLevel = 18  ;
	 SiChuanCanvas.abc = 2;

	InitMenu((byte)1);
	g_bStop = false;
	 g_bCall = false;
    
}
  

 void InitPromotion()
 {
   SetScreenUpdateFunc((byte)0);   // promotion screen
   SetKeyUpdateFunc((byte)0);
   
   pPromo.imgBG = myLoadImage("IMG_MENU_BG");
   pPromo.imgPopup= myLoadImage("IMG_POPUP");
   
 }

 void ReleasePromotion()
 {   
   myReleaseImage(pPromo.imgBG);
   myReleaseImage(pPromo.imgPopup);
   // InitPromotion dereferences pPromo, so a new one must be set before it is called again.
   pPromo = null;
	
}
 
  
 //////////////////////////////////////////////////////////////////////////  SC_LOGO
  void InitLogo()
 {	
	 SetScreenUpdateFunc((byte)1);   // logo screen, no key handling
	 // A key selector of -1 leaves the logo screen without key handling.
	 SetKeyUpdateFunc((byte)-1);
	 
	 g_nGameScene = 0;
	
	 LoadLogoImage();  
	  // The logo stays up for 1500 ms before the menu is opened.
	  MC_knlSetTimer(new LogoTimer(this,this),1500);

 }
 

 
 // Called by LogoTimer once the logo has been shown long enough
 void CheckLogoTime()
 {
		   ReleaseLogo();
		   InitMenu((byte)1);
 }

  void ReleaseLogo()
 {
  }

  
/*************************SC_TITLE***************************/
  
 void InitTitle()
 {
           
          // Without a title object, neither the scene nor the handlers change.
          if(g_pTitle == null)
                        return;
          
          SetScreenUpdateFunc((byte)2);
          
          SetKeyUpdateFunc((byte)2);
          
          g_nGameScene = 1;
          
          g_pTitle.bIsAniEnd = false ;
          
          imgTitleBg =  myLoadImage("IMG_TITLE_BG");
          
          imgTitle   =  myLoadImage("IMG_TITLE");
          
          imgGrade   =  myLoadImage("IMG_GRADE");
          
          InitAniFrame(anifTitle);
 }
 

 /**
  * Restarts the animation at frame 0, timed from now.
  */
 void InitAniFrame(ANI_FRAME pAni)
 {
	 pAni.nAnyFrm = 0;
	 pAni.nOldAnyTime = MC_knlCurrentTime();
     SetIsAni(pAni, true);
 }
 
 
 void SetIsAni(ANI_FRAME pAni , boolean flag)
 {
        pAni.bIsAni = flag;
 }
 
 
/*************************  SC_GAME  *************************/
 
   
 void InitGameData()
 {
         // One loop clears arrays of different lengths, each guarded by its own bound. The largest
         // bound is 90, so later iterations change nothing.
         for(int i=0; i<360; i++)
         {
            if(i < 5)       g_nGameData.nSkill[i] = 0;
            if(i < 90)      g_nGameData.bIsMapOpen[i] = false;
            if(i < 18)      g_nGameData.nTestRank[i] = 0 ;
           
            if(i < 7)
            {
             g_nGameData.Event[i] = false;
            }
            
            if(i < 10)
            {
            	g_nGameData.BlockSetItem[i] = false ;

            	g_nGameData.CursorItem[i]   = false ;

            	if(i < 3) g_nGameData.SkillItem[i] = false;
            }
            
            if(i < 4)
           	{
            g_nGameData.nRelayHighMap[i]  = 0; 
            g_nGameData.nRelayHighTime[i] = 0 ;

            g_nGameData.ModeEvent[i] = false ;
           	}
            
         }
            
           // The first block set, cursor and map must stay unlocked, so they are set after the
           // loop has cleared them.
           g_nGameData.BlockSetItem[0] = true;
           g_nGameData.CursorItem[0]   = true;
         
          g_nGameData.nSkillPoint = 0;
          g_nGameData.nPmang   = 0;
		  g_nGameData.nHighLevel = 1;

		 g_nGameData.bIsMapOpen[0]= true;
         
          g_nGameData.nHintCnt = 3;
          g_nGameData.nHintMax = 3;
          g_nGameData.nMixCnt = 3 ;
          g_nGameData.nMixMax = 3 ;
          
          
          g_nGameData.nBlockType = 0 ;
          g_nGameData.nCursorType = 0 ;
           
           g_nGameData.bIsEnding = false;
           
           g_nGameData.bRankConnect = false;
          
           g_nGameData.bFreeApp = false;
         
 }
 
 

 void LoadGlobalImage()
 {   
	imgPopup = myLoadImage("IMG_POPUP");
	imgMsgTag =  myLoadImage("IMG_MSGTAG");
 
 }

 
 void InitConfigData()
 {
          g_nConfigData.nSound = 5;
          g_nConfigData.nBgSound = 5;
          g_nConfigData.nVibration = 1;
          g_nConfigData.langNo = 0;
          // Saved at once, so on the next start myExistFile finds the store and the config is
          // loaded instead of reset.
          mySaveFile("configdata", g_nConfigData);
 }
 
 
void InitMainApp(){
	 
 	g_nAnnunciatorHeight = 0;
 	g_fbScreenImg =  Image.createImage(GAME_WIDTH, GAME_HEIGHT);
 	g_fbScreen = g_fbScreenImg.getGraphics();
 	g_nScreenWidth = GAME_WIDTH;
 	g_nScreenHeight = GAME_HEIGHT;
 	g_nGameWidth = GAME_WIDTH;
 	g_nGameHeight = GAME_HEIGHT;

 	g_fbBackImg =  Image.createImage(GAME_WIDTH,GAME_HEIGHT);
 	g_fbBack = g_fbBackImg.getGraphics();

 	// Both buffers start filled with black.
 	g_fbScreen.setColor( 0 );
 	g_fbScreen.fillRect(0, 0, g_nScreenWidth, g_nScreenHeight);

 	g_fbBack.setColor( 0 );
 	g_fbBack.fillRect(0, 0, g_nGameWidth, g_nGameHeight);

 	// Screen and game sizes are equal and the annunciator height is 0, so both offsets come out as
 	// 0.
 	g_nDummyX = (g_nScreenWidth-g_nGameWidth)/2;
    g_nDummyY = (g_nScreenHeight-g_nAnnunciatorHeight-g_nGameHeight)/2+g_nAnnunciatorHeight;

	// A value of -1 means no update, key, pause or release handler is selected.
	g_pScreenUpdateFunc = -1;
 	g_pKeyUpdateFunc = -1;
 	g_pPauseScreenFunc = -1;
	g_pPauseKeyFunc = -1;
	g_pReleaseFunc = -1;
	g_nGameUpdateTimeMs = 20;
 	g_nScreenUpdateTimeMs = 50;
	g_nTotalUpdateFrame = 0;
	g_nCurTimeMs = 0;
	g_nOldTimeMs = 0;
	g_nKeyEventType = 0;
    g_nKeyEventValue = 0;
	g_nKeyReleased = 0;
	
	g_ptTouch.state = 0;
	g_ptTouch.vkey = 0;

	g_bCall = false;
	g_bPause = false;
	
	// m_fbDraw points at the back buffer from here on, so it must be set before setFont below.
	InitImage( g_fbBack );
	LoadImageFont();
	InitSound();

	 nRepeatEventGapTime = 300;
	 
	 curFont     = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	 m_fbDraw.setFont(curFont);
}
 
void LoadImageFont()
{
}


void InitImage(Graphics pImageDraw)
 {
	 m_fbDraw = pImageDraw;
 }
 
void  SetColorKey(int r, int g, int b)
 {
 m_nColorKey = RGB(r,g,b);
 }

void InitSound()
{
}
 
 boolean myNewFile(String str)
 {
	 try
	 {
	 RecordStore.openRecordStore(str,true);
	 return true;
	 }
	 catch(Exception e)
	 {
	 }

   return false;
 }
 
  
 /**
  * With false, a missing store makes openRecordStore throw, so the catch reports false.
  */
 boolean myExistFile(String str)
 {
	 try
	 {
	 if(RecordStore.openRecordStore(str,false) != null)
	 return true ;
	 }
	 catch(Exception e)
	 {
		        return false ;
	  }

	return false ;
   
 }

 
 /**
  * Reads a save into a buffer of save.getSize() bytes. Each record is copied to offset 0, so only
  * the last record enumerated stays in the buffer. An empty store leaves the buffer all zero, and
  * that is still passed to load() with a true result. A record longer than the buffer makes
  * arraycopy throw an unchecked exception, which the catch below does not take.
  */
 boolean myLoadFile(final String str, SAVE_DATA save)
 {
	RecordStore  rs=null;
	byte[] ch1 = new byte[save.getSize()];
	
  int count = 0;
  
 try
 {
  	// Passing true here creates the store if it is missing, so loading never fails on absence
  	// alone.
  	rs = RecordStore.openRecordStore(str, true);
  	RecordEnumeration re = rs.enumerateRecords(null, null, false);
  	while(re.hasNextElement())
  	{
  		int record_id = re.nextRecordId();
  		int record_size = rs.getRecordSize(record_id);
  		byte[] temp_byte = new byte[record_size];
  		byte [] dataByte = rs.getRecord(record_id);
  		
  		System.out.println(new StringBuffer().append("aaa==  record\uff1a").append(dataByte.length).append("  data: ").append(ch1.length).append("   count:").append(count).append("    recordSize:").append(record_size).toString()) ;
  		
        // every record is copied to the start of the buffer
        if(count != 0)
        {                                                        
        	count = 0 ;
        }
       
        System.arraycopy(dataByte, 0, ch1, count, record_size);
        count+=record_size;
        dataByte = null ;
  	}
  	
  	rs.closeRecordStore();
	save.load(ch1);
	return true ;
 }
catch (RecordStoreException e)
 {
	return false ;
 }
 finally
  {

	 try
	 {
	 // The store was already closed on success, so this second close throws and is swallowed. If
	 // rs is still null, the resulting exception is swallowed too.
	 rs.closeRecordStore();
     }
	catch(Exception e2){}
 }
}
 
 boolean myDeleteFile(String str)
 {
	  try{
	   if(!myExistFile(str))
		return false ;

	  RecordStore.deleteRecordStore(str);
	    return true;
	  }catch(Exception e)
	  {
	  }

	return false ;
 }
 
 
 /**
  * Every call appends one more record, so the store grows by one record per save. The setRecord
  * call rewrites that same new record with the same bytes.
  */
 boolean mySaveFile(String str,SAVE_DATA save)
 {
	System.out.println(new StringBuffer().append("..................mySaveFile str:").append(str).toString()) ;

	byte[]  bytes = save.getBytes();
	try
	{
	   RecordStore rs = null ;
	   rs = RecordStore.openRecordStore(str,true);

	  int  num = rs.addRecord(bytes, 0, bytes.length);
	  rs.setRecord(num, bytes, 0, bytes.length);
	  rs.closeRecordStore();
	  return true;
	 }
	 catch(Exception e)
	{
		 return false ;
	 }
}



 void	myFillRect(int x, int y, int nWidth, int nHeight, int color)
 {

	m_fbDraw.setColor(color);
    m_fbDraw.fillRect(x, y, nWidth, nHeight);
 
 }

 
 void	myDrawImageClip(int x, int y,
	     int nOffsetX, int nOffsetY,
	     int nWidth, int nHeight, 
	     int nAnchor, Image pSrcImage)
{
	// A null image, negative source offsets or a non-positive size draws nothing, with no error.
	if(pSrcImage == null)
		return;
	if(nOffsetX < 0 || nOffsetY < 0)
		return;
	if(nWidth <= 0 || nHeight <= 0)
		return;
	

	m_grpDrawImage = pSrcImage;
	m_nImageAnchor = nAnchor;
	// The destination is shifted by time1 block widths and time block heights; when both are 0
	// there is no shift.
	m_nImageDesX = x+time1*BLOCK_WIDTH;
	m_nImageDesY = y+time*BLOCK_HEIGHT;
	m_nImageSrcX = nOffsetX;
	m_nImageSrcY = nOffsetY;
    m_nImageWidth = nWidth;
    m_nImageHeight = nHeight;

    myImage();

}
 
 void myDrawImageClipEx( int x, int y, CLIP pClip, int	nAnchor,	Image pSrcImage)
 {
 	if(pSrcImage == null) return;
 	if(pClip.nLeft < 0 || pClip.nTop < 0) return;
 	if(pClip.nWidth <= 0 || pClip.nHeight <= 0) return;

 	m_grpDrawImage = pSrcImage;
 	m_nImageAnchor = nAnchor;
 	m_nImageDesX = x+time1*BLOCK_WIDTH;
 	m_nImageDesY = y+time*BLOCK_HEIGHT;
 	m_nImageSrcX = pClip.nLeft;
 	m_nImageSrcY = pClip.nTop;
     m_nImageWidth = pClip.nWidth;
     m_nImageHeight = pClip.nHeight;

     myImage();
}

 
 
 /**
  * Only black pixels are recoloured, so string images must be drawn in black.
  */
 void 	SetStringColor(int crColor) {
         SetChangePixel(RGB(0,0,0), crColor);
         }
 
 void	SetChangePixel(int crSrcColor, int crDstColor){
	 m_nSourceColor[0] = crSrcColor;
	 m_nChangeColor[0] = crDstColor;
 }

 /**
  * A pixel matching the colour key keeps the destination, which makes it transparent. A pixel
  * matching the source colour is recoloured, and any other pixel keeps its image colour.
  */
 int ChangePixelOP(int pDstPixel, int pImageColor,int s16SrcPixel) {
	 if(m_nColorKey == pImageColor) return pDstPixel;
	 if(m_nSourceColor[0] == pImageColor) return s16SrcPixel;
	 return pImageColor;
 }
 
 void	myDrawString(int x, int y, int nAnchor, String str) {
	 	int h_string = 0;
	 	for(int i=0;i<str.length();i++)
	 		h_string += curFont.charWidth(str.charAt(i));
	 	// The string width is summed per character and compared with the popup width less a
	 	// 35-pixel margin.
	 	int MAX_WIDTH = POPUP_SMALL_WIDTH-35*SCALE_X;
	 	// The wrapping path takes a top-left origin, so the anchor bits are applied here by hand.
	 	// BOTTOM raises y by only one line height.
	 	if(h_string > MAX_WIDTH) {
			// too wide for one line: wrap it inside MAX_WIDTH
			int font_height = curFont.getHeight();
			if((nAnchor&Graphics.VCENTER) == Graphics.VCENTER)
				y = y - font_height/2;
			if((nAnchor&Graphics.HCENTER) == Graphics.HCENTER)
				x -= MAX_WIDTH/2;
			if((nAnchor&Graphics.RIGHT) == Graphics.RIGHT)
				x -= MAX_WIDTH;
			if((nAnchor&Graphics.BOTTOM) == Graphics.BOTTOM)
				y -= font_height;
			curPOPUP_CenterY = -2;
			myText(x, y, MAX_WIDTH, str, 0, str.length());
		}
	 	else {
		 	// Graphics.drawString rejects VCENTER for text, so it is swapped for TOP and y is
		 	// raised by half the font height.
		 	if((nAnchor&Graphics.VCENTER) == Graphics.VCENTER){
		 		nAnchor -= Graphics.VCENTER;
		 		nAnchor |= Graphics.TOP;
		 		y -= curFont.getHeight()/2;
		 	}
			m_fbDraw.drawString(str, x, y, nAnchor);
	 	}
 }
 
 void	myDrawString(int x, int y, int nAnchor, StringBuffer str) {
	 myDrawString(x, y, nAnchor, new String(str));
}
}
