/**
 * Holds only package-private static final constants and image clip tables that are shared across
 * the game. It has no state and no behaviour.
 */
public class SM {

	static final int GAME_ANNUNCIATOR = 0;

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
	static final byte[] PLAYTIME_SPEEDUP = {0,5,10,15,20,25};

	// 단계별 스킬을 발생 시키는 지울 블럭의 개수
	static final byte[][] COMBO_SKILL = {{10,1},{9,1},{8,1},{7,1},{6,1},{5,1},{4,1},{3,1},{3,2}};

	// 이전 릴레이에 seg 인덱스에 따른 시간 보너스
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
	static final int[][] BACK_BOX_COLOR = {
		{183, 235, 231}, {255, 219, 150}, {203, 206, 255},
		{218, 235, 183}, {183, 235, 255}
	};

	// 레벨 군별 미니 맵 색상
	static final int[][] MINIMAP_COLOR = {
		{249, 205, 84}, {255, 255, 255}, {97, 181, 254},
		{255, 103, 150}, {68, 221, 0}
	};

	// 1.등급별 그라데이션 색상
	static final int[][] SURVIVAL_GAUGE_COLOR = {
		{11, 117, 198}, {255, 148, 0}, {198, 11, 67}
	};
	
	// 모드별 오픈 개수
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
	static final int[] POINT_UI_GAUGE = {60, 16, 60, 35, 60, 54};		// HINT, MIX, BLOCKSET
	// UI 세븐블럭 넓이, 시작 y값, 			x 간격
	static final int[] POINT_UI_SEVEN_GAUGE = {49, 2,14};	

	// 준비 애니 관련 포인트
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
	static final CLIP[] TR_CLIP_UI = new CLIP[] {
		new CLIP(0,0,33,18), new CLIP(33,0,33,18)
	};
	
	// 트레이닝 메인 메뉴
	static final CLIP[] TR_CLIP_BOX = new CLIP[] {
		new CLIP(0, 0, 186, 37),
		new CLIP(201, 0, 21, 56), 
		new CLIP(223, 0, 21, 56),
		new CLIP(186, 0, 7, 58),
		new CLIP(194, 0, 7, 58),
		new CLIP(0, 38, 186, 8),
	};
	
	// 힌트, 보강, 세트, 커서 박스
	static final CLIP[] TR_CLIP_SKILL_RETURN = new CLIP[] {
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

}
