import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class GameLogic extends LayerManager {

	/**
	 * Multiples of 5 from 0 to 25, six entries.
	 */
	private static byte[] stepOffsets = {
			0, 5, 10, 15, 20, 25
	};
	/**
	 * There are nine pairs. The first value falls from 10 to 3 and then repeats, and the second
	 * stays 1 until the last row raises it to 2. Values must fit a signed byte (-128 to 127).
	 */
	private static byte[][] levelTable = {
			{10, 1},
			{9, 1},
			{8, 1},
			{7, 1},
			{6, 1},
			{5, 1},
			{4, 1},
			{3, 1},
			{3, 2},
	};
	private static byte[] bonusCounts = {
			2, 5, 4, 3
	};
	// RGB colour triples
	private static int[][] bgColors = {
			{183, 235, 231},
			{255, 219, 150},
			{203, 206, 255},
			{218, 235, 183},
			{183, 235, 255},
	};

	private static int[][] accentColors = {
			{249, 205, 84},
			{255, 255, 255},
			{97, 181, 254},
			{255, 103, 150},
			{68, 221, 0}
	};
	private static int[][] accentColors2 = {
			{11, 117, 198},
			{255, 148, 0},
			{198, 11, 67},
	};
	/**
	 * Each entry is 50 * (i + 1), from 50 up to 900. The three arrays here all have 18 entries, so
	 * one index stays in range for all of them.
	 */
	private static int[] scoreSteps = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900};
	/**
	 * Each threshold is twice the matching score step, for example index 2 gives 150 here and 300
	 * there.
	 */
	private static int[] scoreThresholds = {100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600,
			1700, 1800};
	/**
	 * Same values as scoreSteps, kept as a separate array.
	 */
	private static int[] comboThresholds = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900};
	/**
	 * This has 14 entries: 30 and 50, then a doubling run 300 to 9600, then a doubling run 500 to
	 * 16000. Most exceed the byte range, hence int.
	 */
	private static int[] rewardAmounts = {30, 50, 300, 600, 1200, 2400, 4800, 9600, 500, 1000, 2000, 4000, 8000, 16000};
	/**
	 * These static tables have no initializer and are null until assigned. They are shared by
	 * every GameLogic instance.
	 */
	private static int[] cellOffsets;
	private static int[] rowValues;
	private static int[] columnValues;
	private static int[] frameValues;
	private static int[] delayValues;
	private static int[] spawnValues;
	private static int[] bonusTable;
	private static int[] limitTable;
	private static int[] costTable;
	private static Sprite2[] boxRects;
	private static Sprite2[] towerSprites;
	private static Sprite2[] cardSprites;
	private static Sprite2[] bannerRegions;
	private static Sprite2[] iconSprites;
	private static Sprite2[] bulletSprites;
	private static Sprite2[] barRegions;
	private static Sprite2[] digitSprites;
	private static Sprite2[] panelSprites;
	private static Sprite2[] arrowRects;
	private static Sprite2[] buttonRegions;
	private static Sprite2[] labelRects;
	private static Sprite2[] buttonSprites;
	private static Sprite2[] bulletRegions;
	private static Sprite2[] dialogFrames;
	private static Sprite2[] barRects;
	private static Sprite2[] arrowSprites;
	private static Sprite2[] bossSprites;
	private static Sprite2[] boardSprites;
	private static Sprite2[] barRegions2;
	private static Sprite2[] labelSprites;
	private static Sprite2[] cursorRects;
	private static Sprite2[] backgroundRegions;
	private static Sprite2[] blockFrames;
	private static Sprite2[] bodySprites;
	private static int[][] anchorPoints;
	private static AnimFrame[] animationFrames;
	private static int[] frameOrder;
	private static Sprite2[] boardSprites2;
	private static Sprite2[] boxSprites;
	private static Sprite2[] crateSprites;
	private static int[] layerOrder;
	private static Sprite2[] barrelSprites;
	private static Sprite2[] doorSprites;
	private GameView appContext;
	public boolean needsRedraw;
	private boolean dialogOpen;
	private boolean redrawPending;
	private boolean inputLocked;
	private Image bgImage;
	private Image bgImage2;
	private Image backgroundImage2;
	private Image listImage;
	private Image buttonImage;
	private Image bufferImage;
	private Image heartImage;
	private Image coinImage;
	private Image cursorImage;
	private Image infoImage;
	private Image blockImage;
	private Image arrowImage;
	private Image badgeImage;
	private Image panelImage;
	private Graphics screenGraphics;
	private Graphics offscreenGraphics;
	private Graphics screenGraphics2;
	/**
	 * Both arrays have exactly 10 slots.
	 */
	private int[] keyStates = new int[10];
	private int[] yCoords = new int[10];
	private int lives;
	private int hudAnchor;
	private int score;
	private int screenWidth;
	private int comboCount;
	public int cursorX;
	public int cursorY;
	private int drawMode;
	private int bufferHeight;
	private int coinCount;
	private int tickCount;
	private int pageIndex;
	private int frameHeight;
	private int frameWidth;
	private int pageCount;
	private int menuTop;
	private int frameCount;
	private int pendingLevel;
	private int spawnCounter = 0;
	private int drawY;
	private int selectedIndex;
	private int dialogStep;
	private int cursorIndex;
	private int bufferWidth;
	private int frameCounter;
	private long lastTickTime;
	private long lastRepeatTime;
	private long elapsedTime;
	private long deadline;
	private long delayMillis;
	private byte facing;
	private byte dirX;
	private byte dirY;
	private byte phase;
	/**
	 * Instance initializers run in textual order, and the label arrays below index this field when
	 * the object is built. It must stay declared above them, or naming it in their initializers
	 * becomes an illegal forward reference. TextTable.strings needs at least 233 entries, since
	 * the highest index used is 232; a shorter table throws ArrayIndexOutOfBoundsException when a
	 * GameLogic is constructed.
	 */
	private String[] stringTable = TextTable.strings;
	private String[] labels = {stringTable[70], stringTable[71], stringTable[72], stringTable[73], stringTable[74], stringTable[75]};
	private String[] unlockPrompts = {stringTable[155], stringTable[156], stringTable[157], stringTable[158], stringTable[159]};
	private String[] buttonLabels = {stringTable[172], stringTable[173], stringTable[174], stringTable[175], stringTable[176],
			stringTable[177]};
	private String[] tutorialTexts = {stringTable[87], stringTable[88], stringTable[89], stringTable[90]};
	private String[] stageTitles = {stringTable[146], stringTable[147], stringTable[148], stringTable[149], stringTable[150],
			stringTable[151], stringTable[152], stringTable[153], stringTable[154]};
	/**
	 * The literals "(" and "[" sit among the table entries at fixed positions, so adding or
	 * removing an element shifts the index of every later label.
	 */
	private String[] commandLabels = {stringTable[140], stringTable[141], stringTable[142], stringTable[143], "(",
			stringTable[144], "[", stringTable[145]};
	private String[] infoLabels = {stringTable[178], stringTable[179], stringTable[180]};
	private String[] modeHelpTexts = {stringTable[181], stringTable[182], stringTable[183], stringTable[184], stringTable[185],
			stringTable[186], stringTable[187]};
	private Timer gameTimer;
	private Random random;
	private GameListener gameListener;
	public Session input;
	public GameSettings settings;
	private GameState3 gameState;
	private MenuCursor menuCursor;
	private StateHolder fadeState;
	private RelayData relayData;
	private TimerState titleTimer;
	private TimerState cursorState;
	private TimerState ghostActor;
	private TimerState bossActor;
	private TimerState animTimer;
	private TimerState cursorAnimator;
	private TimerState blinkTimer;
	private TimerState dialogTimer;
	private TimerState bonusEffect;
	private TimerState musicButton;
	private TimerState cancelScreen;
	private TimerState activePanel;
	private TimerState comboScreen;
	private TimerState confirmTimer;
	private TimerState fadeTimer;
	private GameState2 board;
	private ScoreBoard scoreBoard;
	private Tile menuModel;
	private GameState gameState2;
	private ImageBank imageBank;
	private ResourcePaths resourcePaths = null;
	private ImagePair endingPanel = null;
	private Panel panel = null;
	/**
	 * Two entries, each built with all-zero arguments.
	 */
	private AnimFrame[] frameBounds = {new AnimFrame(0, 0, 0, 0), new AnimFrame(0, 0, 0, 0)};
	private Font font;
	private int clipWidth = 160;
	private String[] exitPrompts = {stringTable[8], stringTable[9], stringTable[10], stringTable[11]};
	private String[] infoLabels2 = {stringTable[12], stringTable[13], stringTable[14], stringTable[15], stringTable[16],
			stringTable[17], stringTable[18], stringTable[19], stringTable[20], stringTable[21], stringTable[22],
			stringTable[23], stringTable[24], stringTable[25], stringTable[26], stringTable[27], stringTable[28]};
	private String[] levelLabels = {stringTable[29], stringTable[30], stringTable[31], stringTable[32], stringTable[33],
			stringTable[34], stringTable[35], stringTable[36]};
	private String[] rankLabels = {stringTable[37], stringTable[38], stringTable[39], stringTable[40], stringTable[41],
			stringTable[42], stringTable[43], stringTable[44], stringTable[45], stringTable[46]};
	private String[] dialogLabels2 = {stringTable[47], stringTable[48], stringTable[49], stringTable[50], stringTable[51],
			stringTable[52], stringTable[53], stringTable[54], stringTable[55], stringTable[56], stringTable[57],
			stringTable[58], stringTable[59], stringTable[60], stringTable[61], stringTable[62], stringTable[63],
			stringTable[64]};
	private String[] awardMessages = {stringTable[65], stringTable[66], stringTable[67], stringTable[68]};
	private String[] skillLabels = {stringTable[91], stringTable[92], stringTable[93], stringTable[94], stringTable[95],
			stringTable[96], stringTable[97], stringTable[98], stringTable[99], stringTable[100], stringTable[101],
			stringTable[102], stringTable[103]};
	/**
	 * The literal "]" occupies position 13, so the entries after it are offset by one from their
	 * table indices.
	 */
	private String[] helpTextLines = {stringTable[104], stringTable[105], stringTable[106], stringTable[107], stringTable[108],
			stringTable[109], stringTable[110], stringTable[111], stringTable[112], stringTable[113], stringTable[114],
			stringTable[115], stringTable[116], "]", stringTable[117], stringTable[118]};
	/**
	 * This holds 21 table strings followed by 10 literal digit strings, 31 in all. It has the same
	 * length and the same literal tail as cursorLabels, so one index stays in range for both.
	 */
	private String[] blockSetLabels = {stringTable[119], stringTable[120], stringTable[121], stringTable[122], stringTable[123],
			stringTable[124], stringTable[125], stringTable[126], stringTable[127], stringTable[128], stringTable[129],
			stringTable[130], stringTable[131], stringTable[132], stringTable[133], stringTable[134], stringTable[135],
			stringTable[136], stringTable[137], stringTable[138], stringTable[139], "1", "2", "2", "4", "4", "4", "4", "8",
			"8", "16"};
	private String[] cursorLabels = {stringTable[212], stringTable[213], stringTable[214], stringTable[215],
			stringTable[216], stringTable[217], stringTable[218], stringTable[219], stringTable[220], stringTable[221],
			stringTable[222], stringTable[223], stringTable[224], stringTable[225], stringTable[226], stringTable[227],
			stringTable[228], stringTable[229], stringTable[230], stringTable[231], stringTable[232], "1", "2", "2", "4",
			"4", "4", "4", "8", "8", "16"};
	private String[] skillMessages = {stringTable[160], stringTable[161], stringTable[162]};
	private String[] hintTexts = {stringTable[163], stringTable[164], stringTable[165], stringTable[166], stringTable[167],
			stringTable[168], stringTable[169], stringTable[170], stringTable[171]};
	private TextLayout textLayout;
	private String[] formatArgs;
	/**
	 * Unlike the other images, this one is static and shared across instances.
	 */
	private static Image exitImage;
}
