/*
 * From the exit question, the first left soft key opens the more-games page and the second
 * confirms it. This ends the MIDlet and passes the portal URL to the host.
 */
import org.junit.Test;

public class PortalTest {
	@Test
	public void confirmOnTheMoreGamesPageOpensThePortalAndEndsTheMIDlet() {
		Phone.start();
		Phone.press('5');
		Phone.press(Phone.SOFT_LEFT);
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitUntil("the MIDlet to end", Phone::ended);
		Phone.waitUntil("the portal request", () -> Phone.messages
				.contains("MIDlet requests that the device handle the following URL: http://wap.portal.example/?from=game"));
	}
}
