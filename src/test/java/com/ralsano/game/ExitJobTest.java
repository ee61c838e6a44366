/*
 * Walks the exit job from the main menu with key presses: Up wraps to Exit and Fire asks for
 * confirmation. The right soft key declines back to the menu. The left soft key confirms and opens
 * the closing screen with the manifest version. Fire on that screen ends the MIDlet, and control
 * returns to the emulator's launcher.
 */
package com.ralsano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralsano.constants.Keys;
import com.ralsano.locale.Locale;
import com.ralsano.locale.UIMessageCodes;
import com.ralsano.midlet.GameMIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class ExitJobTest {

	@Test
	public void noReturnsToTheMenuYesShowsTheClosingScreenAndFireClosesTheMIDlet()
			throws Exception {
		GameCanvas canvas = Phone.toMainMenu();
		GameMenu menu = canvas.gameMenu;
		Locale locale = Locale.getInstance();

		Phone.press(Keys.pdKeyUP);
		Phone.press(Keys.pdKeyFIRE);
		assertEquals(GameMenu.STATE_EXIT, menu.screenState);
		assertEquals(locale.getMessage(UIMessageCodes.EXIT_ALERT_MSG), menu.textArea.text);
		Phone.press(Keys.pdKeyRIGHTSOFT);
		assertEquals(GameMenu.STATE_MAIN_MENU, menu.screenState);

		// The selection is still on Exit after declining, so Fire asks the same question again.
		Phone.press(Keys.pdKeyFIRE);
		Phone.press(Keys.pdKeyLEFTSOFT);
		assertEquals(GameMenu.STATE_AFTER_EXIT, menu.screenState);
		assertEquals(locale.getMessage(UIMessageCodes.AFTER_EXIT_MSG_1) + "|v1.0.0"
				+ locale.getMessage(UIMessageCodes.AFTER_EXIT_MSG_2), menu.textArea.text);
		assertNotNull(menu.imgMutable);
		Phone.render();
		// The MIDlet stays current while the closing screen is shown; only the next Fire ends it.
		assertTrue(MIDletBridge.getCurrentMIDlet() == GameMIDlet.midlet);

		Phone.press(Keys.pdKeyFIRE);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
	}
}
