import java.util.Timer;

public class SM {
    static final int BLOCK_WIDTH = 17 * SM.SCALE_X;
    static final int BLOCK_HEIGHT = 22 * SM.SCALE_Y;
    /**
     * Indexed by nLevel - 1, so there is one entry for each of the 18 levels.
     */
    static final int[] EVENT_PMANG = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900};

    static final int[] POINT_UI_GAUGEBAR = {13, 52};
    static final int[] POINT_UI_DELECTCOUNT = {200, 29};
    static final int[] POINT_UI_BOTTOM = {3 * SM.SCALE_X, 16 * SM.SCALE_Y, 49 * SM.SCALE_X, 56 * SM.SCALE_X};
    static final int[] POINT_UI_SEVEN_GAUGE = {49, 2, 14};
    static final CLIP[] MG_CLIP_UI = {new CLIP(0, 0, 151, 18), new CLIP(0, 18, 69, 15), new CLIP(69, 18, 69, 15), new CLIP(0, 33, 151, 18)};
    public SiChuanCanvas parent;
    public int g_nGameWidth;
    public int g_nGameHeight;
    public Timer g_ReadyTimer;
    public CONFIG_DATA g_nConfigData;
    public GAME_DATA g_nGameData;
    public ANI_FRAME anifCombo;
    public ANI_FRAME anifSurvival;
    public ANI_FRAME anifGame;
    public ANI_FRAME anifPmangEffect;
    public ANI_FRAME anifHint;
    public ANI_FRAME anifCursor;
    public ANI_FRAME anifLine;
    public ANI_FRAME anifSevenBlock;
    public GAME_GLOBAL g_nGameGlobal;
    public MAP g_Map;
    public HINT g_Hint;
    public GAME g_pGame = null;

    void DrawUI() {
        this.parent.boomenu = true;

        // vertical rise of the hint/mix change number per animation step
        int[] nOffset = {0, 5, 10};

        if (this.g_nGameGlobal.nMode == 1) {
            myDrawImageClipEx(POINT_UI_GAUGEBAR[0], POINT_UI_GAUGEBAR[1], MG_CLIP_UI[3], 20, this.g_pGame.imgUi);
        } else if (this.g_nGameGlobal.nMode == 2) {
            myDrawImageClipEx(POINT_UI_GAUGEBAR[0], POINT_UI_GAUGEBAR[1], MG_CLIP_UI[0], 20, this.g_pGame.imgUi);
        }
        // In state 1 only the gauge bar background is drawn.
        if (this.g_pGame.nState == 1) {
            return;
        }
        DrawPlayTimeGauge();
        DrawComboGauge();
        // The blink flag flips every two frames: frames 0-1 give 0, frames 2-3 give 1.
        DrawSevenGauge(POINT_UI_GAUGEBAR[0] + POINT_UI_SEVEN_GAUGE[0], POINT_UI_GAUGEBAR[1] + POINT_UI_SEVEN_GAUGE[1], POINT_UI_SEVEN_GAUGE[2], ((anifGame.nAnyFrm / 2) % 2));
        DrawSurvivalGauge();

        // The count is drawn as two digits: 37 draws 3, then 7 one pixel to the right.
        myDrawNumber(POINT_UI_DELECTCOUNT[0], POINT_UI_DELECTCOUNT[1], 24, this.g_pGame.imgUiNum[1], this.g_pGame.nCountDel / 10);
        myDrawNumber(POINT_UI_DELECTCOUNT[0] + 1, POINT_UI_DELECTCOUNT[1], 20, this.g_pGame.imgUiNum[1], this.g_pGame.nCountDel % 10);

        // Mode 3 has no hint and mix panel.
        if (this.g_nGameGlobal.nMode == 3) {
            return;
        }
        myDrawImageClipEx(POINT_UI_BOTTOM[0], this.g_nGameHeight - POINT_UI_BOTTOM[1], MG_CLIP_UI[1], 20, this.g_pGame.imgUi);
        if (this.g_pGame.nHintAniCnt > 0) {
            // A pending animation with nothing to show is cancelled without drawing.
            if (this.g_pGame.nAddHint == 0) {
                this.g_pGame.nHintAniCnt = 0;
            } else {
                int nClipIndex;
                int nCurNum;
                // Gains use clip 18 and losses clip 19; the number itself is always drawn as a
                // magnitude.
                if (this.g_pGame.nAddHint > 0) {
                    nClipIndex = 18;
                    nCurNum = this.g_pGame.nAddHint;
                } else {
                    nClipIndex = 19;
                    nCurNum = this.g_pGame.nAddHint * -1;
                }
                myDrawImageClipEx((POINT_UI_BOTTOM[0] + POINT_UI_BOTTOM[2]) - (myGetImageWidth(this.g_pGame.imgUiNum[0]) / 10) / 2 - (myGetImageWidth(this.g_pGame.imgUiNum[2]) / 10) - 1, (this.g_nGameHeight - POINT_UI_BOTTOM[1]) + (MG_CLIP_UI[1].nHeight / 2) - nOffset[this.g_pGame.nHintAniCnt - 1], MG_CLIP_UI_EFFECT[nClipIndex], 3, this.g_pGame.imgUiEffect);
                myDrawNumber((POINT_UI_BOTTOM[0] + POINT_UI_BOTTOM[2]) - (myGetImageWidth(this.g_pGame.imgUiNum[0]) / 10) / 2, (this.g_nGameHeight - POINT_UI_BOTTOM[1]) + (MG_CLIP_UI[1].nHeight / 2) - nOffset[this.g_pGame.nHintAniCnt - 1], 3, this.g_pGame.imgUiNum[2], nCurNum);
                this.g_pGame.nHintAniCnt++;
                // After the third frame both the counter and the pending change are cleared, so
                // the same change never shows twice.
                if (this.g_pGame.nHintAniCnt == 4) {
                    this.g_pGame.nHintAniCnt = 0;
                    this.g_pGame.nAddHint = 0;
                }
            }
        }
        myDrawImageClipEx(this.g_nGameWidth - POINT_UI_BOTTOM[0], this.g_nGameHeight - POINT_UI_BOTTOM[1], MG_CLIP_UI[2], 24, this.g_pGame.imgUi);
        if (this.g_pGame.nMixAniCnt > 0) {
            if (this.g_pGame.nAddMix == 0) {
                this.g_pGame.nMixAniCnt = 0;
            } else {
                int nClipIndex2;
                int nCurNum2;
                if (this.g_pGame.nAddMix > 0) {
                    nClipIndex2 = 18;
                    nCurNum2 = this.g_pGame.nAddMix;
                } else {
                    nClipIndex2 = 19;
                    nCurNum2 = this.g_pGame.nAddMix * -1;
                }
                myDrawImageClipEx(((this.g_nGameWidth - POINT_UI_BOTTOM[0]) - MG_CLIP_UI[2].nWidth) + POINT_UI_BOTTOM[2] + (-(myGetImageWidth(this.g_pGame.imgUiNum[0]) / 10) / 2) + (-(myGetImageWidth(this.g_pGame.imgUiNum[2]) / 10) - 1), (this.g_nGameHeight - POINT_UI_BOTTOM[1]) + (MG_CLIP_UI[1].nHeight / 2) - nOffset[this.g_pGame.nMixAniCnt - 1], MG_CLIP_UI_EFFECT[nClipIndex2], 3, this.g_pGame.imgUiEffect);
                myDrawNumber((((this.g_nGameWidth - POINT_UI_BOTTOM[0]) - MG_CLIP_UI[2].nWidth) + POINT_UI_BOTTOM[2]) - (myGetImageWidth(this.g_pGame.imgUiNum[0]) / 10) / 2, (this.g_nGameHeight - POINT_UI_BOTTOM[1]) + (MG_CLIP_UI[1].nHeight / 2) - nOffset[this.g_pGame.nMixAniCnt - 1], 3, this.g_pGame.imgUiNum[2], nCurNum2);
                this.g_pGame.nMixAniCnt++;
                // Same three-frame cycle as the hint counter above.
                if (this.g_pGame.nMixAniCnt == 4) {
                    this.g_pGame.nMixAniCnt = 0;
                    this.g_pGame.nAddMix = 0;
                }
            }
        }
    }

    void DrawReadyBlock(boolean bIsResult) {
        for (int i = 0; i < this.g_Map.nRowSize; i++) {
            // Columns are placed from the right edge: column nColSize-1 sits at nRightX, and each
            // column to its left moves one BLOCK_WIDTH further left.
            for (int j = this.g_Map.nColSize - 1; j >= 0; j--) {
                // 0 marks an empty cell; types start at 1, hence the -1 when picking a clip.
                if (this.g_Map.pData[i][j] != 0) {
                    // Result drawing uses the clip set four entries further along.
                    if (bIsResult) {
                        myDrawImageClipEx(this.g_Map.nRightX - ((this.g_Map.nColSize - 1) - j) * BLOCK_WIDTH, this.g_Map.nTopY + (i * BLOCK_HEIGHT), MAP_CLIP_BLOCK[4 + (this.g_Map.pData[i][j] - 1)], 24, this.g_Map.imgBlock);
                    } else {
                        myDrawImageClipEx(this.g_Map.nRightX - ((this.g_Map.nColSize - 1) - j) * BLOCK_WIDTH, this.g_Map.nTopY + (i * BLOCK_HEIGHT), MAP_CLIP_BLOCK[this.g_Map.pData[i][j] - 1], 24, this.g_Map.imgBlock);
                    }
                }
            }
        }
    }

    void ReleaseReady() {
        // The timer is stopped before its image is released.
        MC_knlUnsetTimer(this.g_ReadyTimer);
        myReleaseImage(this.g_pGame.imgReady);
    }

    void InitGame() {
        // Everything after this call assumes state 2.
        this.g_pGame.nState = 2;
        InitBlock();
        Count_DeleteBlock();
        InitTime();
        this.g_pGame.nDelPmang = 0;
        this.g_pGame.bIsGameEnd = false;
        this.g_pGame.bIsEnding = false;
        SetIsAni(this.anifCombo, false);
        SetIsAni(this.anifSurvival, false);
        SetPmangEffect(false);
        InitAniFrame(this.anifGame);
        this.g_pGame.nBgSoundIndex = (byte) Rand(0, 5);
        // A random track index is chosen every time, but music only starts when enabled in the
        // config.
        if (this.g_nConfigData.nBgSound > 0) {
            BgSound();
        }
    }

    void DrawMap() {
        if (this.g_nGameGlobal.nMode == 1 && !GetIsAni(this.anifSevenBlock)) {
            InitAniFrame(this.anifSevenBlock);
        }
        DrawBlock();
        if (GetIsAni(this.anifLine)) {
            // Frame 0 draws the path and frames 1-3 the removal effect; the animation stops once
            // it advances to frame 4.
            if (this.anifLine.nAnyFrm == 0) {
                DrawWay(this.g_Map.DelBlockWay);
            } else {
                DrawBlockEffect(this.g_Map.DelBlockWay, this.anifLine.nAnyFrm - 1);
            }
            if (ControlAnyFrame(this.anifLine, 50) && this.anifLine.nAnyFrm == 4) {
                SetIsAni(this.anifLine, false);
            }
        }
        if (this.g_Hint.bIsHint) {
            // Frames 0-2 advance every 100 and show nothing; frame 3 shows the path and may start
            // the pmang effect; frames 4-6 show the effect; frame 7 ends the hint.
            if (this.anifHint.nAnyFrm == 3) {
                DrawWay(this.g_Hint.HintWay);
                if (this.g_Hint.bIsPmang) {
                    SetPmangEffect(true);
                }
            } else if (this.anifHint.nAnyFrm > 3) {
                DrawBlockEffect(this.g_Hint.HintWay, this.anifHint.nAnyFrm - 4);
            }
            if (this.anifHint.nAnyFrm < 3) {
                ControlAnyFrame(this.anifHint, 100);
            } else if (ControlAnyFrame(this.anifHint, 50) && this.anifHint.nAnyFrm == 7) {
                this.g_Hint.bIsHint = false;
                SetIsAni(this.anifHint, false);
            }
        }
        if (GetIsAni(this.anifCursor)) {
            // The cursor is placed one BLOCK_WIDTH left of the position used for its cell's block;
            // frame 1 is shown while animating, frame 0 otherwise.
            myDrawImageFrame(this.g_Map.nRightX - ((this.g_Map.nColSize - 1) - this.g_Map.nCol) * BLOCK_WIDTH - BLOCK_WIDTH, this.g_Map.nTopY + (this.g_Map.nRow * BLOCK_HEIGHT), 1, 2, 20, this.g_Map.imgCursor);
            if (ControlAnyFrame(this.anifCursor, 100)) {
                SetIsAni(this.anifCursor, false);
            }
        } else {
            myDrawImageFrame(this.g_Map.nRightX - ((this.g_Map.nColSize - 1) - this.g_Map.nCol) * BLOCK_WIDTH - BLOCK_WIDTH, this.g_Map.nTopY + (this.g_Map.nRow * BLOCK_HEIGHT), 0, 2, 20, this.g_Map.imgCursor);
        }
    }

    void DrawComboEffect() {
        // Rise per frame, indexed by frame minus one for frames 1-3.
        int[] nEffectPosY = {18, 29, 34};
        if (GetIsAni(this.anifCombo)) {
            if (this.anifCombo.nAnyFrm > 0) {
                if (this.anifCombo.nAnyFrm == 1) {
                    // Combos of 10 or more draw clip 17 twice, side by side.
                    if (this.g_pGame.nComboCnt < 10) {
                        myDrawImageClipEx(this.g_pGame.ComboEffectX, this.g_pGame.ComboEffectY - nEffectPosY[this.anifCombo.nAnyFrm - 1], MG_CLIP_UI_EFFECT[17], 33, this.g_pGame.imgUiEffect);
                    } else {
                        myDrawImageClipEx(this.g_pGame.ComboEffectX, this.g_pGame.ComboEffectY - nEffectPosY[this.anifCombo.nAnyFrm - 1], MG_CLIP_UI_EFFECT[17], 40, this.g_pGame.imgUiEffect);
                        myDrawImageClipEx(this.g_pGame.ComboEffectX + 1, this.g_pGame.ComboEffectY - nEffectPosY[this.anifCombo.nAnyFrm - 1], MG_CLIP_UI_EFFECT[17], 36, this.g_pGame.imgUiEffect);
                    }
                } else {
                    myDrawNumber(this.g_pGame.ComboEffectX, this.g_pGame.ComboEffectY - nEffectPosY[this.anifCombo.nAnyFrm - 1], 33, this.g_pGame.imgUiNum[2], this.g_pGame.nComboCnt);
                }
            }
            // Each tier of ten combos uses the next four frames: combo 25 uses frames 8-11. From
            // 30 on it stays at the same +8 tier.
            if (this.g_pGame.nComboCnt < 30) {
                myDrawImageFrame(this.g_pGame.ComboEffectX, this.g_pGame.ComboEffectY, this.anifCombo.nAnyFrm + ((this.g_pGame.nComboCnt / 10) * 4), 16, 33, this.g_pGame.imgCombo);
            } else {
                myDrawImageFrame(this.g_pGame.ComboEffectX, this.g_pGame.ComboEffectY, this.anifCombo.nAnyFrm + 8, 16, 33, this.g_pGame.imgCombo);
            }
        }
    }

    void DrawPmangEffect() {
        for (int i = 0; i < this.g_pGame.PmangEffectCnt; i++) {
            // Pmang effect frames follow the combo frames, starting at 12.
            myDrawImageFrame(this.g_pGame.PmangEffectX[i], this.g_pGame.PmangEffectY[i], this.anifPmangEffect.nAnyFrm + 12, 16, 33, this.g_pGame.imgCombo);
        }
    }

    void SetResultEvent() {
        int nIndex;
        // The loop stops at the first entry of this map's four that is not rank 1; reaching 4
        // means all four are rank 1. Map 2 checks entries 8..11.
        for (nIndex = 0; nIndex < 4 && this.g_nGameData.nGameRank[(this.g_nGameGlobal.nMapIndex * 4) + nIndex] == 1; nIndex++) {
        }
        if (nIndex == 4) {
            this.g_nGameData.Event[1] = true;
        } else {
            this.g_nGameData.Event[1] = false;
        }
        int nIndex2;
        // Same test over the level's 20 entries: level 3 checks entries 40..59.
        for (nIndex2 = 0; nIndex2 < 20 && this.g_nGameData.nGameRank[((this.g_nGameGlobal.nLevel - 1) * 20) + nIndex2] == 1; nIndex2++) {
        }
        if (nIndex2 == 20) {
            this.g_nGameData.Event[2] = true;
        } else {
            this.g_nGameData.Event[2] = false;
        }
    }

    void Check_ResultEvent() {
        int nEventCnt = 0;
        this.g_nGameGlobal.bIsEvent = false;
        // Up to three event slots are filled in award order; -1 marks an empty slot.
        this.g_pGame.nResultEventIdx[0] = -1;
        this.g_pGame.nResultEventIdx[1] = -1;
        this.g_pGame.nResultEventIdx[2] = -1;
        if (this.g_nGameGlobal.nGameType == 0) {
            // Events 0 to 3 are only granted on a rank 1 finish and only once, since each sets its
            // flag.
            if (!this.g_nGameData.Event[0] && this.g_pGame.nRank == 1) {
                this.g_nGameData.Event[0] = true;
                AddPmang(500);
                this.g_nGameGlobal.bIsEvent = true;
                this.g_pGame.nResultEventIdx[nEventCnt] = 0;
                nEventCnt++;
            }
            if (!this.g_nGameData.Event[1] && this.g_pGame.nRank == 1) {
                int nIndex;
                for (nIndex = 0; nIndex < 4 && this.g_nGameData.nGameRank[(this.g_nGameGlobal.nMapIndex * 4) + nIndex] == 1; nIndex++) {
                }
                if (nIndex == 4) {
                    // The bonus grows by 50 per level: level 3 gives EVENT_PMANG[2] = 150.
                    this.g_pGame.nEventPmang = EVENT_PMANG[this.g_nGameGlobal.nLevel - 1];
                    AddPmang(this.g_pGame.nEventPmang);
                    this.g_nGameData.Event[1] = true;
                    this.g_nGameGlobal.bIsEvent = true;
                    this.g_pGame.nResultEventIdx[nEventCnt] = 1;
                    nEventCnt++;
                }
            }
            if (!this.g_nGameData.Event[2] && this.g_pGame.nRank == 1) {
                int nIndex2;
                for (nIndex2 = 0; nIndex2 < 20 && this.g_nGameData.nGameRank[((this.g_nGameGlobal.nLevel - 1) * 20) + nIndex2] == 1; nIndex2++) {
                }
                if (nIndex2 == 20) {
                    this.g_nGameData.Event[2] = true;
                    // Rewards alternate by level: level 1 unlocks BlockSetItem[1], level 2
                    // CursorItem[1], level 3 BlockSetItem[2].
                    if ((this.g_nGameGlobal.nLevel - 1) % 2 == 0) {
                        this.g_nGameData.BlockSetItem[1 + ((this.g_nGameGlobal.nLevel - 1) / 2)] = true;
                        this.g_pGame.imgEventItem = myLoadImage("IMG_BLOCKICON");
                    } else {
                        this.g_nGameData.CursorItem[1 + ((this.g_nGameGlobal.nLevel - 1) / 2)] = true;
                        this.g_pGame.imgEventItem = myLoadImage("IMG_CURSORICON");
                    }
                    this.g_nGameGlobal.bIsEvent = true;
                    this.g_pGame.nResultEventIdx[nEventCnt] = 2;
                    nEventCnt++;
                }
            }
            if (!this.g_nGameData.Event[3] && this.g_pGame.nRank == 1) {
                int nIndex3;
                // 360 entries are 18 levels of 20; every one must be rank 1.
                for (nIndex3 = 0; nIndex3 < 360 && this.g_nGameData.nGameRank[nIndex3] == 1; nIndex3++) {
                }
                if (nIndex3 == 360) {
                    this.g_nGameData.Event[3] = true;
                    this.g_nGameData.nSkillPoint += 2;
                    this.g_nGameGlobal.bIsEvent = true;
                    this.g_pGame.nResultEventIdx[nEventCnt] = 3;
                    nEventCnt++;
                }
            }
        } else {
            // Events 4 and 5 depend on the level, so at most one of them applies per call.
            if (!this.g_nGameData.Event[4] && this.g_nGameGlobal.nLevel == 1) {
                this.g_nGameData.Event[4] = true;
                this.g_nGameData.nSkillPoint += 3;
                this.g_nGameGlobal.bIsEvent = true;
                this.g_pGame.nResultEventIdx[nEventCnt] = 4;
            }
            if (!this.g_nGameData.Event[5] && this.g_nGameGlobal.nLevel > 1) {
                this.g_nGameData.Event[5] = true;
                this.g_nGameData.nSkillPoint++;
                this.g_nGameGlobal.bIsEvent = true;
                this.g_pGame.nResultEventIdx[nEventCnt] = 5;
            }
            if (!this.g_nGameData.Event[6] && this.g_pGame.nRank == 1) {
                int nIndex4;
                for (nIndex4 = 0; nIndex4 < 18 && this.g_nGameData.nTestRank[nIndex4] == 1; nIndex4++) {
                }
                if (nIndex4 == 18) {
                    this.g_nGameData.Event[6] = true;
                    this.g_nGameData.nSkillPoint += 3;
                    this.g_nGameGlobal.bIsEvent = true;
                    this.g_pGame.nResultEventIdx[nEventCnt] = 6;
                    nEventCnt++;
                }
            }
        }
        // Event display starts from the first filled slot.
        if (this.g_nGameGlobal.bIsEvent) {
            InitEvent();
            this.g_pGame.nResultEventCnt = 0;
            this.g_nGameGlobal.nEventIndex = this.g_pGame.nResultEventIdx[0];
        }
    }

    void LoadResultImage() {
        this.g_pGame.imgResultBg = myLoadImage("IMG_RESULT_BG");
        if (this.g_pGame.bIsSuccess) {
            this.g_pGame.imgResult = myLoadImage("IMG_RESULT_CLEAR");
            this.g_pGame.imgResultChar = myLoadImage("IMG_RESULT_CHAR0");
            this.g_pGame.imgStamp = myLoadImage("IMG_STAMP");
            this.g_pGame.imgResultNum[0] = myLoadImage("IMG_UI_NUM3");
            this.g_pGame.imgResultNum[1] = myLoadImage("IMG_UI_NUM5");
            this.g_pGame.imgPmangIcon = myLoadImage("IMG_PMANGICON");
            // Only game type 1 shows the chat box after a clear; a failure always loads it.
            if (this.g_nGameGlobal.nGameType == 1) {
                this.g_pGame.imgResultChat = myLoadImage("IMG_RESULT_CHATBOX");
                return;
            }
            return;
        }
        this.g_pGame.imgResult = myLoadImage("IMG_RESULT_FAIL");
        this.g_pGame.imgResultChar = myLoadImage("IMG_RESULT_CHAR1");
        this.g_pGame.imgResultChat = myLoadImage("IMG_RESULT_CHATBOX");
    }

    void AddPlayTime(int nTime) {
        // The time is clamped to 0..10000 and the rank recomputed every call, so rank also tracks
        // negative adjustments.
        this.g_pGame.nPlayTime += nTime;
        if (this.g_pGame.nPlayTime < 0) {
            this.g_pGame.nPlayTime = 0;
        } else if (this.g_pGame.nPlayTime > 10000) {
            this.g_pGame.nPlayTime = 10000;
        }
        // Rank falls in 1500-unit bands: 4600 gives rank 4, and only more than 9000 gives rank 1.
        if (this.g_pGame.nPlayTime <= 1500) {
            this.g_pGame.nRank = 7;
        } else if (this.g_pGame.nPlayTime <= 3000) {
            this.g_pGame.nRank = 6;
        } else if (this.g_pGame.nPlayTime <= 4500) {
            this.g_pGame.nRank = 5;
        } else if (this.g_pGame.nPlayTime <= 6000) {
            this.g_pGame.nRank = 4;
        } else if (this.g_pGame.nPlayTime <= 7500) {
            this.g_pGame.nRank = 3;
        } else if (this.g_pGame.nPlayTime <= 9000) {
            this.g_pGame.nRank = 2;
        } else {
            this.g_pGame.nRank = 1;
        }
    }

    boolean Survival_AddBlock() {
        byte[] pPos = null;
        // At least two empty cells are needed for a matching pair; with fewer it returns false and
        // the board is unchanged.
        if (this.g_Map.nCount >= this.g_Map.nAllCount - 1) {
            return false;
        }
        // collect the empty cells as (row, col) pairs
        byte nGapCount = 0;
        // Two bytes per empty cell, row then column, so the buffer holds exactly the cells not yet
        // filled.
        byte[] pGap = new byte[(this.g_Map.nAllCount - this.g_Map.nCount) * 2];
        for (byte i = 0; i < this.g_Map.nRowSize; i = (byte) (i + 1)) {
            for (byte j = 0; j < this.g_Map.nColSize; j = (byte) (j + 1)) {
                if (this.g_Map.pData[i][j] == 0) {
                    pGap[nGapCount * 2] = i;
                    pGap[(nGapCount * 2) + 1] = j;
                    nGapCount = (byte) (nGapCount + 1);
                }
            }
        }
        // move two random empty cells to the front
        for (byte i2 = 0; i2 < 2; i2 = (byte) (i2 + 1)) {
            byte nRnd = (byte) Rand(0, this.g_Map.nAllCount - this.g_Map.nCount);
            byte nTempX = pGap[i2 * 2];
            byte nTempY = pGap[(i2 * 2) + 1];
            pGap[i2 * 2] = pGap[nRnd * 2];
            pGap[(i2 * 2) + 1] = pGap[(nRnd * 2) + 1];
            pGap[nRnd * 2] = nTempX;
            pGap[(nRnd * 2) + 1] = nTempY;
        }
        byte nType = 0;
        // A type already holding 4 tiles is skipped; the new pair adds 2 to the chosen type's
        // count.
        do {
            nType = (byte) Rand(1, 30);
        } while (this.g_Map.pTypeCount[nType - 1] == 4);
        this.g_Map.pData[pGap[0]][pGap[1]] = nType;
        this.g_Map.pData[pGap[2]][pGap[3]] = nType;
        this.g_Map.pTypeCount[nType - 1] = (byte) (this.g_Map.pTypeCount[nType - 1] + 2);
        this.g_Map.nCount += 2;
        Delete(pGap);
        byte[] pGap2 = null;
        return true;
    }

    void ReleasePause() {
        myReleaseImage(this.g_pGame.imgPauseBg);
    }

    void ReleaseMainGame() {
        ReleaseMainGameImage();
        ReleaseMap();
        // Garbage collection is requested only when the game actually ended.
        if (this.g_pGame.bIsGameEnd) {
            CExcLog.gc();
        }
        Delete(this.g_pGame);
        // Every drawing method reads g_pGame, so none may run after this until a new game object
        // is set.
        this.g_pGame = null;
    }

    void MC_knlExit(int nType) {
        try {
            this.parent.game.destroyApp(true);
        } catch (Exception e) {
            // An exception is logged, not rethrown, so the caller continues.
            CExcLog.printTrace(e);
        }
    }

    int MC_knlGetCurProgramID() {
        // Always 0.
        return 0;
    }
}
