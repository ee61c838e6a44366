package com.ralsano.game;

import com.ralsano.midlet.GameMIDlet;

import java.util.concurrent.Callable;

import org.microemu.app.Headless;

/**
 * Test helper: starts GameMIDlet in MicroEmulator inside this JVM, presses the phone's keys on
 * its canvas and waits for what the game thread does with them.
 */
public class Phone {

	static GameCanvas canvas;

	static GameCanvas start() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory",
				"com.ralsano.midlet.GameMIDlet" });
		waitFor(() -> GameMIDlet.display != null
				&& GameMIDlet.display.getCurrent() instanceof GameCanvas);
		canvas = (GameCanvas) GameMIDlet.display.getCurrent();
		return canvas;
	}

	/** Starts the MIDlet and answers the sound question and the title: the main menu is open. */
	static GameCanvas toMainMenu() throws Exception {
		start();
		press(-6);
		waitFor(() -> canvas.canvasState == 2);
		press(-5);
		waitFor(() -> canvas.canvasState == 3 && canvas.gameMenu != null);
		return canvas;
	}

	/** A key press and release as the phone delivers them, with time for a few game cycles. */
	static void press(int keyCode) throws InterruptedException {
		canvas.keyPressed(keyCode);
		Thread.sleep(80);
		canvas.keyReleased(keyCode);
		Thread.sleep(40);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}
}
