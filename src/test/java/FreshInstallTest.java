/*
 * On a fresh install, the first board offers three hints and three shuffles; STAR spends a hint to
 * remove the hinted pair, and POUND spends a shuffle.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;

import org.junit.Test;

/** A new player's first board, on RecordStores that nothing has written yet but the game. */
public class FreshInstallTest {
	@Test
	public void theStarKeyGivesAHintThatRemovesAPair() {
		SM sm = Phone.board();
		assertEquals(3, sm.g_nGameData.nHintCnt);
		int count = sm.g_Map.nCount;
		BLOCKPOINT pair = sm.g_Hint.point;
		int row0 = pair.nIndexY[0], col0 = pair.nIndexX[0], row1 = pair.nIndexY[1], col1 = pair.nIndexX[1];
		Phone.press(Phone.STAR);
		assertEquals(2, sm.g_nGameData.nHintCnt);
		assertEquals(count - 2, sm.g_Map.nCount);
		assertEquals(0, sm.g_Map.pData[row0][col0]);
		assertEquals(0, sm.g_Map.pData[row1][col1]);
	}

	@Test
	public void thePoundKeyReshufflesKeepingTheFacesAndTheirMarks() {
		SM sm = Phone.board();
		assertEquals(3, sm.g_nGameData.nMixCnt);
		String before = Phone.layout(sm);
		List<Integer> faces = Phone.faces(sm);
		Phone.press(Phone.POUND);
		assertEquals(2, sm.g_nGameData.nMixCnt);
		assertNotEquals(before, Phone.layout(sm));
		// Turning every nonzero cell into 1 compares only which cells are filled: "5 0 55" and "7
		// 0 5" both become "1 0 1". The faces move, but the occupied cells stay the same.
		assertEquals(before.replaceAll("[1-9]\\d*", "1"), Phone.layout(sm).replaceAll("[1-9]\\d*", "1"));
		// The sorted list keeps each face's bonus mark, so both the faces and their marks survive
		// the shuffle.
		assertEquals(faces, Phone.faces(sm));
	}
}
