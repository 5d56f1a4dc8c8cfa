/*
 * Answers yes to Exit with the left soft key, which shows menu state 10. That page's right soft
 * key ends the MIDlet, leaving portalOnExit at 0 and sending no message to the host.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {
	@Test
	public void yesShowsTheMoreGamesPageAndItsExitEndsTheMIDlet() {
		SM sm = Phone.start();
		Phone.press('5');
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(10, sm.g_pMenu.nState);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.waitUntil("the MIDlet to end", Phone::ended);
		assertEquals(0, SiChuanMIDlet.portalOnExit);
		assertTrue(Phone.messages.isEmpty());
	}
}
