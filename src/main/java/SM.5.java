import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public class SM {

    /**
     * Integer division: a ratio below 1 truncates to 0 and collapses every scaled coordinate to 0.
     * For example, 480 / 240 gives 2.
     */
    static final int SCALE_X = SM.GAME_WIDTH / Splash240.screenW;
    static final int SCALE_Y = SM.GAME_HEIGHT / Splash240.screenH;
    /**
     * Block size in game pixels. With SCALE_X 2 this is 34.
     */
    static final int BLOCK_WIDTH = 17 * SCALE_X;
    static final int BLOCK_HEIGHT = 22 * SCALE_Y;
    /**
     * Absolute x, y of the six title blocks, not multiplied by the scale. Entry j pairs with
     * TITLE_CLIP_TEXT[5 + j].
     */
    static final int[][] TITLE_BLOCK =
            {{180, 161}, {0, 85}, {0, 254},
                    {187, 0}, {136, 181}, {97, 14}};
    public SiChuanCanvas parent;
    public boolean g_bStop;
    public boolean g_bCall;
    public boolean g_bPause;
    public boolean IsMsg;
    public Image imgTitleBg;
    public Image imgTitle;
    public Image imgCopyright;
    public Image imgGrade;
    public Image g_fbScreenImg;
    public Image g_fbBackImg;
    public Image m_grpDrawImage;
    public Graphics g_fbScreen;
    public Graphics g_fbBack;
    public Graphics m_fbDraw;
    public int g_nScreenWidth;
    public int g_nScreenHeight;
    public int g_nGameWidth;
    public int g_nGameHeight;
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
    public int MsgIndex;
    public long g_nCurTimeMs;
    public long g_nOldTimeMs;
    public long g_nTotalUpdateFrame;
    public byte g_pScreenUpdateFunc;
    public byte g_pKeyUpdateFunc;
    public byte g_nGameScene;
    public byte YesNoIndex;
    public byte MsgType;
    public TOUCH_POINT g_ptTouch;
    public GAME_DATA g_nGameData;
    public PROMOTION pPromo;
    public TITLE g_pTitle;
    public ANI_FRAME anifTitle;
    public ANI_FRAME anifPopup;
    public RELAY_DATA g_nRelayData;
    public GAME_GLOBAL g_nGameGlobal;
    public MENU g_pMenu = null;
    public TRAINING g_pTraining = null;

    private static Image last;

    int time;
    int time1;

    void UpdateTitle() {

        DrawTitleBg();
        myDrawImageClipEx(16 * SCALE_X, 0, TITLE_CLIP_TEXT[4], 20, imgTitle);

        // Frames 4 and 5 draw the blocks 90 and then 50 scaled pixels below their rest position.
        // From frame 6 on they sit at rest.
        if (anifTitle.nAnyFrm == 4) {
            for (int j = 0; j < 6; j++) {
                myDrawImageClipEx(TITLE_BLOCK[j][0], TITLE_BLOCK[j][1] + 90 * SCALE_Y,
                        TITLE_CLIP_TEXT[5 + j], 20, imgTitle);
            }
        } else if (anifTitle.nAnyFrm == 5) {
            for (int j = 0; j < 6; j++) {
                myDrawImageClipEx(TITLE_BLOCK[j][0], TITLE_BLOCK[j][1] + 50 * SCALE_Y,
                        TITLE_CLIP_TEXT[5 + j], 20, imgTitle);
            }
        } else if (anifTitle.nAnyFrm > 4) {
            for (int j = 0; j < 6; j++) {
                myDrawImageClipEx(TITLE_BLOCK[j][0], TITLE_BLOCK[j][1], TITLE_CLIP_TEXT[5 + j],
                        20, imgTitle);
            }
        }

        // Frames 1 to 3 step this clip down the screen. From frame 4 on it stays at 168.
        if (anifTitle.nAnyFrm == 1) {
            myDrawImageClipEx(85 * SCALE_X, 41 * SCALE_Y, TITLE_CLIP_TEXT[2], 36, imgTitle);

        } else if (anifTitle.nAnyFrm == 2) {
            myDrawImageClipEx(85 * SCALE_X, 117 * SCALE_Y, TITLE_CLIP_TEXT[2], 36, imgTitle);

        } else if (anifTitle.nAnyFrm == 3) {
            myDrawImageClipEx(85 * SCALE_X, 178 * SCALE_Y, TITLE_CLIP_TEXT[2], 36, imgTitle);

        } else if (anifTitle.nAnyFrm > 3) {
            myDrawImageClipEx(85 * SCALE_X, 168 * SCALE_Y, TITLE_CLIP_TEXT[2], 36, imgTitle);

        }

        // The modulo makes this clip show only on frames 1 to 6 of every 30, so it reappears at
        // frames 31 to 36 and so on.
        if (anifTitle.nAnyFrm % 30 == 1) {
            myDrawImageClipEx(3 * SCALE_X, 104 * SCALE_Y, TITLE_CLIP_TEXT[3], 36, imgTitle);

        } else if (anifTitle.nAnyFrm % 30 == 2) {
            myDrawImageClipEx(3 * SCALE_X, 172 * SCALE_Y, TITLE_CLIP_TEXT[3], 36, imgTitle);

        } else if (anifTitle.nAnyFrm % 30 == 3) {
            myDrawImageClipEx(3 * SCALE_X, 248 * SCALE_Y, TITLE_CLIP_TEXT[3], 36, imgTitle);

        } else if (anifTitle.nAnyFrm % 30 == 4) {
            myDrawImageClipEx(3 * SCALE_X, 275 * SCALE_Y, TITLE_CLIP_TEXT[3], 36, imgTitle);

        } else if (anifTitle.nAnyFrm % 30 == 5) {
            myDrawImageClipEx(3 * SCALE_X, 318 * SCALE_Y, TITLE_CLIP_TEXT[3], 36, imgTitle);

        } else if (anifTitle.nAnyFrm % 30 == 6) {
            myDrawImageClipEx(3 * SCALE_X, 353 * SCALE_Y, TITLE_CLIP_TEXT[3], 36, imgTitle);
        }
        if (anifTitle.nAnyFrm == 6) {
            myDrawImageClipEx(g_nGameWidth / 2, g_nGameHeight - 45 * SCALE_Y,
                    TITLE_CLIP_TEXT[0], 17, imgTitle);

        } else if (anifTitle.nAnyFrm == 7) {
            myDrawImageClipEx(g_nGameWidth / 2, g_nGameHeight - 93 * SCALE_Y,
                    TITLE_CLIP_TEXT[0], 17, imgTitle);

        } else if (anifTitle.nAnyFrm == 8) {
            myDrawImageClipEx(g_nGameWidth / 2, g_nGameHeight - 107 * SCALE_Y,
                    TITLE_CLIP_TEXT[0], 17, imgTitle);

        } else if (anifTitle.nAnyFrm > 8) {
            myDrawImageClipEx(g_nGameWidth / 2, g_nGameHeight - 96 * SCALE_Y,
                    TITLE_CLIP_TEXT[0], 17, imgTitle);

        }

        // (nAnyFrm / 2) % 2 flips every two frames, so the clip moves one scaled pixel. Frames 10
        // and 11 use 84, frames 12 and 13 use 83.
        if (anifTitle.nAnyFrm > 9) {
            myDrawImageClipEx(29 * SCALE_X, g_nGameHeight -
                            (84 - (anifTitle.nAnyFrm / 2) % 2) * SCALE_Y, TITLE_CLIP_TEXT[1],
                    36, imgTitle);
        }

        // The frame advances at most once per 100 ms. Title input is ignored until frame 10 is
        // reached, about ten steps after start.
        if (ControlAnyFrame(anifTitle, 100)) {
            if (anifTitle.nAnyFrm == 10) {
                g_pTitle.bIsAniEnd = true;
            }
        }
    }

    /**
     * Advances at most one frame per call however much time passed. The stored time is the current
     * time, not the old time plus the delay, so late calls push later frames back.
     */
    boolean ControlAnyFrame(ANI_FRAME ppf, int nDelayTime) {
        long aa = MC_knlCurrentTime();
        if (aa - ppf.nOldAnyTime >= nDelayTime) {
            ppf.nOldAnyTime = aa;
            ppf.nAnyFrm++;
            return true;
        }

        return false;
    }

    void DrawPaladinLogo() {
    }

    void myDrawAnimation(int nDesX, int nDesY, int nAnchor, ANIMATION pAnima) {
        if (pAnima.bIsDraw == false)
            return;
        // A limit of 0 or less loops forever. Reaching the limit hides the animation and resets
        // the cycle count for the next show.
        if (pAnima.nLimitCount > 0) {
            if (pAnima.nDrawCount >= pAnima.nLimitCount) {
                pAnima.bIsDraw = false;
                pAnima.nDrawCount = 0;
                return;
            }
        }
        byte nFrame = pAnima.nCurFrame;
        int nMaxFrame = pAnima.nMaxFrame;
        // nWantDrawFrame maps the sequence position to a strip frame. The wrap point uses the
        // sequence length, but the strip is still cut using pAnima.nMaxFrame.
        if (pAnima.bIsWantDrawFrame) {
            nFrame = pAnima.nWantDrawFrame[nFrame];
            nMaxFrame = pAnima.nWantMaxFrame;
        }
        myDrawImageFrame(nDesX, nDesY, nFrame, pAnima.nMaxFrame, nAnchor, pAnima.grpImage);
        // nDrawCount counts completed cycles, which is what the limit check compares against.
        if (MC_knlCurrentTime() - pAnima.nDrawTimeMs >= pAnima.nDelayTimeMs) {
            pAnima.nDrawTimeMs = MC_knlCurrentTime();
            pAnima.nCurFrame++;
            if (pAnima.nCurFrame >= nMaxFrame) {
                pAnima.nCurFrame = 0;
                pAnima.nDrawCount++;
            }
        }
    }

    void myDrawImageFrame(int nDesX, int nDesY, int nFrame, int nMaxFrame,
                          int nAnchor, Image grpImage) {
        // nMaxFrame must be positive, since zero throws ArithmeticException in the width division.
        if (grpImage == null)
            return;
        if (nFrame < 0)
            return;
        if (nFrame > nMaxFrame)
            return;
        m_grpDrawImage = grpImage;
        m_nImageAnchor = nAnchor;
        // time1 and time shift the image by whole blocks. They are reset to 0 on every key update
        // outside main game.
        m_nImageDesX = nDesX + time1 * BLOCK_WIDTH;
        m_nImageDesY = nDesY + time * BLOCK_HEIGHT;
        // the image is a horizontal strip of nMaxFrame equal frames
        m_nImageWidth = grpImage.getWidth() / nMaxFrame;
        m_nImageHeight = grpImage.getHeight();
        // For example, a 120-wide strip with 4 frames gives 30-wide frames, and frame 2 starts at
        // x 60.
        m_nImageSrcX = m_nImageWidth * nFrame;
        m_nImageSrcY = 0;

        myImage();
    }

    int myGetImageHeight(Image grpImage) {
        if (grpImage == null)
            return 0;
        return grpImage.getHeight();
    }

    int myGetImageWidth(Image grpImage) {
        if (grpImage == null)
            return 0;
        return grpImage.getWidth();
    }

    void SetKeyUpdateFunc(byte pKeyUpdateFunc) {
        g_pKeyUpdateFunc = pKeyUpdateFunc;
    }

    void KeyUpdateFunc() {
        // The block offsets used by myDrawImageFrame only survive while the main game handles
        // keys.
        if (g_pKeyUpdateFunc != 4) {
            time = 0;
            time1 = 0;
        }

        switch (g_pKeyUpdateFunc) {
            case 0:
                KeyUpdatePromotion();
                break;
            case 2:
                KeyUpdateTitle();
                break;
            case 3:
                KeyUpdateMenu();
                break;
            case 4:
                KeyUpdateMainGame();
                break;
            case 5:
                KeyUpdateTraining();
                break;
            case 6:
                KeyUpdateEnding();
                break;
            default:
                break;
        }
    }

    void KeyUpdateTraining() {
        if (g_pTraining == null) {
            return;
        }
        // training mode unlocks everything
        g_nGameData.nPmang = 10000;
        for (int i = 0; i < 10; i++) {
            g_nGameData.BlockSetItem[i] = true;
            g_nGameData.CursorItem[i] = true;
        }
        for (int i = 0; i < 360; i++) {
        }
        for (int i = 0; i < 90; i++) {
            g_nGameData.bIsMapOpen[i] = true;
        }
        g_nGameData.nHighLevel = 18;
        SiChuanCanvas.abc = 2;
        switch (g_pTraining.nState) {
            case 1:
                KeyOpening();
                break;
            case 2:
                KeyGameMenu();
                break;
            case 3:
                KeyLevelSelect();
                break;
            case 4:
                KeyMapSelect();
                break;
            case 8:
                KeyRelay();
                break;
            case 9:
                KeyShop();
                break;
            default:
                break;
        }
    }

    void KeyUpdatePromotion() {
        int nPressed = 0;
        if (KeyPressEvent(-3) || KeyPressEvent(-4)) {
            // With step -1 and range 0..1 this toggles: 0 wraps to 1 and 1 goes to 0. Left and
            // right act the same.
            pPromo.nSelCursor = Loop(pPromo.nSelCursor, -1, 1, 0);
        }
        if (KeyPressEvent('1')) {
            pPromo.nSelCursor = 0;
            nPressed = 1;
        }
        if (KeyPressEvent('2')) {
            pPromo.nSelCursor = 1;
            nPressed = 1;
        }
        if (!KeyPressEvent(-5) && nPressed != 0) {
        }
    }

    boolean KeyPressEvent(int nVKey) {
        if (IsPressKey(nVKey)) {
            return true;
        }
        return false;
    }

    boolean IsPressKey(int nVKey) {
        // A physical key is consumed, so a second check of the same key in the same tick returns
        // false. A touch vkey is not consumed and matches until CallKeyUpdateFunc clears it.
        if (parent.bKeyPressed == true && parent.nCurKey == nVKey) {
            parent.bKeyPressed = false;
            return true;
        }
        if (g_ptTouch.vkey == nVKey) {
            return true;
        }
        return false;
    }

    int RGB(int nR, int nG, int nB) {
        // There is no masking, so a component above 255 spills into the next one. RGB(1, 2, 3) is
        // 0x010203.
        return nR * 65536 + nG * 256 + nB;
    }

    void setGraphics(Graphics g_fbScreen) {
        this.g_fbScreen = g_fbScreen;
    }

    void CallKeyUpdateFunc() {
        if (g_pKeyUpdateFunc == -1) {
            return;
        }
        if (g_bPause == false) {
            KeyUpdateFunc();
        }
        // A release yields type 3 for exactly one tick. Type 2 becomes 4, and 4 is kept until a
        // release.
        if (g_nKeyReleased == 1) {
            g_nKeyEventType = 3;
            g_nKeyReleased = 0;
        } else if (g_nKeyEventType == 2) {
            g_nKeyEventType = 4;
        } else {
            if (g_nKeyEventType != 4) {
                g_nKeyEventType = 0;
                g_nKeyEventValue = 0;
            }
        }
        // A touch applies to one key update only.
        g_ptTouch.state = 0;
        g_ptTouch.vkey = 0;
    }

    void CallScreenUpdateFunc() {

        if (g_pScreenUpdateFunc == -1) {
            return;
        }
        g_fbScreen.setColor(0x000000);
        g_fbScreen.fillRect(0, 0, g_nScreenWidth, g_nScreenHeight);
        g_fbBack.setColor(0x000000);
        g_fbBack.fillRect(0, 0, g_nScreenWidth, g_nScreenHeight);

        // Both branches show the back image. Only the unpaused branch redraws it first.
        if (g_bPause == false) {
            ScreenUpdateFunc();
            g_fbScreenImg = g_fbBackImg;
        } else {
            g_fbScreenImg = g_fbBackImg;
        }
        g_fbScreen.drawImage(g_fbScreenImg, 0, 0, 0);

    }

    void UpdateGame() {
        g_nCurTimeMs = MC_knlCurrentTime();
        // At most one tick per call, with keys handled before drawing so the frame reflects this
        // tick's input.
        if (g_nCurTimeMs - g_nOldTimeMs >= g_nScreenUpdateTimeMs) {
            g_nOldTimeMs = g_nCurTimeMs;
            g_nTotalUpdateFrame++;
            CallKeyUpdateFunc();
            CallScreenUpdateFunc();
        }
        // The stop flag is raised after the tick, so a pending call still finishes the current
        // frame.
        if (g_bCall == true) {
            g_bStop = true;
        }
    }

    // wraps to the opposite bound when the sum leaves [nMin, nMax]
    int Loop(int nA, int nB, int nMax, int nMin) {
        // Loop(1, 1, 1, 0) gives 0, and Loop(0, -1, 1, 0) gives 1.
        return (((nA + nB) > nMax)
                ? nMin : (((nA + nB) < nMin) ? nMax : (nA + nB)));
    }

    int Toggle(int nA) {
        return nA == 1 ? 0 : 1;
    }

    /**
     * Clamps only the upper side. Decrease clamps only the lower side.
     */
    int Increase(int nA, int nB, int nMax) {
        return (nA + nB) > nMax ? nMax : (nA + nB);
    }

    int Decrease(int nA, int nB, int nMin) {
        return (nA - nB) < nMin ? nMin : (nA - nB);
    }

    boolean IsPassTime(int nNow, int nPast, int nDelay) {
        return (nNow - nPast) >= nDelay;
    }

    int Abs(int nA) {
        // Integer.MIN_VALUE stays negative because its negation overflows.
        return nA >= 0 ? nA : -1 * nA;
    }

    int Square(int nA) {
        return nA * nA;
    }

    int Percent(int nA, int nB) {
        // Truncates, so Percent(2, 3) is 66. nB of 0 throws ArithmeticException, and nA above
        // about 21 million overflows the product.
        return (nA * 100) / nB;
    }

    int MIN(int nA, int nB) {
        return nA > nB ? nB : nA;
    }

    int MAX(int nA, int nB) {
        return nA > nB ? nA : nB;
    }

    void KeyUpdateTitle() {
        if (g_pTitle == null) {
            return;
        }
        if (g_pTitle.bIsAniEnd == false) {
            return;
        }

        // Touch state 23 confirms like the select keys.
        if (KeyPressEvent(-5) || KeyPressEvent('5')
                || (g_ptTouch.state == 23)) {
            ReleaseTitle();
            InitMenu((byte) 1);
        }
    }

    void ReleaseTitle() {
        SetIsAni(anifTitle, false);
        ReleaseTitleImageBg();
        myReleaseImage(imgTitle);
        myReleaseImage(imgCopyright);
        myReleaseImage(imgGrade);
        Delete(g_pTitle);
        // Clearing the reference makes KeyUpdateTitle return early from now on.
        g_pTitle = null;
        CExcLog.gc();
    }

    void InitMsg(byte nType) {
        MsgType = nType;
        SetIsMsg(true);
        InitAniFrame(anifPopup);
        if (MsgType == 0) {
            InitYesOrNo();
        }
    }

    void InitYesOrNo() {
        YesNoIndex = 0;
    }

    void SetIsMsg(boolean bIsMsg) {
        IsMsg = bIsMsg;
        if (!IsMsg) {
            SetIsAni(anifPopup, false);
        }
    }

    void InitMenu(byte nSelect) {
        g_pMenu = new MENU();
        if (g_pMenu == null) {
            return;
        }
        SetScreenUpdateFunc((byte) 3);
        SetKeyUpdateFunc((byte) 3);
        g_nGameScene = 2;
        g_pMenu.nState = 0;
        // nSelect is 1-based here and stored 0-based.
        g_pMenu.nSelect = (byte) (nSelect - 1);
        // Each check runs once per game global, not once per menu entry.
        if (!g_nGameGlobal.bIsSaveCheck) {
            if (myGetFileFreeSpace() == 0) {
                InitMsg((byte) 1);
                MsgIndex = 0;
            }
            g_nGameGlobal.bIsSaveCheck = true;
        }
        if (!g_nGameGlobal.bRelayDataCheck) {
            g_nGameGlobal.bRelayDataCheck = true;
            // When both messages fire, this one replaces MsgType and MsgIndex set above.
            if (myExistFile("relaydata") && LoadRelayData()) {
                InitMsg((byte) 0);
                MsgIndex = 1;
            }
        }
        LoadMenuImage();
    }

    boolean LoadRelayData() {
        myLoadFile("relaydata", g_nRelayData);
        if (g_nRelayData.bSave) {
            // the saved game is offered only once
            g_nRelayData.bSave = false;
            // The cleared flag is written back at once, so the offer is not repeated even if the
            // resumed game is never saved.
            mySaveFile("relaydata", g_nRelayData);
            return true;
        }
        return false;
    }

    void LoadMenuImage() {
        LoadTitleImageBg();
        g_pMenu.imgMenu = myLoadImage("IMG_MENU");
    }

    void LoadTitleImageBg() {
        imgTitleBg = myLoadImage("IMG_MENU_BG");
    }

    void ReleaseTitleImageBg() {
        myReleaseImage(imgTitleBg);
    }

    void Delete(Object pObj) {
        Object pTemp = null;
    }

    int myGetFileFreeSpace() {
        return 1;
    }

    void UpdateMenu() {
        switch (g_pMenu.nState) {
            case 0:
                DrawMenu();
                break;
            case 3:
                DrawMenu();
                // Info is drawn over the menu, centred on half the game height.
                DrawInfo(g_nGameHeight / 2);
                break;
            case 4:
                drawAbout();
                break;
            case 5:
                drawExit();
                break;
            case 10:
                draw_Exit1();
                break;
            default:
                break;
        }
    }

    void KeyExit() {
        if (g_ptTouch.state == 23) {
            // Touches inside a button rectangle are turned into soft-key values so the key checks
            // below handle both. If both rectangles hold the point, -6 wins.
            if (PtInRect(g_ptTouch.pt, rcMButton[2])) {
                g_ptTouch.vkey = -7;
            }
            if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
                g_ptTouch.vkey = -6;
            }
        }
        if (KeyPressEvent(-6)) {
            // State 10 switches drawing to draw_Exit1.
            g_pMenu.nState = 10;
        }
        if (KeyPressEvent(-7)) {
            g_pMenu.nState = 0;
        }
    }

    void KeyExit1() {
        if (g_ptTouch.state == 23) {
            if (PtInRect(g_ptTouch.pt, rcMButton[2])) {
                g_ptTouch.vkey = -7;
            }
            if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
                g_ptTouch.vkey = -6;
            }
        }
        if (KeyPressEvent(-6)) {
            SiChuanMIDlet.abc = 1;
            Draw_Exit2();
        }
        if (KeyPressEvent(-7)) {
            SiChuanMIDlet.abc = 0;
            MC_knlExit(MC_knlGetCurProgramID());
        }
    }

    void drawExit() {
        int nW = 240;
        int nH = 320;
        int nX = 0;
        int nY = 0;
        int nRectW = nW;
        int nRectH = nH;
        // The shared image loads lazily. A failed load leaves it null and is retried next frame,
        // while drawImage with a null image throws NullPointerException.
        if (last == null) {
            try {
                last = Image.createImage("/240/last.png");
            } catch (IOException e) {
            }
        }
        // Fixed 240x320 layout, independent of SCALE_X and SCALE_Y.
        m_fbDraw.setColor(0);
        m_fbDraw.fillRect(0, 0, nW, nH);
        m_fbDraw.drawImage(last, nW >> 1, nH >> 1, 3);
        m_fbDraw.setColor(0x808080);
        m_fbDraw.drawRect(nX, nY, nRectW - 1, nRectH - 1);
        m_fbDraw.setColor(0xffffff);
        // Anchor 33 is HCENTER|BOTTOM, 36 is LEFT|BOTTOM, and 40 is RIGHT|BOTTOM.
        m_fbDraw.drawString("\u786e\u8ba4\u9000\u51fa\uff1f", nW >> 1, nH >> 1, 33);
        m_fbDraw.drawString("\u662f", 3, nY + nRectH - 2, 36);
        m_fbDraw.drawString("\u5426", nW - 3, nY + nRectH - 2, 40);
    }

    void draw_Exit1() {
        String[] sText = {"\u66f4\u591a\u7cbe\u5f69\u6e38\u620f", "\u5c3d\u5728\u6e38\u620f\u9891\u9053",
                "wap.moregames.example"};
        int nW = 240;
        int nH = 320;
        int nX = 0;
        int nY = 0;
        int nRectW = nW;
        int nRectH = nH;
        if (last == null) {
            try {
                last = Image.createImage("/240/last.png");
            } catch (IOException e) {
            }
        }
        m_fbDraw.setColor(0);
        m_fbDraw.fillRect(0, 0, nW, nH);
        m_fbDraw.drawImage(last, nW >> 1, nH >> 1, 3);
        m_fbDraw.setColor(0x808080);
        m_fbDraw.drawRect(nX, nY, nRectW - 1, nRectH - 1);
        m_fbDraw.setColor(0xffffff);
        for (int i = 0; i < sText.length; i++) {
            // Lines are spaced 20 px from one third of the height: 106, 126, 146.
            m_fbDraw.drawString(sText[i], nW >> 1, nH / 3 + i * 20, 17);
        }
        m_fbDraw.setColor(0xffffff);
        m_fbDraw.drawString("\u786e\u8ba4", 3, nY + nRectH - 2, 36);
        m_fbDraw.drawString("\u9000\u51fa", nW - 3, nY + nRectH - 2, 40);
    }

    void Draw_Exit2() {
        try {
            // destroyApp(true) is unconditional, so the MIDlet may not refuse.
            SiChuanMIDlet.midlet.destroyApp(true);
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }

    void Draw_Exit3() {
        try {
            SiChuanMIDlet.midlet.destroyApp(true);
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }
}
