import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** FindPath, the matching rule, on a board of its own: 9 rows by 13 columns, empty but for what a test puts. */
public class RulesTest {
	static final int STRAIGHT = 0, ONE_TURN = 1, TWO_TURNS = 2, NO_PATH = 3;
	SM sm;

	@Before
	public void anEmptyBoard() {
		SiChuanCanvas canvas = Phone.start().parent;
		sm = new SM(canvas);
		sm.g_Map.nRowSize = 9;
		sm.g_Map.nColSize = 13;
	}

	void put(int face, int row, int col) {
		sm.g_Map.pData[row][col] = (byte) face;
	}

	int path(int row1, int col1, int row2, int col2) {
		sm.FindPath(row1, col1, row2, col2);
		return sm.g_Way.nType;
	}

	@Test
	public void aPathOfAtMostTwoTurnsJoinsTwoBlocksOfOneFace() {
		put(3, 4, 2);
		put(53, 4, 7); // the bonus mark (50 and up) keeps the face
		assertEquals(STRAIGHT, path(4, 2, 4, 7));
		put(6, 1, 5);
		put(6, 6, 5);
		assertEquals(STRAIGHT, path(6, 5, 1, 5));

		put(7, 2, 9);
		put(7, 6, 11);
		assertEquals(ONE_TURN, path(2, 9, 6, 11));

		put(9, 4, 3); // between the two 3s: round by the row above or below
		assertEquals(TWO_TURNS, path(4, 2, 4, 7));
		put(8, 7, 0);
		put(9, 7, 1);
		put(8, 7, 12);
		assertEquals(TWO_TURNS, path(7, 0, 7, 12)); // round the empty edge of the board
	}

	@Test
	public void blockedPairsTwoFacesAndOneBlockAreNotJoined() {
		put(3, 4, 6);
		put(3, 4, 10);
		put(1, 4, 5);
		put(1, 4, 7);
		put(1, 3, 6);
		put(1, 5, 6);
		assertEquals(NO_PATH, path(4, 6, 4, 10)); // walled in on all four sides
		assertEquals(NO_PATH, path(4, 7, 4, 10)); // two faces
		assertEquals(NO_PATH, path(4, 10, 4, 10)); // one block with itself
	}
}
