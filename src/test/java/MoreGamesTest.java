/*
 * DOWN and then SELECT choose the second menu item, which ends the MIDlet and asks the platform
 * for the portal page.
 */
import org.junit.Test;

public class MoreGamesTest {
	@Test
	public void moreGamesEndsTheMIDletAndAsksThePlatformForThePortal() {
		Phone.start();
		Phone.press(Phone.DOWN);
		Phone.press(Phone.SELECT);
		Phone.waitUntil("the MIDlet to end", Phone::ended);
		Phone.waitUntil("the portal request", () -> Phone.messages.toString().contains("http://wap.portal.example/?from=game"));
	}
}
