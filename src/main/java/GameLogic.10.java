import javax.microedition.lcdui.game.LayerManager;

public final class GameLogic extends LayerManager
{
    private static byte[] stepOffsets = {0, 5, 10, 15, 20, 25};
    private static byte[] bonusCounts = {2, 5, 4, 3};
    private static int[][] bgColors = {{183, 235, 231}, {255, 219, 150}, {203, 206, 255}, {218, 235, 183}, {183, 235, 255}};
    private static int[][] accentColors = {{249, 205, 84}, {255, 255, 255}, {97, 181, 254}, {255, 103, 150}, {68, 221, 0}};
    private static int[][] accentColors2 = {{11, 117, 198}, {255, 148, 0}, {198, 11, 67}};
    private static int[] scoreSteps = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900};
    private static int[] rewardAmounts = {30, 50, 300, 600, 1200, 2400, 4800, 9600, 500, 1000, 2000, 4000, 8000, 16000};
    private static Sprite2[] iconSprites;
    private static Sprite2[] bulletSprites;
    private static Sprite2[] barRegions;
    private static Sprite2[] digitSprites;
    private static Sprite2[] panelSprites;
    private static Sprite2[] labelRects;
    private static Sprite2[] labelSprites;
    public boolean needsRedraw;
    private boolean dialogOpen2;
    private int screenWidth;
    private int screenHeight;
    /**
     * Field initializers run at construction, so stringTable must already hold entries 155..159 by
     * then.
     */
    private String[] unlockPrompts = {stringTable[155], stringTable[156], stringTable[157], stringTable[158], stringTable[159]};
    private GameState3 gameState;
    private TimerState dialogState;
    private LevelInfo levelInfo;
    private UiEngine engine = null;

    /**
     * Draws the level-select board for levelInfo.typeCode (1..18): the current level card, its
     * left and right neighbours, an 18-dot page indicator and, in menu state 3, the help panel.
     */
    private void paintLevelSelect() {
        final int aheaderheight = 109;
        int mHeaderOffset = 0;
        int mFooterOffset = 0;
        int panelX = screenWidth / 2 - panelSprites[0].width / 2;
        // Centres the board in the area between a 24 px top margin and a 26 px bottom margin, then
        // lifts it by 109.
        int panelY = 24 + (screenHeight - 24 - 26) / 2 - aheaderheight;
        drawBoardFrame(panelX, panelY);
        // Рисуем хэдер
        drawSprite(panelX + panelSprites[0].width / 2, panelY + 16, labelRects[0], 3, engine.bottomImage);
        int callofsx = panelX + panelSprites[0].width / 2 - labelRects[1].width / 2;
        int callofsy = panelY + 43;
        // While dialogState.finished is set, the centre card moves down 45 px and loses 52 px (45
        // + 7) of height. Its result grid is also skipped.
        if (dialogState.finished) {
            mHeaderOffset = 45;
            mFooterOffset = 7;
            callofsy += 45;
        }
        // Открыты ли вообще левелы
        if (levelInfo.typeCode <= gameState.unlockedLevels) {
            if (dialogState.finished) {
                // The shortened card is drawn in two slices. This one is the body minus 52 px; the
                // next is the last 7 px of the source rectangle, placed directly below it.
                // Together they keep the card's bottom edge.
                drawRegion(
                        callofsx, callofsy,
                        labelRects[1].x,
                        labelRects[1].y,
                        labelRects[1].width,
                        labelRects[1].height - (mHeaderOffset + mFooterOffset),
                        20, engine.bottomImage);
                drawRegion(
                        callofsx, callofsy + labelRects[1].height - (mHeaderOffset + mFooterOffset),
                        labelRects[1].x,
                        labelRects[1].y + (labelRects[1].height - mFooterOffset),
                        labelRects[1].width,
                        mFooterOffset,
                        20, engine.bottomImage);
            } else {
                drawSprite(callofsx, callofsy, labelRects[1], 20, engine.bottomImage);
            }
            // Смотрим - стоит ли рисовать бэст таймер (если уже проходили уровень)
            if (engine.bestLevelFlags[levelInfo.typeCode - 1] != 0) {
                drawDigit(
                        callofsx + 30, callofsy + 51,
                        engine.bestLevelFlags[levelInfo.typeCode - 1] - 1, 7, 3, engine.leftImage);
                // bestLevelTimes is in seconds and is split into minute tens, minute units, second
                // tens and second units. For example, 125 gives 0, 2, 0, 5. The digit pitch is the
                // image width / 10 + 1, so the image must hold 10 equal glyphs.
                drawDigit(
                        callofsx + 28 - (imageWidth(engine.centerImage) / 10 + 1), callofsy + 83,
                        engine.bestLevelTimes[levelInfo.typeCode - 1] / 60 / 10, 10, 10,
                        engine.centerImage);
                drawDigit(
                        callofsx + 28, callofsy + 83,
                        engine.bestLevelTimes[levelInfo.typeCode - 1] / 60 % 10,
                        10, 10, engine.centerImage);
                drawDigit(
                        callofsx + 33,
                        callofsy + 83,
                        engine.bestLevelTimes[levelInfo.typeCode - 1] % 60 / 10, 10, 6,
                        engine.centerImage);
                drawDigit(
                        callofsx + 33 + (imageWidth(engine.centerImage) / 10 + 1),
                        callofsy + 83,
                        engine.bestLevelTimes[levelInfo.typeCode - 1] % 60 % 10, 10, 6,
                        engine.centerImage);
            } else {
                drawSprite(callofsx + 15, callofsy + 32, labelRects[25], 20, engine.bottomImage);
                drawSprite(callofsx + 28 - (labelRects[26].width + 1), callofsy + 83, labelRects[26], 24, engine.bottomImage);
                drawSprite(callofsx + 28, callofsy + 83, labelRects[26], 24, engine.bottomImage);
                drawSprite(callofsx + 33, callofsy + 83, labelRects[26], 20, engine.bottomImage);
                drawSprite(callofsx + 33 + (labelRects[26].width + 1), callofsy + 83, labelRects[26], 20, engine.bottomImage);
            }
            if (!dialogState.finished) {
                // Each typeCode owns 20 consecutive entries in levelStates, laid out as 5 columns
                // of 4 rows (i / 4 is the column, i % 4 the row). A zero state draws nothing;
                // state s uses labelRects[33 + s].
                for (int i = 0; i < 20; i++) {
                    int n2 = (levelInfo.typeCode - 1) * 20 + i;
                    if (gameState.levelStates[n2] != 0) {
                        drawSprite(
                                callofsx + 8 + i / 4 * (labelRects[34].width + 1),
                                callofsy + 97 + i % 4 * (labelRects[34].height + 1),
                                labelRects[34 + (gameState.levelStates[n2] - 1)],
                                20, engine.bottomImage);
                    }
                }
            }
        } else {
            if (dialogState.finished) {
                drawRegion(
                        callofsx, callofsy,
                        labelRects[2].x, labelRects[2].y,
                        labelRects[2].width,
                        labelRects[2].height - (mHeaderOffset + mFooterOffset),
                        20, engine.bottomImage);
                drawRegion(
                        callofsx, callofsy + labelRects[2].height - (mHeaderOffset + mFooterOffset),
                        labelRects[2].x, labelRects[2].y + (labelRects[2].height - mFooterOffset),
                        labelRects[2].width,
                        mFooterOffset,
                        20, engine.bottomImage);
            } else {
                drawSprite(callofsx, callofsy, labelRects[2], 20, engine.bottomImage);
            }
        }
        // The collapsed frame is drawn until the timer reaches 100. Clearing the flag only then
        // lets the next frame draw the full card and its result grid.
        if (dialogState.finished && checkTimer(dialogState, 100)) {
            dialogState.finished = false;
        }
        // Номер уровня: группа и номер в группе
        int labelX = callofsx + 30 - (labelRects[7].width + labelRects[13].width + 2) / 2;
        drawSprite(labelX, callofsy + 15, labelRects[7 + (levelInfo.typeCode - 1) / 3], 6, engine.bottomImage);
        drawSprite(labelX + labelRects[7].width + 2, callofsy + 15, labelRects[13 + (levelInfo.typeCode - 1) % 3], 6, engine.bottomImage);
        int n3 = panelX + panelSprites[0].width / 2 - labelRects[1].width / 2;
        int n4 = panelY + 60;
        // Кнопка назад
        drawSprite(n3 - 3, n4, labelRects[5], 24, engine.bottomImage);
        // Кнопка "вперёд"
        drawSprite(n3 + labelRects[1].width + 3, n4, labelRects[6], 20, engine.bottomImage);
        // Соседние уровни слева и справа
        int cardY = panelY + 90;
        for (int i = 0; i < 2; ++i) {
            int cardBaseX = panelX + panelSprites[0].width / 2 - labelRects[1].width / 2;
            int n5;
            int cardX;
            if (i == 0) {
                // The neighbours wrap around, so level 1 shows 18 on its left and level 18 shows 1
                // on its right.
                n5 = (levelInfo.typeCode == 1) ? 18 : (levelInfo.typeCode - 1);
                cardX = cardBaseX - (5 + labelRects[3].width);
            } else {
                n5 = (levelInfo.typeCode == 18) ? 1 : (levelInfo.typeCode + 1);
                cardX = cardBaseX + (labelRects[1].width + 5);
            }
            // A locked neighbour gets the locked card and a lock mark, with no time.
            if (n5 <= gameState.unlockedLevels) {
                drawSprite(cardX, cardY, labelRects[3], 20, engine.bottomImage);
                if (engine.bestLevelFlags[n5 - 1] != 0) {
                    drawDigit(
                            cardX + 21,
                            cardY + 38,
                            engine.bestLevelFlags[n5 - 1] - 1, 7, 3, engine.rightImage);
                    drawDigit(
                            cardX + 19 - (imageWidth(engine.centerImage) / 10 + 1),
                            cardY + 64,
                            engine.bestLevelTimes[n5 - 1] / 60 / 10, 10, 10,
                            engine.centerImage);
                    drawDigit(
                            cardX + 19,
                            cardY + 64,
                            engine.bestLevelTimes[n5 - 1] / 60 % 10, 10, 10,
                            engine.centerImage);
                    drawDigit(
                            cardX + 24,
                            cardY + 64,
                            engine.bestLevelTimes[n5 - 1] % 60 / 10, 10, 6,
                            engine.centerImage);
                    drawDigit(
                            cardX + 24 + (imageWidth(engine.centerImage) / 10 + 1),
                            cardY + 64,
                            engine.bestLevelTimes[n5 - 1] % 60 % 10, 10, 6,
                            engine.centerImage);
                } else {
                    drawSprite(cardX + 21, cardY + 38, labelRects[28 + (n5 - 1) % 3], 3, engine.bottomImage);
                    drawSprite(cardX + 19 - (labelRects[27].width + 1), cardY + 64, labelRects[27], 24, engine.bottomImage);
                    drawSprite(cardX + 19, cardY + 64, labelRects[27], 24, engine.bottomImage);
                    drawSprite(cardX + 24, cardY + 64, labelRects[27], 20, engine.bottomImage);
                    drawSprite(cardX + 24 + (labelRects[27].width + 1), cardY + 64, labelRects[27], 20, engine.bottomImage);
                }
            } else {
                drawSprite(cardX, cardY, labelRects[4], 20, engine.bottomImage);
                drawSprite(cardX + 21, cardY + 38, labelRects[31 + (n5 - 1) % 3], 3, engine.bottomImage);
            }
            int numberX = cardX + 21 - (labelRects[16].width + labelRects[22].width + 1) / 2;
            drawSprite(numberX, cardY + 12, labelRects[16 + (n5 - 1) / 3], 6, engine.bottomImage);
            drawSprite(numberX + labelRects[16].width + 1, cardY + 12, labelRects[22 + (n5 - 1) % 3], 6, engine.bottomImage);
        }
        // Индикатор страниц уровней
        int startx = panelX + (panelSprites[0].width - (18 * (labelRects[41].width + 1) - 1)) / 2;
        int staty = panelY + 196;
        for (int i = 0; i < 18; ++i) {
            if (i == levelInfo.typeCode - 1) {
                drawSprite(startx + i * (labelRects[41].width + 1), staty, labelRects[42], 20, engine.bottomImage);
            } else {
                drawSprite(startx + i * (labelRects[41].width + 1), staty, labelRects[41], 20, engine.bottomImage);
            }
        }
        // The help overlay is only drawn in menu state 3. Everything above it is drawn in every
        // state.
        if (engine.menuState != 3) {
            return;
        }
        if (dialogOpen2) {
            drawPanel(screenWidth / 2, screenHeight / 2, (byte) 1);
            if (isSelectionReady()) {
                drawTextAt(screenWidth / 2 - 90 + 10, screenHeight / 2 - 60 + 10, 160, unlockPrompts[4]);
            }
        }
    }

}
