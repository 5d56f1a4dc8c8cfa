import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/**
 * Test helper: starts the game in MicroEmulator (headless, in this JVM, on a 240x320 screen) and
 * plays it the way a player does, with keys and taps on the game canvas.
 */
class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
	static final int STAR = 42, POUND = 35, KEY_0 = 48;

	/** What the host was asked to show, such as the URLs the MIDlet hands to platformRequest. */
	static final List<String> messages = new ArrayList<String>();

	/** Starts the MIDlet once per JVM, without waiting for anything. */
	static void launch() {
		if (SiChuanMIDlet.midlet != null) return;
		Message.addListener((level, title, text, e) -> {
			synchronized (messages) {
				messages.add(text);
			}
		});
		new Thread(() -> org.microemu.app.Headless.main(new String[] {"--rms", "memory",
				"--resizableDevice", "240", "320", "--appclassloader", "system", "SiChuanMIDlet"})).start();
		waitUntil("the MIDlet", () -> SiChuanMIDlet.midlet != null);
	}

	/** Starts the MIDlet and waits for the main menu; later calls return the running game. */
	static SM start() {
		if (canvas() == null) {
			launch();
			waitUntil("the main menu", () -> canvas() != null && sm().g_pScreenUpdateFunc == 3);
		}
		return sm();
	}

	/** Returns with a board in play: from the main menu it chooses Start. */
	static SM board() {
		SM sm = start();
		if (sm.g_pScreenUpdateFunc == 3) press('1');
		waitUntil("a board in play", () -> sm.g_pScreenUpdateFunc == 4 && sm.g_pGame != null
				&& sm.g_pGame.nState == 2 && !sm.g_pGame.bIsGameEnd);
		return sm;
	}

	static SiChuanCanvas canvas() {
		return SiChuanMIDlet.midlet == null ? null : SiChuanMIDlet.midlet.gameCanvas;
	}

	static SM sm() {
		return canvas().scrMan;
	}

	static boolean ended() {
		return MIDletBridge.getCurrentMIDlet() != SiChuanMIDlet.midlet;
	}

	/** Holds a key long enough for SM's once-a-tick poll to see it. */
	static void press(int key) {
		canvas().keyPressed(key);
		hold();
		canvas().keyReleased(key);
		hold();
	}

	static void tap(int x, int y) {
		canvas().pointerPressed(x, y);
		hold();
		canvas().pointerReleased(x, y);
		hold();
	}

	/** 150 ms and two game ticks, however slow the machine; at most 2 s, as when the game has ended. */
	static void hold() {
		long frame = sm().g_nTotalUpdateFrame, end = System.currentTimeMillis() + 2000;
		sleep(150);
		while (sm().g_nTotalUpdateFrame < frame + 2 && System.currentTimeMillis() < end) sleep(10);
	}

	/** Taps the centre of a board cell. */
	static void tapCell(int row, int col) {
		MAP map = sm().g_Map;
		tap(map.nRightX - (map.nColSize - 1 - col) * SM.BLOCK_WIDTH - SM.BLOCK_WIDTH / 2,
				map.nTopY + row * SM.BLOCK_HEIGHT + SM.BLOCK_HEIGHT / 2);
	}

	static String layout(SM sm) {
		StringBuilder s = new StringBuilder();
		for (byte[] row : sm.g_Map.pData)
			for (byte cell : row)
				s.append(cell).append(' ');
		return s.toString();
	}

	/** The faces on the board, sorted, each with its bonus mark (50 and up) kept. */
	static List<Integer> faces(SM sm) {
		List<Integer> faces = new ArrayList<Integer>();
		for (byte[] row : sm.g_Map.pData)
			for (byte cell : row)
				if (cell != 0) faces.add((int) cell);
		Collections.sort(faces);
		return faces;
	}

	static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			sleep(20);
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
