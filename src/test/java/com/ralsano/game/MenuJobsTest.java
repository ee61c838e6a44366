/*
 * Runs each main-menu job by key presses on a MIDlet started once for the class. The jobs are
 * moving through the items, help text scrolling, the high-score table, settings, about, credits
 * and a screen-size change. Every test starts on New Game, and open steps down to an item and
 * opens it with Fire. The umbrella's animation state is read from a private GameMenu sprite field.
 */
package com.ralsano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralsano.constants.Constants;
import com.ralsano.constants.Keys;
import com.ralsano.locale.Locale;
import com.ralsano.locale.UIMessageCodes;
import com.ralsano.tools.Sprite;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import javax.microedition.rms.RecordStore;

import org.microemu.app.ui.Message;

/**
 * The main menu's jobs, each run from the main menu with the phone's keys.
 */
public class MenuJobsTest {

	static GameCanvas canvas;
	static GameMenu menu;

	@BeforeClass
	public static void startAtMainMenu() throws Exception {
		canvas = Phone.toMainMenu();
		menu = canvas.gameMenu;
	}

	@Before
	public void backAtFirstItem() throws Exception {
		Phone.toFirstMenuItem();
	}

	/**
	 * An item's number equals its count of Down presses from New Game. The index check fails at
	 * once if a press was lost.
	 */
	static void open(int item) throws Exception {
		for (int i = 0; i < item; i++) {
			Phone.press(Keys.pdKeyDOWN);
		}
		assertEquals(item, menu.mainMenuIndex);
		Phone.press(Keys.pdKeyFIRE);
	}

	static int umbrellaState() throws Exception {
		Field umbrella = GameMenu.class.getDeclaredField("spriteUmbrella");
		umbrella.setAccessible(true);
		return ((Sprite) umbrella.get(menu)).getCurrentState();
	}

	static String message(int code) {
		return Locale.getInstance().getMessage(code);
	}

	/**
	 * Up from the first item wraps to Exit and starts the umbrella rotating. Key 8 steps forward,
	 * wrapping from Exit to New Game, and key 2 steps back. Once no key moves the selection, the
	 * umbrella returns to UMBRELLA_STOP.
	 */
	@Test
	public void arrowsStepThroughTheSevenItemsWrappingAndTurnTheUmbrella() throws Exception {
		Phone.press(Keys.pdKeyUP);
		assertEquals(GameMenu.ITEM_MAIN_MENU_EXIT, menu.mainMenuIndex);
		assertEquals(GameMenu.UMBRELLA_ROTATE, umbrellaState());
		Phone.press(Keys.pdKey8);
		assertEquals(GameMenu.ITEM_MAIN_MENU_NEW_GAME, menu.mainMenuIndex);
		Phone.press(Keys.pdKeyDOWN);
		Phone.press(Keys.pdKey8);
		assertEquals(GameMenu.ITEM_MAIN_MENU_HIGH_SCORE, menu.mainMenuIndex);
		Phone.press(Keys.pdKey2);
		Phone.press(Keys.pdKey2);
		assertEquals(GameMenu.ITEM_MAIN_MENU_NEW_GAME, menu.mainMenuIndex);
		Phone.waitFor(() -> umbrellaState() == GameMenu.UMBRELLA_STOP);
		Phone.render();
	}

	@Test
	public void helpShowsItsTextScrollsAndGoesBack() throws Exception {
		open(GameMenu.ITEM_MAIN_MENU_HELP);
		assertEquals(GameMenu.STATE_HELP, menu.screenState);
		assertEquals(message(UIMessageCodes.HELP_TEXT), menu.textArea.text);
		Phone.render();

		// Holding a key scrolls continuously. Left, which is Down in landscape mode, moves the
		// text at least 10 pixels, and Right brings it back.
		canvas.keyPressed(Keys.pdKeyLEFT);
		Phone.waitFor(() -> menu.textArea.pixelMovement >= 10);
		canvas.keyReleased(Keys.pdKeyLEFT);
		int scrolled = menu.textArea.pixelMovement;
		canvas.keyPressed(Keys.pdKeyRIGHT);
		Phone.waitFor(() -> menu.textArea.pixelMovement < scrolled);
		canvas.keyReleased(Keys.pdKeyRIGHT);

		Phone.press(Keys.pdKeyRIGHTSOFT);
		assertEquals(GameMenu.STATE_MAIN_MENU, menu.screenState);
	}

	@Test
	public void highScoresShowTheDefaultTableWhileTheStoreIsEmpty() throws Exception {
		open(GameMenu.ITEM_MAIN_MENU_HIGH_SCORE);
		assertEquals(GameMenu.STATE_HIGH_SCORE, menu.screenState);
		assertEquals("Rocky", menu.playersName[0]);
		assertEquals(1500, menu.playersScores[4]);
		Phone.render();
		Phone.press(Keys.pdKeyRIGHTSOFT);
		assertEquals(GameMenu.STATE_MAIN_MENU, menu.screenState);
	}

	@Test
	public void settingsToggleSoundAndVibrationAndResetTheScores() throws Exception {
		// Recording starts before the settings open, so every vibration of the job is counted.
		List<Integer> vibrations = Phone.recordVibrations();
		open(GameMenu.ITEM_MAIN_MENU_SETTINGS);
		assertEquals(GameMenu.STATE_SETTINGS, menu.screenState);
		Phone.render();

		Phone.press(Keys.pdKeyFIRE);
		assertFalse(GameCanvas.isSound);
		assertEquals(message(UIMessageCodes.SOUND_OFF),
				menu.strSettingMenu[GameMenu.ITEM_SETTING_MENU_SOUND]);
		Phone.press(Keys.pdKeyFIRE);
		assertTrue(GameCanvas.isSound);
		assertEquals(message(UIMessageCodes.SOUND_ON),
				menu.strSettingMenu[GameMenu.ITEM_SETTING_MENU_SOUND]);

		Phone.press(Keys.pdKeyLEFT);
		assertEquals(GameMenu.ITEM_SETTING_MENU_VIBRATION, menu.selectedInde);
		Phone.press(Keys.pdKeyFIRE);
		assertFalse(GameCanvas.isVibrate);
		assertEquals(message(UIMessageCodes.VIBRATION_OFF),
				menu.strSettingMenu[GameMenu.ITEM_SETTING_MENU_VIBRATION]);
		Phone.press(Keys.pdKeyFIRE);
		assertTrue(GameCanvas.isVibrate);
		assertEquals(message(UIMessageCodes.VIBRATION_ON),
				menu.strSettingMenu[GameMenu.ITEM_SETTING_MENU_VIBRATION]);
		// Exactly one vibrate call is recorded across both vibration toggles.
		assertEquals(1, vibrations.size());

		Phone.press(Keys.pdKeyLEFT);
		Phone.press(Keys.pdKeyFIRE);
		assertEquals(GameMenu.STATE_RESET_SCORE, menu.screenState);
		Phone.render();
		Phone.press(Keys.pdKeyRIGHTSOFT);
		assertEquals(GameMenu.STATE_SETTINGS, menu.screenState);
		// The confirmed reset saves the reset table, whose first name is Alpha, and shows the high
		// scores.
		Phone.press(Keys.pdKeyFIRE);
		Phone.press(Keys.pdKeyLEFTSOFT);
		assertEquals(GameMenu.STATE_HIGH_SCORE, menu.screenState);
		RecordStore store = RecordStore.openRecordStore(Constants.SCORE_RMS_NAME, false);
		assertEquals("Alpha", new DataInputStream(new ByteArrayInputStream(store.getRecord(1)))
				.readUTF());
		store.closeRecordStore();
		Phone.press(Keys.pdKeyFIRE);
	}

	@Test
	public void aboutShowsNameAndManifestVersion() throws Exception {
		open(GameMenu.ITEM_MAIN_MENU_ABOUT);
		assertEquals(GameMenu.STATE_ABOUT, menu.screenState);
		// The version between the name and the text comes from the manifest, which Phone.start
		// passes as application properties.
		assertEquals(message(UIMessageCodes.GAME_NAME) + " |v1.0.0"
				+ message(UIMessageCodes.ABOUT_TEXT), menu.textArea.text);
		Phone.render();
		Phone.press(Keys.pdKeyRIGHTSOFT);
		assertEquals(GameMenu.STATE_MAIN_MENU, menu.screenState);
	}

	@Test
	public void creditsAskThePhoneToOpenTheStudioPage() throws Exception {
		List<String> messages = new Vector<String>();
		// MicroEmulator reports the platform request through its message listener. The menu stays
		// on the main menu afterwards.
		Message.addListener((level, title, text, throwable) -> messages.add(text));
		open(GameMenu.ITEM_MAIN_MENU_CREDIT);
		Phone.waitFor(() -> messages.toString().contains("http://studio.example/games/"));
		assertEquals(GameMenu.STATE_MAIN_MENU, menu.screenState);
	}

	@Test
	public void a220WideScreenStopsTheLoopUntilTheScreenIsUprightAgain() throws Exception {
		Thread loop = canvas.gameThread;
		// A landscape size of 220x176 sets isSizeChange and ends the loop thread. The upright
		// 176x220 clears the flag and starts a new thread.
		canvas.sizeChanged(220, 176);
		assertTrue(canvas.isSizeChange);
		loop.join(2000);
		assertFalse(loop.isAlive());
		canvas.sizeChanged(176, 220);
		assertFalse(canvas.isSizeChange);
		assertTrue(canvas.gameThread.isAlive());
	}
}
