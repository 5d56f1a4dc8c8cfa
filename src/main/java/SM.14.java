import javax.microedition.lcdui.Graphics;

public class SM
{
        /**
         * Integer division: a game size that is not a whole multiple of the base screen size loses
         * its fraction, and a game smaller than the base makes the scale 0, which collapses every
         * size derived from it. For example, 480 / 240 gives 2, so BLOCK_WIDTH becomes 34.
         */
        static final int SCALE_X          = GAME_WIDTH / Splash240.screenW;
        static final int SCALE_Y          = GAME_HEIGHT / Splash240.screenH;
        
        static final int BLOCK_WIDTH      = 17 * SCALE_X;
        static final int BLOCK_HEIGHT     = 22 * SCALE_Y;
        static final int BLOCK_CENTER_Y   = 173 * SCALE_Y;
        
        static final int TR_UI_TOP_HEIGHT = 24 * SCALE_Y;
        static final int TR_UI_BOTTOM_HEIGHT = 18 * SCALE_Y;
        static final int BACK_BOX_HEIGHT  = 218 * SCALE_Y;
        
        /**
         * Indexed by nMode, 0 to 3.
         */
        static final byte RELAY_BONUS[]  = { 2, 5, 4, 3 };
        /**
         * Indexed by nLevel - 1 for levels 1 to 18, this is the price to open one locked map at
         * that level: level 3 costs 150.
         */
        static final int MAP_OPEN[]      = { 50, 100, 150, 200, 250, 300, 350, 400, 450, 500,
                                             550, 600, 650, 700, 750, 800, 850, 900 };
        /**
         * Indexed by nLevel - 1, so the level 3 test costs 300.
         */
        static final int TEST_PRICE[]    = { 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000,
                                             1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800 };
        
        /**
         * Two x,y offset pairs for the side parts, relative to the ready banner.
         */
        static final int POINT_READY[]   = { 18, 22, 50, 5 };
        
        static final CLIP TR_CLIP_BOX[]  = {
                new CLIP(0, 0, 186, 37), new CLIP(201, 0, 21, 56), new CLIP(223, 0, 21, 56),
                new CLIP(186, 0, 7, 58), new CLIP(194, 0, 7, 58), new CLIP(0, 38, 186, 8),
        };
        
        
        static final short POPUP_BIG_WIDTH  = (short) (190 * SM.SCALE_X);
        static final short POPUP_BIG_HEIGHT = (short) (240 * SM.SCALE_Y);
        
        
        public Graphics m_fbDraw;
        
        public int g_nGameWidth;
        public int g_nGameHeight;
        
        
        public int SelectIndex;
        public int MsgIndex;

        /**
         * Entries are read from g_str once, when the instance is created, and are indexed by
         * nMode.
         */
        final String strModeInfo[] =
        {
            g_str[181],						// 메세지 정보 0
            g_str[182], 					// 메세지 정보 1
            g_str[183], 					// 메세지 정보 2
            g_str[184], 					// 메세지 정보 3
            g_str[185], 					// 메세지 정보 4
            g_str[186], 					// 메세지 정보 5
            g_str[187], 					// 메세지 정보 6
        };
        
        public TOUCH_POINT g_ptTouch;
        public GAME_DATA g_nGameData;
        
        public ANI_FRAME anifCombo;
        public ANI_FRAME anifGame;
        public ANI_FRAME anifPause;
        public ANI_FRAME anifPmangEffect;
        public ANI_FRAME anifHint;
        public ANI_FRAME anifLine;
        
        public GAME_GLOBAL g_nGameGlobal;
        
        public MAP g_Map;
        
        public GAME g_pGame = null;
        public TRAINING g_pTraining = null;

        
        int time;
        int time1;

        void KeyMapSelect()
        {
            if (this.GetIsMsg())
            {
                if (this.KeyMsg())
                {
                    switch (this.MsgIndex)
                    {
                        case 0:
                            this.SetIsMsg(false);
                            if (this.GetYesNoIndex() == 0)
                            {
                                // Choice 0 buys the test. The price is deducted before saving, so
                                // the saved data holds the reduced balance.
                                this.AddPmang(-TEST_PRICE[g_nGameGlobal.nLevel - 1]);
                                this.mySaveFile("gamedata", this.g_nGameData);
                                this.ReleaseMapSelect();
                                this.InitTest(false);
                            }
                            break;

                        case 1:
                        case 3:
                        case 4:
                            this.SetIsMsg(false);
                            break;

                        case 2:
                            this.SetIsMsg(false);
                            if (this.GetYesNoIndex() == 0)
                            {
                                // The price depends on the level, while the open flag is set only
                                // for the current map.
                                this.AddPmang(-SM.MAP_OPEN[this.g_nGameGlobal.nLevel - 1]);
                                this.g_nGameData.bIsMapOpen[this.g_nGameGlobal.nMapIndex] = true;
                                this.mySaveFile("gamedata", this.g_nGameData);
                            }
                            break;

                        // mode info popup pages
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            if (g_nGameGlobal.nMode == 0)
                            {
                                // Mode 0 runs eight pages past the last text page before the game
                                // starts.
                                if (g_pTraining.nStringPage < g_pTraining.nStringCnt - 1 + 8)
                                {
                                    g_pTraining.nStringPage++;
                                }
                                else
                                {
                                    // This releases the image loaded only for mode 0 when its
                                    // popup was opened.
                                    this.myReleaseImage(g_pTraining.imgSmallStamp);
                                    this.SetIsMsg(false);
                                    this.ReleaseMapSelect();
                                    this.ReleaseTraining();
                                    this.InitMainGame(false, false);
                                }
                            }
                            else
                            {
                                if (g_pTraining.nStringPage < g_pTraining.nStringCnt - 1)
                                {
                                    g_pTraining.nStringPage++;
                                }
                                else
                                {
                                    this.SetIsMsg(false);
                                    this.ReleaseMapSelect();
                                    this.ReleaseTraining();
                                    this.InitMainGame(false, false);
                                }
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
            else
            {
                if (g_ptTouch.state == 23) {
                CExcLog.println("touch9 OK");
                // These center the back box between the top and bottom UI bars. With SCALE_Y 1 and
                // a height of 320, iy = 24 + 139 - 109 = 54.
                int ix = g_nGameWidth / 2 - TR_CLIP_BOX[0].nWidth / 2;
                int iy = TR_UI_TOP_HEIGHT + (g_nGameHeight - TR_UI_TOP_HEIGHT - TR_UI_BOTTOM_HEIGHT) / 2
                            - BACK_BOX_HEIGHT / 2;
                
                // List Map Button
                int listX = ix + (TR_CLIP_BOX[0].nWidth - (5 * TR_CLIP_MAPLSELECT[10].nWidth + 4)) / 2;
                int listY = iy + 47 * SCALE_Y;
                // Five map buttons sit in a row, each a clip width plus a one pixel gap, and the
                // row is centered on a width of 5 * w + 4.
                for (int i = 0; i < 5; i++)
                {
                    RECT lrect = tcRect(listX + i * (TR_CLIP_MAPLSELECT[10].nWidth + 1), listY, TR_CLIP_MAPLSELECT[10], 20);
                    if (!PtInRect(g_ptTouch.pt, lrect))
                    {
                        lrect.nLeft += 29*SCALE_X;
                        lrect.nRight += 29*SCALE_X;
                    } else
                    {
                        // Tapping the current locked map acts as the select key, which leads to
                        // the purchase prompt. Tapping another map only selects it.
                        if (!this.g_nGameData.bIsMapOpen[this.g_nGameGlobal.nMapIndex])
                        {
                            if ((this.g_nGameGlobal.nLevel - 1) * 5 + i == this.g_nGameGlobal.nMapIndex)
                            {
                                this.g_ptTouch.vkey = -6;
                            }
                        }
                        // Maps of level L are (L-1)*5 to L*5-1, so level 2 covers 5 to 9.
                        this.g_nGameGlobal.nMapIndex = (this.g_nGameGlobal.nLevel - 1) * 5 + i;
                        this.SelectIndex = 0;
                        this.MenuMoveSound();
                        break;
                    }
                }
                
                // Menu Button
                int menuX = ix + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_MAPLSELECT[11].nWidth / 2;
                int menuY = iy + 79 * SCALE_Y + TR_CLIP_MAPLSELECT[11].nHeight;
                // Four mode buttons are stacked vertically, and the row index becomes SelectIndex.
                for (int i = 0; i < 4; i++)
                {
                    RECT lrect = tcRect(menuX, menuY + i * TR_CLIP_MAPLSELECT[12].nHeight,
                                            TR_CLIP_MAPLSELECT[12], 20);
                    
                    if (!PtInRect(g_ptTouch.pt, lrect))
                    {
                        lrect.nTop += 22 * SCALE_Y;
                        lrect.nBottom += 22 * SCALE_Y;
                    } else
                    {
                        // On an open map the first tap selects a mode and a second tap on the same
                        // one confirms it. On a locked map any tap confirms.
                        if (this.g_nGameData.bIsMapOpen[this.g_nGameGlobal.nMapIndex])
                        {
                            if (this.SelectIndex == i)
                            {
                                this.g_ptTouch.vkey = -6;
                            } else
                            {
                                this.SelectIndex = i;
                                this.MenuMoveSound();
                            }
                        } else
                        {
                            this.g_ptTouch.vkey = -6;
                        }
                        break;
                    }
                }
                
                // back Button
                if (PtInRect(g_ptTouch.pt, rcMButton[1]))
                {
                    g_ptTouch.vkey = -5;
                }
                
                // level select Button
                else if (PtInRect(g_ptTouch.pt, rcMButton[2]))
                {
                    g_ptTouch.vkey = -7;
                }
                
                // select Button
                else if (PtInRect(g_ptTouch.pt, rcMButton[0]))
                {
                    g_ptTouch.vkey = -6;
                }
                }
                
		 // level select Button
		 if (this.KeyPressEvent(-7))
		 {
		     // Progress is saved before leaving for level select.
		     this.ReleaseMapSelect();
		     this.mySaveFile("gamedata", this.g_nGameData);
		     this.InitLevelSelect(true);
		     return;
		 }
		 
		 // back Button
		 else if (this.KeyPressEvent(-5))
		 {
		     this.ReleaseMapSelect();
		     return;
		 }
		
		 // Left wraps within the current level's five maps: at map 5 on level 2 it jumps to 9. Key
		 // 52 is the 4 number key.
		 if (this.KeyPressEvent(-3) || this.KeyPressEvent(52))
		 {
		     this.g_nGameGlobal.nMapIndex = (this.g_nGameGlobal.nMapIndex > (this.g_nGameGlobal.nLevel - 1) * 5) ? this.g_nGameGlobal.nMapIndex - 1 : this.g_nGameGlobal.nLevel * 5 - 1;
		     this.SelectIndex = 0;
		     this.MenuMoveSound();
		 }
		
		 if (this.KeyPressEvent(-4) || this.KeyPressEvent(54))
		 {
		     // Right wraps the other way, from 9 back to 5 on level 2. Key 54 is the 6 number key.
		     this.g_nGameGlobal.nMapIndex = (this.g_nGameGlobal.nMapIndex < this.g_nGameGlobal.nLevel * 5 - 1) ? this.g_nGameGlobal.nMapIndex + 1 : (this.g_nGameGlobal.nLevel - 1) * 5;
		     this.SelectIndex = 0;
		     this.MenuMoveSound();
		 }
		
		  // Mode navigation works only on open maps, and a locked map reacts only to the select
		  // key.
		  if (this.g_nGameData.bIsMapOpen[this.g_nGameGlobal.nMapIndex])
		  {
		      if (this.KeyPressEvent(-1) || this.KeyPressEvent(50))
		      {
		          // Up and down wrap among the four modes 0 to 3.
		          this.SelectIndex = (this.SelectIndex == 0) ? 3 : (this.SelectIndex - 1);
		          this.MenuMoveSound();
		      }
		
		      if (this.KeyPressEvent(-2) || this.KeyPressEvent(56))
		      {
		          this.SelectIndex = (this.SelectIndex == 3) ? 0 : (this.SelectIndex + 1);
		          this.MenuMoveSound();
		      }
		
		      if (this.KeyPressEvent(-6) || this.KeyPressEvent(53))
		      {
		          // The selected row becomes the mode. Only indexes 0 to 3 can be reached here,
		          // although strModeInfo has seven entries.
		          this.g_nGameGlobal.nMode = (byte) (this.SelectIndex);
		          System.out.println("\u8fd8\u662f\u5bc6\u7801\u662f\u5230\u8fd9\u91cc\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002=" + this.g_nGameData.ModeEvent[this.g_nGameGlobal.nMode]);
		          // The first confirm in a mode shows its info popup instead of starting. The flag
		          // is saved right away, so the popup appears only once per mode.
		          if (!this.g_nGameData.ModeEvent[this.g_nGameGlobal.nMode])
		          {
		              this.g_nGameData.ModeEvent[this.g_nGameGlobal.nMode] = true;
		              this.mySaveFile("gamedata", this.g_nGameData);
		
		              // first time in this mode: show the mode info popup
		              System.out.println("strModeInfo[g_nGameGlobal.nMode] =" + strModeInfo[this.g_nGameGlobal.nMode]);
		              // The text is cut to fit the popup minus margins, which is 170 by 210 before
		              // scaling.
		              this.g_pTraining.nStringCnt = this.GetStringCutSize(SM.POPUP_BIG_WIDTH - 20, SM.POPUP_BIG_HEIGHT - 30, strModeInfo[this.g_nGameGlobal.nMode], this.g_pTraining.nStringSize);
		
		              this.g_pTraining.nStringPage = 0;
		              // MsgIndex 5 to 8 matches the popup cases in the message handler above, one
		              // per mode.
		              this.MsgIndex = 5 + this.g_nGameGlobal.nMode;
		              this.InitMsg((byte) (1));
		              if (this.g_nGameGlobal.nMode == 0)
		              {
		                  // This image exists only for mode 0 and is released when that popup
		                  // closes.
		                  this.g_pTraining.imgSmallStamp = this.myLoadImage("IMG_MODEINFO");
		              }
		
		          } else
		          {
		              this.ReleaseMapSelect();
		              this.ReleaseTraining();
		              this.InitMainGame(false, false);
		          }
		          this.mySaveFile("gamedata", this.g_nGameData);
		      }
		  } else
		  {
		      if (this.KeyPressEvent(-6) || this.KeyPressEvent(53))
		      {
		          // Too few points shows message 3. Otherwise message 2 asks to buy, and buying is
		          // handled in case 2 above.
		          if (this.g_nGameData.nPmang < SM.MAP_OPEN[this.g_nGameGlobal.nLevel - 1])
		          {
		              this.MsgIndex = 3;
		              this.InitMsg((byte) (1));
		          } else
		          {
		              this.MsgIndex = 2;
		              this.InitMsg((byte) (0));
		          }
		      }
		  }
            }
        }     /* end of void KeyMapSelect()*/
        
        
        void ReleaseMapSelect()
        {
            this.ReleaseMapSelectImage();
        }
        
        /**
         * Only these two images are released here, and imgSmallStamp is released separately.
         */
        void ReleaseMapSelectImage()
        {
            this.myReleaseImage(this.g_pTraining.imgBack);
            this.myReleaseImage(this.g_pTraining.imgNum);
        }
        
        
        /**
         * States: 1 ready, 2 playing, 3 pause, 4 result. Any other state draws nothing, and
         * nothing runs before g_pGame exists.
         */
        void UpdateMainGame()
        {
            if (this.g_pGame == null)
            {
                return;
            }
            switch (this.g_pGame.nState)
            {
                case 1:
                    this.DrawReady();
                    break;
                case 2:
                    // After the end the board keeps drawing until the combo, point, line and hint
                    // animations stop. InitResult then moves to state 4, so it runs only once.
                    if (this.g_pGame.bIsGameEnd)
                    {
                        this.DrawMainGame();
                        if (!this.GetIsAni(this.anifCombo)
                                && !this.GetIsAni(this.anifPmangEffect)
                                && !IsAniCheck()) // wait until all effect animations have finished
                        {
                            this.InitResult();
                        }
                    } else
                    {
                        this.DrawMainGame();
                        ControlTime();
                    }
                    this.ControlAnyFrame(this.anifGame, 100);
                    break;
                case 3:
                    this.DrawPause();
                    break;
                case 4:
                    this.DrawResult();
                    break;
            }
        }
        
        
        void DrawReady()
        {
            new StringBuffer();
            
            myDrawImage(0, 0, Graphics.TOP | Graphics.LEFT, g_pGame.imgBg);
            
            this.DrawUI();
                        
            // The final count, 6, draws the blocks in their ready form.
            if (g_pGame.bIsReady && g_pGame.nReadyCnt == 6)
            {
                this.DrawReadyBlock(true);
            }
            else
            {
                this.DrawReadyBlock(false);
            }
                      
            if (g_pGame.bIsReady)
            {
                // Counts 0 to 5 draw the banner. nReadyCnt / 2 picks the stage 0, 1 or 2, and odd
                // counts add the two side parts from clips 2+stage and 5+stage.
                if (g_pGame.nReadyCnt / 2 < 3)
                {
                    int ix = this.g_nGameWidth / 2 - this.MG_CLIP_READY[1].nWidth / 2;
                    int iy = BLOCK_CENTER_Y - MG_CLIP_READY[1].nHeight / 2 - 76;
                    
                    this.myDrawImageClipEx(ix, iy, this.MG_CLIP_READY[0 + this.g_pGame.nReadyCnt % 2],
                            Graphics.TOP | Graphics.LEFT, this.g_pGame.imgReady);
                    
                    if (this.g_pGame.nReadyCnt % 2 == 1)
                    {
                        this.myDrawImageClipEx(ix + this.POINT_READY[0], iy + this.POINT_READY[1],
                        this.MG_CLIP_READY[2 + this.g_pGame.nReadyCnt / 2], Graphics.BOTTOM | Graphics.RIGHT, this.g_pGame.imgReady);
                        
                        this.myDrawImageClipEx(ix + this.POINT_READY[2], iy + this.POINT_READY[3],
                        this.MG_CLIP_READY[5 + this.g_pGame.nReadyCnt / 2], Graphics.BOTTOM | Graphics.LEFT, this.g_pGame.imgReady);
                    }
                    
                    if (this.g_pGame.nBlockPmangCnt > 0)
                    {
                    }
                    if (this.g_pGame.nCursorPmangCnt > 0)
                    {
                    }
                    
                    // relay mode: show the stage number
                    if (this.g_nGameGlobal.nGameType == 2)
                    {
                        ix = this.g_nGameWidth / 2 - this.MG_CLIP_READY[13].nWidth / 2;
                        iy = iy - 18 * SCALE_Y - this.MG_CLIP_READY[13].nHeight;
                        this.myDrawImageClipEx(ix, iy, this.MG_CLIP_READY[13], Graphics.TOP | Graphics.LEFT, this.g_pGame.imgReady);
                        this.myDrawNumber(ix + 50, iy + this.MG_CLIP_READY[13].nHeight / 2, 3, this.g_pGame.imgUiNum[2],
                                this.g_nGameGlobal.nMapIndex + 1);
                    }
                }
                
                if (this.GetIsAni(this.anifGame))
                {
                    // The animation is switched off after each finished step, so the count only
                    // advances again once the animation is restarted.
                    if (this.ControlAnyFrame(this.anifGame, 50))
                    {
                        this.SetIsAni(this.anifGame, false);
                        this.g_pGame.nReadyCnt++;
                        // The ready sequence ends at count 7, which is three stages of two steps
                        // each plus one. Only then is the ready state released and the real game
                        // started.
                        if (this.g_pGame.nReadyCnt == 1 + 3 * 2)
                        {
                            this.g_pGame.bIsReady = false;
                            this.ReleaseReady();
                            this.InitGame();
                        }
                    }
                }
            }
        }
        
        
        void DrawMainGame()
        {
            // The background is offset by whole blocks: time1 = 2 shifts it by 34 pixels when
            // SCALE_X is 2.
            this.myDrawImage(0 + time1 * BLOCK_WIDTH, 0 + time * BLOCK_HEIGHT, Graphics.TOP | Graphics.LEFT, g_pGame.imgBg);

            // 16777215 is 0xFFFFFF, white.
            m_fbDraw.setColor(16777215);
            
            this.DrawUI();
            this.DrawMap();
            
            //이펙트 그리기
            if (SM.this.GetIsAni(SM.this.anifCombo) && SM.this.g_pGame.nComboCnt > 0)
            {
                this.DrawComboEffect();
            }
            if (SM.this.GetIsAni(SM.this.anifPmangEffect))
            {
                this.DrawPmangEffect();
            }
            
            // 애니 시간 처리
            if ((SM.this.GetIsAni(SM.this.anifCombo) && ControlAnyFrame(SM.this.anifCombo, 100)))
            {
                // With no combo the effect stops at the next frame step, and otherwise it stops at
                // frame 4.
                if (SM.this.g_pGame.nComboCnt == 0)
                {
                    SetIsAni(SM.this.anifCombo, false);
                }
                else if (SM.this.anifCombo.nAnyFrm == 4)
                {
                    SetIsAni(SM.this.anifCombo, false);
                }
            }
            
            if ((SM.this.GetIsAni(SM.this.anifPmangEffect) && SM.this.ControlAnyFrame(SM.this.anifPmangEffect, 100)))
            {
                if (SM.this.anifPmangEffect.nAnyFrm == 4)
                {
                    SM.this.SetPmangEffect(false);
                }
            }
        }
        
        /**
         * Returns true while either the line or the hint animation is running.
         */
        boolean IsAniCheck()
        {
            if (!SM.this.GetIsAni(SM.this.anifLine) && !SM.this.GetIsAni(SM.this.anifHint))
            {
                return false;
            }
            return true;
        }

        
        void InitResult()
        {
            System.out.println("结账了，，，g_nGameGlobal.nGameType   =" + g_nGameGlobal.nGameType);
            // The state is set first, so UpdateMainGame stops calling this.
            this.g_pGame.nState = 4/*RESULT*/;
            int rate;
            switch (this.g_nGameGlobal.nGameType)
            {
                case 0:
                case 2:
                    if (this.g_pGame.bIsSuccess)
                    {
                        int n;
                        if (this.g_nGameGlobal.nGameType == 0)
                        {
                            this.SetResultEvent();
                            // Records are stored per map and mode as nMapIndex * 4 + nMode, so map
                            // 3 in mode 2 uses slot 14. A 0 means no record yet, and a lower rank
                            // or a lower time replaces the stored one.
                            if (this.g_nGameData.nGameRank[this.g_nGameGlobal.nMapIndex * 4 + this.g_nGameGlobal.nMode] == 0)
                            {
                                this.g_nGameData.nGameRank[this.g_nGameGlobal.nMapIndex * 4 + this.g_nGameGlobal.nMode] = this.g_pGame.nRank;
                            } else if (this.g_pGame.nRank < this.g_nGameData.nGameRank[this.g_nGameGlobal.nMapIndex * 4 + this.g_nGameGlobal.nMode])
                            {
                                this.g_nGameData.nGameRank[this.g_nGameGlobal.nMapIndex * 4 + this.g_nGameGlobal.nMode] = this.g_pGame.nRank;
                            }
                            
                            if (this.g_nGameData.nGameTime[this.g_nGameGlobal.nMapIndex * 4 + this.g_nGameGlobal.nMode] == 0)
                            {
                                this.g_nGameData.nGameTime[this.g_nGameGlobal.nMapIndex * 4 + this.g_nGameGlobal.nMode] = this.g_pGame.nClearTime;
                            } else if (this.g_pGame.nClearTime < this.g_nGameData.nGameTime[this.g_nGameGlobal.nMapIndex * 4 + this.g_nGameGlobal.nMode])
                            {
                                this.g_nGameData.nGameTime[this.g_nGameGlobal.nMapIndex * 4 + this.g_nGameGlobal.nMode] = this.g_pGame.nClearTime;
                            }
                            
                            // The reward is removed points times the highest combo, for example 12
                            // * 3 = 36.
                            this.AddPmang(this.g_pGame.nDelPmang * this.g_pGame.nHighCombo);
                            this.Check_ResultEvent();
                        } else
                        {
                            // Relay clear time accumulates across maps, and that total is what the
                            // relay records compare.
                            this.g_pGame.nRelayClearTime += this.g_pGame.nClearTime;
                            // last relay map
                            if (this.g_nGameGlobal.nMapIndex == 89)
                            {
                                if (this.g_nGameData.nRelayHighMap[this.g_nGameGlobal.nMode] < this.g_nGameGlobal.nMapIndex + 1)
                                {
                                    this.MsgIndex = 1;
                                } else if (this.g_nGameData.nRelayHighMap[this.g_nGameGlobal.nMode] == this.g_nGameGlobal.nMapIndex + 1)
                                {
                                    if (this.g_nGameData.nRelayHighTime[this.g_nGameGlobal.nMode] > this.g_pGame.nRelayClearTime)
                                    {
                                        this.MsgIndex = 1;
                                    } else
                                    {
                                        this.MsgIndex = 0;
                                    }
                                } else
                                {
                                    this.MsgIndex = 0;
                                }
                            }
                            
                            if (this.g_nGameData.nRelayHighMap[this.g_nGameGlobal.nMode] == 0
                                    || this.g_nGameData.nRelayHighMap[this.g_nGameGlobal.nMode] < this.g_nGameGlobal.nMapIndex + 1)
                            {
                                this.g_nGameData.nRelayHighMap[this.g_nGameGlobal.nMode] = this.g_nGameGlobal.nMapIndex + 1;
                                this.g_nGameData.nRelayHighTime[this.g_nGameGlobal.nMode] = this.g_pGame.nRelayClearTime;
                            } else if (this.g_nGameData.nRelayHighMap[this.g_nGameGlobal.nMode] == this.g_nGameGlobal.nMapIndex + 1)
                            {
                                if (this.g_nGameData.nRelayHighTime[this.g_nGameGlobal.nMode] > this.g_pGame.nRelayClearTime)
                                {
                                    this.g_nGameData.nRelayHighTime[this.g_nGameGlobal.nMode] = this.g_pGame.nRelayClearTime;
                                }
                            }
                            
                            // Every fifth relay map (indexes 4, 9, 14, ...) multiplies the reward
                            // by the mode's RELAY_BONUS, so mode 1 pays 5 times.
                            if ((this.g_nGameGlobal.nMapIndex + 1) % 5 == 0)
                            {
                                n = this.g_pGame.nDelPmang * this.g_pGame.nHighCombo * RELAY_BONUS[this.g_nGameGlobal.nMode];
                                this.AddPmang(n);
                            } else
                            {
                                n = this.g_pGame.nDelPmang * this.g_pGame.nHighCombo;
                                this.AddPmang(n);
                            }
                        }
                    } else
                    {
                        // Running out of something other than time (play time still above 0)
                        // always shows failure text 16.
                        if (this.g_pGame.nPlayTime > 0)
                        {
                            this.g_pGame.failStrIdx = 16;
                        } else
                        {
                            // The multiplication comes before the division to keep precision: with
                            // nCountMax 7, the 80 percent mark is 7 * 80 / 100 = 5. The band 0 to
                            // 4 then picks a pair of failure texts.
                            if (this.g_Map.nCount >= this.g_Map.nCountMax * 80 / 100)
                            {
                                rate = 4;
                            } else if (this.g_Map.nCount >= this.g_Map.nCountMax * 60 / 100)
                            {
                                rate = 3;
                            } else if (this.g_Map.nCount >= this.g_Map.nCountMax * 40 / 100)
                            {
                                rate = 2;
                            } else if (this.g_Map.nCount >= this.g_Map.nCountMax * 20 / 100)
                            {
                                rate = 1;
                            } else
                            {
                                rate = 0;
                            }
                            this.g_pGame.failStrIdx = (byte) (rate * 2 + Rand(0, 2));
                        }
                        
                        // Only the normal game type offers the retry prompt.
                        if (this.g_nGameGlobal.nGameType == 0)
                        {
                            this.InitYesOrNo();
                        }
                    }
                    break;
                case 1:
                    if (this.g_pGame.bIsSuccess)
                    {
                        if (this.g_nGameData.nTestRank[this.g_nGameGlobal.nLevel - 1] == 0)
                        {
                            this.g_nGameData.nTestRank[this.g_nGameGlobal.nLevel - 1] = this.g_pGame.nRank;
                        } else if (this.g_pGame.nRank < this.g_nGameData.nTestRank[this.g_nGameGlobal.nLevel - 1])
                        {
                            this.g_nGameData.nTestRank[this.g_nGameGlobal.nLevel - 1] = this.g_pGame.nRank;
                        }
                        
                        // The best rank is stored before this check, so a rank above 2 is still
                        // recorded even though the test then counts as failed.
                        if (this.g_pGame.nRank > 2)
                        {
                            this.g_pGame.bIsSuccess = false;
                        }
                    }
                    
                    if (this.g_pGame.bIsSuccess)
                    {
                        // Only clearing the highest unlocked level advances progress, and the
                        // level count stops at 18. The first clear at 18 sets the ending flag, and
                        // later clears only set Event[5].
                        if (this.g_nGameGlobal.nLevel == this.g_nGameData.nHighLevel)
                        {
                            if (this.g_nGameData.nHighLevel < 18)
                            {
                                this.g_nGameData.nHighLevel++;
                                if (this.g_nGameGlobal.nLevel == 1)
                                {
                                    this.g_nGameData.Event[4] = false;
                                } else
                                {
                                    this.g_nGameData.Event[5] = false;
                                }
                            } else if (!this.g_nGameData.bIsEnding)
                            {
                                this.g_nGameData.bIsEnding = true;
                                this.g_pGame.bIsEnding = true;
                                this.g_nGameData.Event[5] = false;
                            } else
                            {
                                this.g_nGameData.Event[5] = true;
                            }
                            Check_ResultEvent();
                        }
                    } else
                    {
                        if (this.g_pGame.nPlayTime > 0)
                        {
                            this.g_pGame.failStrIdx = 16;
                        } else
                        {
                            this.g_pGame.failStrIdx = (byte) (12 + Rand(0, 3));
                        }
                    }
                    break;
            }
            // This is cleared on every path, after the records are written.
            this.g_pGame.bIsResultEvent = false;
            this.LoadResultImage();
            this.InitAniFrame(this.anifPause);
        }
        
}// SM
