import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the game in MicroEmulator (headless, in this JVM, on a 240x320 screen) and
 * plays it the way a player does, with keys and taps on the game canvas.
 */
class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/** Starts the MIDlet once per JVM and waits for the main menu. */
	static SM start() {
		if (SiChuanMIDlet.midlet == null) {
			new Thread(() -> org.microemu.app.Headless.main(new String[] {"--rms", "memory",
					"--resizableDevice", "240", "320", "--appclassloader", "system", "SiChuanMIDlet"})).start();
		}
		waitUntil("the main menu", () -> canvas() != null && sm().g_pScreenUpdateFunc == 3);
		return sm();
	}

	static SiChuanCanvas canvas() {
		return SiChuanMIDlet.midlet == null ? null : SiChuanMIDlet.midlet.gameCanvas;
	}

	static SM sm() {
		return canvas().scrMan;
	}

	/** Holds a key long enough for SM's once-a-tick poll to see it. */
	static void press(int key) {
		canvas().keyPressed(key);
		sleep(150);
		canvas().keyReleased(key);
		sleep(150);
	}

	static void tap(int x, int y) {
		canvas().pointerPressed(x, y);
		sleep(150);
		canvas().pointerReleased(x, y);
		sleep(150);
	}

	static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			sleep(50);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
