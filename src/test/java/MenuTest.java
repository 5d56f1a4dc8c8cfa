/*
 * Drives the main menu reached from the splash. Its five items wrap under UP and DOWN, number keys
 * open items, a first tap selects and a second tap opens, and the right soft key goes back to
 * state 0.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
	SM sm;

	@Before
	public void atTheMenu() {
		sm = Phone.start();
		assertEquals(3, sm.g_pScreenUpdateFunc);
		assertEquals(0, sm.g_pMenu.nState);
	}

	@Test
	public void theSplashLeadsToTheMainMenu() {
		assertEquals(0, sm.g_pMenu.nSelect);
	}

	@Test
	public void upAndDownMoveTheSelectionWithWrapAround() {
		Phone.press(Phone.UP);
		// UP from the first item wraps to the fifth, at index 4.
		assertEquals(4, sm.g_pMenu.nSelect);
		Phone.press(Phone.DOWN);
		assertEquals(0, sm.g_pMenu.nSelect);
		Phone.press(Phone.DOWN);
		assertEquals(1, sm.g_pMenu.nSelect);
		Phone.press(Phone.UP);
		assertEquals(0, sm.g_pMenu.nSelect);
	}

	@Test
	public void helpOpensOnItsNumberKeyTurnsPagesWithWrapAroundAndBackReturns() {
		// '3' selects and opens the third item (index 2), the help pages, in state 3.
		Phone.press('3');
		assertEquals(2, sm.g_pMenu.nSelect);
		assertEquals(3, sm.g_pMenu.nState);
		assertEquals(0, sm.SelectIndex);
		Phone.press(Phone.LEFT);
		// LEFT from page 0 wraps to page 6; two presses of RIGHT then go 6 to 0 to 1.
		assertEquals(6, sm.SelectIndex);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.RIGHT);
		assertEquals(1, sm.SelectIndex);
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(0, sm.g_pMenu.nState);
	}

	@Test
	public void aTapSelectsAnItemASecondTapOpensItAndBackReturns() {
		// The fourth item, About: items are 30 pixels apart from y 115 on a 240x320 screen.
		Phone.tap(120, 115 + 3 * 30);
		assertEquals(3, sm.g_pMenu.nSelect);
		assertEquals(0, sm.g_pMenu.nState);
		// Tapping the item that is already selected opens it, giving state 4.
		Phone.tap(120, 115 + 3 * 30);
		assertEquals(4, sm.g_pMenu.nState);
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(0, sm.g_pMenu.nState);
	}

	@Test
	public void exitAsksAndNoReturnsToTheMenu() {
		// '5' opens the exit question, state 5.
		Phone.press('5');
		assertEquals(5, sm.g_pMenu.nState);
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(0, sm.g_pMenu.nState);
	}
}
