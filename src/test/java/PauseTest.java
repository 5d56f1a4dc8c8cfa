/*
 * Pauses a board in play, either by hiding the canvas or with key 0, which moves it from state 2
 * to state 3. The pause list's entries are Continue (0), Help (1) and Main menu (2). The tests
 * check resuming, help paging, and the main-menu question, whose yes saves the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class PauseTest {
	SM sm;

	@Before
	public void aBoardInPlay() {
		sm = Phone.board();
	}

	@Test
	public void hidingTheCanvasPausesTheBoardAndShowingItResumes() {
		Phone.canvas().hideNotify();
		assertTrue(sm.g_bStop);
		// State 3 is paused, and state 2 is playing.
		assertEquals(3, sm.g_pGame.nState);
		long frame = sm.g_nTotalUpdateFrame;
		Phone.canvas().showNotify();
		assertFalse(sm.g_bStop);
		Phone.waitUntil("the game loop", () -> sm.g_nTotalUpdateFrame > frame);
		Phone.press(Phone.SELECT);
		assertEquals(2, sm.g_pGame.nState);
	}

	@Test
	public void zeroPausesAndContinueResumes() {
		Phone.press(Phone.KEY_0);
		assertEquals(3, sm.g_pGame.nState);
		assertEquals(0, sm.g_pGame.nPauseSelect);
		Phone.press(Phone.SELECT);
		assertEquals(2, sm.g_pGame.nState);
	}

	@Test
	public void helpFromThePauseListTurnsPagesAndReturnsToTheList() {
		Phone.press(Phone.KEY_0);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.SELECT);
		assertEquals(2, sm.g_pGame.nPauseState);
		Phone.press(Phone.RIGHT);
		assertEquals(1, sm.SelectIndex);
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(0, sm.g_pGame.nPauseState);
		assertEquals(3, sm.g_pGame.nState);
		Phone.press(Phone.KEY_0);
		assertEquals(2, sm.g_pGame.nState);
	}

	@Test
	public void mainMenuAsksNoReturnsToTheListAndYesSavesAndShowsTheMenu() {
		// A hint is spent first so that the saved count differs from a new game's three.
		Phone.press(Phone.STAR);
		int hints = sm.g_nGameData.nHintCnt;
		Phone.press(Phone.KEY_0);
		// UP from Continue wraps to the third entry, Main menu.
		Phone.press(Phone.UP);
		Phone.press(Phone.SELECT);
		assertEquals(3, sm.g_pGame.nPauseState);
		Phone.waitUntil("the question", sm::GetPopupAniEnd);
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(0, sm.g_pGame.nPauseState);
		// No goes back to the list with Main menu still selected.
		assertEquals(2, sm.g_pGame.nPauseSelect);

		Phone.press(Phone.SELECT);
		Phone.waitUntil("the question", sm::GetPopupAniEnd);
		Phone.press(Phone.SELECT);
		Phone.waitUntil("the main menu", () -> sm.g_pScreenUpdateFunc == 3);
		// A new SM built on the same RecordStores loads the saved hint count.
		assertEquals(hints, new SM(sm.parent).g_nGameData.nHintCnt);
	}
}
