import java.util.Random;
import java.util.Timer;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.util.TimerTask;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import java.io.IOException;
import javax.microedition.midlet.MIDletStateChangeException;
import java.util.Date;
import java.io.InputStream;

/**
 * The game itself: logo, menus, boards, pause, results, ending and saving. SiChuanCanvas calls
 * UpdateGame once per paint.
 */
public class SM {

	static final int GAME_ANNUNCIATOR = 0;

	/**
	 * This is read from Splash240.screenW once, when SM is first initialized. Every scaled size
	 * and button position below depends on it.
	 */
	static final int GAME_WIDTH = Splash240.screenW;
	static final int GAME_HEIGHT = Splash240.screenH;

	/**
	 * Each factor divides a size by itself in whole numbers, so it is 1 for any nonzero screen
	 * size. Every "* SCALE_X" or "* SCALE_Y" below therefore keeps its pixel value unchanged. A
	 * zero screen size would make this division throw an ArithmeticException while SM is being
	 * initialized.
	 */
	static final int SCALE_X = GAME_WIDTH/Splash240.screenW;
	static final int SCALE_Y = GAME_HEIGHT/Splash240.screenH;

	static final String CONFIG_DATA_FILE = "configdata";
	static final String GAME_DATA_FILE = "gamedata";
	static final String RELAY_DATA_FILE = "relaydata";
	static final String PROMOTION_FILE = "promo";

	static final String SCREEN_SIZE = "_240_294_";

	static final int COMMON_PROMOTION_APP = 1;

	// 타입별 메뉴 개수
	static final int MENU_MAX = 5;// 0-4
	/**
	 * -1 lies outside every 0-based index, so it can mark an absent index without clashing with a
	 * valid entry.
	 */
	static final int NONE = -1;

	// 맵 크기
	static final int MAP_WIDTH = 13;
	/**
	 * A map has 13 * 9 = 117 cells.
	 */
	static final int MAP_HEIGHT = 9;

	// 1초(밀리초 단위)
	static final int TIME_SECOND = 1000;	
	// 게임 하면서 카운트 될 시간
	static final int COUNT_GAME = 360;

	static final int MIX_MAX = 9;
	static final int HINT_MAX = 9;

	// 레벨, 조건 수
	static final int COUNT_LEVEL_MAP = 5;
	static final int COUNT_MODE = 4;
	/**
	 * MAP_OPEN, TEST_PRICE and EVENT_PMANG below each hold exactly 18 entries, matching this
	 * count.
	 */
	static final int COUNT_LEVEL = 18;
	/**
	 * 90 maps equals COUNT_LEVEL times COUNT_LEVEL_MAP, 18 * 5. Keep the three in step when
	 * changing any of them.
	 */
	static final int COUNT_MAP = 90;

	// 최대 커서 사이즈
	static final int CURSOR_MAX = 10;
	// 최대 블럭 세트 사이즈
	static final int BLOCKSET_MAX = 10;
	// 애니 속도
	static final int ANI_TERM = 100;
	// 뻥 최대값
	static final int PMANG_MAX = 999999999;

	// 이미지 블럭 타입 수
	static final int MAX_BLOCKTYPE = 36;

	// 팝업 1줄의 높이
	static final int POPUP_TEXT_LINE_H = (18 * SCALE_Y);

	// 게임 화면의 메뉴 창 관련
	static final int MENUBOX_WIDTH = 176 * SCALE_X;
	static final int MENUBOX_HEIGHT = 200 * SCALE_Y;
	static final int MENUBOX_TITLE_Y = 19 * SCALE_Y;


	//============================================================
	// 게임 화면의 사운드 수
	static final int MAX_SOUND = 5;

	static final int GAME_UPDATE_TIME = 20;
	static final int SCREEN_UPDATE_TIME = 50;
	static final int MAX_WANT_FRAME_COUNT = 10;
	static final int MAX_CHANGE_COLOR = 10;
	/**
	 * Integer arithmetic runs left to right: 100/10 is 10, and 10 * 1000 gives 10000 milliseconds.
	 */
	static final int PLAY_TIME = 100/10 * TIME_SECOND;
	static final int ADD_PLAY_TIME = 100;
	static final int ADD_COMBO_PLAY_TIME = 300;
	static final int COMBO_TIME = 400;

	static final int SURVIVAL_TIME = 1000;
	static final int ADD_SURVIVAL_TIME = 100;

	// 첫 블럭 생성 할 때 해줘야할 이펙트 박스 높이와 실제 줄어든 사이즈
	static final int OPENING_BOX_H = 120;
	static final int COUNT_BLOCKTYPE = 29;
	static final int SEVENBLOCK = 7;
	static final int PMANG_BLOCK = 50;

	static final int IMAGE_BLOCK_WIDTH = 21 * SCALE_X;
	static final int IMAGE_BLOCK_HEIGHT = 26 * SCALE_Y;	
	/**
	 * A row of MAP_WIDTH blocks is 13 * 17 = 221 pixels, and a column of MAP_HEIGHT blocks is 9 *
	 * 22 = 198 pixels. The image block above is 4 pixels wider and 4 pixels taller than this size.
	 */
	static final int BLOCK_WIDTH = 17 * SCALE_X;
	static final int BLOCK_HEIGHT = 22 * SCALE_Y;	
	static final int BLOCK_CENTER_Y = 173 * SCALE_Y;

	// 인게임 스킬 구현
	static final int SKILL_MAX = 9;

	// 미니 맵 좌표, 사이즈
	static final int MINIMAP_WIDTH = 2 * SCALE_X;
	static final int MINIMAP_HEIGHT = 3 * SCALE_Y;

	static final int ITEM_SKILL_MAX = 3;

	static final int GAUGEBAR_OUTLINE = 2;
	static final int PAUSEMENU_SPACE = 2;

	// 한 줄의 높이
	static final short LINE_HEIGHT = 16;
	
	static final short HANGUL_WIDTH = 13;
	static final short ALPHABET_WIDTH = 5;
	static final short ALPHABET_HEIGHT = 9;
	static final short SPACE_WIDTH = 5;
	static final short SYMBOL_WIDTH = 7;
	static final short SYMBOL_HEIGHT = 9;	

	static final int TR_UI_TOP_HEIGHT = (24 * SCALE_Y);
	// This matches the 18-pixel height of the MN_CLIP_UI cells.
	static final int TR_UI_BOTTOM_HEIGHT = (18 * SCALE_Y);

	// 게임 타이틀 높이
	static final int BOX_TITLE_CENTERY =  (16 * SCALE_Y);

	static final int BACK_BOX_HEIGHT = (218 * SCALE_Y);

	// 게임 화면 상태 정보
	static final byte SCENE_LOGO	= 0;
	static final byte SCENE_TITLE	= 1;
	static final byte SCENE_MENU	= 2;	
	static final byte SCENE_TRAINING= 3;
	static final byte SCENE_MAIN_GAME= 4;
	static final byte SCENE_ENDING	= 5;

	// 메달 정보(메달과 같은 순서 유지되어야함)
	static final byte RANK_NONE = 0;
	/**
	 * With RANK_NONE at 0, the ranks run from S = 1 to F = 7, so a smaller nonzero value is a
	 * better rank.
	 */
	static final byte RANK_S = 1;
	static final byte RANK_A = 2;
	static final byte RANK_B = 3;
	static final byte RANK_C = 4;
	static final byte RANK_D = 5;
	static final byte RANK_E = 6;
	static final byte RANK_F = 7;
	
	//=================================
	static final byte MH_KEY_INVALID = 0;
	static final byte MV_KEY_PRESS_EVENT = 2;
	static final byte MV_KEY_RELEASE_EVENT = 3;
	static final byte MV_KEY_REPEAT_EVENT = 4;
	static final byte MV_POINTER_PRESS_EVENT = 23;
	static final byte MV_POINTER_RELEASE_EVENT = 24;

	/**
	 * The digit keys use the ASCII codes of '0' to '9', so key - MC_KEY_0 gives the digit, for
	 * example 53 - 48 = 5. POUND and ASTERISK are the ASCII codes of '#' and '*'.
	 */
	static final short MC_KEY_0 = 48;
	static final short MC_KEY_1 = 49;
	static final short MC_KEY_2 = 50;
	static final short MC_KEY_3 = 51;
	static final short MC_KEY_4 = 52;
	static final short MC_KEY_5 = 53;
	static final short MC_KEY_6 = 54;
	static final short MC_KEY_7 = 55;
	static final short MC_KEY_8 = 56;
	static final short MC_KEY_9 = 57;
	static final short MC_KEY_POUND = 35;
	static final short MC_KEY_ASTERISK = 42;
	
	/**
	 * The navigation and soft keys are negative, so they never collide with the positive character
	 * codes above.
	 */
	static final short MC_KEY_UP = -1;
	static final short MC_KEY_DOWN = -2;
	static final short MC_KEY_LEFT = -3;
	static final short MC_KEY_RIGHT = -4;
	/**
	 * This shares the value -7 with MC_KEY_SOFT2. A key code of -7 matches both names, and the two
	 * cannot be separate case labels in one switch.
	 */
	static final short MC_KEY_CLEAR = -7;
	static final short MC_KEY_SELECT = -5;

	static final short MC_KEY_SOFT1 = -6;
	static final short MC_KEY_SOFT2 = -7;

	static final short MC_KEY_SEND = 10;
	
	//============================================================
	// 메인 메뉴의 인덱스
	static final byte MENU_MAIN		= 0;
	/**
	 * The values are not in declaration order and 6 is not assigned. Compare against these names
	 * rather than relying on position or on a contiguous range.
	 */
	static final byte MENU_GAME		= 1;
	static final byte MENU_SHOP		= 9;	
	static final byte MENU_INFO		= 3;
	static final byte MENU_CONFIG	= 2;
	static final byte MENU_GAMEZONE	= 7;
	static final byte MENU_FORTUNE	= 8;
	static final byte MENU_EXIT		= 5;
	static final byte MENU_ABOUT	= 4;
	static final byte MENU_EXIT1	= 10;
	
	// 함수 포인터 인덱스
	static final byte FUNCKEY_UpdatePromotion	= 0;
	/**
	 * These indices do not line up with the SCENE_ values. UpdateLogo is 1 while SCENE_LOGO is 0,
	 * and UpdateTraining is 5 while SCENE_TRAINING is 3, so a scene value cannot be used directly
	 * as a function index.
	 */
	static final byte FUNCKEY_UpdateLogo		= 1;
	static final byte FUNCKEY_UpdateTitle		= 2;
	static final byte FUNCKEY_UpdateMenu		= 3;
	static final byte FUNCKEY_UpdateMainGame	= 4;
	static final byte FUNCKEY_UpdateTraining	= 5;
	static final byte FUNCKEY_UpdateEnding		= 6;

	// 트레이닝 메뉴 상태
	static final byte TR_OPENING	= 1;
	/**
	 * State values are unique only within their own group. The TR_ values skip 5 to 7, and other
	 * groups reuse the same small numbers.
	 */
	static final byte TR_GAMEMENU	= 2;
	static final byte TR_LEVELSELECT= 3;
	static final byte TR_MAPSELECT	= 4;
	static final byte TR_RELAY		= 8;
	static final byte TR_SHOP		= 9;
	static final byte TR_RANK		= 10;

	// 오프닝 애니매이션 상태
	static final byte OPENING_MENT = 1;
	static final byte OPENING_INPUT = 2;
	static final byte OPENING_GIFT = 3;
	
	// 스킬의 상태 (가로)
	static final byte SKILL_MENU = 1;
	static final byte SKILL_YESNO = 2;
	static final byte SKILL_RETURN = 3;

	// 스킬 아이템 번호
	static final byte ITEM_HINT = 0;
	static final byte ITEM_MIX = 1;
	static final byte ITEM_BLOCKSET = 2;
	static final byte ITEM_CURSOR = 3;	
	static final byte ITEM_SKILL = 4;
	
	// 테스트 상태
	static final byte TEST_LEVELSELECT = 1;
	static final byte TEST_MAPSELECT = 2;

	// 룰렛의 상태
	static final byte ROULETTE_READY = 1;
	static final byte ROULETTE_MAP = 2;
	static final byte ROULETTE_MAP_ANI = 3;
	static final byte ROULETTE_MODE = 4;
	static final byte ROULETTE_MODE_ANI = 5;
	static final byte ROULETTE_STOP = 6;

	// 상점의 상태
	static final byte SHOP_MENU = 1;
	static final byte SHOP_BUY = 2;
	static final byte SHOP_GIFT_SEND = 3;
	static final byte SHOP_GIFT_SEND_INPUT = 4;	
	static final byte SHOP_GIFT_RECV = 5;
	
	// 랭킹의 상태
	static final byte RANK_MENU = 1;
	static final byte RANK_TRAINING = 2;
	static final byte RANK_RELAY = 3;
	static final byte RANK_SHOW_TRAINING = 4;
	static final byte RANK_SHOW_RELAY = 5;
	
	// 게임의 상태
	static final byte GAME_READY		= 1;
	static final byte GAME_PLAY			= 2;
	static final byte GAME_PAUSE		= 3;	
	static final byte GAME_RESULT		= 4;

	// 게임 메뉴의 상태
	static final byte PAUSE_MAIN		= 0;
	/**
	 * PAUSE_MENU is 3 and PAUSE_MAP is 4, the reverse of their declaration order.
	 */
	static final byte PAUSE_RETURN		= 1;
	static final byte PAUSE_INFO		= 2;
	static final byte PAUSE_MAP			= 4;
	static final byte PAUSE_MENU		= 3;
	static final byte PAUSE_RELAY_SAVE	= 5;

	//============================================================
	// 네트워크 커넥션 관련
	// 랭킹 파일 받는다.
	static final byte RANK_TRAINING_CONNECT	= 0;
	static final byte RANK_RELAY_CONNECT	= 1;
	static final byte BUY_PMANG_CONNECT		= 2;
	static final byte SEND_PMANG_CONNECT	= 3;
	static final byte FIND_GIFT_BOX			= 4;
	static final byte RECV_GIFT_BOX	= 5;
	static final byte FREE_PAY_CONNECT	= 6;

	// 선물 박스 림링용
	static final byte GIFT_NONE				= 0;
	static final byte GIFT_SEND_SUCCESS		= 1;
	static final byte GIFT_FAIL				= 2;
	static final byte GIFT_RECV_INFO		= 3;
	static final byte GIFT_RECV_NONE		= 4;
	static final byte DELETE_GIFT_BOX		= 5;
	
	// 게임 속도에 사용될 데이터
	// 레벨별 플레이 시간 속도 증가 정보; indexed by (level - 1) / 3, so six entries cover levels 1 to 18.
	static final byte[] PLAYTIME_SPEEDUP = {0,5,10,15,20,25};

	// 단계별 스킬을 발생 시키는 지울 블럭의 개수
	// per skill level: { combo interval, amount granted }
	static final byte[][] COMBO_SKILL = {{10,1},{9,1},{8,1},{7,1},{6,1},{5,1},{4,1},{3,1},{3,2}};

	// 이전 릴레이에 seg 인덱스에 따른 시간 보너스
	// Indexed by relay mode 0 to 3; its length is also the wrap limit for mode changes in
	// KeyRelay, and DrawRelay assumes four modes.
	static final byte[] RELAY_BONUS = {2, 5, 4, 3};

	//============================================================
	// 유틸
	static final boolean TRUE = true;
	static final boolean FALSE = false;
	
	// 메뉴 정렬
	static final byte LEFT = 4;
	/**
	 * Each alignment value is a distinct bit (1, 2, 4, 8, 16, 32), so flags can be combined with
	 * |. For example, HCENTER | TOP = 17.
	 */
	static final byte RIGHT = 8;
	static final byte BOTTOM = 32;
	static final byte TOP = 16;
	static final byte HCENTER = 1;
	static final byte VCENTER = 2;
	
	//============================================================
	// 하드 코딩해서 사용할 데이터
	//
	//배경 색상 - {배경 메인, 배경 레벨, 버튼 색, 레벨 테두리, 룰렛}
	// One R, G, B triple per row, picked by g_pTraining.nBackIdx in DrawTrainingBox, so nBackIdx
	// must stay in 0..4.
	static final int[][] BACK_BOX_COLOR = {
		{183, 235, 231}, {255, 219, 150}, {203, 206, 255},
		{218, 235, 183}, {183, 235, 255}
	};

	// 레벨 군별 미니 맵 색상
	// One RGB row per minimap cell value, so cell values must stay within 0 to 4.
	static final int[][] MINIMAP_COLOR = {
		{249, 205, 84}, {255, 255, 255}, {97, 181, 254},
		{255, 103, 150}, {68, 221, 0}
	};

	// 1.등급별 그라데이션 색상
	// 서바이벌 게이지 색상
	static final int[][] SURVIVAL_GAUGE_COLOR = {
		{11, 117, 198}, {255, 148, 0}, {198, 11, 67}
	};
	
	// 모드별 오픈 개수
	// Indexed by nLevel - 1 for levels 1 to 18, this is the price to open one locked map at
	// that level: level 3 costs 150. TEST_PRICE and EVENT_PMANG are indexed the same way.
	static final int[] MAP_OPEN = {
		50, 100, 150, 200, 250,
		300, 350, 400, 450, 500,
		550, 600, 650, 700, 750,
		800, 850, 900
	};
	
	// 테스트 가격
	static final int[] TEST_PRICE = {
		100, 200, 300, 400, 500,
		600, 700, 800, 900, 1000,
		1100, 1200, 1300, 1400, 1500,
		1600, 1700, 1800
	};
	
	// 테스트 완성시 뻥 추가량
	static final int[] EVENT_PMANG = {
		50, 100, 150, 200, 250,
		300, 350, 400, 450, 500,
		550, 600, 650, 700, 750,
		800, 850, 900
	};

	// 아이템 가격(HINT, MIX, BLOCKSET, CURSOR)
	static final int[] ITEM_PRICE = {
		30, 50, 300, 600, 1200, 2400, 4800, 9600,		//HINT, MIX
		500, 1000, 2000, 4000, 8000, 16000
	};

	// 상점 구입 뻥 양
	static final int[] SHOP_PMANG = {
		300, 500, 1000, 2000, 400, 700, 1500, 3200
	};
	
	// 인게임 스킬 구슬
	static final int[] SKILL_ITEM = {
		1, 2, 3
	};
	
	// 스킬 사용시 필요 가격
	static final int[] SKILL_ITEM_PRICE = {
		5000, 9000, 13000
	};

	// x, y, 태양 절반 길이, 캐릭터 길이
	static final int[] POINT_SUN = {4, 53, 78, 52, 150, 65};
	// 게임 게이지바 포인트
	static final int[] POINT_UI_GAUGEBAR = {13, 52};
	// 제거된 개수 포인트
	static final int[] POINT_UI_DELECTCOUNT = {200, 29};	
	// 생존모드 하단 UI 포인트
	static final int[] POINT_UI_BOTTOM = {
		3 * SCALE_X, 16 * SCALE_Y, 49 * SCALE_X, 56 * SCALE_X			// HINT, MIX, POINT, BLOCKSET
	};	
	// 하단 UI 게이지 각 자표 			넓이, 시작 y값
	// 제한시간/콤보/서바이벌 게이지 좌표
	static final int[] POINT_UI_GAUGE = {60, 16, 60, 35, 60, 54};		// HINT, MIX, BLOCKSET
	// UI 세븐블럭 넓이, 시작 y값, 			x 간격
	static final int[] POINT_UI_SEVEN_GAUGE = {49, 2,14};	

	// 준비 애니 관련 포인트
	// Two x,y offset pairs for the side parts, relative to the ready banner.
	static final int[] POINT_READY = {18, 22, 50, 5};						// 스테이지 숫자 크기, 팝업 크기, 전체 넓이, 빛의 넓이
		
	// 하단 팝업창의 각 좌표
	static final CLIP[] CLIP_POPUP = new CLIP[] {
		new CLIP(0,0,17,22), new CLIP(18,0,30,22), new CLIP(49,0,17,22),					// X, 낚시찌, 탭 } 
		new CLIP(0,23,17,30), new CLIP(18,23,30,30), new CLIP(49,23,17,30),
		new CLIP(0,54,17,22), new CLIP(18,54,30,22), new CLIP(49,54,17,22)
	};

	// 게임화면 중간의 TAG
	static final CLIP[] CLIP_MSGTAG = new CLIP[] {
		// 기본 달성한 코스 메달, 일발, 노스킬, 뻥 힌트
		// Yes tag (是), No tag (否), Left tag, Right tag, Ok tag (确定)
		new CLIP(1,0,33,16), new CLIP(64,0,64,16), new CLIP(129,5,6,8), new CLIP(136,5,6,8), new CLIP(142,1,40,13)
	};
	
	// 타이틀 아이템
	static final CLIP[] TITLE_CLIP_TEXT = new CLIP[]{
		// 123, 챈스, 로또, 서바이벌, 트레이닝, 이벤트, 산소통, 수문장
		new CLIP(0,143,225,83), new CLIP(276,92,74,96), new CLIP(0,0,155,143), new CLIP(155,0,106,127),
		new CLIP(261,0,67,91), new CLIP(328,0,60,92), new CLIP(351,92,23,46), new CLIP(351, 138, 19, 24), new CLIP(351, 162, 28, 19),
		new CLIP(351, 181, 22, 21), new CLIP(375,199,13,14)
	};

	//============================================================
	// 이미지의 영역 클립
	//
	//--------------------------------------------------------------
	// 메뉴 박스
	static final CLIP[] MN_CLIP_MENU_BOX = new CLIP[] {
		// box, select box, arrow
		new CLIP(0, 0, 176, 38),
		new CLIP(0, 39, 176, 40),
		new CLIP(0, 80, 176, 12)
	};

	// 인포 메뉴
	static final CLIP[] MN_CLIP_INFO = new CLIP[] {
		new CLIP(0, 0, 121, 19), new CLIP(121, 0, 98, 19), new CLIP(219, 0, 68, 19),
		new CLIP(287, 0, 69, 19), new CLIP(356, 0, 69, 19), new CLIP(425, 0, 102, 19),
		new CLIP(527, 0, 90, 19), new CLIP(617, 0, 104, 19), new CLIP(721, 0, 103, 19),
		new CLIP(824, 0, 104, 19), new CLIP(928, 0, 83, 19), new CLIP(1011, 0, 12, 19),
		new CLIP(1023, 0, 12, 19), new CLIP(1035, 2, 8, 15), new CLIP(1043, 2, 8, 15)
	};	
	
	// 설정 메뉴
	static final CLIP[] MN_CLIP_CONFIG = new CLIP[] {
		new CLIP(0, 3, 80, 19), new CLIP(137, 36, 39, 37),
		new CLIP(81, 0, 36, 23), new CLIP(117, 12, 7, 11), new CLIP(124, 12, 7, 11),
		new CLIP(131, 12, 7, 11), new CLIP(138, 12, 7, 11), new CLIP(145, 12, 7, 11),
		new CLIP(152, 12, 7, 11), new CLIP(159, 0, 17, 34), new CLIP(127, 24, 6, 14),
		new CLIP(127, 39, 6, 14), new CLIP(105, 73, 35, 34), new CLIP(141, 74, 35, 33),
		new CLIP(0, 23, 126, 48), new CLIP(0, 71, 50, 18), new CLIP(0, 89, 52, 18),
		new CLIP(54, 72, 48, 18)
	};

	// 메인 UI 그라데이션 박스
	static final CLIP[] MN_CLIP_UI = new CLIP[] {
		new CLIP(0,0,33,18),new CLIP(33,0,33,18)
	};
	
	//============================================================
	// 트레이닝 관련 클립
	//
	// bottom: norm, joy
	static final CLIP[] TR_CLIP_UI = new CLIP[] {
		new CLIP(0,0,33,18), new CLIP(33,0,33,18)
	};
	
	// 트레이닝 메인 메뉴
	static final CLIP[] TR_CLIP_BOX = new CLIP[] {
		// top - bottom: top, top left, top right, left, right, bottom
		new CLIP(0, 0, 186, 37),
		new CLIP(201, 0, 21, 56), 
		new CLIP(223, 0, 21, 56),
		new CLIP(186, 0, 7, 58),
		new CLIP(194, 0, 7, 58),
		new CLIP(0, 38, 186, 8),
	};
	
	// 힌트, 보강, 세트, 커서 박스
	static final CLIP[] TR_CLIP_SKILL_RETURN = new CLIP[] {
		// S, GESTURE : SELECT, TI : RETURN
		new CLIP(0,42,94,19), new CLIP(0,11,36,31), new CLIP(36,0,58,42)
	};

	// 코스 목록
	static final CLIP[] TR_CLIP_GAMEMENU = new CLIP[] {
		new CLIP(0, 0, 106, 26), new CLIP(0, 26, 125, 26),
		new CLIP(0, 52, 125, 26), new CLIP(0, 78, 125, 26),
		new CLIP(125, 26, 125, 26), new CLIP(125, 52, 125, 26),
		new CLIP(125, 78, 125, 26)
	};

	// 레벨 선택(트레이닝)
	static final CLIP[] TR_CLIP_LEVELSELECT = new CLIP[]{
		new CLIP(0,72,90,22), // title
		new CLIP(0,95,62,143), new CLIP(63, 95, 62, 143), // button
		new CLIP(126, 161, 43, 77), new CLIP(126, 83, 43,  77),
		new CLIP(144, 0, 12, 19), new CLIP(157, 0, 12, 19), // right, left
		
		new CLIP(0,24,31,18), new CLIP(31,24,31,18), new CLIP(62,24,31,18),
		new CLIP(0,42,31,18), new CLIP(31,42,31,18), new CLIP(62,42,31,18),
		
		new CLIP(65,12,13,12), new CLIP(52,12,13,12), new CLIP(39,12,13,12), //100 // 1,2,3
		new CLIP(0,0,23,12), new CLIP(23,0,23,12), new CLIP(46,0,23,12),
		new CLIP(69,0,23,12), new CLIP(92,0,23,12), new CLIP(115,0,23,12), // 파란단추,No1,2,3,4,5,6
		new CLIP(26,12,13,12), new CLIP(13,12,13,12), new CLIP(0,12,13,12), // 제니톨
		new CLIP(140,43,29,40), // 80 개구리
		new CLIP(100,92,6,2), new CLIP(100,89,6,2), //노랑, 흰색
		
		new CLIP(93,20,22,19), new CLIP(93,58,22,19), new CLIP(93,39,22,19), // 파, 빨, 먹통
		new CLIP(115,20,22,19), new CLIP(115,58,22,19), new CLIP(115,39,22,19), //노랑, 빨, 먹통
		new CLIP(78,12,8,8),new CLIP(86,12,8,8),new CLIP(94,12,8,8),
		new CLIP(102,12,8,8),new CLIP(110,12,8,8),new CLIP(118,12,8,8),new CLIP(126,12,8,8), 
		new CLIP(107,86,8,8), new CLIP(116,86,8,8) 
	};
	
	// 맵 선택(트레이닝)
	static final CLIP[] TR_CLIP_MAPLSELECT = new CLIP[]{
		new CLIP(78,0,42,22),new CLIP(121,2,42,19),new CLIP(78,23,42,21),
		new CLIP(121,22,42,22),new CLIP(78,44,42,21),new CLIP(120,46,43,18),
		new CLIP(97,65,22,21),new CLIP(141,65,22,21),new CLIP(119,65,22,21), /////시작, 초기화, 저장, 각버튼
		new CLIP(68,77,28,29),new CLIP(39,77,28,29), // 시작, 초기화
		new CLIP(0,128,163,5),new CLIP(0,134,163,22),new CLIP(0,157,163,6), // 박스
		new CLIP(6,107,150,20),
		new CLIP(0,68,38,38), // 시간or스텝
		new CLIP(0,0,60,17),new CLIP(0,17,60,17),new CLIP(0,34,60,17),new CLIP(0,51,60,17), ///숫자들
		new CLIP(40,69,6,2), // seg 색
		new CLIP(0,164,128,24) // 타이틀 박스
	};
	
	static final CLIP[] TR_CLIP_MODEINFO = new CLIP[]{ //자전거, 배, 로켓, 말단추포함, 상점, 특수
		new CLIP(0,0,51,44),new CLIP(0,45,51,44),new CLIP(0,90,51,44),
		new CLIP(52,0,68,70),new CLIP(52,71,68,70),
		new CLIP(120,52,77,26),new CLIP(120,26,77,26),new CLIP(120,0,77,26),
		new CLIP(120, 104, 77, 37),
		new CLIP(120, 78, 77, 26)
	};

	// 테스트 메뉴
	static final CLIP[] TR_CLIP_TEST_LEVEL = new CLIP[]{
		new CLIP(0,73,82,22), new CLIP(0,95,33,95), new CLIP(34,129,29,61), // 타이틀 , 버튼1개, 하나
		new CLIP(34,95,12,19), new CLIP(47,95,12,19), // right, left 
		
		new CLIP(0,36,15,36),new CLIP(15,36,15,36), new CLIP(30,36,15,36),
		new CLIP(45,36,15,36), new CLIP(60,36,15,36), new CLIP(75,36,15,36), // 죠, 숫자들, 저스트, 쉬운, 유지, 어렵, 미친
		
		new CLIP(65,24,13,12), new CLIP(52,24,13,12), new CLIP(39,24,13,12),  // 1,2,3
		new CLIP(0,0,23,12), new CLIP(23,0,23,12), new CLIP(46,0,23,12), // No1,2,3
		new CLIP(0,12,23,12),new CLIP(23,12,23,12), new CLIP(46,12,23,12), // No4,5,6
		new CLIP(26,24,13,12), new CLIP(13,24,13,12), new CLIP(0,24,13,12), // 제니톨
		new CLIP(64,98,23,23), new CLIP(64,144,23,23),  // 제니톨(1,2)
		new CLIP(64,121,23,23), new CLIP(64,167,23,23), // 제니톨(3,4)
		new CLIP(82,73,8,8), new CLIP(82,82,8,8), // 돋보기(세로), 돋보기(가로)
		new CLIP(69,0,23,23) // 핫(하트모양)
	};

	static final CLIP[] TR_CLIP_RELAY = new CLIP[]{
		
		new CLIP(0, 121, 90,22),    		// 버튼
		new CLIP(3, 0, 166, 25),       		// outbox
		new CLIP(3, 58, 166, 25),         	// inbox
		new CLIP(0, 26, 172, 31), 			// 게임 타이틀
		new CLIP(115,84,5,9),new CLIP(122,85,3,7), new CLIP(126,87,7,3), // 화면 닫기 버튼(중앙), 작게, 최대, 최소
		new CLIP(2,84,52,17), new CLIP(2,102,53,19),
		new CLIP(57,84,57,17), new CLIP(58,104,56,16) // 먹통포함
		
	};
	
	/**
	 * The three slices are stacked rows of one 153-pixel-wide image, at y 0 to 3, 4 to 19 and 20
	 * to 23, for 24 pixels in all.
	 */
	static final CLIP[] TR_CLIP_ROUNDBOX = new CLIP[]{
		new CLIP(0, 0, 153, 4),
		new CLIP(0, 4, 153, 16),
		new CLIP(0, 20, 153, 4)
	};

	//============================================================
	// 메인 게임화면에만 사용되는 Clip
	
	static final CLIP[] MG_CLIP_UI = new CLIP[] {
		new CLIP(0,0,151,18), new CLIP(0,18,69,15),
		new CLIP(69,18,69,15), new CLIP(0,33,151,18)// 자물쇠
	};
	
	/**
	 * Entries 3 to 9 are 14x14 cells laid out right to left, 14 pixels apart: entry 3 is at x=84
	 * and entry 9 at x=0.
	 */
	static final CLIP[] MG_CLIP_UI_EFFECT = {
		new CLIP(0, 0, 99, 9), 
		new CLIP(0, 10, 100, 9), 
		new CLIP(0, 20, 100, 9), 		
		new CLIP(84, 30, 14, 14),
		new CLIP(70, 30, 14, 14),
		new CLIP(56, 30, 14, 14),
		new CLIP(42, 30, 14, 14),
		new CLIP(28, 30, 14, 14),
		new CLIP(14, 30, 14, 14),
		new CLIP(0, 30, 14, 14),
		new CLIP(0, 44, 108, 14),
		new CLIP(46, 61, 14, 15), 	// HOLD_C
		new CLIP(63, 58, 21, 22), 	// HOLD
		new CLIP(4, 62, 14, 15), 	// NEXT_C
		new CLIP(21, 58, 21, 22), 	// NEXT
		new CLIP(0, 80, 31, 27), 	// COMBO
		new CLIP(31, 80, 31, 27), 	// COMBO_HEART
		new CLIP(84, 58, 15, 19), 	// SCORE
		new CLIP(69, 80, 15, 19), 	// SCORE_NUM
		new CLIP(84, 80, 15, 19), 	// SCORE_NUM2
	
	};
	
	static final CLIP[] MG_CLIP_READY = 			
	{
		new CLIP(0, 0, 85, 84), 
		new CLIP(85, 0, 85, 84),   
		new CLIP(0, 84, 28, 29),   
		new CLIP(34, 84, 22, 29),  
		new CLIP(62, 84, 22, 29),  
		new CLIP(84, 84, 21, 26),  
		new CLIP(105, 84, 21, 26),  
		new CLIP(126, 84, 21, 26),  
		new CLIP(100, 110, 82, 75),  
		new CLIP(86, 164, 14, 5),   
		new CLIP(86, 170, 14, 5),
		new CLIP(0, 161, 63, 16),
		new CLIP(0, 177, 63, 16),
		new CLIP(0, 113, 100, 50),
	};	
	
	static final CLIP[] MG_CLIP_RESULT_CLEAR = 			
	{
		new CLIP(0, 0, 141, 22), 
		new CLIP(0, 22, 128, 20),   
		new CLIP(1, 42, 68, 17),   
		new CLIP(1, 59, 68, 17),  
		new CLIP(74, 42, 68, 17),  
		new CLIP(0, 76, 9, 9),  
		new CLIP(12, 83, 85, 2),  
		new CLIP(73, 60, 69, 15),  
		new CLIP(0, 85, 141, 22),
	};	
	
	static final CLIP[] MG_CLIP_RESULT_CHATBOX = 			
	{
		new CLIP(0, 0, 100, 55), 
		new CLIP(100, 6, 12, 6),   
		new CLIP(100, 0, 12, 6),   
	};	
	
	/**
	 * Each row is an x,y pair. The trailing numbers count from 1, so row "1" is index 0.
	 */
	static final int[][] TITLE_BLOCK = {
		// title, nori, nori cloud, black block, sun l, copyright: absolute x, y, not multiplied by
		// the scale. Entry j pairs with TITLE_CLIP_TEXT[5 + j].
		{180, 161},		// 1
		{0, 85},		// 2
		{0, 254},		// 3
		{187, 0},		// 4
		{136, 181},		// 5
		{97, 14},		// 6
	};

	/**
	 * Static initializers run in text order, so TR_UI_BOTTOM_HEIGHT and MN_CLIP_UI must stay above
	 * this array. All three buttons sit TR_UI_BOTTOM_HEIGHT above the bottom edge and differ only
	 * in x: 5, half the width, and width minus 5.
	 */
	static final RECT[] rcMButton = {
		tcRect(5, GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT, MN_CLIP_UI[0], 20), // 하단 왼쪽 화살표
		tcRect(GAME_WIDTH/2, GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT, MN_CLIP_UI[0], 17), // 하단 가운데 BACK
		tcRect(GAME_WIDTH-5, GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT, MN_CLIP_UI[0], 24), // 하단 오른쪽 화살표
	};
	/**
	 * There are 13 entries with values 0 to 10; some values appear twice in a row.
	 */
	// Maps DrawInfo's title index to a clip in MN_CLIP_INFO.
	static final int[] INFO_TITLE = {
		0, 1, 1, 2, 3, 4, 5, 6, 6, 7, 8, 9, 10,
	};
	/**
	 * GAMETYPE, MODE, YES/NO, ARROW, MSG_TYPE and POPUP values each start at 0 with no gaps.
	 */
	static final byte GAMETYPE_TRAINING = 0;
	static final byte GAMETYPE_TEST = 1;
	static final byte GAMETYPE_RELAY = 2;
	static final byte MODE_ORIGINAL 		= 0;
	static final byte MODE_SEVENBLOCK 		= 1;
	static final byte MODE_SURVIVAL 		= 2;
	static final byte MODE_NOITEM 			= 3;
	static final byte YES = 0;
	static final byte NO = 1;
	static final byte ARROW_LEFT = 0;
	static final byte ARROW_RIGHT = 1;
	static final byte MSG_TYPE_YESNO = 0;
	static final byte MSG_TYPE_OK = 1;
	static final byte MSG_TYPE_NULL = 2;
	static final byte POPUP_SMALL = 0;
	static final byte POPUP_NORMAL = 1;
	static final byte POPUP_BIG = 2;
	
	/**
	 * These values start at 1, so 0 matches none of them.
	 */
	static final byte TRAINING_OPEN = 1;
	static final byte TRAINING_SHOP = 2;
	static final byte TRAINING_RANK = 3;
	static final byte TRAINING_GAME = 4;

	/**
	 * The cast to short keeps 180 unchanged while the scale is 1. A scale above 182 would overflow
	 * the short range.
	 */
	static final short POPUP_SMALL_WIDTH = (short) (180*SCALE_X);
	static final short POPUP_SMALL_HEIGHT = (short) (90*SCALE_Y);
	static final short POPUP_NORMAL_WIDTH = (short) (180*SCALE_X);
	static final short POPUP_NORMAL_HEIGHT = (short) (120*SCALE_Y);
	
	static final short POPUP_BIG_WIDTH = (short) (190*SCALE_X);
	static final short POPUP_BIG_HEIGHT = (short) (240*SCALE_Y);
	static final short POPUP_TEXT_X = 10;
	static final short POPUP_TEXT_Y = 10;

	static final short INFO_MAX = 7;
	
		   
	/**
	 * The colour blocks are 21x26 cells on two rows. STAR is smaller at 17x22 and starts at x=130,
	 * past the 126-pixel edge of the GIFTBOX cell.
	 */
	public static final CLIP[] MAP_CLIP_BLOCK = {
		new CLIP(0, 0, 21, 26), 	// RED
		new CLIP(63, 0, 21, 26),	// BLUE
		new CLIP(42, 0, 21, 26),	// GREEN
		new CLIP(21, 0, 21, 26),	// YELLOW
		new CLIP(0, 26, 21, 26),	// PURPLE
		new CLIP(63, 26, 21, 26),	// UNICORN
		new CLIP(42, 26, 21, 26),	// CLOVER
		new CLIP(21, 26, 21, 26),	// KISS
		new CLIP(84, 0, 21, 26),	// FLOWER
		new CLIP(105, 0, 21, 26),	// GIFTBOX
		new CLIP(130, 0, 17, 22),	// STAR
	};
	
	// Three hint animation frames, each 19 by 25. A hint frame index must stay below 3.
	public static final CLIP[] MAP_CLIP_HINT = {
		new CLIP(84, 26, 19, 25),
		new CLIP(103, 26, 19, 25),
		new CLIP(122, 26, 19, 25),
	};
	
	/**
	 * There are twelve 12x13 cells in one row; cell i starts at x = 12*i, so index 5 is at x=60.
	 */
	public static final CLIP[] MAP_CLIP_SEVEN_BLOCK = {
		new CLIP(0, 0, 12, 13),
		new CLIP(12, 0, 12, 13),
		new CLIP(24, 0, 12, 13),
		new CLIP(36, 0, 12, 13),
		new CLIP(48, 0, 12, 13),
		new CLIP(60, 0, 12, 13),
		new CLIP(72, 0, 12, 13),
		new CLIP(84, 0, 12, 13),
		new CLIP(96, 0, 12, 13),
		new CLIP(108, 0, 12, 13),
		new CLIP(120, 0, 12, 13),
		new CLIP(132, 0, 12, 13),
	};
	
	public  static final short  BLOCKSET_SPACE			= 1;
	
	/**
	 * The eight directions are 0 to 7 with no gaps, so they can index an eight-slot array
	 * directly.
	 */
	public static final byte MOVE_UP = 0;
	public static final byte MOVE_DOWN = 1;
	public static final byte MOVE_LEFT = 2;
	public static final byte MOVE_RIGHT = 3;
	public static final byte MOVE_UP_LEFT = 4;
	public static final byte MOVE_UP_RIGHT = 5;
	public static final byte MOVE_DOWN_LEFT = 6;
	public static final byte MOVE_DOWN_RIGHT = 7;
	
	// 위, 2, 아래, 8, 왼쪽, 4, 오른쪽, 6, 1, 3, 7, 9
	// key codes checked for key repeat
	public static final int KEY_REPEAT_CHECK[] = {
		-1, 50,
		-2, 56,
		-3, 52,
		-4, 54,
		49, 51,
		55, 57
	};

	// 엔딩화면
	public static final CLIP[] ED_CLIP_OK = {
		new CLIP(400, 0, 62, 18),
	};	
	/**
	 * Ten entries, indices 0 to 9. Entries 1 to 8 are all 62x53 cells on two rows.
	 */
	public static final CLIP[] ED_CLIP_ENDING = {
		new CLIP(248, 0, 83, 103),	
		new CLIP(186, 53, 62, 53),	
		new CLIP(124, 53, 62, 53),	
		new CLIP(62, 53, 62, 53),	
		new CLIP(0, 53, 62, 53),	
		new CLIP(0, 0, 62, 53),	
		new CLIP(62, 0, 62, 53),	
		new CLIP(124, 0, 62, 53),	
		new CLIP(186, 0, 62, 53),
		new CLIP(331, 0, 37, 40),	//9
	};
	
	public boolean g_bStop;
	public boolean g_bCall;
	public boolean g_bPause;

	 public  SiChuanCanvas   parent;

	public  boolean           IsMsg             = false;
	public Image            imgTitleBg;
	public Image            imgTitle;
	public Image            imgCopyright;
	public Image		    imgGrade;
	public Image		    imgPopup;
	public Image 			imgMsgTag;
	public Image 			g_fbScreenImg;
	public Image 			g_fbBackImg;
	public Image 			m_fbDrawImg;	
	// myDrawImageFrameEx hands its draw to myImage through m_grpDrawImage and the m_nImage
	// fields, so they keep the last draw's values.
	public Image 			m_grpDrawImage;	
	public Image 			m_gcImage;	
	public Image 			g_imgMenuBox;
	public Image 			g_imgSubMenu;
	public Image 			g_imgInfo;
	public Image			g_imgUI; 	
	public Image			imgEvent;
	public Image			imgBg;
	public Image			imgStarTag;
	public Image			imgLoading;
	/**
	 * The six slots start as null.
	 */
	public Image[]			image = new Image[6];

	public Graphics 		g_fbScreen;
	public Graphics 		g_fbBack;
	public Graphics 		m_fbDraw; 	

	/**
	 * Both arrays have 10 entries and start filled with zeros.
	 */
	public int m_nSourceColor[] = new int[10];
	public int m_nChangeColor[] = new int[10];
	public int g_nAnnunciatorHeight;
	public int g_nScreenWidth;
	public int g_nScreenHeight;
	public int g_nGameWidth;
	public int g_nGameHeight;
	public int g_nOffsetY;
	public int g_nOffsetX;
	public int g_nGameUpdateTimeMs;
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
	public int m_nColorKey;
	public int g_nPopmenuY = 0;
	public int SelectIndex;
	public int MsgIndex;								// MsgIndex
	public int nBackX;
	public int nBackY;
	public int g_nShowFrm;
	public int g_nRecvGiftState;
	public int g_SendPmangCnt;
	public int g_RecvPmangCnt;
	public int g_nItemKind;
	public int g_nFrm;

	public int selectMenu;
	public int itemMenuIdx;
	
	public long nRepeatEventGapTime;
	public long nLastCheckRepeatTime;
	public long g_nCurTimeMs;
	public long g_nOldTimeMs;
	public long g_nTotalUpdateFrame;
	public long g_nOldFrmTime;

	public byte g_pScreenUpdateFunc;
	public byte g_pKeyUpdateFunc;
	public byte g_pPauseScreenFunc;
	public byte g_pPauseKeyFunc;
	public byte g_pReleaseFunc;
	public byte g_nOldGameScene;
	public byte g_nGameScene;
	public byte YesNoIndex;
	public byte MsgType;
	
	public short m_nMaxVolume;
	public short m_nCurVolume;
	public short m_nVolumeValue;
	public short m_nMaxVibration;
	public short m_nCurVibration;
	public short m_nVibrationValue;
	
	public String g_szItemPID;
	
	/**
	 * g_str refers to the same array as S.g_String. The instance arrays below read their entries
	 * from it once, at construction, so they must stay declared after this line, and later changes
	 * to S.g_String are not seen by them.
	 */
	public String g_str[] = S.g_String;
	
		// strMenuMsg[i] is g_str[70+i].
		final String strMenuMsg[] = {
		g_str[70],  
		g_str[71],
		g_str[72],
		g_str[73], 
		g_str[74],  
		g_str[75],  
		};
	
		final String strMapMsg[] = {
		g_str[155],  
		g_str[156], 
		g_str[157], 
		g_str[158],  
		g_str[159],
		};
		
		final String strTestMsg[] = {
		g_str[172],  
		g_str[173], 
		g_str[174], 
		g_str[175],  
		g_str[176],
		g_str[177],
		};
		
		final String strOpening[] = {
		g_str[87],  
		g_str[88], 
		g_str[89], 
		g_str[90],
	};
		
		final String strLevel[] = {
		g_str[146],
		g_str[147],
		g_str[148],
		g_str[149],
		g_str[150],
		g_str[151],
		g_str[152],
		g_str[153], 
		g_str[154],
	};
		

		/**
		 * The literals "(" and "[" take slots 4 and 6, so g_str[144] is index 5 and g_str[145] is
		 * index 7.
		 */
		final String strTest[] = {
			g_str[140], 
			g_str[141], 
			g_str[142],
			g_str[143], 
			"(",
			g_str[144], 
			"[",
			g_str[145],		
		};

		// Entry 0 is shown alone; entries 1 and 2 go before and after the relay bonus number.
		final String strRelayMsg[] = {
			g_str[178],
			g_str[179],
			g_str[180],
		};

		// Indexed by nMode.
		final String strModeInfo[] = {
			g_str[181],
			g_str[182], 
			g_str[183], 
			g_str[184], 
			g_str[185],
			g_str[186], 
			g_str[187],
		};
	
	public Timer g_ReadyTimer;
	public Random rnd;
	public Resources        res;
	public TOUCH_POINT		g_ptTouch; 					
	public CONFIG_DATA  	g_nConfigData; 				
	public GAME_DATA      	g_nGameData; 				
	public PROMOTION		pPromo;						
	public Ptr Text;									
	 public  TITLE 			g_pTitle; 
	 public  RELAY_DATA 	g_nRelayData; 
	 public  GAME_GLOBAL     		g_nGameGlobal;

	public ANI_FRAME        anifTitle;        
	public ANI_FRAME        anifPopup;        
	public ANI_FRAME        anifEvent;        
	public ANI_FRAME        g_anifGlobal;        
	public ANI_FRAME        anifFreeAppSuccess;
	public ANI_FRAME	    anifCombo;
	public ANI_FRAME	    anifSurvival;
	public ANI_FRAME	    anifGame;
	public ANI_FRAME	    anifPause;
	public ANI_FRAME	    anifPmangEffect;
	public ANI_FRAME	    anifTraining;
	public ANI_FRAME	    anifAni;
	public ANI_FRAME	    anifLoading;	
	public ANI_FRAME	    anifHint;			
	public ANI_FRAME	    anifCursor;	
	public ANI_FRAME	    anifLine;		
	public ANI_FRAME	    anifSevenBlock;		
	 public  GIFT_DATA 		g_GiftData; 	    
	 public  MAP 			g_Map; 	    
	 public  HINT 			g_Hint; 	    
	 public  WAY 			g_Way; 	    
	
	public  MENU 			g_pMenu 			= null;
	public  GAME 			g_pGame				= null;
	public  TRAINING 		g_pTraining			= null;

	/**
	 * Two zero-sized rectangles, so nothing can hit them until real bounds are stored.
	 */
	public RECT[]           rcMsgButton       = {new RECT(0,0,0,0), new RECT(0,0,0,0)};

	public  Font	curFont;
	/**
	 * This is half the game height; a height of 320 gives 160.
	 */
	// DrawPopup stores its last centre y here, and the buttons are placed from it.
	public  int curPOPUP_CenterY = GAME_HEIGHT/2;
	public final String strReady = g_str[7]; 					// ready
	
	public final String strPause[] = { 						// Pause
		  g_str[8], //Pause  
		  g_str[9], 
		  g_str[10], 
		  g_str[11],  
	};
	
	public final String strResult[] = { 						// Result
		g_str[12], 
		g_str[13], 
		g_str[14], 
		g_str[15],  
		g_str[16],
		g_str[17],
		g_str[18], 
 	    g_str[19],
 	    g_str[20],  
 	    g_str[21],        
 	    g_str[22],
 	    g_str[23],
 	    g_str[24],
 	    g_str[25],
 	    g_str[26],        
 	    g_str[27],
 	    g_str[28],
	};
	
	public final String strResultRelay[] = { 						// strResultRelay
			g_str[29], 
			g_str[30], 
			g_str[31], 
			g_str[32],  
			g_str[33],
			g_str[34], 
	 	    g_str[35],  
	 	    g_str[36],  
		};
		
		public final String strResultEvent[] = { 						// strResultEvent
				g_str[37], 
				g_str[38], 
				g_str[39], 
				g_str[40],  
				g_str[41],
				g_str[42], 
		 	    g_str[43],
		 	    g_str[44],  
		 	    g_str[45],        
		 	    g_str[46],
		};
		
	// Indexed by level - 1, so its 18 entries match the 18 levels the speed-up table covers.
	public final String strEventItem[] = {
       g_str[47], 
       g_str[48], 
       g_str[49], 
       g_str[50], 
       g_str[51],  
       g_str[52],  
       g_str[53],  
       g_str[54],  
	   g_str[55],
	   g_str[56], 
 	   g_str[57],
 	   g_str[58],  
 	   g_str[59],        
 	   g_str[60],
 	   g_str[61],        
 	   g_str[62],
 	   g_str[63],
 	   g_str[64],
	};	
	
	public final String strResultEventMsg[] = { 						// strResultEventMsg
			g_str[65], 
			g_str[66], 
			g_str[67], 
			g_str[68], 
	};
	
   /**
    * Indices 0 to 20 hold g_str[119..139] and indices 21 to 30 hold number strings, 31 entries in
    * all.
    */
   String strItemBlock[] = {						// strItemBlock
    g_str[119], 
    g_str[120],                 
    g_str[121],
    g_str[122],
    g_str[123],
    g_str[124],  
    g_str[125],  
    g_str[126],  
    g_str[127],
    g_str[128],        
    g_str[129],
    g_str[130],
    g_str[131],
    g_str[132],
    g_str[133],        
    g_str[134],
    g_str[135],
    g_str[136],
    g_str[137],
    g_str[138],
    g_str[139],       
    "1",
    "2",
    "2",
    "4",
    "4",
    "4",
    "4",
    "8",
    "8",
    "16",
	};
      
	/**
	 * This has the same layout as strItemBlock: 21 text entries from g_str[212..232], then the
	 * same 10 number strings.
	 */
	String strItemCursor[] = {						// strItemCursor
		 g_str[212], 
		 g_str[213],                 
		 g_str[214],
		 g_str[215],
		 g_str[216],
		 g_str[217],  
		 g_str[218],  
		 g_str[219],  
		 g_str[220],
		 g_str[221],        
		 g_str[222],
		 g_str[223],
		 g_str[224],
		 g_str[225],
		 g_str[226],        
		 g_str[227],
		 g_str[228],
		 g_str[229],
		 g_str[230],
		 g_str[231],
		 g_str[232],       
		 "1",
		 "2",
		 "2",
		 "4",
		 "4",
		 "4",
		 "4",
		 "8",
		 "8",
		 "16",
		};
	
	String strSkillMsg[] = {					// strSkillMsg
		g_str[160], 
		g_str[161],                 
		g_str[162],        
	};
	
	String strItemMsg[] = {					// strItemMsg
		g_str[163], 
		g_str[164],                 
		g_str[165],
		g_str[166],
		g_str[167],
		g_str[168],  
		g_str[169],  
		g_str[170],  
		g_str[171],        
	};
	
	/**
	 * The ":" literal takes index 1, so from index 2 on, entry i holds g_str[187 + i]; for example
	 * index 2 is g_str[189].
	 */
	String strNetMsg[] = {					// strNetMsg
		g_str[188], 
		":",                 
		g_str[189],
		g_str[190],
		g_str[191],
		g_str[192],  
		g_str[193],  
		g_str[194],  
		g_str[195],   		
		g_str[196],
		g_str[197],  
		g_str[198], 
		g_str[199], 
		g_str[200],  
		g_str[201],
		g_str[202],  
		g_str[203], 
		g_str[204], 
		g_str[205],  
		g_str[206],  
	};
	
	String strRankEvent[] = {					// strRankEvent
		g_str[207], 
		g_str[208],                 
		g_str[209],        
	};
	
	/**
	 * Index 0 is "S" and index 6 is "F".
	 */
	String strRank[] = {
		"S", 
		"A",                 
		"B",
		"C",
		"D",
		"E",  
		"F",
	};
	
	String strFreeApp[] = {
		g_str[210], 
		g_str[211],                 
	};

	 ENDING 	    g_pEnding = null;  

	
	String strEnding[] = {
			g_str[0], 
			g_str[1],                 
		};
	
	ANI_FRAME anifEnding;
			
	String sid;
	String cid;
	String Str = "\u662f\u5426\u9000\u51fa\u6e38\u620f\uff1f";
	String Str1 = "";
	String Str2 = "";
	private static Image imgExitBg;
	String serviceid = "SERVICE_ID";
	String channelid = "1000";
	String str2[] = {"\u6e38\u620f\u5f00\u59cb","\u66f4\u591a\u6e38\u620f","\u6e38\u620f\u8bf4\u660e","\u6e38\u620f\u5173\u4e8e","\u6e38\u620f\u9000\u51fa"
			};
	// Block offsets added by myDrawImageFrameEx: g_nBlockOffsetY moves down by BLOCK_HEIGHT,
	// g_nBlockOffsetX right by BLOCK_WIDTH.
	int g_nBlockOffsetY;
	int g_nBlockOffsetX;
	String[] strPauseItem = {"\u7ee7\u7eed\u6e38\u620f", "\u6e38\u620f\u8bf4\u660e", "\u4e3b\u83dc\u5355"};
	public static int nPointerX;
	public static int nPointerY;

	
	

	/**
	 * Every helper object and parent are assigned before Init_Scaling and Initialize run, so those
	 * two calls never see these fields as null. The string arrays were already filled by the field
	 * initializers before this body starts.
	 */
	public SM(SiChuanCanvas parent)
	{
		CExcLog.showHaveMemory("3333333333333333333");
		g_ReadyTimer = new Timer();
		rnd = new Random();
		res = new Resources();
		g_ptTouch = new TOUCH_POINT();
		g_nConfigData = new CONFIG_DATA();
		g_nGameData = new GAME_DATA();
		pPromo = new PROMOTION();
		Text = new Ptr();
		g_pTitle = new TITLE();
		g_nRelayData = new RELAY_DATA();
		g_nGameGlobal = new GAME_GLOBAL();
		anifTitle = new ANI_FRAME();
		anifPopup = new ANI_FRAME();
		anifEvent = new ANI_FRAME();
		g_anifGlobal = new ANI_FRAME();
		anifFreeAppSuccess = new ANI_FRAME();
		anifCombo = new ANI_FRAME();
		anifSurvival = new ANI_FRAME();
		anifGame = new ANI_FRAME();
		anifPause = new ANI_FRAME();
		anifPmangEffect = new ANI_FRAME();
		anifTraining = new ANI_FRAME();
		anifAni = new ANI_FRAME();
		anifLoading = new ANI_FRAME();
		anifHint = new ANI_FRAME();
		anifCursor = new ANI_FRAME();
		anifLine = new ANI_FRAME();
		anifSevenBlock = new ANI_FRAME();
		g_GiftData = new GIFT_DATA();
		g_Map = new MAP();
		g_Hint = new HINT();
		g_Way = new WAY();

		this.parent = parent;

		Init_Scaling();
		
		Initialize();
		
		// This runs only after both init calls, so anything they built and dropped can be
		// collected.
		CExcLog.gc();
	}
 static class LogoTimer extends TimerTask
 {
      SM scrManager;
      public void run()
      {
    	  scrManager.CheckLogoTime();
      }  

 /**
  * Only the second SM is kept; CheckLogoTime is called on it from the timer thread.
  */
 public LogoTimer(SM s,SM manager)
 {
 scrManager = manager;
 }
 }
 

 void Init_Scaling()
 {
 
        Scaling_CLIP(TITLE_CLIP_TEXT);
        
        Scaling_Array2(TITLE_BLOCK);
         
        Scaling_CLIP(MN_CLIP_INFO);
        

        
        Scaling_CLIP(MN_CLIP_MENU_BOX);
        Scaling_CLIP(MN_CLIP_UI);
        Scaling_CLIP(MN_CLIP_CONFIG);
        
        // These buttons are built from MN_CLIP_UI[0], so MN_CLIP_UI has to be scaled first.
        rcMButton[0] = tcRect(5,GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT,MN_CLIP_UI[0],20);
        rcMButton[1] = tcRect(GAME_WIDTH/2,GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT,MN_CLIP_UI[0],17);
        rcMButton[2] = tcRect(GAME_WIDTH-5,GAME_HEIGHT-TR_UI_BOTTOM_HEIGHT,MN_CLIP_UI[0],24);
        
        Scaling_CLIP(TR_CLIP_UI);
        
        Scaling_CLIP(TR_CLIP_BOX);
         
        Scaling_CLIP(TR_CLIP_ROUNDBOX);
   
        Scaling_CLIP(TR_CLIP_GAMEMENU);
        
        Scaling_CLIP(TR_CLIP_LEVELSELECT);
        Scaling_CLIP(TR_CLIP_MAPLSELECT);
 
        Scaling_CLIP(CLIP_MSGTAG);
        
    
        Scaling_CLIP(MAP_CLIP_BLOCK);
        Scaling_CLIP(MAP_CLIP_HINT);
        
        
        Scaling_CLIP(MG_CLIP_UI);
        Scaling_CLIP(MG_CLIP_UI_EFFECT);
        Scaling_CLIP(MAP_CLIP_SEVEN_BLOCK);
        Scaling_CLIP(MG_CLIP_READY);
        Scaling_Array1(POINT_UI_GAUGE);
        Scaling_Array1(POINT_UI_GAUGEBAR);
        Scaling_Array1(POINT_UI_SEVEN_GAUGE);
        Scaling_Array1(POINT_SUN);
        Scaling_Array1(POINT_READY);
        Scaling_Array1(POINT_UI_DELECTCOUNT);
   
        Scaling_CLIP(CLIP_POPUP);
        
        Scaling_CLIP(TR_CLIP_TEST_LEVEL);
        Scaling_CLIP(MG_CLIP_RESULT_CLEAR);
        Scaling_CLIP(MG_CLIP_RESULT_CHATBOX);
        Scaling_CLIP(TR_CLIP_SKILL_RETURN);
        Scaling_CLIP(TR_CLIP_RELAY);
        Scaling_CLIP(TR_CLIP_MODEINFO);
        
 }
 
 /**
  * The x/y alternation restarts in each inner array, so every row is read as an x,y pair.
  */
 void Scaling_Array2(int[][] array )
 {
         for (int i = 0; i < array.length; i++) 	
         {
   	  		 for(int j = 0; j < array[i].length; j++)
             {
   
          	 array[i][j] = (j%2 == 0) ? array[i][j]*SCALE_X : array[i][j]*SCALE_Y;     
             }
         }  	
 }
 
 /**
  * Even indices are x values and odd indices are y values. For example, {60,16} becomes
  * {60*SCALE_X, 16*SCALE_Y}. An odd-length array such as POINT_UI_SEVEN_GAUGE scales its last
  * entry as an x.
  */
 void Scaling_Array1(int[] array )
 {
	  		 for(int j = 0; j < array.length; j++)
          	 array[j] = (j%2 == 0) ? array[j]*SCALE_X : array[j]*SCALE_Y;     
 }
 
 /**
  * Each entry is replaced by a new CLIP, so the static arrays change in place. This must run only
  * once, or values would be multiplied again.
  */
 void Scaling_CLIP(CLIP[] pClips )
 {
         for (int i = 0; i < pClips.length; i++) 	
          pClips[i] = new CLIP(pClips[i].nLeft*SCALE_X,pClips[i].nTop*SCALE_Y,pClips[i].nWidth*SCALE_X,pClips[i].nHeight*SCALE_Y); 	
 }
 

void Initialize()
{
   
	InitMainApp();

	// Config must be loaded before LoadGlobalImage; game data is read after it.
	if (!myExistFile(CONFIG_DATA_FILE))
		InitConfigData();
	else                              
		myLoadFile(CONFIG_DATA_FILE, g_nConfigData); 
		

	 LoadGlobalImage();

	if (!myExistFile(GAME_DATA_FILE))
		InitGameData();
	else
		myLoadFile(GAME_DATA_FILE, g_nGameData);
	
	 // These values are set after loading on every start, replacing whatever was saved for points,
	 // items, open maps and high level.
	 g_nGameData.nPmang = 10000 ;
	 for(int i = 0 ; i < 10 ; i++)
	 {
	      g_nGameData.BlockSetItem[i] = true;
	      g_nGameData.CursorItem[i] = true;
	 }
	
	 for(int nPiece = 0 ; nPiece<360  ; nPiece++)
	 {
	 }
	 
	  for(int nMap = 0  ; nMap < 90  ; nMap++)
	  {
		  g_nGameData.bIsMapOpen[nMap] = true;
	  }
	  
	
	g_nGameData.nHighLevel = 18  ;
	 SiChuanCanvas.nReadyState = 2;

	InitMenu((byte)1);
	g_bStop = false;
	 g_bCall = false;
    
}
  

 void InitPromotion()
 {
   SetScreenUpdateFunc(FUNCKEY_UpdatePromotion);   // promotion screen
   SetKeyUpdateFunc(FUNCKEY_UpdatePromotion);
   
   pPromo.imgBG = myLoadImage("IMG_MENU_BG");
   pPromo.imgPopup= myLoadImage("IMG_POPUP");
   
 }

 void ReleasePromotion()
 {   
   myReleaseImage(pPromo.imgBG);
   myReleaseImage(pPromo.imgPopup);
   // InitPromotion dereferences pPromo, so a new one must be set before it is called again.
   pPromo = null;
	
}
 
  
 //////////////////////////////////////////////////////////////////////////  SC_LOGO
  void InitLogo()
 {	
	 SetScreenUpdateFunc(FUNCKEY_UpdateLogo);   // logo screen, no key handling
	 // A key selector of -1 leaves the logo screen without key handling.
	 SetKeyUpdateFunc((byte)-1);
	 
	 g_nGameScene = SCENE_LOGO;
	
	 LoadLogoImage();  
	  // The logo stays up for 1500 ms before the menu is opened.
	  MC_knlSetTimer(new LogoTimer(this,this),1500);

 }
 

 
 // Called by LogoTimer once the logo has been shown long enough
 void CheckLogoTime()
 {
		   ReleaseLogo();
		   InitMenu((byte)1);
 }

  void ReleaseLogo()
 {
  }

  
/*************************SC_TITLE***************************/
  
 void InitTitle()
 {
           
          // Without a title object, neither the scene nor the handlers change.
          if(g_pTitle == null)
                        return;
          
          SetScreenUpdateFunc(FUNCKEY_UpdateTitle);
          
          SetKeyUpdateFunc(FUNCKEY_UpdateTitle);
          
          g_nGameScene = SCENE_TITLE;
          
          g_pTitle.bIsAniEnd = false ;
          
          imgTitleBg =  myLoadImage("IMG_TITLE_BG");
          
          imgTitle   =  myLoadImage("IMG_TITLE");
          
          imgGrade   =  myLoadImage("IMG_GRADE");
          
          InitAniFrame(anifTitle);
 }
 

 /**
  * Restarts the animation at frame 0, timed from now.
  */
 void InitAniFrame(ANI_FRAME pAni)
 {
	 pAni.nAnyFrm = 0;
	 pAni.nOldAnyTime = MC_knlCurrentTime();
     SetIsAni(pAni, true);
 }
 
 
 void SetIsAni(ANI_FRAME pAni , boolean flag)
 {
        pAni.bIsAni = flag;
 }
 
 
/*************************  SC_GAME  *************************/
 
   
 void InitGameData()
 {
         // One loop clears arrays of different lengths, each guarded by its own bound. The largest
         // bound is 90, so later iterations change nothing.
         for(int i=0; i<360; i++)
         {
            if(i < 5)       g_nGameData.nSkill[i] = 0;
            if(i < 90)      g_nGameData.bIsMapOpen[i] = false;
            if(i < 18)      g_nGameData.nTestRank[i] = 0 ;
           
            if(i < 7)
            {
             g_nGameData.Event[i] = false;
            }
            
            if(i < 10)
            {
            	g_nGameData.BlockSetItem[i] = false ;

            	g_nGameData.CursorItem[i]   = false ;

            	if(i < 3) g_nGameData.SkillItem[i] = false;
            }
            
            if(i < 4)
           	{
            g_nGameData.nRelayHighMap[i]  = 0; 
            g_nGameData.nRelayHighTime[i] = 0 ;

            g_nGameData.ModeEvent[i] = false ;
           	}
            
         }
            
           // The first block set, cursor and map must stay unlocked, so they are set after the
           // loop has cleared them.
           g_nGameData.BlockSetItem[0] = true;
           g_nGameData.CursorItem[0]   = true;
         
          g_nGameData.nSkillPoint = 0;
          g_nGameData.nPmang   = 0;
		  g_nGameData.nHighLevel = 1;

		 g_nGameData.bIsMapOpen[0]= true;
         
          g_nGameData.nHintCnt = 3;
          g_nGameData.nHintMax = 3;
          g_nGameData.nMixCnt = 3 ;
          g_nGameData.nMixMax = 3 ;
          
          
          g_nGameData.nBlockType = 0 ;
          g_nGameData.nCursorType = 0 ;
           
           g_nGameData.bIsEnding = false;
           
           g_nGameData.bRankConnect = false;
          
           g_nGameData.bFreeApp = false;
           // Saved at once, like the config, so Start reads these defaults back.
           mySaveFile(GAME_DATA_FILE, g_nGameData);
 }
 
 

 void LoadGlobalImage()
 {   
	imgPopup = myLoadImage("IMG_POPUP");
	imgMsgTag =  myLoadImage("IMG_MSGTAG");
 
 }

 
 void InitConfigData()
 {
          g_nConfigData.nSound = 5;
          g_nConfigData.nBgSound = 5;
          g_nConfigData.nVibration = 1;
          g_nConfigData.langNo = 0;
          // Saved at once, so on the next start myExistFile finds the store and the config is
          // loaded instead of reset.
          mySaveFile(CONFIG_DATA_FILE, g_nConfigData);
 }
 
 
void InitMainApp(){
	 
 	g_nAnnunciatorHeight = 0;
 	g_fbScreenImg =  Image.createImage(GAME_WIDTH, GAME_HEIGHT);
 	g_fbScreen = g_fbScreenImg.getGraphics();
 	g_nScreenWidth = GAME_WIDTH;
 	g_nScreenHeight = GAME_HEIGHT;
 	g_nGameWidth = GAME_WIDTH;
 	g_nGameHeight = GAME_HEIGHT;

 	g_fbBackImg =  Image.createImage(GAME_WIDTH,GAME_HEIGHT);
 	g_fbBack = g_fbBackImg.getGraphics();

 	// Both buffers start filled with black.
 	g_fbScreen.setColor( 0 );
 	g_fbScreen.fillRect(0, 0, g_nScreenWidth, g_nScreenHeight);

 	g_fbBack.setColor( 0 );
 	g_fbBack.fillRect(0, 0, g_nGameWidth, g_nGameHeight);

 	// Screen and game sizes are equal and the annunciator height is 0, so both offsets come out as
 	// 0.
 	g_nOffsetX = (g_nScreenWidth-g_nGameWidth)/2;
    g_nOffsetY = (g_nScreenHeight-g_nAnnunciatorHeight-g_nGameHeight)/2+g_nAnnunciatorHeight;

	// A value of -1 means no update, key, pause or release handler is selected.
	g_pScreenUpdateFunc = -1;
 	g_pKeyUpdateFunc = -1;
 	g_pPauseScreenFunc = -1;
	g_pPauseKeyFunc = -1;
	g_pReleaseFunc = -1;
	g_nGameUpdateTimeMs = 20;
 	g_nScreenUpdateTimeMs = 50;
	g_nTotalUpdateFrame = 0;
	g_nCurTimeMs = 0;
	g_nOldTimeMs = 0;
	g_nKeyEventType = MH_KEY_INVALID;
    g_nKeyEventValue = 0;
	g_nKeyReleased = 0;
	
	g_ptTouch.state = 0;
	g_ptTouch.vkey = 0;

	g_bCall = false;
	g_bPause = false;
	
	// m_fbDraw points at the back buffer from here on, so it must be set before setFont below.
	InitImage( g_fbBack );
	LoadImageFont();
	InitSound();

	 nRepeatEventGapTime = 300;
	 
	 curFont     = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	 m_fbDraw.setFont(curFont);
}
 
void LoadImageFont()
{
}


void InitImage(Graphics pImageDraw)
 {
	 m_fbDraw = pImageDraw;
 }
 
void  SetColorKey(int r, int g, int b)
 {
 m_nColorKey = RGB(r,g,b);
 }

void InitSound()
{
}
 
 boolean myNewFile(String str)
 {
	 try
	 {
	 RecordStore.openRecordStore(str,true).closeRecordStore();
	 return true;
	 }
	 catch(Exception e)
	 {
	 }

   return false;
 }
 
  
 /**
  * With false, a missing store makes openRecordStore throw, so the catch reports false.
  */
 boolean myExistFile(String str)
 {
	 try
	 {
	 RecordStore rs = RecordStore.openRecordStore(str,false);
	 if(rs != null)
	 {
	 rs.closeRecordStore();
	 return true ;
	 }
	 }
	 catch(Exception e)
	 {
		        return false ;
	  }

	return false ;
   
 }

 
 /**
  * Reads a save into a buffer of save.getSize() bytes. Only the newest record, the latest save, is
  * copied, to offset 0. An empty store leaves the buffer all zero, and
  * that is still passed to load() with a true result. A record longer than the buffer makes
  * arraycopy throw an unchecked exception, which the catch below does not take.
  */
 boolean myLoadFile(final String str, SAVE_DATA save)
 {
	RecordStore  rs=null;
	byte[] pBuffer = new byte[save.getSize()];
	
  int count = 0;
  
 try
 {
  	// Passing true here creates the store if it is missing, so loading never fails on absence
  	// alone.
  	rs = RecordStore.openRecordStore(str, true);
  	RecordEnumeration re = rs.enumerateRecords(null, null, false);
  	while(re.hasNextElement())
  	{
  		int record_id = re.nextRecordId();
  		// Only the newest record holds the latest save.
  		if (record_id != rs.getNextRecordID() - 1) continue;
  		int record_size = rs.getRecordSize(record_id);
  		byte [] dataByte = rs.getRecord(record_id);
  		
  		System.out.println(new StringBuffer().append("aaa==  record\uff1a").append(dataByte.length).append("  data: ").append(pBuffer.length).append("   count:").append(count).append("    recordSize:").append(record_size).toString()) ;
  		
        // the newest record is copied to the start of the buffer
        if(count != 0)
        {                                                        
        	count = 0 ;
        }
       
        System.arraycopy(dataByte, 0, pBuffer, count, record_size);
        count+=record_size;
        dataByte = null ;
  	}
  	
  	rs.closeRecordStore();
	save.load(pBuffer);
	return true ;
 }
catch (RecordStoreException e)
 {
	return false ;
 }
 finally
  {

	 try
	 {
	 // The store was already closed on success, so this second close throws and is swallowed. If
	 // rs is still null, the resulting exception is swallowed too.
	 rs.closeRecordStore();
     }
	catch(Exception e2){}
 }
}
 
 boolean myDeleteFile(String str)
 {
	  try{
	   if(!myExistFile(str))
		return false ;

	  RecordStore.deleteRecordStore(str);
	    return true;
	  }catch(Exception e)
	  {
	  }

	return false ;
 }
 
 
 /**
  * The store keeps one record: the first save adds it, and every later save rewrites the newest
  * record, the one myLoadFile reads.
  */
 boolean mySaveFile(String str,SAVE_DATA save)
 {
	System.out.println(new StringBuffer().append("..................mySaveFile str:").append(str).toString()) ;

	byte[]  bytes = save.getBytes();
	RecordStore rs = null ;
	try
	{
	   rs = RecordStore.openRecordStore(str,true);

	  // The newest record is rewritten; a new store gets its first one.
	  int  num = rs.getNumRecords() == 0 ? rs.addRecord(bytes, 0, bytes.length) : rs.getNextRecordID() - 1;
	  rs.setRecord(num, bytes, 0, bytes.length);
	  rs.closeRecordStore();
	  return true;
	 }
	 catch(Exception e)
	{
		 try
		 {
		 rs.closeRecordStore();
		 }
		 catch(Exception e2){}
		 return false ;
	 }
}



 void	myFillRect(int x, int y, int nWidth, int nHeight, int color)
 {

	m_fbDraw.setColor(color);
    m_fbDraw.fillRect(x, y, nWidth, nHeight);
 
 }

 
 void	myDrawImageClip(int x, int y,
	     int nOffsetX, int nOffsetY,
	     int nWidth, int nHeight, 
	     int nAnchor, Image pSrcImage)
{
	// A null image, negative source offsets or a non-positive size draws nothing, with no error.
	if(pSrcImage == null)
		return;
	if(nOffsetX < 0 || nOffsetY < 0)
		return;
	if(nWidth <= 0 || nHeight <= 0)
		return;
	

	m_grpDrawImage = pSrcImage;
	m_nImageAnchor = nAnchor;
	// The destination is shifted by g_nBlockOffsetX block widths and g_nBlockOffsetY block
	// heights; when both are 0 there is no shift.
	m_nImageDesX = x+g_nBlockOffsetX*BLOCK_WIDTH;
	m_nImageDesY = y+g_nBlockOffsetY*BLOCK_HEIGHT;
	m_nImageSrcX = nOffsetX;
	m_nImageSrcY = nOffsetY;
    m_nImageWidth = nWidth;
    m_nImageHeight = nHeight;

    myImage();

}
 
 void myDrawImageClipEx( int x, int y, CLIP pClip, int	nAnchor,	Image pSrcImage)
 {
 	if(pSrcImage == null) return;
 	if(pClip.nLeft < 0 || pClip.nTop < 0) return;
 	if(pClip.nWidth <= 0 || pClip.nHeight <= 0) return;

 	m_grpDrawImage = pSrcImage;
 	m_nImageAnchor = nAnchor;
 	m_nImageDesX = x+g_nBlockOffsetX*BLOCK_WIDTH;
 	m_nImageDesY = y+g_nBlockOffsetY*BLOCK_HEIGHT;
 	m_nImageSrcX = pClip.nLeft;
 	m_nImageSrcY = pClip.nTop;
     m_nImageWidth = pClip.nWidth;
     m_nImageHeight = pClip.nHeight;

     myImage();
}

 
 
 /**
  * Only black pixels are recoloured, so string images must be drawn in black.
  */
 void 	SetStringColor(int crColor) {
         SetChangePixel(RGB(0,0,0), crColor);
         }
 
 void	SetChangePixel(int crSrcColor, int crDstColor){
	 m_nSourceColor[0] = crSrcColor;
	 m_nChangeColor[0] = crDstColor;
 }

 /**
  * A pixel matching the colour key keeps the destination, which makes it transparent. A pixel
  * matching the source colour is recoloured, and any other pixel keeps its image colour.
  */
 int ChangePixelOP(int pDstPixel, int pImageColor,int s16SrcPixel) {
	 if(m_nColorKey == pImageColor) return pDstPixel;
	 if(m_nSourceColor[0] == pImageColor) return s16SrcPixel;
	 return pImageColor;
 }
 
 void	myDrawString(int x, int y, int nAnchor, String str) {
	 	int nStringWidth = 0;
	 	for(int i=0;i<str.length();i++)
	 		nStringWidth += curFont.charWidth(str.charAt(i));
	 	// The string width is summed per character and compared with the popup width less a
	 	// 35-pixel margin.
	 	int nMaxWidth = POPUP_SMALL_WIDTH-35*SCALE_X;
	 	// The wrapping path takes a top-left origin, so the anchor bits are applied here by hand.
	 	// BOTTOM raises y by only one line height.
	 	if(nStringWidth > nMaxWidth) {
			// too wide for one line: wrap it inside nMaxWidth
			int font_height = curFont.getHeight();
			if((nAnchor&Graphics.VCENTER) == Graphics.VCENTER)
				y = y - font_height/2;
			if((nAnchor&Graphics.HCENTER) == Graphics.HCENTER)
				x -= nMaxWidth/2;
			if((nAnchor&Graphics.RIGHT) == Graphics.RIGHT)
				x -= nMaxWidth;
			if((nAnchor&Graphics.BOTTOM) == Graphics.BOTTOM)
				y -= font_height;
			curPOPUP_CenterY = -2;
			myText(x, y, nMaxWidth, str, 0, str.length());
		}
	 	else {
		 	// Graphics.drawString rejects VCENTER for text, so it is swapped for TOP and y is
		 	// raised by half the font height.
		 	if((nAnchor&Graphics.VCENTER) == Graphics.VCENTER){
		 		nAnchor -= Graphics.VCENTER;
		 		nAnchor |= Graphics.TOP;
		 		y -= curFont.getHeight()/2;
		 	}
			m_fbDraw.drawString(str, x, y, nAnchor);
	 	}
 }
 
 void	myDrawString(int x, int y, int nAnchor, StringBuffer str) {
	 myDrawString(x, y, nAnchor, new String(str));
}
	
	/**
	 * Characters not listed map to 32. The single quote and backquote both map to 27, and no
	 * character maps to 6.
	 */
	int GetSymbolOrder( int c )
	{
		int i = 32;
		
		switch(c)
		{
		// 특수문자
			case '!':	i = 0;	break;
			case '"':	i = 1;	break;
			case '#':	i = 2;	break;
			case '$':	i = 3;	break;
			case '%':	i = 4;	break;
			case '&':	i = 5;	break;
			case '\'':	i = 27;	break;
			case '(':	i = 7;	break;
			case ')':	i = 8;	break;
			case '*':	i = 9;	break;
			case '+':	i = 10;	break;
			case ',':	i = 11;	break;
			case '-':	i = 12;	break;
			case '.':	i = 13;	break;
			case '/':	i = 14;	break;
			case ':':	i = 15;	break;
			case ';':	i = 16;	break;
			case '<':	i = 17;	break;
			case '=':	i = 18;	break;
			case '>':	i = 19;	break;
			case '?':	i = 20;	break;
		
			case '@':	i = 21;	break;
			case '[':	i = 22;	break;
			case '\\':	i = 23;	break;
			case ']':	i = 24;	break;
			case '^':	i = 25;	break;
			case '_':	i = 26;	break;
			case '`':	i = 27;	break;
			case '{':	i = 28;	break;
			case '|':	i = 29;	break;
			case '}':	i = 30;	break;
			case '~':	i = 31;	break;

			case '\u2025':	i = 37; break;
		}		
		return i;
	}
	
	/**
	 * Measures with the font currently set on m_fbDraw, which must be set before this is called.
	 */
	int GetStringWidth(String strString){

		char[] pChars = strString.toCharArray();
		
		return m_fbDraw.getFont().charsWidth(pChars, 0, pChars.length);
	}
	
	//문장의 높이
	int GetStringHeight(){
		
		return 15;
		
	}
	
	Ptr convertString(String strString){
		
		return new Ptr();
	}
	
	
	/**
	 * A null image is skipped silently, so callers can pass the null that a failed load returns.
	 * Draws the whole image untransformed at the given anchor.
	 */
	void myDrawImage(int sx, int sy, int nASC, Image	grpImageName){
		
		if(grpImageName == null) return;
		
		m_grpDrawImage = grpImageName;
		m_nImageAnchor = nASC;
		m_nImageDesX = sx;
		m_nImageDesY = sy;
		m_nImageSrcX = 0;
		m_nImageSrcY = 0;
		m_nImageWidth  = grpImageName.getWidth();
		m_nImageHeight = grpImageName.getHeight();
		myImage();
	}
	
	void myImage(){
		m_fbDraw.setColor(m_nColorKey);
		m_fbDraw.drawRegion(m_grpDrawImage, m_nImageSrcX, m_nImageSrcY, m_nImageWidth, m_nImageHeight, 0, m_nImageDesX, m_nImageDesY, m_nImageAnchor);
	}
	
	void SetAnimationDelay( ANIMATION lanimation, int nDelayTimeMs ){
		
		lanimation.nDelayTimeMs = nDelayTimeMs; //delay
		
	}
	
	void SetAnimationCount( ANIMATION lanimation, int nLimitCount ){
		
		lanimation.nLimitCount = nLimitCount; 
	
	}
	
	/**
	 * Resets the animation to its first frame with a 300 ms default delay and a limit count of 0.
	 */
	void InitAnimation( ANIMATION lanimation, Image	grpImageName, int nMaxFrame){
		
		lanimation.bIsDraw = true;
		lanimation.grpImage = grpImageName;
		lanimation.nCurFrame = 0;
		lanimation.nMaxFrame = nMaxFrame;
		lanimation.nDrawTimeMs = 0;
		lanimation.nDelayTimeMs = 300;
		lanimation.nDrawCount = 0;
		lanimation.nLimitCount = 0;
		lanimation.bIsWantDrawFrame = false;
		
		return;
	
	}
	
	void LoadLogoImage(){
	}
	
	
	
	Image myLoadImage(String str){
	
		return get_Image(str);
	}
	
	/**
	 * Logs the name and returns null on any failure, so callers must allow for a null image.
	 */
	Image get_Image(String fileName)
	{
		try {
			return Image.createImage(res.getResourceName(fileName));
		}
		catch (Exception e) {
			CExcLog.println(fileName);
			CExcLog.printTrace(e);
			return null;
		}
	}
	
	Image myLoadImage( StringBuffer	str ){

		String temp = new String(str);
		
		try {
			return	Image.createImage(res.getResourceName(temp));
		}
		catch (Exception e) {
			CExcLog.printTrace( e );
			// A failed load also requests garbage collection before returning null.
			set_ImageFree();
			return null;
		}
	
	}
	
	void set_ImageFree(){
		CExcLog.println("Image free........................................");
		CExcLog.gc();
	}
	
	void myReleaseImage( Image grpImage )
	{
		
		if ( grpImage == null )
			return;
		
		grpImage = null;
		CExcLog.gc();
	}
	
	
	/**
	 * Returns the byte count written so callers can advance their offset with i += ...
	 */
	public static byte intToByte(byte buffer[],int offset,int value)
	{
		buffer[offset+0] = (byte)((value >> 24) & 0xff);
		buffer[offset+1] = (byte)((value >> 16) & 0xff);
		buffer[offset+2] = (byte)((value >> 8) & 0xff);
		buffer[offset+3] = (byte)(value & 0xff);
		return 4;
	}
	/**
	 * Each byte is masked with 0xff because Java bytes are signed. Without the mask, byte -1 would
	 * sign-extend and set all 32 bits. Big-endian, matching intToByte.
	 */
	public static int byteToInt(byte buffer[],int offset)
	{
		return( (buffer[offset+0] & 0xff)<<24)|
				((buffer[offset+1] & 0xff)<<16)|
				((buffer[offset+2] & 0xff)<<8)|
				(buffer[offset+3] & 0xff);
	}

	public static short byteToShort(byte buffer[],int offset)
	{
		return (short)( ((buffer[offset+0] & 0xff)<<8) | (buffer[offset+1] & 0xff));
	}
	public static byte shortToByte(byte buffer[],int offset, short value)
	{
		buffer[offset+0] = (byte)((value >> 8) & 0xff);
		buffer[offset+1] = (byte)(value & 0xff);
		return 2;
	}

	/**
	 * Any nonzero byte reads as true; boolToByte writes only 0 or 1.
	 */
	public static boolean byteToBool(byte b) {
		if(b != 0) return true;
		return false;
	}

	public static byte boolToByte(boolean b){
		return (byte)(b==false?0:1);
	}
	
	/**
	 * Layout is 3 bytes, a 9x13 grid (117), 36 type counts, 5 bytes and 17 big-endian ints (68),
	 * 229 bytes in all. data.getSize() must be at least that or the writes overrun.
	 */
	public static byte []RELAY_DATA_to_Byte(RELAY_DATA data) {
		byte buff[]= new byte[data.getSize()];

		int i=0;
		buff[i++] = data.nMode;
		buff[i++] = data.nLevel;
		buff[i++] = data.nRank;
		for(int y=0;y<9;++y)
			for(int z=0;z<13;++z)
				buff[i++] = data.pData[y][z];
		for(int z=0;z<36;++z)
			buff[i++] = data.pTypeCount[z];
		
		buff[i++] = data.nSevenCount;
		buff[i++] = data.nHintCnt;
		buff[i++] = data.nMixCnt;
		buff[i++] = boolToByte(data.bIsCombo);
		buff[i++] = boolToByte(data.bSave);	
		i+=intToByte(buff,i,data.nMapIndex);
		i+=intToByte(buff,i,data.nComboCnt);
		i+=intToByte(buff,i,data.nPlayTime);
		i+=intToByte(buff,i,data.nPlayTimeSpeed);
		i+=intToByte(buff,i,data.nComboTime);
		i+=intToByte(buff,i,data.nComboTimeSpeed);
		i+=intToByte(buff,i,data.nSurvivalTime);
		i+=intToByte(buff,i,data.nSurvivalTimeSpeed);
		i+=intToByte(buff,i,data.nClearTime);
		i+=intToByte(buff,i,data.nDelPmang);
		i+=intToByte(buff,i,data.nHighCombo);
		i+=intToByte(buff,i,data.nRelayClearTime);
		i+=intToByte(buff,i,data.nRowSize);
		i+=intToByte(buff,i,data.nColSize);
		i+=intToByte(buff,i,data.nCount);	
		i+=intToByte(buff,i,data.nCountMax);			
		i+=intToByte(buff,i,data.nPmangBlockCnt);			
		return buff;
	}
	
	/**
	 * Reads fields in exactly the order RELAY_DATA_to_Byte writes them; a field added to one must
	 * go in the same place in the other. A buffer shorter than 229 bytes throws
	 * ArrayIndexOutOfBoundsException. The result is always true.
	 */
	public static boolean Byte_to_RELAY_DATA(byte buff[],RELAY_DATA data) {
		int i=0;
		data.nMode= buff[i++];
		data.nLevel= buff[i++];
		data.nRank= buff[i++];
		for(int y=0;y<9;++y)
			for(int z=0;z<13;++z)
				data.pData[y][z] = buff[i++];
		for(int z=0;z<36;++z)
			data.pTypeCount[z]= buff[i++];
		
		data.nSevenCount= buff[i++];
		data.nHintCnt= buff[i++];
		data.nMixCnt= buff[i++];
		data.bIsCombo= byteToBool(buff[i++]);
		data.bSave= byteToBool(buff[i++]);	
		data.nMapIndex = byteToInt(buff,i);i+=4;
		data.nComboCnt = byteToInt(buff,i);i+=4;
		data.nPlayTime = byteToInt(buff,i);i+=4;
		data.nPlayTimeSpeed = byteToInt(buff,i);i+=4;
		data.nComboTime = byteToInt(buff,i);i+=4;
		data.nComboTimeSpeed = byteToInt(buff,i);i+=4;
		data.nSurvivalTime = byteToInt(buff,i);i+=4;
		data.nSurvivalTimeSpeed = byteToInt(buff,i);i+=4;
		data.nClearTime = byteToInt(buff,i);i+=4;
		data.nDelPmang = byteToInt(buff,i);i+=4;
		data.nHighCombo = byteToInt(buff,i);i+=4;
		data.nRelayClearTime = byteToInt(buff,i);i+=4;
		data.nRowSize = byteToInt(buff,i);i+=4;
		data.nColSize = byteToInt(buff,i);i+=4;
		data.nCount = byteToInt(buff,i);i+=4;	
		data.nCountMax = byteToInt(buff,i);i+=4;			
		data.nPmangBlockCnt = byteToInt(buff,i);i+=4;			
		return true;
	}


	/**
	 * 3 big-endian ints then one byte: 13 bytes, read back by Byte_to_CONFIG_DATA in the same
	 * order.
	 */
	public static byte []CONFIG_DATA_to_Byte(CONFIG_DATA data) {
		byte buff[]= new byte[data.getSize()];
		
		int i=0;
		i+=intToByte(buff,i,data.nSound);
		i+=intToByte(buff,i,data.nBgSound);
		i+=intToByte(buff,i,data.nVibration);
		buff[i++] = data.langNo;
		return buff;
	}

	public static boolean Byte_to_CONFIG_DATA(byte buff[],CONFIG_DATA data) {
		int i=0;
		data.nSound= byteToInt(buff,i);i+=4;
		data.nBgSound= byteToInt(buff,i);i+=4;
		data.nVibration= byteToInt(buff,i);i+=4;
		data.langNo=buff[i++];
		return true;
	}
	
	/**
	 * Must mirror GAME_DATA_to_Byte field for field. Byte fields come back signed, so a stored
	 * value of 200 reads as -56.
	 */
	public static boolean Byte_to_GAME_DATA(byte buff[],GAME_DATA data) {
		int i=0;
		for(int xx=0;xx<90;++xx)
			data.bIsMapOpen[xx] = byteToBool(buff[i++]);
		for(int xx=0;xx<7;++xx)
			data.Event[xx] = byteToBool(buff[i++]);
		
		for(int xx=0;xx<10;++xx)
			data.BlockSetItem[xx] = byteToBool(buff[i++]);
		for(int xx=0;xx<10;++xx)
			data.CursorItem[xx] = byteToBool(buff[i++]);

		for(int xx=0;xx<3;++xx)
			data.SkillItem[xx] = byteToBool(buff[i++]);

		for(int xx=0;xx<4;++xx)
			data.ModeEvent[xx] = byteToBool(buff[i++]);
		
		data.bIsEnding = byteToBool(buff[i++]);
		data.bRankConnect = byteToBool(buff[i++]);
		data.bFreeApp = byteToBool(buff[i++]);

		System.out.println("loadloadloadloadloadloadloadloadloadloadloadloadload");
		for(int xx=0;xx<360;++xx)
			data.nGameRank[xx]  = buff[i++];

		for(int xx=0;xx<5;++xx)
			data.nSkill[xx] = buff[i++];
		for(int xx=0;xx<18;++xx)
			data.nTestRank[xx] = buff[i++];

		data.nHighLevel = buff[i++];
		data.nHintCnt = buff[i++];
		data.nHintMax = buff[i++];
		data.nMixCnt = buff[i++];
		data.nMixMax = buff[i++];
		data.nBlockType = buff[i++];
		data.nCursorType = buff[i++];
		
		for(int xx=0;xx<360;++xx){
			data.nGameTime[xx] = byteToInt(buff,i);i+=4;
		}	
	
		for(int xx=0;xx<4;++xx){
			data.nRelayHighMap[xx] = byteToInt(buff,i);i+=4;
		}
		
		for(int xx=0;xx<4;++xx){
			data.nRelayHighTime[xx] = byteToInt(buff,i);i+=4;
		}
		
		data.nSkillPoint = byteToInt(buff,i);i+=4;
		data.nPmang = byteToInt(buff,i);i+=4;
		
		for(int xx=0;xx<20;++xx){
			data.Name[xx] = (char)byteToShort(buff,i);i+=2;
		}
		return true;
	}
	
	/**
	 * Layout is 127 flag bytes, 383 rank and skill bytes, 7 single bytes, 360 times, 8 relay ints,
	 * 2 ints and 20 two-byte name chars: 2037 bytes, which getSize() must cover.
	 */
	public static byte []GAME_DATA_to_Byte(GAME_DATA data) {
		byte buff[]= new byte[data.getSize()];

		int i=0;
		for(int xx=0;xx<90;++xx)
			buff[i++] = boolToByte( data.bIsMapOpen[xx] );
		for(int xx=0;xx<7;++xx)
			buff[i++] = boolToByte( data.Event[xx] );
		
		for(int xx=0;xx<10;++xx)
			buff[i++] = boolToByte( data.BlockSetItem[xx] );
		for(int xx=0;xx<10;++xx)
			buff[i++] = boolToByte( data.CursorItem[xx] );
		
		for(int xx=0;xx<3;++xx)
			buff[i++] = boolToByte( data.SkillItem[xx] );
		
		for(int xx=0;xx<4;++xx)
			buff[i++] = boolToByte( data.ModeEvent[xx] );
		
		buff[i++] = boolToByte( data.bIsEnding );
		buff[i++] = boolToByte( data.bRankConnect );
		buff[i++] = boolToByte( data.bFreeApp );
		
		System.out.println("savesavesavesavesavesavesavesavesavesavesavesavesavesave");
		for(int xx=0;xx<360;++xx)
			buff[i++] = data.nGameRank[xx];
	
		for(int xx=0;xx<5;++xx)
			buff[i++] = data.nSkill[xx];
		for(int xx=0;xx<18;++xx)
			buff[i++] = data.nTestRank[xx];
		
		
		buff[i++] = data.nHighLevel;
		buff[i++] = data.nHintCnt;
		buff[i++] = data.nHintMax;
		buff[i++] = data.nMixCnt;
		buff[i++] = data.nMixMax;
		buff[i++] = data.nBlockType;
		buff[i++] = data.nCursorType;
		
		for(int xx=0;xx<360;++xx)
			i+=intToByte(buff,i,data.nGameTime[xx]);
	
		for(int xx=0;xx<4;++xx){
			i+=intToByte(buff,i, data.nRelayHighMap[xx]);
		}
		
		for(int xx=0;xx<4;++xx){
			i+=intToByte(buff,i, data.nRelayHighTime[xx]);
		}
		
		i+=intToByte(buff,i,data.nSkillPoint);
		i+=intToByte(buff,i,data.nPmang);
		// The name char passes through a short, but the same 16 bits come back when read as a
		// char, so chars above 0x7FFF survive.
		for(int xx=0;xx<20;++xx){
			i+=shortToByte(buff,i,(short)data.Name[xx]);
		}
		
		
		return buff;
	}

	void DrawTitleBg(){
		// 20 is Graphics.TOP|Graphics.LEFT.
		myDrawImage(0, 0, 20, imgTitleBg);
	}
	
	void SetScreenUpdateFunc( byte nFuncIndex )
	{
		g_pScreenUpdateFunc = nFuncIndex;		
	}
	
	/**
	 * Only indexes 0 to 6 draw anything; any other value leaves the frame untouched.
	 */
	void ScreenUpdateFunc(){
		switch ( g_pScreenUpdateFunc )
		{		
			case FUNCKEY_UpdatePromotion:	
				 UpdatePromotion();
				 break;
			case FUNCKEY_UpdateLogo: 
				UpdateLogo();
				break;
			case FUNCKEY_UpdateTitle: 
				UpdateTitle();
				break;
			case FUNCKEY_UpdateMenu:	
				UpdateMenu();
				break;
			case FUNCKEY_UpdateMainGame: 
				UpdateMainGame();
				break;
			case FUNCKEY_UpdateTraining: 
				UpdateTraining();
				break;
			case FUNCKEY_UpdateEnding: 
				UpdateEnding();
				break;
		}
	}
	
	/**
	 * The background goes first and the UI last, so the UI overlays every state. States without a
	 * case draw only those two.
	 */
	void UpdateTraining(){
		
		DrawTrainingBg();
		// state 
		switch(g_pTraining.nState)
		{
		case 1:
			DrawOpening();
			break;
		case 2:
			DrawGameMenu();
			break;
		case 3:
			DrawLevelSelect();
			// Only the level select advances anifTraining.
			ControlAnyFrame( anifTraining, 300 );
			break;
		case 4:
			DrawMapSelect();
			break;
		case 8:
			DrawRelay();
			break;
		}
		
		DrawTrainingUI();
	}
	
	void UpdateLogo(){
		DrawPaladinLogo();		
	}

	
	void UpdatePromotion(){
		
		int width = 184*SCALE_X;
		int height = 194*SCALE_Y;
		int s_sx = g_nGameWidth>>1;
		int s_sy = g_nGameHeight>>1;
		int num;
		int x;
		int y;
		
		// The two literals differ, so num is 5, the number of edge tiles drawn per side.
		if(SCREEN_SIZE.compareTo("_176_202_") == 0)
			num = 6;
		else
			num = 5;
		
		myDrawImage( s_sx, s_sy, Graphics.HCENTER|Graphics.VCENTER, pPromo.imgBG);

		// Top-left of a popup centred on screen. With SCALE_X at 1, x = s_sx - 92.
		x = s_sx - ( width >> 1);
		y = s_sy - ( height >> 1);
		
		//Popup Body
		myFillRect(x+CLIP_POPUP[0].nWidth, y+CLIP_POPUP[0].nHeight,   154, 156, RGB(255, 255, 255) ); //배경 그리기
		for ( int i = 0; i < num; i++ )
		{
			myDrawImageClip( x + CLIP_POPUP[0].nWidth  + i * CLIP_POPUP[1].nWidth,y,							 CLIP_POPUP[ 1 ].nLeft, CLIP_POPUP[ 1 ].nTop, CLIP_POPUP[ 1 ].nWidth, CLIP_POPUP[ 1 ].nHeight,		Graphics.TOP    | Graphics.LEFT,	 pPromo.imgPopup );
			myDrawImageClip( x + CLIP_POPUP[0].nWidth  + i * CLIP_POPUP[7].nWidth,y+height, CLIP_POPUP[ 7 ].nLeft, CLIP_POPUP[ 7 ].nTop, CLIP_POPUP[ 7 ].nWidth, CLIP_POPUP[ 7 ].nHeight,		Graphics.BOTTOM | Graphics.LEFT,	 pPromo.imgPopup );
		}
		for(int i=0;i<num;++i){		
			// Right and bottom tiles are anchored at x+width and y+height with RIGHT or BOTTOM, so
			// they sit inside the box rather than past it.
			myDrawImageClip( x,y+CLIP_POPUP[0].nHeight + i*CLIP_POPUP[3].nHeight, CLIP_POPUP[ 3 ].nLeft, CLIP_POPUP[ 3 ].nTop, CLIP_POPUP[ 3 ].nWidth, CLIP_POPUP[ 3 ].nHeight,	Graphics.TOP   | Graphics.LEFT,   pPromo.imgPopup ); // 왼쪽에 테두리
			myDrawImageClip( x+width,y+CLIP_POPUP[0].nHeight + i*CLIP_POPUP[3].nHeight, CLIP_POPUP[ 5 ].nLeft, CLIP_POPUP[ 5 ].nTop, CLIP_POPUP[ 5 ].nWidth, CLIP_POPUP[ 5 ].nHeight,	Graphics.RIGHT | Graphics.TOP,    pPromo.imgPopup);// 오른쪽에 테두리
		}
		
		//왼쪽 위 코너
		myDrawImageClip( x,y, CLIP_POPUP[ 0 ].nLeft, CLIP_POPUP[ 0 ].nTop, CLIP_POPUP[ 0 ].nWidth, CLIP_POPUP[ 0 ].nHeight,  Graphics.TOP   | Graphics.LEFT,   pPromo.imgPopup );    //왼쪽 위 테두리
		//오른쪽 위 코너
		myDrawImageClip( x+width,y, CLIP_POPUP[ 2 ].nLeft, CLIP_POPUP[ 2 ].nTop, CLIP_POPUP[ 2 ].nWidth, CLIP_POPUP[ 2 ].nHeight, Graphics.TOP   | Graphics.RIGHT, pPromo.imgPopup );   //오른쪽 위 테두리
		//왼쪽 아래 코너
		myDrawImageClip( x,y+height, CLIP_POPUP[ 6 ].nLeft, CLIP_POPUP[ 6 ].nTop, CLIP_POPUP[ 6 ].nWidth, CLIP_POPUP[ 6 ].nHeight, Graphics.BOTTOM| Graphics.LEFT,  pPromo.imgPopup );  //왼쪽 아래 두리
		//오른쪽 아래 코너
		myDrawImageClip( x+width,y+height, CLIP_POPUP[ 8 ].nLeft, CLIP_POPUP[ 8 ].nTop, CLIP_POPUP[ 8 ].nWidth, CLIP_POPUP[ 8 ].nHeight, Graphics.BOTTOM| Graphics.RIGHT, pPromo.imgPopup );//오른쪽 아래 두리

		//Text
		int fontx = s_sx;
		int fonty = y + 22*2*SCALE_Y;
		SetStringColor( RGB(51, 51, 204) );
		myDrawString( fontx, fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[79]);
		fonty += 18*SCALE_Y;
		myDrawString( fontx, fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[80]);
		fonty += 18*SCALE_Y;
		myDrawString( fontx, fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[81]);
		fonty += 18*SCALE_Y;
		myDrawString( fontx, fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[82]);
		fonty += 15*2*SCALE_Y;
		// The item under nSelCursor (0 for g_str[83], 1 for g_str[84]) gets the highlight colour,
		// and the other is drawn in black.
		if ( pPromo.nSelCursor == 0 )
		{
			SetStringColor( RGB(255, 134, 24 ) );
		}
		else
		{
			SetStringColor( RGB(0, 0, 0) );
		}
		myDrawString( fontx - (30*SCALE_X), fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[83]);
		if ( pPromo.nSelCursor == 1 )
		{
			SetStringColor( RGB(255, 134, 24 ) );
		}
		else
		{
			SetStringColor( RGB(0, 0, 0) );
		}
		myDrawString( fontx + (30*SCALE_X), fonty, Graphics.BOTTOM|Graphics.HCENTER, g_str[84]);
		
		fontx = s_sx - (( width >> 1));
		fonty += 25;
		SetStringColor( RGB(0, 0, 0) );
		myDrawString( fontx + (20*SCALE_X), fonty, Graphics.BOTTOM|Graphics.LEFT, g_str[ 85 ]);
		fonty+=16; // 개행
		myDrawString( fontx + (29*SCALE_X), fonty, Graphics.BOTTOM|Graphics.LEFT, g_str[ 86 ]);
		
	}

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
        long nNow = MC_knlCurrentTime();
        if (nNow - ppf.nOldAnyTime >= nDelayTime) {
            ppf.nOldAnyTime = nNow;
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
        // g_nBlockOffsetX and g_nBlockOffsetY shift the image by whole blocks. They are reset to 0
        // on every key update outside main game.
        m_nImageDesX = nDesX + g_nBlockOffsetX * BLOCK_WIDTH;
        m_nImageDesY = nDesY + g_nBlockOffsetY * BLOCK_HEIGHT;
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
        if (g_pKeyUpdateFunc != FUNCKEY_UpdateMainGame) {
            g_nBlockOffsetY = 0;
            g_nBlockOffsetX = 0;
        }

        switch (g_pKeyUpdateFunc) {
            case FUNCKEY_UpdatePromotion:
                KeyUpdatePromotion();
                break;
            case FUNCKEY_UpdateTitle:
                KeyUpdateTitle();
                break;
            case FUNCKEY_UpdateMenu:
                KeyUpdateMenu();
                break;
            case FUNCKEY_UpdateMainGame:
                KeyUpdateMainGame();
                break;
            case FUNCKEY_UpdateTraining:
                KeyUpdateTraining();
                break;
            case FUNCKEY_UpdateEnding:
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
        SiChuanCanvas.nReadyState = 2;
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
        if (KeyPressEvent(MC_KEY_LEFT) || KeyPressEvent(MC_KEY_RIGHT)) {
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
        if (!KeyPressEvent(MC_KEY_SELECT) && nPressed != 0) {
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
            g_nKeyEventType = MV_KEY_RELEASE_EVENT;
            g_nKeyReleased = 0;
        } else if (g_nKeyEventType == MV_KEY_PRESS_EVENT) {
            g_nKeyEventType = MV_KEY_REPEAT_EVENT;
        } else {
            if (g_nKeyEventType != MV_KEY_REPEAT_EVENT) {
                g_nKeyEventType = MH_KEY_INVALID;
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
        if (KeyPressEvent(MC_KEY_SELECT) || KeyPressEvent('5')
                || (g_ptTouch.state == MV_POINTER_PRESS_EVENT)) {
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
        SetScreenUpdateFunc(FUNCKEY_UpdateMenu);
        SetKeyUpdateFunc(FUNCKEY_UpdateMenu);
        g_nGameScene = SCENE_MENU;
        g_pMenu.nState = MENU_MAIN;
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
            if (myExistFile(RELAY_DATA_FILE) && LoadRelayData()) {
                InitMsg((byte) 0);
                MsgIndex = 1;
            }
        }
        LoadMenuImage();
    }

    boolean LoadRelayData() {
        myLoadFile(RELAY_DATA_FILE, g_nRelayData);
        if (g_nRelayData.bSave) {
            // the saved game is offered only once
            g_nRelayData.bSave = false;
            // The cleared flag is written back at once, so the offer is not repeated even if the
            // resumed game is never saved.
            mySaveFile(RELAY_DATA_FILE, g_nRelayData);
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
    }

    int myGetFileFreeSpace() {
        return 1;
    }

    void UpdateMenu() {
        switch (g_pMenu.nState) {
            case MENU_MAIN:
                DrawMenu();
                break;
            case MENU_INFO:
                DrawMenu();
                // Info is drawn over the menu, centred on half the game height.
                DrawInfo(g_nGameHeight / 2);
                break;
            case MENU_ABOUT:
                drawAbout();
                break;
            case MENU_EXIT:
                drawExit();
                break;
            case MENU_EXIT1:
                draw_Exit1();
                break;
            default:
                break;
        }
    }

    void KeyExit() {
        if (g_ptTouch.state == MV_POINTER_PRESS_EVENT) {
            // Touches inside a button rectangle are turned into soft-key values so the key checks
            // below handle both. If both rectangles hold the point, -6 wins.
            if (PtInRect(g_ptTouch.pt, rcMButton[2])) {
                g_ptTouch.vkey = MC_KEY_SOFT2;
            }
            if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
                g_ptTouch.vkey = MC_KEY_SOFT1;
            }
        }
        if (KeyPressEvent(MC_KEY_SOFT1)) {
            // State 10 switches drawing to draw_Exit1.
            g_pMenu.nState = MENU_EXIT1;
        }
        if (KeyPressEvent(MC_KEY_SOFT2)) {
            g_pMenu.nState = MENU_MAIN;
        }
    }

    void KeyExit1() {
        if (g_ptTouch.state == MV_POINTER_PRESS_EVENT) {
            if (PtInRect(g_ptTouch.pt, rcMButton[2])) {
                g_ptTouch.vkey = MC_KEY_SOFT2;
            }
            if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
                g_ptTouch.vkey = MC_KEY_SOFT1;
            }
        }
        if (KeyPressEvent(MC_KEY_SOFT1)) {
            SiChuanMIDlet.portalOnExit = 1;
            ExitApp();
        }
        if (KeyPressEvent(MC_KEY_SOFT2)) {
            SiChuanMIDlet.portalOnExit = 0;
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
        if (imgExitBg == null) {
            try {
                imgExitBg = Image.createImage("/240/last.png");
            } catch (IOException e) {
            }
        }
        // Fixed 240x320 layout, independent of SCALE_X and SCALE_Y.
        m_fbDraw.setColor(0);
        m_fbDraw.fillRect(0, 0, nW, nH);
        m_fbDraw.drawImage(imgExitBg, nW >> 1, nH >> 1, 3);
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
        if (imgExitBg == null) {
            try {
                imgExitBg = Image.createImage("/240/last.png");
            } catch (IOException e) {
            }
        }
        m_fbDraw.setColor(0);
        m_fbDraw.fillRect(0, 0, nW, nH);
        m_fbDraw.drawImage(imgExitBg, nW >> 1, nH >> 1, 3);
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

    void ExitApp() {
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
	void drawAbout(){
		m_fbDraw.setColor(0x000000);
		// The clip is reset first so an earlier, narrower clip can't stop the fill from covering
		// the whole screen.
		m_fbDraw.setClip(0, 0, GAME_WIDTH, GAME_HEIGHT);
		m_fbDraw.fillRect(0, 0, GAME_WIDTH, GAME_HEIGHT);
		m_fbDraw.setColor(0xffffff);
		m_fbDraw.drawString("版权提供：", GAME_WIDTH/2, GAME_HEIGHT/2-80, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("示例版权方", GAME_WIDTH/2, GAME_HEIGHT/2-60, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("发行：", GAME_WIDTH/2, GAME_HEIGHT/2-40, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("示例发行商", GAME_WIDTH/2, GAME_HEIGHT/2-20, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("客服电话：", GAME_WIDTH/2, GAME_HEIGHT/2, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("000-00000000", GAME_WIDTH/2, GAME_HEIGHT/2+20, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("邮箱：", GAME_WIDTH/2, GAME_HEIGHT/2+40, Graphics.TOP | Graphics.HCENTER);
		m_fbDraw.drawString("support@publisher.example", GAME_WIDTH/2, GAME_HEIGHT/2+60, Graphics.TOP | Graphics.HCENTER);
		
		m_fbDraw.drawString("返回", GAME_WIDTH-3, GAME_HEIGHT-2, Graphics.BOTTOM | Graphics.RIGHT);
	}
	void DrawMenu()
	{

		DrawTitleBg();
		int y_start = g_nGameHeight/2 - 73 +15;
		m_fbDraw.setColor(0x99d7e8);
		// The bar steps 30 pixels per item while the images step one frame height plus 4; they
		// line up only when a frame is 26 pixels high.
		m_fbDraw.fillRect((GAME_WIDTH-176)/2+30,y_start + g_pMenu.nSelect*30, 118, 23);
		// The menu image is 2 columns by 5 rows. Column 0 (frame i*2) is each item's plain look,
		// column 1 (frame nSelect*2+1) the selected look, drawn afterwards so it covers the plain
		// one.
		for ( int i = 0; i < 5; i++ )
			myDrawImageFrameEx( g_nGameWidth/2, y_start + i*(myGetImageHeight(g_pMenu.imgMenu)/5+4), i*2, 2, 5, Graphics.TOP | Graphics.HCENTER, g_pMenu.imgMenu );
		myDrawImageFrameEx( g_nGameWidth/2, y_start + g_pMenu.nSelect*(myGetImageHeight(g_pMenu.imgMenu)/5+4), g_pMenu.nSelect*2+1, 2, 5, Graphics.TOP | Graphics.HCENTER, g_pMenu.imgMenu );

		//Draw tips
		if ( g_pMenu.nState == MENU_MAIN && GetIsMsg() )
		{
			// MsgIndex 0 shows strMenuMsg[0] in the normal box, 1 shows strMenuMsg[4] in the big
			// box; other values draw no popup.
			switch ( MsgIndex )
			{
			case 0:
				DrawPopup(g_nGameWidth/2, g_nGameHeight/2, (byte) 1);

				if ( GetPopupAniEnd() == true )
				{
					myDrawText( g_nGameWidth/2-POPUP_NORMAL_WIDTH/2+10, g_nGameHeight/2-POPUP_NORMAL_HEIGHT/2+10, POPUP_NORMAL_WIDTH-20, strMenuMsg[0] );
				}
				break;
			case 1:
				DrawPopup(g_nGameWidth/2, g_nGameHeight/2, (byte) 2);

				if ( GetPopupAniEnd() == true )
				{
					myDrawText( g_nGameWidth/2-POPUP_BIG_WIDTH/2+10, g_nGameHeight/2-POPUP_BIG_HEIGHT/2+10, POPUP_BIG_WIDTH-20, strMenuMsg[4] );
				}
				break;
			}
		}		
	}

	/**
	 * Cuts img into an nCol x nRow grid and draws cell frmIdx, counted row by row; with 2 columns,
	 * frame 5 is column 1, row 2. The target is shifted g_nBlockOffsetX blocks right and
	 * g_nBlockOffsetY blocks down.
	 */
	void myDrawImageFrameEx(int x, int y, int frmIdx, int nCol, int nRow, int anchor, Image img )
	{
		if ( img == null ) return;

		m_grpDrawImage = img;

		m_nImageAnchor = anchor; 
		m_nImageDesX = x+g_nBlockOffsetX*BLOCK_WIDTH; m_nImageDesY = y+g_nBlockOffsetY*BLOCK_HEIGHT;

		// Integer division: pixels left over when the size isn't a multiple of nCol or nRow are
		// never shown.
		m_nImageWidth = img.getWidth()/nCol;
		m_nImageHeight = img.getHeight()/nRow;

		m_nImageSrcX = m_nImageWidth*(frmIdx%nCol);
		m_nImageSrcY = m_nImageHeight*(frmIdx/nCol);

		myImage();
	}

	boolean GetIsMsg()
	{
		return IsMsg;
	}

	/**
	 * Frames 0 to 2 count as the opening animation, so popup text appears only from frame 3.
	 */
	boolean GetPopupAniEnd()	//动画是否结束
	{
		if ( anifPopup.nAnyFrm < 3 )
			return false;

		return true;
	}

	//Popup State Frame Draw;

	void  DrawPopup(int x,int y,byte mode)
	{
		short WidthTot = 0;
		short HeightTot = 0;

		curPOPUP_CenterY = y;

		// Any mode other than 0 to 2 leaves both sizes 0.
		switch(mode)
		{
		case 0:
			WidthTot = POPUP_SMALL_WIDTH;
			HeightTot =	POPUP_SMALL_HEIGHT;
			break;
		case 1:
			WidthTot =POPUP_NORMAL_WIDTH;
			HeightTot = POPUP_NORMAL_HEIGHT;
			break;
		case 2:
			WidthTot =POPUP_BIG_WIDTH;
			HeightTot = POPUP_BIG_HEIGHT;
			break;
		}

		int top = y-HeightTot/2;

		// Frames 0 and 1 draw narrow boxes centred on x (two columns, then three). From frame 2
		// on, the box gets its full width and its buttons.
		if(anifPopup.nAnyFrm==0)					//popup1
		{
			int left = x-CLIP_POPUP[0].nWidth;
			
			// The top border is BOTTOM-anchored at top and the bottom border TOP-anchored at
			// top+HeightTot, so both borders sit outside the HeightTot interior.
			myDrawImageClipEx(left, top, CLIP_POPUP[0], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top, CLIP_POPUP[2], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			int i=0;
			// Side tiles repeat every CLIP_POPUP[3].nHeight, and the last one is cut to t rows.
			// With HeightTot 120 and 32-pixel tiles, full tiles cover 0..96 and t is 24. When
			// HeightTot is an exact multiple of the tile height, t is a whole tile.
			for(;(i+1)*CLIP_POPUP[3].nHeight<HeightTot;i++)
			{
				myDrawImageClipEx(left, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[3], Graphics.TOP | Graphics.LEFT,imgPopup);
				myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[5], Graphics.TOP | Graphics.LEFT,imgPopup);
			}
			int t = HeightTot-i*CLIP_POPUP[3].nHeight;
			myDrawImageClip(left, top+(i*CLIP_POPUP[3].nHeight),
							CLIP_POPUP[3].nLeft, CLIP_POPUP[3].nTop,
							CLIP_POPUP[3].nWidth, t,
							Graphics.TOP | Graphics.LEFT,imgPopup);
			myDrawImageClip(left+CLIP_POPUP[0].nWidth, top+(i*CLIP_POPUP[3].nHeight),
							CLIP_POPUP[5].nLeft, CLIP_POPUP[5].nTop,
							CLIP_POPUP[5].nWidth, t,
							Graphics.TOP | Graphics.LEFT,imgPopup);

			myDrawImageClipEx(left, top+HeightTot, CLIP_POPUP[6], Graphics.TOP | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top+HeightTot, CLIP_POPUP[8], Graphics.TOP | Graphics.LEFT,imgPopup);


		}
		else if(anifPopup.nAnyFrm==1)				//popup2
		{
			int left = x-CLIP_POPUP[0].nWidth-CLIP_POPUP[2].nWidth/2;
		
			myDrawImageClipEx(left, top, CLIP_POPUP[0], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top, CLIP_POPUP[1], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth+CLIP_POPUP[1].nWidth, top, CLIP_POPUP[2], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			
			int i=0;
			for(;(i+1)*CLIP_POPUP[3].nHeight<HeightTot;i++)
			{
				myDrawImageClipEx(left, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[3], Graphics.TOP | Graphics.LEFT,imgPopup);
				myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[4], Graphics.TOP | Graphics.LEFT,imgPopup);
				myDrawImageClipEx(left+CLIP_POPUP[0].nWidth+CLIP_POPUP[1].nWidth, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[5], Graphics.TOP | Graphics.LEFT,imgPopup);
			}
			int t = HeightTot-i*CLIP_POPUP[3].nHeight;
			
			myDrawImageClip(left, top+(i*CLIP_POPUP[3].nHeight),
						CLIP_POPUP[3].nLeft, CLIP_POPUP[3].nTop,
						CLIP_POPUP[3].nWidth, t,	
						Graphics.TOP | Graphics.LEFT,imgPopup);

			myDrawImageClip(left+CLIP_POPUP[0].nWidth, top+(i*CLIP_POPUP[3].nHeight),
							CLIP_POPUP[4].nLeft, CLIP_POPUP[4].nTop,
							CLIP_POPUP[4].nWidth, t,	
							Graphics.TOP | Graphics.LEFT,imgPopup);

			myDrawImageClip(left+CLIP_POPUP[0].nWidth+CLIP_POPUP[1].nWidth, top+(i*CLIP_POPUP[3].nHeight),
							CLIP_POPUP[5].nLeft, CLIP_POPUP[5].nTop,
							CLIP_POPUP[5].nWidth, t,				
							Graphics.TOP | Graphics.LEFT,imgPopup);


			myDrawImageClipEx(left, top+HeightTot, CLIP_POPUP[6], Graphics.TOP | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth, top+HeightTot, CLIP_POPUP[7], Graphics.TOP | Graphics.LEFT,imgPopup);
			myDrawImageClipEx(left+CLIP_POPUP[0].nWidth+CLIP_POPUP[1].nWidth, top+HeightTot, CLIP_POPUP[8], Graphics.TOP | Graphics.LEFT,imgPopup);

		}
		else							//popup3
		{
			// The left column is RIGHT-anchored at left and the right column starts at
			// left+WidthTot, so the middle tiles fill exactly WidthTot.
			int left = x-WidthTot/2;
			
			myDrawImageClipEx(left, top, CLIP_POPUP[0], Graphics.BOTTOM | Graphics.RIGHT,imgPopup);

			
			int i=0;
			for(;(i+1)*CLIP_POPUP[3].nHeight<HeightTot;i++)
			{
				myDrawImageClipEx(left, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[3], Graphics.TOP | Graphics.RIGHT,imgPopup);						
			}
			int t = HeightTot-i*CLIP_POPUP[3].nHeight;
			
			myDrawImageClip(left, top+i*CLIP_POPUP[3].nHeight,
							CLIP_POPUP[3].nLeft, CLIP_POPUP[3].nTop,
							CLIP_POPUP[3].nWidth, t,							
							Graphics.TOP | Graphics.RIGHT,imgPopup);


			myDrawImageClipEx(left, top+HeightTot, CLIP_POPUP[6],  Graphics.TOP | Graphics.RIGHT,imgPopup);
			i=0;
			for(;(i+1)*CLIP_POPUP[1].nWidth<WidthTot;i++)
			{
				myDrawImageClipEx(left+i*CLIP_POPUP[1].nWidth, top, CLIP_POPUP[1], Graphics.BOTTOM | Graphics.LEFT,imgPopup);

				int j = 0;
				for ( ; (j+1)*CLIP_POPUP[3].nHeight < HeightTot; j++ )
				{
					myDrawImageClipEx(left+i*CLIP_POPUP[1].nWidth, top+j*CLIP_POPUP[3].nHeight, CLIP_POPUP[4], Graphics.TOP | Graphics.LEFT,imgPopup);
				}
				myDrawImageClip( left+i*CLIP_POPUP[1].nWidth, top+j*CLIP_POPUP[3].nHeight,
								 CLIP_POPUP[4].nLeft, CLIP_POPUP[4].nTop, CLIP_POPUP[4].nWidth, t,
								 Graphics.TOP | Graphics.LEFT,imgPopup);	
				
				myDrawImageClipEx(left+i*CLIP_POPUP[1].nWidth, top+HeightTot, CLIP_POPUP[7], Graphics.TOP | Graphics.LEFT,imgPopup);
			}
			// w is the width of the last, partial middle column, cut like t.
			int w = WidthTot-i*CLIP_POPUP[1].nWidth;
			
			
			myDrawImageClip( left+i*CLIP_POPUP[1].nWidth, top ,
							 CLIP_POPUP[1].nLeft, CLIP_POPUP[1].nTop, w, CLIP_POPUP[1].nHeight,
							 Graphics.BOTTOM | Graphics.LEFT,imgPopup);	
			int j = 0;
			for ( ; (j+1)*CLIP_POPUP[3].nHeight < HeightTot; j++ )
			{
				myDrawImageClip( left+i*CLIP_POPUP[1].nWidth, top+j*CLIP_POPUP[3].nHeight,
								 CLIP_POPUP[4].nLeft, CLIP_POPUP[4].nTop, w, CLIP_POPUP[4].nHeight,
								 Graphics.TOP | Graphics.LEFT,imgPopup);
			}
			myDrawImageClip( left+i*CLIP_POPUP[1].nWidth, top+j*CLIP_POPUP[3].nHeight,
							 CLIP_POPUP[4].nLeft, CLIP_POPUP[4].nTop, w, t,
							 Graphics.TOP | Graphics.LEFT,imgPopup);
			myDrawImageClip( left+i*CLIP_POPUP[1].nWidth, top+HeightTot,
							 CLIP_POPUP[7].nLeft, CLIP_POPUP[7].nTop, w, CLIP_POPUP[7].nHeight,
							 Graphics.TOP | Graphics.LEFT,imgPopup);
			
			
			
			myDrawImageClipEx(left+WidthTot, top, CLIP_POPUP[2], Graphics.BOTTOM | Graphics.LEFT,imgPopup);
			i=0;
			for(;(i+1)*CLIP_POPUP[3].nHeight<HeightTot;i++)
			{
				
				myDrawImageClipEx(left+WidthTot, top+(i*CLIP_POPUP[3].nHeight), CLIP_POPUP[5], Graphics.TOP | Graphics.LEFT,imgPopup);
			}
			myDrawImageClip(left+WidthTot, top+i*CLIP_POPUP[3].nHeight,
							CLIP_POPUP[5].nLeft, CLIP_POPUP[5].nTop,
							CLIP_POPUP[5].nWidth, t,
							Graphics.TOP | Graphics.LEFT,imgPopup);

			myDrawImageClipEx(left+WidthTot, top+HeightTot, CLIP_POPUP[8], Graphics.TOP | Graphics.LEFT,imgPopup);


			if ( MsgType == 0/*YesNo*/ )
			{
				// The arrows sit 5 or 6 pixels from the selected tag, switching with the animation
				// frame.
				DrawYesNo(x-65*SCALE_X, x+65*SCALE_X, curPOPUP_CenterY+HeightTot/2-5, Graphics.BOTTOM | Graphics.LEFT,Graphics.BOTTOM | Graphics.RIGHT, 5+anifPopup.nAnyFrm%2);
			}
			else if ( MsgType == 1/*Ok*/ )
			{
				DrawOk(x, curPOPUP_CenterY+HeightTot/2-5, Graphics.BOTTOM | Graphics.HCENTER);
			}
		}

		ControlAnyFrame( anifPopup, 100 );
	}

	void DrawOk(int cx,int cy,int anchor)
	{
		// OK uses slot 0, the Yes slot.
		MakeYesNoRect( rcMsgButton[0], cx, cy, anchor );
		myDrawImageClipEx(cx, cy, CLIP_MSGTAG[4], anchor, imgMsgTag);
	}

	void DrawYesNo(int y_x, int n_x, int cy,int y_anchor,int n_anchor, int idx)
	{
		// Hit rects: rcMsgButton[0] is Yes, [1] is No.
		MakeYesNoRect( rcMsgButton[0], y_x, cy, y_anchor );
		MakeYesNoRect( rcMsgButton[1], n_x, cy, n_anchor );

		int anchor = 0;
		

		int pdx = 0, pdy = 0;
			myDrawImageClipEx(y_x, cy, CLIP_MSGTAG[0], y_anchor, imgMsgTag);
			myDrawImageClipEx(n_x, cy, CLIP_MSGTAG[1], n_anchor, imgMsgTag);

		// YesNoIndex 0 is Yes and anything else is No, but the size lookups below index
		// CLIP_MSGTAG with it, so it must stay 0 or 1.
		switch ( YesNoIndex )
		{
		case 0:
			pdx = y_x;
			pdy = cy;
			anchor = y_anchor;
			break;
		default:
			pdx = n_x;
			pdy = cy;
			anchor = n_anchor;
			break;
		}

		// Moves the anchor point to the selected tag's top-left, so the arrows flank the tag
		// whatever anchor was used.
		if ( (anchor & Graphics.RIGHT) == Graphics.RIGHT )
			pdx -= CLIP_MSGTAG[YesNoIndex].nWidth;
		if ( (anchor & Graphics.HCENTER) == Graphics.HCENTER )
			pdx -= CLIP_MSGTAG[YesNoIndex].nWidth / 2;
		if ( (anchor & Graphics.BOTTOM) == Graphics.BOTTOM )
			pdy -= CLIP_MSGTAG[YesNoIndex].nHeight;
		if ( (anchor & Graphics.VCENTER) == Graphics.VCENTER )
			pdy -= CLIP_MSGTAG[YesNoIndex].nHeight / 2;

		// idx is the gap between the tag and its arrows; -1 draws no arrows.
		if ( idx != -1 )
		{
			DrawArrow( pdx - idx, pdy + CLIP_MSGTAG[YesNoIndex].nHeight/2, Graphics.RIGHT | Graphics.VCENTER, 0 );
			DrawArrow( pdx + CLIP_MSGTAG[YesNoIndex].nWidth + idx, pdy + CLIP_MSGTAG[YesNoIndex].nHeight/2, Graphics.LEFT | Graphics.VCENTER, 1 );
		}

	}

	void DrawArrow(int x, int y,int anchor, int tagIndex)
	{
		myDrawImageClipEx( x, y, CLIP_MSGTAG[2+tagIndex], anchor, imgMsgTag );
	}

	void MakeYesNoRect(RECT lrect,int nLeft,int nTop, int anchor)
	{

		// The hit rect is a fixed 60 by 20 box, whatever the tag image size. LEFT wins over RIGHT
		// and HCENTER, TOP over BOTTOM and VCENTER. With no bit set on an axis, that axis keeps
		// its old values. For example, BOTTOM|RIGHT at (185, 200) gives left 125, right 185, top
		// 180, bottom 200.
		if ( (anchor & Graphics.LEFT) == Graphics.LEFT )
		{
			lrect.nLeft = nLeft;
			lrect.nRight = nLeft + 60*SCALE_X;
		}
		else if ( (anchor & Graphics.RIGHT) == Graphics.RIGHT )
		{
			lrect.nRight = nLeft;
			lrect.nLeft = nLeft - 60*SCALE_X;
		}
		else if ( (anchor & Graphics.HCENTER) == Graphics.HCENTER )
		{
			lrect.nLeft = nLeft - 30*SCALE_X;
			lrect.nRight = nLeft + 30*SCALE_X;
		}

		if ( (anchor & Graphics.TOP) == Graphics.TOP )
		{
			lrect.nTop = nTop;
			lrect.nBottom = nTop + 20*SCALE_Y;
		}
		else if ( (anchor & Graphics.BOTTOM) == Graphics.BOTTOM )
		{
			lrect.nTop = nTop - 20*SCALE_Y;
			lrect.nBottom = nTop;
		}
		else if ( (anchor & Graphics.VCENTER) == Graphics.VCENTER )
		{
			lrect.nTop = nTop - 10*SCALE_Y;
			lrect.nBottom = nTop + 10*SCALE_Y;
		}
	}

	/**
	 * 创建文字的框	
	 */
	static RECT tcRect(int x, int y,CLIP lclip,int anchor )	//text clip
	{
		// The anchor point becomes the clip's top-left before padding. For example, a 40x13 clip
		// at (120, 50) with HCENTER|TOP gives x 100 and new RECT(98, 48, 144, 67).
		int nWidth = lclip.nWidth;
		int nHeight = lclip.nHeight;

		if ( (anchor & Graphics.HCENTER) == Graphics.HCENTER )
			x -= nWidth/2;
		if ( (anchor & Graphics.RIGHT) == Graphics.RIGHT )
			x -= nWidth;
		if ( (anchor & Graphics.VCENTER) == Graphics.VCENTER )
			y -= nHeight/2;
		if ( (anchor & Graphics.BOTTOM) == Graphics.BOTTOM )
			y -= nHeight;

		return new RECT(x-2,y-2,x+nWidth+4,y+nHeight+4);
	}

    void DrawInfo(final int centerY) {
        final int boxX = this.g_nGameWidth / 2 - SM.MENUBOX_WIDTH / 2;
        final int boxY = centerY - SM.MENUBOX_HEIGHT / 2;
        final int[] titleOffsets = { 5, 3, 3, -3, -5, -4, 0, 0, 0 };
        this.DrawMenuBox(boxX, boxY);
        int titleIndex;
        // The title index skips 5 once SelectIndex reaches 5, so SelectIndex 5 uses entry 6.
        // titleOffsets holds nine entries, so SelectIndex must stay within 0..7.
        if (this.SelectIndex >= 5) {
            titleIndex = this.SelectIndex + 1;
        } else {
            titleIndex = this.SelectIndex;
        }
        System.out.println("sel  =" + titleIndex);
        this.myDrawImageClipEx(boxX + SM.MENUBOX_WIDTH / 2 + 15 + titleOffsets[titleIndex], boxY + SM.MENUBOX_TITLE_Y, SM.MN_CLIP_INFO[SM.INFO_TITLE[titleIndex]], 3, this.g_imgSubMenu);
        // g_nPopmenuY sits 10 scaled pixels above the title line.
        this.g_nPopmenuY = boxY + SM.MENUBOX_TITLE_Y - 10 * SM.SCALE_Y;
        this.myDrawImageClipEx(boxX + 12 * SM.SCALE_X, boxY + SM.MENUBOX_TITLE_Y, SM.MN_CLIP_INFO[11], 6, this.g_imgSubMenu);
        this.myDrawImageClipEx(boxX + SM.MENUBOX_WIDTH - 12 * SM.SCALE_X, boxY + SM.MENUBOX_TITLE_Y, SM.MN_CLIP_INFO[12], 10, this.g_imgSubMenu);
        this.myDrawImageClipEx(boxX + 12 * SM.SCALE_X + (SM.MN_CLIP_INFO[11].nWidth - SM.MN_CLIP_INFO[13].nWidth) / 2, boxY + SM.MENUBOX_TITLE_Y, SM.MN_CLIP_INFO[13], 6, this.g_imgSubMenu);
        this.myDrawImageClipEx(boxX + SM.MENUBOX_WIDTH - 12 * SM.SCALE_X - (SM.MN_CLIP_INFO[11].nWidth - SM.MN_CLIP_INFO[13].nWidth) / 2, boxY + SM.MENUBOX_TITLE_Y, SM.MN_CLIP_INFO[14], 10, this.g_imgSubMenu);
        this.myDrawImage(boxX + SM.MENUBOX_WIDTH / 2, boxY + SM.MENUBOX_HEIGHT - 4 * SM.SCALE_Y, 33, this.g_imgInfo);
        this.myDrawImageClipEx(this.g_nGameWidth - 5, this.g_nGameHeight, SM.MN_CLIP_UI[0], 40, this.g_imgUI);
        this.ControlAnyFrame(this.g_anifGlobal, 300);
    }

    void DrawMenuBox(final int x, final int y) {
        this.myDrawImageClipEx(x, y, SM.MN_CLIP_MENU_BOX[0], 20, this.g_imgMenuBox);
        int rows = 0;
        // With the unscaled clips (38, 40, 12) and MENUBOX_HEIGHT 200, a full middle strip is
        // drawn only while the next one would still end above 188. That draws rows at offsets 38,
        // 78 and 118 and leaves rows = 3.
        while (SM.MN_CLIP_MENU_BOX[0].nHeight + (rows + 1) * SM.MN_CLIP_MENU_BOX[1].nHeight < SM.MENUBOX_HEIGHT - SM.MN_CLIP_MENU_BOX[2].nHeight) {
            this.myDrawImageClipEx(x, y + SM.MN_CLIP_MENU_BOX[0].nHeight + rows * SM.MN_CLIP_MENU_BOX[1].nHeight, SM.MN_CLIP_MENU_BOX[1], 20, this.g_imgMenuBox);
            ++rows;
        }
        // the last middle strip is cut to fill the remaining height
        this.myDrawImageClip(x, y + SM.MN_CLIP_MENU_BOX[0].nHeight + rows * SM.MN_CLIP_MENU_BOX[1].nHeight, SM.MN_CLIP_MENU_BOX[1].nLeft, SM.MN_CLIP_MENU_BOX[1].nTop, SM.MN_CLIP_MENU_BOX[1].nWidth, SM.MENUBOX_HEIGHT - (SM.MN_CLIP_MENU_BOX[0].nHeight + SM.MN_CLIP_MENU_BOX[2].nHeight) - rows * SM.MN_CLIP_MENU_BOX[1].nHeight, 20, this.g_imgMenuBox);
        // In that example the cut strip is 200 - 50 - 120 = 30 pixels high, and the bottom strip
        // is placed at y + MENUBOX_HEIGHT.
        this.myDrawImageClipEx(x, y + SM.MENUBOX_HEIGHT, SM.MN_CLIP_MENU_BOX[2], 36, this.g_imgMenuBox);
    }

    void DrawConfig(final int centerY) {
        System.out.println("dsadddddddddddddddddd");
        final int boxX = this.g_nGameWidth / 2 - SM.MENUBOX_WIDTH / 2;
        final int boxY = centerY - SM.MENUBOX_HEIGHT / 2;
        this.DrawMenuBox(boxX, boxY);
        this.myDrawImageClipEx(boxX + SM.MENUBOX_WIDTH / 2, boxY + SM.MENUBOX_TITLE_Y, SM.MN_CLIP_CONFIG[0], 3, this.g_imgSubMenu);
        final int rowX = boxX + SM.MENUBOX_WIDTH / 2 - SM.MN_CLIP_CONFIG[14].nWidth / 2;
        final int valueX = rowX + 93 * SM.SCALE_X;
        // Centres three rows of height h between the top and bottom strips, then steps one h down
        // to where row 1 goes. With scale 1 and h = 30: (200 - 38 - 12 - 90) / 2 = 30, so rowY =
        // boxY + 38 + 30 + 30 = boxY + 98.
        int rowY = boxY + SM.MN_CLIP_MENU_BOX[0].nHeight + (SM.MENUBOX_HEIGHT - SM.MN_CLIP_MENU_BOX[0].nHeight - SM.MN_CLIP_MENU_BOX[2].nHeight - SM.MN_CLIP_CONFIG[14].nHeight * 3) / 2 + SM.MN_CLIP_CONFIG[14].nHeight;
        this.g_nPopmenuY = rowY - SM.MN_CLIP_CONFIG[1].nHeight / 2;
        // Only rows 1 and 2 are drawn: 1 is the sound row and 2 the vibration row. Since i is
        // never 0 here, the ternaries below always read nBgSound.
        int i = 1;
        while (i < 3) {
            int bar = 0;
            drawValue: {
                if (i < 2) {
                    this.myDrawImageClipEx(valueX, rowY, SM.MN_CLIP_CONFIG[1], 3, this.g_imgSubMenu);
                    // Both sound levels are rewritten from Splash240.Music_On on every draw, so
                    // the row always shows 0 or 5 bars whatever was stored before.
                    if (!Splash240.Music_On) {
                        this.g_nConfigData.nSound=this.g_nConfigData.nBgSound=0;
                    }
                    else {
                    	this.g_nConfigData.nSound=this.g_nConfigData.nBgSound=5;
                    }
                    if (((i == 0) ? this.g_nConfigData.nSound : this.g_nConfigData.nBgSound) != 0) {
                        if (i != this.SelectIndex) {
                            bar = 0;
                            while (bar < ((i == 0) ? this.g_nConfigData.nSound : this.g_nConfigData.nBgSound)) {
                                this.myDrawImageClipEx(valueX - SM.MN_CLIP_CONFIG[1].nWidth / 2 + bar * (SM.MN_CLIP_CONFIG[3].nWidth + 1 * SM.SCALE_X), rowY - SM.MN_CLIP_CONFIG[1].nHeight / 2, SM.MN_CLIP_CONFIG[3], 20, this.g_imgSubMenu);
                                ++bar;
                            }
                            break drawValue;
                        }
                        this.myDrawImageClipEx(valueX - SM.MN_CLIP_CONFIG[1].nWidth / 2 + 1 * SM.SCALE_X, rowY - SM.MN_CLIP_CONFIG[1].nHeight / 2 + 14 * SM.SCALE_Y, SM.MN_CLIP_CONFIG[2], 20, this.g_imgSubMenu);
                        bar = 0;
                        // The selected row takes clip 4 + bar for each bar, so a level of at most
                        // 5 keeps it on clips 4..8.
                        while (bar < ((i == 0) ? this.g_nConfigData.nSound : this.g_nConfigData.nBgSound)) {
                            this.myDrawImageClipEx(valueX - SM.MN_CLIP_CONFIG[1].nWidth / 2 + bar * (SM.MN_CLIP_CONFIG[3].nWidth + 1), rowY - SM.MN_CLIP_CONFIG[1].nHeight / 2, SM.MN_CLIP_CONFIG[4 + bar], 20, this.g_imgSubMenu);
                            ++bar;
                        }
                    }
                }
                else if (i == this.SelectIndex && this.g_nConfigData.nVibration != 0) {
                    // Blinks between clips 12 and 13 as the shared frame counter advances.
                    this.myDrawImageClipEx(valueX, rowY, SM.MN_CLIP_CONFIG[12 + this.g_anifGlobal.nAnyFrm % 2], 3, this.g_imgSubMenu);
                }
                else {
                    this.myDrawImageClipEx(valueX, rowY, SM.MN_CLIP_CONFIG[9], 3, this.g_imgSubMenu);
                    if (this.g_nConfigData.nVibration == 1) {
                        this.myDrawImageClipEx(valueX - SM.MN_CLIP_CONFIG[9].nWidth / 2 - 1 * SM.SCALE_X, rowY - SM.MN_CLIP_CONFIG[9].nHeight / 2 + 5 * SM.SCALE_Y, SM.MN_CLIP_CONFIG[10], 24, this.g_imgSubMenu);
                        this.myDrawImageClipEx(valueX + SM.MN_CLIP_CONFIG[9].nWidth / 2 + 3 * SM.SCALE_X, rowY - SM.MN_CLIP_CONFIG[9].nHeight / 2 + 17 * SM.SCALE_Y, SM.MN_CLIP_CONFIG[11], 20, this.g_imgSubMenu);
                    }
                }
            }
            if (i == this.SelectIndex) {
                this.myDrawImageClipEx(rowX, rowY, SM.MN_CLIP_CONFIG[14], 6, this.g_imgSubMenu);
            }
            // Row labels are clips 16 and 17 for i = 1 and 2.
            this.myDrawImageClipEx(rowX + 34 * SM.SCALE_X, rowY, SM.MN_CLIP_CONFIG[15 + i], 3, this.g_imgSubMenu);
            rowY += SM.MN_CLIP_CONFIG[14].nHeight;
            ++i;
        }
        this.myDrawImageClipEx(this.g_nGameWidth - 5, this.g_nGameHeight - SM.TR_UI_BOTTOM_HEIGHT + 7 * SM.SCALE_Y, SM.MN_CLIP_UI[0], 40, this.g_imgUI);
        this.ControlAnyFrame(this.g_anifGlobal, 100);
    }

    /**
     * Each % takes the next argument, and the character after it is dropped. "Lv %d of %d" with
     * {3, 10} gives "Lv 3 of 10", and an empty args array copies the format unchanged.
     */
    boolean MC_knlSprintk(final StringBuffer sb, final String format, final Object[] args) {
        this.strClear(sb);
        int pos = 0;
        int j = 0;
        while (j < args.length) {
            final int index = format.indexOf("%", pos);
            // With fewer % marks than arguments this returns false, and sb holds only the text
            // copied so far.
            if (index < 0) {
                return false;
            }
            if (index >= 0) {
                sb.append(format.substring(pos, index));
                sb.append(args[j]);
            }
            // skips the '%' and the conversion character after it
            pos = index + 2;
            ++j;
        }
        sb.append(format.substring(pos));
        return true;
    }

    /**
     * Replaces only the first %: "Score %d" with 120 gives "Score 120". Any further marks stay as
     * written.
     */
    boolean MC_knlSprintk(final StringBuffer sb, final String format, final int value) {
        this.strClear(sb);
        int pos = 0;
        final int index = format.indexOf("%", pos);
        if (index < 0) {
            return false;
        }
        if (index >= 0) {
            sb.append(format.substring(pos, index));
            sb.append(value);
            pos = index + 2;
        }
        sb.append(format.substring(pos));
        return true;
    }

    void strClear(final StringBuffer sb) {
        sb.delete(0, sb.length());
    }

    long MC_knlCurrentTime() {
        return System.currentTimeMillis();
    }

    tm localtime(final long millis) {
        final tm ltm = new tm();
        // Time of day is counted straight from the epoch with no zone offset: 3,725,000 ms gives 1
        // h, 2 min, 5 s.
        final long totalSeconds = millis / 1000L;
        ltm.tm_sec = (int)(totalSeconds % 60L);
        final int totalMinutes = (int)(totalSeconds / 60L);
        ltm.tm_min = totalMinutes % 60;
        final int totalHours = totalMinutes / 60;
        ltm.tm_hour = totalHours % 24;
        final Date date = new Date();
        final String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
        // date, month and year are read from the text of the current Date
        final String dateText = date.toString();
        // Date.toString follows "EEE MMM dd HH:mm:ss zzz yyyy". So chars 4-7 are the month, 8-10
        // the day, and 24-28 the year when the zone is three letters. These fields come from the
        // current clock, not from millis.
        final String monthText = dateText.substring(4, 7);
        final String yearText = dateText.substring(24, 28).trim();
        final String dayText = dateText.substring(8, 10).trim();
        try {
            ltm.tm_year = Integer.parseInt(yearText);
        }
        catch (Exception ex) {
            // The year falls back to 2010 when that slice is not a number; the day parse has no
            // such guard.
            ltm.tm_year = 2010;
        }
        ltm.tm_mday = Integer.parseInt(dayText);
        // The month is 1-based and stays 1 when no name matches.
        ltm.tm_mon = 1;
        for (int i = 0; i < months.length; ++i) {
            if (months[i].equals(monthText)) {
                ltm.tm_mon = i + 1;
                break;
            }
        }
        return ltm;
    }

    void KeyUpdateMenu() {
        if (this.g_pMenu == null) {
            return;
        }
        // States 2 and 4 break out to the shared back-key check at the end; the others return.
        switch (this.g_pMenu.nState) {
            case MENU_MAIN: {
                this.KeyMenu();
                return;
            }
            case 2: {
                try {
                    SiChuanMIDlet.portalOnExit = 1;
                    this.MC_knlExit(this.MC_knlGetCurProgramID());
                }
                catch (Exception ex) {}
                break;
            }
            case MENU_INFO: {
                // A touch in rcMButton[2] is turned into key -7 so the single key check below
                // handles both.
                if (this.g_ptTouch.state == MV_POINTER_PRESS_EVENT && this.PtInRect(this.g_ptTouch.pt, this.rcMButton[2])) {
                    this.g_ptTouch.vkey = MC_KEY_SOFT2;
                }
                if (this.KeyPressEvent(MC_KEY_SOFT2)) {
                    this.ReleaseInfo();
                    this.g_pMenu.nState = MENU_MAIN;
                    return;
                }
                this.KeyInfo();
                return;
            }
            case MENU_ABOUT: {
                break;
            }
            case MENU_EXIT: {
                this.KeyExit();
                return;
            }
            case MENU_EXIT1: {
                this.KeyExit1();
                return;
            }
            default: {
                return;
            }
        }
        if (this.g_ptTouch.state == MV_POINTER_PRESS_EVENT && this.PtInRect(this.g_ptTouch.pt, this.rcMButton[2])) {
            this.g_ptTouch.vkey = MC_KEY_SOFT2;
        }
        if (this.KeyPressEvent(MC_KEY_SOFT2)) {
            this.g_pMenu.nState = MENU_MAIN;
        }
    }

    void KeyMenu() {
        boolean bConfirm = false;
        // While a message is up, all input goes to it and the menu selection does not move.
        if (this.GetIsMsg()) {
            if (this.KeyMsg()) {
                switch (this.MsgIndex) {
                    case 0: {
                        this.SetIsMsg(false);
                        break;
                    }
                    case 1: {
                        this.SetIsMsg(false);
                        if (this.GetYesNoIndex() == 0) {
                            this.ReleaseMenu();
                            this.InitMainGame(false, true);
                            break;
                        }
                        break;
                    }
                }
            }
            return;
        }
        if (this.g_ptTouch.state == MV_POINTER_PRESS_EVENT) {
            CExcLog.println("touch1 OK");
            // The hit area of the first item is half the menu image width and one fifth of its
            // height. Each miss moves it down by one fifth plus 4 pixels.
            RECT menuRect = this.tcRect(this.g_nGameWidth / 2, this.g_nGameHeight / 2 - (this.myGetImageHeight(this.g_pMenu.imgMenu) + 16) / 2 + 15, new CLIP(0, 0, this.myGetImageWidth(this.g_pMenu.imgMenu) / 2, this.myGetImageHeight(this.g_pMenu.imgMenu) / 5), 17);
            for (int i = 0; i < 5; ++i) {
                if (this.PtInRect(this.g_ptTouch.pt, menuRect)) {
                    // touching the already selected item confirms it
                    if (i == this.g_pMenu.nSelect) {
                        bConfirm = true;
                        break;
                    }
                    this.g_pMenu.nSelect = (byte)i;
                    break;
                }
                else {
                    menuRect.nTop += this.myGetImageHeight(this.g_pMenu.imgMenu) / 5 + 4;
                    menuRect.nBottom += this.myGetImageHeight(this.g_pMenu.imgMenu) / 5 + 4;
                }
            }
        }
        if (this.KeyPressEvent(MC_KEY_UP)) {
            System.out.println("selectMenu333333  =" + this.selectMenu);
            // Up and down wrap around the five items 0..4.
            this.g_pMenu.nSelect = (byte)((this.g_pMenu.nSelect == 0) ? 4 : (this.g_pMenu.nSelect - 1));
            this.MenuMoveSound();
        }
        if (this.KeyPressEvent(MC_KEY_DOWN)) {
            this.g_pMenu.nSelect = (byte)((this.g_pMenu.nSelect == 4) ? 0 : (this.g_pMenu.nSelect + 1));
            System.out.println("selectMenu2222222  =" + this.selectMenu);
            this.MenuMoveSound();
        }
        // Key codes 49..56 are the characters '1' to '8'. Only the first five are checked, each
        // selecting and confirming its item at once.
        final int[] numberKeys = { 49, 50, 51, 52, 53, 54, 55, 56 };
        for (int j = 0; j < 5; ++j) {
            if (this.KeyPressEvent(numberKeys[j])) {
                bConfirm = true;
                this.g_pMenu.nSelect = (byte)j;
            }
        }
        if (this.KeyPressEvent(MC_KEY_SELECT) || bConfirm) {
            // The state becomes nSelect + 1, so 1..5. States handled only by KeyUpdateMenu need no
            // work here.
            this.g_pMenu.nState = (byte)(this.g_pMenu.nSelect + 1);
            switch (this.g_pMenu.nState) {
                case MENU_GAME: {
                    this.ReleaseMenu();
                    this.myLoadFile(GAME_DATA_FILE, this.g_nGameData);
                    this.InitTraining((byte)1, false);
                    break;
                }
                case MENU_INFO: {
                    this.InitInfo();
                    break;
                }
                case MENU_SHOP: {
                    this.ReleaseMenu();
                    this.InitTraining((byte)2, false);
                    break;
                }
            }
        }
    }

    boolean PtInRect(final POINT point, final RECT rect) {
        // Strict comparisons, so a point on the edge of the rect counts as outside.
        return point.nX > rect.nLeft && point.nX < rect.nRight && point.nY > rect.nTop && point.nY < rect.nBottom;
    }

    boolean KeyMsg() {
        // No input is taken until the popup animation ends. MsgType 0 is yes/no and 1 a single
        // button; any other type never returns true.
        if (!this.GetPopupAniEnd()) {
            return false;
        }
        if (this.MsgType == 0) {
            return this.KeyYesOrNo();
        }
        if (this.MsgType == 1) {
            if (this.g_ptTouch.state == MV_POINTER_PRESS_EVENT) {
                CExcLog.println("touch15 OK");
                if (this.PtInRect(this.g_ptTouch.pt, this.rcMsgButton[0])) {
                    this.g_ptTouch.vkey = MC_KEY_SELECT;
                }
            }
            if (this.KeyPressEvent(MC_KEY_SELECT) || this.KeyPressEvent(MC_KEY_SOFT2) || this.KeyPressEvent('5')) {
                return true;
            }
        }
        return false;
    }

    byte GetYesNoIndex() {
        return this.YesNoIndex;
    }

    void ReleaseMenu() {
        this.ReleaseMenuImage();
        // Images are released before g_pMenu is cleared. Once it is null, KeyUpdateMenu returns at
        // once.
        this.g_pMenu = null;
        CExcLog.gc();
    }

    void ReleaseMenuImage() {
        this.ReleaseTitleImageBg();
    }

    void InitMainGame(final boolean bIsTRTest, final boolean bOption) {
        this.g_pGame = new GAME();
        if (this.g_pGame == null) {
            return;
        }
        this.SetScreenUpdateFunc(FUNCKEY_UpdateMainGame);
        this.SetKeyUpdateFunc(FUNCKEY_UpdateMainGame);
        this.g_nGameScene = SCENE_MAIN_GAME;
        this.g_pGame.bIsTRTest = bIsTRTest;
        this.InitMap();
        this.LoadMainGameImage();
        this.UpdateMainGameImage();
        this.InitGame();
    }

    void InitTraining(final byte nType, final boolean bMapSelect) {
        this.g_pTraining = new TRAINING();
        if (this.g_pTraining == null) {
            return;
        }
        this.SetScreenUpdateFunc(FUNCKEY_UpdateTraining);
        this.SetKeyUpdateFunc(FUNCKEY_UpdateTraining);
        this.g_nGameScene = SCENE_TRAINING;
        switch (nType) {
            case 1: {
                if (this.g_nGameData.Name.length == 0) {
                    this.InitOpening();
                    break;
                }
                this.InitGameMenu();
                break;
            }
            case 2: {
                this.InitShop(true);
                break;
            }
            case 4: {
                switch (this.g_nGameGlobal.nGameType) {
                    case 0: {
                        if (bMapSelect) {
                            this.InitMapSelect();
                            this.SelectIndex = this.g_nGameGlobal.nMode;
                            break;
                        }
                        this.InitLevelSelect(false);
                        break;
                    }
                    case 1: {
                        this.InitTest(false);
                        break;
                    }
                    case 2: {
                        this.InitRelay();
                        break;
                    }
                }
                break;
            }
        }
        this.InitTrainingBg();
        this.g_pTraining.imgUi = this.myLoadImage("IMG_TR_UI");
        this.g_pTraining.imgUiNum = this.myLoadImage("IMG_UI_NUM5");
        this.g_pTraining.imgPmangIcon = this.myLoadImage("IMG_PMANGICON");

        // picks a random level and map, then starts the main game directly
        this.g_nGameGlobal.nLevel = (byte)(this.throwDice(3) + 1);
        this.g_nGameGlobal.nMapIndex = this.throwDice(3);
        this.ReleaseRelay();
        this.ReleaseTraining();
        this.InitMainGame(false, false);
    }
    
    public int throwDice(int sides) {
    	// nextInt() % sides lies in -(sides-1)..sides-1, and abs folds it to 0..sides-1. A sides
    	// of 0 throws ArithmeticException. Every call draws from the one generator rnd.
    	return Math.abs(rnd.nextInt() % sides);
      }
    
    void MenuMoveSound() {
    }

    short Rand(int low, int high) {
        if (low > high) {
            final int swap = low;
            low = high;
            high = swap;
        }
        final int range = high - low;
        // The result lies in low..high-1, with high excluded: Rand(10, 4) swaps to 4..10 and
        // returns 4 to 9. Equal bounds return low, and the cast to short cuts values outside short
        // range.
        return (short)(low + ((range == 0) ? 0 : (Math.abs(this.rnd.nextInt()) % range)));
    }

    void InitInfo() {
        this.SelectIndex = 0;
        this.InitAniFrame(this.g_anifGlobal);
        this.g_imgMenuBox = this.myLoadImage("IMG_MENUBOX");
        this.g_imgSubMenu = this.myLoadImage("IMG_INFOTITLE");
        this.g_imgInfo = this.myLoadImage("IMG_INFO0");
        this.g_imgUI = this.myLoadImage("IMG_TR_UI");
    }

    void InitConfig() {
        // Starts on row 1 because DrawConfig draws only rows 1 and 2.
        this.SelectIndex = 1;
        this.InitAniFrame(this.g_anifGlobal);
        this.g_imgMenuBox = this.myLoadImage("IMG_MENUBOX");
        this.g_imgUI = this.myLoadImage("IMG_TR_UI");
    }

    void SetVibration(final int level) {
        // Any positive level counts as on; zero or negative turns it off.
        if (level > 0) {
            this.m_nCurVibration = 1;
        }
        else {
            this.m_nCurVibration = 0;
        }
    }

    void ReleaseConfig() {
        this.SetIsAni(this.g_anifGlobal, false);
        // Frees only the two images InitConfig loads.
        this.myReleaseImage(this.g_imgMenuBox);
        this.myReleaseImage(this.g_imgUI);
    }

    boolean KeyYesOrNo() {
        if (this.g_ptTouch.state == MV_POINTER_PRESS_EVENT) {
            CExcLog.println("touch2 OK");
            int touched = -1;
            byte button = 0;
            while (button < 2) {
                if (this.PtInRect(this.g_ptTouch.pt, this.rcMsgButton[button])) {
                    if (button == 0) {
                        touched = 0;
                        break;
                    }
                    touched = 1;
                    break;
                }
                else {
                    ++button;
                }
            }
            // touching the already selected button confirms it
            if (touched == this.YesNoIndex) {
                this.g_ptTouch.vkey = MC_KEY_SELECT;
            }
            else if (touched >= 0) {
                this.YesNoIndex = (byte)touched;
            }
        }
        // Either -3 or -4 toggles between the two buttons.
        if (this.KeyPressEvent(MC_KEY_LEFT) || this.KeyPressEvent(MC_KEY_RIGHT)) {
            this.YesNoIndex = (this.YesNoIndex == 0) ? (byte)1 : (byte)0;
            this.MenuMoveSound();
        }
        if (this.KeyPressEvent(MC_KEY_SELECT)) {
            return true;
        }
        // '1' picks button 0, and '2' or -7 picks button 1; each confirms at once.
        if (this.KeyPressEvent('1')) {
            this.YesNoIndex = 0;
            return true;
        }
        if (this.KeyPressEvent('2') || this.KeyPressEvent(MC_KEY_SOFT2)) {
            this.YesNoIndex = 1;
            return true;
        }
        return false;
    }
	 
	 void SetRelayData()
	 {
		  // Background by the hour localtime gives (no zone offset): 5 to 15 uses 0, 16 to 20 uses
		  // 1, and anything else uses 2.
		  tm cal = localtime(MC_knlCurrentTime());
		  if (cal.tm_hour >= 5 && cal.tm_hour < 16) {
			   g_pGame.nBgIndex = 0;
		  } else if (cal.tm_hour >= 16 && cal.tm_hour < 21) {
			   g_pGame.nBgIndex = 1;
		  } else {
			   g_pGame.nBgIndex = 2;
		  }
		  g_nGameGlobal.nMode = g_nRelayData.nMode;
		  g_nGameGlobal.nLevel = g_nRelayData.nLevel;
		  g_nGameGlobal.nMapIndex = g_nRelayData.nMapIndex;
		  g_pGame.bIsCombo = g_nRelayData.bIsCombo;
		  g_pGame.nComboCnt = g_nRelayData.nComboCnt;
		  g_pGame.nPlayTime = g_nRelayData.nPlayTime;
		  g_pGame.nPlayTimeSpeed = g_nRelayData.nPlayTimeSpeed;
		  g_pGame.nComboTime = g_nRelayData.nComboTime;
		  g_pGame.nComboTimeSpeed = g_nRelayData.nComboTimeSpeed;
		  g_pGame.nSurvivalTime = g_nRelayData.nSurvivalTime;
		  g_pGame.nSurvivalTimeSpeed = g_nRelayData.nSurvivalTimeSpeed;
		  g_pGame.nRank = g_nRelayData.nRank;
		  g_pGame.nClearTime = g_nRelayData.nClearTime;
		  g_pGame.nDelPmang = g_nRelayData.nDelPmang;
		  g_pGame.nHighCombo = g_nRelayData.nHighCombo;
		  g_pGame.nRelayClearTime = g_nRelayData.nRelayClearTime;
		  for (int i = 0; i < 9; i++ ) {
			   for (int j = 0; j < 13; j++ ) {
			    g_Map.pData[i][j] = g_nRelayData.pData[i][j];
			   }
		  }
		  g_Map.nRowSize = g_nRelayData.nRowSize;
		  g_Map.nColSize = g_nRelayData.nColSize;
		  g_Map.nCount = g_nRelayData.nCount;
		  g_Map.nCountMax = g_nRelayData.nCountMax;
		  for (int i = 0; i < 36; i++ ) {
		   g_Map.pTypeCount[i] = g_nRelayData.pTypeCount[i];
		  }
		  g_Map.nSevenCount = g_nRelayData.nSevenCount;
		  g_Map.nPmangBlockCnt = g_nRelayData.nPmangBlockCnt;
		  g_nGameData.nHintCnt = g_nRelayData.nHintCnt;
		  g_nGameData.nMixCnt = g_nRelayData.nMixCnt;
		  g_nGameGlobal.nGameType = 2;
		  g_pGame.nState = GAME_PLAY;
		  // Runs after the grid and counts have been copied, because it scans g_Map.
		  Count_DeleteBlock();
		  // Every timer start point is reset to now, so elapsed times count from the moment of
		  // resuming.
		  g_pGame.nTime = MC_knlCurrentTime();
		  g_pGame.nSetPlayTime = g_pGame.nTime;
		  g_pGame.nSetComboTime = g_pGame.nTime;
		  g_pGame.nSetSurvivalTime = g_pGame.nTime;
		  g_pGame.nSetClearTime = g_pGame.nTime;
		  g_pGame.bIsGameEnd = false;
		  g_pGame.bIsEnding = false;
		  g_pGame.nAddHint = 0;
		  g_pGame.nAddMix = 0;
		  g_pGame.nHintAniCnt = 0;
		  g_pGame.nMixAniCnt = 0;
		  SetRelayData_Map();
		  SetIsAni(anifCombo, false);
		  SetIsAni(anifSurvival, false);
		  SetPmangEffect(false);
		  InitAniFrame(anifGame);
		  LoadMainGameImage();
		  UpdateMainGameImage();
		  g_pGame.nBgSoundIndex = (byte)Rand(0, 5);
		  if(g_nConfigData.nBgSound>0)BgSound();
	 }
	 void BgSound()
	 {
	 }
	 void UpdateMainGameImage()
	 {
		  StringBuffer filename = new StringBuffer();
		  // The previous background is released before its replacement is loaded.
		  myReleaseImage(g_pGame.imgBg);
		  MC_knlSprintk(filename, "IMG_BG%d", g_pGame.nBgIndex);
		  g_pGame.imgBg = myLoadImage(filename);
		  // The panel image goes with the background: IMG_UI%d of the same index.
		  myReleaseImage(g_pGame.imgUi);
		  MC_knlSprintk(filename, "IMG_UI%d", g_pGame.nBgIndex);
		  g_pGame.imgUi = myLoadImage(filename);
	 }
	 void
	 InitReady(boolean bIsOneMore)
	 {
		  g_pGame.nState = GAME_PLAY;
		  InitMap();
		  g_pGame.nBlockPmangCnt = SetPmangBlockCnt(true);
		  g_pGame.nCursorPmangCnt = SetPmangBlockCnt(false);
		  g_pGame.bIsReady = false;
		  g_pGame.nReadyCnt = 0;
		  g_pGame.nAddHint = 0;
		  g_pGame.nAddMix = 0;
		  g_pGame.nHintAniCnt = 0;
		  g_pGame.nMixAniCnt = 0;
		  if(!bIsOneMore){
		   LoadMainGameImage();
		  }
		  UpdateMainGameImage();
		  // First ready tick comes after 500 ms. CheckReadyTime then re-arms itself.
		  MC_knlSetTimer(new ReadyTimer(this,this), 500);
	 }
	 
	 /**
	  * The first call sets bIsReady. Later calls repeat every 700 ms and stop re-arming when
	  * nReadyCnt reaches 6.
	  */
	 void CheckReadyTime()
	 {
		  if(!g_pGame.bIsReady){
		   g_pGame.bIsReady = true;
				   InitAniFrame(anifGame);
		   MC_knlSetTimer(new ReadyTimer(this,this), 700);
		  } else {
		   g_pGame.nReadyCnt++;
		   if(g_pGame.nReadyCnt == 6){
		 	   InitAniFrame(anifGame);
		   } else {
		  
		 	   InitAniFrame(anifGame);
		    MC_knlSetTimer(new ReadyTimer(this,this), 700);
		   }
		  }
	 }
	 static class ReadyTimer extends TimerTask
	 {
		 SM scrManager;
		  /**
		   * Only the second argument is kept.
		   */
		  public ReadyTimer(SM scrManager,SM scr)
		  {
		   this.scrManager = scr;
		  }
		  public void run()
		  {
		   scrManager.CheckReadyTime();
		  }
	 }
	 void
	 InitOpening()
	 {
		  g_pTraining.nState = 1;
		  g_pTraining.nSubState = 1;
		  
		  LoadTrainingImage();
		  LoadOpeningImage();
		  // Paginates the first opening text into the round box, 30 pixels narrower than the image
		  // and 100 pixels high.
		  g_pTraining.nStringCnt = GetStringCutSize(myGetImageWidth(g_pTraining.imgRoundBox) - 30, 100, strOpening[0], g_pTraining.nStringSize);
		  g_pTraining.nStringPage = 0;
	 }
	 
	 /**
	  * Splits str into pages and returns the page count. nStringSize[p] receives the start offset
	  * of page p, with nStringSize[0] = 0, so the array needs at least one more slot than there
	  * are pages.
	  */
	 byte
	 GetStringCutSize(int nWidth, int nHeight, String str, int nStringSize[])
	 {
	  byte nPage = 0;
	  int nCutLen, nAddSize;
	  nAddSize = 0;
	  nStringSize[0] = 0;
	  // Ends when StringCut consumes nothing, which happens once nAddSize reaches the end of the
	  // string.
	  do{
	   nCutLen = StringCut(nWidth, nHeight, str, nAddSize);
	   if(nCutLen==0){ break; }
	   nAddSize+=nCutLen;
	   nStringSize[nPage+1] = nAddSize;
	   nPage++;
	  }while(nCutLen!=0);
	  return  nPage;
	 }
	 
	 // Returns how many characters, starting at nStartSize, fit on one page of the given box.
	 int
	 StringCut(int nWidth, int nHeight, String v_Str, int nStartSize)
	 {
	  int nLength = v_Str.length();
	  int nLineWidth = 0;
	  int nLine = 1;
	  int nMaxLine = 0;
	  // Lines per page at 16 pixels each. For nHeight 100, tall screens give (100-60)/16 = 2 lines
	  // and shorter screens give 100/16-2 = 4.
	  if(GAME_HEIGHT>=480)
	  {
		  nMaxLine = (nHeight>60)?(nHeight-60)/16:nHeight/16;
	  }
	  else
	  {
		  nMaxLine = nHeight/16-2;
	  }
	  // Wide screens take a further 60 pixels off the usable width.
	  if(GAME_WIDTH>=320)
	  {
		  nWidth = (nWidth>60)?nWidth-60:nWidth;
	  }
	  int i;
	  for(i=nStartSize; i<nLength; i++) {
	   // A line counts as full once its width passes nWidth-10. A carriage return right at the
	   // wrap point is consumed so it does not add an empty line.
	   if(nLineWidth>(nWidth-10))
	   {
		   if(v_Str.charAt(i)==0x0D) 
		   {
			   if(++i==nLength)
			   {
				   break; 
			   }
		   }
		   if(nLine>=nMaxLine)break; 
		   nLine++;
		   nLineWidth = 0;
	   }
	   // A carriage return forces a new line. On the last line it ends the page and is counted in
	   // the returned length.
	   if(v_Str.charAt(i)==0x0D){
	    if(nLine>=nMaxLine){
	     i++;
	     break;
	    }
	    nLine++;
	    nLineWidth = 0;
	    if(++i==nLength)
	     break;
	   }
	   
	   // A space at the start of a line adds no width.
	   if(v_Str.charAt(i)==' ' && nLineWidth==0){}
	   else{
	    nLineWidth += curFont.charWidth(v_Str.charAt(i));
	   }
	  }
	  // Returns 0 when nStartSize is already at or past the end of the string.
	  return i-nStartSize;
	 }
	 
	 void
	 InitGameMenu()
	 {
	  g_pTraining.nState = 2;
	  selectMenu = 0;
	  LoadTrainingImage();
	  g_pTraining.imgBack = myLoadImage("IMG_GAMEMENU");
	 }
	 
	 
	 void
	 InitMapSelect()
	 {
		  g_pTraining.nState = 4;
		  SelectIndex = 0;
		  LevelTotal_RankTime(false, g_nGameGlobal.nLevel);
		  LoadMiniMap();
		  LoadTrainingImage();
		  LoadMapSelectImage();
	 }
	 
	 void
	 LoadMapSelectImage()
	 {
		  g_pTraining.imgBack = myLoadImage("IMG_MAPSELECT");
		  g_pTraining.imgStamp = myLoadImage("IMG_TR_STAMP");
		  g_pTraining.imgNum = myLoadImage("IMG_UI_NUM4");
	 }
	 
	 void
	 LoadMiniMap(){
	StringBuffer	 str = new StringBuffer();
		int nStartIndex;
		for(int i=0; i<5; i++){
			// Each level owns 5 maps. For example, level 2 loads map5.dat through map9.dat.
			nStartIndex = (g_nGameGlobal.nLevel-1)*5;
			MC_knlSprintk(str, "Map/map%d.dat", nStartIndex+i);
	 		byte  pBuf[] = new byte[myGetFileSize(str)];
	 		myLoadResourceFile(str, pBuf);
			for(int j=0; j<9; j++){
				for(int k=0; k<13; k++){
				 // The 9 by 13 grid starts at byte 12 of the file.
				 g_pTraining.miniMap[i].pData[j][k] = pBuf[12+j*13+k];
				}
			}
	 		pBuf = null;
		}
	 }
	 boolean myLoadResourceFile(StringBuffer str, byte[] tmpBuf) {

			String strFileName = new String(str);
			InputStream pStream = null;
			int size = 0;
			try {
				pStream =parent.getClass().getResourceAsStream(strFileName);
				if (pStream == null) {
					CExcLog.println("Could not find the file: "+strFileName);
					return false;
				}
				// Copies available() bytes into tmpBuf, which must be at least that long. Returns
				// false when the resource is absent or reading throws.
				size = pStream.available();

				byte[] imgBuf = new byte[size];
				pStream.read(imgBuf);
				
				for (int i = 0; i < size; i++) {
					tmpBuf[i] = imgBuf[i];
				}
				
				pStream.close();
			} catch (IOException e) {

				e.printStackTrace();
				return false;
			}
			return true;
		}
	 
	 void
	 InitShop(boolean bIsMenuBack)
	 {
		  g_pTraining.nState = 9;
		  g_pTraining.nSubState = 1;
		  g_pTraining.bIsMenuBack = bIsMenuBack;
		  selectMenu = 0;
		  LoadTrainingImage();
		  LoadShopImage();
	 }
	 
	 void
	 LoadShopImage()
	 {
	 }
	 
	 
	 void
	 InitLevelSelect(boolean bIsBack)
	 {
		  g_pTraining.nState = 3;
		  if(!bIsBack){
			   g_nGameGlobal.nLevel = g_nGameData.nHighLevel;
			   g_nGameGlobal.nLevel = 1;
		  }
		  LevelTotal_RankTime(true, -1);
		  LoadTrainingImage();
		  LoadLevelSelectImage();
		  SetIsAni(anifAni, false);
		  InitAniFrame(anifTraining);
	 }
	 
	 void
	 LoadLevelSelectImage()
	 {
		  g_pTraining.imgBack = myLoadImage("IMG_LEVELSELECT");
		  g_pTraining.imgSmallStamp = myLoadImage("IMG_TR_STAMP");
		  g_pTraining.imgNum = myLoadImage("IMG_UI_NUM4");
	 }
	 
	 void
	 InitTest(boolean bIsTimeOut)
	 {
		  // On timeout only the training images are reloaded; the state is kept.
		  if(!bIsTimeOut){
		   if(g_nGameGlobal.nGameType == 1){
		    g_pTraining.nSubState = 1;
		    LevelTotal_RankTime(false, g_nGameData.nHighLevel);
		    // bIsTestHighLevel is set when the best level's rank is not -1 and at most 3. The
		    // current level is then recomputed afterwards.
		    if( g_pTraining.nLevelRank[g_nGameData.nHighLevel-1] != -1 &&
		     g_pTraining.nLevelRank[g_nGameData.nHighLevel-1] <= 3){
		     g_pTraining.bIsTestHighLevel = true;
		    } else {
		     g_pTraining.bIsTestHighLevel = false;
		    }
		    LevelTotal_RankTime(false, g_nGameGlobal.nLevel);
		    InitAniFrame(anifTraining);
		    SetIsAni(anifAni, false);
		   } else {
		    g_pTraining.nSubState = 2;
		    // Starts at the first of the level's five maps.
		    g_nGameGlobal.nMapIndex = (g_nGameGlobal.nLevel-1)*5;
		    LoadMiniMap();
		    InitMsg((byte)1);
		   }
		   g_pTraining.nRouletteState = 1;
		   g_pTraining.nRouletteCnt = 10+Rand(0, 5);
		   g_pTraining.nRouletteDelay = 100;
		   g_nGameGlobal.nMode = 0;
		  }
		  LoadTrainingImage();
	 }
	 void LoadTestImage()
	 {
		  if(g_pTraining.nSubState == 1){
		   g_pTraining.imgBack = myLoadImage("IMG_TEST_LEVEL");
		   g_pTraining.imgRoundBox = myLoadImage("IMG_ROUNDBOX");
		   g_pTraining.imgSmallStamp = myLoadImage("IMG_TR_STAMP");
		  } else {
		   g_pTraining.imgBack = myLoadImage("IMG_TEST_MAP");
		  }
	 }
	 void InitRelay()
	 {
		  g_pTraining.nState = 8;
		  LoadTrainingImage();
		  g_pTraining.imgBack = myLoadImage("IMG_RELAY");
		  g_pTraining.imgNum = myLoadImage("IMG_UI_NUM0");
	 }
	 
	 
	 
	 void
	 InitTrainingBg()
	 {
		  nBackX = 0;
		  nBackY = 0;
		  
		  InitAniFrame(g_anifGlobal);
	 }
	 
	 void
	 LoadTrainingImage()
	 {
		  StringBuffer filename = new StringBuffer();
		  // Background index depends on the current training state
		  switch(g_pTraining.nState){
		   case 1:
		   case 8:
			   g_pTraining.nBackIdx = 3;
		    break;
		   case 2:
		   case 3:
		   case 4:
		   case 10:
			   g_pTraining.nBackIdx = 0;
		    break;
		   case 9:
			   g_pTraining.nBackIdx = 4;
		    break;
		  }
		  
		  LoadTrainingBgImage(g_pTraining.nBackIdx);
		  
		  myReleaseImage(g_pTraining.imgBox);
		  MC_knlSprintk(filename, "IMG_TR_BOX%d", g_pTraining.nBackIdx);
		  g_pTraining.imgBox = myLoadImage(filename);
	 }
	 
	 void
	 LoadTrainingBgImage(int nCurIdx)
	 {
		  StringBuffer filename = new StringBuffer();
		  myReleaseImage(imgBg);
		  MC_knlSprintk(filename, "IMG_TR_BG%d", nCurIdx);
		  imgBg = myLoadImage(filename);
		  filename = null;
	 }
	 
	 /**
	  * nLevelIdx is 1-based; 18 levels of 20 maps each. Unplayed maps (rank 0) add 7 to the rank
	  * sum, which is divided by all 20, while time averages only played maps. Ten maps at rank 2
	  * plus ten unplayed give (20+70)/20 = 4.
	  */
	 void LevelTotal_RankTime(boolean bIsTotal, int nLevelIdx){
		  int nCnt = 0, nRank = 0, nTime = 0;
		  if(bIsTotal){
		   for(int i=0; i<18; i++){
		    nCnt = 0;
		    nRank = 0;
		    nTime = 0;
		    for(int j=0; j<20; j++){
		     if(g_nGameData.nGameRank[i*20+j] == 0){
		      nRank += 7;
		      continue;
		     }
		     nRank += g_nGameData.nGameRank[i*20+j];
		     nTime += g_nGameData.nGameTime[i*20+j];
		     nCnt++;
		    }
		    if(nCnt == 0){
		     g_pTraining.nLevelRank[i] = 0;
		     g_pTraining.nLevelTime[i] = 0;
		    } else {
		     g_pTraining.nLevelRank[i] = (byte)(nRank/20);
		     g_pTraining.nLevelTime[i] = nTime/nCnt;
		    }
		   }
		  } else {
		   nCnt = 0;
		   nRank = 0;
		   nTime = 0;
		   for(int i=0; i<20; i++){
		    if(g_nGameData.nGameRank[(nLevelIdx-1)*20+i] == 0){
		     nRank += 7;
		     continue;
		    }
		    nRank += g_nGameData.nGameRank[(nLevelIdx-1)*20+i];
		    nTime += g_nGameData.nGameTime[(nLevelIdx-1)*20+i];
		    nCnt++;
		   }
		   if(nCnt == 0){
		    g_pTraining.nLevelRank[nLevelIdx-1] = 0;
		    g_pTraining.nLevelTime[nLevelIdx-1] = 0;
		   } else {
		    g_pTraining.nLevelRank[nLevelIdx-1] = (byte)(nRank/20);
		    g_pTraining.nLevelTime[nLevelIdx-1]= nTime/nCnt;
		   }
		  }
	 }
	 
	 void
	 LoadOpeningImage()
	 {
		  g_pTraining.imgBack = myLoadImage("IMG_OPENING");
		  g_pTraining.imgRoundBox = myLoadImage("IMG_ROUNDBOX");
		  g_pTraining.imgSkillReturn = myLoadImage("IMG_SKILL_RETURN");
		  g_pTraining.imgBlockIcon = myLoadImage("IMG_BLOCKICON");
		  g_pTraining.imgCursorIcon = myLoadImage("IMG_CURSORICON");
	 }
	 
	 // Counts the removable block pairs and picks one of them as the hint.
	 void
	 Count_DeleteBlock()
	 {
		  // An empty map leaves the count at 0 and skips the end checks below.
		  g_pGame.nCountDel = 0;
		  if(g_Map.nCount == 0){ return; }

		  for(int i=0; i<g_Map.nRowSize; i++)
		  {
		   for(int j=0; j<g_Map.nColSize; j++)
		   {
		    if(g_Map.pData[i][j] == 0){ continue; }
		    // The scan starts right of the cell in its own row and from column 0 in later rows, so
		    // each pair is tested once.
		    int k = j+1;
		    for(int ii=i; ii < g_Map.nRowSize; ii++)
		    {
		     for(int jj=k; jj < g_Map.nColSize; jj++)
		     {
		      // Cells are matched on value modulo 50.
		      if(g_Map.pData[i][j]%50
		       == g_Map.pData[ii][jj]%50)
		      {
		       FindPath(i, j, ii, jj);
		      }else{
		       continue;
		      }
		      // Any g_Way.nType other than 3 counts as a removable pair.
		      if(g_Way.nType != 3){
		       if(g_nGameGlobal.nMode != 3){
		        // The first pair always becomes the hint. Each later pair replaces it with 50%
		        // chance. Mode 3 keeps no hint.
		        if( g_pGame.nCountDel == 0 || ( g_pGame.nCountDel > 0 &&
		         Rand(0, 100) < 50 )){
		         g_Hint.point.nIndexX[0] = j;
		         g_Hint.point.nIndexY[0] = i;
		         g_Hint.point.nIndexX[1] = jj;
		         g_Hint.point.nIndexY[1] = ii;
		        }
		       }
		       g_pGame.nCountDel++;
		      }
		     }
		     k = 0;
		    }
		   }
		  }
		  // With no removable pair, mode 3 reshuffles. Other modes end the game only when no mixes
		  // are left.
		  if(g_pGame.nCountDel == 0){
		   if(g_nGameGlobal.nMode == 3){
		    MixBlock();
		    GameSound(false, "SND_COMBO_GAUGE");
		   } else if(g_nGameData.nMixCnt == 0){
		    SetGameEnd(false);
		   }
		  }
	 }

    /**
     * Tests whether the blocks at (nRow1,nCol1) and (nRow2,nCol2) can be linked and records the
     * result in g_Way. nType is 0 for a straight line, 1 for one turn, 2 for two turns and 3 for
     * no link. Values differ by 50 for the plain and pmang forms of a type, so types are compared
     * modulo 50.
     */
    void FindPath(int nRow1, int nCol1, int nRow2, int nCol2) {
		int y, x;
		//서로다른 블폭이면 길이 없다.
		if(g_Map.pData[nRow1][nCol1] % 50 !=
		   g_Map.pData[nRow2][nCol2] % 50) {
			g_Way.nType = 3;
			return;
		}
		//같은블폭을 선택했을때
		if(nCol1 == nCol2 && nRow1 == nRow2){
			g_Way.nType = 3;
			return;
		}
		//모드 1에서는 30 + nSevenCount 보다 큰 블럭은 연결할 수 없다.
		if(g_nGameGlobal.nMode == 1) {
			// Only the first block is tested; the type check above already made both types equal.
			// nSevenCount starts at 0, so types 31 and up stay locked at first. With nSevenCount
			// 2, types up to 32 can link.
			if(g_Map.pData[nRow1][nCol1] % 50 > 30 + g_Map.nSevenCount) {
				g_Way.nType = 3;
				return;
			}
		}
		//0 블폭(빈블럭)
		if(g_Map.pData[nRow1][nCol1] == 0 || g_Map.pData[nRow2][nCol2] == 0){
			g_Way.nType = 3;
			return;
		}

		int nMaxRow, nMinRow;
		int nMaxCol, nMinCol;
		if(nRow1 == nRow2){
			nMinRow = nMaxRow = nRow1;
		}
		else {
			nMinRow = MIN(nRow1,nRow2);
			nMaxRow = MAX(nRow1,nRow2);
		}

		if(nCol1 == nCol2){
			nMinCol = nMaxCol = nCol1;
		}
		else {
			nMinCol = MIN(nCol1,nCol2);
			nMaxCol = MAX(nCol1,nCol2);
		}

		//직선 연결 검사
		g_Way.nType = 0;

		//1.일직선상에서 같을때!
		if(nRow1 == nRow2){
			// For straight links point[0] is the lower index end, not necessarily the first block.
			// A blocked straight line falls through to the two-turn search, because the one-turn
			// block needs both indexes to differ.
			g_Way.point.nIndexX[0] = nMinCol;	g_Way.point.nIndexY[0] = nRow1;
			g_Way.point.nIndexX[1] = nMaxCol;	g_Way.point.nIndexY[1] = nRow2;
			g_Way.data[0] = g_Map.pData[g_Way.point.nIndexY[0]][g_Way.point.nIndexX[0]];
			g_Way.data[1] = g_Map.pData[g_Way.point.nIndexY[1]][g_Way.point.nIndexX[1]];
			//인접한블폭일때
			if(nMaxCol - nMinCol == 1) return;
			//사이에 블럭이 없을때
			for(x = nMinCol + 1; x < nMaxCol; x++) {
				if(g_Map.pData[nRow1][x] != 0) break;
			}
			if(x == nMaxCol) return;
		}
		if(nCol1 == nCol2) {
			g_Way.point.nIndexX[0] = nCol1;	g_Way.point.nIndexY[0] = nMinRow;
			g_Way.point.nIndexX[1] = nCol2;	g_Way.point.nIndexY[1] = nMaxRow;
			g_Way.data[0] = g_Map.pData[g_Way.point.nIndexY[0]][g_Way.point.nIndexX[0]];
			g_Way.data[1] = g_Map.pData[g_Way.point.nIndexY[1]][g_Way.point.nIndexX[1]];		
			if(nMaxRow - nMinRow == 1) return;
			for(y = nMinRow + 1; y < nMaxRow; y++) {
				if(g_Map.pData[y][nCol1] != 0) break;
			}
			if(y == nMaxRow) return;
		}

		g_Way.nType = 1;
		//2. 한번꺾을때!
		//2.1 4꼭지점중하나를 선택했을때
		if(0 < nMaxCol - nMinCol && 0 < nMaxRow - nMinRow){
			g_Way.point.nIndexX[0] = nCol1;	g_Way.point.nIndexY[0] = nRow1;
			g_Way.point.nIndexX[1] = nCol2;	g_Way.point.nIndexY[1] = nRow2;
			g_Way.data[0] = g_Map.pData[g_Way.point.nIndexY[0]][g_Way.point.nIndexX[0]];
			g_Way.data[1] = g_Map.pData[g_Way.point.nIndexY[1]][g_Way.point.nIndexX[1]];
			if(nCol1 < nCol2 && nRow1 < nRow2){
				if(true == Check_ClearRow(nCol1 + 1, nCol2, nRow1) &&
					true == Check_ClearCol(nRow1, nRow2 - 1, nCol2)) {
					g_Way.turn.nIndexX[0] = nCol2;	g_Way.turn.nIndexY[0] = nRow1;	g_Way.nTurnType[0] = 1;
					return;
				}
				else if(true == Check_ClearCol(nRow1 + 1, nRow2, nCol1) &&
					true == Check_ClearRow(nCol1, nCol2 - 1, nRow2)) {
					g_Way.turn.nIndexX[0] = nCol1;	g_Way.turn.nIndexY[0] = nRow2;	g_Way.nTurnType[0] = 2;
					return;
				}
			}
			else if (nCol1 < nCol2 && nRow1 > nRow2){
				if(true == Check_ClearRow(nCol1 + 1, nCol2, nRow1) &&
					true == Check_ClearCol(nRow1, nRow2 + 1, nCol2)) {
					g_Way.turn.nIndexX[0] = nCol2;	g_Way.turn.nIndexY[0] = nRow1;	g_Way.nTurnType[0] = 3;
					return;
				}
				else if(true == Check_ClearCol(nRow1 - 1, nRow2, nCol1) &&
					true == Check_ClearRow(nCol1, nCol2 - 1, nRow2)) {
					g_Way.turn.nIndexX[0] = nCol1;	g_Way.turn.nIndexY[0] = nRow2;	g_Way.nTurnType[0] = 0;
					return;
				}
			}
			else if (nCol1 > nCol2 && nRow1 > nRow2){
				if(true == Check_ClearRow(nCol2, nCol1 - 1, nRow1) &&
					true == Check_ClearCol(nRow1, nRow2 + 1, nCol2)) {
					g_Way.turn.nIndexX[0] = nCol2;	g_Way.turn.nIndexY[0] = nRow1;	g_Way.nTurnType[0] = 2;
					return;
				}
				else if(true == Check_ClearCol(nRow1 - 1, nRow2, nCol1) &&
					true == Check_ClearRow(nCol2 + 1, nCol1, nRow2)) {
					g_Way.turn.nIndexX[0] = nCol1;	g_Way.turn.nIndexY[0] = nRow2;	g_Way.nTurnType[0] = 1;
					return;
				}
			}
			else {
				if(true == Check_ClearRow(nCol2 + 1, nCol1, nRow2) &&
					true == Check_ClearCol(nRow2, nRow1 + 1, nCol1)) {
					g_Way.turn.nIndexX[0] = nCol1;	g_Way.turn.nIndexY[0] = nRow2;	g_Way.nTurnType[0] = 3;
					return;
				}
				else if(true == Check_ClearCol(nRow2 - 1, nRow1, nCol2) &&
					true == Check_ClearRow(nCol2, nCol1 - 1, nRow1)) {
					g_Way.turn.nIndexX[0] = nCol2;	g_Way.turn.nIndexY[0] = nRow1;	g_Way.nTurnType[0] = 0;
					return;
				}
			}
		}

		g_Way.nType = 2;
		//3. 두번꺾을때!
		g_Way.point.nIndexX[0] = nCol1;	g_Way.point.nIndexY[0] = nRow1;
		g_Way.point.nIndexX[1] = nCol2;	g_Way.point.nIndexY[1] = nRow2;
		g_Way.data[0] = g_Map.pData[g_Way.point.nIndexY[0]][g_Way.point.nIndexX[0]];
		g_Way.data[1] = g_Map.pData[g_Way.point.nIndexY[1]][g_Way.point.nIndexX[1]];
		int nCount = 0;
		for(y = 0; y < g_Map.nRowSize; y++) {
			// y can never equal nRow1 or nRow2, because each column check then covers that nonzero
			// endpoint. The row check also covers both end columns at row y.
			if(true == Check_ClearRow(nMinCol, nMaxCol, y) &&
				true == Check_ClearCol(y, nRow1 > y ? nRow1 - 1 : nRow1 + 1, nCol1) &&
				true == Check_ClearCol(y, nRow2 > y ? nRow2 - 1 : nRow2 + 1, nCol2)) {

				//가장짧은 점선택
				if(nCount > 0){
					// Both ternaries pick the smaller of nRow1 and nRow2, because the same y is
					// subtracted on both sides. A candidate replaces the kept one only if it is
					// strictly closer to that row. For rows 2 and 5, y=1 (distance 1) replaces y=0
					// (distance 2).
					if(MAX(y,(nRow1 - y < nRow2 - y ? nRow1 : nRow2)) - MIN(y,(nRow1 - y < nRow2 - y ? nRow1 : nRow2)) >= 
						MAX(g_Way.turn.nIndexY[0],(nRow1 - g_Way.turn.nIndexY[0] < nRow2 - g_Way.turn.nIndexY[0] ? nRow1 : nRow2)) - MIN(g_Way.turn.nIndexY[0],(nRow1 - g_Way.turn.nIndexY[0] < nRow2 - g_Way.turn.nIndexY[0] ? nRow1 : nRow2)))
						continue;
				}
		//첫번째 선택
				g_Way.turn.nIndexX[0] = nCol1;	g_Way.turn.nIndexY[0] = y;
				// Turn codes name the two directions a corner joins: 0 larger row and larger
				// column, 1 larger row and smaller column, 2 smaller row and larger column, 3
				// smaller row and smaller column. The one-turn cases above use the same codes.
				if(nRow1 > y) g_Way.nTurnType[0] = nCol1 == nMinCol ? 0 : 1;
				else		  g_Way.nTurnType[0] = nCol1 == nMinCol ? 2 : 3;
		//두번째 선택
				g_Way.turn.nIndexX[1] = nCol2;	g_Way.turn.nIndexY[1] = y;
				if(nRow2 > y) g_Way.nTurnType[1] = nCol2 == nMinCol ? 0 : 1;
				else		  g_Way.nTurnType[1] = nCol2 == nMinCol ? 2 : 3;			
				nCount++;
				// A turn row strictly between the two rows gives a path inside their bounding box.
				// No later row can be shorter, so the scan stops.
				if(((nRow1 > y || nRow2 > y) && (nRow1 < y || nRow2 < y)) == true)	break;
			}
		}
		// Column detours are tried only when no row detour exists, even if a column detour would
		// be shorter.
		if(nCount > 0) return;
		for(x = 0; x < g_Map.nColSize; x++) {
			if(true == Check_ClearCol(nMinRow, nMaxRow, x) &&
				true == Check_ClearRow(x, nCol1 > x ? nCol1 - 1 : nCol1 + 1, nRow1) &&
				true == Check_ClearRow(x, nCol2 > x ? nCol2 - 1 : nCol2 + 1, nRow2)) {

				//가장짧은 라인선택
				if(nCount > 0){
					if(MAX(x,(nCol1 - x < nCol2 - x ? nCol1 : nCol2)) - MIN(x,(nCol1 - x < nCol2 - x ? nCol1 : nCol2)) >= 
						MAX(g_Way.turn.nIndexX[0],(nCol1 - g_Way.turn.nIndexX[0] < nCol2 - g_Way.turn.nIndexX[0] ? nCol1 : nCol2)) - MIN(g_Way.turn.nIndexX[0],(nCol1 - g_Way.turn.nIndexX[0] < nCol2 - g_Way.turn.nIndexX[0] ? nCol1 : nCol2)))
						continue;
				}
		//첫번째 선택
				g_Way.turn.nIndexX[0] = x;	g_Way.turn.nIndexY[0] = nRow1;
				if(nCol1 > x) g_Way.nTurnType[0] = nRow1 == nMinRow ? 0 : 2;
				else		  g_Way.nTurnType[0] = nRow1 == nMinRow ? 1 : 3;
		//두번째 선택
				g_Way.turn.nIndexX[1] = x;	g_Way.turn.nIndexY[1] = nRow2;
				if(nCol2 > x) g_Way.nTurnType[1] = nRow2 == nMinRow ? 0 : 2;
				else		  g_Way.nTurnType[1] = nRow2 == nMinRow ? 1 : 3;			
				nCount++;
				if(((nCol1 > x || nCol2 > x) && (nCol1 < x || nCol2 < x)) == true)	break;
			}
		}
		if(nCount > 0) return;
		g_Way.nType = 3;
	}
	/**
	 * Inclusive at both ends, and the order of nColS and nColE does not matter.
	 */
	boolean Check_ClearRow(int nColS, int nColE, int nRow){
		int nMinCol = MIN(nColS,nColE);
		int nMaxCol = MAX(nColS,nColE);

		for(int x = nMinCol; x <= nMaxCol; x++){
			if(g_Map.pData[nRow][x] != 0) return false;
		}
		return true;
	}
	boolean Check_ClearCol(int nRowS, int nRowE, int nCol){
		int nMinRow = MIN(nRowS,nRowE);
		int nMaxRow = MAX(nRowS,nRowE);

		for(int y = nMinRow; y <= nMaxRow; y++){
			if(g_Map.pData[y][nCol] != 0) return false;
		}
		return true;
	}

	void SetGameEnd(boolean bIsClear) {
		// Only the first call records the result; later calls cannot overwrite bIsSuccess.
		if(g_pGame.bIsGameEnd == true) return;

        g_pGame.bIsGameEnd = true;
        g_pGame.bIsSuccess = bIsClear;
	}

	void GameSound(boolean bIsLoop, String strSoundName) {

	}

	void GameSound(boolean bIsLoop, StringBuffer strSound) {
		new String(strSound);
	}
	void MixBlock() {

        short []nCheckBlock = new short [36];
		// With a single pair left, every shuffle reproduces the current layout, so the retry at
		// the end would recurse without end.
		if( g_Map.nCount == 2)
             return;
        //종류별 남은 블럭 개수
        int nTypeLeft = 0;
        for(int i=0;i<g_Map.nTypeMax;i++){
            nCheckBlock[i] = g_Map.pTypeCount[i];
            if(nCheckBlock[i] > 0) nTypeLeft++;
        }
        // One face left is the same case: every shuffle reproduces the current layout.
        if( nTypeLeft == 1)
             return;

        byte temp;
        short nPair;
        byte[] isCheckData = new byte[g_Map.nCount];
        for(int i=0;i<g_Map.nCount;i++)
            isCheckData[i] = -1;

        byte[] nPmangBlock = new byte [g_Map.nPmangBlockCnt];
        int k=0;
        for(int i=0;i<g_Map.nRowSize;i++){
            for(int j=0;j<g_Map.nColSize;j++){
                if(g_Map.pData[i][j]>=50){
                    nPmangBlock[k] = (byte)(g_Map.pData[i][j] % 50);
                    k++;
                }
            }
        }
        //섞기
        for(int i=0;i<g_Map.nCount;i++){
            if(isCheckData[i] == -1){
                do{
                    // Redraws until the type still has blocks left. Counts drop by 2 per pair, so
                    // each pTypeCount entry must be even.
                    temp =(byte) Rand(1,g_Map.nTypeMax+1);
                    isCheckData[i] = temp;
                }while(nCheckBlock[temp-1] == 0);
               
                do{
                    nPair = Rand(i+1, g_Map.nCount);
                }while(isCheckData[nPair] != -1);
                  
                isCheckData[nPair] = isCheckData[i];
                nCheckBlock[isCheckData[i]-1] -= 2;

                 for(int y=0;y < g_Map.nPmangBlockCnt;y++){
                    if(nPmangBlock[y] != -1)    {
                        if(isCheckData[i] ==  nPmangBlock[y]){
                            // Each recorded pmang type marks one block of the first pair drawn
                            // with that type, picked 50/50. -1 marks an entry as used.
                            if(Rand(0,100)<50)     //2개 중에 하나가 펑 블럭이 될지 확률..
                                isCheckData[i] +=50;
                            else
                                isCheckData[nPair] +=50;

                            nPmangBlock[y] = -1;
                            break;
                        }
                    }
                }
            }
        }
        //남은 펑블럭을 같은 종류의 블럭에 넣는다.
        for(int i=0;i<g_Map.nPmangBlockCnt;i++){
            // Leftover pmang types go to the first unmarked block of that type. Marked blocks no
            // longer match, since they hold type + 50.
            if(nPmangBlock[i] != -1){
                for(int j=0;j<g_Map.nCount;j++){
                    if(isCheckData[j] == nPmangBlock[i]){
                        isCheckData[j] += 50;
                        nPmangBlock[i] = -1;
                        break;
                    }
                }
            }
        }

        int m=0;
        boolean isCheckSwap = true;
        //섞은 결과가 기존 배치와 같으면 다시 섞는다.
        for(int i=0;i<g_Map.nRowSize;i++){
            for(int j=0;j<g_Map.nColSize;j++){
                if(g_Map.pData[i][j] == 0 )
                    continue;
                else{
                    // Compares types without the pmang mark, in row-major order over nonempty
                    // cells.
                    if(g_Map.pData[i][j]%50 == isCheckData[m]%50){
                        m++;
                        continue;
                    }else{
                        isCheckSwap = false;
                        break;
                    }

                }
            }
            if(isCheckSwap == false)
                break;
        }
       
        // An unchanged layout is shuffled again from scratch.
        if(isCheckSwap == true){
            nCheckBlock = null;
            isCheckData = null;
            nPmangBlock = null;
            MixBlock();
        }else{
            //맵에 배치한다.
            int l=0;
            // Fills the nonempty cells in row-major order. The number of nonempty cells must equal
            // nCount.
            for(int i=0;i<g_Map.nRowSize;i++){
                for(int j=0;j<g_Map.nColSize;j++){
                    if(g_Map.pData[i][j] != 0){
                        g_Map.pData[i][j] = isCheckData[l];
                        l++;
                    }
                }
            }

            Count_DeleteBlock();
            isCheckData = null;
            nCheckBlock= null;
            nPmangBlock =null;
        }
	}
	void SetRelayData_Map() {
        g_Map.nAllCount = g_Map.nRowSize * g_Map.nColSize;
		// Type counts are at most 36, which matches the size of nCheckBlock in MixBlock.
		if(g_nGameGlobal.nMode == 1)
			g_Map.nTypeMax = 36;
		else
			g_Map.nTypeMax = 29;

		g_Map.nRow = g_Map.nRowSize / 2;
		g_Map.nCol = g_Map.nColSize / 2;

		// The board is centred on g_nGameWidth. Cells are spaced BLOCK_WIDTH apart, and the wider
		// image adds its overhang once. With a scale of 1, 10 columns and a width of 240: 120 +
		// (170 + 4) / 2 = 207.
		g_Map.nRightX = g_nGameWidth / 2 + (g_Map.nColSize * BLOCK_WIDTH + (IMAGE_BLOCK_WIDTH - BLOCK_WIDTH)) / 2;
		// With a scale of 1 and 8 rows: 173 - (176 + 4) / 2 = 83.
		g_Map.nTopY = BLOCK_CENTER_Y - (g_Map.nRowSize * BLOCK_HEIGHT + (IMAGE_BLOCK_HEIGHT - BLOCK_HEIGHT)) / 2;

		//블럭선택관련
		g_Map.bIsSelect = false;
		g_Hint.bIsHint = false;
		g_Hint.bIsPmang = false;
		g_Map.nSevenCount = 0;

		//애니메이션관련
		SetIsAni(anifHint, false);
		SetIsAni(anifCursor, false);
		SetIsAni(anifLine, false);
		SetIsAni(anifSevenBlock, false);

		//Key입력관련
		g_Map.bIsRepeatKey = false;
		SetRepeatTime(300);
	}

	void SetRepeatTime(int nTime) {
        nRepeatEventGapTime = nTime;
	}

	void SetPmangEffect(boolean bIsPmang) {
		if(bIsPmang)
            InitAniFrame(anifPmangEffect);
		else 
            SetIsAni(anifPmangEffect, false);
    }

	void LoadMainGameImage() {
        LoadMapImage();

        g_pGame.imgCombo =       myLoadImage("IMG_COMBO");
        g_pGame.imgUiEffect =    myLoadImage("IMG_UI_EFFECT");
        
        StringBuffer filename = new StringBuffer();
		for(int i=0; i<3; i++) {
            MC_knlSprintk(filename, "IMG_UI_NUM%d", i);
            g_pGame.imgUiNum[i] = myLoadImage(filename);
		}
	}

	void LoadMapImage() {
        g_Map.imgBlock =       myLoadImage("IMG_BLOCK");
        g_Map.imgBlockEffect =   myLoadImage("IMG_BLOCK_EFFECT");
        g_Map.imgLine =          myLoadImage("IMG_LINE");
        g_Map.imgBlockSet =    myLoadImage("IMG_BLOCKSET0");
        g_Map.imgCursor =    myLoadImage("IMG_CURSOR0");

        if(g_nGameGlobal.nMode == 1) {
            g_Map.imgSevenBlock =  myLoadImage("IMG_SEVENBLOCK");

        }
	}

	void InitMap() {
        LoadMap();

		g_Map.nRow = g_Map.nRowSize / 2;
		g_Map.nCol = g_Map.nColSize / 2;

		g_Map.nRightX = g_nGameWidth / 2 + (g_Map.nColSize * BLOCK_WIDTH + (IMAGE_BLOCK_WIDTH - BLOCK_WIDTH)) / 2;
		g_Map.nTopY = BLOCK_CENTER_Y - (g_Map.nRowSize * BLOCK_HEIGHT + (IMAGE_BLOCK_HEIGHT - BLOCK_HEIGHT)) / 2;

		//블럭선택관련
		g_Map.bIsSelect = false;
		g_Hint.bIsHint = false;
		g_Hint.bIsPmang = false;
		g_Map.nSevenCount = 0;

		//애니메이션관련
		SetIsAni(anifHint, false);
		SetIsAni(anifCursor, false);
		SetIsAni(anifLine, false);
		SetIsAni(anifSevenBlock, false);

		//Key입력관련
		g_Map.bIsRepeatKey = false;
		SetRepeatTime(300);
	}

	void LoadMap() {
        StringBuffer  pFileName = new StringBuffer();
        MC_knlSprintk(pFileName, "Map/map%d.dat", g_nGameGlobal.nMapIndex);
        int size = myGetFileSize(pFileName);

        byte[] pData = new byte[size];
        myLoadResourceFile(pFileName,pData);
        // Header fields sit at bytes 0, 4 and 8. Cells follow from byte 12, one signed byte each
        // in row-major order, 13 to a row as LoadMiniMap reads them: cell (2,3) is at
        // 12 + 2*13 + 3 = 41.
        g_Map.nColSize = pData[0];
        g_Map.nRowSize = pData[4];
        g_Map.nCountMax = pData[8];
        g_Map.nCount = g_Map.nCountMax;
        g_Map.nAllCount = g_Map.nRowSize * g_Map.nColSize;

		for(int y = 0; y < g_Map.nRowSize; y++)
		{
			for(int x = 0; x < g_Map.nColSize; x++)
			{
                g_Map.pData[y][x] = pData[(12 + y * 13 + x)];

			}
		}
		pFileName  = null;
		pData = null;
	}

	int myGetFileSize( StringBuffer filename )
	{
		String fn = new String(filename);
		InputStream stream = null;
		int size = 0;
		try
		{
			stream = 
					this.getClass().getResourceAsStream(fn);
			if ( stream != null )
			{
					// Returns 0 when the resource is not found or available() throws.
					size = stream.available();
					stream.close();
			}
			else
			{
				CExcLog.println("Could not find the file: " + fn );
			}
		}
		catch ( IOException ioe )
		{
			CExcLog.println("Could open Resource file ");
		}
		return size;
	}

	int SetPmangBlockCnt(boolean bIsSingleGame) {
		// Returns how many pmang blocks to place. Single games key nBlockType to the day of the
		// month; other games key nCursorType to the hour. A condition that does not match falls
		// through to 0. For example, nBlockType 3 on day 14 gives 4.
		if( g_nGameGlobal.nGameType == 1)
			return 0;
		tm ptm = localtime( MC_knlCurrentTime() );

        if(bIsSingleGame) {
            switch(g_nGameData.nBlockType) {
                case 0 :    return 1 ; // 1
                case 1 : if( (ptm.tm_mday % 2 == 0) ) return 2 ; break;//2
                case 2 : if( (ptm.tm_mday % 2 == 1) ) return 2 ; break;//2

                case 3 : if( (ptm.tm_mday % 10 == 4) ) return 4 ; break;//4
                case 4 : if( (ptm.tm_mday % 10 == 5) ) return 4 ; break;//4
		        case 5 : if( (ptm.tm_mday % 10 == 6) ) return 4 ; break;//4
                case 6 : if( (ptm.tm_mday % 10 == 7) ) return 4 ; break;//4

                case 7 : if( (ptm.tm_mday == 11) ) return 8 ; break;//8
		        case 8 : if( (ptm.tm_mday == 22) ) return 8 ; break;//8
		        case 9 : if( (ptm.tm_mday == 31) ) return 16; break;//16
            }
        }
        else {
            switch(g_nGameData.nCursorType) {
                case 0 :    return 1 ; // 1
                case 1 : if((ptm.tm_hour < 12)) return 2; break;//2
                case 2 : if((ptm.tm_hour >= 12) && (ptm.tm_hour < 24)) return 2; break;//2

                case 3 : if((ptm.tm_hour >= 6)  && (ptm.tm_hour < 9))   return 4; break;//4
                case 4 : if((ptm.tm_hour >= 12) && (ptm.tm_hour < 15) ) return 4; break;//4
                case 5 : if((ptm.tm_hour >= 18) && (ptm.tm_hour < 21) ) return 4; break;//4
                case 6 : if( ptm.tm_hour < 3) return 4; break;//4

                case 7: if( ptm.tm_hour == 11) return 8; break;//8
                case 8: if( ptm.tm_hour == 22) return 8; break;//8
                case 9: if( (ptm.tm_hour == 12) &&(ptm.tm_min >= 30) ) return 16; break;//16
            }
        }
        return 0 ;	
	}

	void SetVolume(boolean bVolume) {
	}

	/**
	 * A touch press is turned into a virtual key before the key checks below, so a tap on the
	 * left rect acts as key -3 and on the right rect as -4.
	 */
	void KeyInfo()
	{
		StringBuffer strFileName = new StringBuffer();
		if(g_ptTouch.state == MV_POINTER_PRESS_EVENT)
		{
			CExcLog.println("touch4 OK");
			int nLeftArrowX = g_nGameWidth/2 - MENUBOX_WIDTH/2;
			int nLeftArrowY = g_nGameHeight/2 - MENUBOX_HEIGHT/2;
			int nRightArrowX = g_nGameWidth/2 + MENUBOX_WIDTH/2;
			int nRightArrowY = g_nGameHeight/2 - MENUBOX_HEIGHT/2;

			// left / right arrows
			RECT rcArrow[] = {
					tcRect(nLeftArrowX + 12 * SCALE_X, nLeftArrowY + MENUBOX_TITLE_Y, MN_CLIP_INFO[11], 6),
					tcRect(nRightArrowX - 12 * SCALE_X, nRightArrowY + MENUBOX_TITLE_Y, MN_CLIP_INFO[12], 10)
			};
			
			// The vertical hit band follows g_nPopmenuY rather than nLeftArrowY, so the tap areas
			// move with the popup.
			rcArrow[0].nTop = g_nPopmenuY ;
			rcArrow[0].nBottom = g_nPopmenuY+20*SCALE_Y;
			rcArrow[1].nTop = g_nPopmenuY;
			rcArrow[1].nBottom= g_nPopmenuY+20*SCALE_Y;
			
			for(int i = 0; i < 2; i++)
			{
				if(PtInRect(g_ptTouch.pt, rcArrow[i]))
				{
					if( i == ARROW_LEFT)
					{
						g_ptTouch.vkey = MC_KEY_LEFT;
					}
					else
					{
						g_ptTouch.vkey = MC_KEY_RIGHT;
					}
					break;
				}
			}
		}
		
		// 52 and 54 are the MIDP KEY_NUM4 and KEY_NUM6 codes.
		if(KeyPressEvent(MC_KEY_LEFT) || KeyPressEvent(52))
		{
			// SelectIndex wraps within 0..6. The old image is freed before the next one loads,
			// e.g. index 3 loads "IMG_INFO3".
			SelectIndex = ((SelectIndex == 0) ? 6 : SelectIndex - 1);				
			myReleaseImage(g_imgInfo);			
			MC_knlSprintk(strFileName, "IMG_INFO%d", SelectIndex );
			g_imgInfo = myLoadImage(new String(strFileName));
			MenuMoveSound();
		}
		if(KeyPressEvent(MC_KEY_RIGHT) || KeyPressEvent(54))
		{
			SelectIndex = ((SelectIndex == 6) ? 0 : SelectIndex + 1);
			myReleaseImage(g_imgInfo);			
			MC_knlSprintk(strFileName, "IMG_INFO%d", SelectIndex );
			g_imgInfo = myLoadImage(new String(strFileName));
			MenuMoveSound();
		}
		if(KeyPressEvent(MC_KEY_SOFT2))
		{		
			ReleaseInfo();	
			g_pGame.nPauseState = PAUSE_MAIN;
			return;
		}
	}

	void ReleaseInfo()
	{
		SetIsAni(g_anifGlobal, false);
		myReleaseImage(g_imgMenuBox);
		myReleaseImage(g_imgInfo);
		myReleaseImage(g_imgUI);
	}

	void DrawTrainingUI()
	{
		int SIDE_MARGIN = (5 * SM.SCALE_X); // Left : Right
		switch(g_pTraining.nState)
		{
			case 1:
			{				
				// B ZOOM -
				myDrawImageClipEx(g_nGameWidth/2, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[1], (Graphics.HCENTER|Graphics.TOP), g_pTraining.imgUi);
			}
			break;
			case 2:
			case 3:
			case 4:
			{
				// B JUMP
				myDrawImageClipEx(SIDE_MARGIN, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[1], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgUi);
				// B BLOCK
				myDrawImageClipEx(g_nGameWidth-SIDE_MARGIN, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[0], (Graphics.RIGHT|Graphics.TOP), g_pTraining.imgUi);
				break;
			}
			case 8:
			{
				// B BLOCK
				myDrawImageClipEx(SIDE_MARGIN, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[1], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgUi);
				// B BLOCK
				myDrawImageClipEx(g_nGameWidth-5, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[0], (Graphics.RIGHT|Graphics.TOP), g_pTraining.imgUi);
				break;
			}
			case 9:
			{
				// B BLOCK
				myDrawImageClipEx(g_nGameWidth/2, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[1], (Graphics.HCENTER|Graphics.TOP), g_pTraining.imgUi);
				// B BLOCK
				myDrawImageClipEx(SIDE_MARGIN, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[0], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgUi);
				if(g_pTraining.bIsMenuBack)
				{
				}
				break;
			}
			case 10:
			{
				// B BLOCK
				myDrawImageClipEx(g_nGameWidth/2, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[1], (Graphics.HCENTER|Graphics.TOP), g_pTraining.imgUi);
				// B BLOCK
				myDrawImageClipEx(SIDE_MARGIN, g_nGameHeight-TR_UI_BOTTOM_HEIGHT, TR_CLIP_UI[0], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgUi);
				break;
			}
			default:
			{
				break;
			}
		}
		
		if(g_pTraining.nState != 1 && g_pTraining.nState != 2)
		{
		}
	}

	void DrawOpening()
	{
		// The box is centred on its top strip, between the top and bottom UI bars. With height
		// 320: 24 + (320-24-18)/2 - 218/2 = 54.
		int BACKBOX_START_X = g_nGameWidth/2-TR_CLIP_BOX[0].nWidth/2;
		int BACKBOX_START_Y = TR_UI_TOP_HEIGHT+(g_nGameHeight-TR_UI_TOP_HEIGHT-TR_UI_BOTTOM_HEIGHT)/2-BACK_BOX_HEIGHT/2;
		DrawTrainingBox(BACKBOX_START_X, BACKBOX_START_Y);
		myDrawImage(BACKBOX_START_X+TR_CLIP_BOX[0].nWidth/2, BACKBOX_START_Y+BOX_TITLE_CENTERY, (Graphics.HCENTER|Graphics.VCENTER), g_pTraining.imgBack);
		// Both icons sit 18 px in from the side pieces, with their bottoms on the top edge of the
		// bottom strip.
		myDrawImageClipEx(BACKBOX_START_X+TR_CLIP_BOX[3].nWidth+(18*SCALE_X), BACKBOX_START_Y+BACK_BOX_HEIGHT-TR_CLIP_BOX[5].nHeight, TR_CLIP_SKILL_RETURN[1], (Graphics.LEFT|Graphics.BOTTOM), g_pTraining.imgSkillReturn);
		myDrawImageClipEx(BACKBOX_START_X+TR_CLIP_BOX[0].nWidth-TR_CLIP_BOX[3].nWidth-(18*SCALE_X), BACKBOX_START_Y+BACK_BOX_HEIGHT-TR_CLIP_BOX[5].nHeight, TR_CLIP_SKILL_RETURN[2], (Graphics.RIGHT|Graphics.BOTTOM), g_pTraining.imgSkillReturn);
		int ROUNDBOX_START_X = BACKBOX_START_X+TR_CLIP_BOX[0].nWidth/2-myGetImageWidth(g_pTraining.imgRoundBox)/2;
		int ROUNDBOX_START_Y = BACKBOX_START_Y+44*SCALE_Y;
		DrawRoundBox(ROUNDBOX_START_X,ROUNDBOX_START_Y, 120);
		// Draws the text between nStringSize[page] and nStringSize[page+1], so nStringSize needs
		// nStringCnt+1 entries.
		myDrawTextCut(ROUNDBOX_START_X+15*SCALE_X, ROUNDBOX_START_Y+10*SCALE_Y, (myGetImageWidth(g_pTraining.imgRoundBox)-30*SCALE_X), strOpening[0], g_pTraining.nStringSize[g_pTraining.nStringPage], g_pTraining.nStringSize[g_pTraining.nStringPage+1]);
		if(g_pTraining.nSubState == 2)
		{
			
			DrawPopup(g_nGameWidth/2, g_nGameHeight/2, (byte)1);
			if(GetPopupAniEnd())
			{
				myDrawString(g_nGameWidth/2, g_nGameHeight/2-POPUP_NORMAL_HEIGHT/2+10, (Graphics.HCENTER|Graphics.TOP),strOpening[1]);
			    myFillRect(g_nGameWidth/2-50, g_nGameHeight/2 -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H+10,100,20,RGB(0,0,0));				
			}
		}
		else if(g_pTraining.nSubState == 3)
		{
			DrawEvent(g_nGameHeight/2, strOpening[2]);
			if(GetEventAniEnd())
			{
				myDrawString(g_nGameWidth/2, g_nGameHeight/2 -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H+4, (Graphics.HCENTER|Graphics.TOP),strOpening[3]);
				myDrawImageFrame(g_nGameWidth/2-1, g_nGameHeight/2-POPUP_NORMAL_HEIGHT/2+10+(POPUP_TEXT_LINE_H+4)*2+5, 0, 10, 10, g_pTraining.imgBlockIcon);
				myDrawImageFrame(g_nGameWidth/2+1, g_nGameHeight/2-POPUP_NORMAL_HEIGHT/2+10+(POPUP_TEXT_LINE_H+4)*2+5, 0, 10,  6, g_pTraining.imgCursorIcon);
			}
		}
	}

	/**
	 * Tiles imgBg from (nBackX, nBackY) until the screen is covered, then scrolls it up-left one
	 * pixel per tick. imgBg must have nonzero size or the loops never end.
	 */
	void DrawTrainingBg()
	{
		int i , j;
		i = 0;
		while(nBackX + i * myGetImageWidth(imgBg) < g_nGameWidth)
		{
			j = 0;
			while(nBackY + j * myGetImageHeight(imgBg) < g_nGameHeight)
			{
				myDrawImage(nBackX+ i * myGetImageWidth(imgBg) , nBackY + j * myGetImageHeight(imgBg) , 20, imgBg);
				j++;
			}
			i++;
		}
		if(ControlAnyFrame(g_anifGlobal, 50))
		{
			nBackX--;
			nBackY--;
			// Shifts back one tile, keeping offsets in (-tile, 0]. With a 32 px tile, -33 becomes
			// -1.
			if(nBackX < -myGetImageWidth(imgBg) && nBackY < -myGetImageHeight(imgBg))
			{
				nBackX += myGetImageWidth(imgBg);
				nBackY += myGetImageHeight(imgBg);
			}
		}
	}

/**
 * Substate 1 pages through the text, 2 falls straight through to 3, and 3 waits for the event
 * animation and a message key before leaving for the game menu.
 */
void KeyOpening()
{
	switch(g_pTraining.nSubState)
	{
		case 1:
		{
			if(g_ptTouch.state == MV_POINTER_PRESS_EVENT)
			{
				// Any tap advances a page; a tap inside rcMButton[2] becomes 35 instead and skips
				// the remaining pages.
				g_ptTouch.vkey = MC_KEY_SELECT;
				if(PtInRect(g_ptTouch.pt, rcMButton[2]))
					g_ptTouch.vkey = 35;
			}	
			if(KeyPressEvent(MC_KEY_SELECT) || KeyPressEvent(53))
			{
				if(g_pTraining.nStringPage < g_pTraining.nStringCnt-1)
					g_pTraining.nStringPage++;
				else
				{
					g_pTraining.nSubState = 2;
					SetInputName();
					InitMsg( (byte)1);
				}
			}
			if(KeyPressEvent(35))
			{
				g_pTraining.nSubState = 2;
				SetInputName();
				InitMsg( (byte)1);
			}
			break;
		}
		case 2:
		{
			g_pTraining.nSubState = 3;
			break;
		}
		case 3:
		{
			if(GetEventAniEnd())
			{
				if(KeyMsg())
				{
					SetIsMsg(false);
					ReleaseOpening();
					InitGameMenu();
				}
			}
			break;
		}
	}
}

/**
 * Draws a number from a strip of 10 digit frames with 1 px gaps and returns the digit count, or -1
 * without an image.
 */
int myDrawNumber(int ndx, int ndy, int nAnchor, Image img, int nNum)
{
	int nBuf[] = new int [16];
	int nCnt = 0;
	int nNumWidth;
	int ndyTop;
	if(img == null)
		return -1;
	// The do-while makes 0 draw as "0". Digits are stored lowest first and drawn in reverse.
	// Expects nNum >= 0, since the loop stops at the first non-positive quotient.
	do{
		nBuf[nCnt] = nNum%10;
		nCnt++;
		nNum /= 10;
	}while(nNum > 0);
	nNumWidth = img.getWidth() / 10;
	ndyTop = img.getHeight();
	// The total width is nCnt*(w+1)-1. For 3 digits 8 px wide that is 26: RIGHT starts at ndx-26,
	// so the last digit ends at ndx, and centred starts at ndx-13.
	if((nAnchor & Graphics.LEFT) == Graphics.LEFT)
		ndx = ndx;
	else if((nAnchor & Graphics.RIGHT) == Graphics.RIGHT)
		ndx = ndx - ((nCnt) * (nNumWidth + 1)) + 1;
	else
		ndx = ndx - (((nCnt) * (nNumWidth + 1)) - 1)/2;
	if((nAnchor & Graphics.TOP) == Graphics.TOP)
		ndy = ndy;
	else if((nAnchor & Graphics.BOTTOM) == Graphics.BOTTOM)
		ndy = ndy - ndyTop;
	else
		ndy = ndy - (ndyTop/2);
	for(int i = 0 ; i < nCnt; i++)
		myDrawImageFrame(ndx + i * (nNumWidth+1), ndy, nBuf[nCnt - (i+1)], 10, 20, img);
	return nCnt;
}

	/**
	 * ndx is the left edge of the top strip; the corner pieces hang outside it by their own width.
	 */
	void DrawTrainingBox(int ndx, int ndy)
	{
		int ntmpndx = ndx;
		int ntmpndy = ndy;
		// top
		ntmpndx -= TR_CLIP_BOX[1].nWidth;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[1], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgBox);
		ntmpndx += TR_CLIP_BOX[1].nWidth;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[0], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgBox);
		ntmpndx += TR_CLIP_BOX[0].nWidth;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[2], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgBox);
		ntmpndx = ndx;
		ntmpndy = ndy;
		// start after top
		ntmpndy += TR_CLIP_BOX[0].nHeight;
		// middle
		for(int i = 0; TR_CLIP_BOX[4].nHeight * (i+1) < BACK_BOX_HEIGHT - TR_CLIP_BOX[0].nHeight - TR_CLIP_BOX[5].nHeight;i++)
		{
			myDrawImageClipEx(ntmpndx, ntmpndy+TR_CLIP_BOX[3].nHeight*i, TR_CLIP_BOX[3], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgBox);
			ntmpndx += TR_CLIP_BOX[0].nWidth;
			myDrawImageClipEx(ntmpndx, ntmpndy+TR_CLIP_BOX[4].nHeight*i, TR_CLIP_BOX[4], (Graphics.RIGHT|Graphics.TOP), g_pTraining.imgBox);
			ntmpndx -= TR_CLIP_BOX[0].nWidth;
		}
		ntmpndx = ndx;
		ntmpndy = ndy;
		// last middle
		ntmpndy += BACK_BOX_HEIGHT - TR_CLIP_BOX[5].nHeight;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[3], (Graphics.LEFT|Graphics.BOTTOM), g_pTraining.imgBox);
		ntmpndx += TR_CLIP_BOX[0].nWidth;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[4], (Graphics.RIGHT|Graphics.BOTTOM), g_pTraining.imgBox);
		ntmpndx = ndx;
		ntmpndy = ndy;
		// bottom
		ntmpndy += BACK_BOX_HEIGHT;
		myDrawImageClipEx(ntmpndx, ntmpndy, TR_CLIP_BOX[5], (Graphics.LEFT|Graphics.BOTTOM), g_pTraining.imgBox);
		ntmpndx = ndx;
		ntmpndy = ndy;
		// color middle
		ntmpndx += TR_CLIP_BOX[3].nWidth;
		ntmpndy += TR_CLIP_BOX[0].nHeight;
		myFillRect(ntmpndx, ntmpndy, TR_CLIP_BOX[0].nWidth-TR_CLIP_BOX[3].nWidth*2, BACK_BOX_HEIGHT-TR_CLIP_BOX[0].nHeight-TR_CLIP_BOX[5].nHeight,
					RGB(BACK_BOX_COLOR[g_pTraining.nBackIdx][0],BACK_BOX_COLOR[g_pTraining.nBackIdx][1],BACK_BOX_COLOR[g_pTraining.nBackIdx][2]));
	}

	/**
	 * Same layout as the training box: a 4 px cap, repeated 16 px middles, a bottom-aligned last
	 * middle, then the 4 px bottom cap.
	 */
	void DrawRoundBox(int ndx, int ndy, int nHeight)
	{
		myDrawImageClipEx(ndx, ndy, TR_CLIP_ROUNDBOX[0], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgRoundBox);
		// For nHeight 120, six middles cover 4..100; the extra middle covers 100..116 and the cap
		// covers 116..120.
		for(int i = 0; TR_CLIP_ROUNDBOX[0].nHeight + TR_CLIP_ROUNDBOX[1].nHeight * (i+1) < nHeight - TR_CLIP_ROUNDBOX[2].nHeight;i++)
		{
			myDrawImageClipEx(ndx, ndy+TR_CLIP_ROUNDBOX[0].nHeight+TR_CLIP_ROUNDBOX[1].nHeight*i, TR_CLIP_ROUNDBOX[1], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgRoundBox);
		}
		myDrawImageClipEx(ndx, ndy+nHeight-TR_CLIP_ROUNDBOX[2].nHeight, TR_CLIP_ROUNDBOX[1], (Graphics.LEFT|Graphics.BOTTOM), g_pTraining.imgRoundBox);
		myDrawImageClipEx(ndx, ndy+nHeight-TR_CLIP_ROUNDBOX[2].nHeight, TR_CLIP_ROUNDBOX[2], (Graphics.LEFT|Graphics.TOP), g_pTraining.imgRoundBox);
	}
	void StopStringColor()
	{
		StopPixel();
	}
	void StopPixel()
	{
	}
	/**
	 * True only once the popup animation has ended and the event frame counter has reached 7.
	 */
	boolean GetEventAniEnd()
	{
		if(GetPopupAniEnd())
		{
			if(!GetPopupAniEnd())
				return true;
			if(anifEvent.nAnyFrm >= 7)
				return true;
			return false;
		}
		else
			return false;
	}
	void SetInputName()
	{
	}
	/**
	 * nCenterY is the popup's centre Y. The event animation starts only after the popup has
	 * finished opening and is stopped while the popup animates.
	 */
	void DrawEvent(int nCenterY, String strTemp)
	{
		DrawPopup(g_nGameWidth/2, nCenterY, (byte)1);
		if(GetPopupAniEnd())
		{
			if(!GetIsAni(anifEvent))
				InitAniFrame(anifEvent);
			myDrawString(g_nGameWidth/2, nCenterY -POPUP_NORMAL_HEIGHT/2+10, (Graphics.HCENTER|Graphics.TOP),strTemp);
			// Icons are drawn only for frames 0..5; frame 0 shows a single frame, frame 1 the left
			// and middle pieces, frame 2 the left and right pieces, frames 3..5 the left one.
			if(anifEvent.nAnyFrm < 6)
			{
				if(anifEvent.nAnyFrm == 0)
					myDrawImageFrame(g_nGameWidth/2, nCenterY -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H*2+5, 1, 4, 3, imgEvent);
				else
				{
					// left
					myDrawImageFrame(g_nGameWidth/2, nCenterY -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H*2+5, 0, 4, 3, imgEvent);
					// middle
					if(anifEvent.nAnyFrm == 1)
						myDrawImageFrame(g_nGameWidth/2, nCenterY -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H*2+5, 2, 4, 3, imgEvent);
					// right
					if(anifEvent.nAnyFrm == 2)
					{
						myDrawImageFrame(g_nGameWidth/2, nCenterY -POPUP_NORMAL_HEIGHT/2+10+POPUP_TEXT_LINE_H*2+5, 3, 4, 3, imgEvent);
					}
				}
			}
			ControlAnyFrame(anifEvent, 100);
		}
		else
		{
			if(GetIsAni(anifEvent))
				SetIsAni(anifEvent, false);
		}
	}

	void myDrawTextCut(int ndx, int ndy, int nBoxWidth, String strTmp, int nStartPos, int nEndPos)
	{
		myText(ndx, ndy, nBoxWidth, strTmp, nStartPos, nEndPos);
	}
	void myDrawText(int ndx, int ndy, int nBoxWidth, String strTmp)
	{
		myText(ndx, ndy, nBoxWidth, strTmp, 0, strTmp.length());
	}
	void myDrawText(int ndx, int ndy, int nBoxWidth, StringBuffer sb)
	{
		String strTmp = new String(sb);
		myText(ndx, ndy, nBoxWidth, strTmp, 0, strTmp.length());
	}
	// Draws the range of the text wrapped to the box width, one line per font height
	void myText(int ndx, int ndy, int nBoxWidth, String strTmp, int nStartPos, int nEndPos)
	{
		int nLength = strTmp.length();
		int i, j = 0;
		int nTextWidth = 0;
		int nStart = (nStartPos == 0) ? 0 : nStartPos-1;
		int nCnt = 0;
		System.out.println("str    ="+strTmp);
		for(i=nStartPos; i<nEndPos; i++)
			nTextWidth += curFont.charWidth(strTmp.charAt(i));
		// Wide screens inset the text a further 30 px per side, except in mode -2.
		if(GAME_WIDTH >= 320 && curPOPUP_CenterY != -2)
		{
			nBoxWidth -= 60;
			ndx += 30;
		}
		ndx += 15;
		nBoxWidth -= 30;
	    System.out.println("999999999999str    ="+strTmp);
		// Line count estimate, e.g. 250 px of text in a 146 px box gives 2. nBoxWidth must stay
		// positive after the insets.
		nCnt = (nTextWidth / nBoxWidth)+1;
		// -1 and -2 keep the given ndy; any other value centres the block of lines vertically on
		// curPOPUP_CenterY.
		if(curPOPUP_CenterY == -1 || curPOPUP_CenterY == -2) {
			ndy = ndy;
		} else {
			ndy = curPOPUP_CenterY - ((((nCnt) * curFont.getHeight())/2)) - 8; 
		}
		int nWidth = 0;
	    System.out.println("1111111111str    ="+strTmp);
		for(i=nStartPos; i<nEndPos; i++)
		{
			nWidth += curFont.charWidth(strTmp.charAt(i));
			if(strTmp.charAt(i) != ' ' || nWidth != 0)
			{
				// The last line is drawn when the end of the whole string is reached, not the end
				// of the range.
				if(i == nLength-1)
					m_fbDraw.drawString(strTmp.substring(nStart,nLength), ndx, ndy+(j)*curFont.getHeight(), (Graphics.LEFT|Graphics.TOP));
				else if(nWidth + curFont.charWidth(strTmp.charAt(i+1)) >= nBoxWidth || strTmp.charAt(i) == '\r')
				{
					String newStr = strTmp.substring(nStart,i);
					m_fbDraw.drawString(newStr, ndx, ndy+(j)*curFont.getHeight(), (Graphics.LEFT|Graphics.TOP));
					nStart = i;
					nWidth = 0;
					j++;
				    System.out.println("2222222222222222str    ="+strTmp);
				}
			}
		}
	}
	boolean GetIsAni(ANI_FRAME anif)
	{
		return anif.bIsAni;
	}
	void ReleaseOpening()
	{
		IME_Release(g_pTraining.imeName);
		ReleaseOpeningImage();
	}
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
        if (g_ptTouch.state == MV_POINTER_PRESS_EVENT){
            CExcLog.println("touch5 OK");
            // The hit box lies where DrawGameMenu draws the item.
            RECT rcTemp = tcRect(g_nGameWidth / 2, g_nGameHeight / 2 - (TR_CLIP_GAMEMENU[0].nHeight + TR_CLIP_GAMEMENU[1].nHeight * 3 + 16 + 30) / 2 + TR_CLIP_GAMEMENU[0].nHeight + 30, TR_CLIP_GAMEMENU[1], 0x11);

            for (int i = 0; i < 1; i++) {
                if (PtInRect(g_ptTouch.pt, rcTemp)) {
                    // Both branches set confirm, so a touch on an item selects it and starts it in
                    // the same frame.
                    if (selectMenu == i) {
                        g_ptTouch.vkey = MC_KEY_SOFT1;
                    } else {
                        g_ptTouch.vkey = MC_KEY_SOFT1;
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
                g_ptTouch.vkey = MC_KEY_SOFT2;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
                g_ptTouch.vkey = MC_KEY_SOFT1;
            }
        }

        // Back is tested before confirm, so when both are pressed, back wins and the method
        // returns before starting a mode.
        if (KeyPressEvent(MC_KEY_SOFT2)) {
            ReleaseGameMenu();
            // This nulls g_pTraining, so nothing after this point in the frame may touch it until
            // InitMenu sets things up again.
            ReleaseTraining();
            InitMenu((byte) 1);
            return;
        }
        if (KeyPressEvent(MC_KEY_UP)) {
        }
        if (KeyPressEvent(MC_KEY_DOWN)) {
        }
        // The '1' key always opens level select (type 0), whatever is highlighted.
        if (KeyPressEvent('1')) {
            bLevelSelectInit = true;
            selectMenu = 0;
        }

        if (KeyPressEvent(MC_KEY_SOFT1) || bLevelSelectInit == true) {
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
        int nSlideY = 0;
        int nSlideCutH = 0;
        int nBoxX = g_nGameWidth / 2 - TR_CLIP_BOX[0].nWidth / 2;
        // Centres the back box between the top and bottom UI bars. With SCALE_Y 1 and height 320:
        // 24 + (320 - 24 - 18) / 2 - 109 = 54.
        int nBoxY = TR_UI_TOP_HEIGHT + (g_nGameHeight - TR_UI_TOP_HEIGHT - TR_UI_BOTTOM_HEIGHT) / 2 - BACK_BOX_HEIGHT / 2;

        myDrawImageClipEx(nBoxX + TR_CLIP_BOX[0].nWidth / 2, nBoxY + BOX_TITLE_CENTERY + 10, TR_CLIP_LEVELSELECT[0], 3, g_pTraining.imgBack);
        int nCardX = nBoxX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_LEVELSELECT[1].nWidth / 2;
        int nCardY = nBoxY + 43 * SCALE_Y;
        // While sliding, the card is drawn 45 rows lower without the 45 rows above its bottom 7, so
        // its bottom edge stays put. nSlideY and nSlideCutH stay 0 otherwise.
        if (GetIsAni(anifAni)) {
            nSlideY += 45 * SCALE_Y;
            nSlideCutH += 7 * SCALE_Y;
            nCardY += nSlideY;
        }
        if (g_nGameGlobal.nLevel <= g_nGameData.nHighLevel) {
            if (GetIsAni(anifAni)) {
                // Split draw: rows 0 .. nHeight - 53 go at the shifted top, and the last 7 source
                // rows go right under them. The clip must be taller than 52 * SCALE_Y, or the
                // first height turns negative.
                myDrawImageClip(nCardX, nCardY, TR_CLIP_LEVELSELECT[1].nLeft, TR_CLIP_LEVELSELECT[1].nTop, TR_CLIP_LEVELSELECT[1].nWidth, TR_CLIP_LEVELSELECT[1].nHeight - (nSlideY + nSlideCutH), 0x14, g_pTraining.imgBack);
                myDrawImageClip(nCardX, (nCardY + TR_CLIP_LEVELSELECT[1].nHeight) - (nSlideY + nSlideCutH), TR_CLIP_LEVELSELECT[1].nLeft, TR_CLIP_LEVELSELECT[1].nTop + (TR_CLIP_LEVELSELECT[1].nHeight - nSlideCutH), TR_CLIP_LEVELSELECT[1].nWidth, nSlideCutH, 0x14, g_pTraining.imgBack);
            } else {
                myDrawImageClipEx(nCardX, nCardY, TR_CLIP_LEVELSELECT[1], 0x14, g_pTraining.imgBack);
            }
            // nLevel is 1-based, and a rank of 0 means there is no record yet.
            if (g_pTraining.nLevelRank[g_nGameGlobal.nLevel - 1] != 0) {
                // best time as mm ss digits
                myDrawImageFrame((nCardX + 28 * SCALE_X) - (myGetImageWidth(g_pTraining.imgNum) / 10 + 1), nCardY + 83 * SCALE_Y, g_pTraining.nLevelTime[g_nGameGlobal.nLevel - 1] / 60 / 10, 10, 10, g_pTraining.imgNum);
                myDrawImageFrame(nCardX + 28 * SCALE_X, nCardY + 83 * SCALE_Y, g_pTraining.nLevelTime[g_nGameGlobal.nLevel - 1] / 60 % 10, 10, 10, g_pTraining.imgNum);
                myDrawImageFrame(nCardX + 33 * SCALE_X, nCardY + 83 * SCALE_Y, g_pTraining.nLevelTime[g_nGameGlobal.nLevel - 1] % 60 / 10, 10, 6, g_pTraining.imgNum);
                myDrawImageFrame(nCardX + 33 * SCALE_X + (myGetImageWidth(g_pTraining.imgNum) / 10 + 1), nCardY + 83 * SCALE_Y, g_pTraining.nLevelTime[g_nGameGlobal.nLevel - 1] % 60 % 10, 10, 6, g_pTraining.imgNum);
            } else {
                myDrawImageClipEx(nCardX + 15 * SCALE_X, nCardY + 32 * SCALE_Y, TR_CLIP_LEVELSELECT[25], 0x14, g_pTraining.imgBack);
                myDrawImageClipEx((nCardX + 28 * SCALE_X) - (TR_CLIP_LEVELSELECT[26].nWidth + 1), nCardY + 83 * SCALE_Y, TR_CLIP_LEVELSELECT[26], 24, g_pTraining.imgBack);
                myDrawImageClipEx(nCardX + 28 * SCALE_X, nCardY + 83 * SCALE_Y, TR_CLIP_LEVELSELECT[26], 24, g_pTraining.imgBack);
                myDrawImageClipEx(nCardX + 33 * SCALE_X, nCardY + 83 * SCALE_Y, TR_CLIP_LEVELSELECT[26], 0x14, g_pTraining.imgBack);
                myDrawImageClipEx(nCardX + 33 * SCALE_X + (TR_CLIP_LEVELSELECT[26].nWidth + 1), nCardY + 83 * SCALE_Y, TR_CLIP_LEVELSELECT[26], 0x14, g_pTraining.imgBack);
            }
            if (!GetIsAni(anifAni)) {
                // Each level owns 20 entries in nGameRank, laid out as 5 columns of 4 (k / 4 is
                // the column, k % 4 the row). A rank from 1 upward picks clip 34 + rank - 1, and 0
                // draws nothing. This is drawn only once the slide has ended.
                for (int k = 0; k < 20; k++) {
                    int nRankIdx = (g_nGameGlobal.nLevel - 1) * 20 + k;
                    if (g_nGameData.nGameRank[nRankIdx] != 0) {
                        myDrawImageClipEx(nCardX + 8 * SCALE_X + (k / 4) * (TR_CLIP_LEVELSELECT[34].nWidth + 1), nCardY + 97 * SCALE_Y + (k % 4) * (TR_CLIP_LEVELSELECT[34].nHeight + 1), TR_CLIP_LEVELSELECT[34 + (g_nGameData.nGameRank[nRankIdx] - 1)], 20, g_pTraining.imgBack);
                    }
                }

            }
        } else if (GetIsAni(anifAni)) {
            myDrawImageClip(nCardX, nCardY, TR_CLIP_LEVELSELECT[2].nLeft, TR_CLIP_LEVELSELECT[2].nTop, TR_CLIP_LEVELSELECT[2].nWidth, TR_CLIP_LEVELSELECT[2].nHeight - (nSlideY + nSlideCutH), 0x14, g_pTraining.imgBack);
            myDrawImageClip(nCardX, (nCardY + TR_CLIP_LEVELSELECT[2].nHeight) - (nSlideY + nSlideCutH), TR_CLIP_LEVELSELECT[2].nLeft, TR_CLIP_LEVELSELECT[2].nTop + (TR_CLIP_LEVELSELECT[2].nHeight - nSlideCutH), TR_CLIP_LEVELSELECT[2].nWidth, nSlideCutH, 0x14, g_pTraining.imgBack);
        } else {
            myDrawImageClipEx(nCardX, nCardY, TR_CLIP_LEVELSELECT[2], 0x14, g_pTraining.imgBack);
        }
        // The slide ends once ControlAnyFrame returns true for the 100 time value.
        if (GetIsAni(anifAni) && ControlAnyFrame(anifAni, 100)) {
            SetIsAni(anifAni, false);
        }
        int levelLabelX = (nCardX + 30 * SCALE_X) - (TR_CLIP_LEVELSELECT[7].nWidth + TR_CLIP_LEVELSELECT[13].nWidth + 2) / 2;
        // With levels 1..18, (nLevel - 1) / 3 picks clips 7..12 and the remainder picks 13..15.
        // Level 8 uses 9 and 14.
        myDrawImageClipEx(levelLabelX, nCardY + 15 * SCALE_Y, TR_CLIP_LEVELSELECT[7 + (g_nGameGlobal.nLevel - 1) / 3], 6, g_pTraining.imgBack);
        myDrawImageClipEx((levelLabelX + TR_CLIP_LEVELSELECT[7].nWidth) + 2, nCardY + 15 * SCALE_Y, TR_CLIP_LEVELSELECT[13 + (g_nGameGlobal.nLevel - 1) % 3], 6, g_pTraining.imgBack);
        int arrowX = nBoxX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_LEVELSELECT[1].nWidth / 2;
        int arrowY = nBoxY + 60 * SCALE_Y;
        // Anchor 0x14 + 4 puts the arrow's right edge at the given x, so it sits 3 * SCALE_X left
        // of the card.
        myDrawImageClipEx(arrowX - 3 * SCALE_X, arrowY, TR_CLIP_LEVELSELECT[5], 0x14 + 4, g_pTraining.imgBack);
        myDrawImageClipEx((arrowX + TR_CLIP_LEVELSELECT[1].nWidth) + 3, arrowY, TR_CLIP_LEVELSELECT[6], 0x14, g_pTraining.imgBack);
        int sideY = nBoxY + 90 * SCALE_Y;
        // previous (side 0) and next (side 1) level, wrapping between 1 and 18
        for (int side = 0; side < 2; side++) {
            int centerX = nBoxX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_LEVELSELECT[1].nWidth / 2;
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
                myDrawImageFrame(itemX + 137 * SCALE_X - (myGetImageWidth(g_pTraining.imgNum) / 10 + 1), itemY + TR_CLIP_RELAY[2].nHeight / 2, g_nGameData.nRelayHighTime[i] / 60 % 60 / 10, 10, 10, g_pTraining.imgNum);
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
        if (g_ptTouch.state == MV_POINTER_PRESS_EVENT) {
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
                        g_ptTouch.vkey = MC_KEY_LEFT;
                    } else if (i == 1) {
                        g_ptTouch.vkey = MC_KEY_RIGHT;
                    } else if (i == 2) {
                        g_ptTouch.vkey = MC_KEY_SOFT1;
                    }
                    break;
                }
            }

            //決定・キャンセル
            if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
                // Button hits are checked after the area loop, so they overwrite any vkey it set.
                g_ptTouch.vkey = MC_KEY_SOFT1;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[2])) {
                g_ptTouch.vkey = MC_KEY_SOFT2;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[1])) {
                g_ptTouch.vkey = MC_KEY_SELECT;
            }
        }

        if (KeyPressEvent(MC_KEY_SOFT2)) {
            ReleaseLevelSelect();
            InitGameMenu();
            return;
        } else if (KeyPressEvent(MC_KEY_SELECT)) {
            // Returns without releasing images or changing state.
            return;
        } else if (KeyPressEvent('*')) {
            ReleaseLevelSelect();
            return;
        } else if (KeyPressEvent(MC_KEY_LEFT) || KeyPressEvent('4')) {
            // Levels wrap between 1 and 18.
            g_nGameGlobal.nLevel = (byte) (g_nGameGlobal.nLevel == 1 ? 18 : g_nGameGlobal.nLevel - 1);
            InitAniFrame(anifAni);
            MenuMoveSound();
        }
        // Not chained to the branch above, so left and right in the same pass both apply.
        if (KeyPressEvent(MC_KEY_RIGHT) || KeyPressEvent('6')) {
            g_nGameGlobal.nLevel = (byte) (g_nGameGlobal.nLevel == 18 ? 1 : g_nGameGlobal.nLevel + 1);
            InitAniFrame(anifAni);
            MenuMoveSound();
        }
        if (KeyPressEvent(MC_KEY_SOFT1)) {
            // Game data is saved before the level is checked, whether or not it is unlocked.
            mySaveFile(GAME_DATA_FILE, g_nGameData);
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
                            mySaveFile(GAME_DATA_FILE, g_nGameData);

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
        if (g_ptTouch.state == MV_POINTER_PRESS_EVENT) {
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
                        g_ptTouch.vkey = MC_KEY_SOFT1;
                    } else {
                        g_nGameGlobal.nMode = (byte) (i);
                        MenuMoveSound();
                    }
                    break;
                }
            }
            //決定・キャンセル
            if (PtInRect(g_ptTouch.pt, rcMButton[0])) {
                g_ptTouch.vkey = MC_KEY_SOFT1;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[2])) {
                g_ptTouch.vkey = MC_KEY_SOFT2;
            } else if (PtInRect(g_ptTouch.pt, rcMButton[1])) {
                g_ptTouch.vkey = MC_KEY_SELECT;
            }
        }


        if (KeyPressEvent(MC_KEY_SOFT2)) {

            ReleaseRelay();
            InitGameMenu();
            // Assigned after InitGameMenu returns, so any value it sets there is replaced.
            selectMenu = 2;
            return;
        } else if (KeyPressEvent(MC_KEY_SELECT)) {
            ReleaseRelay();
            return;
        } else if (KeyPressEvent(MC_KEY_UP) || KeyPressEvent('2')) {
            // Mode wraps from 0 to the last relay mode and back.
            g_nGameGlobal.nMode = (byte) (g_nGameGlobal.nMode == 0 ? RELAY_BONUS.length - 1 : g_nGameGlobal.nMode - 1);
            MenuMoveSound();
        }
        if (KeyPressEvent(MC_KEY_DOWN) || KeyPressEvent('8')) {
            g_nGameGlobal.nMode = (byte) (g_nGameGlobal.nMode == RELAY_BONUS.length - 1 ? 0 : g_nGameGlobal.nMode + 1);
            MenuMoveSound();
        }
        if (KeyPressEvent(MC_KEY_SOFT1)) {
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
	
	void DrawMapSelect()
	{
		StringBuffer strTmp = new StringBuffer();
		int nTmpX, nTmpY;
		
		// nBoxY centres the back box between the top and bottom bars. With SCALE_Y 1 and a height
		// of 320: 24 + (320 - 24 - 18)/2 - 109 = 54.
		int nBoxX = g_nGameWidth / 2 - TR_CLIP_BOX[0].nWidth / 2,
			nBoxY = TR_UI_TOP_HEIGHT + (g_nGameHeight - TR_UI_TOP_HEIGHT - TR_UI_BOTTOM_HEIGHT)/2  - (BACK_BOX_HEIGHT/2); 
		
		
		DrawTrainingBox(nBoxX, nBoxY + 6);
		//   #1. title 
		nTmpX = nBoxX + TR_CLIP_BOX[0].nWidth / 2 - (TR_CLIP_MAPLSELECT[(g_nGameGlobal.nLevel-1)/3].nWidth+TR_CLIP_MAPLSELECT[6+(g_nGameGlobal.nLevel-1)%3].nWidth + 4) / 2;
		// The title is built from two clips. (nLevel-1)/3 picks one of clips 0..5, and
		// 6+(nLevel-1)%3 picks one of clips 6..8. For nLevel 5 this gives clips 1 and 7.
		myDrawImageClipEx(nTmpX, nBoxY + BOX_TITLE_CENTERY+ 6, TR_CLIP_MAPLSELECT[(g_nGameGlobal.nLevel-1)/3], 6, g_pTraining.imgBack);
		myDrawImageClipEx(nTmpX + TR_CLIP_MAPLSELECT[(g_nGameGlobal.nLevel-1)/3].nWidth + 4 *SCALE_X, nBoxY + BOX_TITLE_CENTERY+ 6, TR_CLIP_MAPLSELECT[6+(g_nGameGlobal.nLevel-1)%3], 6, g_pTraining.imgBack);
		
		//   #2. MAP ICONE.
		nTmpX = nBoxX + (TR_CLIP_BOX[0].nWidth - (TR_CLIP_MAPLSELECT[10].nWidth *5 + 4))/2;	// 아이콘 5개 + 간격 1px * 4
		nTmpY = nBoxY + 47 *SCALE_Y;
		// Each level owns five maps, bIsMapOpen[(nLevel-1)*5] to [(nLevel-1)*5+4]. For example,
		// level 2 covers maps 5 to 9. A locked slot shows clip 9 instead of the icon and mini map.
		for(int i =0; i < 5; i ++)
			if(g_nGameData.bIsMapOpen[(g_nGameGlobal.nLevel-1) *5 + i])
			{
				myDrawImageClipEx( nTmpX + i*(TR_CLIP_MAPLSELECT[10].nWidth + 1), nTmpY, TR_CLIP_MAPLSELECT[10], 20, g_pTraining.imgBack);
				DrawMiniMap(nTmpX + i*(TR_CLIP_MAPLSELECT[10].nWidth + 1) + 1, nTmpY + 1, i); // position +1
			}
			else
				myDrawImageClipEx(nTmpX + i*(TR_CLIP_MAPLSELECT[10].nWidth + 1), nTmpY, TR_CLIP_MAPLSELECT[9], 20, g_pTraining.imgBack);
		
		//   #3. BEST
		nTmpX = nBoxX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_MAPLSELECT[11].nWidth/2;
		nTmpY = nBoxY + 79 *SCALE_Y;
		myDrawImageClipEx(nTmpX, nTmpY, TR_CLIP_MAPLSELECT[11], 20, g_pTraining.imgBack);
		
		// #4. RECORD
		nTmpX = nBoxX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_MAPLSELECT[11].nWidth/2;
		nTmpY += TR_CLIP_MAPLSELECT[11].nHeight;
		// Each map has four record rows, and nGameRank and nGameTime are read at nMapIndex*4 +
		// row. SelectIndex is matched against the row number 0..3.
		for(int i =0; i < 4; i++)
		{
			myDrawImageClipEx(nTmpX, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight, TR_CLIP_MAPLSELECT[12], 20, g_pTraining.imgBack);
			if(i == SelectIndex && g_nGameData.bIsMapOpen[g_nGameGlobal.nMapIndex]) // 맵이 열려있을 경우에만
				myDrawImageClipEx(nTmpX + 6*SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight, TR_CLIP_MAPLSELECT[14], 20, g_pTraining.imgBack); // select view
			myDrawImageClipEx(nTmpX + 44 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, TR_CLIP_MAPLSELECT[16+i], 3, g_pTraining.imgBack);	// best
			
			// A rank of 0 means no record yet, so placeholder clips fill the four digit places.
			// Any other rank selects stamp frame rank-1.
			if(g_nGameData.nGameRank[g_nGameGlobal.nMapIndex *4 + i] == 0)
			{
				myDrawImageClipEx(nTmpX + 131 *SCALE_X - (TR_CLIP_MAPLSELECT[20].nWidth + 1), nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, TR_CLIP_MAPLSELECT[20], 10, g_pTraining.imgBack);
				myDrawImageClipEx(nTmpX + 131 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, TR_CLIP_MAPLSELECT[20], 10, g_pTraining.imgBack);
				myDrawImageClipEx(nTmpX + 136 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, TR_CLIP_MAPLSELECT[20], 6, g_pTraining.imgBack);
				myDrawImageClipEx(nTmpX + 136 *SCALE_X + (TR_CLIP_MAPLSELECT[20].nWidth + 1), nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, TR_CLIP_MAPLSELECT[20], 6, g_pTraining.imgBack);
			}
			else
			{
				myDrawImageFrame(nTmpX + 99 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 10*SCALE_Y, g_nGameData.nGameRank[g_nGameGlobal.nMapIndex *4 + i]-1, 7,3, g_pTraining.imgStamp);	// rank stamp..
				// nGameTime is split into four digits, two for minutes and two for seconds. For
				// 754: 754/60/10 = 1, 754/60%10 = 2, 754%60/10 = 3 and 754%60%10 = 4, shown as 12
				// and 34. The digit strip has 10 frames, so width/10 is the width of one digit.
				myDrawImageFrame(nTmpX + 131 *SCALE_X - (myGetImageWidth(g_pTraining.imgNum)/10+1), nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 9*SCALE_Y, g_nGameData.nGameTime[g_nGameGlobal.nMapIndex *4 + i]/60/10, 10, 10, g_pTraining.imgNum);	// mission clear time .. minute
				myDrawImageFrame(nTmpX + 131 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 9*SCALE_Y, g_nGameData.nGameTime[g_nGameGlobal.nMapIndex *4 + i]/60%10, 10, 10, g_pTraining.imgNum);
				myDrawImageFrame(nTmpX + 136 *SCALE_X, nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 9*SCALE_Y, g_nGameData.nGameTime[g_nGameGlobal.nMapIndex *4 + i]%60/10, 10, 6, g_pTraining.imgNum);
				myDrawImageFrame(nTmpX + 136 *SCALE_X + (myGetImageWidth(g_pTraining.imgNum)/10+1), nTmpY + i * TR_CLIP_MAPLSELECT[12].nHeight + 9*SCALE_Y, g_nGameData.nGameTime[g_nGameGlobal.nMapIndex *4 + i]%60%10,10, 6, g_pTraining.imgNum);	// mission clear time .. second
			}		
		}
		// The loop never advances nTmpY, so the closing clip sits four row heights below the first
		// row.
		myDrawImageClipEx(nTmpX, nTmpY + 4 * TR_CLIP_MAPLSELECT[12].nHeight, TR_CLIP_MAPLSELECT[13], 20, g_pTraining.imgBack);
		
		
		
		
		// #5. MAP NAME
		nTmpX = nBoxX + (TR_CLIP_BOX[0].nWidth - (TR_CLIP_MAPLSELECT[10].nWidth *5 + 4))/2 - 4*SCALE_X;
		nTmpY = nBoxY + 42 *SCALE_Y;
		// nMapIndex % 5 is the map's column in the icon row, so this marker follows the current
		// map's icon.
		myDrawImageClipEx(nTmpX +g_nGameGlobal.nMapIndex % 5 * (TR_CLIP_MAPLSELECT[10].nWidth + 1), nTmpY, TR_CLIP_MAPLSELECT[15], 20, g_pTraining.imgBack);
		// #6.BOTTOM BEST
		nTmpX = nBoxX + TR_CLIP_BOX[0].nWidth / 2 - TR_CLIP_MAPLSELECT[21].nWidth/2;
		nTmpY = nBoxY + 181 *SCALE_Y;
		
		myDrawImageClipEx(nTmpX, nTmpY, TR_CLIP_MAPLSELECT[21], 20, g_pTraining.imgBack);
		
		// This uses the same layout as a record row, but for the whole level, taken from
		// nLevelRank and nLevelTime at nLevel-1. A rank of 0 again means no record.
		if(g_pTraining.nLevelRank[g_nGameGlobal.nLevel-1] == 0)
		{
			myDrawImageClipEx(nTmpX + 97 *SCALE_X - (TR_CLIP_MAPLSELECT[20].nWidth + 1),   nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, TR_CLIP_MAPLSELECT[20], 24, g_pTraining.imgBack);
			myDrawImageClipEx(nTmpX + 97 *SCALE_X, nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, TR_CLIP_MAPLSELECT[20], 24, g_pTraining.imgBack);
			myDrawImageClipEx(nTmpX + 102 *SCALE_X, nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, TR_CLIP_MAPLSELECT[20], 20, g_pTraining.imgBack);
			myDrawImageClipEx(nTmpX + 102 *SCALE_X + (TR_CLIP_MAPLSELECT[20].nWidth + 1), nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, TR_CLIP_MAPLSELECT[20], 20, g_pTraining.imgBack);
		}		
		else
		{
			
			myDrawImageFrame(nTmpX + 66 *SCALE_X, nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, g_pTraining.nLevelRank[g_nGameGlobal.nLevel-1]-1, 7,3, g_pTraining.imgStamp);
			myDrawImageFrame(nTmpX + 97 *SCALE_X - (myGetImageWidth(g_pTraining.imgNum)/10+1), nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, g_pTraining.nLevelTime[g_nGameGlobal.nLevel-1]/60/10, 10, 10, g_pTraining.imgNum);	// mission clear time .. minute
			myDrawImageFrame(nTmpX + 97 *SCALE_X, nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, g_pTraining.nLevelTime[g_nGameGlobal.nLevel-1]/60%10, 10, 10, g_pTraining.imgNum);
			myDrawImageFrame(nTmpX + 102 *SCALE_X, nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, g_pTraining.nLevelTime[g_nGameGlobal.nLevel-1]%60/10, 10, 6, g_pTraining.imgNum);
			myDrawImageFrame(nTmpX + 102 *SCALE_X + (myGetImageWidth(g_pTraining.imgNum)/10+1), nTmpY + TR_CLIP_MAPLSELECT[21].nHeight/2, g_pTraining.nLevelTime[g_nGameGlobal.nLevel-1]%60%10,10, 6, g_pTraining.imgNum);	// mission clear time .. second
	
		}
		
		// #7. Mode info
		if(GetIsMsg()) { // Popup message 가 켜있으면 그리기.
			// Messages 5 to 8 use the big popup (type 2); all other messages use the normal one.
			if(MsgIndex >= 5 && MsgIndex <= 8){
				DrawPopup(g_nGameWidth/2, g_nGameHeight/2,(byte)2);
			}
			else{
				DrawPopup(g_nGameWidth/2, g_nGameHeight/2,(byte)1);
			}
			
			
			if(GetPopupAniEnd()) // 문구팝업창 애니메이션이 끝나야 글씨 출력
			{
				switch(MsgIndex)
				{				
					case 0:
						// Cases 0 to 3 build "text, number, text". Cases 0 and 1 insert the
						// level's TEST_PRICE, and cases 2 and 3 insert its MAP_OPEN value with
						// spaces around it.
						MC_knlSprintk(strTmp,"%s%d%s", new Object[]{ strTestMsg[3], new Integer(TEST_PRICE[g_nGameGlobal.nLevel-1]), strTestMsg[4]});						
						myDrawText(g_nGameWidth / 2-POPUP_NORMAL_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2+10, POPUP_NORMAL_WIDTH - 20, strTmp);				
						break;
					case 1:
						MC_knlSprintk(strTmp,"%s%d%s", new Object[]{ strTestMsg[1], new Integer(TEST_PRICE[g_nGameGlobal.nLevel-1]), strTestMsg[2]});						
						myDrawText(g_nGameWidth / 2-POPUP_NORMAL_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2+10, POPUP_NORMAL_WIDTH - 20, strTmp);						
						break;
					case 2:
						MC_knlSprintk(strTmp,"%s %d %s", new Object[]{ strMapMsg[0], new Integer(MAP_OPEN[g_nGameGlobal.nLevel-1]), strMapMsg[1]});
						myDrawText(g_nGameWidth / 2-POPUP_NORMAL_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2+10, POPUP_NORMAL_WIDTH - 20, strTmp);
						break;				
					case 3:
						MC_knlSprintk(strTmp,"%s %d %s", new Object[]{ strMapMsg[2], new Integer(MAP_OPEN[g_nGameGlobal.nLevel-1]), strMapMsg[3]});
						myDrawText(g_nGameWidth / 2-POPUP_NORMAL_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2+10, POPUP_NORMAL_WIDTH - 20, strTmp);
						break;
					case 4:
						myDrawText(g_nGameWidth / 2-POPUP_NORMAL_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_NORMAL_HEIGHT / 2+10, POPUP_NORMAL_WIDTH-20, strTestMsg[0]);
						break;		
					case 5:
					case 6:
					case 7:
					case 8:
						// Pages below nStringCnt come from the body text. From nStringCnt on, mode
						// 0 shows extra pages at offsets 0 to 7, and an offset past 7 draws
						// nothing.
						if(g_nGameGlobal.nMode == 0 && g_pTraining.nStringPage >= g_pTraining.nStringCnt){ // 본문 페이지 이후의 추가 설명 페이지
							switch(g_pTraining.nStringPage - g_pTraining.nStringCnt)
							{
								case 0:
									myDrawText(g_nGameWidth / 2-POPUP_BIG_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_TEXT_LINE_H - 10, POPUP_BIG_WIDTH-20,strModeInfo[4]);
									break;
									
								case 1:
									// Each picture page pairs TR_CLIP_MODEINFO[k] with [k+5], for
									// k from 0 to 4.
									myDrawImageClipEx(g_nGameWidth / 2 - POPUP_BIG_WIDTH/4,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[0], 3, g_pTraining.imgSmallStamp);
									myDrawImageClipEx(g_nGameWidth / 2 ,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[5], 6, g_pTraining.imgSmallStamp);
									break;
								case 2: 
									myDrawImageClipEx(g_nGameWidth / 2 - POPUP_BIG_WIDTH/4,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[1], 3, g_pTraining.imgSmallStamp);
									myDrawImageClipEx(g_nGameWidth / 2 ,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[6], 6, g_pTraining.imgSmallStamp);
									break;
								case 3: 
									myDrawImageClipEx(g_nGameWidth / 2 - POPUP_BIG_WIDTH/4,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[2], 3, g_pTraining.imgSmallStamp);
									myDrawImageClipEx(g_nGameWidth / 2 ,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[7], 6, g_pTraining.imgSmallStamp);
									break;	 
								case 4:
									myDrawText(g_nGameWidth / 2-POPUP_BIG_WIDTH / 2+10, g_nGameHeight / 2  - POPUP_TEXT_LINE_H - 10, POPUP_BIG_WIDTH-20,strModeInfo[5]);
									break;									
								case 5: 
									myDrawImageClipEx(g_nGameWidth / 2 - POPUP_BIG_WIDTH/4,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[3], 3, g_pTraining.imgSmallStamp);
									myDrawImageClipEx(g_nGameWidth / 2 ,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[8], 6, g_pTraining.imgSmallStamp);
									break;
								case 6: 
									myDrawImageClipEx(g_nGameWidth / 2 - POPUP_BIG_WIDTH/4,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[4], 3, g_pTraining.imgSmallStamp);
									myDrawImageClipEx(g_nGameWidth / 2 ,  g_nGameHeight / 2 - 10, TR_CLIP_MODEINFO[9], 6, g_pTraining.imgSmallStamp);
									break;
								case 7:
									myDrawText(g_nGameWidth / 2-POPUP_BIG_WIDTH / 2+10, g_nGameHeight / 2 - POPUP_BIG_HEIGHT/2+10, POPUP_BIG_WIDTH-20,strModeInfo[6]);
									break;
								
							}
						}else
						{
							// nStringSize[page] and nStringSize[page+1] bound this page's slice of
							// the text, so nStringSize needs one entry more than the last page
							// shown. strModeInfo entries 4 to 6 belong to the extra pages.
							myDrawTextCut(g_nGameWidth / 2-POPUP_BIG_WIDTH / 2+10, 0, POPUP_BIG_WIDTH-20,strModeInfo[g_nGameGlobal.nMode]
							        ,g_pTraining.nStringSize[g_pTraining.nStringPage],g_pTraining.nStringSize[g_pTraining.nStringPage+1]); // until next page;
						}
						break;
				}
			}				
		}
	}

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
                                this.mySaveFile(GAME_DATA_FILE, this.g_nGameData);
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
                                this.mySaveFile(GAME_DATA_FILE, this.g_nGameData);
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
                if (g_ptTouch.state == MV_POINTER_PRESS_EVENT) {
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
                                this.g_ptTouch.vkey = MC_KEY_SOFT1;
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
                                this.g_ptTouch.vkey = MC_KEY_SOFT1;
                            } else
                            {
                                this.SelectIndex = i;
                                this.MenuMoveSound();
                            }
                        } else
                        {
                            this.g_ptTouch.vkey = MC_KEY_SOFT1;
                        }
                        break;
                    }
                }
                
                // back Button
                if (PtInRect(g_ptTouch.pt, rcMButton[1]))
                {
                    g_ptTouch.vkey = MC_KEY_SELECT;
                }
                
                // level select Button
                else if (PtInRect(g_ptTouch.pt, rcMButton[2]))
                {
                    g_ptTouch.vkey = MC_KEY_SOFT2;
                }
                
                // select Button
                else if (PtInRect(g_ptTouch.pt, rcMButton[0]))
                {
                    g_ptTouch.vkey = MC_KEY_SOFT1;
                }
                }
                
		 // level select Button
		 if (this.KeyPressEvent(MC_KEY_SOFT2))
		 {
		     // Progress is saved before leaving for level select.
		     this.ReleaseMapSelect();
		     this.mySaveFile(GAME_DATA_FILE, this.g_nGameData);
		     this.InitLevelSelect(true);
		     return;
		 }
		 
		 // back Button
		 else if (this.KeyPressEvent(MC_KEY_SELECT))
		 {
		     this.ReleaseMapSelect();
		     return;
		 }
		
		 // Left wraps within the current level's five maps: at map 5 on level 2 it jumps to 9. Key
		 // 52 is the 4 number key.
		 if (this.KeyPressEvent(MC_KEY_LEFT) || this.KeyPressEvent(52))
		 {
		     this.g_nGameGlobal.nMapIndex = (this.g_nGameGlobal.nMapIndex > (this.g_nGameGlobal.nLevel - 1) * 5) ? this.g_nGameGlobal.nMapIndex - 1 : this.g_nGameGlobal.nLevel * 5 - 1;
		     this.SelectIndex = 0;
		     this.MenuMoveSound();
		 }
		
		 if (this.KeyPressEvent(MC_KEY_RIGHT) || this.KeyPressEvent(54))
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
		      if (this.KeyPressEvent(MC_KEY_UP) || this.KeyPressEvent(50))
		      {
		          // Up and down wrap among the four modes 0 to 3.
		          this.SelectIndex = (this.SelectIndex == 0) ? 3 : (this.SelectIndex - 1);
		          this.MenuMoveSound();
		      }
		
		      if (this.KeyPressEvent(MC_KEY_DOWN) || this.KeyPressEvent(56))
		      {
		          this.SelectIndex = (this.SelectIndex == 3) ? 0 : (this.SelectIndex + 1);
		          this.MenuMoveSound();
		      }
		
		      if (this.KeyPressEvent(MC_KEY_SOFT1) || this.KeyPressEvent(53))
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
		              this.mySaveFile(GAME_DATA_FILE, this.g_nGameData);
		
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
		          this.mySaveFile(GAME_DATA_FILE, this.g_nGameData);
		      }
		  } else
		  {
		      if (this.KeyPressEvent(MC_KEY_SOFT1) || this.KeyPressEvent(53))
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
                case GAME_READY:
                    this.DrawReady();
                    break;
                case GAME_PLAY:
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
                case GAME_PAUSE:
                    this.DrawPause();
                    break;
                case GAME_RESULT:
                    this.DrawResult();
                    break;
            }
        }
        
        
        void DrawReady()
        {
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
            // The background is offset by whole blocks (g_nBlockOffsetX, g_nBlockOffsetY).
            this.myDrawImage(0 + g_nBlockOffsetX * BLOCK_WIDTH, 0 + g_nBlockOffsetY * BLOCK_HEIGHT, Graphics.TOP | Graphics.LEFT, g_pGame.imgBg);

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
            this.g_pGame.nState = GAME_RESULT;
            int rate;
            switch (this.g_nGameGlobal.nGameType)
            {
                case 0:
                case 2:
                    if (this.g_pGame.bIsSuccess)
                    {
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
                                this.AddPmang(this.g_pGame.nDelPmang * this.g_pGame.nHighCombo * RELAY_BONUS[this.g_nGameGlobal.nMode]);
                            } else
                            {
                                this.AddPmang(this.g_pGame.nDelPmang * this.g_pGame.nHighCombo);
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

	void ControlTime() {
		g_pGame.nTime = MC_knlCurrentTime();
		// Each timer moves at most one step per call: the reference is reset to the current time
		// rather than advanced by 1000, so a 3-second stall still counts as a single tick. The
		// test is strictly greater than 1000.
		if ((g_pGame.nTime - g_pGame.nSetClearTime) > 1000L) {
			g_pGame.nSetClearTime = g_pGame.nTime;
			g_pGame.nClearTime++;
		}
		if ((g_pGame.nTime - g_pGame.nSetPlayTime) > 1000L) {
			g_pGame.nSetPlayTime = g_pGame.nTime;
			AddPlayTime(-g_pGame.nPlayTimeSpeed);
			// The end test is equality with 0, not a check for 0 or below.
			if (g_pGame.nPlayTime == 0) {
				SetGameEnd(false);
			}
		}
		if ((g_pGame.bIsCombo)
				&& ((g_pGame.nTime - g_pGame.nSetComboTime) > 1000L)) {
			g_pGame.nSetComboTime = g_pGame.nTime;
			g_pGame.nComboTime -= g_pGame.nComboTimeSpeed;
			// Expiry clamps to 0 and clears the combo count, so the next combo starts fresh.
			if (g_pGame.nComboTime <= 0) {
				g_pGame.nComboTime = 0;
				g_pGame.bIsCombo = false;
				g_pGame.nComboCnt = 0;
				GameSound(false, "SND_COMBO_GAUGE");
			}
		}

		if (g_nGameGlobal.nMode == 2) {
			if (GetIsAni(anifSurvival)) {
				ControlAnyFrame(anifSurvival, 100);
				// Frame 6 triggers only once because the animation is switched off right after.
				// The gauge timer is reset before the block row is added so the next fill starts
				// from this moment.
				if (anifSurvival.nAnyFrm == 6) {
					GameSound(false, "SND_SURVIVAL_GAUGE");
					SetIsAni(anifSurvival, false);
					g_pGame.nSurvivalTime = 0;
					g_pGame.nSetSurvivalTime = g_pGame.nTime;
					if (!Survival_AddBlock()) {
						SetGameEnd(false);
					} else {
						Count_DeleteBlock();
					}
				}
			} else if ((g_pGame.nTime - g_pGame.nSetSurvivalTime) > 1000L) {
				g_pGame.nSetSurvivalTime = g_pGame.nTime;
				g_pGame.nSurvivalTime += g_pGame.nSurvivalTimeSpeed;
				// The gauge is capped at 1000, and reaching the cap starts the animation that adds
				// a block row.
				if (g_pGame.nSurvivalTime >= 1000) {
					g_pGame.nSurvivalTime = 1000;
					InitAniFrame(anifSurvival);
				}
			}
		}
	}

	void DrawPause() {
		g_nBlockOffsetY = 0;
		g_nBlockOffsetX = 0;
		int startX, startY;

		DrawUI();
		myDrawImage(0, 0, (Graphics.TOP | Graphics.LEFT), g_pGame.imgBg);
		myDrawImage(g_nGameWidth / 2, BLOCK_CENTER_Y,
				(Graphics.VCENTER | Graphics.HCENTER), g_pGame.imgPauseBg);

		startX = (g_nGameWidth / 2) - 39;
		// Centers nPauseMax rows of 18 minus the trailing 2. For example, 3 rows give (54 - 2) / 2
		// = 26 above BLOCK_CENTER_Y.
		startY = BLOCK_CENTER_Y
				- (g_pGame.nPauseMax * 18 - 2) / 2;

		// strPauseItem has only 3 entries, so nPauseMax above 3 throws
		// ArrayIndexOutOfBoundsException.
		for (int num = 0; num < g_pGame.nPauseMax; num++) {
			int spaceY = startY + 22 * num + 10;
			// Alternates between 3 and 5 with frame parity so the selection arrows bob.
			int arrowWidth = 3 + (anifPause.nAnyFrm % 2) * 2;

			m_fbDraw.setColor(0x000000);
			m_fbDraw.drawString(strPauseItem[num], (g_nGameWidth / 2) - 39, (startY + 22 * num),
					(Graphics.TOP | Graphics.LEFT));

			// Arrows are shown only in state 0, where the menu is navigable.
			if (g_pGame.nPauseState == PAUSE_MAIN && num == g_pGame.nPauseSelect) {
				DrawArrow(((g_nGameWidth / 2) - 39 - arrowWidth), spaceY,
						(Graphics.VCENTER | Graphics.RIGHT), 0);
				DrawArrow(((g_nGameWidth / 2) + 39 + arrowWidth), spaceY,
						(Graphics.VCENTER | Graphics.LEFT), 1);
			}
		}
		parent.bPauseOnHide = false;
		switch (g_pGame.nPauseState) {
		case PAUSE_INFO:
			DrawInfo(g_nGameHeight / 2);
			break;

		case PAUSE_MENU:
		case PAUSE_MAP:
			DrawPopup(g_nGameWidth / 2, (BLOCK_CENTER_Y - 50),
					(byte) 0);
			// Text appears only after the popup's opening animation has finished.
			if (GetPopupAniEnd()) {
				if (g_pGame.nPauseState == PAUSE_MAP)
					myDrawText((g_nGameWidth / 2) - (POPUP_SMALL_WIDTH / 2) + (10),
							(BLOCK_CENTER_Y - (POPUP_SMALL_HEIGHT / 2) + 10),
							(POPUP_SMALL_WIDTH - 20), strPause[0]);
				else
					myDrawText((g_nGameWidth / 2) - (POPUP_SMALL_WIDTH / 2) + (10),
							(BLOCK_CENTER_Y - (POPUP_SMALL_HEIGHT / 2) + 10),
							(POPUP_SMALL_WIDTH - 20), strPause[1]);
			}
			break;

		case PAUSE_RELAY_SAVE:
			DrawPopup(g_nGameWidth / 2, BLOCK_CENTER_Y,
					(byte) 0);
			if (GetPopupAniEnd()) {
				switch (MsgIndex) {
				case 0:
					myDrawText((g_nGameWidth / 2) - (POPUP_SMALL_WIDTH / 2) + (10),
							(BLOCK_CENTER_Y - (POPUP_SMALL_HEIGHT / 2) + 10),
							(POPUP_SMALL_WIDTH - 20), strPause[2]);
					break;
				case 1:
					myDrawString(g_nGameWidth / 2, BLOCK_CENTER_Y,
							(Graphics.VCENTER | Graphics.HCENTER), strPause[3]);
					// Release happens before exit. Exit waits until the pause animation counter
					// reaches 20 while the message is shown.
					if (anifPause.nAnyFrm == 20) {
						ReleasePause();
						ReleaseMainGame();
						MC_knlExit(MC_knlGetCurProgramID());
					}
					break;
				}
			}
			break;
		}
		// The frame advances after drawing, so this draw used the previous frame value.
		ControlAnyFrame(anifPause, 100);
	}

	void DrawResult() {
		StringBuffer strTemp = new StringBuffer();
		int nIndex = 0;
		int[] nScoreTemp = new int[3];
		int startX, startY;
		myDrawImage(0, 0, Graphics.TOP | Graphics.LEFT, g_pGame.imgBg);
		DrawUI();
		// The event screen takes precedence over every other result view and skips the frame
		// advance at the end.
		if (g_pGame.bIsResultEvent) {
			if (g_pGame.bIsResultEventMsg) {
				DrawPopup(g_nGameWidth / 2, BLOCK_CENTER_Y, (byte) 2);
				if (GetPopupAniEnd()) {
					// Shows the current page as the range nStringSize[page] to nStringSize[page +
					// 1], so the array needs one entry beyond the last page.
					myDrawTextCut(g_nGameWidth / 2 - POPUP_BIG_WIDTH / 2 + 10,
							BLOCK_CENTER_Y - POPUP_BIG_HEIGHT / 2 + 10,
							POPUP_BIG_WIDTH - 20, strResultEventMsg[MsgIndex],
							g_pGame.nStringSize[g_pGame.nStringPage],
							g_pGame.nStringSize[g_pGame.nStringPage + 1]);
				}
			} else
				DrawResultEvent(g_nGameGlobal.nEventIndex);
			return;
		}
		if (g_pGame.bIsSuccess && g_nGameGlobal.nGameType == 2
				&& GetIsMsg()) {
			if (MsgIndex == 0) {
				DrawPopup(g_nGameWidth / 2, BLOCK_CENTER_Y,
						(byte) 1);
				if (GetPopupAniEnd()) {
					// Entries 0 to 3 of strResultRelay are per-mode titles and later entries are
					// shared text, so nMode must stay within 0 to 3.
					myDrawString(g_nGameWidth / 2, BLOCK_CENTER_Y
							- POPUP_NORMAL_HEIGHT / 2 + 10,
							Graphics.TOP | Graphics.HCENTER,
							strResultRelay[g_nGameGlobal.nMode]);
					myDrawText(g_nGameWidth / 2 - POPUP_NORMAL_WIDTH
							/ 2 + 10, BLOCK_CENTER_Y
							- POPUP_NORMAL_HEIGHT / 2
							+ 10
							+ POPUP_TEXT_LINE_H + 5,
							POPUP_NORMAL_WIDTH - 20, strResultRelay[4]);
				}
			} else {
				DrawPopup(g_nGameWidth / 2, BLOCK_CENTER_Y,
						(byte) 2);
				if (GetPopupAniEnd()) {
					myDrawString(g_nGameWidth / 2, BLOCK_CENTER_Y
							- POPUP_BIG_HEIGHT / 2 + 10,
							Graphics.TOP | Graphics.HCENTER,
							strResultRelay[g_nGameGlobal.nMode]);

					MC_knlSprintk(strTemp, "%s %s", new Object[] { strResultRelay[4],
							strResultRelay[5] });
					myDrawText(g_nGameWidth / 2 - POPUP_BIG_WIDTH / 2
							+ 10, BLOCK_CENTER_Y - POPUP_BIG_HEIGHT
							/ 2 + 10 + POPUP_TEXT_LINE_H + 5,
							POPUP_BIG_WIDTH - 20, new String(strTemp));
				}
			}
			return;
		}
		myDrawImage(g_nGameWidth / 2, g_nGameHeight / 2,
				Graphics.VCENTER | Graphics.HCENTER,
				g_pGame.imgResultBg);
		// Marks that no popup is active on the result board.
		curPOPUP_CenterY = -1;
		startX = g_nGameWidth / 2 - myGetImageWidth(g_pGame.imgResultBg)
				/ 2;
		startY = g_nGameHeight / 2
				- myGetImageHeight(g_pGame.imgResultBg) / 2;
		if (g_pGame.bIsSuccess) {
			if (g_nGameGlobal.nGameType == 1) {
				myDrawImageClipEx(g_nGameWidth / 2, startY + 40
						* SCALE_Y, MG_CLIP_RESULT_CLEAR[8],
						Graphics.TOP | Graphics.HCENTER,
						g_pGame.imgResult);
			} else {
				myDrawImageClipEx(g_nGameWidth / 2, startY + 40
						* SCALE_Y, MG_CLIP_RESULT_CLEAR[0],
						Graphics.TOP | Graphics.HCENTER,
						g_pGame.imgResult);
			}

			// clear time as mm:ss
			if (anifPause.nAnyFrm > 0) {
				myDrawImageClipEx(startX + 60 * SCALE_X, startY + 73
						* SCALE_Y, MG_CLIP_RESULT_CLEAR[1],
						Graphics.TOP | Graphics.LEFT,
						g_pGame.imgResult);
				// Clear time as two minute digits and two second digits. For example, 754 s gives
				// 12 min 34 s, drawn as 1, 2, 3, 4. From 100 minutes on, the tens place shows two
				// digits.
				myDrawNumber(startX + 116 * SCALE_X,
						startY + 75 * SCALE_Y, Graphics.TOP
								| Graphics.LEFT,
						g_pGame.imgResultNum[0], (g_pGame.nClearTime / 60) / 10);
				myDrawNumber(startX + 128 * SCALE_X,
						startY + 75 * SCALE_Y, Graphics.TOP
								| Graphics.LEFT,
						g_pGame.imgResultNum[0], (g_pGame.nClearTime / 60) % 10);
				myDrawNumber(startX + 143 * SCALE_X,
						startY + 75 * SCALE_Y, Graphics.TOP
								| Graphics.LEFT,
						g_pGame.imgResultNum[0], (g_pGame.nClearTime % 60) / 10);
				myDrawNumber(startX + 155 * SCALE_X,
						startY + 75 * SCALE_Y, Graphics.TOP
								| Graphics.LEFT,
						g_pGame.imgResultNum[0], (g_pGame.nClearTime % 60) % 10);
			}

			if (g_nGameGlobal.nGameType == 1) {
				if (anifPause.nAnyFrm > 1) {
					// Stamp frame is nRank - 1 out of 7 frames, so nRank must be 1 to 7.
					myDrawImageFrame(startX + 169 * SCALE_X, startY
							+ (60 * SCALE_Y),
							g_pGame.nRank - 1,
							7,
							(Graphics.TOP|Graphics.LEFT),
							g_pGame.imgStamp);
				}
				if( anifPause.nAnyFrm > 2)
				{
					myDrawImageFrame(startX+((30)*SCALE_X), startY+((160)*SCALE_Y), anifPause.nAnyFrm % 2, 2, (Graphics.BOTTOM|Graphics.LEFT), g_pGame.imgResultChar);
					
					myDrawImageClipEx(startX+(95*SCALE_X)+MG_CLIP_RESULT_CHATBOX[2].nWidth, startY+(110*SCALE_Y), MG_CLIP_RESULT_CHATBOX[0], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResultChat);
					myDrawImageClipEx(startX+((96)*SCALE_X), startY+(110*SCALE_Y)+(MG_CLIP_RESULT_CHATBOX[0].nHeight/2), MG_CLIP_RESULT_CHATBOX[2], (Graphics.VCENTER|Graphics.LEFT), g_pGame.imgResultChat);
				}
				if( anifPause.nAnyFrm > 3) {
					myDrawString(startX+((100)*SCALE_X)+MG_CLIP_RESULT_CHATBOX[2].nWidth-1+(MG_CLIP_RESULT_CHATBOX[0].nWidth/2), startY+(110*SCALE_Y)+(MG_CLIP_RESULT_CHATBOX[0].nHeight/2), (Graphics.VCENTER|Graphics.HCENTER), strResult[11]);
				}
				if( anifPause.nAnyFrm > 4 && anifPause.nAnyFrm % 2 == 1) {
					DrawOk(startX+(99*SCALE_X), startY+(180*SCALE_Y), (Graphics.TOP|Graphics.LEFT));
				}
			} else {
				if (anifPause.nAnyFrm > 1) {
					nScoreTemp[0] = g_pGame.nDelPmang;
					nScoreTemp[1] = g_pGame.nHighCombo;
					// every fifth relay stage adds a bonus multiplier row
					if( g_nGameGlobal.nGameType == 2 && ( g_nGameGlobal.nMapIndex + 1 ) % 5 == 0 ) {
						nIndex = 3;
						nScoreTemp[2] = RELAY_BONUS[ g_nGameGlobal.nMode ];
					}
					else
						nIndex = 2;
					// Centers two or three 20-unit rows. With two rows the block moves down by
					// half a row.
					int wordY = startY + ((100)*SCALE_Y) + (3-nIndex)*(20*SCALE_Y)/2;
					// Staged reveal. Frame 2 shows row 0, frame 3 shows rows 0 to 1, and so on.
					// Once the frame reaches 2 + nIndex, every row plus the total is drawn.
					if( anifPause.nAnyFrm < 2+nIndex )
					{
						for( int i = 0; i <= anifPause.nAnyFrm - 2; ++i ) {
							myDrawImageClipEx(startX+(104*SCALE_X), wordY + i*(20*SCALE_Y), MG_CLIP_RESULT_CLEAR[2 +i], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
							if( i == anifPause.nAnyFrm - 2 + nIndex -1) {
								myDrawImageClipEx(startX+(91*SCALE_X), startY+(145*SCALE_Y), MG_CLIP_RESULT_CLEAR[5], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
							}
							myDrawNumber(startX+(202*SCALE_X)	, wordY + i*(20*SCALE_Y), (Graphics.TOP|Graphics.RIGHT), g_pGame.imgResultNum[0], nScoreTemp[i]);
						}
						
					}
					else
					{
						if( anifPause.nAnyFrm - (2 + nIndex) > 1) {
							myDrawImageFrame(startX+((169)*SCALE_X), startY+(60*SCALE_Y), g_pGame.nRank - 1, 7, (Graphics.TOP|Graphics.LEFT), g_pGame.imgStamp);
						}
						if( anifPause.nAnyFrm - (2 + nIndex) > 2  ) {
							if( (anifPause.nAnyFrm - (2 + nIndex)) % 2 == 1)
								DrawOk(startX+(99*SCALE_X), startY+(187*SCALE_Y), (Graphics.TOP|Graphics.LEFT));
						}
						
						int newY = startY - (3-nIndex)*20/2 * SCALE_Y;
						// The total is the first row multiplied by every later row. For example,
						// 120 × 4 × 3 = 1440, and a high combo of 0 makes the total 0.
						int nTotal = nScoreTemp[0];
						for( int i = 0; i < nIndex; i++ ) {
							myDrawImageClipEx(startX+(104*SCALE_X), wordY + i*(20*SCALE_Y), MG_CLIP_RESULT_CLEAR[2 +i], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);		
							if( i == nIndex-1)
								myDrawImageClipEx(startX+(91*SCALE_X), newY + (145*SCALE_Y), MG_CLIP_RESULT_CLEAR[5], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
							myDrawNumber(startX+(202*SCALE_X), wordY + i*(20*SCALE_Y), (Graphics.TOP|Graphics.RIGHT), g_pGame.imgResultNum[0], nScoreTemp[i]);
								
							if( i > 0 )
								nTotal *= nScoreTemp[i];
						}
						myDrawImageClipEx(startX+(36*SCALE_X), newY + (160*SCALE_Y), MG_CLIP_RESULT_CLEAR[6], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
						myDrawImageClipEx(startX+(36*SCALE_X)+MG_CLIP_RESULT_CLEAR[6].nWidth, newY + (160*SCALE_Y), MG_CLIP_RESULT_CLEAR[6], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
						myDrawImageClipEx(startX+(88*SCALE_X), newY + (166*SCALE_Y), MG_CLIP_RESULT_CLEAR[7], (Graphics.TOP|Graphics.LEFT), g_pGame.imgResult);
						myDrawNumber(startX+(202*SCALE_X), newY + (166*SCALE_Y), (Graphics.TOP|Graphics.RIGHT), g_pGame.imgResultNum[0], nTotal);
							
						if( ( anifPause.nAnyFrm - (2+nIndex) )  > 0 )
							myDrawImageFrame(startX+(((25)*SCALE_X)), newY + (160*SCALE_Y), anifPause.nAnyFrm % 2, 2, (Graphics.BOTTOM|Graphics.LEFT), g_pGame.imgResultChar);
					}
				}
				int nBonusY = g_nGameHeight - 24 * SCALE_Y;
				myFillRect(0,g_nGameHeight - 24 * SCALE_Y,g_nGameWidth,24 * SCALE_Y,RGB( 51, 51, 50));
				if( g_nGameGlobal.bIsEvent ) {
					int nTempScore = g_nGameData.nPmang;
					// nResultEventIdx needs at least 3 entries. An entry of 0 subtracts 500 and an
					// entry of 1 subtracts nEventPmang from the shown value.
					for( int i = 0; i < 3; ++i ) {
						if( g_pGame.nResultEventIdx[i] == 0 ) {
							nTempScore -= 500;
						}
						else if( g_pGame.nResultEventIdx[i] == 1 ) {
							nTempScore -= g_pGame.nEventPmang;
						}
					}
						
					nIndex = myDrawNumber( g_nGameWidth/2 + (myGetImageWidth(g_pGame.imgPmangIcon)/3+5)/2, nBonusY + (12*SCALE_Y), (Graphics.VCENTER|Graphics.HCENTER),
						g_pGame.imgResultNum[1], nTempScore);
				}
				else
					nIndex = myDrawNumber( g_nGameWidth/2 + (myGetImageWidth(g_pGame.imgPmangIcon)/3+5)/2, nBonusY + (12*SCALE_Y), (Graphics.VCENTER|Graphics.HCENTER), g_pGame.imgResultNum[1], g_nGameData.nPmang);
				
				// nIndex now holds the digit count of the drawn number
				int nNewX = g_nGameWidth/2 - (((nIndex*(myGetImageWidth( g_pGame.imgResultNum[1] ) / 10+1)))-1+(myGetImageWidth( g_pGame.imgPmangIcon )/3+5))/2;

				// Icon frames run 0, 1, 2, 1, repeating every 4 animation steps.
				if(anifPause.nAnyFrm % 4 < 3)
					myDrawImageFrame(nNewX,nBonusY + (12*SCALE_Y), anifPause.nAnyFrm % 4, 3, (Graphics.VCENTER|Graphics.LEFT), g_pGame.imgPmangIcon);
				else
					myDrawImageFrame(nNewX,nBonusY + (12*SCALE_Y), 1, 3, (Graphics.VCENTER|Graphics.LEFT), g_pGame.imgPmangIcon);
			}
		} else {
			myDrawImage(g_nGameWidth / 2, startY + 40 * SCALE_Y,
					Graphics.TOP | Graphics.HCENTER, g_pGame.imgResult);
			myDrawImageFrame(startX + 142 * SCALE_X, startY + 77 * SCALE_Y,
					anifPause.nAnyFrm % 2, 2, Graphics.TOP
							| Graphics.LEFT, g_pGame.imgResultChar);
			myDrawImageClipEx(startX + 30 * SCALE_X, startY + 75 * SCALE_Y,
					MG_CLIP_RESULT_CHATBOX[0], Graphics.TOP
							| Graphics.LEFT, g_pGame.imgResultChat);
			myDrawImageClipEx(startX + 30 * SCALE_X
					+ MG_CLIP_RESULT_CHATBOX[0].nWidth - 1, startY + 75
					* SCALE_Y + (MG_CLIP_RESULT_CHATBOX[0].nHeight / 2),
					MG_CLIP_RESULT_CHATBOX[1], Graphics.VCENTER | Graphics.LEFT,
					g_pGame.imgResultChat);
			switch (g_nGameGlobal.nGameType) {
			case 0:
				myDrawText(startX + 40 * SCALE_X, startY + 88 * SCALE_Y,
						80 * SCALE_X, strResult[g_pGame.failStrIdx]);
				myDrawString(g_nGameWidth / 2, startY + 142 * SCALE_Y,
						Graphics.TOP | Graphics.HCENTER, strResult[10]);
				// The last argument alternates between 5 and 7 with frame parity.
				DrawYesNo(
						startX + 70 * SCALE_X,
						startX
								+ myGetImageWidth(g_pGame.imgResultBg)
								- 70 * SCALE_X,
						startY + 170 * SCALE_Y, Graphics.VCENTER
								| Graphics.HCENTER, Graphics.VCENTER
								| Graphics.HCENTER, 5 + anifPause.nAnyFrm
								% 2 * 2);
				break;
				
			case 1:
				myDrawText(startX + 40 * SCALE_X, startY + 88 * SCALE_Y,
						80 * SCALE_X, strResult[g_pGame.failStrIdx]);
				myDrawString(g_nGameWidth / 2, startY + 147 * SCALE_Y,
						Graphics.TOP | Graphics.HCENTER, strResult[15]);
				// OK blinks, drawn on even frames only.
				if( anifPause.nAnyFrm % 2 == 0 )
					DrawOk(g_nGameWidth/2,startY+175*SCALE_Y, Graphics.VCENTER|Graphics.HCENTER);
				break;
				
			case 2:
				myDrawText(startX + 40 * SCALE_X, startY + 88 * SCALE_Y,
						80 * SCALE_X, strResult[g_pGame.failStrIdx]);
				if (g_nGameGlobal.nMapIndex == 0)
					myDrawString(g_nGameWidth / 2, startY + 147 * SCALE_Y,
							Graphics.TOP | Graphics.HCENTER,
							strResultRelay[7]);
				else {
					MC_knlSprintk(strTemp, "%d%s", new Object[] {
							new Integer(g_nGameGlobal.nMapIndex), strResultRelay[6] });
					myDrawString(g_nGameWidth / 2, startY + 147 * SCALE_Y,
							Graphics.TOP | Graphics.HCENTER, strTemp);
				}
				if( anifPause.nAnyFrm % 2 == 0 )
					DrawOk(g_nGameWidth/2,startY+175*SCALE_Y, Graphics.VCENTER|Graphics.HCENTER);
				break;

			default:
				break;
			}
		}

		// Result animation steps use 300 here, compared with 100 on the pause screen.
		if (ControlAnyFrame(anifPause, 300)) {
			if (anifPause.nAnyFrm == 2) {
			}
			if (g_pGame.bIsSuccess) {
			}
		}
	}

    void DrawUI() {
        this.parent.bPauseOnHide = true;

        // vertical rise of the hint/mix change number per animation step
        int[] nOffset = {0, 5, 10};

        if (this.g_nGameGlobal.nMode == 1) {
            myDrawImageClipEx(POINT_UI_GAUGEBAR[0], POINT_UI_GAUGEBAR[1], MG_CLIP_UI[3], 20, this.g_pGame.imgUi);
        } else if (this.g_nGameGlobal.nMode == 2) {
            myDrawImageClipEx(POINT_UI_GAUGEBAR[0], POINT_UI_GAUGEBAR[1], MG_CLIP_UI[0], 20, this.g_pGame.imgUi);
        }
        // In state 1 only the gauge bar background is drawn.
        if (this.g_pGame.nState == GAME_READY) {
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
        this.g_pGame.nState = GAME_PLAY;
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
                nEventCnt++;
            }
            if (!this.g_nGameData.Event[5] && this.g_nGameGlobal.nLevel > 1) {
                this.g_nGameData.Event[5] = true;
                this.g_nGameData.nSkillPoint++;
                this.g_nGameGlobal.bIsEvent = true;
                this.g_pGame.nResultEventIdx[nEventCnt] = 5;
                nEventCnt++;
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
            byte nTempRow = pGap[i2 * 2];
            byte nTempCol = pGap[(i2 * 2) + 1];
            pGap[i2 * 2] = pGap[nRnd * 2];
            pGap[(i2 * 2) + 1] = pGap[(nRnd * 2) + 1];
            pGap[nRnd * 2] = nTempRow;
            pGap[(nRnd * 2) + 1] = nTempCol;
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
    byte[] pPos = new byte[g_Map.nCount * 2];

    // 포지션 저장
    for (byte p = 0; p < g_Map.nRowSize; p++) {
      for (byte q = 0; q < g_Map.nColSize; q++) {
        if (g_Map.pData[p][q] != 0) {
          pPos[nCnt * 2] = p;
          pPos[nCnt * 2 + 1] = q;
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

      tmp = pPos[p * 2];
      pPos[p * 2] = pPos[rnd * 2];
      pPos[rnd * 2] = tmp;

      tmp = pPos[p * 2 + 1];
      pPos[p * 2 + 1] = pPos[rnd * 2 + 1];
      pPos[rnd * 2 + 1] = tmp;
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
        nTypeMax = (byte) (g_Map.nCount * 85 / 100);					// 맵에 깔리게 되는 종류의 체크
        break;

      case 1:
        nTypeMax = (byte) (g_Map.nCount * 80 / 100);					// 맵에 깔리게 되는 종류의 체크
        break;

      case 2:
        nTypeMax = (byte) (g_Map.nCount * 75 / 100);
        break;

      case 3:
        nTypeMax = (byte) (g_Map.nCount * 70 / 100);					// 맵에 깔리게 되는 종류의 체크
        break;

      case 4:
        nTypeMax = (byte) (g_Map.nCount * 65 / 100);					// 맵에 깔리게 되는 종류의 체크	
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

      g_Map.pData[pPos[p * 2]][pPos[p * 2 + 1]] = nRandType;
      for (byte q = 0; q < g_Map.nPmangBlockCnt; q++) {
        if (nPmang[q] != -1) { //예약어
          if (nPmang[q] == p) {
            nPmang[q] = -1; //예약어
            // Adding 50 marks a bomb; the entry is set to -1 so each index places only one bomb.
            g_Map.pData[pPos[p * 2]][pPos[p * 2 + 1]] += 50;
            break;
          }
        }
      }

    }

    Delete(pPos);
    pPos = null;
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
                v = g_Map.pData[i][j];
                // A cleared cell can still show a tile. During the first frame of the line
                // animation, the removed pair is drawn from DelBlockWay.data, so both tiles stay
                // visible while the connecting line is shown.
                if (v == 0) {
                    if (GetIsAni(anifLine)) {
                        if (anifLine.nAnyFrm == (1 - 1)) {
                            if (i == g_Map.DelBlockWay.point.nIndexY[0] && j == g_Map.DelBlockWay.point.nIndexX[0]) {
                                v = g_Map.DelBlockWay.data[0];
                            } else if (i == g_Map.DelBlockWay.point.nIndexY[1] && j == g_Map.DelBlockWay.point.nIndexX[1]) {
                                v = g_Map.DelBlockWay.data[1];
                            }
                        }
                    }
                    // During the early hint frames, the hinted pair's cells are taken from
                    // HintWay.data when the map holds 0 there.
                    if (g_Hint.bIsHint) {
                        if (anifHint.nAnyFrm <= 3) {
                            if (i == g_Hint.HintWay.point.nIndexY[0] && j == g_Hint.HintWay.point.nIndexX[0]) {
                                v = g_Hint.HintWay.data[0];
                            } else if (i == g_Hint.HintWay.point.nIndexY[1] && j == g_Hint.HintWay.point.nIndexX[1]) {
                                v = g_Hint.HintWay.data[1];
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
        int i, nSpan, nStart;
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
                // falling back to point 1. nStart holds the smaller row and nSpan, after the
                // subtraction, the distance.
                if (way.turn.nIndexX[0] == way.point.nIndexX[0]) {
                    nSpan = way.point.nIndexY[0];
                } else {
                    nSpan = way.point.nIndexY[1];
                }
                nStart = MIN(nSpan, way.turn.nIndexY[0]);
                nSpan = MAX(nSpan, way.turn.nIndexY[0]);
                nSpan -= nStart;
                for (i = 0; i < nSpan - 1; i++) {
                    myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[0]) * BLOCK_WIDTH, +g_Map.nTopY + (nStart + 1 + i) * BLOCK_HEIGHT, 0, 6, 24, g_Map.imgLine);
                }
                // The horizontal leg joins the turn to the point sharing its row, falling back to
                // point 1.
                if (way.turn.nIndexY[0] == way.point.nIndexY[0]) {
                    nSpan = way.point.nIndexX[0];
                } else {
                    nSpan = way.point.nIndexX[1];
                }
                nStart = MIN(nSpan, way.turn.nIndexX[0]);
                nSpan = MAX(nSpan, way.turn.nIndexX[0]);
                nSpan -= nStart;
                for (i = 0; i < nSpan - 1; i++) {
                    myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - (nStart + 1 + i)) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[0] * BLOCK_HEIGHT, 1, 6, 24, g_Map.imgLine);
                }
                // The corner is drawn last so that it sits over the turn cell.
                myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[0]) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[0] * BLOCK_HEIGHT, 2 + way.nTurnType[0], 6, 24, g_Map.imgLine);
                break;
            case 2:
                // Two turns sharing a column means the middle leg is vertical and both end legs
                // are horizontal. Otherwise the middle leg is horizontal and the end legs are
                // vertical.
                if (way.turn.nIndexX[0] == way.turn.nIndexX[1]) {
                    nStart = MIN(way.turn.nIndexY[0], way.turn.nIndexY[1]);
                    nSpan = MAX(way.turn.nIndexY[0], way.turn.nIndexY[1]);
                    nSpan -= nStart;
                    for (i = 0; i < nSpan - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[0]) * BLOCK_WIDTH, +g_Map.nTopY + (nStart + 1 + i) * BLOCK_HEIGHT, 0, 6, 24, g_Map.imgLine);
                    }
                    if (way.turn.nIndexY[0] == way.point.nIndexY[0]) {
                        nSpan = way.point.nIndexX[0];
                    } else {
                        nSpan = way.point.nIndexX[1];
                    }
                    nStart = MIN(nSpan, way.turn.nIndexX[0]);
                    nSpan = MAX(nSpan, way.turn.nIndexX[0]);
                    nSpan -= nStart;
                    for (i = 0; i < nSpan - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - (nStart + 1 + i)) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[0] * BLOCK_HEIGHT, 1, 6, 24, g_Map.imgLine);
                    }
                    if (way.turn.nIndexY[1] == way.point.nIndexY[0]) {
                        nSpan = way.point.nIndexX[0];
                    } else {
                        nSpan = way.point.nIndexX[1];
                    }
                    nStart = MIN(nSpan, way.turn.nIndexX[1]);
                    nSpan = MAX(nSpan, way.turn.nIndexX[1]);
                    nSpan -= nStart;
                    for (i = 0; i < nSpan - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - (nStart + 1 + i)) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[1] * BLOCK_HEIGHT, 1, 6, 24, g_Map.imgLine);
                    }
                } else {
                    nStart = MIN(way.turn.nIndexX[0], way.turn.nIndexX[1]);
                    nSpan = MAX(way.turn.nIndexX[0], way.turn.nIndexX[1]);
                    nSpan -= nStart;
                    for (i = 0; i < nSpan - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - (nStart + 1 + i)) * BLOCK_WIDTH, +g_Map.nTopY + way.turn.nIndexY[0] * BLOCK_HEIGHT, 1, 6, 24, g_Map.imgLine);
                    }
                    if (way.turn.nIndexX[0] == way.point.nIndexX[0]) {
                        nSpan = way.point.nIndexY[0];
                    } else {
                        nSpan = way.point.nIndexY[1];
                    }
                    nStart = MIN(nSpan, way.turn.nIndexY[0]);
                    nSpan = MAX(nSpan, way.turn.nIndexY[0]);
                    nSpan -= nStart;
                    for (i = 0; i < nSpan - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[0]) * BLOCK_WIDTH, +g_Map.nTopY + (nStart + 1 + i) * BLOCK_HEIGHT, 0, 6, 24, g_Map.imgLine);
                    }
                    if (way.turn.nIndexX[1] == way.point.nIndexX[0]) {
                        nSpan = way.point.nIndexY[0];
                    } else {
                        nSpan = way.point.nIndexY[1];
                    }
                    nStart = MIN(nSpan, way.turn.nIndexY[1]);
                    nSpan = MAX(nSpan, way.turn.nIndexY[1]);
                    nSpan -= nStart;
                    for (i = 0; i < nSpan - 1; i++) {
                        myDrawImageFrame(g_Map.nRightX - (g_Map.nColSize - 1 - way.turn.nIndexX[1]) * BLOCK_WIDTH, +g_Map.nTopY + (nStart + 1 + i) * BLOCK_HEIGHT, 0, 6, 24, g_Map.imgLine);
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
            case GAME_PLAY:
                if (g_pGame.bIsGameEnd) {
                    return;
                }
                KeyMainGame();
                break;
            case GAME_PAUSE:
                KeyPause();
                break;


            case GAME_RESULT:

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
        // A touch press maps the three on-screen buttons to the key codes tested below,
        // so touch and keys share one path.
        if (g_ptTouch.state == MV_POINTER_PRESS_EVENT) {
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
        if (KeyPressEvent(42) || KeyPressEvent(MC_KEY_SOFT1)) {
            Use_Hint();
        }
        if (KeyPressEvent(35) || KeyPressEvent(MC_KEY_SOFT2)) {
            Use_MixBlock();
        }
    }

    void KeyPause() {
        int i = 0;
        switch (g_pGame.nPauseState) {
            case PAUSE_MAIN://pause
                if (KeyPressEvent(MC_KEY_SOFT2) || KeyPressEvent(48)) {
                    ReleasePause();
                    g_pGame.nState = GAME_PLAY;
                    if (g_nConfigData.nBgSound > 0) {
                        BgSound();
                    }
                    return;
                }
                if (KeyPressEvent(MC_KEY_UP)) {
                    // Up and down wrap around the nPauseMax entries.
                    g_pGame.nPauseSelect = (byte) ((g_pGame.nPauseSelect == 0) ? (g_pGame.nPauseMax - 1) : (g_pGame.nPauseSelect - 1));
                    InitAniFrame(anifPause);
                    MenuMoveSound();
                }
                if (KeyPressEvent(MC_KEY_DOWN)) {
                    g_pGame.nPauseSelect = (byte) ((g_pGame.nPauseSelect == g_pGame.nPauseMax - 1) ? (0) : (g_pGame.nPauseSelect + 1));
                    InitAniFrame(anifPause);
                    MenuMoveSound();
                }
                if (KeyPressEvent(MC_KEY_SELECT) || i == 1) {
                    // The pause state is the selection plus 1. A non-zero game type turns restart
                    // (4) into the end confirmation (3).
                    g_pGame.nPauseState = (byte) (g_pGame.nPauseSelect + 1);
                    if (g_nGameGlobal.nGameType != 0 && (g_pGame.nPauseState) == PAUSE_MAP) {
                        g_pGame.nPauseState = PAUSE_MENU;
                    } else if (g_nGameGlobal.nGameType == 2 && (g_pGame.nPauseState) == PAUSE_RELAY_SAVE) {
                        g_pGame.nPauseState = PAUSE_RELAY_SAVE;
                    }
                    System.out.println("77777777777777777777="+g_pGame.nPauseState);
                    switch (g_pGame.nPauseState) {
                        case PAUSE_RETURN:
                            ReleasePause();
                            g_pGame.nState = GAME_PLAY;
                            if (g_nConfigData.nBgSound > 0) {
                                BgSound();
                            }
                            break;
                        case PAUSE_INFO:
                            InitInfo();
                            break;
                        case PAUSE_MENU:
                            InitMsg((byte) 0);
                            break;
                        case PAUSE_MAP:
                            InitMsg((byte) 0);
                            break;
                        case PAUSE_RELAY_SAVE:
                            InitMsg((byte) 0);
                            MsgIndex = 0;
                            break;
                            
                    }
                    //如果是继续 要改变背景
                   if( g_pGame.nPauseState==PAUSE_RETURN &&g_nConfigData.nBgSound > 0){
                       BgSound();
                   }
                    
                }
                break;
            case PAUSE_INFO://key info
                if ((g_ptTouch.state == MV_POINTER_PRESS_EVENT) && ((PtInRect(g_ptTouch.pt, rcMButton[2])) || (PtInRect(g_ptTouch.pt, rcMButton[1])))) {
                    g_ptTouch.vkey = MC_KEY_SOFT2;
                }
                if (KeyPressEvent(MC_KEY_SOFT2) || KeyPressEvent(48)) {
                    ReleaseInfo();
                    g_pGame.nPauseState = PAUSE_MAIN;
                    return;
                }
                KeyInfo();
                break;
            case PAUSE_MENU://结束确认
            case PAUSE_MAP://重新开始
                if (KeyMsg()) {
                    SetIsMsg(false);
                    // Choosing yes (index 0) saves the game data before anything is released.
                    // State 4 restarts training, and state 3 returns to the menu.
                    if (GetYesNoIndex() == 0) {
                        mySaveFile(GAME_DATA_FILE, g_nGameData);
                        ReleasePause();
                        if (g_pGame.nPauseState == PAUSE_MAP) {
                            ReleaseMainGame();
                            InitTraining((byte) 4, true);
                        } else {
                            ReleaseMainGame();
                            InitMenu((byte) 1);
                        }
                    } else {
                        // Choosing no returns to the pause list and keeps the current selection.
                        g_pGame.nPauseState = PAUSE_MAIN;
                    }
                }
                break;
             case PAUSE_RELAY_SAVE:
                InitMenu((byte) 1);
                break;
        }
    }

    void KeyResult() {
        // Any update in the result state leaves at once, without checking keys.
        ReleaseResult();
        ReleaseMainGame();
        InitTraining((byte) 4, true);
    }

    void InitPause() {
        g_pGame.nState = GAME_PAUSE;
        // Pause always opens on the list with the first entry selected.
        g_pGame.nPauseState = PAUSE_MAIN;
        g_pGame.nPauseSelect = 0;
        g_pGame.nPauseMax = (byte) ((g_nGameGlobal.nGameType == 1) ? 3 : 3);
        g_pGame.imgPauseBg = myLoadImage("IMG_PAUSE_BG");
        InitAniFrame(anifPause);
    }
	
	
	
	void KeyMap()
	{
		boolean bKeyMove = false;
		boolean bKeySelect = false;
		
		if (g_Map.bIsRepeatKey)
		{
			// Repeat mode ends once the event is not type 4 or names a different key. The longer
			// 300 time is then restored before the next key can start repeating.
			if (g_nKeyEventType != MV_KEY_REPEAT_EVENT || g_nKeyEventType == MV_KEY_REPEAT_EVENT && g_nKeyEventValue != g_Map.nRepeatKey)
			{
				g_Map.bIsRepeatKey	= false;
				SetRepeatTime(300);
			}
		}
		//touch move
		if (g_ptTouch.state == MV_POINTER_PRESS_EVENT)
		{
			if (g_ptTouch.pt.nX < g_Map.nRightX && g_ptTouch.pt.nY > g_Map.nTopY)
			{
				CExcLog.println("touch13 OK");
				// Columns are counted from the right edge, so the index is flipped below.
				// With a block width of 17, nRightX 200 and a touch at x 170, (200-170)/17 is 1,
				// giving nCol = nColSize - 2.
				int nTouchCol	= (g_Map.nRightX - g_ptTouch.pt.nX)/BLOCK_WIDTH;
				int nTouchRow	= (g_ptTouch.pt.nY - g_Map.nTopY)/BLOCK_HEIGHT;
				
				if (nTouchCol < g_Map.nColSize && nTouchRow < g_Map.nRowSize)
				{
					g_Map.nCol	= g_Map.nColSize - nTouchCol - 1;
					g_Map.nRow	= nTouchRow;
					bKeyMove	= true;
				}
				
				// Zeroing the point makes later frames fail the nY > nTopY test while nTopY is not
				// negative, so one touch moves the cursor only once.
				g_ptTouch.pt.nX = 0;
				g_ptTouch.pt.nY = 0;				
			}
		}
			
		//Select
		if (!g_Hint.bIsHint && (KeyPressEvent(MC_KEY_SELECT)||KeyPressEvent(53) || bKeyMove))
		{
			if (g_Map.pData[g_Map.nRow][g_Map.nCol]!= 0)		//블럭이 있는 곳만

			{
				// A press toggles selection. On the second press BlockSelect receives the first
				// position and the cursor position, even when both are the same cell.
				g_Map.bIsSelect = !g_Map.bIsSelect;
				if (g_Map.bIsSelect)
				{
					g_Map.nSelectRow 	= g_Map.nRow;
					g_Map.nSelectCol 	= g_Map.nCol;	
					// Cell values of 50 or more mark coin blocks. Value % 50 gives the block type.
					if (g_Map.pData[g_Map.nSelectRow][g_Map.nSelectCol] >= 50)
					{
						GameSound(false, "SND_COIN");
					} 
					else
					{
						CursorSound();
					}
				}
				else
				{
					BlockSelect(false, g_Map.nSelectRow, g_Map.nSelectCol, g_Map.nRow, g_Map.nCol);
				}
								
				InitAniFrame(anifCursor);
			}
		}
		//Direction KEY MOVE
		if (KeyPressEvent(MC_KEY_UP) || KeyPressEvent(50))
			MoveCursor(0);
		if (KeyPressEvent(MC_KEY_DOWN) || KeyPressEvent(56))
			MoveCursor(1);
		if (KeyPressEvent(MC_KEY_LEFT) || KeyPressEvent(52))
			MoveCursor(2);
		if (KeyPressEvent(MC_KEY_RIGHT) || KeyPressEvent(54))
			MoveCursor(3);
		//Direction Move
		if (KeyPressEvent(49))
			MoveCursor(4);
		if (KeyPressEvent(51))
			MoveCursor(5);
		if (KeyPressEvent(55))
			MoveCursor(6);
		if (KeyPressEvent(57))
			MoveCursor(7);
		
		if (g_Map.bIsRepeatKey)
		{
			if (IsRepeatKey(g_Map.nRepeatKey))
			{
				bKeySelect = true;
			}
		}
		else if (g_nKeyEventType == MV_KEY_REPEAT_EVENT)
		{
			// 12 is the length of KEY_REPEAT_CHECK. The first matching key in table order becomes
			// the repeat key, and repeating then continues at the shorter 60 time.
			for (int i=0; i<12; i++)
			{
				if (IsRepeatKey(KEY_REPEAT_CHECK[i]))
				{
					g_Map.bIsRepeatKey	= true;
					g_Map.nRepeatKey	= KEY_REPEAT_CHECK[i];
					SetRepeatTime(60);
					bKeySelect	= true;
					break;
				}
			}
		}
		
		if(bKeySelect)
		{
			switch(g_Map.nRepeatKey)
			{
			case 50:
			case -1:
				MoveCursor(0);
				break;
			case 56:
			case -2:
				MoveCursor(1);
				break;
			case 52:
			case -3:
				MoveCursor(2);
				break;
			case 54:
			case -4:
				MoveCursor(3);
				break;
			case 49:
				MoveCursor(4);
				break;
			case 51:
				MoveCursor(5);
				break;
			case 55:
				MoveCursor(6);
				break;
			case 57:
				MoveCursor(7);
				break;
			}
		}
	}
	
	void Use_Hint()
	{
		// A hint is allowed only when hints remain, nCountDel is positive and no hint is showing.
		if (g_nGameData.nHintCnt > 0 && g_pGame.nCountDel > 0 && !g_Hint.bIsHint)
		{
			Hint();
			GameSound(false, "SND_COMBO_GAUGE");
		}
	}
	
	void Use_MixBlock()
	{
		if (g_nGameData.nMixCnt == 0)
		{
			return;
		}
		
		g_nGameData.nMixCnt--;
			
		g_pGame.nAddMix		= -1;
		g_pGame.nMixAniCnt	= 1;
		
		MixBlock();
		
		// Any pending first selection is dropped after a mix.
		if (g_Map.bIsSelect)
		{
			g_Map.bIsSelect = false;
		}

		GameSound(false, "SND_COMBO_GAUGE");
	}
	
	void SaveRelayData()
	{
		g_nRelayData.bSave			= true;
		g_nRelayData.nMode 			= g_nGameGlobal.nMode;
		g_nRelayData.nLevel			= g_nGameGlobal.nLevel;	
		g_nRelayData.nMapIndex		= g_nGameGlobal.nMapIndex;
		
		g_nRelayData.bIsCombo		= g_pGame.bIsCombo;
		g_nRelayData.nComboCnt		= g_pGame.nComboCnt;		
		g_nRelayData.nPlayTime		= g_pGame.nPlayTime;		
		g_nRelayData.nPlayTimeSpeed	= g_pGame.nPlayTimeSpeed;	
		g_nRelayData.nComboTime		= g_pGame.nComboTime;		
		g_nRelayData.nComboTimeSpeed= g_pGame.nComboTimeSpeed;	
		g_nRelayData.nSurvivalTime	= g_pGame.nSurvivalTime;		
		g_nRelayData.nSurvivalTimeSpeed=g_pGame.nSurvivalTimeSpeed;
		g_nRelayData.nRank 			= g_pGame.nRank;			
		g_nRelayData.nClearTime		= g_pGame.nClearTime;		
		g_nRelayData.nDelPmang		= g_pGame.nDelPmang;		
		g_nRelayData.nHighCombo		= g_pGame.nHighCombo;
		g_nRelayData.nRelayClearTime= g_pGame.nRelayClearTime;
		

		// The copy always covers 9 rows by 13 columns whatever nRowSize and nColSize are, so both
		// arrays must be at least that large.
		for(int i = 0; i < 9; i++)
		{
			for (int j = 0; j < 13; j++) 
			{
				g_nRelayData.pData[i][j]	= g_Map.pData[i][j];
			}
		}
		g_nRelayData.nRowSize		= g_Map.nRowSize;
		g_nRelayData.nColSize		= g_Map.nColSize;
		g_nRelayData.nCount			= g_Map.nCount;			
		g_nRelayData.nCountMax		= g_Map.nCountMax;
		
		for (int i = 0; i < 36; i++) 
			g_nRelayData.pTypeCount[i]	= g_Map.pTypeCount[i];
		
		g_nRelayData.nSevenCount	= g_Map.nSevenCount;	
		g_nRelayData.nPmangBlockCnt	= g_Map.nPmangBlockCnt;
		
		g_nRelayData.nHintCnt		= g_nGameData.nHintCnt;
		g_nRelayData.nMixCnt		= g_nGameData.nMixCnt;
		
		
		mySaveFile(RELAY_DATA_FILE, g_nRelayData);
	}

	void Check_ResultEventMsg() {
		//M00
		if (g_nGameGlobal.nEventIndex == 0) {
			g_pGame.bIsResultEventMsg = true;
			g_pGame.nStringCnt = GetStringCutSize(POPUP_BIG_WIDTH - 20, POPUP_BIG_HEIGHT - 30, strResultEventMsg[0], g_pGame.nStringSize);
			MsgIndex = 0;
		}
		//M01
		else if (g_nGameGlobal.nEventIndex == 3) {
			g_pGame.bIsResultEventMsg = true;
			g_pGame.nStringCnt = GetStringCutSize(POPUP_BIG_WIDTH - 20, POPUP_BIG_HEIGHT - 30, strResultEventMsg[1], g_pGame.nStringSize);
			MsgIndex = 1;
		}
		//M02
		else if (g_nGameGlobal.nEventIndex == 4) {
			g_pGame.bIsResultEventMsg = true;
			g_pGame.nStringCnt = GetStringCutSize(POPUP_BIG_WIDTH - 20, POPUP_BIG_HEIGHT - 30, strResultEventMsg[2], g_pGame.nStringSize);
			MsgIndex = 2;
		}
		//M03
		else if (g_nGameGlobal.nEventIndex == 6) {
			g_pGame.bIsResultEventMsg = true;
			g_pGame.nStringCnt = GetStringCutSize(POPUP_BIG_WIDTH - 20, POPUP_BIG_HEIGHT - 30, strResultEventMsg[3], g_pGame.nStringSize);
			MsgIndex = 3;
		}else
			g_pGame.bIsResultEventMsg = false;

		InitMsg((byte)1);
		// The message always restarts on its first page.
		g_pGame.nStringPage = 0;
	}	
	

//---------------------------------------------------------------------------
//이벤트 이미지 삭제
//---------------------------------------------------------------------------
	void ReleaseEvent() {		 
		myReleaseImage(imgEvent);
	}

//---------------------------------------------------------------------------
//result 관련 이미지 삭제
//---------------------------------------------------------------------------
	void ReleaseResult() {
		ReleaseResultImage();
		
		 // Leaving the result screen clears the TR test flag and resets nGameType to 0.
		 if (g_pGame.bIsTRTest)
		 {
			 g_pGame.bIsTRTest	= false;
			 g_nGameGlobal.nGameType = 0;
		 }
		 
	}	

//---------------------------------------------------------------------------
//엔딩씬 초기화
//---------------------------------------------------------------------------
	void InitEnding() {
		g_pEnding = new ENDING();
		if (g_pEnding == null)
		{
			return;
		}
		
		// The ending uses screen and key handler 6 together with scene 5.
		SetScreenUpdateFunc(FUNCKEY_UpdateEnding);
		SetKeyUpdateFunc(FUNCKEY_UpdateEnding);
		g_nGameScene = SCENE_ENDING;

		InitAniFrame(anifEnding);
		
		
		LoadEndingImage();
	}
	
	
//---------------------------------------------------------------------------
//커서 사운드 재생
//---------------------------------------------------------------------------
	void CursorSound() {
		StringBuffer soundName = new StringBuffer();
		
		MC_knlSprintk(soundName, "SND_CURSOR%d", g_nGameData.nCursorType);
		
		GameSound(false, soundName);
	}
	
	//---------------------------------------------------------------------------
	//블럭 선택하면 커서 핸들러 호출해주는 함수
	//---------------------------------------------------------------------------

		void BlockSelect(boolean isHint, int startRow, int startCol, int nSelectRow, int nSelectCol) 
		{
			FindPath(startRow, startCol, nSelectRow, nSelectCol);
			// Type 3 means no path was found. The second block then becomes the new selection
			// instead of clearing it.
			if (g_Way.nType != 3) {								// 두번째 선택한 블록이 길을 찾은 것
				// Screen centre of the column, measured from the right edge. With nColSize 13 and
				// column 12, this is nRightX - BLOCK_WIDTH/2.
				g_pGame.ComboEffectX = g_Map.nRightX - (g_Map.nColSize - 1 - nSelectCol) * BLOCK_WIDTH - BLOCK_WIDTH / 2;
				g_pGame.ComboEffectY = g_Map.nTopY + nSelectRow * BLOCK_HEIGHT + BLOCK_HEIGHT / 2;
				if (!isHint) {											// case1처리(일반의 경우)
					InitAniFrame(anifLine);// 라인 _ 애니메이션 초기화
					g_Map.DelBlockWay.clone(g_Way);// 지울 블록 _ 라인 _ 구조체 저장
					DeleteBlock(isHint, g_Map.DelBlockWay);
				} else {// case2처리(힌트의 경우)
					g_Hint.HintWay.clone(g_Way);
					DeleteBlock(isHint, g_Hint.HintWay);
				}
			} else 
			{														// 두번째 선택한 블록이 길을 찾지 못한 경우
				g_Map.bIsSelect = true;
				g_Map.nSelectRow = nSelectRow;
				g_Map.nSelectCol = nSelectCol;
				if (g_Map.pData[g_Map.nSelectRow][g_Map.nSelectCol] >= 50) {
					GameSound(false, "SND_COIN");
				} else {
					CursorSound();
				}
			}
		}


	//---------------------------------------------------------------------------
	//커서 이동 (0:위 1:아래 2:왼쪽 3:오른쪽 4~7:대각선 1,3,7,9)
	//---------------------------------------------------------------------------
	void MoveCursor(int direction) {
		switch (direction) {
		case 0:
			// Straight moves wrap around to the opposite edge.
			g_Map.nRow = (g_Map.nRow == 0 ? g_Map.nRowSize - 1 : g_Map.nRow - 1);
			break;
		case 1:
			g_Map.nRow = (g_Map.nRow == g_Map.nRowSize - 1 ? 0 : g_Map.nRow + 1);
			break;
		case 2:
			g_Map.nCol = (g_Map.nCol == 0 ? g_Map.nColSize - 1 : g_Map.nCol - 1);
			break;
		case 3:
			g_Map.nCol = (g_Map.nCol == g_Map.nColSize - 1 ? 0 : g_Map.nCol + 1);
			break;
		case 4:
			// At the top or left edge the cursor jumps to the far end of the same diagonal. At row
			// 0, col 2 on a 9x13 map, mov_cnt is min(8,10) = 8, giving row 8, col 10.
			if (g_Map.nRow == 0 || g_Map.nCol == 0) {
				int mov_cnt = MIN(g_Map.nRowSize - 1 - g_Map.nRow, g_Map.nColSize - 1 - g_Map.nCol);
				g_Map.nRow += mov_cnt;
				g_Map.nCol += mov_cnt;
			} else {
				g_Map.nRow--;
				g_Map.nCol--;
			}
			break;
		case 5:
			if (g_Map.nRow == 0 || g_Map.nCol == g_Map.nColSize - 1) {
				int mov_cnt = MIN(g_Map.nRowSize - 1 - g_Map.nRow, g_Map.nCol);
				g_Map.nRow += mov_cnt;
				g_Map.nCol -= mov_cnt;
			} else {
				g_Map.nRow--;
				g_Map.nCol++;
			}
			break;
		case 6:
			if (g_Map.nRow == g_Map.nRowSize - 1 || g_Map.nCol == 0) {
				int mov_cnt = MIN(g_Map.nRow, g_Map.nColSize - 1 - g_Map.nCol);
				g_Map.nRow -= mov_cnt;
				g_Map.nCol += mov_cnt;
			} else {
				g_Map.nRow++;
				g_Map.nCol--;
			}
			break;
		case 7:
			if (g_Map.nRow == g_Map.nRowSize - 1 || g_Map.nCol == g_Map.nColSize - 1) {
				int mov_cnt = MIN(g_Map.nRow, g_Map.nCol);
				g_Map.nRow -= mov_cnt;
				g_Map.nCol -= mov_cnt;
			} else {
				g_Map.nRow++;
				g_Map.nCol++;
			}
			break;
		}
	}

	boolean IsRepeatKey(int nEventValue) {
		if (g_nKeyEventType == MV_KEY_REPEAT_EVENT) {
			if (nEventValue == g_nKeyEventValue) {
				long nCurrentTime 	= MC_knlCurrentTime();
				// nLastCheckRepeatTime moves only when a repeat fires, so a held key fires at most
				// once per nRepeatEventGapTime.
				if (nCurrentTime - nLastCheckRepeatTime >= nRepeatEventGapTime) {
					nLastCheckRepeatTime = nCurrentTime;
					return true;
				}
			}
		}
		return false;
	}

//---------------------------------------------------------------------------
//result 관련 이미지 삭제
//---------------------------------------------------------------------------
	void ReleaseResultImage() {
		myReleaseImage(g_pGame.imgResultBg);
		myReleaseImage(g_pGame.imgResult);
		myReleaseImage(g_pGame.imgResultChar);

		// Only a successful result loads the stamp, number and icon images. The chat image is
		// released on failure, or on success when nGameType is 1.
		if (g_pGame.bIsSuccess) {
			myReleaseImage(g_pGame.imgStamp);
			myReleaseImage(g_pGame.imgResultNum[0]);
			myReleaseImage(g_pGame.imgResultNum[1]);
			g_pGame.imgResultNum[0] = null;
			g_pGame.imgResultNum[1] = null;
			myReleaseImage(g_pGame.imgPmangIcon);

			if (g_nGameGlobal.nGameType == 1)
				myReleaseImage(g_pGame.imgResultChat);

		} else {
			myReleaseImage(g_pGame.imgResultChat);
		}
	}
	

	void LoadEndingImage()
	{
		g_pEnding.imgEnding 	= myLoadImage("IMG_ENDING");
		g_pEnding.imgUi			= myLoadImage("IMG_TR_UI");
	}
	
	//블럭 삭제 함수
	void DeleteBlock(boolean isHint, WAY way) {
		// 세븐 모드에서 세븐 블럭을 지운 경우의 처리
		if (g_nGameGlobal.nMode == 1) {
			// In mode 1, a type above 29 is a seven block. Clearing the seventh one ends the game.
			if (g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] % 50 > 29) {
				g_Map.nSevenCount++;
				if (g_Map.nSevenCount == 7) {
					SetGameEnd(true);
				}

				InitAniFrame(anifSevenBlock);

			}
		}
		
		if (g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] >= 50 || g_Map.pData[way.point.nIndexY[1]][way.point.nIndexX[1]] >= 50) {
			if (g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] >= 50 && g_Map.pData[way.point.nIndexY[1]][way.point.nIndexX[1]] >= 50) {
				g_Map.nPmangBlockCnt -= 2;
				g_pGame.nDelPmang 		+= 2;

				g_pGame.PmangEffectCnt = 2;

				g_pGame.PmangEffectX[0] = g_Map.nRightX - (g_Map.nColSize - 1 - way.point.nIndexX[0]) * BLOCK_WIDTH - BLOCK_WIDTH / 2;
				g_pGame.PmangEffectY[0] = g_Map.nTopY + way.point.nIndexY[0] * BLOCK_HEIGHT + BLOCK_HEIGHT / 2;
				g_pGame.PmangEffectX[1] = g_Map.nRightX - (g_Map.nColSize - 1 - way.point.nIndexX[1]) * BLOCK_WIDTH - BLOCK_WIDTH / 2;
				g_pGame.PmangEffectY[1] = g_Map.nTopY + way.point.nIndexY[1] * BLOCK_HEIGHT + BLOCK_HEIGHT / 2;
			} else {
				g_Map.nPmangBlockCnt--;
				g_pGame.nDelPmang ++;

				g_pGame.PmangEffectCnt = 1;
				if (g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] >= 50) {
					g_pGame.PmangEffectX[0] = g_Map.nRightX - (g_Map.nColSize - 1 - way.point.nIndexX[0]) * BLOCK_WIDTH - BLOCK_WIDTH / 2;
					g_pGame.PmangEffectY[0] = g_Map.nTopY + way.point.nIndexY[0] * BLOCK_HEIGHT + BLOCK_HEIGHT / 2;
				} else {
					g_pGame.PmangEffectX[0] = g_Map.nRightX - (g_Map.nColSize - 1 - way.point.nIndexX[1]) * BLOCK_WIDTH - BLOCK_WIDTH / 2;
					g_pGame.PmangEffectY[0] = g_Map.nTopY + way.point.nIndexY[1] * BLOCK_HEIGHT + BLOCK_HEIGHT / 2;
				}
			}

			// A hint only records the coin flag and never starts the effect or the combo. Its
			// cells are still cleared below.
			if (!isHint)
				SetPmangEffect(true);
			else
				g_Hint.bIsPmang = true;
		}

		if (!isHint) {
			SetCombo();
		}
		// The type index is value % 50 - 1, so 53 decrements pTypeCount[2]. Only the first end is
		// read, and 2 is removed because both ends share that type.
		g_Map.pTypeCount[g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] % 50 - 1] -= 2;

		g_Map.pData[way.point.nIndexY[0]][way.point.nIndexX[0]] = 0;
		g_Map.pData[way.point.nIndexY[1]][way.point.nIndexX[1]] = 0;

		g_Map.nCount -= 2;		// 남은 블럭 카운트 -2
		// The game ends when the last pair is removed. nCountDel is zeroed so Use_Hint refuses
		// further hints.
		if (g_Map.nCount == 0) {//모든 블록 사진 후 상태
			g_pGame.nCountDel = 0;
			 SetGameEnd(true);
		} else {
			 Count_DeleteBlock();
		}

	}
	
	//---------------------------------------------------------------------------
	//힌트 사용 처리
	//---------------------------------------------------------------------------
	void Hint() {
		g_nGameData.nHintCnt--;						// 힌트 카운트 줄임 -1

		g_pGame.nHintAniCnt		= 1;						// 힌트 카운트 에니메션
		g_pGame.nAddHint		= -1;

		g_Hint.bIsHint		= true;
		InitAniFrame(anifHint);	// 힌트 표시 애니메이션
		
		BlockSelect(true, g_Hint.point.nIndexY[0], g_Hint.point.nIndexX[0], g_Hint.point.nIndexY[1], g_Hint.point.nIndexX[1]);
		// The hint has already cleared its two cells, so a selection resting on either of them is
		// dropped.
		if (g_Map.bIsSelect) {
			if ((g_Map.nSelectRow == g_Hint.point.nIndexY[0] && g_Map.nSelectCol == g_Hint.point.nIndexX[0]) || (g_Map.nSelectRow == g_Hint.point.nIndexY[1] && g_Map.nSelectCol == g_Hint.point.nIndexX[1])) {
				g_Map.bIsSelect = false;
			}
		}
	}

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
			if (KeyPressEvent(MC_KEY_SELECT) || KeyPressEvent(53)) {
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
			if (g_ptTouch.state == MV_POINTER_PRESS_EVENT) {
				CExcLog.println("touch16");
				RECT tempRc = tcRect((g_nGameWidth) / 2,
						(g_nGameHeight) / 2 - (TR_CLIP_GAMEMENU[0].nHeight + TR_CLIP_GAMEMENU[1].nHeight * 3 + 16 + 30) / 2 - 10 + TR_CLIP_GAMEMENU[0].nHeight + 30,
						TR_CLIP_GAMEMENU[1], 17);

				// a second tap on the selected entry confirms it
				for (int i = 0; i < 3; i++) {
					if (PtInRect(g_ptTouch.pt, tempRc)) {
						if (selectMenu == i) {
							g_ptTouch.vkey = MC_KEY_SELECT;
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
					g_ptTouch.vkey = MC_KEY_SOFT2;
				} else if (PtInRect(g_ptTouch.pt, rcMButton[1])) {
					g_ptTouch.vkey = MC_KEY_SELECT;
				}
			}

			if (KeyPressEvent(MC_KEY_SOFT2) || KeyPressEvent(48)) {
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
				if (KeyPressEvent(MC_KEY_UP)) {
					// Up and down wrap around within the three entries.
					selectMenu = (selectMenu == 0 ? 2 : selectMenu - 1);
					MenuMoveSound();
				}
				if (KeyPressEvent(MC_KEY_DOWN)) {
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
}
