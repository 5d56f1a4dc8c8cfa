import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The first test answers the running splash's sound question; the others need the host it started. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashTest {
	static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void a_theLeftSoftKeyTurnsTheTuneOnAndTheLogoStartsIt() throws Exception {
		Phone.launch();
		// The question lasts 11 ticks from the MIDlet's constructor, shown or not, so the key goes in at once.
		Phone.waitUntil("the sound question", () -> field(SiChuanMIDlet.midlet, "splash") != null);
		Splash240 splash = (Splash240) field(SiChuanMIDlet.midlet, "splash");
		SiChuanMIDlet.midlet.pauseApp(); // a call comes in before there is a game canvas
		splash.keyPressed(Phone.SOFT_LEFT);
		Phone.waitUntil("the sound choice", () -> Splash240.Music_On);
		Phone.waitUntil("the logo's player", () -> field(splash, "music") instanceof Player);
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
	public void c_theLogoEndsWhenTheSystemPaintsBetweenItsTicks() throws Exception {
		Phone.start();
		SiChuanCanvas game = Phone.canvas();
		Splash240 splash = new Splash240(SiChuanMIDlet.midlet);
		splash.keyPressed(Phone.SOFT_RIGHT);
		splash.initSplash(80, true, Display.getDisplay(SiChuanMIDlet.midlet), SiChuanMIDlet.midlet);
		Graphics g = Image.createImage(240, 320).getGraphics();
		// about four extra paints a tick; the splash then hands the display to a new game canvas
		Phone.waitUntil("the game after the logo", () -> {
			splash.paint(g);
			return SiChuanMIDlet.midlet.gameCanvas != game;
		});
	}
}
