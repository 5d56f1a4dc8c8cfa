import javax.microedition.lcdui.Image;

// This file is one excerpt of the class SM, the part that handles the training game menu,
// the level-select screen drawing, and the release of training images.
// Members declared in other parts of the class and used here:
//   static final int GAME_WIDTH
//   static final int GAME_HEIGHT
//   static final CLIP[] TR_CLIP_GAMEMENU
//   static final CLIP[] TR_CLIP_LEVELSELECT
//   static final RECT[] rcMButton
//   public String[] g_str
//   void SetIsAni(ANI_FRAME frame, boolean bIsAni)
//   void myDrawImageClip(int x, int y, int srcX, int srcY, int width, int height, int anchor, Image image)
//   void myDrawImageClipEx(int x, int y, CLIP clip, int anchor, Image image)
//   void myReleaseImage(Image image)
//   boolean ControlAnyFrame(ANI_FRAME frame, int time)
//   void myDrawImageFrame(int x, int y, int frame, int count, int anchor, Image image)
//   int myGetImageWidth(Image image)
//   boolean KeyPressEvent(int key)
//   void InitMenu(byte type)
//   boolean GetIsMsg()
//   boolean GetPopupAniEnd()
//   void DrawPopup(int x, int y, byte type)
//   static RECT tcRect(int x, int y, CLIP clip, int anchor)
//   boolean PtInRect(POINT point, RECT rect)
//   void InitLevelSelect(boolean flag)
//   void InitTest(boolean flag)
//   void InitRelay()
//   void myDrawText(int x, int y, int width, String text)
//   void myDrawText(int x, int y, int width, StringBuffer text)
//   boolean GetIsAni(ANI_FRAME frame)
public class SM {
    /**
     * Integer division truncates the ratio, for example 480 / 240 gives 2 and 360 / 240 gives 1,
     * so every scaled offset below moves in whole multiples.
     */
    static final int SCALE_X = GAME_WIDTH / Splash240.screenW;
    static final int SCALE_Y = GAME_HEIGHT / Splash240.screenH;
    static final int TR_UI_TOP_HEIGHT = 24 * SCALE_Y;
    static final int TR_UI_BOTTOM_HEIGHT = 18 * SCALE_Y;
    static final int BOX_TITLE_CENTERY = 16 * SCALE_Y;
    static final int BACK_BOX_HEIGHT = 218 * SCALE_Y;
    static final CLIP[] TR_CLIP_BOX = {
        new CLIP(0, 0, 186, 37), new CLIP(201, 0, 21, 56), new CLIP(223, 0, 21, 56),
        new CLIP(186, 0, 7, 58), new CLIP(194, 0, 7, 58), new CLIP(0, 38, 186, 8)
    };
    static final short POPUP_NORMAL_WIDTH = (short) (180 * SCALE_X);
    static final short POPUP_NORMAL_HEIGHT = (short) (120 * SCALE_Y);
    public Image imgBg;  //백그라운드 이미지
    public int g_nGameWidth;
    public int g_nGameHeight;
    public int selectMenu;
    
    /**
     * Filled once when the instance is built, so g_str must already hold index 159 at that point,
     * and later changes to g_str are not picked up here.
     */
    final String[] strMapMsg = {	
        g_str[155], g_str[156], g_str[157], g_str[158], g_str[159]		
    };	
    public TOUCH_POINT g_ptTouch;
    public GAME_DATA g_nGameData;
    public ANI_FRAME g_anifGlobal;/*전역 애니*/
    public ANI_FRAME anifAni;
    public GAME_GLOBAL g_nGameGlobal;
    public TRAINING g_pTraining = null;
    /**
     * g_pTraining must be non-null here.
     */
    void ReleaseOpeningImage() {
        myReleaseImage(g_pTraining.imgBack);
        myReleaseImage(g_pTraining.imgRoundBox);
        myReleaseImage(g_pTraining.imgSkillReturn);
        myReleaseImage(g_pTraining.imgBlockIcon);
        myReleaseImage(g_pTraining.imgCursorIcon);
    }

    void IME_Release(PALIME lpalime) {  /*자판 Free*/
        Object obj = null;
    }

    void DrawGameMenu() {
        int x = g_nGameWidth / 2;
        // Centres a block made of the header, three item heights and 46 pixels of gaps. With a 40
        // header and 30 items that is 176, so y starts at height / 2 - 88.
        int y = g_nGameHeight / 2 - (TR_CLIP_GAMEMENU[0].nHeight + TR_CLIP_GAMEMENU[1].nHeight * 3 + 16 + 30 + 0) / 2;
        myDrawImageClipEx(x, y, TR_CLIP_GAMEMENU[0], 17, g_pTraining.imgBack);
        y += TR_CLIP_GAMEMENU[0].nHeight + 30;
        for (int k = 0; k < 1; k++) {
            myDrawImageClipEx(x, y + k * (TR_CLIP_GAMEMENU[1].nHeight + 8), TR_CLIP_GAMEMENU[1 + k], 17, g_pTraining.imgBack);
        }

        // The highlight clip is TR_CLIP_GAMEMENU[4 + selectMenu], so selectMenu must keep that
        // index inside the array.
        myDrawImageClipEx(x, y + selectMenu * (TR_CLIP_GAMEMENU[1].nHeight + 8), TR_CLIP_GAMEMENU[4 + selectMenu], 17, g_pTraining.imgBack);
    }

    void DrawPurchaseMenu() {
    }

    void KeyGameMenu() {
        boolean bLevelSelectInit = false;
        if (g_ptTouch.state == 23){
            CExcLog.println("touch5 OK");
            // The hit box starts 10 pixels above the drawn item, because of the extra -10 that
            // DrawGameMenu does not use.
            RECT rcTemp = tcRect(g_nGameWidth / 2, g_nGameHeight / 2 - (TR_CLIP_GAMEMENU[0].nHeight + TR_CLIP_GAMEMENU[1].nHeight * 3 + 16 + 30) / 2 - 10 + TR_CLIP_GAMEMENU[0].nHeight + 30, TR_CLIP_GAMEMENU[1], 0x11);

            for (int i = 0; i < 1; i++) {
                if (PtInRect(g_ptTouch.pt, rcTemp)) {
                    // Both branches set confirm, so a touch on an item selects it and starts it in
                    // the same frame.
                    if (selectMenu == i) {
                        g_ptTouch.vkey = -6;
                    } else {
                        g_ptTouch.vkey = -6;
                    }
                    selectMenu = i;
                    break;
                } else {
                    rcTemp.nTop += TR_CLIP_GAMEMENU[1].nHeight + 8;
                    rcTemp.nBottom += TR_CLIP_GAMEMENU[1].nHeight + 8;
                }
            }
            // Tested after the item loop, so a soft button hit replaces any vkey the item touch
            // set.
            if (PtInRect(g_ptTouch.pt, rcMButton[2])) {
                g_ptTouch.vkey = -7;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
                g_ptTouch.vkey = -6;
            }
        }

        // Back is tested before confirm, so when both are pressed, back wins and the method
        // returns before starting a mode.
        if (KeyPressEvent(-7)) {
            ReleaseGameMenu();
            // This nulls g_pTraining, so nothing after this point in the frame may touch it until
            // InitMenu sets things up again.
            ReleaseTraining();
            InitMenu((byte) 1);
            return;
        }
        if (KeyPressEvent(-1)) {
        }
        if (KeyPressEvent(-2)) {
        }
        // The '1' key always opens level select (type 0), whatever is highlighted.
        if (KeyPressEvent('1')) {
            bLevelSelectInit = true;
            selectMenu = 0;
        }

        if (KeyPressEvent(-6) || bLevelSelectInit == true) {
            ReleaseGameMenu();
            g_nGameGlobal.nGameType = (byte) selectMenu;
            switch (g_nGameGlobal.nGameType) {
                case 0:
                    InitLevelSelect(false);
                    break;

                case 1:
                    // Test mode starts at the highest level unlocked so far.
                    g_nGameGlobal.nLevel = g_nGameData.nHighLevel;
                    InitTest(false);
                    break;

                case 2:
                    g_nGameGlobal.nMode = 0;
                    InitRelay();
                    break;

                default:
                    break;
            }
        }
    }


    void ReleaseGameMenu() {
        myReleaseImage(g_pTraining.imgBack);
    }


    void ReleaseTraining() {
        // Must run before the null assignment, because it reads g_pTraining's images.
        ReleaseTrainingImage();
        g_pTraining = null;
    }


    void ReleaseTrainingImage() {
        ReleaseTrainingBg();
        myReleaseImage(g_pTraining.imgBox);
        g_pTraining.imgBox = null;
        myReleaseImage(g_pTraining.imgUi);
        myReleaseImage(g_pTraining.imgUiNum);
        myReleaseImage(g_pTraining.imgPmangIcon);
    }


    void ReleaseTrainingBg() {
        // The global animation flag is cleared before the background image is released and nulled.
        SetIsAni(g_anifGlobal, false);
        myReleaseImage(imgBg);
        imgBg = null;
    }


    void DrawLevelSelect() {
		System.out.println("1111111111是不是这里的案件呢。。。。");	
        int ay = 0;
        int ay1 = 0;
        int xm = g_nGameWidth / 2 - TR_CLIP_BOX[0].nWidth / 2;
        // Centres the back box between the top and bottom UI bars. With SCALE_Y 1 and height 320:
        // 24 + (320 - 24 - 18) / 2 - 109 = 54.
        int ym = TR_UI_TOP_HEIGHT + (g_nGameHeight - TR_UI_TOP_HEIGHT - TR_UI_BOTTOM_HEIGHT) / 2 - BACK_BOX_HEIGHT / 2;

        myDrawImageClipEx(xm + TR_CLIP_BOX[0].nWidth / 2, ym + BOX_TITLE_CENTERY + 10, TR_CLIP_LEVELSELECT[0], 3, g_pTraining.imgBack);
        int temp = xm + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_LEVELSELECT[1].nWidth / 2;
        int temp1 = ym + 43 * SCALE_Y;
        // While sliding, the card is drawn 45 rows lower and its bottom 7 rows are cut off. ay and
        // ay1 stay 0 otherwise.
        if (GetIsAni(anifAni)) {
            ay += 45 * SCALE_Y;
            ay1 += 7 * SCALE_Y;
            temp1 += ay;
        }
        if (g_nGameGlobal.nLevel <= g_nGameData.nHighLevel) {
            if (GetIsAni(anifAni)) {
                // Split draw: rows 0 .. nHeight - 53 go at the shifted top, and the last 7 source
                // rows go right under them. The clip must be taller than 52 * SCALE_Y, or the
                // first height turns negative.
                myDrawImageClip(temp, temp1, TR_CLIP_LEVELSELECT[1].nLeft, TR_CLIP_LEVELSELECT[1].nTop, TR_CLIP_LEVELSELECT[1].nWidth, TR_CLIP_LEVELSELECT[1].nHeight - (ay + ay1), 0x14, g_pTraining.imgBack);
                myDrawImageClip(temp, (temp1 + TR_CLIP_LEVELSELECT[1].nHeight) - (ay + ay1), TR_CLIP_LEVELSELECT[1].nLeft, TR_CLIP_LEVELSELECT[1].nTop + (TR_CLIP_LEVELSELECT[1].nHeight - ay1), TR_CLIP_LEVELSELECT[1].nWidth, ay1, 0x14, g_pTraining.imgBack);
            } else {
                myDrawImageClipEx(temp, temp1, TR_CLIP_LEVELSELECT[1], 0x14, g_pTraining.imgBack);
            }
            // nLevel is 1-based, and a rank of 0 means there is no record yet.
            if (g_pTraining.nLevelRank[g_nGameGlobal.nLevel - 1] != 0) {
                // best time as mm ss digits
                myDrawImageFrame((temp + 28 * SCALE_X) - (myGetImageWidth(g_pTraining.imgNum) / 10 + 1), temp1 + 83 * SCALE_Y, g_pTraining.nLevelTime[g_nGameGlobal.nLevel - 1] / 60 / 10, 10, 10, g_pTraining.imgNum);
                myDrawImageFrame(temp + 28 * SCALE_X, temp1 + 83 * SCALE_Y, g_pTraining.nLevelTime[g_nGameGlobal.nLevel - 1] / 60 % 10, 10, 10, g_pTraining.imgNum);
                myDrawImageFrame(temp + 33 * SCALE_X, temp1 + 83 * SCALE_Y, g_pTraining.nLevelTime[g_nGameGlobal.nLevel - 1] % 60 / 10, 10, 6, g_pTraining.imgNum);
                myDrawImageFrame(temp + 33 * SCALE_X + (myGetImageWidth(g_pTraining.imgNum) / 10 + 1), temp1 + 83 * SCALE_Y, g_pTraining.nLevelTime[g_nGameGlobal.nLevel - 1] % 60 % 10, 10, 6, g_pTraining.imgNum);
            } else {
                myDrawImageClipEx(temp + 15 * SCALE_X, temp1 + 32 * SCALE_Y, TR_CLIP_LEVELSELECT[25], 0x14, g_pTraining.imgBack);
                myDrawImageClipEx((temp + 28 * SCALE_X) - (TR_CLIP_LEVELSELECT[26].nWidth + 1), temp1 + 83 * SCALE_Y, TR_CLIP_LEVELSELECT[26], 24, g_pTraining.imgBack);
                myDrawImageClipEx(temp + 28 * SCALE_X, temp1 + 83 * SCALE_Y, TR_CLIP_LEVELSELECT[26], 24, g_pTraining.imgBack);
                myDrawImageClipEx(temp + 33 * SCALE_X, temp1 + 83 * SCALE_Y, TR_CLIP_LEVELSELECT[26], 0x14, g_pTraining.imgBack);
                myDrawImageClipEx(temp + 33 * SCALE_X + (TR_CLIP_LEVELSELECT[26].nWidth + 1), temp1 + 83 * SCALE_Y, TR_CLIP_LEVELSELECT[26], 0x14, g_pTraining.imgBack);
            }
            if (!GetIsAni(anifAni)) {
                // Each level owns 20 entries in nGameRank, laid out as 5 columns of 4 (k / 4 is
                // the column, k % 4 the row). A rank from 1 upward picks clip 34 + rank - 1, and 0
                // draws nothing. This is drawn only once the slide has ended.
                for (int k = 0; k < 20; k++) {
                    int temp2 = (g_nGameGlobal.nLevel - 1) * 20 + k;
                    if (g_nGameData.nGameRank[temp2] != 0) {
                        myDrawImageClipEx(temp + 8 * SCALE_X + (k / 4) * (TR_CLIP_LEVELSELECT[34].nWidth + 1), temp1 + 97 * SCALE_Y + (k % 4) * (TR_CLIP_LEVELSELECT[34].nHeight + 1), TR_CLIP_LEVELSELECT[34 + (g_nGameData.nGameRank[temp2] - 1)], 20, g_pTraining.imgBack);
                    }
                }

            }
        } else if (GetIsAni(anifAni)) {
            myDrawImageClip(temp, temp1, TR_CLIP_LEVELSELECT[2].nLeft, TR_CLIP_LEVELSELECT[2].nTop, TR_CLIP_LEVELSELECT[2].nWidth, TR_CLIP_LEVELSELECT[2].nHeight - (ay + ay1), 0x14, g_pTraining.imgBack);
            myDrawImageClip(temp, (temp1 + TR_CLIP_LEVELSELECT[2].nHeight) - (ay + ay1), TR_CLIP_LEVELSELECT[2].nLeft, TR_CLIP_LEVELSELECT[2].nTop + (TR_CLIP_LEVELSELECT[2].nHeight - ay1), TR_CLIP_LEVELSELECT[2].nWidth, ay1, 0x14, g_pTraining.imgBack);
        } else {
            myDrawImageClipEx(temp, temp1, TR_CLIP_LEVELSELECT[2], 0x14, g_pTraining.imgBack);
        }
        // The slide ends once ControlAnyFrame returns true for the 100 time value.
        if (GetIsAni(anifAni) && ControlAnyFrame(anifAni, 100)) {
            SetIsAni(anifAni, false);
        }
        int levelLabelX = (temp + 30 * SCALE_X) - (TR_CLIP_LEVELSELECT[7].nWidth + TR_CLIP_LEVELSELECT[13].nWidth + 2) / 2;
        // With levels 1..18, (nLevel - 1) / 3 picks clips 7..12 and the remainder picks 13..15.
        // Level 8 uses 9 and 14.
        myDrawImageClipEx(levelLabelX, temp1 + 15 * SCALE_Y, TR_CLIP_LEVELSELECT[7 + (g_nGameGlobal.nLevel - 1) / 3], 6, g_pTraining.imgBack);
        myDrawImageClipEx((levelLabelX + TR_CLIP_LEVELSELECT[7].nWidth) + 2, temp1 + 15 * SCALE_Y, TR_CLIP_LEVELSELECT[13 + (g_nGameGlobal.nLevel - 1) % 3], 6, g_pTraining.imgBack);
        int arrowX = xm + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_LEVELSELECT[1].nWidth / 2;
        int arrowY = ym + 60 * SCALE_Y;
        // Anchor 0x14 + 4 puts the arrow's right edge at the given x, so it sits 3 * SCALE_X left
        // of the card.
        myDrawImageClipEx(arrowX - 3 * SCALE_X, arrowY, TR_CLIP_LEVELSELECT[5], 0x14 + 4, g_pTraining.imgBack);
        myDrawImageClipEx((arrowX + TR_CLIP_LEVELSELECT[1].nWidth) + 3, arrowY, TR_CLIP_LEVELSELECT[6], 0x14, g_pTraining.imgBack);
        int sideY = ym + 90 * SCALE_Y;
        // previous (side 0) and next (side 1) level, wrapping between 1 and 18
        for (int side = 0; side < 2; side++) {
            int centerX = xm + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_LEVELSELECT[1].nWidth / 2;
            int sideX;
            int sideLevel;
            if (side == 0) {
                sideX = (centerX - (5 * SCALE_X + TR_CLIP_LEVELSELECT[3].nWidth));
                sideLevel = g_nGameGlobal.nLevel == 1 ? 18 : g_nGameGlobal.nLevel - 1;
            } else {
                sideX = ((centerX + TR_CLIP_LEVELSELECT[1].nWidth) + 5 * SCALE_X);
                sideLevel = g_nGameGlobal.nLevel == 18 ? 1 : g_nGameGlobal.nLevel + 1;
            }
            // A neighbour above nHighLevel is drawn as locked (clip 4 plus 31..33). An unlocked
            // neighbour with no record shows clip 27 dashes, and one with a record shows stamp
            // frame rank - 1 out of 7.
            if (sideLevel <= g_nGameData.nHighLevel) {
                myDrawImageClipEx(sideX, sideY, TR_CLIP_LEVELSELECT[3], 0x14, g_pTraining.imgBack);
                if (g_pTraining.nLevelRank[sideLevel - 1] != 0) {
                    myDrawImageFrame(sideX + 21 * SCALE_X, sideY + 38 * SCALE_Y, g_pTraining.nLevelRank[sideLevel - 1] - 1, 7, 3, g_pTraining.imgSmallStamp);

                    myDrawImageFrame((sideX + 19 * SCALE_X) - (myGetImageWidth(g_pTraining.imgNum) / 10 + 1), sideY + 64 * SCALE_Y, g_pTraining.nLevelTime[sideLevel - 1] / 60 / 10, 10, 10, g_pTraining.imgNum);

                    myDrawImageFrame(sideX + 19 * SCALE_X, sideY + 64 * SCALE_Y, g_pTraining.nLevelTime[sideLevel - 1] / 60 % 10, 10, 10, g_pTraining.imgNum);

                    myDrawImageFrame(sideX + 24 * SCALE_X, sideY + 64 * SCALE_Y, g_pTraining.nLevelTime[sideLevel - 1] % 60 / 10, 10, 6, g_pTraining.imgNum);

                    myDrawImageFrame(sideX + 24 * SCALE_X + (myGetImageWidth(g_pTraining.imgNum) / 10 + 1), sideY + 64 * SCALE_Y, g_pTraining.nLevelTime[sideLevel - 1] % 60 % 10, 10, 6, g_pTraining.imgNum);

                } else {
                    myDrawImageClipEx(sideX + 21 * SCALE_X, sideY + 38 * SCALE_Y, TR_CLIP_LEVELSELECT[28 + (sideLevel - 1) % 3], 3, g_pTraining.imgBack);
                    myDrawImageClipEx((sideX + 19 * SCALE_X) - (TR_CLIP_LEVELSELECT[27].nWidth + 1), sideY + 64 * SCALE_Y, TR_CLIP_LEVELSELECT[27], 24, g_pTraining.imgBack);
                    myDrawImageClipEx(sideX + 19 * SCALE_X, sideY + 64 * SCALE_Y, TR_CLIP_LEVELSELECT[27], 24, g_pTraining.imgBack);
                    myDrawImageClipEx(sideX + 24 * SCALE_X, sideY + 64 * SCALE_Y, TR_CLIP_LEVELSELECT[27], 0x14, g_pTraining.imgBack);
                    myDrawImageClipEx(sideX + 24 * SCALE_X + (TR_CLIP_LEVELSELECT[27].nWidth + 1), sideY + 64 * SCALE_Y, TR_CLIP_LEVELSELECT[27], 0x14, g_pTraining.imgBack);
                }
            } else {
                myDrawImageClipEx(sideX, sideY, TR_CLIP_LEVELSELECT[4], 0x14, g_pTraining.imgBack);
                myDrawImageClipEx(sideX + 21 * SCALE_X, sideY + 38 * SCALE_Y, TR_CLIP_LEVELSELECT[31 + (sideLevel - 1) % 3], 3, g_pTraining.imgBack);
            }
            int sideLabelX = (sideX + 21 * SCALE_X) - (TR_CLIP_LEVELSELECT[16].nWidth + TR_CLIP_LEVELSELECT[22].nWidth + 1) / 2;
            myDrawImageClipEx(sideLabelX, sideY + 12 * SCALE_Y, TR_CLIP_LEVELSELECT[16 + (sideLevel - 1) / 3], 6, g_pTraining.imgBack);
            myDrawImageClipEx((sideLabelX + TR_CLIP_LEVELSELECT[16].nWidth) + 1, sideY + 12 * SCALE_Y, TR_CLIP_LEVELSELECT[22 + (sideLevel - 1) % 3], 6, g_pTraining.imgBack);
        }

        // The message popup is drawn only in state 3, and its text only after the popup animation
        // has ended, inset 10 pixels on each side.
        if (g_pTraining.nState != 3) {
            return;
        }
        if (GetIsMsg()) {
            DrawPopup(g_nGameWidth / 2, g_nGameHeight / 2, (byte) 1);
            if (GetPopupAniEnd()) {
                myDrawText((g_nGameWidth / 2 - POPUP_NORMAL_WIDTH / 2) + 10, (g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2) + 10, POPUP_NORMAL_WIDTH - 20, strMapMsg[4]);
            }
        }
    }
}
