/*
 * Checks the rules the game classes keep, calling them directly instead of pressing keys. It
 * covers key mapping and key state, the menu list's scroll window, wrapping and scrolling text,
 * the actor pool, the milestone vehicle, the score table, collisions and animation timing. The
 * MIDlet is started once, and its loop is stopped and joined. With the loop stopped, tests set
 * GameCanvas key bits themselves and call traverse, cycle and the key handlers by hand. Shared
 * statics that a test changes, such as gameMode and keysPressed, are put back afterwards.
 */
package com.ralsano.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralsano.constants.Constants;
import com.ralsano.constants.Keys;
import com.ralsano.tools.Bounds;
import com.ralsano.tools.ImageSet;
import com.ralsano.tools.Sprite;
import com.ralsano.tools.StringUtils;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules the jobs rest on, run on the started MIDlet's classes with its game loop stopped, so
 * that the test alone sets the keys.
 */
public class RulesTest {

	static GameCanvas canvas;

	@BeforeClass
	public static void startAndStopTheLoop() throws Exception {
		canvas = Phone.start();
		Thread loop = canvas.gameThread;
		canvas.stop();
		loop.join();
	}

	/**
	 * The smallest concrete Actor, for the pool tests; it draws nothing.
	 */
	static class Piece extends Actor {
		Piece() {
			super(0, 0);
		}

		public void renderer(Graphics g, int wx, int wy) {
		}
	}

	// ---- keys

	@Test
	public void keyCodesGiveTheirBitsTurnedAQuarterInLandscapeMode() {
		// Each mapped code gives its Constants bit plus keyANY, and an unknown code gives keyANY
		// alone. Mode 1 turns the pad a quarter: pdKeyUP reads as Left, pdKeyRIGHT as Up, key 2 as
		// key 4 and key 6 as key 2. Fire and the soft keys keep their meaning.
		int any = Constants.keyANY;
		assertEquals(1, GameCanvas.gameMode);
		assertEquals(Constants.keyLEFT | any, GameCanvas.getKeyState(Keys.pdKeyUP));
		assertEquals(Constants.keyUP | any, GameCanvas.getKeyState(Keys.pdKeyRIGHT));
		assertEquals(Constants.keyNUM4 | any, GameCanvas.getKeyState(Keys.pdKey2));
		assertEquals(Constants.keyNUM2 | any, GameCanvas.getKeyState(Keys.pdKey6));
		assertEquals(Constants.keyFIRE | any, GameCanvas.getKeyState(Keys.pdKeyFIRE));
		assertEquals(Constants.keyLEFTSOFT | any, GameCanvas.getKeyState(Keys.pdKeyLEFTSOFT));
		assertEquals(any, GameCanvas.getKeyState(12345));
		// In mode 0 the codes map straight. The finally block restores mode 1 for the other tests.
		GameCanvas.gameMode = 0;
		try {
			assertEquals(Constants.keyUP | any, GameCanvas.getKeyState(Keys.pdKeyUP));
			assertEquals(Constants.keyRIGHT | any, GameCanvas.getKeyState(Keys.pdKeyRIGHT));
			assertEquals(Constants.keyNUM2 | any, GameCanvas.getKeyState(Keys.pdKey2));
			assertEquals(Constants.keySTAR | any, GameCanvas.getKeyState(Keys.pdKeySTAR));
		} finally {
			GameCanvas.gameMode = 1;
		}
	}

	@Test
	public void heldKeysStayUntilReleasedAndAPressReplacesTheLast() {
		// pdKeyLEFT is Down in mode 1. The later Fire press replaces it as the pressed key, though
		// Down stays held. Releasing Down clears only its own held bit.
		canvas.keyPressed(Keys.pdKeyLEFT);
		canvas.keyPressed(Keys.pdKeyFIRE);
		assertTrue(GameCanvas.keyIsHeld(Constants.keyDOWN));
		assertFalse(GameCanvas.keyWasPressed(Constants.keyDOWN));
		canvas.keyReleased(Keys.pdKeyLEFT);
		assertFalse(GameCanvas.keyIsHeld(Constants.keyDOWN));
		assertTrue(GameCanvas.keyIsHeld(Constants.keyFIRE));
		// Clears the key bits so they do not leak into the next test.
		GameCanvas.resetKeys();
	}

	// ---- menu list and text area

	@Test
	public void theMenuListScrollWindowFollowsTheSelectionAndWraps() {
		GameMenu menu = new GameMenu(canvas);
		// At 14 pixels a row, 42 pixels show three rows, so the window spans items 0 to 2 while
		// numOfVisibleItems reads 2.
		menu.setList(new String[7], new Bounds(0, 0, 220, 3 * 14));
		menu.numOfItems = 7;
		assertEquals(0, menu.scrTopItem);
		assertEquals(2, menu.scrBottomItem);
		assertEquals(2, menu.numOfVisibleItems);

		GameCanvas.keysPressed = Constants.keyDOWN;
		// traverse only re-aligns the window to selectedInde, which the loop steps itself.
		// Reaching 6 leaves the window at 4 to 6, and wrapping to 0 puts it back at 0 to 2.
		for (menu.selectedInde = 1; menu.selectedInde < 7; menu.selectedInde++) {
			menu.traverse();
		}
		assertEquals(4, menu.scrTopItem);
		assertEquals(6, menu.scrBottomItem);
		menu.selectedInde = 0;
		menu.traverse();
		assertEquals(0, menu.scrTopItem);
		assertEquals(2, menu.scrBottomItem);

		GameCanvas.keysPressed = Constants.keyUP;
		// Going up, a wrap to 6 jumps the window to 4 to 6. After that the window moves only when
		// the selection passes its top, so stepping to 3 drags it to 3 to 5.
		menu.selectedInde = 6;
		menu.traverse();
		assertEquals(4, menu.scrTopItem);
		for (menu.selectedInde = 5; menu.selectedInde >= 3; menu.selectedInde--) {
			menu.traverse();
		}
		assertEquals(3, menu.scrTopItem);
		assertEquals(5, menu.scrBottomItem);
		GameCanvas.resetKeys();
	}

	@Test
	public void textAreaScrollsTwoPixelsACycleWithinTheText() {
		String text = "one two three four five six seven eight nine ten eleven twelve";
		TextArea area = new TextArea(text, (byte) 2, 0, 0, 60, 30);
		assertTrue(area.drawArrow);
		// At 5 pixels a character, 60 pixels hold 12 characters, so the text wraps into 7 rows.
		// The rows are "one two", "three four", "five six", "seven eight", "nine ten", "eleven"
		// and "twelve". At 12 pixels a row that is 84 pixels in a 30-pixel box, so scrolling stops
		// at 54. Each moveDown and cycle pair adds 2.
		int limit = 7 * (10 + 2) - 30;
		assertFalse(area.canMoveUp());
		area.moveDown();
		area.cycle(30);
		assertEquals(2, area.pixelMovement);
		for (int i = 0; i < 100; i++) {
			area.moveDown();
			area.cycle(30);
		}
		assertEquals(limit, area.pixelMovement);
		assertFalse(area.canMoveDown());
		for (int i = 0; i < 100; i++) {
			area.moveUp();
			area.cycle(30);
		}
		assertEquals(0, area.pixelMovement);

		// A single row fits the box, so moving does nothing and no arrow is drawn.
		TextArea shortText = new TextArea("one", (byte) 2, 0, 0, 60, 30);
		shortText.moveDown();
		shortText.cycle(30);
		assertEquals(0, shortText.pixelMovement);
		assertFalse(shortText.drawArrow);
	}

	/**
	 * A 40-pixel row holds 8 characters. "aaa bbb" is 35 pixels wide, and adding " ccc" would make
	 * 55, so ccc starts a new row.
	 */
	@Test
	public void linesBreakAtSpacesAndBarsWithinTheWidth() {
		// font 2 draws every character 5 pixels wide
		assertEquals(lines("aaa bbb", "ccc"), StringUtils.initRowString("aaa bbb ccc", (byte) 2, 40));
		// A bar forces a break. The space before it yields an empty word, which is skipped, and
		// two bars in a row give an empty row.
		assertEquals(lines("Name", "v1.0", "x"), StringUtils.initRowString("Name |v1.0|x", (byte) 2, 200));
		assertEquals(lines("a", "", "b"), StringUtils.initRowString("a||b", (byte) 2, 200));
		// A word wider than the row is cut at the longest prefix that fits: 4 characters, then 4
		// more, and the 2 left over start the next line.
		assertEquals(lines("abcd", "efgh", "ij"), StringUtils.initRowString("abcdefghij", (byte) 2, 20));
	}

	static Vector<String> lines(String... lines) {
		Vector<String> v = new Vector<String>();
		for (String line : lines) {
			v.addElement(line);
		}
		return v;
	}

	// ---- actor pool

	@Test
	public void thePoolMovesActorsBetweenItsFreeAndUsedLists() {
		// getNextFree moves the first free actor to the used list, and getFreeAt(i) moves the i-th
		// free one. Both lists are chained through getNextLinked, so after p[0] and p[2] are taken
		// the free chain is p[1] then p[3].
		Piece[] p = { new Piece(), new Piece(), new Piece(), new Piece() };
		ActorPool pool = new ActorPool(p);
		assertEquals(4, pool.getTotalFree());
		assertSame(p[0], pool.getNextFree());
		assertSame(p[2], pool.getFreeAt(1));
		assertSame(p[0], pool.getFirstUsed());
		assertSame(p[2], pool.getLastUsed());
		assertEquals(2, pool.getTotalFree());
		assertSame(p[1], pool.getFirstFree());
		assertSame(p[3], p[1].getNextLinked());

		// Index 1 is now p[3]. Taking it leaves p[1] as the only free actor, with no successor.
		assertSame(p[3], pool.getFreeAt(1));
		assertEquals(1, pool.getTotalFree());
		assertNull(p[1].getNextLinked());

		// The used chain p[0], p[2], p[3] loses p[2], which is appended after p[1] in the free
		// chain.
		pool.release(p[2]);
		assertSame(p[3], p[0].getNextLinked());
		assertEquals(2, pool.getTotalFree());
		assertSame(p[2], p[1].getNextLinked());

		// getFree takes a named free actor, leaving p[2] first.
		assertSame(p[1], pool.getFree(p[1]));
		assertSame(p[2], pool.getFirstFree());
	}

	@Test
	public void withNothingFreeThePoolReusesTheUsedActorsOldestFirst() {
		Piece[] p = { new Piece(), new Piece(), new Piece() };
		ActorPool pool = new ActorPool(p);
		// Once all three are used, each request recycles the head of the used list and moves it to
		// the back. That gives p[0], then p[1], p[2] and p[0] again.
		pool.getNextFree();
		pool.getNextFree();
		pool.getNextFree();
		assertSame(p[0], pool.getNextFree());
		assertSame(p[1], pool.getFreeAt(0));
		assertSame(p[2], pool.getNextFree());
		assertSame(p[0], pool.getNextFree());
	}

	@Test
	public void after25CrossingsWithoutItTheMilestoneVehicleComesNext() throws Exception {
		GameWorld world = new GameWorld(canvas);
		world.init();
		Field count = GameWorld.class.getDeclaredField("countVehiclesForAmbulance");
		count.setAccessible(true);
		// With the private counter at 25, adding vehicals[0] makes it the last used vehicle and
		// restarts the counter at 0.
		count.setInt(world, 25);
		world.setNewVehiclesOnUsedList(world.vehicals[0]);
		assertSame(world.vehicals[0], world.vehiclePool.getLastUsed());
		assertEquals(0, count.getInt(world));
	}

	// ---- score table

	@Test
	public void scoresSortHighestFirst() {
		GameMenu menu = new GameMenu(canvas);
		menu.playersName = new String[] { "e", "d", "c", "b", "a" };
		menu.playersScores = new int[] { 1, 2, 3, 4, 5 };
		// The two arrays are sorted together, so each name follows its score.
		menu.sortScore();
		assertArrayEquals(new int[] { 5, 4, 3, 2, 1 }, menu.playersScores);
		assertArrayEquals(new String[] { "a", "b", "c", "d", "e" }, menu.playersName);
	}

	@Test
	public void aNewScoreGoesInBelowEqualScoresAndTheTableIsSavedAndLoaded() throws Exception {
		GameMenu menu = new GameMenu(canvas);
		// The reset table holds 10250, 8400, 6550 and 3000 in its first four places. The new 6550
		// goes below the equal score, and the fifth entry drops out. addScore also zeroes
		// GameWorld.score.
		menu.resetScoreRMS();
		GameWorld.score = 6550;
		menu.addScore("NEW", 6550);
		assertEquals(0, GameWorld.score);

		GameMenu loaded = new GameMenu(canvas);
		loaded.playersName = new String[5];
		loaded.playersScores = new int[5];
		assertTrue(loaded.loadScore());
		assertArrayEquals(new int[] { 10250, 8400, 6550, 6550, 3000 }, loaded.playersScores);
		assertArrayEquals(new String[] { "Alpha", "Bravo", "Charlie", "NEW", "Delta" },
				loaded.playersName);
	}

	@Test
	public void anEmptyNameIsSavedAsAnonymous() throws Exception {
		GameMenu menu = new GameMenu(canvas);
		menu.resetScoreRMS();
		menu.setScreenState(GameMenu.STATE_ENTER_USER_NAME);
		GameWorld.score = 20000;
		// Fire on an untouched name editor saves the name ANONYMOUS. The editor then shows the
		// table, which 20000 tops.
		GameCanvas.keysPressed = Constants.keyFIRE;
		menu.processKeysEnterUserName();
		assertEquals(GameMenu.STATE_HIGH_SCORE, menu.screenState);
		assertTrue(menu.loadScore());
		assertEquals("ANONYMOUS", menu.playersName[0]);
		assertEquals(20000, menu.playersScores[0]);
	}

	// ---- collisions

	@Test
	public void theHeroLandsOnlyWhereHisFeetMeetTheRoof() {
		GameWorld world = new GameWorld(canvas);
		world.init();
		Hero hero = world.hero;
		Vehicles car = world.vehicals[1];
		// The roof is the car's y plus collisionY. The hero lands when his bottom is 2 pixels
		// above it but not 3. Horizontally, his x plus 6 must lie in the collision span with the
		// end excluded: at collisionX plus collisionWidth minus 6 he misses, and one pixel left he
		// hits.
		car.setX(100);
		int roof = car.getY() + car.collisionY;
		hero.setX(100 + car.collisionX - 6);
		hero.setY(roof - hero.getHeight() - 2);
		assertTrue(hero.isCollidingWidhtRoof(car));
		hero.setY(roof - hero.getHeight() - 3);
		assertFalse(hero.isCollidingWidhtRoof(car));
		hero.setY(roof - hero.getHeight());
		hero.setX(100 + car.collisionX + car.collisionWidth - 6);
		assertFalse(hero.isCollidingWidhtRoof(car));
		hero.setX(hero.getX() - 1);
		assertTrue(hero.isCollidingWidhtRoof(car));
	}

	@Test
	public void powersMeetTheHeroOnTheScreenNotInTheWorld() {
		GameWorld world = new GameWorld(canvas);
		world.init();
		Hero hero = world.hero;
		Power heart = world.powerArray[world.POWER_FRUIT_INDEX];
		// With the view at 1000, a heart at screen x 50 meets a hero at world x 1050. The heart at
		// world x 1050 misses, and one hero width to the right it only touches, which does not
		// count.
		world.currentViewX = 1000;
		hero.setX(1050);
		hero.setY(40);
		heart.setX(50);
		heart.setY(40);
		assertTrue(heart.isCollidingWith(hero));
		heart.setX(1050);
		assertFalse(heart.isCollidingWith(hero));
		heart.setX(50 + hero.getWidth());
		assertFalse(heart.isCollidingWith(hero));
	}

	// ---- animation timing

	@Test
	public void imageSetStatesGrowAndTimeTheirSequence() {
		ImageSet set = new ImageSet(1);
		// addState grows the set past its starting size of one. A state's time sums its sequence's
		// frame times: 100 + 50 + 100 = 250 over 3 steps. getFrameWidth indexes frames, not
		// sequence steps.
		set.addState(null, new int[] { 100, 50 }, new int[] { 16, 20 }, new int[] { 8, 8 },
				new int[] { 0, 1, 0 });
		set.addState(null, new int[] { 40 }, new int[] { 16 }, new int[] { 8 }, new int[] { 0 });
		assertEquals(250, set.getAnimTime(0));
		assertEquals(3, set.getTotalFrames(0));
		assertEquals(40, set.getAnimTime(1));
		assertEquals(20, set.getFrameWidth(0, 1));
	}

	@Test
	public void spritesStepOneFrameOnceItsTimeIsUp() throws Exception {
		ImageSet set = new ImageSet(1);
		set.addState(null, new int[] { 60, 60 }, new int[] { 8, 8 }, new int[] { 8, 8 },
				new int[] { 0, 1 });
		set.addState(null, new int[] { 60 }, new int[] { 8 }, new int[] { 8 }, new int[] { 0 });
		// The first cycle after reset already shows frame 1. The next step needs the frame's 60 ms
		// to pass, which the sleep provides, and wrapping back to frame 0 counts one full cycle.
		Sprite sprite = new Sprite(set, 0, 0);
		sprite.reset();
		assertTrue(sprite.getTimeInCurrentState() < 1000);
		sprite.cycle(20);
		assertEquals(1, sprite.getCurrentFrame());
		sprite.cycle(20);
		assertEquals(1, sprite.getCurrentFrame());
		Thread.sleep(80);
		sprite.cycle(80);
		assertEquals(0, sprite.getCurrentFrame());
		assertEquals(1, sprite.getTotalCycles());

		// Switching to the one-frame state restarts the count: after its 60 ms the frame stays 0
		// and no cycle has been counted.
		sprite.setState(1, false);
		Thread.sleep(80);
		sprite.cycle(80);
		assertEquals(0, sprite.getCurrentFrame());
		assertEquals(0, sprite.getTotalCycles());
	}
}
