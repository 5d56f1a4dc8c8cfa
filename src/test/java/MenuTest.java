import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest {
	@Test
	public void theSplashLeadsToTheMainMenu() {
		SM sm = Phone.start();
		assertEquals(3, sm.g_pScreenUpdateFunc);
		assertEquals(0, sm.g_pMenu.nState);
	}
}
