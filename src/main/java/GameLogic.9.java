import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

public final class GameLogic extends LayerManager {
    private static byte[] stepOffsets = {0, 5, 10, 15, 20, 25};
    private static byte[][] levelTable = {{10, 1}, {9, 1}, {8, 1}, {7, 1}, {6, 1}, {5, 1}, {4, 1}, {3, 1}, {3, 2}};
    private static byte[] bonusCounts = {2, 5, 4, 3};
    private static int[][] bgColors = {{183, 235, 231}, {255, 219, 150}, {203, 206, 255}, {218, 235, 183}, {183, 235, 255}};
    private static int[][] accentColors2 = {{11, 117, 198}, {255, 148, 0}, {198, 11, 67}};
    private static int[] scoreSteps = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900};
    private static int[] scoreThresholds = new int[]{100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600, 1700, 1800};
    private static int[] comboThresholds = new int[]{50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900};
    private static int[] rewardAmounts = new int[]{30, 50, 300, 600, 1200, 2400, 4800, 9600, 500, 1000, 2000, 4000, 8000, 16000};
    private static int[] boardCounts;
    private static int[] blockPixels;
    private static Sprite2[] towerSprites;
    private static Sprite2[] bannerRegions;
    private static Sprite2[] iconSprites;
    private static Sprite2[] bulletSprites;
    private static Sprite2[] barRegions;
    private static Sprite2[] panelSprites;
    private static Sprite2[] buttonRegions;
    private static Sprite2[] bulletRegions;
    private static Sprite2[] barRegions2;
    private static Sprite2[] labelSprites;
    private static Sprite2[] blockFrames;
    private static Sprite2[] bodySprites;
    private static AnimFrame[] animationFrames;
    private static Sprite2[] boardSprites2;
    private static Sprite2[] boxSprites;
    private static Sprite2[] crateSprites;
    private static Sprite2[] barrelSprites;
    private static Sprite2[] doorSprites;
    private GameView appContext;
    public boolean needsRedraw;
    private Image buttonImage;
    private Image bufferImage;
    private Image infoImage;
    private Image badgeImage;
    private Image blockImage;
    private Graphics screenGraphics2;
    private int screenWidth;
    private int screenHeight;
    private int menuTop = 0;
    private int selectedIndex;
    private int frameCounter2;
    private int blinkCounter;
    private int cursorIndex;
    private byte dirX;
    private String[] stringTable = TextTable.strings;
    public GameListener gameListener;
    public Session input;
    private GameSettings settings;
    private GameState3 gameState;
    private TimerState ghostActor;
    private TimerState animTimer;
    private Record progress;
    private GameState2 board;
    private GameState gameState2 = null;
    private MenuState menuState = null;
    private Font font;
    /**
     * Any value except -1 or -2 makes drawWrappedText ignore the caller's y and centre the text
     * around this value.
     */
    private int clipWidth = 160;

    private void loadImages() {
        final StringBuffer buf = new StringBuffer();
        final StringBuffer buf2 = new StringBuffer();
        this.board.blockImage = loadImage("IMG_BLOCK");
        this.board.frameImage = loadImage("IMG_BLOCK_EFFECT");
        this.board.lightImage = loadImage("IMG_LINE");
        formatInt(buf2, "IMG_BLOCKSET%d", this.gameState.modeA);
        this.board.iconImage = loadBufferImage(buf2);
        formatInt(buf2, "IMG_CURSOR%d", this.gameState.modeB);
        this.board.darkImage = loadBufferImage(buf2);
        // Only subType 1 loads the seven-block image; otherwise cardImage keeps its previous
        // value.
        if (this.progress.subType == 1) {
            this.board.cardImage = loadImage("IMG_SEVENBLOCK");
        }
        this.gameState2.menuImage = loadImage("IMG_COMBO");
        this.gameState2.coinImage = loadImage("IMG_UI_EFFECT");
        this.gameState2.logoImage = loadImage("IMG_MIX_EFFECT");
        // numberImages needs at least three slots for IMG_UI_NUM0 to IMG_UI_NUM2.
        for (int i = 0; i < 3; i++) {
            formatInt(buf, "IMG_UI_NUM%d", i);
            this.gameState2.numberImages[i] = loadBufferImage(buf);
        }
    }

    private int getResourceSize(final StringBuffer sb) {
        final String resName = new String(sb);
        int result = 0;
        InputStream in = null;
        try {
            in = this.getClass().getResourceAsStream(resName);
            if (in != null) {
                // The size is what available() reports, the bytes readable without blocking. A
                // missing resource or an IOException gives 0.
                result = in.available();
                in.close();
            } else {
                final StringBuffer errBuf = new StringBuffer();
                errBuf.append("Could not find the file: ");
                errBuf.append(resName);
                errBuf.toString();
            }
        } catch (IOException e) {
        }
        return result;
    }

    // Bonus multiplier of the chosen block set (by day) or cursor (by time of day)
    private int pickAnimFrame(final boolean typeA) {
        // When progress.extra is 1, no bonus applies in either mode.
        if (this.progress.extra == 1) {
            return 0;
        }
        final Point3 dt = this.buildTimeStamp(System.currentTimeMillis());
        if (typeA) {
            // Mode 0 always gives 1. Higher modes give 2, 4, 8 or 16 only on a matching dt.third
            // and 0 otherwise, and any unlisted mode also gives 0.
            switch (this.gameState.modeA) {
                case 0: {
                    return 1;
                }
                case 1: {
                    // Modes 1 and 2 split even and odd values. Modes 3 to 6 match values ending in
                    // 4, 5, 6 and 7, and modes 7, 8 and 9 need exactly 11, 22 and 31.
                    if (dt.third % 2 == 0) {
                        return 2;
                    }
                    break;
                }
                case 2: {
                    if (dt.third % 2 == 1) {
                        return 2;
                    }
                    break;
                }
                case 3: {
                    if (dt.third % 10 == 4) {
                        return 4;
                    }
                    break;
                }
                case 4: {
                    if (dt.third % 10 == 5) {
                        return 4;
                    }
                    break;
                }
                case 5: {
                    if (dt.third % 10 == 6) {
                        return 4;
                    }
                    break;
                }
                case 6: {
                    if (dt.third % 10 == 7) {
                        return 4;
                    }
                    break;
                }
                case 7: {
                    if (dt.third == 11) {
                        return 8;
                    }
                    break;
                }
                case 8: {
                    if (dt.third == 22) {
                        return 8;
                    }
                    break;
                }
                case 9: {
                    if (dt.third == 31) {
                        return 16;
                    }
                    break;
                }
            }
        } else {
            switch (this.gameState.modeB) {
                case 0: {
                    return 1;
                }
                case 1: {
                    // Modes 1 and 2 cover dt.second below 12 and from 12 to 23, and modes 3 to 6
                    // each cover a three-unit window. Mode 9 also needs dt.first of at least 30.
                    if (dt.second < 12) {
                        return 2;
                    }
                    break;
                }
                case 2: {
                    if (dt.second >= 12 && dt.second < 24) {
                        return 2;
                    }
                    break;
                }
                case 3: {
                    if (dt.second >= 6 && dt.second < 9) {
                        return 4;
                    }
                    break;
                }
                case 4: {
                    if (dt.second >= 12 && dt.second < 15) {
                        return 4;
                    }
                    break;
                }
                case 5: {
                    if (dt.second >= 18 && dt.second < 21) {
                        return 4;
                    }
                    break;
                }
                case 6: {
                    if (dt.second < 3) {
                        return 4;
                    }
                    break;
                }
                case 7: {
                    if (dt.second == 11) {
                        return 8;
                    }
                    break;
                }
                case 8: {
                    if (dt.second == 22) {
                        return 8;
                    }
                    break;
                }
                case 9: {
                    if (dt.second == 12 && dt.first >= 30) {
                        return 16;
                    }
                    break;
                }
            }
        }
        return 0;
    }

    private void handleMenuInput2() {
        if (this.input.x == 23) {
            final AnimFrame rc = this.makeRect(this.screenWidth / 2 - 88 + 88 - bulletSprites[14].width / 2,
                    this.screenHeight / 2 - 100 + bannerRegions[0].height
                            + (200 - bannerRegions[0].height - bannerRegions[2].height - bulletSprites[14].height * 3) / 2
                            + bulletSprites[14].height, bulletSprites[14], 6);
            // The hit box keeps its computed x range, but its vertical band comes from menuTop, is
            // 47 pixels tall and moves down one row per step.
            rc.top = this.menuTop;
            rc.bottom = this.menuTop + 47;
            // Only rows 1 and 2 are hit-tested, so row 0 is reached only by keys.
            int i = 1;
            while (i < 3) {
                if (!this.isInside(this.input.data, rc)) {
                    rc.top += bulletSprites[14].height;
                    rc.bottom += bulletSprites[14].height;
                    i++;
                    continue;
                }
                // A first tap only selects a row. Tapping the already selected row injects -4, one
                // of the codes the right-press check below accepts, so it toggles like a key
                // press.
                if (this.selectedIndex == i) {
                    this.input.y = -4;
                } else {
                    this.selectedIndex = i;
                }
                break;
            }
            if (this.isInside(this.input.data, animationFrames[2])) {
                this.input.y = -7;
            }
        }
        // Up and down wrap around the three rows 0 to 2.
        if (this.isActionPressed(-1) || this.isActionPressed(50)) {
            this.selectedIndex = ((this.selectedIndex == 0) ? 2 : (this.selectedIndex - 1));
        }
        if (this.isActionPressed(-2) || this.isActionPressed(56)) {
            this.selectedIndex = ((this.selectedIndex == 2) ? 0 : (this.selectedIndex + 1));
        }
        if (this.isActionPressed(-3) || this.isActionPressed(52)) {
            switch (this.selectedIndex) {
                case 0:
                    // Sound and music share one switch: both volumes go to 0 or both to 5, and the
                    // choice is saved at once.
                    if (this.settings.soundVolume > 0) {
                        this.settings.soundVolume = 0;
                        this.settings.musicVolume = 0;
                        this.gameListener.saveSettings();
                    } else {
                        this.settings.soundVolume = 5;
                        this.settings.musicVolume = 5;
                        this.gameListener.saveSettings();
                    }
                    this.playSound("SND_MENU_SELECT", false);
                    break;
                case 1:
                    if (this.settings.musicVolume > 0) {
                        this.settings.soundVolume = 0;
                        this.settings.musicVolume = 0;
                        // Only the music row updates SoundManager.musicEnabled, and it then
                        // restarts the looping background track.
                        SoundManager.musicEnabled = false;
                        this.gameListener.saveSettings();
                    } else {
                        this.settings.soundVolume = 5;
                        this.settings.musicVolume = 5;
                        SoundManager.musicEnabled = true;
                        this.gameListener.saveSettings();
                    }
                    this.playSound("SND_BG0", true);
                    break;
                case 2:
                    this.settings.extraSetting = nextSetting(this.settings.extraSetting);
                    break;
                default:
                    break;
            }
        }
        // Right-side keys repeat the left-side toggles, so either direction flips the same
        // setting.
        if (this.isActionPressed(-4) || this.isActionPressed(-5) || this.isActionPressed(54) || this.isActionPressed(53)) {
            switch (this.selectedIndex) {
                case 0:
                    if (this.settings.soundVolume > 0) {
                        this.settings.soundVolume = 0;
                        this.settings.musicVolume = 0;
                        this.gameListener.saveSettings();
                    } else {
                        this.settings.soundVolume = 5;
                        this.settings.musicVolume = 5;
                        this.gameListener.saveSettings();
                    }
                    this.playSound("SND_MENU_SELECT", false);
                    return;
                case 1:
                    if (this.settings.musicVolume > 0) {
                        this.settings.soundVolume = 0;
                        this.settings.musicVolume = 0;
                        SoundManager.musicEnabled = false;
                        this.gameListener.saveSettings();
                    } else {
                        SoundManager.musicEnabled = true;
                        this.settings.soundVolume = 5;
                        this.settings.musicVolume = 5;
                        this.gameListener.saveSettings();
                    }
                    this.playSound("SND_BG0", true);
                    return;
                case 2:
                    this.settings.extraSetting = nextSetting(this.settings.extraSetting);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleInfoInput() {
        final StringBuffer buf = new StringBuffer();
        if (this.input.x == 23) {
            final int i2 = this.screenWidth / 2 - 88;
            final int i3 = this.screenHeight / 2 - 100;
            // These are two arrow hot spots at the panel's left and right edges, 20 pixels tall
            // from menuTop. A tap becomes the left (-3) or right (-4) key code.
            final AnimFrame[] rc = {this.makeRect(i2 + 12, i3 + 19, iconSprites[11], 6), this.makeRect(i2 + 176 - 12, i3 + 19, iconSprites[12], 10)};
            rc[0].top = this.menuTop;
            rc[0].bottom = this.menuTop + 20;
            rc[1].top = this.menuTop;
            rc[1].bottom = this.menuTop + 20;
            for (int i = 0; i < 2; ++i) {
                if (this.isInside(this.input.data, rc[i])) {
                    if (i == 0) {
                        this.input.y = -3;
                        break;
                    }
                    this.input.y = -4;
                    break;
                }
            }
        }
        if (this.isActionPressed(-3) || this.isActionPressed(52)) {
            // Pages wrap within 0 to 7, so IMG_INFO0 to IMG_INFO7 must all exist. Each page change
            // reloads its image.
            this.selectedIndex = ((this.selectedIndex == 0) ? 7 : (this.selectedIndex - 1));
            formatInt(buf, "IMG_INFO%d", this.selectedIndex);
            final String file = new String(buf);
            this.infoImage = this.loadImage(file);
            this.playMoveSound();
        }
        if (this.isActionPressed(-4) || this.isActionPressed(54)) {
            this.selectedIndex = ((this.selectedIndex == 7) ? 0 : (this.selectedIndex + 1));
            formatInt(buf, "IMG_INFO%d", this.selectedIndex);
            final String file = new String(buf);
            this.infoImage = this.loadImage(file);
            this.playMoveSound();
        }
        // -7 leaves the info screen, and the scroll timer is cleared before returning to menu 1.
        if (this.isActionPressed(-7)) {
            this.resetScrollCursor();
            this.initMenu((byte)1);
            return;
        }
    }

    private void resetScrollCursor() {
        this.animTimer.finished=false;
    }

    private void scrollBackground() {
        for (int i = 0; this.frameCounter2 + i * this.imageWidth(this.blockImage) < this.screenWidth; ++i) {
            for (int i2 = 0; this.blinkCounter + i2 * this.imageHeight(this.blockImage) < this.screenHeight; ++i2) {
                this.drawImage(this.frameCounter2 + i * this.imageWidth(this.blockImage),
                        this.blinkCounter + i2 * this.imageHeight(this.blockImage), 20, this.blockImage);
            }
        }
        // Offsets move one pixel diagonally per 50-unit tick. Stepping back a whole tile once both
        // pass one tile keeps the pattern seamless and the offsets bounded.
        if (this.tickTimer(this.animTimer, 50)) {
            --this.frameCounter2;
            --this.blinkCounter;
            if (this.frameCounter2 < -this.imageWidth(this.blockImage) && this.blinkCounter < -this.imageHeight(this.blockImage)) {
                this.frameCounter2 += this.imageWidth(this.blockImage);
                this.blinkCounter += this.imageHeight(this.blockImage);
            }
        }
    }

    // Draws n4 with a 10-frame digit strip; returns the digit count, or -1 without an image
    private int drawNumber(final int n, final int n2, final int n3, final Image image, final int n4) {
        final int[] array = new int[16];
        if (image == null) {
            return -1;
        }
        int n5 = n4;
        int n6 = 0;
        // A do-while makes 0 still yield one digit. Digits are stored least significant first and
        // drawn in reverse, and 16 slots exceed the 10 digits an int can have.
        do {
            array[n6++] = n5 % 10;
        }
        while ((n5 /= 10) > 0);
        final int n7 = image.getWidth() / 10;
        final int height = image.getHeight();
        int n8;
        // 0x4/0x8 and 0x10/0x20 are the Graphics LEFT/RIGHT and TOP/BOTTOM anchor bits. Without
        // them the number is centred on that axis.
        if ((n3 & 0x4) == 0x4) {
            n8 = n;
        } else if ((n3 & 0x8) == 0x8) {
            // When right-aligned, the last digit ends at n. Three digits from a 100-pixel strip
            // (10 wide, 1-pixel gap) span 32 pixels, so at n = 100 they start at 68.
            n8 = n - n6 * (n7 + 1) + 1;
        } else {
            // When centred, the same 32-pixel run at n = 100 starts at 100 - 31/2 = 85.
            n8 = n - (n6 * (n7 + 1) - 1) / 2;
        }
        int n9;
        if ((n3 & 0x10) == 0x10) {
            n9 = n2;
        } else if ((n3 & 0x20) == 0x20) {
            n9 = n2 - height;
        } else {
            n9 = n2 - height / 2;
        }
        for (int i = 0; i < n6; ++i) {
            // The frame index is the digit itself, so the strip must hold frames 0 to 9 in order.
            this.drawFrame(n8 + i * (n7 + 1), n9, array[n6 - (i + 1)], 10, 20, image);
        }
        return n6;
    }

    /**
     * This draws a frame 218 pixels tall whose body starts at x = n, with the left cap hanging out
     * to the left of n.
     */
    private void drawBoardFrame(final int n, final int n2) {
        int n3 = n;
        int n4 = n2;
        final int n5 = n3 - panelSprites[1].width;
        this.drawSprite(n5, n4, panelSprites[1], 20, menuState.frameImage);
        final int n6 = n5 + panelSprites[1].width;
        this.drawSprite(n6, n4, panelSprites[0], 20, menuState.frameImage);
        this.drawSprite(n6 + panelSprites[0].width, n4, panelSprites[2], 20, menuState.frameImage);
        n4 += panelSprites[0].height;
        // Side pieces repeat while they fit. The bottom-anchored pieces after the loop (anchors 36
        // and 40) close whatever gap is left above the bottom cap.
        for (int n7 = 0; (n7 + 1) * panelSprites[4].height < 218 - panelSprites[0].height - panelSprites[5].height; ++n7) {
            this.drawSprite(n6, n4 + n7 * panelSprites[3].height, panelSprites[3], 20, menuState.frameImage);
            this.drawSprite(n6 + panelSprites[0].width, n4 + n7 * panelSprites[4].height, panelSprites[4], 24, menuState.frameImage);
        }
        this.drawSprite(n6, n2 + 218 - panelSprites[5].height, panelSprites[3], 36, menuState.frameImage);
        this.drawSprite(n6 + panelSprites[0].width, n2 + 218 - panelSprites[5].height, panelSprites[4], 40, menuState.frameImage);
        this.drawSprite(n6, n2 + 218, panelSprites[5], 36, menuState.frameImage);
        // The interior fill between the side pieces uses bgColors row menuState.rowC, which must
        // be 0 to 4.
        this.fillRect(n6 + panelSprites[3].width, n4, panelSprites[0].width - (panelSprites[3].width << 1), 218 - panelSprites[0].height - panelSprites[5].height, this.packColor(bgColors[menuState.rowC][0], bgColors[menuState.rowC][1], bgColors[menuState.rowC][2]));
    }

    /**
     * This stretches a vertical bar to height n3 using a top cap, repeated middles, one extra
     * bottom-anchored middle and a bottom cap. With caps of 10, middles of 8 and n3 = 50, middles
     * sit at 10, 18 and 26, and the extra one spans 32 to 40, overlapping to hide the gap.
     */
    private void drawPanel(final int n, final int n2, final int n3) {
        this.drawSprite(n, n2, barRegions2[0], 20, menuState.glowImage);
        for (int i = 0; barRegions2[0].height + (i + 1) * barRegions2[1].height < n3 - barRegions2[2].height; ++i) {
            this.drawSprite(n, n2 + barRegions2[0].height + i * barRegions2[1].height, barRegions2[1], 20, menuState.glowImage);
        }
        this.drawSprite(n, n2 + n3 - barRegions2[2].height, barRegions2[1], 36, menuState.glowImage);
        this.drawSprite(n, n2 + n3 - barRegions2[2].height, barRegions2[2], 20, menuState.glowImage);
    }

    private boolean isMenuUnlocked() {
        // This is true only when a selection is ready and ghostActor.level is at least 7.
        if (this.isSelectionReady() && (!this.isSelectionReady() || this.ghostActor.level >= 7)) {
            return true;
        }
        return false;
    }

    private void drawMenuItem(final int n, final String s) {
        this.drawPopup(this.screenWidth / 2, n, (byte) 1);
        if (this.isSelectionReady()) {
            if (!this.ghostActor.finished) {
                this.startAnim(this.ghostActor);
            }
            this.drawLabel(this.screenWidth / 2, n - 60 + 10, 17, s);
            // The badge depends on level: 0 shows frame 1, and 1 to 5 show frame 0, with frame 2
            // overlaid at level 1 and frame 3 at level 2. Levels 6 and above show no badge.
            if (this.ghostActor.level < 6) {
                if (this.ghostActor.level == 0) {
                    this.drawFrame(this.screenWidth / 2, n - 60 + 10 + 36 + 5, 1, 4, 3, this.badgeImage);
                } else {
                    this.drawFrame(this.screenWidth / 2, n - 60 + 10 + 36 + 5, 0, 4, 3, this.badgeImage);
                    if (this.ghostActor.level == 1) {
                        this.drawFrame(this.screenWidth / 2, n - 60 + 10 + 36 + 5, 2, 4, 3, this.badgeImage);
                    }
                    if (this.ghostActor.level == 2) {
                        this.drawFrame(this.screenWidth / 2, n - 60 + 10 + 36 + 5, 3, 4, 3, this.badgeImage);
                    }
                }
            }
            this.tickTimer(this.ghostActor, 100);
        } else if (this.ghostActor.finished) {
            this.ghostActor.finished=false;
        }
    }

    private void drawText(final int n, final int n2, final int n3, final String str, final int i, final int j) {
        this.drawWrappedText(n, n2, n3, str, i, j);
    }

    private void drawTextAt(final int i, final int j, final int width, final String str) {
        this.drawWrappedText(i, j, width, str, 0, str.length());
    }

    private void drawBuffer(final int n, final int n2, final int n3, final StringBuffer sb) {
        final String str = new String(sb);
        this.drawWrappedText(n, n2, n3, str, 0, str.length());
    }

    // Word-wraps s[n4, n5) to width n3; a set clipWidth overrides the top y
    private void drawWrappedText(final int n, int n2, final int n3, final String s, final int n4, final int n5) {
        int n6 = 0;
        final char newline = '\r';
        final int length = s.length();
        int n7 = 0;
        int n8 = 0;
        int n9;
        if (n4 == 0) {
            n9 = 0;
        } else {
            n9 = n4 - 1;
        }
        int n10 = n4;
        while (n10 < n5) {
            n7 += this.font.charWidth(s.charAt(n10));
            ++n10;
        }
        // The line count is only an estimate from the total width and ignores where breaks fall.
        // For example, 250 pixels of text in a 100-pixel column gives 3.
        final int n11 = n7 / n3 + 1;
        if (this.clipWidth != -1 && this.clipWidth != -2) {
            // The block is centred on clipWidth instead of starting at n2. With clipWidth 160,
            // three estimated lines and a 14-pixel font, n2 becomes 160 - 21 - 28 = 111.
            n2 = this.clipWidth - n11 * this.font.getHeight() / 2 - 28;
        }
        for (int i = n4; i < n5; ++i) {
            final char char1 = s.charAt(i);
            n6 += this.font.charWidth(char1);
            if (char1 != ' ' || n6 != 0) {
                // Reaching the last char of the range flushes the pending text, up to n5.
                if (i == n5 - 1) {
                    this.screenGraphics2.drawString(s.substring(n9, n5), n, n2 + this.font.getHeight() * n8, 20);
                    return;
                }
                // A line ends before char i when the next char would reach the width, or at '\r'.
                // Char i then starts the next line, so a '\r' is carried into it.
                if (n6 + this.font.charWidth(s.charAt(i + 1)) >= n3 || char1 == newline) {
                    final String sub = s.substring(n9, i);
                    this.screenGraphics2.drawString(sub, n, n2 + this.font.getHeight() * n8, 20);
                    n9 = i;
                    ++n8;
                    n6 = 0;
                }
            }
        }
    }

    private void drawOptions() {
        final int n3 = this.screenWidth / 2;
        int n4;
        // This centres the header, three buttons with two 8-pixel gaps and a 30-pixel gap below
        // the header, then lifts the block 10 pixels.
        n4 = this.screenHeight / 2 - (buttonRegions[0].height + buttonRegions[1].height * 3 + 16 + 30) / 2 - 10;
        this.drawSprite(n3, n4, buttonRegions[0], 17, menuState.iconImage);
        n4 += buttonRegions[0].height + 30;
        for (int j = 0; j < 3; ++j) {
            this.drawSprite(n3, n4 + j * (buttonRegions[1].height + 8), buttonRegions[j + 1], 17, menuState.iconImage);
        }
        // Highlight frames sit at buttonRegions[4] to [6], so cursorIndex must stay 0 to 2.
        this.drawSprite(n3, n4 + cursorIndex * (buttonRegions[1].height + 8), buttonRegions[4 + cursorIndex], 17, menuState.iconImage);
    }

    private void resetGame() {
        this.animTimer.finished = false;
        this.blockImage = null;
        this.menuState.frameImage = null;
        // menuState is null afterwards. drawBoardFrame, drawPanel and drawOptions dereference it
        // and must not run until it is set again.
        this.menuState = null;
    }
}
