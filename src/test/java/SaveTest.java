import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveTest {
	/** Pause, main menu, yes: the game saves 'gamedata' and shows the menu. */
	static void saveAndQuit(SM sm) {
		Phone.press(Phone.KEY_0);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.SELECT);
		Phone.waitUntil("the question", sm::GetPopupAniEnd);
		Phone.press(Phone.SELECT);
		Phone.waitUntil("the main menu", () -> sm.g_pScreenUpdateFunc == 3);
	}

	@Test
	public void theLatestSaveIsTheOneLoadedByStartAndByTheNextLaunch() {
		SM sm = Phone.board();
		Phone.press(Phone.STAR);
		assertEquals(2, sm.g_nGameData.nHintCnt);
		saveAndQuit(sm);

		Phone.board();
		assertEquals(2, sm.g_nGameData.nHintCnt);
		Phone.press(Phone.STAR);
		assertEquals(1, sm.g_nGameData.nHintCnt);
		saveAndQuit(sm);

		// The next launch builds its SM on the same RecordStores.
		assertEquals(1, new SM(sm.parent).g_nGameData.nHintCnt);

		// The existence check closes the store again, so the save can be deleted.
		assertTrue(sm.myDeleteFile("gamedata"));
		assertFalse(sm.myExistFile("gamedata"));
	}
}
