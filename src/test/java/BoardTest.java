/*
 * Plays a board through Phone's keys and taps and checks the results. The tests join hinted pairs,
 * end a board by clearing it or by letting time run out, check which panel images load, and
 * shuffle a board of four blocks of one face. Each test starts on a board in play with no block
 * selected. Each reads the pair to play from g_Hint.point before pressing anything.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;

public class BoardTest {
	SM sm;

	@Before
	public void aBoardInPlay() {
		sm = Phone.board();
		// Phone.board reuses the running game, so a selection left by an earlier test is cleared
		// here; otherwise the first SELECT could complete a pair instead of picking a block.
		sm.g_Map.bIsSelect = false;
	}

	@Test
	public void startOpensTheBoardOfItsMapFile() throws Exception {
		// 4 is the board screen, the same value Phone.board waits for.
		assertEquals(4, sm.g_pScreenUpdateFunc);
		InputStream map = SM.class.getResourceAsStream("/Map/map" + sm.g_nGameGlobal.nMapIndex + ".dat");
		byte[] header = new byte[12];
		assertEquals(12, map.read(header));
		// Byte 8 of the map file's 12-byte header is the number of blocks the board starts with.
		assertEquals(header[8], sm.g_Map.nCount);
		assertEquals(header[8], Phone.faces(sm).size());
	}

	@Test
	public void theCursorKeysAndSelectJoinAPairThatThenVanishes() {
		int count = sm.g_Map.nCount;
		BLOCKPOINT pair = sm.g_Hint.point;
		// The coordinates are copied first because the same cells are checked after the pair has
		// been removed.
		int row0 = pair.nIndexY[0], col0 = pair.nIndexX[0], row1 = pair.nIndexY[1], col1 = pair.nIndexX[1];
		moveCursorTo(row0, col0);
		Phone.press(Phone.SELECT);
		assertTrue(sm.g_Map.bIsSelect);
		moveCursorTo(row1, col1);
		// '5' works like SELECT: it picks the second block and removes the joined pair.
		Phone.press('5');
		assertEquals(count - 2, sm.g_Map.nCount);
		assertEquals(0, sm.g_Map.pData[row0][col0]);
		assertEquals(0, sm.g_Map.pData[row1][col1]);
	}

	/**
	 * Moves the cursor one press at a time, rows first and then columns, using an arrow key one
	 * way and a number key the other so that both mappings get exercised.
	 */
	void moveCursorTo(int row, int col) {
		while (sm.g_Map.nRow < row) Phone.press(Phone.DOWN);
		while (sm.g_Map.nRow > row) Phone.press('2');
		while (sm.g_Map.nCol < col) Phone.press(Phone.RIGHT);
		while (sm.g_Map.nCol > col) Phone.press('4');
	}

	@Test
	public void thePanelImagesAreTheFilesTheirKeysName() {
		// The placeholders of one set differ in width: ui0.png is 151 wide, numN.png 100 + N.
		assertEquals(0, sm.g_pGame.nBgIndex);
		assertEquals(151, sm.g_pGame.imgUi.getWidth());
		for (int i = 0; i < 3; i++)
			assertEquals(100 + i, sm.g_pGame.imgUiNum[i].getWidth());
	}

	@Test
	public void clearingTheLastPairEndsTheBoardAsASuccessAndTheNextBoardStarts() {
		GAME board = sm.g_pGame;
		for (int pairs = 0; !board.bIsGameEnd && pairs < 100; pairs++) {
			// When no removable pair is left (nCountDel is 0), POUND shuffles the board before the
			// next hint is read.
			if (board.nCountDel == 0) Phone.press(Phone.POUND);
			BLOCKPOINT pair = sm.g_Hint.point;
			Phone.tapCell(pair.nIndexY[0], pair.nIndexX[0]);
			Phone.tapCell(pair.nIndexY[1], pair.nIndexX[1]);
		}
		assertTrue(board.bIsSuccess);
		assertEquals(0, sm.g_Map.nCount);
		// A new GAME object in state 2 (playing) means the next board has begun.
		Phone.waitUntil("the next board", () -> sm.g_pGame != null && sm.g_pGame != board && sm.g_pGame.nState == 2);
		assertTrue(sm.g_Map.nCount > 0);
	}

	@Test
	public void runningOutOfTimeEndsTheBoardAsAFailureAndTheNextBoardStarts() {
		GAME board = sm.g_pGame;
		// Leaves a single nPlayTimeSpeed step of time so the timer runs out within a few ticks.
		board.nPlayTime = board.nPlayTimeSpeed;
		Phone.waitUntil("the time to run out", () -> board.bIsGameEnd);
		assertFalse(board.bIsSuccess);
		Phone.waitUntil("the next board", () -> sm.g_pGame != null && sm.g_pGame != board && sm.g_pGame.nState == 2);
	}

	@Test
	public void shufflingFourBlocksOfOneFaceReturnsAndTheGameGoesOn() {
		for (byte[] row : sm.g_Map.pData) java.util.Arrays.fill(row, (byte) 0);
		java.util.Arrays.fill(sm.g_Map.pTypeCount, (byte) 0);
		sm.g_Map.pData[2][3] = 5;
		sm.g_Map.pData[2][10] = 5;
		sm.g_Map.pData[7][3] = 5;
		// The fourth block is 55, face 5 with its bonus mark, which nPmangBlockCnt counts;
		// pTypeCount keeps face 5 at index 4.
		sm.g_Map.pData[7][10] = 55;
		sm.g_Map.pTypeCount[4] = 4;
		sm.g_Map.nCount = 4;
		sm.g_Map.nPmangBlockCnt = 1;
		sm.g_nGameData.nMixCnt = 3;
		// Recounts the removable pairs for this hand-built board.
		sm.Count_DeleteBlock();
		String before = Phone.layout(sm);

		Phone.tapCell(2, 3);
		assertTrue(sm.g_Map.bIsSelect);

		Phone.press(Phone.POUND);
		assertEquals(2, sm.g_nGameData.nMixCnt);
		// Use_MixBlock drops the selection once MixBlock has returned.
		assertFalse(sm.g_Map.bIsSelect);
		// The layout is unchanged, so the shuffle returned without moving the blocks.
		assertEquals(before, Phone.layout(sm));
		long frame = sm.g_nTotalUpdateFrame;
		Phone.sleep(300);
		// Frames still advance, so the game loop keeps running after the shuffle.
		assertTrue(sm.g_nTotalUpdateFrame > frame);
		assertEquals(2, sm.g_pGame.nState);
	}
}
