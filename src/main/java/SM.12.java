public class SM {
    /**
     * Integer division, so any remainder of the width ratio is dropped.
     */
    static final int SCALE_X = GAME_WIDTH / Splash240.screenW;
    static final int SCALE_Y = GAME_HEIGHT / Splash240.screenH;
    static final int MINIMAP_WIDTH = 2 * SCALE_X;
    static final int MINIMAP_HEIGHT = 3 * SCALE_Y;
    static final int TR_UI_TOP_HEIGHT = 24 * SCALE_Y;
    static final int TR_UI_BOTTOM_HEIGHT = 18 * SCALE_Y;
    static final int BOX_TITLE_CENTERY = 16 * SCALE_Y;
    static final int BACK_BOX_HEIGHT = 218 * SCALE_Y;
    /**
     * Indexed by relay mode 0 to 3; its length is also the wrap limit for mode changes in
     * KeyRelay, and DrawRelay assumes four modes.
     */
    static final byte[] RELAY_BONUS = {2, 5, 4, 3};
    /**
     * One RGB row per minimap cell value, so cell values must stay within 0 to 4.
     */
    static final int[][] MINIMAP_COLOR = {{249, 205, 84}, {255, 255, 255}, {97, 181, 254}, {255, 103, 150},
            {68, 221, 0}};
    static final CLIP[] TR_CLIP_BOX = {new CLIP(0, 0, 186, 37), new CLIP(201, 0, 21, 56), new CLIP(223, 0, 21, 56),
            new CLIP(186, 0, 7, 58), new CLIP(194, 0, 7, 58), new CLIP(0, 38, 186, 8)};
    static final short POPUP_NORMAL_WIDTH = (short) (180 * SCALE_X);
    static final short POPUP_NORMAL_HEIGHT = (short) (120 * SCALE_Y);

    // リレー画面の描画（モード一覧と各モードの記録、メッセージ）
    void DrawRelay() {
        StringBuffer sb = new StringBuffer();
        int curX = g_nGameWidth / 2 - TR_CLIP_BOX[0].nWidth / 2;
        // The relay box is centred in the height above the bottom bar only, while the level select
        // box also leaves out the top bar.
        int curY = (g_nGameHeight - TR_UI_BOTTOM_HEIGHT) / 2 - BACK_BOX_HEIGHT / 2;
        DrawTrainingBox(curX, curY + 20);
        myDrawImageClipEx(curX + TR_CLIP_BOX[0].nWidth / 2, curY + BOX_TITLE_CENTERY + 20, TR_CLIP_RELAY[0], 3, g_pTraining.imgBack);
        myDrawImageClipEx(curX + TR_CLIP_BOX[0].nWidth / 2, curY + 44 * SCALE_Y + 15, TR_CLIP_RELAY[1], 17, g_pTraining.imgBack);
        int itemX = curX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_RELAY[2].nWidth / 2;
        int itemY = curY + 87 * SCALE_Y;
        for (int i = 0; i < 4; ++i) {
            myDrawImageClipEx(itemX, itemY, TR_CLIP_RELAY[2], 20, g_pTraining.imgBack);
            if (i == g_nGameGlobal.nMode) {
                // The highlight is larger than the row image, so it is shifted by half the size
                // difference to stay centred on it.
                myDrawImageClipEx(itemX - (TR_CLIP_RELAY[3].nWidth - TR_CLIP_RELAY[2].nWidth) / 2, itemY - (TR_CLIP_RELAY[3].nHeight - TR_CLIP_RELAY[2].nHeight) / 2, TR_CLIP_RELAY[3], 20, g_pTraining.imgBack);
            }
            myDrawImageClipEx(itemX + 30 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, TR_CLIP_RELAY[7 + i], 3, g_pTraining.imgBack);
            myDrawImageClipEx(itemX + 79 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, TR_CLIP_RELAY[4], 6, g_pTraining.imgBack);
            myDrawNumber(itemX + 85 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, 6, g_pTraining.imgNum, 90);
            myDrawImageClipEx(itemX + 117 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, TR_CLIP_RELAY[5], 6, g_pTraining.imgBack);
            myDrawImageClipEx(itemX + 139 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, TR_CLIP_RELAY[5], 6, g_pTraining.imgBack);
            if (g_nGameData.nRelayHighMap[i] > 0) {
                // 記録あり：マップ数と時間を数字で表示
                myDrawImageFrame(itemX + 78 * SCALE_X - (myGetImageWidth(g_pTraining.imgNum) / 10 + 1), itemY + TR_CLIP_RELAY[2].nHeight / 2, g_nGameData.nRelayHighMap[i] / 10, 10, 10, g_pTraining.imgNum);
                myDrawImageFrame(itemX + 78 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, g_nGameData.nRelayHighMap[i] % 10, 10, 10, g_pTraining.imgNum);
                // nRelayHighTime is split into hours, minutes and seconds; for example 754 gives
                // hour digit 0, minutes 12 (754 / 60) and seconds 34 (754 % 60).
                myDrawImageFrame(itemX + 115 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, g_nGameData.nRelayHighTime[i] / 60 / 60 % 10, 10, 10, g_pTraining.imgNum);
                myDrawImageFrame(itemX + 137 * SCALE_X - (myGetImageWidth(g_pTraining.imgNum) / 10 + 1), itemY + TR_CLIP_RELAY[2].nHeight / 2, g_nGameData.nRelayHighTime[i] / 60 / 10, 10, 10, g_pTraining.imgNum);
                myDrawImageFrame(itemX + 137 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, g_nGameData.nRelayHighTime[i] / 60 % 10, 10, 10, g_pTraining.imgNum);
                myDrawImageFrame(itemX + 144 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, g_nGameData.nRelayHighTime[i] % 60 / 10, 10, 6, g_pTraining.imgNum);
                myDrawImageFrame(itemX + 144 * SCALE_X + (myGetImageWidth(g_pTraining.imgNum) / 10 + 1), itemY + TR_CLIP_RELAY[2].nHeight / 2, g_nGameData.nRelayHighTime[i] % 60 % 10, 10, 6, g_pTraining.imgNum);
            } else {
                // 記録なし：各桁に空欄表示
                myDrawImageClipEx(itemX + 78 * SCALE_X - (TR_CLIP_RELAY[6].nWidth + 1), itemY + TR_CLIP_RELAY[2].nHeight / 2, TR_CLIP_RELAY[6], 10, g_pTraining.imgBack);
                myDrawImageClipEx(itemX + 78 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, TR_CLIP_RELAY[6], 10, g_pTraining.imgBack);
                myDrawImageClipEx(itemX + 115 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, TR_CLIP_RELAY[6], 10, g_pTraining.imgBack);
                myDrawImageClipEx(itemX + 137 * SCALE_X - (TR_CLIP_RELAY[6].nWidth + 1), itemY + TR_CLIP_RELAY[2].nHeight / 2, TR_CLIP_RELAY[6], 10, g_pTraining.imgBack);
                myDrawImageClipEx(itemX + 137 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, TR_CLIP_RELAY[6], 10, g_pTraining.imgBack);
                myDrawImageClipEx(itemX + 144 * SCALE_X, itemY + TR_CLIP_RELAY[2].nHeight / 2, TR_CLIP_RELAY[6], 6, g_pTraining.imgBack);
                myDrawImageClipEx(itemX + 144 * SCALE_X + (TR_CLIP_RELAY[6].nWidth + 1), itemY + TR_CLIP_RELAY[2].nHeight / 2, TR_CLIP_RELAY[6], 6, g_pTraining.imgBack);
            }
            // Rows are stacked at item height plus 3; KeyRelay builds its touch rows separately,
            // starting at 77 * SCALE_Y and stepping by height plus 8, so a layout change here is
            // not picked up there.
            itemY += TR_CLIP_RELAY[2].nHeight + 3;
        }
        // The popup is only drawn in state 8; the list above is drawn in every state.
        if (g_pTraining.nState != 8) {
            return;
        }
        if (GetIsMsg()) {
            DrawPopup(g_nGameWidth / 2, g_nGameHeight / 2, (byte) 1);
            // Text waits until the popup animation has finished.
            if (GetPopupAniEnd()) {
                switch (MsgIndex) {
                    case 0:
                        myDrawText(g_nGameWidth / 2 - POPUP_NORMAL_WIDTH / 2 + 10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2 + 10, POPUP_NORMAL_WIDTH - 20, strRelayMsg[0]);
                        break;
                    case 1:
                        // Message 1 is strRelayMsg[1], the bonus for the selected mode, then
                        // strRelayMsg[2].
                        MC_knlSprintk(sb, "%s%d%s", new Object[]{strRelayMsg[1], new Integer(GetRelayBonus(g_nGameGlobal.nMode)), strRelayMsg[2]});
                        myDrawText(g_nGameWidth / 2 - POPUP_NORMAL_WIDTH / 2 + 10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2 + 10, POPUP_NORMAL_WIDTH - 20, sb);
                        break;
                }
            }
        }
    }

    void KeyLevelSelect() {
        // While a message is up it takes all input, and the level screen ignores keys until KeyMsg
        // closes it.
        if (GetIsMsg()) {
            if (KeyMsg()) {
                SetIsMsg(false);
            }
            return;
        }

        //選択
        if (g_ptTouch.state == 0x17) {
            // Touches are turned into virtual key codes so they go through the same key handling
            // below.
            CExcLog.println("touch6 OK");

            int curX = g_nGameWidth / 2 - TR_CLIP_BOX[0].nWidth / 2;
            int curY = TR_UI_TOP_HEIGHT + (g_nGameHeight - TR_UI_TOP_HEIGHT - TR_UI_BOTTOM_HEIGHT) / 2 - BACK_BOX_HEIGHT / 2;
            //方向キー以外の入力で選択する
            RECT[] newR = new RECT[3];
            newR[0] = tcRect(curX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_LEVELSELECT[1].nWidth / 2, curY + 60 * SCALE_Y, TR_CLIP_LEVELSELECT[5], 24);
            newR[1] = tcRect(curX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_LEVELSELECT[1].nWidth / 2 + TR_CLIP_LEVELSELECT[1].nWidth + 3 * SCALE_X, curY + 60 * SCALE_Y, TR_CLIP_LEVELSELECT[6], 20);
            newR[2] = tcRect(curX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_LEVELSELECT[1].nWidth / 2, curY + 43 * SCALE_Y, TR_CLIP_LEVELSELECT[2], 20);
            // Only the first area that contains the touch point is used.
            for (int i = 0; i < 3; ++i) {
                if (PtInRect(g_ptTouch.pt, newR[i])) {
                    if (i == 0) {
                        g_ptTouch.vkey = 0xFFFFFFFD;
                    } else if (i == 1) {
                        g_ptTouch.vkey = 0xFFFFFFFC;
                    } else if (i == 2) {
                        g_ptTouch.vkey = 0xFFFFFFFA;
                    }
                    break;
                }
            }

            //決定・キャンセル
            if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
                // Button hits are checked after the area loop, so they overwrite any vkey it set.
                g_ptTouch.vkey = 0xFFFFFFFA;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[2])) {
                g_ptTouch.vkey = 0xFFFFFFF9;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[1])) {
                g_ptTouch.vkey = 0xFFFFFFFB;
            }
        }

        if (KeyPressEvent(0xFFFFFFF9)) {
            ReleaseLevelSelect();
            InitGameMenu();
            return;
        } else if (KeyPressEvent(0xFFFFFFFB)) {
            // Returns without releasing images or changing state.
            return;
        } else if (KeyPressEvent('*')) {
            ReleaseLevelSelect();
            return;
        } else if (KeyPressEvent(0xFFFFFFFD) || KeyPressEvent('4')) {
            // Levels wrap between 1 and 18.
            g_nGameGlobal.nLevel = (byte) (g_nGameGlobal.nLevel == 1 ? 18 : g_nGameGlobal.nLevel - 1);
            InitAniFrame(anifAni);
            MenuMoveSound();
        }
        // Not chained to the branch above, so left and right in the same pass both apply.
        if (KeyPressEvent(0xFFFFFFFC) || KeyPressEvent('6')) {
            g_nGameGlobal.nLevel = (byte) (g_nGameGlobal.nLevel == 18 ? 1 : g_nGameGlobal.nLevel + 1);
            InitAniFrame(anifAni);
            MenuMoveSound();
        }
        if (KeyPressEvent(0xFFFFFFFA)) {
            // Game data is saved before the level is checked, whether or not it is unlocked.
            mySaveFile("gamedata", g_nGameData);
            System.out.println("g_nGameGlobal.nLevel  =" + g_nGameGlobal.nLevel);
            System.out.println("g_nGameData.nHighLevel  =" + g_nGameData.nHighLevel);
            if (g_nGameGlobal.nLevel <= g_nGameData.nHighLevel) {
                ReleaseLevelSelect();
                // Five maps per level; level 3 starts at map index 10.
                g_nGameGlobal.nMapIndex = (g_nGameGlobal.nLevel - 1) * 5;
                InitMapSelect();
            } else {
                System.out.println("MSG_TYPE_OKaaaaaaaaaaaaaaa   =1");

                InitMsg((byte) 1);
            }
        }
    }

    void KeyRelay() {
        if (GetIsMsg()) {
            if (KeyMsg()) {
                switch (MsgIndex) {
                    case 0:
                        SetIsMsg(false);
                        break;
                    case 1:
                        SetIsMsg(false);
                        // Yes (index 0) charges 200, saves, and starts the game from level 1, map
                        // 0 after freeing relay and training images.
                        if (GetYesNoIndex() == 0) {
                            AddPmang(-200);

                            //セーブ
                            mySaveFile("gamedata", g_nGameData);

                            g_nGameGlobal.nLevel = 1;
                            g_nGameGlobal.nMapIndex = 0;

                            ReleaseRelay();
                            ReleaseTraining();
                            InitMainGame(false, false);
                        }
                        break;
                }
            }
            return;
        }
        //選択
        if (g_ptTouch.state == 0x17) {
            CExcLog.println("touch8 OK");
            int curX = g_nGameWidth / 2 - TR_CLIP_BOX[0].nWidth / 2;
            int curY = (g_nGameHeight - TR_UI_BOTTOM_HEIGHT) / 2 - BACK_BOX_HEIGHT / 2;
            RECT sRect = tcRect(curX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_RELAY[2].nWidth / 2, curY + 77 * SCALE_Y, TR_CLIP_RELAY[2], 20);
            //方向キー以外の入力で選択する
            for (int i = 0; i < 4; ++i, sRect.nTop += TR_CLIP_RELAY[2].nHeight + 8, sRect.nBottom += TR_CLIP_RELAY[2].nHeight + 8) {
                if (PtInRect(g_ptTouch.pt, sRect)) {
                    // Tapping the row already selected confirms it; tapping another row only
                    // selects it.
                    if (i == g_nGameGlobal.nMode) {
                        g_ptTouch.vkey = 0xFFFFFFFA;
                    } else {
                        g_nGameGlobal.nMode = (byte) (i);
                        MenuMoveSound();
                    }
                    break;
                }
            }
            //決定・キャンセル
            if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
                g_ptTouch.vkey = 0xFFFFFFFA;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[2])) {
                g_ptTouch.vkey = 0xFFFFFFF9;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[1])) {
                g_ptTouch.vkey = 0xFFFFFFFB;
            }
        }


        if (KeyPressEvent(0xFFFFFFF9)) {

            ReleaseRelay();
            InitGameMenu();
            // Assigned after InitGameMenu returns, so any value it sets there is replaced.
            selectMenu = 2;
            return;
        } else if (KeyPressEvent(0xFFFFFFFB)) {
            ReleaseRelay();
            return;
        } else if (KeyPressEvent(0xFFFFFFFF) || KeyPressEvent('2')) {
            // Mode wraps from 0 to the last relay mode and back.
            g_nGameGlobal.nMode = (byte) (g_nGameGlobal.nMode == 0 ? RELAY_BONUS.length - 1 : g_nGameGlobal.nMode - 1);
            MenuMoveSound();
        }
        if (KeyPressEvent(0xFFFFFFFE) || KeyPressEvent('8')) {
            g_nGameGlobal.nMode = (byte) (g_nGameGlobal.nMode == RELAY_BONUS.length - 1 ? 0 : g_nGameGlobal.nMode + 1);
            MenuMoveSound();
        }
        if (KeyPressEvent(0xFFFFFFFA)) {
            // Entry costs 200; with fewer, message 0 is shown and nothing is charged, so the later
            // AddPmang(-200) never needs its zero clamp.
            if (g_nGameData.nPmang < 200) {

                MsgIndex = 0;
                InitMsg((byte) 1);

            } else {
                MsgIndex = 1;
                InitMsg((byte) 0);

            }
        }
    }

    void DrawMiniMap(int x, int y, int index) {
        for (int j = 0; j < 9; ++j) {
            for (int i = 0; i < 13; ++i) {
                // pData is read as [row][column] for a 13 by 9 grid, giving a map of 26 * SCALE_X
                // by 27 * SCALE_Y pixels.
                myFillRect(x + i * MINIMAP_WIDTH, y + j * MINIMAP_HEIGHT, MINIMAP_WIDTH, MINIMAP_HEIGHT, RGB(MINIMAP_COLOR[g_pTraining.miniMap[index].pData[j][i]][0], MINIMAP_COLOR[g_pTraining.miniMap[index].pData[j][i]][1], MINIMAP_COLOR[g_pTraining.miniMap[index].pData[j][i]][2]));
            }
        }
    }

    /**
     * mode must be 0 to 3 or the array access throws.
     */
    int GetRelayBonus(int mode) {
        return RELAY_BONUS[mode];
    }

    // レベル選択メニュー関連のイメージの解放
    void ReleaseLevelSelect() {
        ReleaseLevelSelectImage();
    }

    // レベル選択メニュー関連のイメージの解放
    void ReleaseLevelSelectImage() {
        myReleaseImage(g_pTraining.imgBack);
        myReleaseImage(g_pTraining.imgSmallStamp);
        myReleaseImage(g_pTraining.imgNum);
    }

    void AddPmang(int pmang) {
        // The total is kept within 0 to 999999999, nine digits.
        g_nGameData.nPmang += pmang;
        if (g_nGameData.nPmang < 0) {
            g_nGameData.nPmang = 0;
        } else if (g_nGameData.nPmang > 999999999) {
            g_nGameData.nPmang = 999999999;
        }
    }

    void UpdateTestImage() {
        myReleaseImage(g_pTraining.imgBack);
        myReleaseImage(g_pTraining.imgRoundBox);
        myReleaseImage(g_pTraining.imgSmallStamp);

        g_pTraining.imgBack = myLoadImage("IMG_TEST_MAP");
    }

    void ReleaseTest() {
        ReleaseTestImage();
    }

    void ReleaseTestImage() {
        myReleaseImage(g_pTraining.imgBack);
        // The round box and stamp images are only released in sub-state 1.
        if (g_pTraining.nSubState == 1) {
            myReleaseImage(g_pTraining.imgRoundBox);
            myReleaseImage(g_pTraining.imgSmallStamp);
        }
    }

    void LoadItemImage() {
        g_pTraining.imgBack = myLoadImage("IMG_ITEM");
        g_pTraining.imgRoundBox = myLoadImage("IMG_ROUNDBOX");
        g_pTraining.imgNum = myLoadImage("IMG_UI_NUM4");
        g_pTraining.imgBlockIcon = myLoadImage("IMG_BLOCKICON");
        g_pTraining.imgCursorIcon = myLoadImage("IMG_CURSORICON");
    }

    void ReleaseRelay() {
        myReleaseImage(g_pTraining.imgBack);
        myReleaseImage(g_pTraining.imgNum);
    }

    /**
     * Returns true when the item in this category and slot can be taken; any other category
     * returns false.
     */
    boolean IsItemUpgrade(int ItemCat, int ItemNum) {
        switch (ItemCat) {
            case 0: //ヒントアイテム
                if (ItemNum == 0) {
                    // Hint use needs the count below its maximum; the second hint item needs the
                    // maximum below 9.
                    if (g_nGameData.nHintCnt < g_nGameData.nHintMax) {
                        return true;
                    }
                } else {
                    if (g_nGameData.nHintMax < 9) {
                        return true;
                    }
                }
                break;
            case 1: //例外アイテム
                if (ItemNum == 0) {
                    if (g_nGameData.nMixCnt < g_nGameData.nMixMax) {
                        return true;
                    }
                } else {
                    if (g_nGameData.nMixMax < 9) {
                        return true;
                    }

                }
                break;
            case 2: //ブロックセットアイテム
                // Block and cursor items return true when their flag is set, skill items when it
                // is not.
                if (g_nGameData.BlockSetItem[ItemNum]) {
                    return true;
                }
                break;
            case 3: //カーソルセットアイテム
                if (g_nGameData.CursorItem[ItemNum]) {
                    return true;
                }
                break;
            case 4: //スキルセットアイテム
                if (!g_nGameData.SkillItem[ItemNum]) {
                    return true;
                }
                break;
        }
        return false;
    }

    public int g_nGameWidth;
    public int g_nGameHeight;
    public int MsgIndex;
    public int selectMenu;

    /**
     * Entry 0 is shown alone; entries 1 and 2 go before and after the relay bonus number.
     */
    final String[] strRelayMsg = new String[]{
            g_str[178],
            g_str[179],
            g_str[180],
    };

    public TOUCH_POINT g_ptTouch;
    public GAME_DATA g_nGameData;
    public ANI_FRAME anifAni;
    public GAME_GLOBAL g_nGameGlobal;

    public TRAINING g_pTraining = null;
}
