import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameLogic extends LayerManager
{
  private static void exitToWebsite()
  {
    // The URL is requested before destroyApp so the request is made while the MIDlet is still
    // running.
    SiChuanMIDlet.instance.openUrl("http://portal.example/gamecms/go/jpgd");
    try {
      SiChuanMIDlet.instance.destroyApp(true);
    } catch (MIDletStateChangeException exception) {
      exception.printStackTrace();
    }
  }

  private static boolean isInside(Sprite point, AnimFrame rect)
  {
    // The comparison is strict, so a point lying exactly on an edge counts as outside.
    if ((point.x > rect.left) && (point.x < rect.right) && (point.y > rect.top) && (point.y < rect.bottom))
    {
      return true;
    }

    return false;
  }

  private boolean handleMenuInput()
  {
    // Input is ignored until a selection is ready, and the call returns false so the caller does
    // not act on it.
    if (!isSelectionReady()) {
      return false;
    }

    if (this.facing == 0) {
      return handleMainMenuInput();
    }

    if (this.facing == 1)
    {
      // a tap on the first button acts like the select key
      if ((this.input.eventType == 23) && (isInside(this.input.pointer, this.clipRects[0])))
      {
        this.input.keyCode = -5;
      }

      if ((keyPressed(-5)) || (keyPressed(-7)) || (keyPressed(53)))
      {
        forwardToNavigator("SND_MENU_SELECT", false);

        return true;
      }
    }

    return false;
  }

  private void startGame(boolean hasBonus, boolean restored)
  {
    this.gameState2 = new GameState();
    if (this.gameState2 == null) {
      return;
    }
    this.dirX = (this.dirY = 4);

    this.gameState2.hasBonus = hasBonus;

    if (restored) {
      Point3 time;
      // pick the day, evening or night theme from the current hour
      if (((time = buildTimeStamp(System.currentTimeMillis())).second >= 5) && (time.second < 16))
        this.gameState2.rotation = 0;
      else if ((time.second >= 16) && (time.second < 21))
      {
        this.gameState2.rotation = 1;
      }
      else this.gameState2.rotation = 2;

      this.progress.mode = this.relayData.mode;
      this.progress.stage = this.relayData.stage;
      this.progress.mapIndex = this.relayData.mapIndex;

      this.gameState2.isPaused = this.relayData.isPaused;
      this.gameState2.timeLeft = this.relayData.timeLeft;
      this.gameState2.row = this.relayData.row; this.gameState2.column = this.relayData.column;
      this.gameState2.targetX = this.relayData.targetX; this.gameState2.targetY = this.relayData.targetY;
      this.gameState2.gridWidth = this.relayData.gridWidth; this.gameState2.gridHeight = this.relayData.gridHeight;
      this.gameState2.pieceType = this.relayData.pieceType;
      this.gameState2.volume = this.relayData.volume;
      this.gameState2.maxCombo = this.relayData.maxCombo;
      this.gameState2.bestScore = this.relayData.bestScore;
      this.gameState2.scrollX = this.relayData.scrollX;
      // The saved board is copied as a full 9 by 13 grid, not just the rows and columns in use.
      for (int i = 0; i < 9; i++) {
        for (int j = 0; j < 13; j++) {
          this.board.cells[i][j] = this.relayData.cells[i][j];
        }
      }
      this.board.rows = this.relayData.rows; this.board.columns = this.relayData.columns;
      this.board.tilesLeft = this.relayData.tilesLeft; this.board.tileTotal = this.relayData.tileTotal;
      for (int i = 0; i < 36; i++) {
        this.board.tileCounts[i] = this.relayData.tileCounts[i];
      }
      this.board.matchCount = this.relayData.matchCount;
      this.board.shuffleCount = this.relayData.shuffleCount;
      this.gameState.relayPoints = this.relayData.relayPoints;
      this.gameState.relayRounds = this.relayData.relayRounds;

      // Game type 2 is the one openScreen sends to showRelay, so a restored session resumes as a
      // relay.
      this.progress.gameType = 2;
      this.gameState2.score = 2;
      refreshProgress();

      this.gameState2.startTime = System.currentTimeMillis(); this.gameState2.endTime = this.gameState2.startTime; this.gameState2.endTime = this.gameState2.startTime;

      this.gameState2.lastTick = this.gameState2.startTime; this.gameState2.frameTime = this.gameState2.startTime; this.gameState2.soundTime = this.gameState2.startTime;
      this.gameState2.isLocked = (this.gameState2.isBlinking = false);
      this.gameState2.offsetX = (this.gameState2.offsetY = this.gameState2.hintIndex = this.gameState2.blinkPhase = 0);
      // cellCount is recomputed from the restored rows and columns instead of being copied.
      this.board.cellCount = (this.board.rows * this.board.columns);
      // Mode 1 uses all 36 tile types and other modes use 29; tileCounts always has room for 36.
      this.board.tileTypeCount = (this.progress.mode == 1 ? 36 : 29);
      this.board.cursorRow = (this.board.rows / 2); this.board.cursorColumn = (this.board.columns / 2);
      // The board origin depends on the grid size at 17 per column and 22 per row. With a 240-wide
      // screen and a 13 by 9 grid, originX = 120 + 225 / 2 = 232 and originY = 173 - 202 / 2 = 72.
      this.board.originX = (this.screenWidth / 2 + (this.board.columns * 17 + 4) / 2); this.board.originY = (173 - (this.board.rows * 22 + 4) / 2); this.board.hasSelection = false;
      this.bonusRound.active = (this.bonusRound.triggered = false);
      this.board.matchCount = 0;
      this.bonusEffect.active = false;
      this.musicButton.active = false;
      this.cancelScreen.active = false;
      this.comboScreen.active = false;
      this.board.cleared = false;
      this.delayMillis = 300L;
      this.bossActor.active = false; this.cursorAnimator.active = false;
      setPanelVisible(false);
      startTimer(this.blinkTimer);

      loadImages();
      loadBackgroundImages();

      // colorIndex ranges from 0 to 4 and selects one of SND_BG0 to SND_BG4.
      this.gameState2.colorIndex = ((byte)randomRange(0, 5));
      if (this.settings.musicVolume > 0) {
        playBgm();
      }
    } else {
      this.gameState2.scrollX = 0;
      initLevel(false);
    }
  }

  private void openScreen(byte screen, boolean reload) {
    this.menuState = new ImageBank();
    if (this.menuState == null) {
      return;
    }
    this.dirX = (this.dirY = 5);

    switch (screen) {
    default:
      break;
    case 2:
      this.menuState.screenId = 9;
      this.menuState.subState = 1;
      this.menuState.showing = true;
      this.cursorIndex = 0;
      resetMenuState();
      break;
    case 1:
      // With no stored records the opening pages are shown; otherwise the screen goes straight to
      // the game menu.
      if (this.gameState.records.length == 0)
      {
        this.menuState.screenId = 1;
        this.menuState.subState = 1;

        resetMenuState();
        this.menuState.screenImage = loadImage("IMG_OPENING");

        this.menuState.roundBoxImage = loadImage("IMG_ROUNDBOX");
        this.menuState.returnImage = loadImage("IMG_SKILL_RETURN");
        this.menuState.blockIconImage = loadImage("IMG_BLOCKICON");
        this.menuState.cursorIconImage = loadImage("IMG_CURSORICON");
        // The text is wrapped 30 pixels narrower than the round box image so it stays inside the
        // box border.
        this.menuState.pageCount = wrapTextLines(imageWidth(this.menuState.roundBoxImage) - 30, 100, this.tutorialTexts[0], this.menuState.pageStarts);
        this.menuState.pageIndex = 0;
      }
      else {
        openGameMenu();
      }
      break;
    case 4:
      switch (this.progress.gameType) {
      default:
        break;
      case 2:
        showRelay();
        break;
      case 1:
        showTestLevel(false);
        break;
      case 0:
        // When reloading, the map select opens with the current mode preselected; otherwise the
        // level select is shown.
        if (reload)
        {
          openMapSelect();
          this.selectedIndex = this.progress.mode;
        } else {
          showLevelSelect(false);
        }
      }
    }

    this.frameCounter2 = (this.blinkCounter = 0);
    startTimer(this.animTimer);

    this.menuState.uiImage = loadImage("IMG_TR_UI");
    this.menuState.numberImage = loadImage("IMG_UI_NUM5");
    this.menuState.pmangIconImage = loadImage("IMG_PMANGICON");
  }

  private void playMoveSound()
  {
    StringBuffer buffer = new StringBuffer();
    // Picks one of SND_MENU_MOVE0 to SND_MENU_MOVE2 at random.
    formatInt(buffer, "SND_MENU_MOVE%d", randomRange(0, 3));
    forwardToNavigator(new String(buffer), false);
  }

  /**
   * Returns a value from low up to high - 1, with the bounds swapped first if given in reverse,
   * and returns low when they are equal. For example, (0, 3) gives 0, 1 or 2.
   */
  private short randomRange(int low, int high)
  {
    if (low > high) {
      int tmp = low;
      low = high;
      high = tmp;
    }
    int span = high - low;
    // A zero span would make the modulo divide by zero, so equal bounds return low directly.
    return (short)(low + (span == 0 ? 0 : Math.abs(this.random.nextInt()) % span));
  }

  private void loadTitleImages() {
    this.selectedIndex = 0;
    startTimer(this.animTimer);

    this.listImage = loadImage("IMG_MENUBOX"); this.cursorImage = loadImage("IMG_INFOTITLE");
    this.infoImage = loadImage("IMG_INFO0"); this.arrowImage = loadImage("IMG_TR_UI");
  }

  private void loadConfigImages() {
    this.selectedIndex = 1;
    startTimer(this.animTimer);

    this.listImage = loadImage("IMG_MENUBOX"); this.cursorImage = loadImage("IMG_CONFIG");

    this.arrowImage = loadImage("IMG_TR_UI");
  }

  private boolean handleMainMenuInput() {
    if (this.input.eventType == 23)
    {
      int hit = -1;

      for (byte index = 0; index < 2; index++) {
        if (!isInside(this.input.pointer, this.clipRects[index])) continue;

        // Index 0 maps to entry 0 and index 1 to entry 1; a tap outside both boxes leaves hit at
        // -1 and changes nothing.
        hit = index == 0 ? 0 : 1;
        break;
      }

      // tapping the already selected button confirms it
      if (hit == this.menuCursor2) {
        this.input.keyCode = -5;
      } else if (hit >= 0)
      {
        this.menuCursor2 = ((byte)hit);
      }
    }

    if ((keyPressed(-3)) || (keyPressed(-4)))
    {
      // With only two entries, both direction keys simply toggle between them.
      this.menuCursor2 = (this.menuCursor2 == 0 ? (byte)1 : (byte)0);
      playMoveSound();
    }

    if (keyPressed(-5))
    {
      forwardToNavigator("SND_MENU_SELECT", false);

      return true;
    }
    // Keys 49 and 50 set the cursor to a fixed entry before confirming, so the chosen entry does
    // not depend on where the cursor was.
    if (keyPressed(49))
    {
      this.menuCursor2 = 0;
      forwardToNavigator("SND_MENU_SELECT", false);

      return true;
    }
    if ((keyPressed(50)) || (keyPressed(-7)) || (keyPressed(-7)))
    {
      this.menuCursor2 = 1;
      forwardToNavigator("SND_MENU_SELECT", false);

      return true;
    }

    return false;
  }

  private void playBgm() {
    StringBuffer buffer = new StringBuffer();
    formatInt(buffer, "SND_BG%d", this.gameState2.colorIndex);
    playSoundFromBuffer(true, buffer);
  }

  private void loadBackgroundImages() {
    StringBuffer buffer = new StringBuffer();
    // rotation is 0 to 2 and picks the matching background, sun and UI image set.
    formatInt(buffer, "IMG_BG%d", this.gameState2.rotation);
    this.gameState2.bgImage = loadNamedImage(buffer);

    formatInt(buffer, "IMG_BG_SUN%d", this.gameState2.rotation);
    this.gameState2.sunImage = loadNamedImage(buffer);

    formatInt(buffer, "IMG_UI%d", this.gameState2.rotation);
    this.gameState2.buttonImage = loadNamedImage(buffer);
  }

  private void initLevel(boolean skipLoad)
  {
    new Point3();
    byte[] mapData = null;

    this.gameState2.score = 1;
    Point3 time;
    // Values 5 to 15 select theme 0, 16 to 20 select theme 1, and everything else, including the
    // early hours, selects theme 2.
    if (((time = buildTimeStamp(System.currentTimeMillis())).second >= 5) && (time.second < 16))
      this.gameState2.rotation = 0;
    else if ((time.second >= 16) && (time.second < 21))
    {
      this.gameState2.rotation = 1;
    }
    else this.gameState2.rotation = 2;

    StringBuffer buffer = new StringBuffer();
    formatInt(buffer, "Map/map%d.dat", this.progress.mapIndex);
    mapData = new byte[getResourceSize(buffer)];

    readResource(buffer, mapData);
    // map header: columns at 0, rows at 4, tile total at 8, cells from 12
    this.board.columns = mapData[0]; this.board.rows = mapData[4];

    this.board.tileTotal = mapData[8];
    this.board.tilesLeft = this.board.tileTotal;

    this.board.cellCount = (this.board.rows * this.board.columns);
    for (short row = 0; row < this.board.rows; row++) {
      for (short column = 0; column < this.board.columns; column++) {
        // Cells are stored row by row in the files' fixed 13-wide layout, whatever this map's
        // column count.
        this.board.cells[row][column] = mapData[(12 + row * 13 + column)];
      }
    }
    this.board.cursorRow = (this.board.rows / 2); this.board.cursorColumn = (this.board.columns / 2);
    // Same origin formula as a restored game; it must be recomputed here because columns and rows
    // were just read from the map.
    this.board.originX = (this.screenWidth / 2 + (this.board.columns * 17 + 4) / 2); this.board.originY = (173 - (this.board.rows * 22 + 4) / 2); this.board.hasSelection = false;
    this.bonusRound.active = (this.bonusRound.triggered = false);
    this.board.matchCount = 0;
    this.bonusEffect.active = false;
    this.musicButton.active = false;
    this.cancelScreen.active = false;
    this.comboScreen.active = false;
    this.board.cleared = false;
    this.delayMillis = 300L;

    this.gameState2.firstFrame = pickAnimFrame(true);
    this.gameState2.secondFrame = pickAnimFrame(false);
    this.gameState2.countdownStarted = false;
    this.gameState2.countdownStep = 0;
    this.gameState2.offsetX = (this.gameState2.offsetY = 0);
    this.gameState2.hintIndex = (this.gameState2.blinkPhase = 0);

    if (!skipLoad) {
      loadImages();
    }
    loadBackgroundImages();
    this.gameState2.readyImage = loadImage("IMG_READY");

    scheduleTask(new DelayedTask(this, this), 500);
  }

  /**
   * The first call only arms the countdown and plays the first sound; later calls count steps 1 to
   * 6. The sound repeats at steps 2 and 4, and step 6 plays the start sound and schedules nothing,
   * which ends the chain. With the 500 ms first delay and 700 ms after that, step 6 lands at 500 +
   * 6 * 700 = 4700 ms.
   */
  final void advanceCountdown() {
    if (!this.gameState2.countdownStarted)
    {
      this.gameState2.countdownStarted = true;
      startTimer(this.blinkTimer);
      scheduleTask(new DelayedTask(this, this), 700);

      forwardToNavigator("SND_COMBO0", false);

      return;
    }

    this.gameState2.countdownStep += 1;
    if (this.gameState2.countdownStep == 6)
    {
      startTimer(this.blinkTimer);

      forwardToNavigator("SND_START", false);
    }
    else
    {
      startTimer(this.blinkTimer);
      scheduleTask(new DelayedTask(this, this), 700);

      if (this.gameState2.countdownStep == 2)
        forwardToNavigator("SND_COMBO0", false);
      else if (this.gameState2.countdownStep == 4)
        forwardToNavigator("SND_COMBO0", false);
    }
  }

  // Splits the text into pages that fit the box; stores each page's start offset and returns the page count.
  private byte wrapTextLines(int maxWidth, int maxHeight, String text, int[] pageStarts)
  {
    byte pageCount = 0;
    int pageStart = 0;

    pageStarts[0] = 0;

    while (true)
    {
      int length = text.length();
      int lineWidth = 0;
      int lineCount = 1;
      // Each page holds maxHeight / 16 - 2 lines, so the opening box height of 100 gives 6 - 2 = 4
      // lines per page.
      int maxLines = maxHeight / 16 - 2;

      int pos = pageStart;
      scan:
      {
        while (pos < length)
        {
          // A line wraps once its width passes maxWidth - 10; the check runs before the next
          // character is added, so one character may still extend past that limit.
          if (lineWidth > maxWidth - 10) {
            // A '\r' that falls exactly at a wrap point is consumed by the wrap, so it does not
            // also start an extra empty line.
            if (((text.charAt(pos) == '\r') && (++pos == length)) || (lineCount >= maxLines)) {
              break scan;
            }
            lineCount++;
            lineWidth = 0;
          }

          if (text.charAt(pos) == '\r') {
            if (lineCount >= maxLines)
            {
              pos++;
              break scan;
            }
            lineCount++;
            lineWidth = 0;
            if (++pos == length) {
              break scan;
            }
          }

          // leading spaces of a line take no width
          if ((text.charAt(pos) != ' ') || (lineWidth != 0)) {
            lineWidth += this.font.charWidth(text.charAt(pos));
          }
          pos++;
        }
      }
      int consumed;
      // A pass that consumes nothing means pageStart has reached the end of the text. Empty text
      // therefore returns 0 with only pageStarts[0] set.
      if ((consumed = pos - pageStart) == 0) {
        break;
      }

      pageStart += consumed;
      // pageStarts[k] is where page k begins and pageStarts[pageCount] ends up equal to the text
      // length, so the array needs one more slot than the number of pages.
      pageStarts[pageCount + 1] = pageStart;
      pageCount++;
    }

    return pageCount;
  }

  private void openGameMenu()
  {
    this.menuState.screenId = 2;
    this.cursorIndex = 0;
    resetMenuState();

    this.menuState.screenImage = loadImage("IMG_GAMEMENU");
  }

  private void openMapSelect() {
    this.menuState.screenId = 4;
    this.selectedIndex = 0;
    loadStageRecords(false, this.progress.stage);

    loadStageMaps();
    resetMenuState();

    this.menuState.screenImage = loadImage("IMG_MAPSELECT");
    this.menuState.stampImage = loadImage("IMG_TR_STAMP");

    this.menuState.smallNumberImage = loadImage("IMG_UI_NUM4");
  }

  private void loadStageMaps() {
    StringBuffer buffer = new StringBuffer();

    // each stage holds five maps
    for (short map = 0; map < 5; map++) {
      // Stage s owns maps (s - 1) * 5 through (s - 1) * 5 + 4; stage 2, for example, reads maps 5
      // to 9.
      formatInt(buffer, "Map/map%d.dat", (this.progress.stage - 1) * 5 + map);

      byte[] mapData = new byte[getResourceSize(buffer)];
      readResource(buffer, mapData);

      for (short row = 0; row < 9; row++)
        for (short column = 0; column < 13; column++)
          this.menuState.previews[map].cells[row][column] = mapData[(12 + row * 13 + column)];
    }
  }

  private boolean readResource(StringBuffer path, byte[] target)
  {
    String name = new String(path);

    try
    {
      InputStream input;
      if ((input = this.appContext.getClass().getResourceAsStream(name)) != null) {
        // The copy length is whatever available() reports, so target must be at least that long;
        // callers size it with getResourceSize.
        int available = input.available();
        byte[] data = new byte[available];
        input.read(data);

        for (int i = 0; i < available; i++) {
          target[i] = data[i];
        }
        input.close();

        return true;
      }

      new StringBuffer().append("Could not find the file: ").append(name).toString();

      return false;
    }
    catch (IOException exception) {
      exception.printStackTrace();
    }
    return false;
  }

  private static byte[] offsetSteps = {
    0, 5, 10, 15, 20, 25
  };

  private static byte[][] levelTable = {
    {
      10, 1 }
    , { 9, 1 }
    , { 8, 1 }
    , { 7, 1 }
    , { 6, 1 }
    , { 5, 1 }
    , { 4, 1 }
    , { 3, 1 }
    , { 3, 2 }
  };

  private static byte[] bonusCounts = { 2, 5, 4, 3 };
  private static int[][] bgColors = {
    { 183, 235, 231 }
    , { 255, 219, 150 }
    , { 203, 206, 255 }
    , { 218, 235, 183 }
    , { 183, 235, 255 }
  };

  private static int[][] accentColors = {
    { 249, 205, 84 }

    , { 255, 255, 255 }

    , { 97, 181, 254 }

    , { 255, 103, 150 }

    , { 68, 221, 0 }
  };

  private static int[][] accentColors2 = {
    { 11, 117, 198 }

    , { 255, 148, 0 }

    , { 198, 11, 67 }
  };

  private static int[] scoreSteps = {
    50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900
  };

  private static int[] scoreThresholds = {
    100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800
  };

  private static int[] comboThresholds = {
    50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900
  };

  private static int[] rewardAmounts = { 30, 50, 300, 600, 1200, 2400, 4800, 9600, 500, 1000, 2000, 4000, 8000, 16000 };
  private static int[] bonusValues;
  private static int[] bonuses;
  private static int[] boardCounts;
  private static int[] anchorPos;
  private static int[] cellSpeeds;
  private static int[] bestCombos;
  private static int[] cellCounts;
  private static int[] blockPixels;
  private static FrameRect[] boxRects;
  private static FrameRect[] towerSprites;
  private static FrameRect[] cardSprites;
  private static FrameRect[] bannerRegions;
  private static FrameRect[] iconSprites;
  private static FrameRect[] bulletSprites;
  private static FrameRect[] digitSprites;
  private static FrameRect[] panelSprites;
  private static FrameRect[] arrowRects;
  private static FrameRect[] bulletRegions;
  private static FrameRect[] dialogFrames;
  private static FrameRect[] barRects;
  private static FrameRect[] arrowSprites;
  private static FrameRect[] bossSprites;
  private static FrameRect[] boardSprites;
  private static FrameRect[] labelSprites;
  private static FrameRect[] cursorRects;
  private static FrameRect[] backgroundRegions;
  private static FrameRect[] bodySprites;
  private static int[][] anchorPoints;
  private static AnimFrame[] animationFrames;
  private AppContext appContext;
  public boolean needsRedraw;
  private boolean dialogOpen;
  private boolean busy;
  private boolean dialogOpen2;
  private Image bgImage2;
  private Image listImage;
  private Image cursorImage;
  private Image infoImage;
  private Image arrowImage;
  private int screenWidth;
  public int comboCount;
  private int selectedIndex;
  private int frameCounter2;
  private int blinkCounter;
  private int cursorIndex;
  private long delayMillis;
  private long deadline;
  private byte dirX;
  private byte dirY;
  private byte menuCursor2;
  private byte facing;
  private String[] stringTable = TextTable.strings;
  private String[] tutorialTexts = { stringTable[87], stringTable[88], stringTable[89], stringTable[90] };
  private Random random;
  public Session input;
  private GameSettings settings;
  private GameState3 gameState;
  private TimerState animTimer;
  private TimerState bossActor;
  private TimerState cursorAnimator;
  private TimerState blinkTimer;
  private TimerState bonusEffect;
  private TimerState musicButton;
  private TimerState cancelScreen;
  private TimerState comboScreen;
  private RelayData relayData;
  private Record progress;
  private GameState2 board;
  private StateHolder bonusRound;
  private GameState gameState2 = null;

  private ImageBank menuState = null;

  /**
   * Hit boxes for the two menu buttons; index 0 is the one a tap treats as select on the second
   * menu.
   */
  private AnimFrame[] clipRects = { new AnimFrame(0, 0, 0, 0), new AnimFrame(0, 0, 0, 0) };
  private Font font;
}
