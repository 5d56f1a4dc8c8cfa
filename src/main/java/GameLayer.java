import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;

/**
 * Screen drawing on top of LayerManager for the menu and result screens. The label arrays below
 * are picked out of TextTable.strings by fixed index.
 */
public final class GameLayer extends LayerManager
{

    /**
     * Draws the menu list over the background and then any dialog chosen by gameState2.shakeLevel.
     * The timer on animTimer is advanced last, so the blink and count checks above use this
     * frame's animTimer.level.
     */
    private void drawMenuScreen()
    {
        renderHud();
        drawImageAt(0, 0, 20, gameState2.backgroundImage2);
        drawImageAt(screenWidth / 2, 173, 3, gameState2.menuImage);
        // bannerImage is a strip of 7 equal frames, so one item is a seventh of its width. With a
        // width of 210 each item is 30 wide, and menuX = screenWidth / 2 - 15 centres it.
        int menuX = screenWidth / 2 - imageWidth(gameState2.bannerImage) / 7 / 2;
        // Centres fadeLevel rows of frame height h with 2 px gaps on y = 173. The block is n * (h
        // + 2) - 2 tall. With 5 rows of 20 that is 108, so menuY = 173 - 54 = 119.
        int menuY = 173 - (gameState2.fadeLevel * (imageHeight(gameState2.bannerImage) + 2) - 2) / 2;
        for(int item = 0; item < gameState2.fadeLevel; item++)
        {
            // The frame normally equals the row index. Row 3 shows frame 5 when progress.extra is
            // nonzero, and row 4 shows frame 6 when extra is 2.
            if(progress.extra != 0 && item == 3)
                setFrameImage(menuX, menuY + item * (imageHeight(gameState2.bannerImage) + 2), 5, 7, 1, 20, gameState2.bannerImage);
            else
            if(progress.extra == 2 && item == 4)
                setFrameImage(menuX, menuY + item * (imageHeight(gameState2.bannerImage) + 2), 6, 7, 1, 20, gameState2.bannerImage);
            else
                setFrameImage(menuX, menuY + item * (imageHeight(gameState2.bannerImage) + 2), item, 7, 1, 20, gameState2.bannerImage);
            // The side arrows mark only the pulseLevel row, and only while no dialog is open
            // (shakeLevel 0).
            if(gameState2.shakeLevel == 0 && item == gameState2.pulseLevel)
            {
                // The arrow gap alternates between 3 and 5 px with the parity of
                // animTimer.level. That makes the arrows pulse sideways.
                drawButton(menuX - (3 + (animTimer.level % 2 << 1)), menuY + item * (imageHeight(gameState2.bannerImage) + 2) + imageHeight(gameState2.bannerImage) / 2, 10, 0);
                drawButton(menuX + imageWidth(gameState2.bannerImage) / 7 + (3 + (animTimer.level % 2 << 1)), menuY + item * (imageHeight(gameState2.bannerImage) + 2) + imageHeight(gameState2.bannerImage) / 2, 6, 1);
            }
        }

        appContext.active = false;
        switch(gameState2.shakeLevel)
        {
        case 2:
            drawListDialog(173);
            break;

        case 3:
            drawSlotDialog(173);
            break;

        case 4:
        case 5:
            // Levels 4 and 5 share one panel. Level 4 draws two fixed lines and level 5 draws
            // exitPrompts[1].
            drawPanel(screenWidth / 2, 173, (byte)0);
            if(isSelectionReady())
            {
                if(gameState2.shakeLevel == 4)
                {
                    screenGraphics2.drawString("\u8981\u79FB\u52A8\u5230\u5730\u56FE", 120, 140, 17);
                    screenGraphics2.drawString("\u9009\u62E9\u753B\u9762\u5417?", 120, 165, 17);
                } else
                {
                    drawTextAt(screenWidth / 2 - 90 + 10, 138, 160, exitPrompts[1]);
                }
            }
            break;

        case 6:
            drawPanel(screenWidth / 2, 173, (byte)0);
            if(isSelectionReady())
                switch(dialogState2)
                {
                case 0:
                    drawTextAt(screenWidth / 2 - 90 + 10, 138, 160, exitPrompts[2]);
                    break;

                case 1:
                    drawLabel(screenWidth / 2, 173, 3, exitPrompts[3]);
                    // The label stays up until animTimer.level reaches 20. Then the choice is
                    // applied and the screen goes back to the menu.
                    if(animTimer.level == 20)
                    {
                        applyChoice();
                        returnToMenu();
                    }
                    break;
                }
            break;
        }
        advanceTimer(animTimer, 100);
    }

    /**
     * Draws the result screen. The running state shows a rank or bonus panel, a finished extra-2
     * stage shows its level dialog, and otherwise the summary card is revealed step by step as
     * animTimer.level grows.
     */
    private void drawResultScreen()
    {
        StringBuffer stringBuffer = new StringBuffer();
        int digitCount = 0;
        int rowCount = 0;
        int values[] = new int[3];
        drawImageAt(0, 0, 20, gameState2.backgroundImage2);
        renderHud();
        if(gameState2.isRunning)
        {
            if(gameState2.isFinished)
            {
                drawPanel(screenWidth / 2, 173, (byte)2);
                // awardMessages needs dialogState2 in 0..3. bonusTable is read at resultState and
                // resultState + 1, so both must be in range.
                if(isSelectionReady())
                    drawText(screenWidth / 2 - 95 + 10, 63, 170, awardMessages[dialogState2], gameState2.bonusTable[gameState2.resultState], gameState2.bonusTable[gameState2.resultState + 1]);
            } else
            {
                byte code = progress.lengthCode;
                StringBuffer rankText = new StringBuffer();
                // rankLabels has 10 entries, so lengthCode must be 0..9. Entries 8 and 9 also
                // serve as headings below.
                drawMenuItem(173, rankLabels[code]);
                if(isMenuUnlocked())
                {
                    // dialogLabels2 has 18 entries, so code 2 needs typeCode in 1..18.
                    if(code == 2)
                        drawLabel(screenWidth / 2, 145, 17, dialogLabels2[progress.typeCode - 1]);
                    else
                    if(code >= 3 && code <= 6)
                        drawLabel(screenWidth / 2, 146, 17, rankLabels[9]);
                    else
                        drawLabel(screenWidth / 2, 146, 17, rankLabels[8]);
                    if(code == 2)
                    {
                        // The frame is 1 + (typeCode - 1) / 2 out of 10. typeCode 1 and 2 give
                        // frame 1, and 17 and 18 give frame 9.
                        if((progress.typeCode - 1) % 2 == 0)
                            drawFramedImage(screenWidth / 2, 172, 1 + (progress.typeCode - 1) / 2, 10, 3, gameState2.rankImage);
                        else
                            drawFramedImage(screenWidth / 2, 172, 1 + (progress.typeCode - 1) / 2, 10, 3, gameState2.rankImage);
                    } else
                    {
                        // Each case writes its value followed by stringTable[69]. Codes 7 to 9
                        // match no case, so an empty label is drawn.
                        switch(code)
                        {
                        case 0:
                            formatInt(rankText, "%d" + stringTable[69], 500);
                            break;

                        case 1:
                            formatInt(rankText, "%d" + stringTable[69], gameState2.scrollY);
                            break;

                        case 3:
                            formatInt(rankText, "%d" + stringTable[69], 2);
                            break;

                        case 4:
                            formatInt(rankText, "%d" + stringTable[69], 3);
                            break;

                        case 5:
                            formatInt(rankText, "%d" + stringTable[69], 1);
                            break;

                        case 6:
                            formatInt(rankText, " %d" + stringTable[69], 3);
                            break;
                        }
                        drawLabel(screenWidth / 2, 164, 17, new String(rankText));
                    }
                }
            }
        } else
        if(gameState2.isSoundOn && progress.extra == 2 && dialogOpen2)
        {
            if(dialogState2 == 0)
            {
                drawPanel(screenWidth / 2, 173, (byte)1);
                if(isSelectionReady())
                {
                    drawLabel(screenWidth / 2, 123, 17, levelLabels[progress.subType]);
                    drawTextAt(screenWidth / 2 - 90 + 10, 146, 160, levelLabels[4]);
                }
            } else
            {
                drawPanel(screenWidth / 2, 173, (byte)2);
                if(isSelectionReady())
                {
                    drawLabel(screenWidth / 2, 63, 17, levelLabels[progress.subType]);
                    // Joins levelLabels 4 and 5 with a single space.
                    formatMessage(stringBuffer, "%s %s", new Object[] {
                        levelLabels[4], levelLabels[5]
                    });
                    drawTextAt(screenWidth / 2 - 95 + 10, 86, 170, new String(stringBuffer));
                }
            }
        } else
        {
            drawImageAt(screenWidth / 2, screenHeight / 2, 3, gameState2.resultImage);
            clipWidth = -1;
            int left = screenWidth / 2 - imageWidth(gameState2.resultImage) / 2;
            int top = screenHeight / 2 - imageHeight(gameState2.resultImage) / 2;
            if(gameState2.isSoundOn)
            {
                if(progress.extra == 1)
                    drawSpriteImage(screenWidth / 2, top + 40, labelSprites[8], 17, gameState2.infoImage);
                else
                    drawSpriteImage(screenWidth / 2, top + 40, labelSprites[0], 17, gameState2.infoImage);
                if(animTimer.level > 0)
                {
                    drawSpriteImage(left + 60, top + 73, labelSprites[1], 20, gameState2.infoImage);
                    // volume is split into minutes and seconds as two digits each. For 754 the
                    // display is 1 2 : 3 4 (754 / 60 = 12, 754 % 60 = 34).
                    drawNumber(left + 116, top + 75, 20, gameState2.charImages[0], gameState2.volume / 60 / 10);
                    drawNumber(left + 128, top + 75, 20, gameState2.charImages[0], gameState2.volume / 60 % 10);
                    drawNumber(left + 143, top + 75, 20, gameState2.charImages[0], gameState2.volume % 60 / 10);
                    drawNumber(left + 155, top + 75, 20, gameState2.charImages[0], gameState2.volume % 60 % 10);
                }
                if(progress.extra == 1)
                {
                    if(animTimer.level > 1)
                    {
                        // charImage has 7 frames, so pieceType must be 1..7.
                        drawFramedImage(left + 169, top + 60, gameState2.pieceType - 1, 7, 20, gameState2.charImage);
                    }
                    if(animTimer.level > 2)
                    {
                        // clearImage has 2 frames that alternate with the parity of
                        // animTimer.level.
                        drawFramedImage(left + 30, top + 160, animTimer.level % 2, 2, 36, gameState2.clearImage);
                        drawSpriteImage(left + 95 + bodySprites[2].width, top + 110, bodySprites[0], 20, gameState2.chatImage);
                        drawSpriteImage(left + 96, top + 110 + bodySprites[0].height / 2, bodySprites[2], 6, gameState2.chatImage);
                    }
                    if(animTimer.level > 3)
                        drawLabel(left + 100 + bodySprites[2].width - 1 + bodySprites[0].width / 2, top + 110 + bodySprites[0].height / 2, 3, infoLabels2[11]);
                    if(animTimer.level > 4 && animTimer.level % 2 == 1)
                        drawButtonAt(left + 99, top + 180, 20);
                } else
                {
                    if(animTimer.level > 1)
                    {
                        values[0] = gameState2.maxCombo;
                        values[1] = gameState2.bonusValue;
                        // The third row appears only on extra-2 stages where value + 1 is a
                        // multiple of 5, such as value 4, 9 or 14.
                        if(progress.extra == 2 && (progress.value + 1) % 5 == 0)
                        {
                            rowCount = 3;
                            // bonusMultipliers has 4 entries, so subType must be 0..3.
                            // levelLabels[subType] uses the same range.
                            values[2] = bonusMultipliers[progress.subType];
                        } else
                        {
                            rowCount = 2;
                        }
                        // Centres the rows in a three-row box. With 2 rows they start 10 px lower,
                        // (3 - 2) * 20 / 2. With 3 rows the offset is 0.
                        int rowsTop = top + 100 + (3 - rowCount) * 20 / 2;
                        if(animTimer.level < rowCount + 2)
                        {
                            // Rows appear one per level. Level 2 shows row 0 and level 3 shows
                            // rows 0 and 1. The guard keeps the row index below rowCount.
                            for(int row = 0; row <= animTimer.level - 2; row++)
                            {
                                drawSpriteImage(left + 104, rowsTop + row * 20, labelSprites[row + 2], 20, gameState2.infoImage);
                                if(row == rowCount - 1)
                                    drawSpriteImage(left + 91, top + 145, labelSprites[5], 20, gameState2.infoImage);
                                drawNumber(left + 202, rowsTop + row * 20, 24, gameState2.charImages[0], values[row]);
                            }

                        } else
                        {
                            // Once every row is shown, this difference counts the extra steps used
                            // to reveal the piece, the button and the stamp.
                            if(animTimer.level - (rowCount + 2) > 1)
                                drawFramedImage(left + 169, top + 60, gameState2.pieceType - 1, 7, 20, gameState2.charImage);
                            if(animTimer.level - (rowCount + 2) > 2 && (animTimer.level - (rowCount + 2)) % 2 == 1)
                                drawButtonAt(left + 99, top + 187, 20);
                            // This moves the total block up by the same amount the rows were moved
                            // down. With 3 rows it equals top.
                            int totalTop = top - (3 - rowCount) * 20 / 2;
                            // The total is the product of all shown rows. Combo 4, bonus 3 and
                            // multiplier 5 give 60.
                            int product = values[0];
                            for(int row = 0; row < rowCount; row++)
                            {
                                drawSpriteImage(left + 104, rowsTop + row * 20, labelSprites[row + 2], 20, gameState2.infoImage);
                                if(row == rowCount - 1)
                                    drawSpriteImage(left + 91, totalTop + 145, labelSprites[5], 20, gameState2.infoImage);
                                drawNumber(left + 202, rowsTop + row * 20, 24, gameState2.charImages[0], values[row]);
                                if(row > 0)
                                    product *= values[row];
                            }

                            drawSpriteImage(left + 36, totalTop + 160, labelSprites[6], 20, gameState2.infoImage);
                            drawSpriteImage(left + 36 + labelSprites[6].width, totalTop + 160, labelSprites[6], 20, gameState2.infoImage);
                            drawSpriteImage(left + 88, totalTop + 166, labelSprites[7], 20, gameState2.infoImage);
                            drawNumber(left + 202, totalTop + 166, 24, gameState2.charImages[0], product);
                            if(animTimer.level - (rowCount + 2) > 0)
                                drawFramedImage(left + 25, totalTop + 160, animTimer.level % 2, 2, 36, gameState2.clearImage);
                        }
                    }
                    int barY = screenHeight - 24;
                    // A 24 px bar along the bottom edge. The score is centred on its midline, barY
                    // + 12.
                    fillBar(0, barY, screenWidth, 24, packColor(51, 51, 50));
                    if(progress.flag)
                    {
                        // the shown score leaves out the amount taken by each slot's tile type
                        int score = gameState.totalScore;
                        // Tile type 0 takes 500 and type 1 takes scrollY. These are the same
                        // amounts shown for rank codes 0 and 1. A total of 3000 with types {0, 1,
                        // 2} and scrollY 200 shows 2300.
                        for(int slot = 0; slot < 3; slot++)
                            if(gameState2.tileTypes[slot] == 0)
                                score -= 500;
                            else
                            if(gameState2.tileTypes[slot] == 1)
                                score -= gameState2.scrollY;

                        digitCount = drawNumber(screenWidth / 2 + (imageWidth(gameState2.scoreIconImage) / 3 + 5) / 2, barY + 12, 3, gameState2.charImages[1], score);
                    } else
                    {
                        digitCount = drawNumber(screenWidth / 2 + (imageWidth(gameState2.scoreIconImage) / 3 + 5) / 2, barY + 12, 3, gameState2.charImages[1], gameState.totalScore);
                    }
                    // Centres the icon and the digits as one group. The icon strip holds 3 frames
                    // plus a 5 px gap. Each digit is a tenth of the charImages[1] width plus a 1
                    // px gap, minus the trailing gap. With 10 px digits, 4 digits and a 20 px icon
                    // frame, the group is 43 + 25 = 68 wide, so iconX = screenWidth / 2 - 34.
                    int iconX = screenWidth / 2 - (digitCount * (imageWidth(gameState2.charImages[1]) / 10 + 1) - 1 + (imageWidth(gameState2.scoreIconImage) / 3 + 5)) / 2;
                    // The icon cycles through frames 0, 1, 2, 1 as level % 4 goes 0 to 3.
                    if(animTimer.level % 4 < 3)
                        drawFramedImage(iconX, barY + 12, animTimer.level % 4, 3, 6, gameState2.scoreIconImage);
                    else
                        drawFramedImage(iconX, barY + 12, 1, 3, 6, gameState2.scoreIconImage);
                }
            } else
            {
                drawImageAt(screenWidth / 2, top + 40, 17, gameState2.infoImage);
                drawFramedImage(left + 142, top + 77, animTimer.level % 2, 2, 20, gameState2.clearImage);
                drawSpriteImage(left + 30, top + 75, bodySprites[0], 20, gameState2.chatImage);
                drawSpriteImage(left + 30 + bodySprites[0].width - 1, top + 75 + bodySprites[0].height / 2, bodySprites[1], 6, gameState2.chatImage);
                switch(progress.extra)
                {
                case 0:
                    drawTextAt(left + 40, (top - 5) + 88, 80, infoLabels2[gameState2.tileState]);
                    drawLabel(screenWidth / 2, top + 142, 17, infoLabels2[10]);
                    drawTwoButtons(left + 70, (left + imageWidth(gameState2.resultImage)) - 70, top + 170, 3, 3, 5 + (animTimer.level % 2 << 1));
                    break;

                case 1:
                    drawTextAt(left + 40, (top - 5) + 88, 80, infoLabels2[gameState2.tileState]);
                    drawLabel(screenWidth / 2, top + 147, 17, infoLabels2[15]);
                    if(animTimer.level % 2 == 0)
                        drawButtonAt(screenWidth / 2, top + 175, 3);
                    break;

                case 2:
                    drawTextAt(left + 40, (top - 5) + 88, 80, infoLabels2[gameState2.tileState]);
                    if(progress.value == 0)
                        drawLabel(screenWidth / 2, top + 147, 17, levelLabels[7]);
                    else
                    {
                        formatMessage(stringBuffer, "%d%s", new Object[] {
                            new Integer(progress.value), levelLabels[6]
                        });
                        drawLabel(screenWidth / 2, top + 147, 17, new String(stringBuffer));
                    }
                    if(animTimer.level % 2 == 0)
                        drawButtonAt(screenWidth / 2, top + 175, 3);
                    break;
                }
            }
            // Sounds start only on a tick where the timer reports a step. At level 2 the clear or
            // fail sound plays, and the clear sound is left out when extra is 1.
            if(advanceTimer(animTimer, 300))
            {
                if(animTimer.level == 2)
                    if(gameState2.isSoundOn)
                    {
                        if(progress.extra != 1)
                            forwardToNavigator("SND_STAGE_CLEAR", false);
                    } else
                    {
                        forwardToNavigator("SND_STAGE_FAIL", false);
                    }
                if(gameState2.isSoundOn)
                {
                    if(progress.extra == 1)
                    {
                        if(animTimer.level == 2)
                            forwardToNavigator("SND_STAMP", false);
                    } else
                    if(animTimer.level - (rowCount + 2) == 2)
                        forwardToNavigator("SND_STAMP", false);
                }
            }
        }
    }

    private static byte stepOffsets[] = {
        0, 5, 10, 15, 20, 25
    };
    private static byte speedTable[][] = {
        {
            10, 1
        }, {
            9, 1
        }, {
            8, 1
        }, {
            7, 1
        }, {
            6, 1
        }, {
            5, 1
        }, {
            4, 1
        }, {
            3, 1
        }, {
            3, 2
        }
    };
    private static byte bonusMultipliers[] = {
        2, 5, 4, 3
    };
    private static int backgroundColors[][] = {
        {
            183, 235, 231
        }, {
            255, 219, 150
        }, {
            203, 206, 255
        }, {
            218, 235, 183
        }, {
            183, 235, 255
        }
    };
    private static int accentColors[][] = {
        {
            11, 117, 198
        }, {
            255, 148, 0
        }, {
            198, 11, 67
        }
    };
    private static int scoreValues[] = {
        30, 50, 300, 600, 1200, 2400, 4800, 9600, 500, 1000, 
        2000, 4000, 8000, 16000
    };
    private static Sprite2 titleSprites[];
    private static Sprite2 menuSprites[];
    private static Sprite2 panelSprites[];
    private static Sprite2 iconSprites[];
    private static Sprite2 effectSprites[];
    private static Sprite2 markSprites[];
    private static Sprite2 cursorSprites[];
    private static Sprite2 labelSprites[];
    private static Sprite2 bodySprites[];
    private static int cellOffsets[];
    private static int keyCodes[];
    private GameView appContext;
    public boolean needsRedraw;
    private boolean busy;
    private boolean dialogOpen2;
    private Image backgroundImage;
    private Image backgroundImage2;
    private Image cursorImage;
    private Image infoImage;
    private Image arrowImage;
    private Image badgeImage;
    private Graphics offscreenGraphics;
    private Graphics screenGraphics2;
    private int keyStates[] = new int[10];
    private int screenWidth;
    private int screenHeight;
    private int pendingLevel;
    private int dialogState2;
    /**
     * Instance fields are initialised in textual order. stringTable must stay above the label
     * arrays that index it.
     */
    private String stringTable[] = TextTable.strings;
    private ScoreBoard gameState;
    private Actor animTimer;
    private Record progress;
    private MessageViews gameState2 = null;
    private int clipWidth = 160;
    private String exitPrompts[] = {
        stringTable[8], stringTable[9], stringTable[10], stringTable[11]
    };
    private String infoLabels2[] = {
        stringTable[12], stringTable[13], stringTable[14], stringTable[15], stringTable[16], stringTable[17], stringTable[18], stringTable[19], stringTable[20],
        stringTable[21], stringTable[22], stringTable[23], stringTable[24], stringTable[25], stringTable[26], stringTable[27], stringTable[28]
    };
    private String levelLabels[] = {
        stringTable[29], stringTable[30], stringTable[31], stringTable[32], stringTable[33], stringTable[34], stringTable[35], stringTable[36]
    };
    private String rankLabels[] = {
        stringTable[37], stringTable[38], stringTable[39], stringTable[40], stringTable[41], stringTable[42], stringTable[43], stringTable[44], stringTable[45],
        stringTable[46]
    };
    private String dialogLabels2[] = {
        stringTable[47], stringTable[48], stringTable[49], stringTable[50], stringTable[51], stringTable[52], stringTable[53], stringTable[54], stringTable[55],
        stringTable[56], stringTable[57], stringTable[58], stringTable[59], stringTable[60], stringTable[61], stringTable[62], stringTable[63], stringTable[64]
    };
    private String awardMessages[] = {
        stringTable[65], stringTable[66], stringTable[67], stringTable[68]
    };

}
