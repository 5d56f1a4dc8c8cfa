/*
 * Holds the mutable state of one game session, covering the ready countdown, combo and block
 * effects, and three timers. Each timer pairs a long set-time with an int value and a speed. It
 * also carries hint and mix counters, the pause menu, and the result screen with its event items,
 * paged strings and images. All counts and images start at Java defaults until set elsewhere.
 */
import javax.microedition.lcdui.Image;

class GAME {
   int nState;
   boolean bIsTRTest;
   boolean bIsReady;
   int nReadyCnt;
   int nBlockPmangCnt;
   int nCursorPmangCnt;
   Image imgReady;
   byte nBgSoundIndex;
   int nCountDel;
   boolean bIsCombo;
   int nComboCnt;
   int ComboEffectX;
   int ComboEffectY;
   byte PmangEffectCnt;
   /**
    * Two effect positions, kept as parallel x and y arrays.
    */
   int[] PmangEffectX = new int[2];
   int[] PmangEffectY = new int[2];
   long nTime;
   long nSetPlayTime;
   int nPlayTime;
   int nPlayTimeSpeed;
   long nSetComboTime;
   int nComboTime;
   int nComboTimeSpeed;
   long nSetSurvivalTime;
   int nSurvivalTime;
   int nSurvivalTimeSpeed;
   byte nRank;
   byte nBgIndex;
   boolean bIsGameEnd;
   int nAddHint;
   int nAddMix;
   byte nHintAniCnt;
   byte nMixAniCnt;
   boolean bIsEnding;
   Image imgBg;
   Image imgBgSun;
   Image imgCombo;
   Image imgUi;
   Image imgUiEffect;
   Image imgMixEffect;
   /**
    * Three number-image slots; each stays null until assigned.
    */
   Image[] imgUiNum = new Image[3];
   byte nPauseMax;
   long nPauseTime;
   byte nPauseState;
   byte nPauseSelect;
   Image imgPauseBg;
   Image imgPauseMenu;
   boolean bIsSuccess;
   long nSetClearTime;
   int nClearTime;
   int nDelPmang;
   int nHighCombo;
   byte failStrIdx;
   boolean bIsResultEvent;
   /**
    * Up to three result event indices, with nResultEventCnt tracking how many are used.
    */
   byte[] nResultEventIdx = new byte[3];
   byte nResultEventCnt;
   int nRelayClearTime;
   int nEventPmang;
   boolean bIsResultEventMsg;
   byte nStringCnt;
   /**
    * Five string sizes, paged through with nStringPage.
    */
   int[] nStringSize = new int[5];
   byte nStringPage;
   Image imgResultBg;
   Image imgResult;
   Image imgResultChar;
   Image imgStamp;
   Image[] imgResultNum = new Image[2];
   Image imgResultChat;
   Image imgEventItem;
   Image imgPmangIcon;
}
