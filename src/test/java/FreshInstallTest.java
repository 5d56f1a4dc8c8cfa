import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Collections;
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
		String before = layout(sm);
		List<Integer> faces = faces(sm);
		Phone.press(Phone.POUND);
		assertEquals(2, sm.g_nGameData.nMixCnt);
		assertNotEquals(before, layout(sm));
		assertEquals(before.replaceAll("[1-9]\\d*", "1"), layout(sm).replaceAll("[1-9]\\d*", "1"));
		assertEquals(faces, faces(sm));
	}

	static String layout(SM sm) {
		StringBuilder s = new StringBuilder();
		for (byte[] row : sm.g_Map.pData)
			for (byte cell : row)
				s.append(cell).append(' ');
		return s.toString();
	}

	/** The faces on the board, sorted, each with its bonus mark (50 and up) kept. */
	static List<Integer> faces(SM sm) {
		List<Integer> faces = new ArrayList<Integer>();
		for (byte[] row : sm.g_Map.pData)
			for (byte cell : row)
				if (cell != 0) faces.add((int) cell);
		Collections.sort(faces);
		return faces;
	}
}
