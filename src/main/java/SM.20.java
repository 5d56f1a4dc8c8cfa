import java.util.TimerTask;

public class SM {
	/**
	 * Integer division, so a fractional ratio is truncated.
	 */
	static final int SCALE_X = GAME_WIDTH / Splash240.screenW;
	static final int SCALE_Y = GAME_HEIGHT / Splash240.screenH;

	// per skill level: { combo interval, amount granted }
	static final byte[][] COMBO_SKILL = { { 10, 1 }, { 9, 1 }, { 8, 1 }, { 7, 1 }, { 6, 1 }, { 5, 1 }, { 4, 1 },
			{ 3, 1 }, { 3, 2 } };

	public static final CLIP[] ED_CLIP_OK = new CLIP[] { new CLIP(0x190, 0x0000, 62, 18), };

	public int g_nGameWidth;
	public int g_nGameHeight;

	public int selectMenu;
	public TOUCH_POINT g_ptTouch;

	public GAME_DATA g_nGameData;
	public ANI_FRAME anifCombo;
	public ANI_FRAME anifSurvival;
	public GAME_GLOBAL g_nGameGlobal;

	public GAME g_pGame = null;
	public TRAINING g_pTraining = null;
	ENDING g_pEnding = null;
	String[] strEnding = { g_str[0], g_str[1] };

	ANI_FRAME anifEnding;

	void SetCombo() {
		// The first call only opens the combo and leaves nComboCnt unchanged. Each later call
		// extends it and may grant skill rewards.
		if (!g_pGame.bIsCombo) {
			g_pGame.bIsCombo = true;
			g_pGame.nComboTime = 400;
			AddPlayTime(100);
			g_pGame.nSetComboTime = MC_knlCurrentTime();

			// The play timer and the combo timer restart from the same instant.
			g_pGame.nSetPlayTime = g_pGame.nSetComboTime;
		} else {
			g_pGame.nComboTime = 400;
			g_pGame.nComboCnt++;
			if (g_pGame.nComboCnt > g_pGame.nHighCombo) {
				g_pGame.nHighCombo = g_pGame.nComboCnt;
			}

			// Mode 3 never grants hint or mix rewards.
			if (g_nGameGlobal.nMode != 3) {
				// hint skill: grant hints every N combos
				if (g_nGameData.nSkill[3] > 0) {
					// A skill level from 1 to 9 picks row level-1 of COMBO_SKILL. At level 9, 2
					// hints are granted every 3 combos.
					if (g_pGame.nComboCnt % GetComboSkill(g_nGameData.nSkill[3] - 1, 0) == 0) {
						// The grant is capped at nHintMax and nAddHint records only what was
						// actually added. For example, with 4 of 5 held and a grant of 2, it adds
						// 1.
						if (g_nGameData.nHintCnt + GetComboSkill(g_nGameData.nSkill[3] - 1, 1) > g_nGameData.nHintMax) {
							g_pGame.nAddHint = g_nGameData.nHintMax - g_nGameData.nHintCnt;
							g_nGameData.nHintCnt = g_nGameData.nHintMax;
						} else {
							g_pGame.nAddHint = GetComboSkill(g_nGameData.nSkill[3] - 1, 1);
							g_nGameData.nHintCnt += GetComboSkill(g_nGameData.nSkill[3] - 1, 1);
						}
						g_pGame.nHintAniCnt = 1;
					}
				}

				// mix skill: grant mixes every N combos
				if (g_nGameData.nSkill[4] > 0) {
					if (g_pGame.nComboCnt % GetComboSkill(g_nGameData.nSkill[4] - 1, 0) == 0) {
						if (g_nGameData.nMixCnt + GetComboSkill(g_nGameData.nSkill[4] - 1, 1) > g_nGameData.nMixMax) {
							g_pGame.nAddMix = g_nGameData.nMixMax - g_nGameData.nMixCnt;
							g_nGameData.nMixCnt = g_nGameData.nMixMax;
						} else {
							g_pGame.nAddMix = GetComboSkill(g_nGameData.nSkill[4] - 1, 1);
							g_nGameData.nMixCnt += GetComboSkill(g_nGameData.nSkill[4] - 1, 1);
						}

						g_pGame.nMixAniCnt = 1;
					}
				}
			}

			AddPlayTime(300);

			g_pGame.nSetComboTime = MC_knlCurrentTime();
			g_pGame.nSetPlayTime = g_pGame.nSetComboTime;
			// While the survival animation is running, the survival time is not reduced. Otherwise
			// it drops by 100, floored at 0.
			if (g_nGameGlobal.nMode == 2 && !GetIsAni(anifSurvival)) {
				g_pGame.nSurvivalTime = (g_pGame.nSurvivalTime - 100) < 0 ? 0 : (g_pGame.nSurvivalTime - 100);
				g_pGame.nSetSurvivalTime = g_pGame.nSetComboTime;
			}

			if (g_pGame.nComboCnt == 5) {
				GameSound(false, "SND_COMBO0");
			} else if (g_pGame.nComboCnt == 10) {
				GameSound(false, "SND_COMBO0");
			} else if (g_pGame.nComboCnt == 15) {
				GameSound(false, "SND_COMBO0");
			} else if (g_pGame.nComboCnt == 20) {
				GameSound(false, "SND_COMBO0");
			} else if (g_pGame.nComboCnt >= 25) {
				if (g_pGame.nComboCnt % 5 == 0) {
					GameSound(false, "SND_COMBO0");
				} else {
					GameSound(false, "SND_COMBO0");
				}
			} else {
				GameSound(false, "SND_COMBO0");
			}
		}
		InitAniFrame(anifCombo);
	}

	void UpdateEnding() {

		StringBuffer strTemp = new StringBuffer();
		myFillRect(0, 0, g_nGameWidth, g_nGameHeight, 0);
		myDrawImageClipEx(g_nGameWidth / 2, 28, ED_CLIP_ENDING[0], 17, g_pEnding.imgEnding);
		myDrawString(g_nGameWidth / 2, 121, 33, (new String(g_nGameData.Name)));

		MC_knlSprintk(strTemp, "%s%s%s", new Object[] { strEnding[0], new String(g_nGameData.Name), strEnding[1] });
		SetStringColor(RGB(255, 255, 255));
		// the text scrolls up until it reaches its resting position
		if (g_nGameHeight - (anifEnding.nAnyFrm * 5) <= 160) {
			myDrawImageClipEx(g_nGameWidth / 2 - ED_CLIP_ENDING[0].nWidth / 2 + 50, 98, ED_CLIP_ENDING[9],
					20, g_pEnding.imgEnding);
			myDrawText(30 * SCALE_X, 160 * SCALE_Y, g_nGameWidth - 60 * SCALE_X, strTemp);

			// On even frames only, so the OK button blinks.
			if (anifEnding.nAnyFrm % 2 == 0) {
				myDrawImageClipEx(g_nGameWidth / 2, g_nGameHeight - 3, ED_CLIP_OK[0], 33, g_pEnding.imgUi);
			}
		} else {
			myDrawText(30, g_nGameHeight - (anifEnding.nAnyFrm * 5), g_nGameWidth - 60, strTemp);
		}
		StopStringColor();

		// The side images cycle through entries 1 to 4 on the left and 5 to 8 on the right.
		myDrawImageClipEx(10 * SCALE_X, 76 * SCALE_Y, ED_CLIP_ENDING[1 + anifEnding.nAnyFrm % 4], 20,
				g_pEnding.imgEnding);
		myDrawImageClipEx(g_nGameWidth - (10 * SCALE_X), 76 * SCALE_Y, ED_CLIP_ENDING[5 + anifEnding.nAnyFrm % 4], 24,
				g_pEnding.imgEnding);

		ControlAnyFrame(anifEnding, 100);
	}

	void KeyUpdateEnding() {
		// This uses the same test as UpdateEnding, so input is accepted only after the text has
		// settled.
		if (g_nGameHeight - (anifEnding.nAnyFrm * 5) <= 160) {
			if (KeyPressEvent(-5) || KeyPressEvent(53)) {
				// The ending is released before training starts, and the call needs g_pEnding to
				// be non-null.
				ReleaseEnding();
				InitTraining((byte) 1, false);
			}
		}
	}

	void ReleaseEnding() {
		// The images are freed while g_pEnding is still referenced.
		ReleaseEndingImage();
		Delete(g_pEnding);
		g_pEnding = null;
	}

	void ReleaseEndingImage() {
		myReleaseImage(g_pEnding.imgEnding);
		myReleaseImage(g_pEnding.imgUi);
	}

	/**
	 * lineid must be 0 to 8 and nstep must be 0 or 1, or the array access throws.
	 */
	byte GetComboSkill(int lineid, int nstep) {
		return COMBO_SKILL[lineid][nstep];
	}

	void ReleaseSkill() {
		ReleaseSkillImage();
	}

	void ReleaseSkillImage() {
		myReleaseImage(g_pTraining.imgBack);
		myReleaseImage(g_pTraining.imgRoundBox);
		myReleaseImage(g_pTraining.imgNum);
		myReleaseImage(g_pTraining.imgSkillReturn);
	}

	void ReleaseItem() {
		ReleaseItemImage();
	}

	void ReleaseItemImage() {
		myReleaseImage(g_pTraining.imgBack);
		myReleaseImage(g_pTraining.imgRoundBox);
		myReleaseImage(g_pTraining.imgNum);
		myReleaseImage(g_pTraining.imgBlockIcon);
		myReleaseImage(g_pTraining.imgCursorIcon);
	}

	void KeyShop() {
		if (g_pTraining.nSubState == 1) {
			if (g_ptTouch.state == 23) {
				CExcLog.println("touch16");
				RECT tempRc = tcRect((g_nGameWidth) / 2,
						(g_nGameHeight) / 2 - (TR_CLIP_GAMEMENU[0].nHeight + TR_CLIP_GAMEMENU[1].nHeight * 3 + 16 + 30) / 2 - 10 + TR_CLIP_GAMEMENU[0].nHeight + 30,
						TR_CLIP_GAMEMENU[1], 17);

				// a second tap on the selected entry confirms it
				for (int i = 0; i < 3; i++) {
					if (PtInRect(g_ptTouch.pt, tempRc)) {
						if (selectMenu == i) {
							g_ptTouch.vkey = -5;
						} else {
							selectMenu = i;
						}
						break;

					}
					// Each entry sits one clip height plus 8 pixels below the previous one.
					tempRc.nTop += TR_CLIP_GAMEMENU[1].nHeight + 8;
					tempRc.nBottom += TR_CLIP_GAMEMENU[1].nHeight + 8;

				}
				// The soft buttons map to the same virtual keys as the keypad: back is -7 and
				// confirm is -5.
				if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
					g_ptTouch.vkey = -7;
				} else if (PtInRect(g_ptTouch.pt, rcMButton[1])) {
					g_ptTouch.vkey = -5;
				}
			}

			if (KeyPressEvent(-7) || KeyPressEvent(48)) {
				// When bIsMenuBack is set, the training resources are released before the menu
				// opens.
				if (g_pTraining.bIsMenuBack) {

					ReleaseTraining();
					InitMenu((byte) 9);
				}

				else {

					if (g_nGameGlobal.nGameType == 0)
					{
						System.out.println("4444444是不是这里的案件呢。。。。");
						InitLevelSelect(true);
					}
					else
					{
						InitRelay();
					}
				}
			} else {
				if (KeyPressEvent(-1)) {
					// Up and down wrap around within the three entries.
					selectMenu = (selectMenu == 0 ? 2 : selectMenu - 1);
					MenuMoveSound();
				}
				if (KeyPressEvent(-2)) {
					selectMenu = (selectMenu == 2 ? 0 : (selectMenu + 1));
					System.out.println(new StringBuffer().append("111111111selectMenu  =").append(selectMenu)
							.toString());
					MenuMoveSound();
				}
				// Keys '1' to '3' select an entry directly.
				if (KeyPressEvent(49)) {
					selectMenu = 0;
				}
				if (KeyPressEvent(50)) {
					selectMenu = 1;
				}
				if (KeyPressEvent(51)) {
					selectMenu = 2;
				}
			}
		}
	}

	static class ReadyTimer extends TimerTask {
		SM scrManager;
		private final SM outer;

		public ReadyTimer(SM owner, SM scr) {
			outer = owner;
			scrManager = scr;
		}

		public void run() {

			scrManager.CheckReadyTime();

		}

	}

	static class LogoTimer extends TimerTask {
		SM scrManager;
		private final SM outer;

		public LogoTimer(SM owner, SM scr) {
			outer = owner;
			scrManager = scr;
		}

		public void run() {

			scrManager.CheckLogoTime();

		}

	}

}
