import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;

public final class GameLogic
        extends LayerManager {
    private static byte[] stepOffsets = { 0, 5, 10, 15, 20, 25 };

    /**
     * Each row holds two numbers for one skill level, 0..8, and is used by entries from index 3
     * on.
     */
    private static byte[][] levelTable = { { 10, 1 }, { 9, 1 }, { 8, 1 }, { 7, 1 }, { 6, 1 }, { 5, 1 }, { 4, 1 }, { 3, 1 }, { 3, 2 } };

    private static byte[] bonusCounts = { 2, 5, 4, 3 };

    private static int[][] accentColors2 = { { 11, 117, 198 }, { 255, 148, 0 }, { 198, 11, 67 } };

    private static int[] scoreThresholds = { 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000, 1100, 1200, 1300, 1400, 1500, 1600,
            1700, 1800 };

    /**
     * Prices: indices 0 and 1 are the buy prices for entries 0 and 1. Indices 2..7 and 8..13 are
     * their upgrade prices, one per capacity from 3 to 8.
     */
    private static int[] rewardAmounts = { 30, 50, 300, 600, 1200, 2400, 4800, 9600, 500, 1000, 2000, 4000, 8000, 16000 };

    private static int[] bonusValues;

    private static int[] bonuses;

    private static int[] upgradeCosts;

    private static int[] saleValues;

    private static int[] rankScores;

    private static int[] bonusRates;

    private static Sprite2[] towerSprites;

    private static Sprite2[] bannerRegions;

    private static Sprite2[] iconSprites;

    private static Sprite2[] bulletSprites;

    private static Sprite2[] digitSprites;

    private static Sprite2[] panelSprites;

    private static Sprite2[] arrowRects;

    private static Sprite2[] dialogFrames;

    private static Sprite2[] barRects;

    private static Sprite2[] barRegions2;

    private static Sprite2[] labelSprites;

    private static BoardEntry[] boardEntries;

    public boolean needsRedraw;

    private boolean paused;

    private boolean dialogOpen2;

    private Graphics graphics;

    private int screenWidth;

    private int screenHeight;

    private int subIndex;

    private int dialogState2;

    private int selectedIndex;

    private int listTop;

    private GameState gameState;

    private FrameCounter confirmTimer;

    private ImageBank menuState = null;

    /**
     * Field initializers copy references out of stringTable once, when the object is built, so
     * stringTable must already be filled by then; later changes to stringTable are not seen in
     * these arrays.
     */
    private String[] skillLabels = { this.stringTable[91], this.stringTable[92], this.stringTable[93], this.stringTable[94], this.stringTable[95],
            this.stringTable[96], this.stringTable[97], this.stringTable[98], this.stringTable[99], this.stringTable[100], this.stringTable[101], this.stringTable[102], this.stringTable[103] };

    /**
     * Index 13 is the literal after the number in the bonus line; stringTable[117]
     * and [118] therefore land at indices 14 and 15.
     */
    private String[] helpTextLines = { this.stringTable[104], this.stringTable[105], this.stringTable[106], this.stringTable[107], this.stringTable[108], this.stringTable[109], this.stringTable[110], this.stringTable[111], this.stringTable[112], this.stringTable[113], this.stringTable[114], this.stringTable[115], this.stringTable[116], "]", this.stringTable[117],
            this.stringTable[118] };

    private String[] skillMessages = { this.stringTable[160], this.stringTable[161], this.stringTable[162] };

    private String[] hintTexts = { this.stringTable[163], this.stringTable[164], this.stringTable[165], this.stringTable[166], this.stringTable[167], this.stringTable[168], this.stringTable[169], this.stringTable[170],
            this.stringTable[171] };

    private void drawStatusScreen() {
        StringBuffer buffer = new StringBuffer();
        int frameX = this.screenWidth / 2 - (panelSprites[0]).width / 2;
        // The frame is placed 109 px above the middle of the band left after a 24 px top and a 26
        // px bottom margin. With screenHeight 320: 24 + 135 - 109 = 50.
        int frameY = 24 + (this.screenHeight - 24 - 26) / 2 - 109;
        drawBoardFrame(frameX, frameY);

        // rowB 1 shows the scrolling skill list, rowB 2 shows the confirmation box, and any other
        // value shows the reset confirmation in the else branch.
        if ((this.menuState.rowB == 1) || (this.menuState.rowB == 2)) {
            drawSprite(frameX + panelSprites[0].width / 2, frameY + 16, dialogFrames[0], 3, this.menuState.bottomImage);
            if (this.menuState.rowB == 1) {
                int listX = frameX + panelSprites[0].width / 2 - (dialogFrames[5].width / 2);
                int listY = frameY + 54;
                // Three rows are visible, starting at entry subIndex. Row pitch is the row sprite
                // height plus 4 px, and the same pitch is used for the cursor and the list's top
                // and bottom edges.
                for (int row = 0; row < 3; row++) {
                    drawSprite(listX, listY + row * (dialogFrames[5].height + 4), dialogFrames[5], 20,
                            this.menuState.bottomImage);
                    drawSprite(listX + 11, listY + row * (dialogFrames[5].height + 4) + 9, dialogFrames[9 + (this.subIndex + row)], 3,
                            this.menuState.bottomImage);
                    drawSprite(listX + 67, listY + row * (dialogFrames[5].height + 4) + 9, dialogFrames[14 + (this.subIndex + row)], 3,
                            this.menuState.bottomImage);
                    // The cap 9 is drawn left-aligned from +137, and the current level
                    // right-aligned ending at +128, leaving room between them.
                    drawNumber(listX + 137, listY + row * (dialogFrames[5].height + 4) + 9, 6, this.menuState.centerImage, 9);
                    drawNumber(listX + 128, listY + row * (dialogFrames[5].height + 4) + 9, 10, this.menuState.centerImage,
                            this.gameState.skillLevels[(this.subIndex + row)]);
                }
                // The cursor sits on row selectedIndex - subIndex, so selectedIndex must lie
                // within the three visible rows. The cursor is shifted by half the size difference
                // so that it centers on the row sprite.
                drawSprite(listX - (dialogFrames[8].width - dialogFrames[5].width) / 2, listY + (this.selectedIndex - this.subIndex) * (dialogFrames[5].height + 4) - (dialogFrames[8].height - dialogFrames[5].height) / 2, dialogFrames[8], 20, this.menuState.bottomImage);
                drawSprite(frameX + panelSprites[0].width / 2, listY - 4, dialogFrames[1], 33, this.menuState.bottomImage);
                // The bottom edge of the three rows is 2 * (h + 4) + h below listY, plus a 4 px
                // gap. With h = 20 that is 72.
                drawSprite(frameX + panelSprites[0].width / 2, listY + (2 * (dialogFrames[5].height + 4) + dialogFrames[5].height) + 4, dialogFrames[2], 17, this.menuState.bottomImage);
                drawSprite(frameX + panelSprites[0].width / 2, listY - 4 - (dialogFrames[1].height - dialogFrames[3].height) / 2, dialogFrames[3], 33, this.menuState.bottomImage);
                drawSprite(frameX + panelSprites[0].width / 2, listY + (2 * (dialogFrames[5].height + 4) + dialogFrames[5].height) + 4 + (dialogFrames[2].height - dialogFrames[4].height) / 2, dialogFrames[4], 17, this.menuState.bottomImage);
            } else {
                int boxX = frameX + panelSprites[0].width / 2 - (imageWidth(this.menuState.glowImage) / 2);
                int boxY = frameY + 50;
                drawMessagePanel(boxX, boxY, 72);

                drawLabel(boxX + imageWidth(this.menuState.glowImage) / 2, boxY + 15 - 3, 17, this.skillLabels[11]);
                // % binds tighter than <<, so this is 5 + 2 * (frames % 2), alternating 5 and 7 on
                // successive frames.
                drawTwoButtons(boxX + 15, boxX + imageWidth(this.menuState.glowImage) - 15, boxY + 72 - 22, 6, 10,
                        5 + (this.confirmTimer.frames % 2 << 1));
            }

            int infoY = frameY + 137;
            drawImageAt(frameX + panelSprites[0].width / 2, infoY, 17, this.menuState.glowImage);
            drawSprite(frameX + panelSprites[0].width / 2, infoY + imageHeight(this.menuState.glowImage) - 4, dialogFrames[6], 17, this.menuState.bottomImage);
            int titleX = frameX + panelSprites[0].width / 2 - (dialogFrames[9 + this.selectedIndex].width + dialogFrames[14 + this.selectedIndex].width + 4) / 2;
            drawSprite(titleX, infoY + imageHeight(this.menuState.glowImage) / 2, dialogFrames[9 + this.selectedIndex], 6, this.menuState.bottomImage);
            drawSprite(titleX + dialogFrames[9 + this.selectedIndex].width + 4, infoY + imageHeight(this.menuState.glowImage) / 2, dialogFrames[14 + this.selectedIndex], 6, this.menuState.bottomImage);

            // Below level 9 the text shows what the next level gives; at 9 it shows the entry name
            // with the final label. For the first three entries the value is (level + 1) * 5, so
            // level 2 shows 15.
            if (this.gameState.skillLevels[this.selectedIndex] < 9) {
                if (this.selectedIndex < 3) {
                    formatMessage(buffer, "%s %d%s", new Object[] {
                            this.skillLabels[this.selectedIndex], new Integer((this.gameState.skillLevels[this.selectedIndex] + 1) * 5),
                            this.skillLabels[3] });
                } else {
                    // levelTable has 9 rows, so indexing by skill level is only reached for levels
                    // 0..8; level 9 takes the outer else branch.
                    formatMessage(buffer, "%d%s %d%s", new Object[] { new Integer(levelTable[this.gameState.skillLevels[this.selectedIndex]][0]),
                            this.skillLabels[(4 + this.selectedIndex)], new Integer(levelTable[this.gameState.skillLevels[this.selectedIndex]][1]), this.skillLabels[9] });
                }
            } else {
                formatMessage(buffer, "%s %s", new Object[] { this.skillLabels[(4 + this.selectedIndex)], this.skillLabels[10] });
            }
            drawLabel(frameX + panelSprites[0].width / 2, infoY + imageHeight(this.menuState.glowImage) + 5 - 5, 17, new String(buffer));

            int pointsX = frameX + panelSprites[0].width / 2 - dialogFrames[7].width / 2;
            int pointsY = infoY + imageHeight(this.menuState.glowImage) - 4 + (dialogFrames[6].height + 3);
            drawSprite(pointsX, pointsY, dialogFrames[7], 20, this.menuState.bottomImage);
            // Skill points are drawn as two digits: tens right-aligned ending at +105, units
            // left-aligned from +106. For example, 37 draws 3 and 7.
            drawDigit(pointsX + 105, pointsY + dialogFrames[7].height / 2, this.gameState.skillPoints / 10, 10, 10, this.menuState.centerImage);
            drawDigit(pointsX + 106, pointsY + dialogFrames[7].height / 2, this.gameState.skillPoints % 10, 10, 6, this.menuState.centerImage);
            // The overlay is drawn last so that it covers the panel. It appears only in list mode.
            if ((this.menuState.rowB == 1) && (this.dialogOpen2)) {
                drawPanel(this.screenWidth / 2, this.screenHeight / 2, (byte) 1);
                if (isSelectionReady()) {
                    // Text starts 10 px inside an edge 90 px left of center and wraps at 160,
                    // leaving 10 px on each side of a 180 px span.
                    drawTextAt(this.screenWidth / 2 - 90 + 10, this.screenHeight / 2 - 60 + 10, 160,
                            this.skillMessages[2]);
                }
            }
        } else {
            drawSprite(frameX + panelSprites[0].width / 2, frameY + 16, arrowRects[0], 3, this.menuState.shadowImage);
            int boxX = frameX + panelSprites[0].width / 2 - imageWidth(this.menuState.glowImage) / 2;
            int boxY = frameY + 84;
            drawSprite(boxX + 10, boxY, arrowRects[1], 36, this.menuState.shadowImage);
            drawSprite(boxX + imageWidth(this.menuState.glowImage) - 10, boxY, arrowRects[2], 40, this.menuState.shadowImage);
            drawMessagePanel(boxX, boxY, 120);

            // These three lines use fixed coordinates and do not follow frameX or screenHeight.
            // Anchor 17 is Graphics.HCENTER | Graphics.TOP, so 120 is each line's center.
            this.graphics.drawString("\u4ea41\u4e07\u7b79\u7801\u5c31\u53ef\u4ee5", 120, 140, 17);

            this.graphics.drawString("\u91cd\u65b0\u9009\u62e9\u5185\u529f,", 120, 165, 17);

            this.graphics.drawString("\u786e\u8ba4?", 120, 190, 17);

            drawTwoButtons(boxX + 15, boxX + imageWidth(this.menuState.glowImage) - 15, boxY + 120 - 22, 6, 10, 5 + (this.confirmTimer.frames % 2 << 1));
            if (this.dialogOpen2) {
                drawPanel(this.screenWidth / 2, this.screenHeight / 2, (byte) 0);
                if (isSelectionReady()) {
                    // State 0 draws wrapped text and state 1 draws one centered label. Other
                    // states draw the panel only.
                    switch (this.dialogState2) {
                        case 0:
                            drawTextAt(this.screenWidth / 2 - 90 + 10, this.screenHeight / 2 - 45 + 10, 160,
                                    this.skillMessages[0]);

                            return;
                        case 1:
                            drawLabel(this.screenWidth / 2, this.screenHeight / 2 - 45 + 10 + 18, 3,
                                    this.skillMessages[1]);

                    }
                }
            }
        }
    }

    private void drawSettingsScreen() {
        StringBuffer buffer = new StringBuffer();
        // values is reused: first for the price, then for the count and its limit.
        int[] values = new int[2];

        int frameX = this.screenWidth / 2 - (panelSprites[0]).width / 2;
        int frameY = 24 + (this.screenHeight - 24 - 26) / 2 - 109;

        drawBoardFrame(frameX, frameY);

        drawSprite(frameX + panelSprites[0].width / 2, frameY + 16, barRects[0], 3, this.menuState.bottomImage);

        int rowsY = frameY + 52;
        drawSprite(frameX + panelSprites[0].width / 2, rowsY - 3, barRects[27], 33, this.menuState.bottomImage);
        // The bottom edge is three row pitches minus the trailing 2 px gap, followed by a 3 px
        // margin.
        drawSprite(frameX + panelSprites[0].width / 2, rowsY + (3 * (barRects[1].height + 2) - 2) + 3, barRects[28], 17, this.menuState.bottomImage);
        drawSprite(frameX + panelSprites[0].width / 2, rowsY - 3 - (barRects[27].height - barRects[29].height) / 2, barRects[29], 33, this.menuState.bottomImage);
        drawSprite(frameX + panelSprites[0].width / 2, rowsY + (3 * (barRects[1].height + 2) - 2) + 3 + (barRects[27].height - barRects[29].height) / 2, barRects[30], 17, this.menuState.bottomImage);
        for (int row = 0; row < 3; row++) {
            drawSprite(frameX + 17, rowsY + row * (barRects[1].height + 2), barRects[1 + (this.listTop + row)], 20, this.menuState.bottomImage);

            int slotX = frameX + 71;

            int slotStep = barRects[6].width + 2;

            drawSprite(slotX, rowsY + row * (barRects[1].height + 2), barRects[6], 20, this.menuState.bottomImage);

            drawSprite(slotX + slotStep, rowsY + row * (barRects[1].height + 2), barRects[6], 20, this.menuState.bottomImage);

            // Entries 0 and 1 show two fixed buttons. Entries 2 to 4 show a two-slot window into a
            // list, with arrows on both sides.
            if (this.listTop + row != 0 && this.listTop + row != 1) {
                drawSprite(slotX - 1, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[9], 10, this.menuState.bottomImage);

                drawSprite(slotX + slotStep + barRects[6].width + 1, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[10], 6, this.menuState.bottomImage);

                // Each list keeps its own window start: subMode for weapons, phase for armors and
                // step for items. Slot 0 or 1 is added to that start.
                switch (this.listTop + row) {
                    case 2:
                        for (int slot = 0; slot < 2; slot++) {
                            if (this.gameState.ownedWeapons[(this.menuState.subMode + slot)]) {
                                // The equipped marker is drawn before the digit so that the digit
                                // stays on top.
                                if (this.menuState.subMode + slot == this.gameState.equippedWeapon) {
                                    drawSprite(slotX + barRects[6].width / 2 + slot * slotStep, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[7], 3, this.menuState.bottomImage);
                                }

                                drawDigit(slotX + barRects[6].width / 2 + slot * slotStep, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, this.menuState.subMode + slot, 10, 3, this.menuState.iconA);
                            } else {
                                // barRects[17] stands in for any slot whose weapon or armor is not
                                // owned.
                                drawSprite(slotX + barRects[6].width / 2 + slot * slotStep, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[17], 3, this.menuState.bottomImage);
                            }
                        }
                        break;
                    case 3:
                        for (int slot = 0; slot < 2; slot++) {
                            if (this.gameState.ownedArmors[(this.menuState.phase + slot)]) {
                                if (this.menuState.phase + slot == this.gameState.equippedArmor) {
                                    drawSprite(slotX + barRects[6].width / 2 + slot * slotStep, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[7], 3, this.menuState.bottomImage);
                                }

                                drawDigit(slotX + barRects[6].width / 2 + slot * slotStep, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, this.menuState.phase + slot, 10, 3, this.menuState.iconB);
                            } else {
                                drawSprite(slotX + barRects[6].width / 2 + slot * slotStep, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[17], 3, this.menuState.bottomImage);
                            }
                        }
                        break;
                    case 4:
                        for (int slot = 0; slot < 2; slot++) {
                            if (this.gameState.ownedItems[(this.menuState.step + slot)]) {
                                // Items have their own sprites, with owned and unowned versions 3
                                // indices apart.
                                drawSprite(slotX + barRects[6].width / 2 + slot * slotStep, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[24 + this.menuState.step + slot], 3, this.menuState.bottomImage);
                            } else {
                                drawSprite(slotX + barRects[6].width / 2 + slot * slotStep, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[21 + this.menuState.step + slot], 3, this.menuState.bottomImage);
                            }
                        }
                        break;

                }

                // The highlighted arrows replace the normal ones on the selected row and are
                // centered on them by half the width difference.
                if (this.listTop + row == this.selectedIndex) {
                    drawSprite(slotX - 1 - (barRects[9].width - barRects[11].width) / 2, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[11], 10, this.menuState.bottomImage);

                    drawSprite(slotX + slotStep + barRects[6].width + 1 + (barRects[10].width - barRects[12].width) / 2, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[12], 6, this.menuState.bottomImage);
                }
            } else {
                // Shifting has lower precedence than addition, so this is 13 + 2 * entry. Entry 0
                // shows barRects 13 and 14, and entry 1 shows 15 and 16.
                drawSprite(slotX + barRects[6].width / 2, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[13 + (this.listTop + row << 1)], 3, this.menuState.bottomImage);

                drawSprite(slotX + slotStep + barRects[6].width / 2, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[14 + (this.listTop + row << 1)], 3, this.menuState.bottomImage);
            }

            if (this.listTop + row == this.selectedIndex) {
                // subIndex picks the slot under the cursor: 0 is left and 1 is right.
                if (this.subIndex == 0) {
                    drawSprite(slotX + barRects[6].width / 2, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[8], 3, this.menuState.bottomImage);
                } else {
                    drawSprite(slotX + slotStep + barRects[6].width / 2, rowsY + row * (barRects[1].height + 2) + barRects[6].height / 2, barRects[8], 3, this.menuState.bottomImage);
                }
            }
        }
        int infoX = frameX + panelSprites[0].width / 2 - barRegions2[0].width / 2;
        int infoY = frameY + 149;
        if ((this.selectedIndex == 0) || (this.selectedIndex == 1)) {
            // The help line index is 4 + 2 * selectedIndex + subIndex, giving 4..7; entry 1, right
            // slot, reads line 7.
            drawLabel(infoX + barRegions2[0].width / 2, infoY, 17, this.helpTextLines[(4 + ((this.selectedIndex << 1) + this.subIndex))]);
            infoX += 5;
            if (this.selectedIndex == 0) {
                if (this.subIndex == 0) {
                    values[0] = rewardAmounts[0];
                } else if (this.menuState.visible) {
                    // The upgrade price depends on the current capacity, starting at 3: item rows
                    // use rewardAmounts 2..7 and extra rows use 8..13. For example, itemCapacity 5
                    // gives rewardAmounts[4] = 1200 and extraCapacity 5 gives rewardAmounts[10] =
                    // 1000.
                    values[0] = rewardAmounts[(2 + (this.gameState.itemCapacity - 3))];
                }
            } else if (this.subIndex == 0) {
                values[0] = rewardAmounts[1];
            } else if (this.menuState.visible) {
                values[0] = rewardAmounts[(8 + (this.gameState.extraCapacity - 3))];
            }
            if ((this.subIndex == 0) || ((this.subIndex == 1) && (this.menuState.visible))) {
                drawSprite(infoX, infoY + 45, barRects[18], 6, this.menuState.bottomImage);
                drawNumber(infoX + 64, infoY + 45, 10, this.menuState.centerImage, values[0]);
            }

            // infoX was moved right by 5 px above, so the 5 is taken back here. This right-aligns
            // the counter 5 px inside the panel's right edge.
            int countX = infoX - 5 + barRegions2[0].width - 5 - barRects[19].width;
            if (this.subIndex == 0) {
                drawSprite(countX, infoY + 45, barRects[19], 6, this.menuState.bottomImage);
            } else {
                drawSprite(countX, infoY + 45, barRects[31], 6, this.menuState.bottomImage);
            }
            drawSprite(countX + 2 + 36, infoY + 45, barRects[20], 6, this.menuState.bottomImage);

            // Buying shows count out of capacity. Upgrading shows capacity out of the maximum, 9.
            if (this.selectedIndex == 0) {
                if (this.subIndex == 0) {
                    values[0] = this.gameState.itemCount;
                    values[1] = this.gameState.itemCapacity;
                } else {
                    values[0] = this.gameState.itemCapacity;
                    values[1] = 9;
                }
            } else if (this.subIndex == 0) {
                values[0] = this.gameState.extraCount;
                values[1] = this.gameState.extraCapacity;
            } else {
                values[0] = this.gameState.extraCapacity;
                values[1] = 9;
            }
            // The value is right-aligned ending at +37 and the limit left-aligned from +44, on
            // either side of barRects[20] at +38.
            drawNumber(countX + 2 + 35, infoY + 45, 10, this.menuState.centerImage, values[0]);
            drawNumber(countX + 2 + 42, infoY + 45, 6, this.menuState.centerImage, values[1]);
        } else if ((this.selectedIndex == 2) || (this.selectedIndex == 3)) {
            if (this.menuState.visible) {
                if (this.selectedIndex == 2) {
                    // For the selected item k (window start plus subIndex), the name is at k, the
                    // second line at 10 + k, and the third line joins the shared prefix at 20 with
                    // entry 21 + k.
                    drawLabel(infoX + barRegions2[0].width / 2, infoY + 4, 17, this.blockSetLabels[(this.menuState.subMode + this.subIndex)]);
                    drawLabel(infoX + barRegions2[0].width / 2, infoY + 21, 17, this.blockSetLabels[(10 + (this.menuState.subMode + this.subIndex))]);
                    formatMessage(buffer, "%s%s", new Object[] { this.blockSetLabels[20], this.blockSetLabels[(21 + (this.menuState.subMode + this.subIndex))] });
                    drawLabel(infoX + barRegions2[0].width / 2, infoY + 38, 17, new String(buffer));
                } else {
                    drawLabel(infoX + barRegions2[0].width / 2, infoY + 4, 17, this.cursorLabels[(this.menuState.phase + this.subIndex)]);
                    drawLabel(infoX + barRegions2[0].width / 2, infoY + 21, 17, this.cursorLabels[(10 + (this.menuState.phase + this.subIndex))]);
                    formatMessage(buffer, "%s%s", new Object[] { this.cursorLabels[20], this.cursorLabels[(21 + (this.menuState.phase + this.subIndex))] });
                    drawLabel(infoX + barRegions2[0].width / 2, infoY + 38, 17, new String(buffer));
                }
            } else {
                // When menuState.visible is false, generic help lines 8 to 10 replace the item
                // description.
                drawLabel(infoX + barRegions2[0].width / 2, infoY + 4, 17, this.helpTextLines[8]);
                if (this.selectedIndex == 2) {
                    formatMessage(buffer, "%s%s %s", new Object[] { "", "", this.helpTextLines[9] });
                } else {
                    formatMessage(buffer, "%s%s %s", new Object[] { "", "", this.helpTextLines[9] });
                }
                drawLabel(infoX + barRegions2[0].width / 2, infoY + 22, 17, new String(buffer));
                drawLabel(infoX + barRegions2[0].width / 2, infoY + 38, 17, this.helpTextLines[10]);
            }
        } else {
            Object[] args = { this.helpTextLines[12], new Integer(
                    bonusValues[(this.menuState.step + this.subIndex)]), this.helpTextLines[13] };
            formatMessage(buffer, "%s%d%s", args);
            drawLabel(infoX + barRegions2[0].width / 2, infoY + 4, 17, new String(buffer));
            if (this.menuState.visible) {
                Object[] altArgs = { this.helpTextLines[14], new Integer(
                        bonusValues[(this.menuState.step + this.subIndex)]), this.helpTextLines[15] };
                Object noArg = null;
                formatMessage(buffer, "%s%d%s", altArgs);
                drawLabel(infoX + barRegions2[0].width / 2, infoY + 21, 17, new String(buffer));
                // The price comes from bonuses, indexed by the same window start plus slot as
                // bonusValues above.
                drawSprite(infoX + barRegions2[0].width / 2, infoY + 45, barRects[18], 3, this.menuState.bottomImage);
                drawNumber(infoX + barRegions2[0].width / 2 - barRects[18].width / 2 + 64, infoY + 45, 10,
                        this.menuState.centerImage, bonuses[(this.menuState.step + this.subIndex)]);
            } else {
                drawLabel(infoX + barRegions2[0].width / 2, infoY + 28, 17, this.helpTextLines[11]);
            }
        }
        // The dialog is drawn after the info panel so that it overlays it.
        if (this.dialogOpen2) {
            drawPanel(this.screenWidth / 2, this.screenHeight / 2, (byte) 0);
            if (isSelectionReady()) {
                switch (this.dialogState2) {
                    case 0:
                    case 1:
                        // States 0 and 1 join the text for the selected entry with the text for
                        // the selected slot, hintTexts[2 + subIndex].
                        formatMessage(buffer, "%s%s", new Object[] { this.hintTexts[this.selectedIndex], this.hintTexts[(2 + this.subIndex)] });
                        drawTextAt(this.screenWidth / 2 - 90 + 10, this.screenHeight / 2 - 45 + 10, 160,
                                new String(buffer));
                        break;
                    case 2:
                        drawLabel(this.screenWidth / 2, this.screenHeight / 2 - 45 + 10 + 18, 3, this.hintTexts[4]);
                        break;
                    case 3:
                    case 4:
                        // States 3 and 4 map to hintTexts 5 and 6.
                        drawLabel(this.screenWidth / 2, this.screenHeight / 2 - 45 + 10 + 18, 3,
                                this.hintTexts[(5 + (this.dialogState2 - 3))]);
                        break;
                    case 5:
                        drawLabel(this.screenWidth / 2, this.screenHeight / 2 - 45 + 10 + 18, 3, this.skillMessages[1]);
                        break;
                    case 6:
                        formatMessage(buffer, "%s%s", new Object[] { this.hintTexts[7], this.hintTexts[2] });
                        drawTextAt(this.screenWidth / 2 - 90 + 10, this.screenHeight / 2 - 45 + 10, 160,
                                new String(buffer));
                        break;
                    case 7:
                        drawLabel(this.screenWidth / 2, this.screenHeight / 2 - 45 + 10 + 18, 3, this.hintTexts[8]);
                }
            }
        }
        drawTimer(this.confirmTimer, 300);
    }
}
