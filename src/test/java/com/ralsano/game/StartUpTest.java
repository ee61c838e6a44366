/*
 * Starts the game on a simulated phone and walks its start-up through canvas states 0 to 3: sound
 * question, logo, title, then the main menu.
 */
package com.ralsano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartUpTest {

	@Test
	public void soundQuestionLogoTitleThenMainMenu() throws Exception {
		GameCanvas canvas = Phone.start();
		assertEquals(0, canvas.canvasState);

		// Key -6 answers the sound question with yes, which turns sound on.
		Phone.press(-6);
		assertTrue(GameCanvas.isSound);
		assertEquals(1, canvas.canvasState);

		long logoShown = System.currentTimeMillis();
		Phone.waitFor(() -> canvas.canvasState == 2);
		assertTrue(System.currentTimeMillis() - logoShown > 2500);

		Phone.press(-5);
		Phone.waitFor(() -> canvas.canvasState == 3 && canvas.gameMenu != null);
		assertEquals(GameMenu.STATE_MAIN_MENU, canvas.gameMenu.screenState);
	}
}
