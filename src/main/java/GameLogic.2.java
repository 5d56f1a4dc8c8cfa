import javax.microedition.lcdui.game.LayerManager;

// Static lookup tables of the game: sprite rectangles, offsets and key codes,
// filled in the static initializer.
public final class GameLogic extends LayerManager {

    private static byte[] stepOffsets = { 0, 5, 10, 15, 20, 25 };
    private static int[] bonusValues;
    private static int[] bonuses;
    private static int[] boardCounts;
    private static int[] anchorPos;
    private static int[] cellRanges;
    private static int[] cellSpeeds;
    private static int[] bestCombos;
    private static int[] cellCounts;
    private static int[] blockPixels;

    private static AnimFrame[] animationFrames;

    private static Sprite2[] iconSprites;
    private static Sprite2[] labelSprites;
    private static Sprite2[] bodySprites;
    private static Sprite2[] barRegions2;
    private static Sprite2[] doorSprites;

    private static Sprite2[] bossSprites;
    private static Sprite2[] boardSprites;
    private static int[][] anchorPoints; // 6 x/y pairs

    private static Sprite2[] arrowSprites;
    private static Sprite2[] digitSprites;
    private static Sprite2[] labelRects;
    private static Sprite2[] barRects;
    private static Sprite2[] dialogFrames;
    private static Sprite2[] cursorRects;

    private static Sprite2[] boardSprites2;
    private static Sprite2[] blockFrames;
    private static int[] cellOffsets; // 13 elements: 0,1,1,2,3,4,5,6,6,7,8,9,10

    private static Sprite2[] boxSprites;
    private static Sprite2[] towerSprites;
    private static Sprite2[] cardSprites;
    private static Sprite2[] bannerRegions;
    private static Sprite2[] bulletSprites;

    private static Sprite2[] boxRects;
    private static Sprite2[] crateSprites;
    private static Sprite2[] buttonSprites;
    private static Sprite2[] panelSprites;
    private static Sprite2[] buttonRegions;
    private static Sprite2[] arrowRects;
    private static Sprite2[] bulletRegions;
    private static Sprite2[] backgroundRegions;
    private static Sprite2[] barRegions;
    private static Sprite2[] barrelSprites;

    private static int[] keyCodes;

    static {
        int[] values = { 300, 500, 1000, 2000, 400, 700, 1500, 3200 };
        anchorPos = new int[] { 13, 52 };
        cellRanges = new int[] { 200, 29 };
        cellSpeeds = new int[] { 3, 16, 49, 56 };
        bestCombos = new int[] { 60, 16, 60, 35, 60, 54 };
        cellCounts = new int[] { 49, 2, 14 };
        blockPixels = new int[] { 18, 22, 50, 5 };
        bonusValues = new int[] { 1, 2, 3 };
        // Three entries like bonusValues, each step adding 4000.
        bonuses = new int[] { 5000, 9000, 13000 };
        boardCounts = new int[] { 4, 53, 78, 52, 150, 65 };
        // A 3 by 3 grid stored row by row, so a cell sits at entry row*3+col. Columns start at x
        // 0, 18, 49 (0+17+1, 18+30+1) and rows at y 0, 23, 54 (0+22+1, 23+30+1), with a one-pixel
        // gap between cells. Corner cells are 17 by 22 and the centre is 30 by 30.
        boxRects = new Sprite2[] {
            new Sprite2(0, 0, 17, 22),
            new Sprite2(18, 0, 30, 22),
            new Sprite2(49, 0, 17, 22),
            new Sprite2(0, 23, 17, 30),
            new Sprite2(18, 23, 30, 30),
            new Sprite2(49, 23, 17, 30),
            new Sprite2(0, 54, 17, 22),
            new Sprite2(18, 54, 30, 22),
            new Sprite2(49, 54, 17, 22)
        };
        // Entries 2 and 3 are 6 by 8 cells seven pixels apart, at x 129 and 136.
        towerSprites = new Sprite2[] {
            new Sprite2(1, 0, 33, 16),
            new Sprite2(64, 0, 64, 16),
            new Sprite2(129, 5, 6, 8),
            new Sprite2(136, 5, 6, 8),
            new Sprite2(142, 1, 40, 13)
        };
        cardSprites = new Sprite2[] {
            new Sprite2(0, 143, 225, 83),
            new Sprite2(276, 92, 74, 96),
            new Sprite2(0, 0, 155, 143),
            new Sprite2(155, 0, 106, 127),
            new Sprite2(261, 0, 67, 91),
            new Sprite2(328, 0, 60, 92),
            new Sprite2(351, 92, 23, 46),
            new Sprite2(351, 138, 19, 24),
            new Sprite2(351, 162, 28, 19),
            new Sprite2(351, 181, 22, 21),
            new Sprite2(375, 199, 13, 14)
        };
        // Three 176-wide bands stacked with one-pixel gaps: y 39 = 0+38+1 and y 80 = 39+40+1.
        bannerRegions = new Sprite2[] {
            new Sprite2(0, 0, 176, 38),
            new Sprite2(0, 39, 176, 40),
            new Sprite2(0, 80, 176, 12)
        };
        // The first ten strips are 97 wide at x = 97*i, e.g. entry 9 at 873 = 9*97.
        iconSprites = new Sprite2[] {
            new Sprite2(0, 0, 97, 19),
            new Sprite2(97, 0, 97, 19),
            new Sprite2(194, 0, 97, 19),
            new Sprite2(291, 0, 97, 19),
            new Sprite2(388, 0, 97, 19),
            new Sprite2(485, 0, 97, 19),
            new Sprite2(582, 0, 97, 19),
            new Sprite2(679, 0, 97, 19),
            new Sprite2(776, 0, 97, 19),
            new Sprite2(873, 0, 97, 19),
            new Sprite2(928, 0, 97, 19),
            new Sprite2(1011, 0, 12, 19),
            new Sprite2(1023, 0, 12, 19),
            new Sprite2(1035, 2, 8, 15),
            new Sprite2(1043, 2, 8, 15)
        };
        // Entries 3 to 8 are six 7 by 11 cells at x = 117 + 7*(i-3), the last at 152.
        bulletSprites = new Sprite2[] {
            new Sprite2(0, 3, 80, 19),
            new Sprite2(137, 36, 39, 37),
            new Sprite2(81, 0, 36, 23),
            new Sprite2(117, 12, 7, 11),
            new Sprite2(124, 12, 7, 11),
            new Sprite2(131, 12, 7, 11),
            new Sprite2(138, 12, 7, 11),
            new Sprite2(145, 12, 7, 11),
            new Sprite2(152, 12, 7, 11),
            new Sprite2(159, 0, 17, 34),
            new Sprite2(127, 24, 6, 14),
            new Sprite2(127, 39, 6, 14),
            new Sprite2(105, 73, 35, 34),
            new Sprite2(141, 74, 35, 33),
            new Sprite2(0, 23, 126, 48),
            new Sprite2(0, 71, 50, 18),
            new Sprite2(0, 89, 52, 18),
            new Sprite2(54, 72, 48, 18)
        };
        // Both rectangles reappear as digitSprites[0] and [1], and the second again as
        // barrelSprites[0]. Each is a separate Sprite2 built from its own literals, so editing
        // numbers here leaves the copies unchanged. animationFrames also reads entry 0.
        barRegions = new Sprite2[] {
            new Sprite2(338, 0, 62, 18),
            new Sprite2(400, 0, 62, 18)
        };
        digitSprites = new Sprite2[] {
            new Sprite2(338, 0, 62, 18),
            new Sprite2(400, 0, 62, 18),
            new Sprite2(462, 0, 62, 18),
            new Sprite2(0, 0, 69, 18),
            new Sprite2(69, 0, 69, 18),
            new Sprite2(138, 0, 69, 18),
            new Sprite2(207, 0, 69, 18),
            new Sprite2(276, 0, 62, 18),
            new Sprite2(662, 0, 69, 18),
            new Sprite2(524, 0, 69, 18),
            new Sprite2(593, 0, 69, 18),
            new Sprite2(731, 0, 62, 18),
            new Sprite2(793, 0, 62, 18)
        };
        panelSprites = new Sprite2[] {
            new Sprite2(0, 0, 186, 37),
            new Sprite2(201, 0, 21, 56),
            new Sprite2(223, 0, 21, 56),
            new Sprite2(186, 0, 7, 58),
            new Sprite2(194, 0, 7, 58),
            new Sprite2(0, 38, 186, 8)
        };
        arrowRects = new Sprite2[] {
            new Sprite2(0, 42, 94, 19),
            new Sprite2(0, 11, 36, 31),
            new Sprite2(36, 0, 58, 42)
        };
        buttonRegions = new Sprite2[] {
            new Sprite2(0, 0, 106, 26),
            new Sprite2(0, 26, 125, 26),
            new Sprite2(0, 52, 125, 26),
            new Sprite2(0, 78, 125, 26),
            new Sprite2(125, 26, 125, 26),
            new Sprite2(125, 52, 125, 26),
            new Sprite2(125, 78, 125, 26)
        };
        // Entries 13-15 and 22-24 are 13 by 12 cells ordered by falling x (65, 52, 39, then 26,
        // 13, 0). Entries 16-21 are 23 by 12 cells left to right at y 0. arrowSprites 11-13 and
        // 20-22 use the same x order one row lower, at y 24.
        labelRects = new Sprite2[] {
            new Sprite2(0, 72, 90, 22),
            new Sprite2(0, 95, 62, 143),
            new Sprite2(63, 95, 62, 143),
            new Sprite2(126, 161, 43, 77),
            new Sprite2(126, 83, 43, 77),
            new Sprite2(144, 0, 12, 19),
            new Sprite2(157, 0, 12, 19),
            new Sprite2(0, 24, 31, 18),
            new Sprite2(31, 24, 31, 18),
            new Sprite2(62, 24, 31, 18),
            new Sprite2(0, 42, 31, 18),
            new Sprite2(31, 42, 31, 18),
            new Sprite2(62, 42, 31, 18),
            new Sprite2(65, 12, 13, 12),
            new Sprite2(52, 12, 13, 12),
            new Sprite2(39, 12, 13, 12),
            new Sprite2(0, 0, 23, 12),
            new Sprite2(23, 0, 23, 12),
            new Sprite2(46, 0, 23, 12),
            new Sprite2(69, 0, 23, 12),
            new Sprite2(92, 0, 23, 12),
            new Sprite2(115, 0, 23, 12),
            new Sprite2(26, 12, 13, 12),
            new Sprite2(13, 12, 13, 12),
            new Sprite2(0, 12, 13, 12),
            new Sprite2(140, 43, 29, 40),
            new Sprite2(100, 92, 6, 2),
            new Sprite2(100, 89, 6, 2),
            new Sprite2(93, 20, 22, 19),
            new Sprite2(93, 58, 22, 19),
            new Sprite2(93, 39, 22, 19),
            new Sprite2(115, 20, 22, 19),
            new Sprite2(115, 58, 22, 19),
            new Sprite2(115, 39, 22, 19),
            new Sprite2(78, 12, 8, 8),
            new Sprite2(86, 12, 8, 8),
            new Sprite2(94, 12, 8, 8),
            new Sprite2(102, 12, 8, 8),
            new Sprite2(110, 12, 8, 8),
            new Sprite2(118, 12, 8, 8),
            new Sprite2(126, 12, 8, 8),
            new Sprite2(107, 86, 8, 8),
            new Sprite2(116, 86, 8, 8)
        };
        buttonSprites = new Sprite2[] {
            new Sprite2(78, 0, 42, 22),
            new Sprite2(121, 2, 42, 19),
            new Sprite2(78, 23, 42, 21),
            new Sprite2(121, 22, 42, 22),
            new Sprite2(78, 44, 42, 21),
            new Sprite2(120, 46, 43, 18),
            new Sprite2(97, 65, 22, 21),
            new Sprite2(141, 65, 22, 21),
            new Sprite2(119, 65, 22, 21),
            new Sprite2(68, 77, 28, 29),
            new Sprite2(39, 77, 28, 29),
            new Sprite2(0, 128, 163, 5),
            new Sprite2(0, 134, 163, 22),
            new Sprite2(0, 157, 163, 6),
            new Sprite2(6, 107, 150, 20),
            new Sprite2(0, 68, 38, 38),
            new Sprite2(0, 0, 60, 17),
            new Sprite2(0, 17, 60, 17),
            new Sprite2(0, 34, 60, 17),
            new Sprite2(0, 51, 60, 17),
            new Sprite2(40, 69, 6, 2),
            new Sprite2(0, 164, 128, 24)
        };
        bulletRegions = new Sprite2[] {
            new Sprite2(0, 0, 51, 44),
            new Sprite2(0, 45, 51, 44),
            new Sprite2(0, 90, 51, 44),
            new Sprite2(52, 0, 68, 70),
            new Sprite2(52, 71, 68, 70),
            new Sprite2(120, 52, 77, 26),
            new Sprite2(120, 26, 77, 26),
            new Sprite2(120, 0, 77, 26),
            new Sprite2(120, 104, 77, 37),
            new Sprite2(120, 78, 77, 26)
        };
        // Entries 9 to 13 are 18 by 15 cells in one row at x = 72 + 18*(i-9), ending at 162.
        dialogFrames = new Sprite2[] {
            new Sprite2(0, 0, 84, 21),
            new Sprite2(134, 0, 19, 12),
            new Sprite2(134, 13, 19, 12),
            new Sprite2(117, 2, 15, 8),
            new Sprite2(117, 15, 15, 8),
            new Sprite2(5, 52, 153, 19),
            new Sprite2(0, 89, 153, 29),
            new Sprite2(13, 71, 138, 18),
            new Sprite2(0, 26, 163, 25),
            new Sprite2(72, 148, 18, 15),
            new Sprite2(90, 148, 18, 15),
            new Sprite2(108, 148, 18, 15),
            new Sprite2(126, 148, 18, 15),
            new Sprite2(144, 148, 18, 15),
            new Sprite2(0, 118, 72, 15),
            new Sprite2(0, 133, 72, 15),
            new Sprite2(73, 118, 72, 15),
            new Sprite2(73, 133, 72, 15),
            new Sprite2(0, 148, 72, 15)
        };
        barRects = new Sprite2[] {
            new Sprite2(43, 25, 85, 21),
            new Sprite2(0, 0, 40, 25),
            new Sprite2(40, 0, 40, 25),
            new Sprite2(80, 0, 40, 25),
            new Sprite2(120, 0, 40, 25),
            new Sprite2(160, 0, 40, 25),
            new Sprite2(0, 27, 42, 25),
            new Sprite2(158, 87, 42, 25),
            new Sprite2(128, 25, 46, 29),
            new Sprite2(97, 70, 12, 19),
            new Sprite2(84, 70, 12, 19),
            new Sprite2(132, 70, 8, 13),
            new Sprite2(123, 70, 8, 13),
            new Sprite2(42, 70, 21, 21),
            new Sprite2(63, 70, 21, 21),
            new Sprite2(0, 70, 21, 21),
            new Sprite2(21, 70, 21, 21),
            new Sprite2(109, 70, 14, 19),
            new Sprite2(0, 53, 83, 17),
            new Sprite2(84, 54, 54, 15),
            new Sprite2(141, 70, 5, 9),
            new Sprite2(166, 69, 17, 17),
            new Sprite2(31, 91, 31, 21),
            new Sprite2(96, 91, 34, 21),
            new Sprite2(183, 69, 17, 17),
            new Sprite2(0, 91, 31, 21),
            new Sprite2(62, 91, 34, 21),
            new Sprite2(181, 25, 19, 12),
            new Sprite2(181, 38, 19, 12),
            new Sprite2(123, 83, 15, 8),
            new Sprite2(139, 83, 15, 8),
            new Sprite2(139, 54, 54, 15)
        };
        arrowSprites = new Sprite2[] {
            new Sprite2(0, 73, 82, 22),
            new Sprite2(0, 95, 33, 95),
            new Sprite2(34, 129, 29, 61),
            new Sprite2(34, 95, 12, 19),
            new Sprite2(47, 95, 12, 19),
            new Sprite2(0, 36, 15, 36),
            new Sprite2(15, 36, 15, 36),
            new Sprite2(30, 36, 15, 36),
            new Sprite2(45, 36, 15, 36),
            new Sprite2(60, 36, 15, 36),
            new Sprite2(75, 36, 15, 36),
            new Sprite2(65, 24, 13, 12),
            new Sprite2(52, 24, 13, 12),
            new Sprite2(39, 24, 13, 12),
            new Sprite2(0, 0, 23, 12),
            new Sprite2(23, 0, 23, 12),
            new Sprite2(46, 0, 23, 12),
            new Sprite2(0, 12, 23, 12),
            new Sprite2(23, 12, 23, 12),
            new Sprite2(46, 12, 23, 12),
            new Sprite2(26, 24, 13, 12),
            new Sprite2(13, 24, 13, 12),
            new Sprite2(0, 24, 13, 12),
            new Sprite2(64, 98, 23, 23),
            new Sprite2(64, 144, 23, 23),
            new Sprite2(64, 121, 23, 23),
            new Sprite2(64, 167, 23, 23),
            new Sprite2(82, 73, 8, 8),
            new Sprite2(82, 82, 8, 8),
            new Sprite2(69, 0, 23, 23)
        };
        bossSprites = new Sprite2[] {
            new Sprite2(0, 140, 82, 22),
            new Sprite2(0, 103, 156, 37),
            new Sprite2(156, 104, 34, 35),
            new Sprite2(79, 0, 69, 102),
            new Sprite2(148, 3, 65, 23),
            new Sprite2(148, 27, 65, 23),
            new Sprite2(148, 51, 65, 23),
            new Sprite2(148, 75, 65, 23),
            new Sprite2(0, 0, 79, 102)
        };
        boardSprites = new Sprite2[] {
            new Sprite2(0, 121, 90, 22),
            new Sprite2(3, 0, 166, 25),
            new Sprite2(3, 58, 166, 25),
            new Sprite2(0, 26, 172, 31),
            new Sprite2(115, 84, 5, 9),
            new Sprite2(122, 85, 3, 7),
            new Sprite2(126, 87, 7, 3),
            new Sprite2(2, 84, 52, 17),
            new Sprite2(2, 102, 53, 19),
            new Sprite2(57, 84, 57, 17),
            new Sprite2(58, 104, 56, 16)
        };
        // Three 153-wide slices stacked without gaps: 0+4 = 4, 4+16 = 20, for a total height of
        // 24.
        barRegions2 = new Sprite2[] {
            new Sprite2(0, 0, 153, 4),
            new Sprite2(0, 4, 153, 16),
            new Sprite2(0, 20, 153, 4)
        };
        labelSprites = new Sprite2[] {
            new Sprite2(0, 0, 151, 18),
            new Sprite2(0, 18, 69, 15),
            new Sprite2(69, 18, 69, 15),
            new Sprite2(0, 33, 151, 18)
        };
        // Entries 3 to 9 are 14 by 14 cells laid right to left at x = 84 - 14*(i-3), so entry 3 is
        // at 84 and entry 9 at 0.
        cursorRects = new Sprite2[] {
            new Sprite2(0, 0, 99, 9),
            new Sprite2(0, 10, 100, 9),
            new Sprite2(0, 20, 100, 9),
            new Sprite2(84, 30, 14, 14),
            new Sprite2(70, 30, 14, 14),
            new Sprite2(56, 30, 14, 14),
            new Sprite2(42, 30, 14, 14),
            new Sprite2(28, 30, 14, 14),
            new Sprite2(14, 30, 14, 14),
            new Sprite2(0, 30, 14, 14),
            new Sprite2(0, 44, 108, 14),
            new Sprite2(46, 61, 14, 15),
            new Sprite2(63, 58, 21, 22),
            new Sprite2(4, 62, 14, 15),
            new Sprite2(21, 58, 21, 22),
            new Sprite2(0, 80, 31, 27),
            new Sprite2(31, 80, 31, 27),
            new Sprite2(84, 58, 15, 19),
            new Sprite2(69, 80, 15, 19),
            new Sprite2(84, 80, 15, 19)
        };
        backgroundRegions = new Sprite2[] {
            new Sprite2(0, 0, 85, 84),
            new Sprite2(85, 0, 85, 84),
            new Sprite2(0, 84, 28, 29),
            new Sprite2(34, 84, 22, 29),
            new Sprite2(62, 84, 22, 29),
            new Sprite2(84, 84, 21, 26),
            new Sprite2(105, 84, 21, 26),
            new Sprite2(126, 84, 21, 26),
            new Sprite2(100, 110, 82, 75),
            new Sprite2(86, 164, 14, 5),
            new Sprite2(86, 170, 14, 5),
            new Sprite2(0, 161, 63, 16),
            new Sprite2(0, 177, 63, 16),
            new Sprite2(0, 113, 100, 50)
        };
        blockFrames = new Sprite2[] {
            new Sprite2(0, 0, 141, 22),
            new Sprite2(0, 22, 128, 20),
            new Sprite2(1, 42, 68, 17),
            new Sprite2(1, 59, 68, 17),
            new Sprite2(74, 42, 68, 17),
            new Sprite2(0, 76, 9, 9),
            new Sprite2(12, 83, 85, 2),
            new Sprite2(73, 60, 69, 15),
            new Sprite2(0, 85, 141, 22)
        };
        bodySprites = new Sprite2[] {
            new Sprite2(0, 0, 100, 55),
            new Sprite2(100, 6, 12, 6),
            new Sprite2(100, 0, 12, 6)
        };
        anchorPoints = new int[][] {{ 180, 161 }, { 0, 85 }, { 0, 254 }, { 187, 0 }, { 136, 181 }, { 97, 14 }};
        // Built from barRegions[0], so this must stay below the barRegions assignment. If moved
        // above it, the initializer would index a null array and class initialization would fail.
        // All three share y 294 and step 115 in x: 5, 120, 235.
        animationFrames = new AnimFrame[] {
            makeRect(5,294,barRegions[0],20),
            makeRect(120,294,barRegions[0],17),
            makeRect(235,294,barRegions[0],24)
        };
        // Values never decrease and stay within 0..10, the index range of the 11-entry
        // boardSprites2 assigned just below.
        cellOffsets = new int[] { 0, 1, 1, 2, 3, 4, 5, 6, 6, 7, 8, 9, 10 };
        // The first eight are 21 by 26 cells in two rows, each row ordered x 0, 63, 42, 21 rather
        // than left to right. Entries 8 and 9 continue the top row at 84 and 105.
        boardSprites2 = new Sprite2[] {
            new Sprite2(0, 0, 21, 26),
            new Sprite2(63, 0, 21, 26),
            new Sprite2(42, 0, 21, 26),
            new Sprite2(21, 0, 21, 26),
            new Sprite2(0, 26, 21, 26),
            new Sprite2(63, 26, 21, 26),
            new Sprite2(42, 26, 21, 26),
            new Sprite2(21, 26, 21, 26),
            new Sprite2(84, 0, 21, 26),
            new Sprite2(105, 0, 21, 26),
            new Sprite2(130, 0, 17, 22)
        };
        boxSprites = new Sprite2[] {
            new Sprite2(84, 26, 19, 25),
            new Sprite2(103, 26, 19, 25),
            new Sprite2(122, 26, 19, 25)
        };
        // Twelve 12 by 13 cells in one row at x = 12*i. The last, entry 11, starts at 132 and ends
        // at 144.
        crateSprites = new Sprite2[] {
            new Sprite2(0, 0, 12, 13),
            new Sprite2(12, 0, 12, 13),
            new Sprite2(24, 0, 12, 13),
            new Sprite2(36, 0, 12, 13),
            new Sprite2(48, 0, 12, 13),
            new Sprite2(60, 0, 12, 13),
            new Sprite2(72, 0, 12, 13),
            new Sprite2(84, 0, 12, 13),
            new Sprite2(96, 0, 12, 13),
            new Sprite2(108, 0, 12, 13),
            new Sprite2(120, 0, 12, 13),
            new Sprite2(132, 0, 12, 13)
        };
        // negative device key codes paired with keypad digits '2', '8', '4', '6', then '1', '3', '7', '9'
        keyCodes = new int[] { -1, 50, -2, 56, -3, 52, -4, 54, 49, 51, 55, 57 };
        // Same numbers as barRegions[1] and digitSprites[1], kept as a separate object.
        barrelSprites = new Sprite2[] {
            new Sprite2(400, 0, 62, 18)
        };
        // Entries 1 to 8 walk a 62 by 53 grid as a loop. The lower row (y 53) runs from x 186 down
        // to 0, then the upper row (y 0) runs from 0 back up to 186. Entries 0 and 9 lie outside
        // that grid.
        doorSprites = new Sprite2[] {
            new Sprite2(248, 0, 83, 103),
            new Sprite2(186, 53, 62, 53),
            new Sprite2(124, 53, 62, 53),
            new Sprite2(62, 53, 62, 53),
            new Sprite2(0, 53, 62, 53),
            new Sprite2(0, 0, 62, 53),
            new Sprite2(62, 0, 62, 53),
            new Sprite2(124, 0, 62, 53),
            new Sprite2(186, 0, 62, 53),
            new Sprite2(331, 0, 37, 40)
        };
    }
}
