import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Holds the game state, draws into a 240x320 back buffer and stores settings ("configdata") and
 * progress ("gamedata") in RMS record stores.
 */
public final class GameLogic extends LayerManager {
    private static byte[] stepOffsets = { 0, 5, 10, 15, 20, 25 };
    private static byte[][] levelTable = {
            { 10, 1 }, { 9, 1 }, { 8, 1 }, { 7, 1 }, { 6, 1 }, { 5, 1 }, { 4, 1 }, { 3, 1 },
            { 3, 2 }
    };
    private static byte[] bonusCounts = { 2, 5, 4, 3 };
    /**
     * Each entry is a triple of colour components in the range 0 to 255.
     */
    private static int[][] accentColors2 = {
            { 11, 117, 198 }, { 255, 148, 0 }, { 198, 11, 67 }
    };

    /**
     * Each row doubles after its first entries: 300 up to 9600, then 500 up to 16000.
     */
    private static int[] rewardAmounts = {
                           30,    50,  300,  600,  1200, 2400, 4800,
                          9600,  500, 1000, 2000,  4000, 8000,16000
    };

    private static int[] bonusValues;
    private static int[] boardCounts;
    private static int[] anchorPos;
    private static int[] cellRanges;
    private static int[] bestCombos;
    private static int[] cellCounts;
    private static int[] blockPixels;
    private static int[] tileSizes;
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
    private static Sprite2[] doorSprites;
    private static Sprite2[] boxSprites;
    private static Sprite2[] crateSprites;

    private GameHost host;
    public boolean needsRedraw;
    private boolean dialogOpen;
    private boolean busy;
    private Image backgroundImage;
    private Image titleImage;
    private Image gradeImage;
    private Image popupImage;
    private Image messageTagImage;
    private Image bufferImage;
    private Image backBufferImage;
    private Image bgImage2;
    private Graphics screenGraphics;
    private Graphics offscreenGraphics;
    private Graphics screenGraphics2;
    private int[] keyStates = new int[10];
    private int[] yCoords = new int[10];
    private int score;
    private int screenWidth;
    private int screenHeight;
    private int screenWidth2;
    private int screenHeight2;
    public int offsetX;
    public int offsetY;
    private int pendingLevel;
    private int frameCount;
    private int frameCounter;
    private int spawnCounter;
    private int drawMode;
    private int drawX;
    private int drawY;
    private int pageIndex;
    private int pageCount;
    private int frameWidth;
    private int frameHeight;
    private long delayMillis;
    private long elapsedTime;
    private long lastTickTime;
    private long deadline;
    private byte dirX;
    private byte dirY;
    private String[] stringTable = TextTable.strings;
    private Timer gameTimer;
    private Random random;
    private ResourcePaths resourcePaths;
    public GameState2 board;
    public Session input;
    private GameSettings settings;
    private Flag gameState;
    private GameListener gameListener;
    private MenuCursor menuCursor;
    private TimerState titleTimer;
    private TimerState cursorState;
    private TimerState ghostActor;
    private TimerState animTimer;
    private TimerState bossActor;
    private TimerState cursorAnimator;
    private TimerState blinkTimer;
    private TimerState archerActor;
    private TimerState activePanel;
    private TimerState confirmTimer;
    private TimerState dialogState;
    private TimerState bonusEffect;
    private TimerState musicButton;
    private TimerState cancelScreen;
    private TimerState comboScreen;
    private RelayData relayData;
    private Record progress;
    private ScoreBoard connection;
    private SlotPool slotPool;
    private Bootstrap bootstrap;
    private Font font;
    private int clipWidth = 160;
    private ImagePair endingPanel;
    private String[] formatArgs;

    public GameLogic(GameHost host) {
        String[] labels = { stringTable[188], ":", stringTable[189], stringTable[190], stringTable[191],
                stringTable[192], stringTable[193], stringTable[194], stringTable[195], stringTable[196],
                stringTable[197], stringTable[198], stringTable[199], stringTable[200], stringTable[201],
                stringTable[202], stringTable[203], stringTable[204], stringTable[205], stringTable[206] };
        String[] options = { stringTable[207], stringTable[208], stringTable[209] };
        String[] grades = { "S", "A", "B", "C", "D", "E", "F" };
        String[] answers = { stringTable[210], stringTable[211] };
        endingPanel = null;
        formatArgs = new String[] { stringTable[0], stringTable[1] };
        gameTimer = new Timer();
        random = new Random();
        resourcePaths = new ResourcePaths();
        board = new GameState2();
        input = new Session();
        settings = new GameSettings();
        gameState = new Flag();
        gameListener = new GameListener();
        new Extras();
        new Support();
        menuCursor = new MenuCursor();
        relayData = new RelayData();
        progress = new Record();
        titleTimer = new TimerState();
        cursorState = new TimerState();
        ghostActor = new TimerState();
        animTimer = new TimerState();
        new TimerState();
        bossActor = new TimerState();
        cursorAnimator = new TimerState();
        blinkTimer = new TimerState();
        archerActor = new TimerState();
        activePanel = new TimerState();
        confirmTimer = new TimerState();
        dialogState = new TimerState();
        new TimerState();
        bonusEffect = new TimerState();
        musicButton = new TimerState();
        cancelScreen = new TimerState();
        comboScreen = new TimerState();
        new Setup();
        connection = new ScoreBoard();
        slotPool = new SlotPool();
        bootstrap = new Bootstrap();
        this.host = host;
        // Each table is rebuilt in place, so these static arrays and all their elements must be
        // non-null before construction. barRegions must be converted before makeRect reads
        // barRegions[0] below.
        convertRects(cardSprites);
        convertTable(anchorPoints);
        convertRects(iconSprites);
        convertRects(bannerRegions);
        convertRects(barRegions);
        convertRects(bulletSprites);
        animationFrames[0] = makeRect(5, 294, barRegions[0], 20);
        animationFrames[1] = makeRect(120, 294, barRegions[0], 17);
        animationFrames[2] = makeRect(235, 294, barRegions[0], 24);
        convertRects(digitSprites);
        convertRects(panelSprites);
        convertRects(barRegions2);
        convertRects(buttonRegions);
        convertRects(labelRects);
        convertRects(buttonSprites);
        convertRects(towerSprites);
        convertRects(doorSprites);
        convertRects(boxSprites);
        convertRects(labelSprites);
        convertRects(cursorRects);
        convertRects(crateSprites);
        convertRects(backgroundRegions);
        convertValues(cellCounts);
        convertValues(cellRanges);
        convertValues(blockPixels);
        convertValues(anchorPos);
        convertValues(boardCounts);
        convertValues(bestCombos);
        convertRects(boxRects);
        convertRects(arrowSprites);
        convertRects(blockFrames);
        convertRects(bodySprites);
        convertRects(dialogFrames);
        convertRects(arrowRects);
        convertRects(barRects);
        convertRects(boardSprites);
        convertRects(bulletRegions);
        convertRects(bossSprites);

        score = 0;
        bufferImage = Image.createImage(240, 320);
        screenGraphics = bufferImage.getGraphics();
        screenWidth = 240;
        screenHeight = 320;
        screenWidth2 = 240;
        screenHeight2 = 320;
        backBufferImage = Image.createImage(240, 320);
        offscreenGraphics = backBufferImage.getGraphics();
        screenGraphics.setColor(0);
        screenGraphics.fillRect(0, 0, screenWidth, screenHeight);
        offscreenGraphics.setColor(0);
        offscreenGraphics.fillRect(0, 0, screenWidth2, screenHeight2);
        // Both sizes are 240x320, so the offsets are (240 - 240) / 2 = 0.
        offsetX = (screenWidth - screenWidth2) / 2;
        offsetY = (screenHeight - screenHeight2) / 2;
        dirX = -1;
        dirY = -1;
        pendingLevel = 50;
        deadline = 0L;
        elapsedTime = 0L;
        lastTickTime = 0L;
        frameCount = 0;
        frameCounter = 0;
        spawnCounter = 0;
        input.state = 0;
        input.subState = 0;
        dialogOpen = false;
        busy = false;
        // From here on, every drawing helper paints into backBufferImage.
        screenGraphics2 = offscreenGraphics;
        delayMillis = 300L;
        // Font face 0, style 0 and size 8 are FACE_SYSTEM, STYLE_PLAIN and SIZE_SMALL.
        font = Font.getFont(0, 0, 8);
        screenGraphics2.setFont(font);
        // On first launch the default settings are saved at once, so later launches take the load
        // branch.
        if (!recordStoreExists("configdata")) {
            settings.musicVolume = 5;
            settings.soundVolume = 5;
            settings.vibration = 1;
            settings.mode = 0;
            saveRecord("configdata", settings);
        } else {
            loadRecords("configdata", settings);
        }
        int savedVolume = settings.musicVolume;
        board.init();
        popupImage = loadImage("IMG_POPUP");
        messageTagImage = loadImage("IMG_MSGTAG");
        // When there is no saved progress, the defaults are set in memory only, and nothing is
        // written here.
        if (!recordStoreExists("gamedata")) {
            resetGameData();
        } else {
            loadRecords("gamedata", gameState);
        }
        if (menuCursor != null) {
            dirX = 2;
            dirY = 2;
            menuCursor.visible = false;
            backgroundImage = loadImage("IMG_TITLE_BG");
            titleImage = loadImage("IMG_TITLE");
            gradeImage = loadImage("IMG_GRADE");
            startTimer(titleTimer);
            playSound("SND_TITLE", true);
        }
        needsRedraw = false;
        dialogOpen = false;
    }

    private static void convertTable(int[][] data) {
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                data[i][j] = (int) (double) data[i][j];
            }
        }
    }

    private static void convertValues(int[] data) {
        int i = 0;
        do {
            if (i < data.length) {
                data[i] = (int) (double) data[i];
                i++;
            } else {
                return;
            }
        } while (true);
    }

    private static void convertRects(Sprite2[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] = new Sprite2(
                    (int) (double) data[i].x,
                    (int) (double) data[i].y,
                    (int) (double) data[i].width,
                    (int) (double) data[i].height);
        }
    }

    /**
     * Stores the start time in milliseconds and resets the level to 0.
     */
    private void startTimer(TimerState timer) {
        timer.level = 0;
        timer.elapsed = System.currentTimeMillis();
        timer.finished = true;
    }

    private void resetGameData() {
        // One loop of 360 clears every array. Each guard must equal the length of its array: 360
        // tiles, 5 top scores, 90 levels, 18 stages, 7 awards, 10 items, 3 bonuses and 4 upgrades.
        for (int i = 0; i < 360; i++) {
            gameState.tileFlags[i] = 0;
            gameState.tileValues[i] = 0;
            if (i < 5) {
                gameState.topScores[i] = 0;
            }
            if (i < 90) {
                gameState.levelUnlocked[i] = false;
            }
            if (i < 18) {
                gameState.stageStars[i] = 0;
            }
            if (i < 7) {
                gameState.awards[i] = false;
            }
            if (i < 10) {
                gameState.itemUnlocked[i] = false;
                gameState.itemEquipped[i] = false;
                if (i < 3) {
                    gameState.bonusUnlocked[i] = false;
                }
            }
            if (i < 4) {
                gameState.upgradeLevels[i] = 0;
                gameState.upgradeCosts[i] = 0;
                gameState.upgradeBought[i] = false;
            }
        }
        // These must come after the loop, which would otherwise clear them. The first item and the
        // first level always start available.
        gameState.itemUnlocked[0] = true;
        gameState.itemEquipped[0] = true;
        gameState.money = 0;
        gameState.totalScore = 0;
        gameState.currentLevel = 1;
        gameState.levelUnlocked[0] = true;
        gameState.lives = 3;
        gameState.bombs = 3;
        gameState.hints = 3;
        gameState.shields = 3;
        gameState.playCount = 0;
        gameState.clearCount = 0;
        gameState.tutorialDone = false;
        gameState.endingSeen = false;
        gameState.allCleared = false;
    }

    private static boolean recordStoreExists(String name) {
        try {
            // Opening with create set to false throws when the store is absent, and that is caught
            // below as false.
            RecordStore store = RecordStore.openRecordStore(name, false);
            if (store == null) {
                return false;
            }
            // close again so the store can still be deleted afterwards
            store.closeRecordStore();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private static boolean loadRecords(String recordName, Packet loader) {
        // The buffer size comes from the loader, so each stored record must fit within that many
        // bytes.
        byte[] buf = new byte[loader.getChecksum()];
        RecordStore store = null;
        int offset = 0;
        try {
            // With create set to true, a missing store is created empty instead of failing.
            // Callers check recordStoreExists first.
            store = RecordStore.openRecordStore(recordName, true);
            RecordEnumeration re = store.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                int id = re.nextRecordId();
                int recordSize = store.getRecordSize(id);
                byte[] record = store.getRecord(id);
                // every record is copied to the start of the buffer
                if (offset != 0) {
                    offset = 0;
                }
                System.arraycopy(record, 0, buf, offset, recordSize);
                offset += recordSize;
            }
            store.closeRecordStore();
            loader.verify(buf);
        } catch (RecordStoreException ex) {
            return false;
        } finally {
            // The store was already closed above, so this second close normally throws. It is
            // swallowed, as is the exception when the open itself failed and store is null.
            try {
                store.closeRecordStore();
            } catch (Exception ex) {
            }
        }
        return true;
    }

    private boolean deleteRecordStore(String recordName) {
        try {
            // A store that does not exist returns false without calling deleteRecordStore.
            if (recordStoreExists(recordName) == false)
                return false;
            RecordStore.deleteRecordStore(recordName);
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    private boolean saveRecord(String name, Packet saver) {
        byte[] data = saver.getBytes();
        RecordStore store = null;
        try {
            // The store is removed first so that it always holds exactly one record after a save.
            deleteRecordStore(name);
            store = RecordStore.openRecordStore(name, true);
            int id = store.addRecord(data, 0, data.length);
            store.setRecord(id, data, 0, data.length);
            store.closeRecordStore();
            return true;
        } catch (Exception ex) {
            // A store opened before the failure is closed again.
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception closeEx) {
                }
            }
        }
        return false;
    }

    private void fillRect(int x, int y, int width, int height, int color) {
        screenGraphics2.setColor(color);
        screenGraphics2.fillRect(x, y, width, height);
    }

    /**
     * A null image, a negative source origin or a non-positive size draws nothing and returns.
     */
    private void drawRegion(int drawX, int drawY, int srcX, int srcY, int width, int height, int anchor, Image inimg) {
        if (inimg == null) {
            return;
        }
        if (srcX < 0 || srcY < 0) {
            return;
        }
        if (width <= 0 || height <= 0) {
            return;
        }
        this.bgImage2 = inimg;
        this.drawMode = anchor;
        this.drawX = drawX;
        this.drawY = drawY;
        this.pageIndex = srcX;
        this.pageCount = srcY;
        this.frameWidth = width;
        this.frameHeight = height;
        // The parameters are kept in fields, and drawCurrentRegion draws from them with transform
        // 0 (TRANS_NONE).
        drawCurrentRegion();
    }

    private void drawRegion(int drawX, int drawY, Sprite2 rect, int anchor, Image inimg) {
        if (inimg == null) {
            return;
        }
        if (rect.x < 0 || rect.y < 0) {
            return;
        }
        if (rect.width <= 0 || rect.height <= 0) {
            return;
        }
        this.bgImage2 = inimg;
        this.drawMode = anchor;
        this.drawX = drawX;
        this.drawY = drawY;
        this.pageIndex = rect.x;
        this.pageCount = rect.y;
        this.frameWidth = rect.width;
        this.frameHeight = rect.height;
        drawCurrentRegion();
    }

    private void setKeyValue(int value) {
        this.setKeyState(toRgb(0, 0, 0), value);
    }

    /**
     * Only slot 0 of keyStates and yCoords is written.
     */
    private void setKeyState(int index, int value) {
        keyStates[0] = index;
        yCoords[0] = value;
    }

    private void drawCenteredText(int x, int y, int anchor, String text) {
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            w += font.charWidth(text.charAt(i));
        }
        // Text wider than 145 pixels is wrapped inside a 145-pixel box. The anchor is turned into
        // a top-left corner first: half the box width for HCENTER, the full width for RIGHT, half
        // a line for VCENTER and a full line for BOTTOM. For example, at x = 120 with HCENTER the
        // box starts at x = 48.
        if (w > 145) {
            int lineHeight = font.getHeight();
            if ((anchor & 2) == 2) {
                y -= lineHeight / 2;
            }
            if ((anchor & 1) == 1) {
                x -= 72;
            }
            if ((anchor & 8) == 8) {
                x -= 145;
            }
            if ((anchor & 32) == 32) {
                y -= lineHeight;
            }
            clipWidth = -2;
            drawWrappedText(x, y, 145, text, 0, text.length());
            return;
        }
        // VCENTER is not supported by drawString: replace it with TOP
        if ((anchor & 2) == 2) {
            // For example, anchor 3 (HCENTER | VCENTER) becomes 17 (HCENTER | TOP), and y rises by
            // half the font height.
            anchor -= 2;
            anchor |= 16;
            y -= font.getHeight() / 2;
        }
        screenGraphics2.drawString(text, x, y, anchor);
    }

    private void drawStringBuffer(int x, int y, int anchor, StringBuffer sb) {
        String text = new String(sb);
        // Always draws horizontally centred with its top at y (17 = HCENTER | TOP).
        drawCenteredText(x, y, 17, text);
    }

    /**
     * Draws the whole image as one region starting at source (0, 0). A null image is skipped.
     */
    private void drawImageAt(int drawX, int drawY, int anchor, Image inimg) {
        if (inimg == null) {
            return;
        }
        bgImage2 = inimg;
        drawMode = anchor;
        this.drawX = drawX;
        this.drawY = drawY;
        pageIndex = 0;
        pageCount = 0;
        frameWidth = inimg.getWidth();
        frameHeight = inimg.getHeight();
        drawCurrentRegion();
    }

    private void drawCurrentRegion() {
        screenGraphics2.setColor(0);
        screenGraphics2.drawRegion(
                bgImage2, pageIndex, pageCount, frameWidth, frameHeight,
                0, this.drawX, this.drawY, drawMode);
    }

    /**
     * Any failure to load returns null. The drawing helpers skip null images, so a missing
     * resource just draws nothing.
     */
    private Image loadImage(String name) {
        try {
            return Image.createImage(this.resourcePaths.getPath(name));
        } catch (Exception ex) {
        }

        return null;
    }

    private Image loadImage(StringBuffer sb) {
        String s = new String(sb);
        try {
            return Image.createImage(this.resourcePaths.getPath(s));
        } catch (Exception ex) {
        }
        return null;
    }

    // writes a big-endian int and returns the number of bytes written
    private static byte writeInt(byte[] output, int offset, int input) {
        // The cast to byte keeps only the low 8 bits, so the plain and unsigned shifts give the
        // same byte here.
        output[offset] = (byte)(input >>> 24);
        output[offset + 1] = (byte)(input >> 16);
        output[offset + 2] = (byte)(input >> 8);
        output[offset + 3] = (byte)(input);
        // Callers add this return value to their running index.
        return (byte)4;
    }

    /**
     * Each byte is masked with 255 so that a negative byte does not sign-extend over the higher
     * bytes. For example, the bytes 0x00 0x00 0x01 0x2C give 300. This is the inverse of writeInt.
     */
    private static int readInt(byte[] input, int offset) {
        return ((input[offset] & 255) << 24)
                | ((input[offset + 1] & 255) << 16)
                | ((input[offset + 2] & 255) << 8)
                | (input[offset + 3] & 255);
    }

    private static boolean toBoolean(byte b) {
        // Any nonzero byte reads as true, while toByte only ever writes 0 or 1.
        switch (b) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    private static byte toByte(boolean b) {
        return (byte)(!b ? 0 : 1);
    }

    public static byte[] encodeRelayData(RelayData input) {
        // The buffer is 229 bytes: 3 header bytes, 117 grid bytes (9 rows of 13), 36 piece bytes,
        // 5 single-byte fields and 17 ints of 4 bytes each (68). Adding a field means growing this
        // size and changing decodeRelayData in the same order.
        byte[] output = new byte[229];
        int index = 0;
        int start;

        start = index++;
        output[start] = input.mode;
        start = index++;
        output[start] = input.level;
        start = index++;
        output[start] = input.stage;
        for (int i = 0; i < 9; i++) {
            for (int k = 0; k < 13; k++) {
                output[index++] = input.grid[i][k];
            }
        }
        for (int i = 0; i < 36; i++) {
            output[index++] = input.pieces[i];
        }
        output[index++] = input.cursorX;
        output[index++] = input.cursorY;
        output[index++] = input.direction;
        output[index++] = toByte(input.paused);
        output[index++] = toByte(input.cleared);

        index += writeInt(output, index, input.score);
        index += writeInt(output, index, input.bestScore);
        index += writeInt(output, index, input.timeLeft);
        index += writeInt(output, index, input.moves);
        index += writeInt(output, index, input.combo);
        index += writeInt(output, index, input.maxCombo);
        index += writeInt(output, index, input.lines);
        index += writeInt(output, index, input.bonus);
        index += writeInt(output, index, input.coins);
        index += writeInt(output, index, input.gems);
        index += writeInt(output, index, input.kills);
        index += writeInt(output, index, input.hits);
        index += writeInt(output, index, input.misses);
        index += writeInt(output, index, input.shots);
        index += writeInt(output, index, input.playTime);
        index += writeInt(output, index, input.startTime);
        writeInt(output, index, input.seed);
        return output;
    }

    /**
     * Reads fields in exactly the order encodeRelayData writes them, so the input must hold at
     * least 229 bytes or an ArrayIndexOutOfBoundsException is thrown. Returns true on every path
     * that gets to the end.
     */
    public static boolean decodeRelayData(byte[] input, RelayData output) {
        int index = 0;
        output.mode = input[index++];
        output.level = input[index++];
        output.stage = input[index++];
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 13; j++) {
                output.grid[i][j] = input[index++];
            }
        }
        for (int i = 0; i < 36; i++) {
            output.pieces[i] = input[index++];
        }
        output.cursorX = input[index++];
        output.cursorY = input[index++];
        output.direction = input[index++];
        output.paused = toBoolean(input[index++]);
        output.cleared = toBoolean(input[index++]);
        output.score = readInt(input, index);
        index += 4;
        output.bestScore = readInt(input, index);
        index += 4;
        output.timeLeft = readInt(input, index);
        index += 4;
        output.moves = readInt(input, index);
        index += 4;
        output.combo = readInt(input, index);
        index += 4;
        output.maxCombo = readInt(input, index);
        index += 4;
        output.lines = readInt(input, index);
        index += 4;
        output.bonus = readInt(input, index);
        index += 4;
        output.coins = readInt(input, index);
        index += 4;
        output.gems = readInt(input, index);
        index += 4;
        output.kills = readInt(input, index);
        index += 4;
        output.hits = readInt(input, index);
        index += 4;
        output.misses = readInt(input, index);
        index += 4;
        output.shots = readInt(input, index);
        index += 4;
        output.playTime = readInt(input, index);
        index += 4;
        output.startTime = readInt(input, index);
        index += 4;
        output.seed = readInt(input, index);
        return true;
    }

    public static byte[] encodeSettings(GameSettings input) {
        // The layout is 13 bytes: musicVolume, soundVolume and vibration as big-endian ints at
        // offsets 0, 4 and 8, then mode as one byte at 12. decodeSettings reads the same offsets.
        byte[] output = new byte[13];
        writeInt(output, 0, input.musicVolume);
        writeInt(output, 4, input.soundVolume);
        writeInt(output, 8, input.vibration);
        output[12] = input.mode;
        return output;
    }

    public static boolean decodeSettings(byte[] input, GameSettings output) {
        output.musicVolume = readInt(input, 0);
        output.soundVolume = readInt(input, 4);
        output.vibration = readInt(input, 8);
        output.mode = input[12];
        return true;
    }
}
