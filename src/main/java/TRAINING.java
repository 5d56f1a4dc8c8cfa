/*
 * Holds the state of one training mode: progress and back states, string paging, rank and time for
 * each of 18 levels, five mini maps, roulette counters and the images it draws. The constructor
 * fills miniMap with five MAPDATA objects, so every entry is non-null.
 */
import javax.microedition.lcdui.Image;

class TRAINING {
	byte nState;	//	진행 스테이트
	byte nSubState;	//	서브 스테이트
	byte nBackIdx;	//	백스테이트 끝날시 작업 인덱스
	byte nStringCnt;
	int[] nStringSize = new int[5];
	byte nStringPage;
	PALIME imeName = new PALIME();
	/**
	 * Parallel to nLevelTime, with one entry per level.
	 */
	byte[] nLevelRank = new byte[18];	//	레벨별 등수
	int[] nLevelTime = new int[18];	//	레벨별 기록
	MAPDATA[] miniMap = new MAPDATA[5];
	boolean bIsItemUpgrade;
	byte nStateBack;
	byte nBlockIdx;
	byte nCursorIdx;	//	커서 좌표 관리
	byte nSkillIdx;
	boolean bIsTestHighLevel;
	byte nRouletteState;
	int nRouletteCnt;
	int nRouletteDelay;
	boolean bIsMenuBack;
	String szSendPhone;
	byte nPhoneCnt;
	int nSendPmang;

	Image imgBox;
	Image imgUi;
	Image imgUiNum;
	Image imgPmangIcon;
	Image imgBack;
	Image imgStamp;
	Image imgSmallStamp;
	Image imgNum;
	Image imgSkillReturn;
	Image imgRoundBox;
	Image imgBlockIcon;
	Image imgCursorIcon;

	public TRAINING() {
		for(int i=0; i<5; i++)
			miniMap[i] = new MAPDATA();
	}
}
