import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SM {

	//屏幕分辨率
	static final int GAME_WIDTH = Splash240.screenW;
	static final int GAME_HEIGHT = Splash240.screenH;
	//屏幕比例
	static final int SCALE_X = (GAME_WIDTH/Splash240.screenW);
	static final int SCALE_Y = (GAME_HEIGHT/Splash240.screenH);
	//图片块的宽高
	static final int BLOCK_WIDTH = 17*SCALE_X;
	static final int BLOCK_HEIGHT = 22*SCALE_Y;
	
	//消息图片片断
	static final CLIP CLIP_MSGTAG[] = {
		new CLIP( 1, 0, 33, 16),//Yes tag//是
		new CLIP(64, 0, 64, 16),//No tag//否
		new CLIP(129,5,6,8),//Left tag
		new CLIP(136,5,6,8),//Right tag
		new CLIP(142, 1, 40, 13),//Ok tag//确定
	};

	
	
	public int g_nGameWidth, g_nGameHeight;

	/**
	 * myDrawImageFrameEx hands its draw to myImage through these fields, so they keep the last
	 * draw's values.
	 */
	public Image m_grpDrawImage;//paintImage
	public int 	m_nImageAnchor ;
	public int 	m_nImageDesX, m_nImageDesY;
	public int 	m_nImageSrcX, m_nImageSrcY;
	public int 	m_nImageWidth, m_nImageHeight;
	/**
	 * Block offsets added by myDrawImageFrameEx: time moves down by BLOCK_HEIGHT, time1 right by
	 * BLOCK_WIDTH.
	 */
	int time;
	int time1;
	
	static final short POPUP_SMALL_WIDTH=(short)(180*SCALE_X);
	static final short POPUP_SMALL_HEIGHT=(short)(90*SCALE_Y);
	static final short POPUP_NORMAL_WIDTH=(short)(180*SCALE_X);
	static final short POPUP_NORMAL_HEIGHT=(short)(120*SCALE_Y);
	static final short POPUP_BIG_WIDTH=(short)(190*SCALE_X);
	static final short POPUP_BIG_HEIGHT=(short)(240*SCALE_Y);
	
	
	
	/**
	 * 资源声明
	 */		
	public boolean IsMsg;
	public Image imgPopup;
	public Image imgMsgTag;
	public Graphics m_fbDraw;
	
	/**
	 * strMenuMsg[i] is g_str[70+i].
	 */
	final String strMenuMsg[] = {
			g_str[70],g_str[71],g_str[72],g_str[73],g_str[74],g_str[75]
	};
	
	public int MsgIndex;
	public byte YesNoIndex;
	public byte MsgType;
	public MENU g_pMenu=null;
	public RECT[] rcMsgButton = {new RECT(0, 0, 0, 0), new RECT(0, 0, 0, 0)};
	/**
	 * DrawPopup stores its last centre y here, and the buttons are placed from it.
	 */
	public int curPOPUP_CenterY = GAME_HEIGHT/2;
	void drawAbout(){
		m_fbDraw.setColor(0x000000);
		// The clip is reset first so an earlier, narrower clip can't stop the fill from covering
		// the whole screen.
		m_fbDraw.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
		m_fbDraw.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);
		m_fbDraw.setColor(0xffffff);
		m_fbDraw.drawString("版权提供：", (int)GAME_WIDTH/2, (int)GAME_HEIGHT/2-80, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("示例版权方", (int)GAME_WIDTH/2, (int)GAME_HEIGHT/2-60, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("发行：", (int)GAME_WIDTH/2, (int)GAME_HEIGHT/2-40, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("示例发行商", (int)GAME_WIDTH/2, (int)GAME_HEIGHT/2-20, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("客服电话：", (int)GAME_WIDTH/2, (int)GAME_HEIGHT/2, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("000-00000000", (int)GAME_WIDTH/2, (int)GAME_HEIGHT/2+20, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("邮箱：", (int)GAME_WIDTH/2, (int)GAME_HEIGHT/2+40, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("support@publisher.example", (int)GAME_WIDTH/2, (int)GAME_HEIGHT/2+60, Graphics.TOP | Graphics.HCENTER);
		
		m_fbDraw.drawString("返回", (int)GAME_WIDTH-3, (int)GAME_HEIGHT-2, Graphics.BOTTOM | Graphics.RIGHT);
	}
	void DrawMenu()
	{

		DrawTitleBg();
		int y_start = g_nGameHeight/2 - 73 +15;
		m_fbDraw.setColor(0x99d7e8);
		// The bar steps 30 pixels per item while the images step one frame height plus 4; they
		// line up only when a frame is 26 pixels high.
		m_fbDraw.fillRect((GAME_WIDTH-176)/2+30,y_start + g_pMenu.nSelect*30, 118, 23);
		// The menu image is 2 columns by 5 rows. Column 0 (frame i*2) is each item's plain look,
		// column 1 (frame nSelect*2+1) the selected look, drawn afterwards so it covers the plain
		// one.
		for ( int i = 0; i < 5; i++ )
			myDrawImageFrameEx( g_nGameWidth/2, y_start + i*(myGetImageHeight(g_pMenu.imgMenu)/5+4), i*2, 2, 5, Graphics.TOP | Graphics.HCENTER, g_pMenu.imgMenu );
		myDrawImageFrameEx( g_nGameWidth/2, y_start + g_pMenu.nSelect*(myGetImageHeight(g_pMenu.imgMenu)/5+4), g_pMenu.nSelect*2+1, 2, 5, Graphics.TOP | Graphics.HCENTER, g_pMenu.imgMenu );

		//Draw tips
		if ( g_pMenu.nState == 0 && GetIsMsg() )
		{
			// MsgIndex 0 shows strMenuMsg[0] in the normal box, 1 shows strMenuMsg[4] in the big
			// box; other values draw no popup.
			switch ( MsgIndex )
			{
			case 0:
				DrawPopup(g_nGameWidth/2, g_nGameHeight/2, (byte) 1);

				if ( GetPopupAniEnd() == true )
				{
					myDrawText( g_nGameWidth/2-POPUP_NORMAL_WIDTH/2+10, g_nGameHeight/2-POPUP_NORMAL_HEIGHT/2+10, POPUP_NORMAL_WIDTH-20, strMenuMsg[0] );
				}
				break;
			case 1:
				DrawPopup(g_nGameWidth/2, g_nGameHeight/2, (byte) 2);

				if ( GetPopupAniEnd() == true )
				{
					myDrawText( g_nGameWidth/2-POPUP_BIG_WIDTH/2+10, g_nGameHeight/2-POPUP_BIG_HEIGHT/2+10, POPUP_BIG_WIDTH-20, strMenuMsg[4] );
				}
				break;
			}
		}		
	}

	/**
	 * Cuts img into an nCol x nRow grid and draws cell frmIdx, counted row by row; with 2 columns,
	 * frame 5 is column 1, row 2. The target is shifted time1 blocks right and time blocks down.
	 */
	void myDrawImageFrameEx(int x, int y, int frmIdx, int nCol, int nRow, int anchor, Image img )
	{
		if ( img == null ) return;

		m_grpDrawImage = img;

		m_nImageAnchor = anchor; 
		m_nImageDesX = x+time1*BLOCK_WIDTH; m_nImageDesY = y+time*BLOCK_HEIGHT;

		// Integer division: pixels left over when the size isn't a multiple of nCol or nRow are
		// never shown.
		m_nImageWidth = img.getWidth()/nCol;
		m_nImageHeight = img.getHeight()/nRow;

		m_nImageSrcX = m_nImageWidth*(frmIdx%nCol);
		m_nImageSrcY = m_nImageHeight*(frmIdx/nCol);

		myImage();
	}

//message
	
	public ANI_FRAME anifPopup;

	boolean GetIsMsg()
	{
		return IsMsg;
	}

	/**
	 * Frames 0 to 2 count as the opening animation, so popup text appears only from frame 3.
	 */
	boolean GetPopupAniEnd()	//动画是否结束
	{
		if ( anifPopup.nAnyFrm < 3 )
			return false;

		return true;
	}

	//Popup State Frame Draw;

	void  DrawPopup(int x,int y,byte mode)
	{
		short WidthTot = 0;
		short HeightTot = 0;

		curPOPUP_CenterY = y;

		// Any mode other than 0 to 2 leaves both sizes 0.
		switch(mode)
		{
		case 0:
			WidthTot = POPUP_SMALL_WIDTH;
			HeightTot =	POPUP_SMALL_HEIGHT;
			break;
		case 1:
			WidthTot =POPUP_NORMAL_WIDTH;
			HeightTot = POPUP_NORMAL_HEIGHT;
			break;
		case 2:
			WidthTot =POPUP_BIG_WIDTH;
			HeightTot = POPUP_BIG_HEIGHT;
			break;
		}

		int top = y-HeightTot/2;

		// Frames 0 and 1 draw narrow boxes centred on x (two columns, then three). From frame 2
		// on, the box gets its full width and its buttons.
		if(anifPopup.nAnyFrm==0)					//popup1
		{
			int left = x-CLIP_POPUP[0].nWidth;
			
			// The top border is BOTTOM-anchored at top and the bottom border TOP-anchored at
			// top+HeightTot, so both borders sit outside the HeightTot interior.
			myDrawImageClipEx(left, top, CLIP_POPUP[0], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top, CLIP_POPUP[2], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			int i=0;
			// Side tiles repeat every CLIP_POPUP[3].nHeight, and the last one is cut to t rows.
			// With HeightTot 120 and 32-pixel tiles, full tiles cover 0..96 and t is 24. When
			// HeightTot is an exact multiple of the tile height, t is a whole tile.
			for(;(i+1)*CLIP_POPUP[3].nHeight<HeightTot;i++)
			{
				myDrawImageClipEx(left, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[3], Graphics.TOP | Graphics.LEFT,imgPopup);
				myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[5], Graphics.TOP | Graphics.LEFT,imgPopup);
			}
			int t = HeightTot-i*CLIP_POPUP[3].nHeight;
			myDrawImageClip(left, top+(i*CLIP_POPUP[3].nHeight),
							CLIP_POPUP[3].nLeft, CLIP_POPUP[3].nTop,
							CLIP_POPUP[3].nWidth, t,
							Graphics.TOP | Graphics.LEFT,imgPopup);
			myDrawImageClip(left+CLIP_POPUP[0].nWidth, top+(i*CLIP_POPUP[3].nHeight),
							CLIP_POPUP[5].nLeft, CLIP_POPUP[5].nTop,
							CLIP_POPUP[5].nWidth, t,
							Graphics.TOP | Graphics.LEFT,imgPopup);

			myDrawImageClipEx(left, top+HeightTot, CLIP_POPUP[6], Graphics.TOP | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top+HeightTot, CLIP_POPUP[8], Graphics.TOP | Graphics.LEFT,imgPopup);


		}
		else if(anifPopup.nAnyFrm==1)				//popup2
		{
			int left = x-CLIP_POPUP[0].nWidth-CLIP_POPUP[2].nWidth/2;
		
			myDrawImageClipEx(left, top, CLIP_POPUP[0], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top, CLIP_POPUP[1], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth+CLIP_POPUP[1].nWidth, top, CLIP_POPUP[2], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			
			int i=0;
			for(;(i+1)*CLIP_POPUP[3].nHeight<HeightTot;i++)
			{
				myDrawImageClipEx(left, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[3], Graphics.TOP | Graphics.LEFT,imgPopup);
				myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[4], Graphics.TOP | Graphics.LEFT,imgPopup);
				myDrawImageClipEx(left+CLIP_POPUP[0].nWidth+CLIP_POPUP[1].nWidth, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[5], Graphics.TOP | Graphics.LEFT,imgPopup);
			}
			int t = HeightTot-i*CLIP_POPUP[3].nHeight;
			
			myDrawImageClip(left, top+(i*CLIP_POPUP[3].nHeight),
						CLIP_POPUP[3].nLeft, CLIP_POPUP[3].nTop,
						CLIP_POPUP[3].nWidth, t,	
						Graphics.TOP | Graphics.LEFT,imgPopup);

			myDrawImageClip(left+CLIP_POPUP[0].nWidth, top+(i*CLIP_POPUP[3].nHeight),
							CLIP_POPUP[4].nLeft, CLIP_POPUP[4].nTop,
							CLIP_POPUP[4].nWidth, t,	
							Graphics.TOP | Graphics.LEFT,imgPopup);

			myDrawImageClip(left+CLIP_POPUP[0].nWidth+CLIP_POPUP[1].nWidth, top+(i*CLIP_POPUP[3].nHeight),
							CLIP_POPUP[5].nLeft, CLIP_POPUP[5].nTop,
							CLIP_POPUP[5].nWidth, t,				
							Graphics.TOP | Graphics.LEFT,imgPopup);


			myDrawImageClipEx(left, top+HeightTot, CLIP_POPUP[6], Graphics.TOP | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top+HeightTot, CLIP_POPUP[7], Graphics.TOP | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth+CLIP_POPUP[1].nWidth, top+HeightTot, CLIP_POPUP[8], Graphics.TOP | Graphics.LEFT,imgPopup);

		}
		else							//popup3
		{
			// The left column is RIGHT-anchored at left and the right column starts at
			// left+WidthTot, so the middle tiles fill exactly WidthTot.
			int left = x-WidthTot/2;
			
			myDrawImageClipEx(left, top, CLIP_POPUP[0], Graphics.BOTTOM | Graphics.RIGHT,imgPopup);

			
			int i=0;
			for(;(i+1)*CLIP_POPUP[3].nHeight<HeightTot;i++)
			{
				myDrawImageClipEx(left, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[3], Graphics.TOP | Graphics.RIGHT,imgPopup);						
			}
			int t = HeightTot-i*CLIP_POPUP[3].nHeight;
			
			myDrawImageClip(left, top+i*CLIP_POPUP[3].nHeight,
							CLIP_POPUP[3].nLeft, CLIP_POPUP[3].nTop,
							CLIP_POPUP[3].nWidth, t,							
							Graphics.TOP | Graphics.RIGHT,imgPopup);


			myDrawImageClipEx(left, top+HeightTot, CLIP_POPUP[6],  Graphics.TOP | Graphics.RIGHT,imgPopup);
			i=0;
			for(;(i+1)*CLIP_POPUP[1].nWidth<WidthTot;i++)
			{
				myDrawImageClipEx(left+i*CLIP_POPUP[1].nWidth, top, CLIP_POPUP[1], Graphics.BOTTOM | Graphics.LEFT,imgPopup);

				int j = 0;
				for ( ; (j+1)*CLIP_POPUP[3].nHeight < HeightTot; j++ )
				{
					myDrawImageClipEx(left+i*CLIP_POPUP[1].nWidth, top+j*CLIP_POPUP[3].nHeight, CLIP_POPUP[4], Graphics.TOP | Graphics.LEFT,imgPopup);
				}
				myDrawImageClip( left+i*CLIP_POPUP[1].nWidth, top+j*CLIP_POPUP[3].nHeight,
								 CLIP_POPUP[4].nLeft, CLIP_POPUP[4].nTop, CLIP_POPUP[4].nWidth, t,
								 Graphics.TOP | Graphics.LEFT,imgPopup);	
				
				myDrawImageClipEx(left+i*CLIP_POPUP[1].nWidth, top+HeightTot, CLIP_POPUP[7], Graphics.TOP | Graphics.LEFT,imgPopup);
			}
			// w is the width of the last, partial middle column, cut like t.
			int w = WidthTot-i*CLIP_POPUP[1].nWidth;
			
			
			myDrawImageClip( left+i*CLIP_POPUP[1].nWidth, top ,
							 CLIP_POPUP[1].nLeft, CLIP_POPUP[1].nTop, w, CLIP_POPUP[1].nHeight,
							 Graphics.BOTTOM | Graphics.LEFT,imgPopup);	
			int j = 0;
			for ( ; (j+1)*CLIP_POPUP[3].nHeight < HeightTot; j++ )
			{
				myDrawImageClip( left+i*CLIP_POPUP[1].nWidth, top+j*CLIP_POPUP[3].nHeight,
								 CLIP_POPUP[4].nLeft, CLIP_POPUP[4].nTop, w, CLIP_POPUP[4].nHeight,
								 Graphics.TOP | Graphics.LEFT,imgPopup);
			}
			myDrawImageClip( left+i*CLIP_POPUP[1].nWidth, top+j*CLIP_POPUP[3].nHeight,
							 CLIP_POPUP[4].nLeft, CLIP_POPUP[4].nTop, w, t,
							 Graphics.TOP | Graphics.LEFT,imgPopup);
			myDrawImageClip( left+i*CLIP_POPUP[1].nWidth, top+HeightTot,
							 CLIP_POPUP[7].nLeft, CLIP_POPUP[7].nTop, w, CLIP_POPUP[7].nHeight,
							 Graphics.TOP | Graphics.LEFT,imgPopup);
			
			
			
			myDrawImageClipEx(left+WidthTot, top, CLIP_POPUP[2], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			i=0;
			for(;(i+1)*CLIP_POPUP[3].nHeight<HeightTot;i++)
			{
				
				myDrawImageClipEx(left+WidthTot, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[5], Graphics.TOP | Graphics.LEFT,imgPopup);
			}
			myDrawImageClip(left+WidthTot, top+i*CLIP_POPUP[3].nHeight,
							CLIP_POPUP[5].nLeft, CLIP_POPUP[5].nTop,
							CLIP_POPUP[5].nWidth, t,
							Graphics.TOP | Graphics.LEFT,imgPopup);

			myDrawImageClipEx(left+WidthTot, top+HeightTot, CLIP_POPUP[8], Graphics.TOP | Graphics.LEFT,imgPopup);


			if ( MsgType == 0/*YesNo*/ )
			{
				// The arrows sit 5 or 6 pixels from the selected tag, switching with the animation
				// frame.
				DrawYesNo(x-65*SCALE_X, x+65*SCALE_X, curPOPUP_CenterY+HeightTot/2-5, Graphics.BOTTOM | Graphics.LEFT,Graphics.BOTTOM | Graphics.RIGHT, 5+anifPopup.nAnyFrm%2);
			}
			else if ( MsgType == 1/*Ok*/ )
			{
				DrawOk(x, curPOPUP_CenterY+HeightTot/2-5, Graphics.BOTTOM | Graphics.HCENTER);
			}
		}

		ControlAnyFrame( anifPopup, 100 );
	}

	void DrawOk(int cx,int cy,int anchor)
	{
		// OK uses slot 0, the Yes slot.
		MakeYesNoRect( rcMsgButton[0], cx, cy, anchor );
		myDrawImageClipEx(cx, cy, CLIP_MSGTAG[4], anchor, imgMsgTag);
	}

	void DrawYesNo(int y_x, int n_x, int cy,int y_anchor,int n_anchor, int idx)
	{
		// Hit rects: rcMsgButton[0] is Yes, [1] is No.
		MakeYesNoRect( rcMsgButton[0], y_x, cy, y_anchor );
		MakeYesNoRect( rcMsgButton[1], n_x, cy, n_anchor );

		int anchor = 0;
		

		int pdx = 0, pdy = 0;
			myDrawImageClipEx(y_x, cy, CLIP_MSGTAG[0], y_anchor, imgMsgTag);
			myDrawImageClipEx(n_x, cy, CLIP_MSGTAG[1], n_anchor, imgMsgTag);

		// YesNoIndex 0 is Yes and anything else is No, but the size lookups below index
		// CLIP_MSGTAG with it, so it must stay 0 or 1.
		switch ( YesNoIndex )
		{
		case 0:
			pdx = y_x;
			pdy = cy;
			anchor = y_anchor;
			break;
		default:
			pdx = n_x;
			pdy = cy;
			anchor = n_anchor;
			break;
		}

		// Moves the anchor point to the selected tag's top-left, so the arrows flank the tag
		// whatever anchor was used.
		if ( (anchor & Graphics.RIGHT) == Graphics.RIGHT )
			pdx -= CLIP_MSGTAG[YesNoIndex].nWidth;
		if ( (anchor & Graphics.HCENTER) == Graphics.HCENTER )
			pdx -= CLIP_MSGTAG[YesNoIndex].nWidth / 2;
		if ( (anchor & Graphics.BOTTOM) == Graphics.BOTTOM )
			pdy -= CLIP_MSGTAG[YesNoIndex].nHeight;
		if ( (anchor & Graphics.VCENTER) == Graphics.VCENTER )
			pdy -= CLIP_MSGTAG[YesNoIndex].nHeight / 2;

		// idx is the gap between the tag and its arrows; -1 draws no arrows.
		if ( idx != -1 )
		{
			DrawArrow( pdx - idx, pdy + CLIP_MSGTAG[YesNoIndex].nHeight/2, Graphics.RIGHT | Graphics.VCENTER, 0 );
			DrawArrow( pdx + CLIP_MSGTAG[YesNoIndex].nWidth + idx, pdy + CLIP_MSGTAG[YesNoIndex].nHeight/2, Graphics.LEFT | Graphics.VCENTER, 1 );
		}

	}

	void DrawArrow(int x, int y,int anchor, int tagIndex)
	{
		myDrawImageClipEx( x, y, CLIP_MSGTAG[2+tagIndex], anchor, imgMsgTag );
	}

	void MakeYesNoRect(RECT lrect,int nLeft,int nTop, int anchor)
	{

		// The hit rect is a fixed 60 by 20 box, whatever the tag image size. LEFT wins over RIGHT
		// and HCENTER, TOP over BOTTOM and VCENTER. With no bit set on an axis, that axis keeps
		// its old values. For example, BOTTOM|RIGHT at (185, 200) gives left 125, right 185, top
		// 180, bottom 200.
		if ( (anchor & Graphics.LEFT) == Graphics.LEFT )
		{
			lrect.nLeft = nLeft;
			lrect.nRight = nLeft + 60*SCALE_X;
		}
		else if ( (anchor & Graphics.RIGHT) == Graphics.RIGHT )
		{
			lrect.nRight = nLeft;
			lrect.nLeft = nLeft - 60*SCALE_X;
		}
		else if ( (anchor & Graphics.HCENTER) == Graphics.HCENTER )
		{
			lrect.nLeft = nLeft - 30*SCALE_X;
			lrect.nRight = nLeft + 30*SCALE_X;
		}

		if ( (anchor & Graphics.TOP) == Graphics.TOP )
		{
			lrect.nTop = nTop;
			lrect.nBottom = nTop + 20*SCALE_Y;
		}
		else if ( (anchor & Graphics.BOTTOM) == Graphics.BOTTOM )
		{
			lrect.nTop = nTop - 20*SCALE_Y;
			lrect.nBottom = nTop;
		}
		else if ( (anchor & Graphics.VCENTER) == Graphics.VCENTER )
		{
			lrect.nTop = nTop - 10*SCALE_Y;
			lrect.nBottom = nTop + 10*SCALE_Y;
		}
	}

	/**
	 * 创建文字的框	
	 */
	static RECT tcRect(int x, int y,CLIP lclip,int anchor )	//text clip
	{
		// The anchor point becomes the clip's top-left before padding. For example, a 40x13 clip
		// at (120, 50) with HCENTER|TOP gives x 100 and new RECT(98, 48, 144, 67).
		int nWidth = lclip.nWidth;
		int nHeight = lclip.nHeight;

		if ( (anchor & Graphics.HCENTER) == Graphics.HCENTER )
			x -= nWidth/2;
		if ( (anchor & Graphics.RIGHT) == Graphics.RIGHT )
			x -= nWidth;
		if ( (anchor & Graphics.VCENTER) == Graphics.VCENTER )
			y -= nHeight/2;
		if ( (anchor & Graphics.BOTTOM) == Graphics.BOTTOM )
			y -= nHeight;

		return new RECT(x-2,y-2,x+nWidth+4,y+nHeight+4);
	}

}
