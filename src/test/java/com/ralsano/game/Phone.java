package com.ralsano.game;

import com.ralsano.constants.Keys;
import com.ralsano.midlet.GameMIDlet;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

/**
 * Test helper: starts GameMIDlet in MicroEmulator inside this JVM, presses the phone's keys on
 * its canvas and waits for what the game thread does with them.
 */
public class Phone {

	static GameCanvas canvas;

	/** Starts the MIDlet with the suite's manifest as its application properties. */
	static GameCanvas start() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory",
				"--propertiesjad", "target/classes/META-INF/MANIFEST.MF",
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

	/** Waits for the main menu and steps back to its first item, New Game. */
	static void toFirstMenuItem() throws Exception {
		GameMenu menu = canvas.gameMenu;
		waitFor(() -> menu.screenState == GameMenu.STATE_MAIN_MENU);
		while (menu.mainMenuIndex != GameMenu.ITEM_MAIN_MENU_NEW_GAME) {
			press(Keys.pdKeyUP);
		}
	}

	/**
	 * A key press and release as the phone delivers them: the key is let go once the game thread
	 * has taken the press, or after a few cycles where the screen keeps it. The press comes while
	 * the game thread sleeps, since the keys it sets while handling input are cleared with them.
	 */
	static void press(int keyCode) throws Exception {
		Thread loop = canvas.gameThread;
		waitFor(() -> loop == null || loop.getState() == Thread.State.TIMED_WAITING);
		canvas.keyPressed(keyCode);
		long end = System.currentTimeMillis() + 300;
		do {
			Thread.sleep(20);
		} while (GameCanvas.keysPressed != 0 && System.currentTimeMillis() < end);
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

	/** Draws the canvas's current screen into a 220x176 image, as paint does before rotating it. */
	static Image render() {
		Image screen = Image.createImage(220, 176);
		canvas.renderer(screen.getGraphics());
		return screen;
	}

	/** Records the lengths of the vibrations that the MIDlet asks the phone for. */
	static List<Integer> recordVibrations() {
		List<Integer> vibrations = new Vector<Integer>();
		Device device = DeviceFactory.getDevice();
		DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(),
				new Class[] { Device.class }, (proxy, method, args) -> {
					if (method.getName().equals("vibrate")) {
						vibrations.add((Integer) args[0]);
					}
					return method.invoke(device, args);
				}));
		return vibrations;
	}
}
