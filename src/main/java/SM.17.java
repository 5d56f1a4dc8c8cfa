public class SM {

  //==============================================================
  //  SETUP 
  //==============================================================
  static final int SCALE_X = GAME_WIDTH / Splash240.screenW; // 스케일 값
  static final int SCALE_Y = GAME_HEIGHT / Splash240.screenH; // 스케일 값
  public int g_nGameWidth;
  static final int POPUP_TEXT_LINE_H = 18 * SCALE_Y;
  public GAME_DATA g_nGameData;
  public ANI_FRAME anifCombo;
  public ANI_FRAME anifSurvival;
  public GAME_GLOBAL g_nGameGlobal;
  public MAP g_Map; //맵 변수
  public String[] g_str = S.g_String; //문자열 테이블
  static final int BLOCK_CENTER_Y = 173 * SM.SCALE_Y;
  /**
   * Indexed by (level - 1) / 3, so six entries cover levels 1 to 18.
   */
  static final byte[] PLAYTIME_SPEEDUP = new byte[]{0, 5, 10, 15, 20, 25};      //레벨별 플레이 시간 속도 증가 정보
  // 서바이벌 게이지 색상
  static final int SURVIVAL_GAUGE_COLOR[][] = new int[][]{{11, 117, 198}, {255, 148, 0}, {198, 11, 67}};
  static final int POINT_UI_GAUGE[] = new int[]{60, 16, 60, 35, 60, 54};         //제한시간/콤보/서바이벌 게이지 좌표   
  static final short POPUP_NORMAL_HEIGHT = (short) (120 * SCALE_Y);
  public final String[] strResultEvent = new String[]{g_str[37], g_str[38], g_str[39], g_str[40], g_str[41], g_str[42], g_str[43], g_str[44], g_str[45], g_str[46]};
  /**
   * Indexed by level - 1, so its 18 entries match the 18 levels the speed-up table covers.
   */
  public final String[] strEventItem = new String[]{g_str[47], g_str[48], g_str[49], g_str[50], g_str[51], g_str[52], g_str[53], g_str[54], g_str[55], g_str[56], g_str[57], g_str[58], g_str[59], g_str[60], g_str[61], g_str[62], g_str[63], g_str[64]};
  public GAME g_pGame = null;

  ////////////////////////////////////////////////
  // ANI
  ////////////////////////////////////////////////
  void DrawResultEvent(int nNum) {
    StringBuffer buf = new StringBuffer();

    DrawEvent(BLOCK_CENTER_Y, strResultEvent[nNum]);  //타이틀을 출력

    if (GetEventAniEnd()) {
      if (nNum == 2) //아이템시 아이템명 출력
      {
        myDrawString(g_nGameWidth / 2, BLOCK_CENTER_Y - POPUP_NORMAL_HEIGHT / 2 + 10 + POPUP_TEXT_LINE_H + 4,
                17, strEventItem[g_nGameGlobal.nLevel - 1]);
      } else if (nNum >= 3 && nNum <= 6)
      {
        myDrawString(g_nGameWidth / 2, BLOCK_CENTER_Y - (POPUP_NORMAL_HEIGHT / 2) + 10 + POPUP_TEXT_LINE_H + 5,
                17, strResultEvent[9]);
      } else //그외 이벤트명 출력
      {
        myDrawString(g_nGameWidth / 2, BLOCK_CENTER_Y - (POPUP_NORMAL_HEIGHT / 2) + 10 + POPUP_TEXT_LINE_H + 5,
                17, strResultEvent[8]);
      }

      //아이템시 해당 아이템 이미지 출력
      if (nNum == 2) {
        if (((g_nGameGlobal.nLevel - 1) % 2) == 0)
        {
          myDrawImageFrame(g_nGameWidth / 2, BLOCK_CENTER_Y - POPUP_NORMAL_HEIGHT / 2 + 10 + ((POPUP_TEXT_LINE_H + 4) * 2) + 5, 1 + (g_nGameGlobal.nLevel - 1) / 2, 10, 3, g_pGame.imgEventItem);
        } else
        {
          myDrawImageFrame(g_nGameWidth / 2, BLOCK_CENTER_Y - POPUP_NORMAL_HEIGHT / 2 + 10 + ((POPUP_TEXT_LINE_H + 4) * 2) + 5, 1 + (g_nGameGlobal.nLevel - 1) / 2, 10, 3, g_pGame.imgEventItem);
        }
      } else {
        switch (nNum) {
          case 0:
            MC_knlSprintk(buf, "%d" + g_str[69], 500);
            break;

          case 1:
            MC_knlSprintk(buf, "%d" + g_str[69], g_pGame.nEventPmang);
            break;

          case 3:
            MC_knlSprintk(buf, "%d" + g_str[69], 2);
            break;

          case 4:
            MC_knlSprintk(buf, "%d" + g_str[69], 3);
            break;

          case 5:
            MC_knlSprintk(buf, "%d" + g_str[69], 1);
            break;

          case 6:
            MC_knlSprintk(buf, " %d" + g_str[69], 3);
            break;
        }

        myDrawString(g_nGameWidth / 2, BLOCK_CENTER_Y - (POPUP_NORMAL_HEIGHT / 2) + 10 + POPUP_TEXT_LINE_H * 2 + 5,
                17, new String(buf));
      }
    }
  }

  //==============================================================
  //  ANI 
  //==============================================================
  void DrawPlayTimeGauge() {
    int nWidth = 0;

    // nPlayTime is on a 0 to 10000 scale; for example, 5000 on a 100 pixel clip fills 50 pixels.
    nWidth = (g_pGame.nPlayTime * MG_CLIP_UI_EFFECT[0].nWidth) / 10000;
    if (nWidth > 0) {
      // A fill of 3 pixels or more is drawn as a body plus the clip's last 2 pixels, so the end
      // cap always sits at the fill edge.
      if (nWidth <= 2) {
        myDrawImageClip(POINT_UI_GAUGE[0], POINT_UI_GAUGE[1], MG_CLIP_UI_EFFECT[0].nLeft, MG_CLIP_UI_EFFECT[0].nTop, nWidth, MG_CLIP_UI_EFFECT[0].nHeight, 20, g_pGame.imgUiEffect);
      } else {
        //본체와 끝부분 2픽셀을 나눠서 그림
        myDrawImageClip(POINT_UI_GAUGE[0], POINT_UI_GAUGE[1], MG_CLIP_UI_EFFECT[0].nLeft, MG_CLIP_UI_EFFECT[0].nTop, nWidth - 2, MG_CLIP_UI_EFFECT[0].nHeight, 20, g_pGame.imgUiEffect);
        //끝부분
        myDrawImageClip(POINT_UI_GAUGE[0] + nWidth - 2, POINT_UI_GAUGE[1], MG_CLIP_UI_EFFECT[0].nLeft + MG_CLIP_UI_EFFECT[0].nWidth - 2, MG_CLIP_UI_EFFECT[0].nTop, 2, MG_CLIP_UI_EFFECT[0].nHeight, 20, g_pGame.imgUiEffect);
      }
    }
    // nRank starts at 1, so rank 1 uses clip 3.
    myDrawImageClipEx(POINT_UI_GAUGE[0] + nWidth, POINT_UI_GAUGE[1],
            MG_CLIP_UI_EFFECT[3 + (g_pGame.nRank - 1)], 33, g_pGame.imgUiEffect);
  }

  void DrawComboGauge() {
    int nWidth = 0;
    // Combo time is on a 0 to 400 scale.
    nWidth = (g_pGame.nComboTime * MG_CLIP_UI_EFFECT[1].nWidth) / 400;
    if (nWidth > 0) {
      if (GetIsAni(anifCombo) && anifCombo.nAnyFrm == 0) {
        myDrawImageClipEx(57 * SCALE_X, 32 * SCALE_Y, MG_CLIP_UI_EFFECT[10], 20, g_pGame.imgUiEffect); //폭발 이펙트
        myDrawImageClip(POINT_UI_GAUGE[2], POINT_UI_GAUGE[3], MG_CLIP_UI_EFFECT[1].nLeft, MG_CLIP_UI_EFFECT[1].nTop, nWidth, MG_CLIP_UI_EFFECT[1].nHeight, 20, g_pGame.imgUiEffect);
        myDrawImageClipEx(POINT_UI_GAUGE[2] + nWidth, POINT_UI_GAUGE[3] + (MG_CLIP_UI_EFFECT[1].nHeight / 2), MG_CLIP_UI_EFFECT[12], 3, g_pGame.imgUiEffect); //아이콘
      } else {
        myDrawImageClip(POINT_UI_GAUGE[2], POINT_UI_GAUGE[3], MG_CLIP_UI_EFFECT[1].nLeft,
                MG_CLIP_UI_EFFECT[1].nTop, nWidth, MG_CLIP_UI_EFFECT[1].nHeight, 20, g_pGame.imgUiEffect);
        myDrawImageClipEx(POINT_UI_GAUGE[2] + (nWidth), POINT_UI_GAUGE[3] + (MG_CLIP_UI_EFFECT[1].nHeight / 2),
                MG_CLIP_UI_EFFECT[11], 3, g_pGame.imgUiEffect); //아이콘
      }
    }
  }

  void DrawSevenGauge(int x, int y, int gap, int type) { //타입에 따라서 틀 유무
    if (g_nGameGlobal.nMode != 1) {
      return;
    }
    int i = 0;
    for (i = 0; i < g_Map.nSevenCount; i++) {
      myDrawImageClipEx(x + i * gap, y, MAP_CLIP_SEVEN_BLOCK[i], 20, g_Map.imgSevenBlock);

    }
    // Type 0 also draws the next slot, which is only valid while fewer than 7 are collected.
    if (g_Map.nSevenCount < 7 && type == 0)
    {
      myDrawImageClipEx(x + g_Map.nSevenCount * gap, y, MAP_CLIP_SEVEN_BLOCK[g_Map.nSevenCount],
              20, g_Map.imgSevenBlock);
    }

  }

  void DrawSurvivalGauge() {
    int nWidth = 0;
    if (g_nGameGlobal.nMode != 2) //모드 2에서만 적용
    {
      return;
    }
    // Survival time is on a 0 to 1000 scale; above 333 and above 666 the gauge is recolored, and
    // at exactly 1000 it flashes by animation frame.
    nWidth = ((g_pGame.nSurvivalTime) * MG_CLIP_UI_EFFECT[2].nWidth) / 1000;
    if (nWidth > 0) {
      if (g_pGame.nSurvivalTime > 333) { //위급 상태 일때 게이지 색 변경
        if (g_pGame.nSurvivalTime == 1000) {
          if (GetIsAni(anifSurvival) && (anifSurvival.nAnyFrm % 2 == 0 || anifSurvival.nAnyFrm > 3)) {
            SetChangePixel(
                    RGB(SURVIVAL_GAUGE_COLOR[0][0], SURVIVAL_GAUGE_COLOR[0][1], SURVIVAL_GAUGE_COLOR[0][2]),
                    RGB(SURVIVAL_GAUGE_COLOR[2][0], SURVIVAL_GAUGE_COLOR[2][1], SURVIVAL_GAUGE_COLOR[2][2]));
          } else {
            SetChangePixel(
                    RGB(SURVIVAL_GAUGE_COLOR[0][0], SURVIVAL_GAUGE_COLOR[0][1], SURVIVAL_GAUGE_COLOR[0][2]),
                    RGB(SURVIVAL_GAUGE_COLOR[1][0], SURVIVAL_GAUGE_COLOR[1][1], SURVIVAL_GAUGE_COLOR[1][2]));
          }
        } else if (g_pGame.nSurvivalTime > 666) {
          SetChangePixel(
                  RGB(SURVIVAL_GAUGE_COLOR[0][0], SURVIVAL_GAUGE_COLOR[0][1], SURVIVAL_GAUGE_COLOR[0][2]),
                  RGB(SURVIVAL_GAUGE_COLOR[2][0], SURVIVAL_GAUGE_COLOR[2][1], SURVIVAL_GAUGE_COLOR[2][2]));
        } else {
          SetChangePixel(
                  RGB(SURVIVAL_GAUGE_COLOR[0][0], SURVIVAL_GAUGE_COLOR[0][1], SURVIVAL_GAUGE_COLOR[0][2]),
                  RGB(SURVIVAL_GAUGE_COLOR[1][0], SURVIVAL_GAUGE_COLOR[1][1], SURVIVAL_GAUGE_COLOR[1][2]));
        }
      }

      myDrawImageClip(POINT_UI_GAUGE[4], POINT_UI_GAUGE[5], MG_CLIP_UI_EFFECT[2].nLeft, MG_CLIP_UI_EFFECT[2].nTop, nWidth, MG_CLIP_UI_EFFECT[2].nHeight, 20, g_pGame.imgUiEffect);

      // The recolor must end right after the gauge so the markers below keep their own colors.
      if (g_pGame.nSurvivalTime > 333) //게이지 색 변경 해제
      {
        StopPixel();
      }

      if (GetIsAni(anifSurvival) && anifSurvival.nAnyFrm > 3) {
        // Frames 4 and up map to clips 15 and up.
        myDrawImageClipEx(POINT_UI_GAUGE[4] + nWidth, POINT_UI_GAUGE[5] + (MG_CLIP_UI_EFFECT[2].nHeight / 2), MG_CLIP_UI_EFFECT[15 + (anifSurvival.nAnyFrm - 4)], 3, g_pGame.imgUiEffect); //폭발 이펙트
      } else if (GetIsAni(anifSurvival) && anifSurvival.nAnyFrm % 2 == 0) {
        myDrawImageClipEx(POINT_UI_GAUGE[4] + nWidth, POINT_UI_GAUGE[5] + (MG_CLIP_UI_EFFECT[2].nHeight / 2), MG_CLIP_UI_EFFECT[14], 3, g_pGame.imgUiEffect);
      } else {
        myDrawImageClipEx(POINT_UI_GAUGE[4] + nWidth, POINT_UI_GAUGE[5] + (MG_CLIP_UI_EFFECT[2].nHeight / 2), MG_CLIP_UI_EFFECT[13], 3, g_pGame.imgUiEffect);
      }
    }
  }

  //==============================================================
  //  BLOCK INITALIZE
  //==============================================================
  void InitBlock() {
    byte nTypeMax = 0;
    byte[] nPmang = null;

    if (g_nGameGlobal.nMode == 1) { // 모드에 따른 블록 타입 수
      g_Map.nTypeMax = 36;
    } else {
      g_Map.nTypeMax = 7 * 4 + 1;
    }
    for (byte i = 0; i < g_Map.nTypeMax; i++) {
      g_Map.pTypeCount[i] = 0; //사용되는 블럭들의 타입을 0 초기화
    }
    byte nCnt = 0;
    // Two bytes per block, row then column, filled only from nonzero cells, so their number must
    // equal nCount.
    byte[] i = new byte[g_Map.nCount * 2];

    // 포지션 저장
    for (byte p = 0; p < g_Map.nRowSize; p++) {
      for (byte q = 0; q < g_Map.nColSize; q++) {
        if (g_Map.pData[p][q] != 0) {
          i[nCnt * 2] = p;
          i[nCnt * 2 + 1] = q;
          nCnt++;
        }
      }
    }
    // 위치 랜덤 체인지
    byte rnd = 0;
    byte tmp = 0;

    // Each slot swaps with a different random slot, so nCount must be at least 2 or the redraw
    // never ends; row and column swap together to keep pairs intact.
    for (byte p = 0; p < g_Map.nCount; p++) {
      do {
        rnd = (byte) Rand(0, g_Map.nCount);
      } while (rnd == p);

      tmp = i[p * 2];
      i[p * 2] = i[rnd * 2];
      i[rnd * 2] = tmp;

      tmp = i[p * 2 + 1];
      i[p * 2 + 1] = i[rnd * 2 + 1];
      i[rnd * 2 + 1] = tmp;
    }

    //폭탄의 생성 개수 체크 :  게임 타입에 따라서
    if (g_nGameGlobal.nGameType != 1) {
      // Levels 1 to 3 give 0 bombs, 4 to 6 give 3, and level 7 gives 6, before the extras are
      // added and the total is capped at nCount.
      g_Map.nPmangBlockCnt = (((g_nGameGlobal.nLevel - 1) / 3)) * 3; 	// 레벨 1에서 시작하기 때문에 -1 을 해주어서 테이블을 구한다.
      g_Map.nPmangBlockCnt += g_pGame.nBlockPmangCnt + g_pGame.nCursorPmangCnt;
      if (g_Map.nPmangBlockCnt > g_Map.nCount) 	// 전체 블럭 카운트 보다 커질 경우 처리
      {
        g_Map.nPmangBlockCnt = g_Map.nCount;
      }
    } else
    {
      g_Map.nPmangBlockCnt = 0;
    }
    nPmang = new byte[g_Map.nPmangBlockCnt];

    // On a duplicate the same slot is drawn again, so every bomb index is distinct.
    for (byte p = 0; p < g_Map.nPmangBlockCnt; p++)
    {
      nPmang[p] = (byte) Rand(0, g_Map.nCount);	// 생성된 랜덤에 대해서 값 체크

      for (byte q = 0; q < p; q++)
      {
        if (nPmang[p] == nPmang[q]) {
          // 중복이면 다시 뽑음
          p--;
          break;
        }
      }
    }

    switch (g_nGameGlobal.nMapIndex % 5) {
      case 0:
        // For example, 40 blocks on a map where index % 5 == 2 gives 30, which is rounded down to
        // 28 below.
        nTypeMax = (byte) ((int) (g_Map.nCount * 85 / 100));					// 맵에 깔리게 되는 종류의 체크
        break;

      case 1:
        nTypeMax = (byte) ((int) (g_Map.nCount * 80 / 100));					// 맵에 깔리게 되는 종류의 체크
        break;

      case 2:
        nTypeMax = (byte) ((int) (g_Map.nCount * 75 / 100));
        break;

      case 3:
        nTypeMax = (byte) ((int) (g_Map.nCount * 70 / 100));					// 맵에 깔리게 되는 종류의 체크
        break;

      case 4:
        nTypeMax = (byte) ((int) (g_Map.nCount * 65 / 100));					// 맵에 깔리게 되는 종류의 체크	
        break;
    }
    // Quads need a multiple of 4; the remaining blocks are placed as pairs.
    nTypeMax -= nTypeMax % 4;

    byte nRandType = 0;

    for (byte p = 0; p < g_Map.nCount; p++) {
      if (g_nGameGlobal.nMode == 1) //특수 타입 존
      {
        // The first 14 blocks are seven pairs of types 30 to 36, which is why this mode needs 36
        // type counters.
        if ((byte) (p / 2) < 7) {
          if (p % 2 == 0) {
            nRandType = (byte) (30 + (p / 2));
            g_Map.pTypeCount[nRandType - 1] += 2;
          }
        } else {
          // After that, a new type is picked every 4 blocks and counted 2 at a time, so each
          // picked type ends with 4.
          if ((p - 14) % 4 == 0) {
            do {
              nRandType = (byte) Rand(1, 30);
            } while (g_Map.pTypeCount[nRandType - 1] == 4);
          }
          if ((p - 14) % 2 == 0) {
            g_Map.pTypeCount[nRandType - 1] += 2;
          }
        }

      } else //게임별 모드
      {
        // A type is given a quad only while its count is below 4, and a pair only while its count
        // is below 2, so no type goes over 4 blocks.
        if (p < nTypeMax) {
          if (p % 4 == 0) {
            do {
              nRandType = (byte) Rand(1, 30);
            } while (g_Map.pTypeCount[nRandType - 1] >= 4);
            g_Map.pTypeCount[nRandType - 1] += 4;
          }
        } else {
          if (p % 2 == 0) {
            do {
              nRandType = (byte) Rand(1, 30);
            } while (g_Map.pTypeCount[nRandType - 1] >= 2);
            g_Map.pTypeCount[nRandType - 1] += 2;
          }
        }
      }

      g_Map.pData[i[p * 2]][i[p * 2 + 1]] = nRandType;
      for (byte q = 0; q < g_Map.nPmangBlockCnt; q++) {
        if (nPmang[q] != -1) { //예약어
          if (nPmang[q] == p) {
            nPmang[q] = -1; //예약어
            // Adding 50 marks a bomb; the entry is set to -1 so each index places only one bomb.
            g_Map.pData[i[p * 2]][i[p * 2 + 1]] += 50;
            break;
          }
        }
      }

    }

    Delete(i);
    i = null;
    Delete(nPmang);
    nPmang = null;

  }

  //==============================================================
  //  SETUP TIME -> 
  //==============================================================
  void InitTime() {	// 시간관련 초기화

    // Game type 2 carries play time over from its first map; all other types reset it every time.
    if (g_nGameGlobal.nGameType != 2 || (g_nGameGlobal.nGameType == 2 && g_nGameGlobal.nMapIndex == 0)) {	// 시간이 리셋 되는 조건
      g_pGame.nPlayTime = 0;
      AddPlayTime(10000);	// 시간 제한 초기화
    }

    // Levels 1 to 3 give 100, and each step of three levels adds 5; each skill point removes 5.
    // For example, level 10 with skill 2 gives 100 + 15 - 10 = 105.
    g_pGame.nPlayTimeSpeed = 100 + (100 * PLAYTIME_SPEEDUP[(g_nGameGlobal.nLevel - 1) / 3] / 100) - (5 * g_nGameData.nSkill[0]); // 레벨에 따른 시간감소 양 조정

    // 기타 시간관련 변수들 초기화
    g_pGame.bIsCombo = false;
    g_pGame.nComboCnt = 0;

    g_pGame.nComboTime = 0;
    g_pGame.nComboTimeSpeed = 100 - (5 * g_nGameData.nSkill[1]); //콤보 시간 감소 양 조정
    g_pGame.nHighCombo = 0;

    // The clear, play and survival timers all start from this same time.
    g_pGame.nTime = MC_knlCurrentTime(); //기본 시간

    g_pGame.nSetClearTime = g_pGame.nTime; //클리어 보너스 시간
    g_pGame.nClearTime = 0; // 클리어 보너스 시간 설정
    g_pGame.nSetPlayTime = g_pGame.nTime; //기타 시간 설정
    if (g_nGameGlobal.nMode == 2) //모드 2의 경우 필요
    {
      g_pGame.nSetSurvivalTime = g_pGame.nTime; //생존 시간 설정
      g_pGame.nSurvivalTime = 0; //생존 시간 설정
      g_pGame.nSurvivalTimeSpeed = 100 - (5 * g_nGameData.nSkill[2]); //생존 시간 스피드 설정
    }
  }
}
