import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SM {

    /**
     * Cell size is 17 by 22 units, scaled per axis. Every map position below is a multiple of
     * these, so changing them moves the whole grid.
     */
    static final int BLOCK_WIDTH = 17 * SCALE_X;
    static final int BLOCK_HEIGHT = 22 * SCALE_Y;

    /**
     * Three hint animation frames, each 19 by 25. A hint frame index must stay below 3.
     */
    public static final CLIP[] MAP_CLIP_HINT = {
        new CLIP(84, 26, 19, 25),
        new CLIP(103, 26, 19, 25),
        new CLIP(122, 26, 19, 25)
    };

    public GAME g_pGame = null;

    public CONFIG_DATA g_nConfigData;
    public GAME_DATA g_nGameData;
    public ANI_FRAME anifEvent;
    public ANI_FRAME anifGame;
    public ANI_FRAME anifPause;
    public ANI_FRAME anifHint;
    public ANI_FRAME anifLine;
    public ANI_FRAME anifSevenBlock;
    public GAME_GLOBAL g_nGameGlobal;
    public TOUCH_POINT g_ptTouch;
    public Timer g_ReadyTimer;

    public MAP g_Map;
    public HINT g_Hint;
    /**
     * Draws every non-empty cell, plus any overlays. Column 0 is placed furthest left of nRightX.
     * With anchor 24 (TOP | RIGHT), each x is the cell's right edge. For example, with nColSize
     * 10, column 9 lands at nRightX and column 0 at nRightX - 9 * BLOCK_WIDTH.
     */
    void DrawBlock() {
        int i, j;
        short v;
        for (i = 0; i < g_Map.nRowSize; i++) {
            for (j = g_Map.nColSize - 1; j >= 0; j--) {
                v = (short) g_Map.pData[i][j];
                // A cleared cell can still show a tile. During the first frame of the line
                // animation, the removed pair is drawn from DelBlockWay.data, so both tiles stay
                // visible while the connecting line is shown.
                if (v == 0) {
                    if (GetIsAni(anifLine)) {
                        if (anifLine.nAnyFrm == (1 - 1)) {
                            if (i == g_Map.DelBlockWay.point.nIndexY[0] && j == g_Map.DelBlockWay.point.nIndexX[0]) {
                                v = (short) g_Map.DelBlockWay.data[0];
                            } else if (i == g_Map.DelBlockWay.point.nIndexY[1] && j == g_Map.DelBlockWay.point.nIndexX[1]) {
                                v = (short) g_Map.DelBlockWay.data[1];
                            }
                        }
                    }
                    // During the early hint frames, the hinted pair's cells are taken from
                    // HintWay.data when the map holds 0 there.
                    if (g_Hint.bIsHint) {
                        if (anifHint.nAnyFrm <= 3) {
                            if (i == g_Hint.HintWay.point.nIndexY[0] && j == g_Hint.HintWay.point.nIndexX[0]) {
                                v = (short) g_Hint.HintWay.data[0];
                            } else if (i == g_Hint.HintWay.point.nIndexY[1] && j == g_Hint.HintWay.point.nIndexX[1]) {
                                v = (short) g_Hint.HintWay.data[1];
                            }
                        }
                    }
                }
                if (v != 0) {
                    // Values of 50 and up use a base that alternates between clips 8 and 9 on each
                    // game frame. The tile kind is always v % 50.
                    if (v >= 50) {
                        myDrawImageClipEx(g_Map.nRightX - (g_Map.nColSize - 1 - j) * BLOCK_WIDTH, g_Map.nTopY + i * BLOCK_HEIGHT, MAP_CLIP_BLOCK[8 + anifGame.nAnyFrm % 2], 24, g_Map.imgBlock);
                    } else {
                        myDrawImageClipEx(g_Map.nRightX - (g_Map.nColSize - 1 - j) * BLOCK_WIDTH, g_Map.nTopY + i * BLOCK_HEIGHT, MAP_CLIP_BLOCK[0], 24, g_Map.imgBlock);
                    }
                    // Kinds 30 to 49 are seven-blocks. Their clip index is kind - 30, so a value
                    // of 31 uses clip 1. All other kinds are drawn as frame kind - 1 of the block
                    // set.
                    if (v % 50 > 29) {
                        myDrawImageClipEx(g_Map.nRightX - (g_Map.nColSize - 1 - j) * BLOCK_WIDTH - BLOCK_WIDTH / 2, g_Map.nTopY + i * BLOCK_HEIGHT + BLOCK_HEIGHT / 2, MAP_CLIP_SEVEN_BLOCK[((v % 50) - 29) - 1], Graphics.HCENTER | Graphics.VCENTER, g_Map.imgSevenBlock);
                        // Only the seven-block whose index equals nSevenCount gets the overlay,
                        // using clips 7 + frame. Frames 0 to 4 need clips 7 to 11, so the clip
                        // table needs at least 12 entries.
                        if (anifSevenBlock.nAnyFrm < 3) {
                            if ((v % 50) - 29 - 1 == g_Map.nSevenCount) {
                                myDrawImageClipEx(g_Map.nRightX - (g_Map.nColSize - 1 - j) * BLOCK_WIDTH - BLOCK_WIDTH / 2, g_Map.nTopY + i * BLOCK_HEIGHT + BLOCK_HEIGHT / 2, MAP_CLIP_SEVEN_BLOCK[7 + anifSevenBlock.nAnyFrm], Graphics.HCENTER | Graphics.VCENTER, g_Map.imgSevenBlock);
                            }
                        } else if (anifSevenBlock.nAnyFrm < 5) {
                            if ((v % 50) - 29 - 1 == g_Map.nSevenCount) {
                                // On frames 3 and 4, the overlay is shifted up-left by half a
                                // clip, plus 3.
                                myDrawImageClipEx(g_Map.nRightX - (g_Map.nColSize - 1 - j) * BLOCK_WIDTH - BLOCK_WIDTH / 2 - MAP_CLIP_SEVEN_BLOCK[0].nWidth / 2 + 3, g_Map.nTopY + i * BLOCK_HEIGHT + BLOCK_HEIGHT / 2 - MAP_CLIP_SEVEN_BLOCK[0].nHeight / 2 + 3, MAP_CLIP_SEVEN_BLOCK[7 + anifSevenBlock.nAnyFrm], Graphics.HCENTER | Graphics.VCENTER, g_Map.imgSevenBlock);
                            }
                        }
                    } else {
                        myDrawImageFrameEx(g_Map.nRightX - (g_Map.nColSize - 1 - j) * BLOCK_WIDTH - 1, g_Map.nTopY + i * BLOCK_HEIGHT + 1, v % 50 - 1, 10, 3, 24, g_Map.imgBlockSet);
                    }
                    // The selection frame (clip 10) is drawn between SetTransParentPixel and
                    // StopPixel. Keep that pairing when moving this call.
                    if (g_Map.bIsSelect && (i == g_Map.nSelectRow) && (j == g_Map.nSelectCol)) {
                        SetTransParentPixel();
                        myDrawImageClipEx(g_Map.nRightX - (g_Map.nColSize - 1 - j) * BLOCK_WIDTH, g_Map.nTopY + i * BLOCK_HEIGHT, MAP_CLIP_BLOCK[10], 24, g_Map.imgBlock);
                        StopPixel();
                    }
                }
            }
        }
        // Hint frames are drawn after the whole grid so that neighbouring cells cannot cover them.
        // The offsets centre the 19 by 25 clip on the cell. At a scale of 1, this shifts it 1
        // right and 1 up.
        if (g_Hint.bIsHint) {
            if (anifHint.nAnyFrm < 3) {
                myDrawImageClipEx(g_Map.nRightX - (g_Map.nColSize - 1 - g_Hint.HintWay.point.nIndexX[0]) * BLOCK_WIDTH + (MAP_CLIP_HINT[0].nWidth - BLOCK_WIDTH) / 2, g_Map.nTopY + g_Hint.HintWay.point.nIndexY[0] * BLOCK_HEIGHT - (MAP_CLIP_HINT[0].nHeight - BLOCK_HEIGHT) / 2, MAP_CLIP_HINT[anifHint.nAnyFrm], 24, g_Map.imgBlock);
                myDrawImageClipEx(g_Map.nRightX - (g_Map.nColSize - 1 - g_Hint.HintWay.point.nIndexX[1]) * BLOCK_WIDTH + (MAP_CLIP_HINT[0].nWidth - BLOCK_WIDTH) / 2, g_Map.nTopY + g_Hint.HintWay.point.nIndexY[1] * BLOCK_HEIGHT - (MAP_CLIP_HINT[0].nHeight - BLOCK_HEIGHT) / 2, MAP_CLIP_HINT[anifHint.nAnyFrm], 24, g_Map.imgBlock);
            }
        }
        // The seven-block animation only advances in mode 1. It wraps back to 0 on frame 30.
        if (g_nGameGlobal.nMode == 1) {
            ControlAnyFrame(anifSevenBlock, 100);
            if (anifSevenBlock.nAnyFrm == 30) {
                anifSevenBlock.nAnyFrm = 0;
            }
        }
    }

    /**
     * Draws the connecting line of a matched pair. Frame 0 is vertical, frame 1 horizontal, and 2
     * + nTurnType a corner. Endpoint cells are never painted, only the cells strictly between.
     */
    void DrawWay(WAY way) {
        int i, min, max;
        switch (way.nType) {
            case 0:
                if (way.point.nIndexX[0] == way.point.nIndexX[1]) {
                    // This needs point 1 below or right of point 0, otherwise the count is
                    // negative and nothing is drawn. For example, rows 2 and 5 paint rows 3 and 4.
                    for (i = 0; i < (way.point.nIndexY[1] - way.point.nIndexY[0]) - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.point.nIndexX[0]) * BLOCK_WIDTH, g_Map.nTopY + (way.point.nIndexY[0] + 1 + i) * BLOCK_HEIGHT, 0, 6, 24, g_Map.imgLine);
                    }
                } else {
                    for (i = 0; i < (way.point.nIndexX[1] - way.point.nIndexX[0]) - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - (way.point.nIndexX[0] + 1 + i)) * BLOCK_WIDTH, g_Map.nTopY + way.point.nIndexY[0] * BLOCK_HEIGHT, 1, 6, 24, g_Map.imgLine);
                    }
                }

                break;
            case 1:
                // One turn. The vertical leg joins the turn to whichever point shares its column,
                // falling back to point 1. Here max holds the smaller row and min, after the
                // subtraction, the distance.
                if (way.turn.nIndexX[0] == way.point.nIndexX[0]) {
                    min = way.point.nIndexY[0];
                } else {
                    min = way.point.nIndexY[1];
                }
                max = MIN(min, way.turn.nIndexY[0]);
                min = MAX(min, way.turn.nIndexY[0]);
                min -= max;
                for (i = 0; i < min - 1; i++) {
                    myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[0]) * BLOCK_WIDTH, +g_Map.nTopY + (max + 1 + i) * BLOCK_HEIGHT, 0, 6, 24, g_Map.imgLine);
                }
                // The horizontal leg joins the turn to the point sharing its row, falling back to
                // point 1.
                if (way.turn.nIndexY[0] == way.point.nIndexY[0]) {
                    min = way.point.nIndexX[0];
                } else {
                    min = way.point.nIndexX[1];
                }
                max = MIN(min, way.turn.nIndexX[0]);
                min = MAX(min, way.turn.nIndexX[0]);
                min -= max;
                for (i = 0; i < min - 1; i++) {
                    myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - (max + 1 + i)) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[0] * BLOCK_HEIGHT, 1, 6, 24, g_Map.imgLine);
                }
                // The corner is drawn last so that it sits over the turn cell.
                myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[0]) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[0] * BLOCK_HEIGHT, 2 + way.nTurnType[0], 6, 24, g_Map.imgLine);
                break;
            case 2:
                // Two turns sharing a column means the middle leg is vertical and both end legs
                // are horizontal. Otherwise the middle leg is horizontal and the end legs are
                // vertical.
                if (way.turn.nIndexX[0] == way.turn.nIndexX[1]) {
                    max = MIN(way.turn.nIndexY[0], way.turn.nIndexY[1]);
                    min = MAX(way.turn.nIndexY[0], way.turn.nIndexY[1]);
                    min -= max;
                    for (i = 0; i < min - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[0]) * BLOCK_WIDTH, +g_Map.nTopY + (max + 1 + i) * BLOCK_HEIGHT, 0, 6, 24, g_Map.imgLine);
                    }
                    if (way.turn.nIndexY[0] == way.point.nIndexY[0]) {
                        min = way.point.nIndexX[0];
                    } else {
                        min = way.point.nIndexX[1];
                    }
                    max = MIN(min, way.turn.nIndexX[0]);
                    min = MAX(min, way.turn.nIndexX[0]);
                    min -= max;
                    for (i = 0; i < min - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - (max + 1 + i)) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[0] * BLOCK_HEIGHT, 1, 6, 24, g_Map.imgLine);
                    }
                    if (way.turn.nIndexY[1] == way.point.nIndexY[0]) {
                        min = way.point.nIndexX[0];
                    } else {
                        min = way.point.nIndexX[1];
                    }
                    max = MIN(min, way.turn.nIndexX[1]);
                    min = MAX(min, way.turn.nIndexX[1]);
                    min -= max;
                    for (i = 0; i < min - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - (max + 1 + i)) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[1] * BLOCK_HEIGHT, 1, 6, 24, g_Map.imgLine);
                    }
                } else {
                    max = MIN(way.turn.nIndexX[0], way.turn.nIndexX[1]);
                    min = MAX(way.turn.nIndexX[0], way.turn.nIndexX[1]);
                    min -= max;
                    for (i = 0; i < min - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - (max + 1 + i)) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[0] * BLOCK_HEIGHT, 1, 6, 24, g_Map.imgLine);
                    }
                    if (way.turn.nIndexX[0] == way.point.nIndexX[0]) {
                        min = way.point.nIndexY[0];
                    } else {
                        min = way.point.nIndexY[1];
                    }
                    max = MIN(min, way.turn.nIndexY[0]);
                    min = MAX(min, way.turn.nIndexY[0]);
                    min -= max;
                    for (i = 0; i < min - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[0]) * BLOCK_WIDTH, +g_Map.nTopY + (max + 1 + i) * BLOCK_HEIGHT, 0, 6, 24, g_Map.imgLine);
                    }
                    if (way.turn.nIndexX[1] == way.point.nIndexX[0]) {
                        min = way.point.nIndexY[0];
                    } else {
                        min = way.point.nIndexY[1];
                    }
                    max = MIN(min, way.turn.nIndexY[1]);
                    min = MAX(min, way.turn.nIndexY[1]);
                    min -= max;
                    for (i = 0; i < min - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[1]) * BLOCK_WIDTH, +g_Map.nTopY + (max + 1 + i) * BLOCK_HEIGHT, 0, 6, 24, g_Map.imgLine);
                    }
                }
                // Both corners are drawn after all the straight pieces.
                myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[0]) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[0] * BLOCK_HEIGHT, 2 + way.nTurnType[0], 6, 24, g_Map.imgLine);
                myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[1]) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[1] * BLOCK_HEIGHT, 2 + way.nTurnType[1], 6, 24, g_Map.imgLine);
                break;
        }
    }

    void DrawBlockEffect(WAY way, int frm) {
        // Anchor 3 (HCENTER | VCENTER) centres the effect on the cell's horizontal middle and on
        // its top edge.
        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.point.nIndexX[0]) * BLOCK_WIDTH - BLOCK_WIDTH / 2, g_Map.nTopY + way.point.nIndexY[0] * BLOCK_HEIGHT, frm, 3, 3, g_Map.imgBlockEffect);
        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.point.nIndexX[1]) * BLOCK_WIDTH - BLOCK_WIDTH / 2, g_Map.nTopY + way.point.nIndexY[1] * BLOCK_HEIGHT, frm, 3, 3, g_Map.imgBlockEffect);
    }

    void InitEvent() {
        imgEvent = myLoadImage("IMG_EVENT");
        SetIsAni(anifEvent, false);

    }

    void ReleaseMainGameImage() {
        myReleaseImage(g_pGame.imgBg);
        ReleaseMapImage();
        myReleaseImage(g_pGame.imgCombo);
        myReleaseImage(g_pGame.imgUi);
        myReleaseImage(g_pGame.imgUiEffect);
        // The number images are nulled after release, so a later load starts from empty slots.
        for (int i = 0; i < 3; i++) {
            myReleaseImage(g_pGame.imgUiNum[i]);
            g_pGame.imgUiNum[i] = null;
        }
    }

    void ReleaseMap() {
        SetRepeatTime(300);
    }

    void SetTransParentPixel() {
    }

    void ReleaseMapImage() {
        myReleaseImage(g_Map.imgBlock);
        myReleaseImage(g_Map.imgBlockEffect);
        myReleaseImage(g_Map.imgLine);


        myReleaseImage(g_Map.imgBlockSet);
        myReleaseImage(g_Map.imgCursor);
        // The seven-block image is only released in mode 1.
        if (g_nGameGlobal.nMode == 1) {
            myReleaseImage(g_Map.imgSevenBlock);
        }
    }

    void MC_knlUnsetTimer(Timer timer) {
        // This reassigns only the local parameter. The caller's field and any task already
        // scheduled are unaffected.
        timer = null;
    }

    void MC_knlSetTimer(TimerTask timer, int nInterval) {
        // Timer.schedule runs the task once after nInterval milliseconds. It throws if the timer
        // was cancelled or the task was already scheduled.
        g_ReadyTimer.schedule(timer, nInterval);

    }

    void KeyUpdateMainGame() {
        if (g_pGame == null) {
            return;
        }
        // State 2 is play, 3 is pause and 4 is result. Input is ignored once the game has ended.
        switch (g_pGame.nState) {
            case 2:
                if (g_pGame.bIsGameEnd) {
                    return;
                }
                KeyMainGame();
                break;
            case 3:
                KeyPause();
                break;


            case 4:

                // An exception raised while leaving the result screen is logged and not passed to
                // the caller.
                try {
                    KeyResult();
                } catch (Exception e) {
                    CExcLog.printTrace(e);
                }

                break;

        }
    }

    void KeyMainGame() {
        // Touch release state 23 maps the three on-screen buttons to the key codes tested below,
        // so touch and keys share one path.
        if (g_ptTouch.state == 23) {
            if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
                g_ptTouch.vkey = 42;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[1])) {
                g_ptTouch.vkey = 48;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[2])) {
                g_ptTouch.vkey = 35;
            }
        }
        // Pause is checked before KeyMap and returns at once, so the map never sees that key.
        if (KeyPressEvent(48)) {
            InitPause();
            return;
        }
        KeyMap();
        // Mode 3 offers no hint or shuffle.
        if (g_nGameGlobal.nMode == 3) {
            return;
        }
        if (KeyPressEvent(42) || KeyPressEvent(-6)) {
            Use_Hint();
        }
        if (KeyPressEvent(35) || KeyPressEvent(-7)) {
            Use_MixBlock();
        }
    }

    void KeyPause() {
        int i = 0;
        switch (g_pGame.nPauseState) {
            case 0://pause
                if (KeyPressEvent(-7) || KeyPressEvent(48)) {
                    ReleasePause();
                    g_pGame.nState = 2;
                    if (g_nConfigData.nBgSound > 0) {
                        BgSound();
                    }
                    return;
                }
                if (KeyPressEvent(-1)) {
                    // Up and down wrap around the nPauseMax entries.
                    g_pGame.nPauseSelect = (byte) ((g_pGame.nPauseSelect == 0) ? (g_pGame.nPauseMax - 1) : (g_pGame.nPauseSelect - 1));
                    InitAniFrame(anifPause);
                    MenuMoveSound();
                }
                if (KeyPressEvent(-2)) {
                    g_pGame.nPauseSelect = (byte) ((g_pGame.nPauseSelect == g_pGame.nPauseMax - 1) ? (0) : (g_pGame.nPauseSelect + 1));
                    InitAniFrame(anifPause);
                    MenuMoveSound();
                }
                if (KeyPressEvent(-5) || i == 1) {
                    // The pause state is the selection plus 1. A non-zero game type turns restart
                    // (4) into the end confirmation (3).
                    g_pGame.nPauseState = (byte) (g_pGame.nPauseSelect + 1);
                    if (g_nGameGlobal.nGameType != 0 && (g_pGame.nPauseState) == 4) {
                        g_pGame.nPauseState = 3;
                    } else if (g_nGameGlobal.nGameType == 2 && (g_pGame.nPauseState) == 5) {
                        g_pGame.nPauseState = 5;
                    }
                    System.out.println("77777777777777777777="+g_pGame.nPauseState);
                    switch (g_pGame.nPauseState) {
                        case 1:
                            ReleasePause();
                            g_pGame.nState = 2;
                            if (g_nConfigData.nBgSound > 0) {
                                BgSound();
                            }
                            break;
                        case 2:
                            InitInfo();
                            break;
                        case 3:
                            InitMsg((byte) 0);
                            break;
                        case 4:
                            InitMsg((byte) 0);
                            break;
                        case 5:
                            InitMsg((byte) 0);
                            MsgIndex = 0;
                            break;
                            
                    }
                    //如果是继续 要改变背景
                   if( g_pGame.nPauseState==1 &&g_nConfigData.nBgSound > 0){
                       BgSound();
                   }
                    
                }
                break;
            case 2://key info
                if ((g_ptTouch.state == 23) && ((PtInRect(g_ptTouch.pt, rcMButton[2])) || (PtInRect(g_ptTouch.pt, rcMButton[1])))) {
                    g_ptTouch.vkey = -7;
                }
                if (KeyPressEvent(-7) || KeyPressEvent(48)) {
                    ReleaseInfo();
                    g_pGame.nPauseState = 0;
                    return;
                }
                KeyInfo();
                break;
            case 3://结束确认
            case 4://重新开始
                if (KeyMsg()) {
                    SetIsMsg(false);
                    // Choosing yes (index 0) saves the game data before anything is released.
                    // State 4 restarts training, and state 3 returns to the menu.
                    if (GetYesNoIndex() == 0) {
                        mySaveFile("gamedata", g_nGameData);
                        ReleasePause();
                        if (g_pGame.nPauseState == 4) {
                            ReleaseMainGame();
                            InitTraining((byte) 4, true);
                        } else {
                            ReleaseMainGame();
                            InitMenu((byte) 1);
                        }
                    } else {
                        // Choosing no returns to the pause list and keeps the current selection.
                        g_pGame.nPauseState = 0;
                    }
                }
                break;
             case 5:
                InitMenu((byte) 1);
                break;
        }
    }

    void KeyResult() {
        int i = 0;
        // Any update in the result state leaves at once, without checking keys.
        ReleaseResult();
        ReleaseMainGame();
        InitTraining((byte) 4, true);
    }

    void InitPause() {
        g_pGame.nState = 3;
        // Pause always opens on the list with the first entry selected.
        g_pGame.nPauseState = 0;
        g_pGame.nPauseSelect = 0;
        g_pGame.nPauseMax = (byte) ((g_nGameGlobal.nGameType == 1) ? 3 : 3);
        g_pGame.imgPauseBg = myLoadImage("IMG_PAUSE_BG");
        InitAniFrame(anifPause);
    }
    public Image imgEvent;
    public int MsgIndex;
}
