import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SM {
	static final int GAME_WIDTH = Splash240.screenW;
	/**
	 * Integer division; with GAME_WIDTH equal to screenW this is 1, so every "* SCALE_X" size
	 * below equals its raw pixel count.
	 */
	static final int SCALE_X = GAME_WIDTH / Splash240.screenW;
	static final int SCALE_Y = GAME_HEIGHT / Splash240.screenH;
	static final int POPUP_TEXT_LINE_H = 18 * SCALE_Y;
	static final int MENUBOX_WIDTH = 176 * SCALE_X;
	static final int MENUBOX_HEIGHT = 200 * SCALE_Y;
	static final int MENUBOX_TITLE_Y = 19 * SCALE_Y;
	static final int TR_UI_TOP_HEIGHT = 24 * SCALE_Y;
	static final int TR_UI_BOTTOM_HEIGHT = 18 * SCALE_Y;
	static final int BOX_TITLE_CENTERY = 16 * SCALE_Y;
	static final int BACK_BOX_HEIGHT = 218 * SCALE_Y;
	/**
	 * One R, G, B triple per row, picked by g_pTraining.nBackIdx in DrawTrainingBox, so nBackIdx
	 * must stay in 0..4.
	 */
	static final int BACK_BOX_COLOR[][] = {
			{
			0xB7 , 0xEB , 0xE7 ,
			},
			{
			0xff , 0xdb , 0x96 ,
			},
			{
			0xcb , 0xce , 0xff ,
			},
			{
			0xda , 0xeb , 0xb7 ,
			},
			{
			0xb7 , 0xeb , 0xff ,
			}
	};
	static final CLIP TR_CLIP_UI[] = {
			// bottom
			new CLIP(0, 0, 33, 18), // norm
			new CLIP(33, 0, 33, 18), // joy
	};
	// From prev to next... top - bottom 
	static final CLIP TR_CLIP_BOX[] = {
			new CLIP(0, 0, 186, 37), // top
			new CLIP(201, 0, 21, 56), // top left
			new CLIP(223, 0, 21, 56), // top right
			new CLIP(186, 0, 7, 58),// left
			new CLIP(194, 0, 7, 58), // right
			new CLIP(0, 38, 186, 8), // bottom
	};
	static final CLIP TR_CLIP_SKILL_RETURN[] = {
			new CLIP(0, 42, 94, 19), // S
			new CLIP(0, 11, 36, 31), // GESTURE : SELECT
			new CLIP(36, 0, 58, 42), // TI : RETURN
	};
	// From prev to next... top - bottom 
	static final CLIP TR_CLIP_ROUNDBOX[] = {
			new CLIP(0, 0, 153, 4), // top
			new CLIP(0, 4, 153, 16), // middle
			new CLIP(0, 20, 153, 4), // bottom
	};	
	static final short POPUP_NORMAL_HEIGHT = (short)(120 * SCALE_Y);
	public Image g_imgMenuBox;
	public Image g_imgInfo;
	public Image g_imgUI;
	public Image imgEvent;
	public int g_nPopmenuY = 0;
	public int SelectIndex;
	public Image imgBg;
	public int nBackX;
	public int nBackY;
	final String strOpening[] = {
						g_str[87], g_str[88], g_str[89], g_str[90]
	};
	public Graphics m_fbDraw;
	public int g_nGameWidth;
	public int g_nGameHeight;
	public GAME g_pGame  = null;
	public TOUCH_POINT g_ptTouch;
	public TRAINING		g_pTraining = null;
	public Font curFont;
	public ANI_FRAME	anifEvent;
	public ANI_FRAME g_anifGlobal;
	public int curPOPUP_CenterY = GAME_HEIGHT / 2;

	/**
	 * A touch release is turned into a virtual key before the key checks below, so a tap on the
	 * left rect acts as key -3 and on the right rect as -4.
	 */
	void KeyInfo()
	{
		StringBuffer strFileName = new StringBuffer();
		final int MEMORY = 0;
		if(g_ptTouch.state == 23)
		{
			CExcLog.println("touch4 OK");
			int xmem = g_nGameWidth/2 - MENUBOX_WIDTH/2;
			int ymem = g_nGameHeight/2 - MENUBOX_HEIGHT/2;
			int xclr = g_nGameWidth/2 + MENUBOX_WIDTH/2;
			int yclr = g_nGameHeight/2 - MENUBOX_HEIGHT/2;

			// mem / clr  
			RECT rcMemory[] = {
					tcRect(xmem + 12 * SCALE_X, ymem + MENUBOX_TITLE_Y, MN_CLIP_INFO[11], 6),
					tcRect(xclr - 12 * SCALE_X, yclr + MENUBOX_TITLE_Y, MN_CLIP_INFO[12], 10)
			};
			
			// The vertical hit band follows g_nPopmenuY rather than ymem, so the tap areas move
			// with the popup.
			rcMemory[0].nTop = g_nPopmenuY ;
			rcMemory[0].nBottom = g_nPopmenuY+20*SCALE_Y;
			rcMemory[1].nTop = g_nPopmenuY;
			rcMemory[1].nBottom= g_nPopmenuY+20*SCALE_Y;
			
			for(int i = 0; i < 2; i++)
			{
				if(PtInRect(g_ptTouch.pt, rcMemory[i]))
				{
					if( i == MEMORY)
					{
						g_ptTouch.vkey = -3;
					}
					else
					{
						g_ptTouch.vkey = -4;
					}
					break;
				}
			}
		}
		
		// 52 and 54 are the MIDP KEY_NUM4 and KEY_NUM6 codes.
		if(KeyPressEvent(-3) || KeyPressEvent(52))
		{
			// SelectIndex wraps within 0..6. The old image is freed before the next one loads,
			// e.g. index 3 loads "IMG_INFO3".
			SelectIndex = ((SelectIndex == 0) ? 6 : SelectIndex - 1);				
			myReleaseImage(g_imgInfo);			
			MC_knlSprintk(strFileName, "IMG_INFO%d", SelectIndex );
			g_imgInfo = myLoadImage(new String(strFileName));
			MenuMoveSound();
		}
		if(KeyPressEvent(-4) || KeyPressEvent(54))
		{
			SelectIndex = ((SelectIndex == 6) ? 0 : SelectIndex + 1);
			myReleaseImage(g_imgInfo);			
			MC_knlSprintk(strFileName, "IMG_INFO%d", SelectIndex );
			g_imgInfo = myLoadImage(new String(strFileName));
			MenuMoveSound();
		}
		if(KeyPressEvent(-7))
		{		
			ReleaseInfo();	
			g_pGame.nPauseState = 0;
			return;
		}
	}

	void ReleaseInfo()
	{
		SetIsAni(g_anifGlobal, false);
		myReleaseImage(g_imgMenuBox);
		myReleaseImage(g_imgInfo);
		myReleaseImage(g_imgUI);
	}

	void DrawTrainingUI()
	{
		int SIDE_MARGIN = (5 * SM.SCALE_X); // Left : Right
		switch(g_pTraining.nState)
		{
			case 1:
			{				
				// B ZOOM -
				myDrawImageClipEx(g_nGameWidth/2, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[1], (Graphics.HCENTER|Graphics.TOP), g_pTraining.imgUi);
			}
			break;
			case 2:
			case 3:
			case 4:
			{
				// B JUMP
				myDrawImageClipEx(SIDE_MARGIN, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[1], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgUi);
				// B BLOCK
				myDrawImageClipEx(g_nGameWidth-SIDE_MARGIN, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[0], (Graphics.RIGHT|Graphics.TOP), g_pTraining.imgUi);
				break;
			}
			case 8:
			{
				// B BLOCK
				myDrawImageClipEx(SIDE_MARGIN, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[1], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgUi);
				// B BLOCK
				myDrawImageClipEx(g_nGameWidth-5, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[0], (Graphics.RIGHT|Graphics.TOP), g_pTraining.imgUi);
				break;
			}
			case 9:
			{
				// B BLOCK
				myDrawImageClipEx(g_nGameWidth/2, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[1], (Graphics.HCENTER|Graphics.TOP), g_pTraining.imgUi);
				// B BLOCK
				myDrawImageClipEx(SIDE_MARGIN, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[0], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgUi);
				if(g_pTraining.bIsMenuBack)
				{
				}
				break;
			}
			case 10:
			{
				// B BLOCK
				myDrawImageClipEx(g_nGameWidth/2, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[1], (Graphics.HCENTER|Graphics.TOP), g_pTraining.imgUi);
				// B BLOCK
				myDrawImageClipEx(SIDE_MARGIN, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[0], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgUi);
				break;
			}
			default:
			{
				break;
			}
		}
		
		if(g_pTraining.nState != 1 && g_pTraining.nState != 2)
		{
		}
	}

	void DrawOpening()
	{
		// The box is centred on its top strip, between the top and bottom UI bars. With height
		// 320: 24 + (320-24-18)/2 - 218/2 = 54.
		int BACKBOX_START_X = g_nGameWidth/2-TR_CLIP_BOX[0].nWidth/2;
		int BACKBOX_START_Y = TR_UI_TOP_HEIGHT+(g_nGameHeight-TR_UI_TOP_HEIGHT-TR_UI_BOTTOM_HEIGHT)/2-BACK_BOX_HEIGHT/2;
		DrawTrainingBox(BACKBOX_START_X, BACKBOX_START_Y);
		myDrawImage(BACKBOX_START_X+TR_CLIP_BOX[0].nWidth/2, BACKBOX_START_Y+BOX_TITLE_CENTERY, (Graphics.HCENTER|Graphics.VCENTER), g_pTraining.imgBack);
		// Both icons sit 18 px in from the side pieces, with their bottoms on the top edge of the
		// bottom strip.
		myDrawImageClipEx(BACKBOX_START_X+TR_CLIP_BOX[3].nWidth+(18*SCALE_X), BACKBOX_START_Y+BACK_BOX_HEIGHT-TR_CLIP_BOX[5].nHeight, TR_CLIP_SKILL_RETURN[1], (Graphics.LEFT|Graphics.BOTTOM), g_pTraining.imgSkillReturn);
		myDrawImageClipEx(BACKBOX_START_X+TR_CLIP_BOX[0].nWidth-TR_CLIP_BOX[3].nWidth-(18*SCALE_X), BACKBOX_START_Y+BACK_BOX_HEIGHT-TR_CLIP_BOX[5].nHeight, TR_CLIP_SKILL_RETURN[2], (Graphics.RIGHT|Graphics.BOTTOM), g_pTraining.imgSkillReturn);
		int ROUNDBOX_START_X = BACKBOX_START_X+TR_CLIP_BOX[0].nWidth/2-myGetImageWidth(g_pTraining.imgRoundBox)/2;
		int ROUNDBOX_START_Y = BACKBOX_START_Y+44*SCALE_Y;
		DrawRoundBox(ROUNDBOX_START_X,ROUNDBOX_START_Y, 120);
		// Draws the text between nStringSize[page] and nStringSize[page+1], so nStringSize needs
		// nStringCnt+1 entries.
		myDrawTextCut(ROUNDBOX_START_X+15*SCALE_X, ROUNDBOX_START_Y+10*SCALE_Y, (myGetImageWidth(g_pTraining.imgRoundBox)-30*SCALE_X), strOpening[0], g_pTraining.nStringSize[g_pTraining.nStringPage], g_pTraining.nStringSize[g_pTraining.nStringPage+1]);
		if(g_pTraining.nSubState == 2)
		{
			
			DrawPopup(g_nGameWidth/2, g_nGameHeight/2, (byte)1);
			if(GetPopupAniEnd())
			{
				myDrawString(g_nGameWidth/2, g_nGameHeight/2-POPUP_NORMAL_HEIGHT/2+10, (Graphics.HCENTER|Graphics.TOP),strOpening[1]);
			    myFillRect(g_nGameWidth/2-50, g_nGameHeight/2 -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H+10,100,20,RGB(0,0,0));				
			}
		}
		else if(g_pTraining.nSubState == 3)
		{
			DrawEvent(g_nGameHeight/2, strOpening[2]);
			if(GetEventAniEnd())
			{
				myDrawString(g_nGameWidth/2, g_nGameHeight/2 -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H+4, (Graphics.HCENTER|Graphics.TOP),strOpening[3]);
				myDrawImageFrame(g_nGameWidth/2-1, g_nGameHeight/2-POPUP_NORMAL_HEIGHT/2+10+(POPUP_TEXT_LINE_H+4)*2+5, 0, 10, 10, g_pTraining.imgBlockIcon);
				myDrawImageFrame(g_nGameWidth/2+1, g_nGameHeight/2-POPUP_NORMAL_HEIGHT/2+10+(POPUP_TEXT_LINE_H+4)*2+5, 0, 10,  6, g_pTraining.imgCursorIcon);
			}
		}
	}

	/**
	 * Tiles imgBg from (nBackX, nBackY) until the screen is covered, then scrolls it up-left one
	 * pixel per tick. imgBg must have nonzero size or the loops never end.
	 */
	void DrawTrainingBg()
	{
		int i , j;
		i = 0;
		while(nBackX + i * myGetImageWidth(imgBg) < g_nGameWidth)
		{
			j = 0;
			while(nBackY + j * myGetImageHeight(imgBg) < g_nGameHeight)
			{
				myDrawImage(nBackX+ i * myGetImageWidth(imgBg) , nBackY + j * myGetImageHeight(imgBg) , 20, imgBg);
				j++;
			}
			i++;
		}
		if(ControlAnyFrame(g_anifGlobal, 50))
		{
			nBackX--;
			nBackY--;
			// Shifts back one tile, keeping offsets in (-tile, 0]. With a 32 px tile, -33 becomes
			// -1.
			if(nBackX < -myGetImageWidth(imgBg) && nBackY < -myGetImageHeight(imgBg))
			{
				nBackX += myGetImageWidth(imgBg);
				nBackY += myGetImageHeight(imgBg);
			}
		}
	}

/**
 * Substate 1 pages through the text, 2 falls straight through to 3, and 3 waits for the event
 * animation and a message key before leaving for the game menu.
 */
void KeyOpening()
{
	switch(g_pTraining.nSubState)
	{
		case 1:
		{
			if(g_ptTouch.state == 23)
			{
				// Any tap advances a page; a tap inside rcMButton[2] becomes 35 instead and skips
				// the remaining pages.
				g_ptTouch.vkey = -5;
				if(PtInRect(g_ptTouch.pt, rcMButton[2]))
					g_ptTouch.vkey = 35;
			}	
			if(KeyPressEvent(-5) || KeyPressEvent(53))
			{
				if(g_pTraining.nStringPage < g_pTraining.nStringCnt-1)
					g_pTraining.nStringPage++;
				else
				{
					g_pTraining.nSubState = 2;
					SetInputName();
					InitMsg( (byte)1);
				}
			}
			if(KeyPressEvent(35))
			{
				g_pTraining.nSubState = 2;
				SetInputName();
				InitMsg( (byte)1);
			}
			break;
		}
		case 2:
		{
			g_pTraining.nSubState = 3;
			break;
		}
		case 3:
		{
			if(GetEventAniEnd())
			{
				if(KeyMsg())
				{
					SetIsMsg(false);
					ReleaseOpening();
					InitGameMenu();
				}
			}
			break;
		}
	}
}

/**
 * Draws a number from a strip of 10 digit frames with 1 px gaps and returns the digit count, or -1
 * without an image.
 */
int myDrawNumber(int ndx, int ndy, int nAnchor, Image img, int nNum)
{
	int nBuf[] = new int [16];
	int nCnt = 0;
	int nNumWidth;
	int ndyTop;
	if(img == null)
		return -1;
	// The do-while makes 0 draw as "0". Digits are stored lowest first and drawn in reverse.
	// Expects nNum >= 0, since the loop stops at the first non-positive quotient.
	do{
		nBuf[nCnt] = nNum%10;
		nCnt++;
		nNum /= 10;
	}while(nNum > 0);
	nNumWidth = img.getWidth() / 10;
	ndyTop = img.getHeight();
	// The total width is nCnt*(w+1)-1. For 3 digits 8 px wide that is 26: RIGHT starts at ndx-26,
	// so the last digit ends at ndx, and centred starts at ndx-13.
	if((nAnchor & Graphics.LEFT) == Graphics.LEFT)
		ndx = ndx;
	else if((nAnchor & Graphics.RIGHT) == Graphics.RIGHT)
		ndx = ndx - ((nCnt) * (nNumWidth + 1)) + 1;
	else
		ndx = ndx - (((nCnt) * (nNumWidth + 1)) - 1)/2;
	if((nAnchor & Graphics.TOP) == Graphics.TOP)
		ndy = ndy;
	else if((nAnchor & Graphics.BOTTOM) == Graphics.BOTTOM)
		ndy = ndy - ndyTop;
	else
		ndy = ndy - (ndyTop/2);
	for(int i = 0 ; i < nCnt; i++)
		myDrawImageFrame(ndx + i * (nNumWidth+1), ndy, nBuf[nCnt - (i+1)], 10, 20, img);
	return nCnt;
}

	/**
	 * ndx is the left edge of the top strip; the corner pieces hang outside it by their own width.
	 */
	void DrawTrainingBox(int ndx, int ndy)
	{
		int ntmpndx = ndx;
		int ntmpndy = ndy;
		// top
		ntmpndx -= TR_CLIP_BOX[1].nWidth;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[1], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgBox);
		ntmpndx += TR_CLIP_BOX[1].nWidth;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[0], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgBox);
		ntmpndx += TR_CLIP_BOX[0].nWidth;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[2], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgBox);
		ntmpndx = ndx;
		ntmpndy = ndy;
		// start after top
		ntmpndy += TR_CLIP_BOX[0].nHeight;
		// middle
		for(int i = 0; TR_CLIP_BOX[4].nHeight * (i+1) < BACK_BOX_HEIGHT - TR_CLIP_BOX[0].nHeight - TR_CLIP_BOX[5].nHeight;i++)
		{
			myDrawImageClipEx(ntmpndx, ntmpndy+TR_CLIP_BOX[3].nHeight*i, TR_CLIP_BOX[3], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgBox);
			ntmpndx += TR_CLIP_BOX[0].nWidth;
			myDrawImageClipEx(ntmpndx, ntmpndy+TR_CLIP_BOX[4].nHeight*i, TR_CLIP_BOX[4], (Graphics.RIGHT|Graphics.TOP), g_pTraining.imgBox);
			ntmpndx -= TR_CLIP_BOX[0].nWidth;
		}
		ntmpndx = ndx;
		ntmpndy = ndy;
		// last middle
		ntmpndy += BACK_BOX_HEIGHT - TR_CLIP_BOX[5].nHeight;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[3], (Graphics.LEFT|Graphics.BOTTOM), g_pTraining.imgBox);
		ntmpndx += TR_CLIP_BOX[0].nWidth;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[4], (Graphics.RIGHT|Graphics.BOTTOM), g_pTraining.imgBox);
		ntmpndx = ndx;
		ntmpndy = ndy;
		// bottom
		ntmpndy += BACK_BOX_HEIGHT;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[5], (Graphics.LEFT|Graphics.BOTTOM), g_pTraining.imgBox);
		ntmpndx = ndx;
		ntmpndy = ndy;
		// color middle
		ntmpndx += TR_CLIP_BOX[3].nWidth;
		ntmpndy += TR_CLIP_BOX[0].nHeight;
		myFillRect(ntmpndx, ntmpndy, TR_CLIP_BOX[0].nWidth-TR_CLIP_BOX[3].nWidth*2, BACK_BOX_HEIGHT-TR_CLIP_BOX[0].nHeight-TR_CLIP_BOX[5].nHeight,
					RGB(BACK_BOX_COLOR[g_pTraining.nBackIdx][0],BACK_BOX_COLOR[g_pTraining.nBackIdx][1],BACK_BOX_COLOR[g_pTraining.nBackIdx][2]));
	}

	/**
	 * Same layout as the training box: a 4 px cap, repeated 16 px middles, a bottom-aligned last
	 * middle, then the 4 px bottom cap.
	 */
	void DrawRoundBox(int ndx, int ndy, int nHeight)
	{
		myDrawImageClipEx(ndx, ndy, TR_CLIP_ROUNDBOX[0], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgRoundBox);
		// For nHeight 120, six middles cover 4..100; the extra middle covers 100..116 and the cap
		// covers 116..120.
		for(int i = 0; TR_CLIP_ROUNDBOX[0].nHeight + TR_CLIP_ROUNDBOX[1].nHeight * (i+1) < nHeight - TR_CLIP_ROUNDBOX[2].nHeight;i++)
		{
			myDrawImageClipEx(ndx, ndy+TR_CLIP_ROUNDBOX[0].nHeight+TR_CLIP_ROUNDBOX[1].nHeight*i, TR_CLIP_ROUNDBOX[1], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgRoundBox);
		}
		myDrawImageClipEx(ndx, ndy+nHeight-TR_CLIP_ROUNDBOX[2].nHeight, TR_CLIP_ROUNDBOX[1], (Graphics.LEFT|Graphics.BOTTOM), g_pTraining.imgRoundBox);
		myDrawImageClipEx(ndx, ndy+nHeight-TR_CLIP_ROUNDBOX[2].nHeight, TR_CLIP_ROUNDBOX[2], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgRoundBox);
	}
	void StopStringColor()
	{
		StopPixel();
	}
	void StopPixel()
	{
	}
	/**
	 * True only once the popup animation has ended and the event frame counter has reached 7.
	 */
	boolean GetEventAniEnd()
	{
		if(GetPopupAniEnd())
		{
			if(!GetPopupAniEnd())
				return true;
			if(anifEvent.nAnyFrm >= 7)
				return true;
			return false;
		}
		else
			return false;
	}
	void SetInputName()
	{
	}
	/**
	 * nFlag is the popup's centre Y. The event animation starts only after the popup has finished
	 * opening and is stopped while the popup animates.
	 */
	void DrawEvent(int nFlag, String strTemp)
	{
		DrawPopup(g_nGameWidth/2, nFlag, (byte)1);
		if(GetPopupAniEnd())
		{
			if(!GetIsAni(anifEvent))
				InitAniFrame(anifEvent);
			myDrawString(g_nGameWidth/2, nFlag -POPUP_NORMAL_HEIGHT/2+10, (Graphics.HCENTER|Graphics.TOP),strTemp);
			// Icons are drawn only for frames 0..5; frame 0 shows a single frame, later frames
			// show the left piece plus one more.
			if(anifEvent.nAnyFrm < 6)
			{
				if(anifEvent.nAnyFrm == 0)
					myDrawImageFrame(g_nGameWidth/2, nFlag -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H*2+5, 1, 4, 3, imgEvent);
				else
				{
					// left
					myDrawImageFrame(g_nGameWidth/2, nFlag -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H*2+5, 0, 4, 3, imgEvent);
					// middle
					if(anifEvent.nAnyFrm == 1)
						myDrawImageFrame(g_nGameWidth/2, nFlag -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H*2+5, 2, 4, 3, imgEvent);
					// right
					if(anifEvent.nAnyFrm == 2)
					{
						myDrawImageFrame(g_nGameWidth/2, nFlag -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H*2+5, 3, 4, 3, imgEvent);
					}
				}
			}
			ControlAnyFrame(anifEvent, 100);
		}
		else
		{
			if(GetIsAni(anifEvent))
				SetIsAni(anifEvent, false);
		}
	}

	void myDrawTextCut(int ndx, int ndy, int nBoxWidth, String strTmp, int nStartPos, int nEndPos)
	{
		myText(ndx, ndy, nBoxWidth, strTmp, nStartPos, nEndPos);
	}
	void myDrawText(int ndx, int ndy, int nBoxWidth, String strTmp)
	{
		myText(ndx, ndy, nBoxWidth, strTmp, 0, strTmp.length());
	}
	void myDrawText(int ndx, int ndy, int nBoxWidth, StringBuffer sb)
	{
		String strTmp = new String(sb);
		myText(ndx, ndy, nBoxWidth, strTmp, 0, strTmp.length());
	}
	// Draws the range of the text wrapped to the box width, one line per font height
	void myText(int ndx, int ndy, int nBoxWidth, String strTmp, int nStartPos, int nEndPos)
	{
		int nLength = strTmp.length();
		int i, j = 0;
		int nTextWidth = 0;
		int nStart = (nStartPos == 0) ? 0 : nStartPos-1;
		int nCnt = 0;
		System.out.println("str    ="+strTmp);
		for(i=nStartPos; i<nEndPos; i++)
			nTextWidth += curFont.charWidth(strTmp.charAt(i));
		// Wide screens inset the text a further 30 px per side, except in mode -2.
		if(GAME_WIDTH >= 320 && curPOPUP_CenterY != -2)
		{
			nBoxWidth -= 60;
			ndx += 30;
		}
		ndx += 15;
		nBoxWidth -= 30;
	    System.out.println("999999999999str    ="+strTmp);
		// Line count estimate, e.g. 250 px of text in a 146 px box gives 2. nBoxWidth must stay
		// positive after the insets.
		nCnt = (nTextWidth / nBoxWidth)+1;
		// -1 and -2 keep the given ndy; any other value centres the block of lines vertically on
		// curPOPUP_CenterY.
		if(curPOPUP_CenterY == -1 || curPOPUP_CenterY == -2) {
			ndy = ndy;
		} else {
			ndy = curPOPUP_CenterY - ((((nCnt) * curFont.getHeight())/2)) - 8; 
		}
		int nWidth = 0;
	    System.out.println("1111111111str    ="+strTmp);
		for(i=nStartPos; i<nEndPos; i++)
		{
			nWidth += curFont.charWidth(strTmp.charAt(i));
			if(strTmp.charAt(i) != ' ' || nWidth != 0)
			{
				// The last line is drawn when the end of the whole string is reached, not the end
				// of the range.
				if(i == nLength-1)
					m_fbDraw.drawString(strTmp.substring(nStart,nLength), ndx, ndy+(j)*curFont.getHeight(), (Graphics.LEFT|Graphics.TOP));
				else if(nWidth + curFont.charWidth(strTmp.charAt(i+1)) >= nBoxWidth || strTmp.charAt(i) == '\r')
				{
					String newStr = strTmp.substring(nStart,i);
					m_fbDraw.drawString(newStr, ndx, ndy+(j)*curFont.getHeight(), (Graphics.LEFT|Graphics.TOP));
					nStart = i;
					nWidth = 0;
					j++;
				    System.out.println("2222222222222222str    ="+strTmp);
				}
			}
		}
	}
	boolean GetIsAni(ANI_FRAME anif)
	{
		return anif.bIsAni;
	}
	void ReleaseOpening()
	{
		IME_Release(g_pTraining.imeName);
		ReleaseOpeningImage();
	}
}
