import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The first test answers the running splash's sound question; the second needs the host it started. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashTest {
	static Object field(Splash240 splash, String name) throws Exception {
		Field f = Splash240.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(splash);
	}

	@Test
	public void a_theLeftSoftKeyTurnsTheTuneOnAndTheLogoStartsIt() throws Exception {
		Phone.launch();
		Phone.waitUntil("the sound question", () -> Display.getDisplay(SiChuanMIDlet.midlet).getCurrent() instanceof Splash240);
		Splash240 splash = (Splash240) Display.getDisplay(SiChuanMIDlet.midlet).getCurrent();
		SiChuanMIDlet.midlet.pauseApp(); // a call comes in before there is a game canvas
		splash.keyPressed(Phone.SOFT_LEFT);
		Phone.waitUntil("the sound choice", () -> Splash240.Music_On);
		Phone.waitUntil("the logo's player", () -> {
			try {
				return field(splash, "music") instanceof Player;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		Phone.start();
	}

	@Test
	public void b_theRightSoftKeyOrNoKeyLeavesItOff() throws Exception {
		Splash240 splash = new Splash240(SiChuanMIDlet.midlet);
		splash.keyPressed(Phone.SOFT_RIGHT);
		splash.update();
		assertFalse(Splash240.Music_On);
		assertEquals(2, field(splash, "currentState"));

		Splash240.Music_On = false;
		splash = new Splash240(SiChuanMIDlet.midlet);
		for (int tick = 0; tick < 10; tick++) splash.update();
		assertEquals(1, field(splash, "currentState"));
		splash.update();
		assertEquals(2, field(splash, "currentState"));
		assertFalse(Splash240.Music_On);
	}

	@Test
	public void c_theLogoEndsOnTicksEvenWhenNoPaintComesBetween() throws Exception {
		Splash240 splash = new Splash240(SiChuanMIDlet.midlet);
		splash.keyPressed(Phone.SOFT_RIGHT);
		// sound question 1 tick, then the logo's four steps: 8 + 3 + 15 + 20
		for (int tick = 0; tick < 48; tick++) splash.update();
		assertEquals(3, field(splash, "currentState"));
	}
}
