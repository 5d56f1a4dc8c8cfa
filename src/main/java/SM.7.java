import java.util.Date;
import java.util.Random;
import javax.microedition.lcdui.Image;

public class SM {
    /**
     * Integer division: a GAME_WIDTH of 360 on a screenW of 240 gives 1, and any width below
     * screenW gives 0. The clip rectangles below are in unscaled pixels.
     */
    static final int SCALE_X = SM.GAME_WIDTH / Splash240.screenW;
    static final int SCALE_Y = SM.GAME_HEIGHT / Splash240.screenH;
    static final int MENUBOX_WIDTH = 176 * SCALE_X;
    static final int MENUBOX_HEIGHT = 200 * SCALE_Y;
    static final int MENUBOX_TITLE_Y = 19 * SCALE_Y;
    static final int TR_UI_BOTTOM_HEIGHT = 18 * SCALE_Y;
    static final CLIP[] MN_CLIP_MENU_BOX = { new CLIP(0, 0, 176, 38), new CLIP(0, 39, 176, 40), new CLIP(0, 80, 176, 12) };

    static final CLIP[] MN_CLIP_UI = { new CLIP(0, 0, 33, 18), new CLIP(33, 0, 33, 18) };

    /**
     * Maps DrawInfo's title index to a clip in MN_CLIP_INFO. Values 1 and 6 appear twice, so
     * neighbouring indexes share a title.
     */
    static final int[] INFO_TITLE = { 0, 1, 1, 2, 3, 4, 5, 6, 6, 7, 8, 9, 10 };


    public Image g_imgMenuBox;

    public Image g_imgSubMenu;

    public Image g_imgInfo;

    public Image g_imgUI;

    public int g_nGameWidth;

    public int g_nGameHeight;
    public int g_nPopmenuY;

    public int SelectIndex;

    public int MsgIndex;

    public int selectMenu;

    public byte g_nGameScene;

    public byte YesNoIndex;

    public byte MsgType;

    public short m_nCurVibration;

    public Random rnd;

    public TOUCH_POINT g_ptTouch;

    public CONFIG_DATA g_nConfigData;

    public GAME_DATA g_nGameData;

    public ANI_FRAME g_anifGlobal;

    public GAME_GLOBAL g_nGameGlobal;

    public MENU g_pMenu = null;
    public GAME g_pGame = null;
    public TRAINING g_pTraining = null;
    public RECT[] rcMsgButton = new RECT[] { new RECT(0, 0, 0, 0), new RECT(0, 0, 0, 0) };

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
            case 0: {
                this.KeyMenu();
                return;
            }
            case 2: {
                try {
                    SiChuanMIDlet.abc = 1;
                    this.MC_knlExit(this.MC_knlGetCurProgramID());
                }
                catch (Exception ex) {}
                break;
            }
            case 3: {
                // A touch in rcMButton[2] is turned into key -7 so the single key check below
                // handles both.
                if (this.g_ptTouch.state == 23 && this.PtInRect(this.g_ptTouch.pt, this.rcMButton[2])) {
                    this.g_ptTouch.vkey = -7;
                }
                if (this.KeyPressEvent(-7)) {
                    this.ReleaseInfo();
                    this.g_pMenu.nState = 0;
                    return;
                }
                this.KeyInfo();
                return;
            }
            case 4: {
                break;
            }
            case 5: {
                this.KeyExit();
                return;
            }
            case 10: {
                this.KeyExit1();
                return;
            }
            default: {
                return;
            }
        }
        if (this.g_ptTouch.state == 23 && this.PtInRect(this.g_ptTouch.pt, this.rcMButton[2])) {
            this.g_ptTouch.vkey = -7;
        }
        if (this.KeyPressEvent(-7)) {
            this.g_pMenu.nState = 0;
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
        if (this.g_ptTouch.state == 23) {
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
        if (this.KeyPressEvent(-1)) {
            System.out.println("selectMenu333333  =" + this.selectMenu);
            // Up and down wrap around the five items 0..4.
            this.g_pMenu.nSelect = (byte)((this.g_pMenu.nSelect == 0) ? 4 : (this.g_pMenu.nSelect - 1));
            this.MenuMoveSound();
        }
        if (this.KeyPressEvent(-2)) {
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
        if (this.KeyPressEvent(-5) || bConfirm) {
            // The state becomes nSelect + 1, so 1..5. States handled only by KeyUpdateMenu need no
            // work here.
            this.g_pMenu.nState = (byte)(this.g_pMenu.nSelect + 1);
            switch (this.g_pMenu.nState) {
                case 1: {
                    this.ReleaseMenu();
                    this.myLoadFile("gamedata", this.g_nGameData);
                    this.InitTraining((byte)1, false);
                    break;
                }
                case 3: {
                    this.InitInfo();
                    break;
                }
                case 9: {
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
            if (this.g_ptTouch.state == 23) {
                CExcLog.println("touch15 OK");
                if (this.PtInRect(this.g_ptTouch.pt, this.rcMsgButton[0])) {
                    this.g_ptTouch.vkey = -5;
                }
            }
            if (this.KeyPressEvent(-5) || this.KeyPressEvent(-7) || this.KeyPressEvent('5')) {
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
        this.SetScreenUpdateFunc((byte)4);
        this.SetKeyUpdateFunc((byte)4);
        this.g_nGameScene = 4;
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
        this.SetScreenUpdateFunc((byte)5);
        this.SetKeyUpdateFunc((byte)5);
        this.g_nGameScene = 3;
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
    	// of 0 throws ArithmeticException. A fresh Random is made on each call.
    	return Math.abs(new Random().nextInt() % sides);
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
        if (this.g_ptTouch.state == 23) {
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
                this.g_ptTouch.vkey = -5;
            }
            else if (touched >= 0) {
                this.YesNoIndex = (byte)touched;
            }
        }
        // Either -3 or -4 toggles between the two buttons.
        if (this.KeyPressEvent(-3) || this.KeyPressEvent(-4)) {
            this.YesNoIndex = (this.YesNoIndex == 0) ? (byte)1 : (byte)0;
            this.MenuMoveSound();
        }
        if (this.KeyPressEvent(-5)) {
            return true;
        }
        // '1' picks button 0, and '2' or -7 picks button 1; each confirms at once.
        if (this.KeyPressEvent('1')) {
            this.YesNoIndex = 0;
            return true;
        }
        if (this.KeyPressEvent('2') || this.KeyPressEvent(-7) || this.KeyPressEvent(-7)) {
            this.YesNoIndex = 1;
            return true;
        }
        return false;
    }
}
