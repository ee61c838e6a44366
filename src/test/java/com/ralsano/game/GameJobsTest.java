/*
 * Plays whole games through MicroEmulator, pressing the phone's keys via Phone, one job per test.
 * The jobs are the start, gliding with the umbrella, scoring, crossing targets, powers, losing
 * lives, game over with the score table, pause and quit, hiding the canvas and the background
 * modes. The MIDlet, canvas and menu are shared by all tests through static fields set once, and
 * newGame gives each test a fresh GameWorld. Some tests set private world fields by reflection or
 * move actors inside waitFor conditions. Those conditions run every 10 ms until they hold, so the
 * forced position outlasts the game thread's own moves.
 */
package com.ralsano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralsano.constants.Constants;
import com.ralsano.constants.Keys;
import com.ralsano.locale.Locale;
import com.ralsano.locale.UIMessageCodes;
import com.ralsano.midlet.GameMIDlet;
import com.ralsano.resource.ResManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A game played with the phone's keys, job by job.
 */
public class GameJobsTest {

	/**
	 * Static because the MIDlet is started once for the class; the canvas and menu persist from
	 * test to test.
	 */
	static GameCanvas canvas;
	static GameMenu menu;
	/**
	 * Replaced for every test by newGame, since each new game builds its own world.
	 */
	GameWorld world;

	@BeforeClass
	public static void startAtMainMenu() throws Exception {
		canvas = Phone.toMainMenu();
		menu = canvas.gameMenu;
	}

	/** Each job starts a new game from the main menu. */
	@Before
	public void newGame() throws Exception {
		// A previous test may leave a game running or paused. The left soft key pauses a running
		// game. The pause menu's quit item is then selected directly, opened with Fire and
		// confirmed with the left soft key.
		if (canvas.canvasState == GameCanvas.CANVAS_STATE_IN_GAME) {
			Phone.waitFor(() -> GameWorld.gameState == GameWorld.PLAYING);
			Phone.press(Keys.pdKeyLEFTSOFT);
		}
		if (menu.screenState == GameMenu.STATE_PAUSE) {
			menu.selectedInde = GameMenu.ITEM_PAUSE_MENU_QUIT_TO_MENU;
			Phone.press(Keys.pdKeyFIRE);
			Phone.press(Keys.pdKeyLEFTSOFT);
		}
		Phone.toFirstMenuItem();
		Phone.press(Keys.pdKeyFIRE);
		// New Game first shows the tips text; key 5 leaves it and starts the game.
		assertEquals(GameMenu.STATE_TIPS, menu.screenState);
		assertEquals(Locale.getInstance().getMessage(UIMessageCodes.TIPS_MSGS),
				menu.textArea.text);
		Phone.render();
		Phone.press(Keys.pdKey5);
		assertEquals(GameCanvas.CANVAS_STATE_IN_GAME, canvas.canvasState);
		world = canvas.gameWorld;
	}

	/**
	 * The common starting point for jobs that press Fire: the world is PLAYING and the hero rides
	 * a vehicle.
	 */
	void waitForPlay() throws Exception {
		Phone.waitFor(() -> GameWorld.gameState == GameWorld.PLAYING
				&& Hero.isHeroOnVehicale);
	}

	/** Keeps the hero on the road until the world takes the life. */
	void dropOnRoad() throws Exception {
		Phone.waitFor(() -> {
			// Puts the hero's bottom 5 pixels below y 171 on every poll, so he keeps touching the
			// road until the world ends the attempt.
			world.hero.setY(171 - world.hero.getHeight() + 5);
			return GameWorld.gameState == GameWorld.GAME_DONE;
		});
	}

	@Test
	public void newGameGetsReadyThenGoesWithTheHeroRidingAndTheViewFollowing()
			throws Exception {
		// A new game begins in STARTING_UP and reaches PLAYING later, with the hero already riding
		// a vehicle.
		assertEquals(GameWorld.STARTING_UP, GameWorld.gameState);
		Phone.render();
		Phone.waitFor(() -> GameWorld.gameState == GameWorld.PLAYING);
		assertTrue(Hero.isHeroOnVehicale);
		Vehicles ridden = (Vehicles) world.hero.getOwner();
		assertNotNull(ridden);
		int x = ridden.getX();
		int view = world.currentViewX;
		// The view scrolls with the ridden vehicle. Both advance more than 50 pixels, and the hero
		// stays within 130 pixels of the view's left edge.
		Phone.waitFor(() -> world.currentViewX > view + 50);
		assertTrue(ridden.getX() > x + 50);
		assertTrue(world.hero.getX() - world.currentViewX <= 130);
		Phone.render();
	}

	@Test
	public void fireOpensTheUmbrellaGlidesUpThenDownAndFireAgainDrops() throws Exception {
		waitForPlay();
		// Fire lifts the hero off the vehicle at once, within the press; he then rises in
		// GLIDE_UP.
		Phone.press(Keys.pdKeyFIRE);
		assertFalse(Hero.isHeroOnVehicale);
		Phone.waitFor(() -> world.hero.getState() == Hero.STATE_GLIDE_UP);
		Phone.render();
		// The glide may end on a roof before GLIDE_DOWN is seen, so either outcome ends the wait.
		// Only a hero still in the air is checked against the glide ceiling. For him, a second
		// Fire closes the umbrella.
		Phone.waitFor(() -> world.hero.getState() == Hero.STATE_GLIDE_DOWN
				|| Hero.isHeroOnVehicale);
		if (!Hero.isHeroOnVehicale) {
			assertTrue(world.hero.getY() < world.maxGlideHeight + 10);
			Phone.press(Keys.pdKeyFIRE);
			assertEquals(Hero.STATE_UMBRELLA_CLOSED, world.hero.getState());
		}
	}

	@Test
	public void passingVehiclesAddTenAndAGlideDownLandsForTwiceTheBonus() throws Exception {
		waitForPlay();
		int start = GameWorld.score;
		Phone.press(Keys.pdKeyFIRE);
		// Points for passed vehicles come in steps of Constants.VEHICLES_POINT, so the gain is
		// checked modulo that step.
		Phone.waitFor(() -> GameWorld.score > start);
		assertFalse(Hero.isHeroOnVehicale);
		assertEquals(0, (GameWorld.score - start) % Constants.VEHICLES_POINT);

		Phone.waitFor(() -> world.hero.getState() == Hero.STATE_GLIDE_DOWN);
		// The first used vehicle is moved under the hero on every poll, offset by its collision x,
		// so the descent has to end on its roof.
		Vehicles roof = (Vehicles) world.vehiclePool.getFirstUsed();
		Phone.waitFor(() -> {
			// keeps a roof under the gliding hero
			roof.setX(world.hero.getX() - roof.collisionX);
			return Hero.isHeroOnVehicale;
		});
		// A landing made in GLIDE_DOWN counts as smooth and doubles the vehicle's bonus. For
		// example, a bonus of 50 shows as "+50 X 2". The score grows by 100 plus some multiple of
		// VEHICLES_POINT.
		assertEquals(Locale.getInstance().getMessage(UIMessageCodes.SMOOTH_LANDING_MSG),
				world.strLandingType);
		int bonus = ((Vehicles) world.hero.getOwner()).getBonusPoints();
		assertEquals("+" + bonus + " X 2", world.strCurrGlidScores);
		assertEquals(0, (GameWorld.score - start - 2 * bonus) % Constants.VEHICLES_POINT);
		Phone.render();
	}

	@Test
	public void reachingACrossingTargetAddsItsBonusAndBlinksItsMessage() throws Exception {
		waitForPlay();
		Field crossed = GameWorld.class.getDeclaredField("totalVehiCrossed");
		crossed.setAccessible(true);
		// The private crossing count is set one below 30, so the next passed vehicle reaches the
		// target. Reaching it pays 1000 and moves the next target to 60.
		crossed.setInt(world, 29);
		int start = GameWorld.score;
		Phone.press(Keys.pdKeyFIRE);
		Phone.waitFor(() -> world.isAchiveTargetBlink);
		assertEquals("30 " + Locale.getInstance().getMessage(UIMessageCodes.CAR_SCORE_MSG),
				field("strTargetCarCrossedMsg"));
		assertEquals("+1000", field("strCarCrossedBonusMsg"));
		assertEquals(0, (GameWorld.score - start - 1000) % Constants.VEHICLES_POINT);
		assertEquals(60, field("nextCarBonusTarget"));
		// The target message blinks after the target is reached.
		Phone.waitFor(() -> world.isBlink);
		Phone.render();
	}

	/**
	 * Reads a private field of the current world by reflection. An int comes back boxed, so
	 * assertEquals(60, ...) compares Integers.
	 */
	Object field(String name) throws Exception {
		Field field = GameWorld.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(world);
	}

	@Test
	public void heartsAddALifeAndBirdsKnockAGlidingHeroDown() throws Exception {
		// Installed before play so that every vibrate call the MIDlet makes passes through the
		// recording proxy.
		List<Integer> vibrations = Phone.recordVibrations();
		waitForPlay();
		Power heart = world.powerArray[world.POWER_FRUIT_INDEX];
		int lives = world.actorLife;
		Phone.waitFor(() -> {
			// Powers collide in screen coordinates, so the heart is placed at the hero's world x
			// minus the view x. It is re-placed and re-armed on every poll until the world counts
			// the extra life.
			heart.isPowerCollide = false;
			heart.setX(world.hero.getX() - world.currentViewX);
			heart.setY(world.hero.getY());
			heart.isInUse = true;
			return world.actorLife == lives + 1;
		});
		// The life text has the form " X n", for example " X 4" after a heart raises 3 lives to 4.
		assertEquals(" X " + (lives + 1), world.strActorLife);

		Phone.press(Keys.pdKeyFIRE);
		Phone.waitFor(() -> world.hero.getState() == Hero.STATE_GLIDE_UP);
		Power bird = world.powerArray[world.POWER_BIRD_INDEX];
		// The same screen-coordinate placement puts a bird on the gliding hero, who drops into
		// FALL. The hit also asks for a vibration of VIBRATION_TIME.
		Phone.waitFor(() -> {
			bird.isPowerCollide = false;
			bird.setX(world.hero.getX() - world.currentViewX);
			bird.setY(world.hero.getY());
			bird.isInUse = true;
			return world.hero.getState() == Hero.STATE_FALL;
		});
		assertTrue(vibrations.contains(Constants.VIBRATION_TIME));
	}

	@Test
	public void theRoadCostsALifeAndPlayRestartsOnTheMilestoneVehicle() throws Exception {
		waitForPlay();
		// One road touch leaves 2 lives, starting from a new game's count.
		dropOnRoad();
		assertEquals(2, world.actorLife);
		Phone.render();
		// After the loss, play restarts in STARTING_UP with the hero owned by the milestone
		// vehicle, then goes on again.
		Phone.waitFor(() -> GameWorld.gameState == GameWorld.STARTING_UP);
		assertEquals(world.mileStoneVehicles, world.hero.getOwner());
		waitForPlay();
	}

	@Test
	public void noLifeLeftIsGameOverAndALowScoreShowsTheHighScoreMessage() throws Exception {
		waitForPlay();
		// With only one life left, the road touch ends the game.
		world.actorLife = 1;
		dropOnRoad();
		Phone.waitFor(() -> GameWorld.gameState == GameWorld.GAME_OVER);
		Phone.render();
		// The score is lowered after GAME_OVER but before the menu takes over, so 10 reaches the
		// menu and is too low for the table.
		GameWorld.score = 10;
		Phone.waitFor(() -> canvas.canvasState == GameCanvas.CANVAS_STATE_IN_MENU);
		assertEquals(GameMenu.STATE_HIGH_SCORE_MSG, menu.screenState);
		Phone.press(Keys.pdKeyFIRE);
		assertEquals(GameMenu.STATE_MAIN_MENU, menu.screenState);
	}

	@Test
	public void aHighScoreAsksForTheNameAndSavesItInTheSortedTable() throws Exception {
		waitForPlay();
		world.actorLife = 1;
		dropOnRoad();
		// A score of 9000 is high enough for the table, so the menu opens the name editor instead
		// of the message.
		GameWorld.score = 9000;
		Phone.waitFor(() -> menu.screenState == GameMenu.STATE_ENTER_USER_NAME
				&& canvas.canvasState == GameCanvas.CANVAS_STATE_IN_MENU);
		Phone.render();
		Phone.press(Keys.pdKeyLEFT); // down: '_' to 'A'
		Phone.press(Keys.pdKeyLEFT); // 'B'
		Phone.press(Keys.pdKey6); // up: back to 'A'
		Phone.press(Keys.pdKeyDOWN); // cursor right
		Phone.press(Keys.pdKey4);
		Phone.press(Keys.pdKey4);
		Phone.press(Keys.pdKeySTAR); // clears the 'B' again
		Phone.press(Keys.pdKey8);
		Phone.press(Keys.pdKeyUP); // cursor back left
		Phone.press(Keys.pdKey4); // 'B' at the first cell
		// The editor holds six cells and shows '_' in each empty one.
		assertEquals("B_____", menu.bufferEditBox.toString());
		Phone.press(Keys.pdKeyFIRE);
		assertEquals(GameMenu.STATE_HIGH_SCORE, menu.screenState);

		// The table is record 1 of the score store: five pairs of a writeUTF name and a writeInt
		// score, highest first.
		RecordStore store = RecordStore.openRecordStore(Constants.SCORE_RMS_NAME, false);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		store.closeRecordStore();
		String[] names = new String[5];
		int[] scores = new int[5];
		for (int i = 0; i < 5; i++) {
			names[i] = in.readUTF();
			scores[i] = in.readInt();
		}
		// 9000 takes second place, and 3000 ends up fifth.
		assertEquals("B", names[1]);
		assertEquals(9000, scores[1]);
		assertEquals(3000, scores[4]);
		Phone.press(Keys.pdKeyFIRE);
	}

	@Test
	public void pauseResumesTheSameGameAndQuitFreesIt() throws Exception {
		waitForPlay();
		Phone.press(Keys.pdKeyLEFTSOFT);
		assertEquals(GameMenu.STATE_PAUSE, menu.screenState);
		assertEquals(GameWorld.PAUSED, GameWorld.gameState);
		Phone.render();
		Phone.press(Keys.pdKeyFIRE);
		assertEquals(GameCanvas.CANVAS_STATE_IN_GAME, canvas.canvasState);
		assertEquals(GameWorld.PLAYING, GameWorld.gameState);
		assertTrue(world == canvas.gameWorld);

		// The key is held down until the canvas has switched to the menu, then let go. This key
		// also leaves the running game for the pause menu.
		canvas.keyPressed(Keys.pdKeyWALKMAN);
		Phone.waitFor(() -> canvas.canvasState == GameCanvas.CANVAS_STATE_IN_MENU);
		canvas.keyReleased(Keys.pdKeyWALKMAN);
		// In landscape mode pdKeyLEFT acts as Down. Two steps reach the vibration item, and each
		// Fire toggles it.
		Phone.press(Keys.pdKeyLEFT);
		Phone.press(Keys.pdKeyLEFT);
		Phone.press(Keys.pdKeyFIRE);
		assertFalse(GameCanvas.isVibrate);
		Phone.press(Keys.pdKeyFIRE);
		assertTrue(GameCanvas.isVibrate);
		Phone.press(Keys.pdKeyLEFT);
		Phone.press(Keys.pdKeyFIRE);
		assertEquals(GameMenu.STATE_QUIT_TO_MENU, menu.screenState);
		Phone.press(Keys.pdKeyRIGHTSOFT);
		assertEquals(GameMenu.STATE_PAUSE, menu.screenState);
		Phone.press(Keys.pdKeyRIGHT);
		Phone.press(Keys.pdKeyFIRE);
		Phone.press(Keys.pdKeyLEFTSOFT);
		assertEquals(GameMenu.STATE_MAIN_MENU, menu.screenState);
		// Quitting to the main menu drops the canvas's world.
		assertEquals(null, canvas.gameWorld);
	}

	@Test
	public void hidingTheCanvasPausesTheGameAndShowingItRestartsTheLoop() throws Exception {
		waitForPlay();
		Thread loop = canvas.gameThread;
		// Showing another displayable hides the canvas. The canvas then ends its loop thread,
		// clears gameThread and pauses the game.
		GameMIDlet.display.setCurrent(new Form("call"));
		Phone.waitFor(() -> canvas.gameThread == null);
		loop.join(2000);
		assertFalse(loop.isAlive());
		assertEquals(GameMenu.STATE_PAUSE, menu.screenState);
		assertEquals(GameWorld.PAUSED, GameWorld.gameState);
		// Showing the canvas again starts a new loop thread. The game stays paused until Fire
		// resumes it.
		GameMIDlet.display.setCurrent(canvas);
		Phone.waitFor(() -> canvas.gameThread != null && canvas.gameThread.isAlive());
		Phone.press(Keys.pdKeyFIRE);
		assertEquals(GameWorld.PLAYING, GameWorld.gameState);
	}

	@Test
	public void backgroundsFollowTheTileMapAsTheViewScrolls() throws Exception {
		waitForPlay();
		// Pausing stops the game thread from moving the view while modeAt sets it by hand.
		Phone.press(Keys.pdKeyLEFTSOFT);
		Image day = ResManager.getImage(ResManager.IMAGE_GAME_DAY_BUILDING_BG);
		Image night = ResManager.getImage(ResManager.IMAGE_GAME_NIGHT_BUILDING_BG);
		assertEquals(GameWorld.MODE_DAY, world.bgEnvirnmentIndex);
		assertEquals(pixel(day), pixelOfWorld(0));

		// View positions are given in tiles: tunnel at tile 91 and night 220 pixels before tile
		// 180. After that come tunnel again at tile 273 and day 220 pixels before tile 362. The
		// night check compares one screen pixel with the night image.
		assertEquals(GameWorld.MODE_TUNNEL, modeAt(91 * TiledLayer.TILE_WIDTH));
		assertEquals(GameWorld.MODE_NIGHT, modeAt(180 * TiledLayer.TILE_WIDTH - 220));
		assertEquals(pixel(night), pixelOfWorld(184 * TiledLayer.TILE_WIDTH));
		assertEquals(GameWorld.MODE_TUNNEL, modeAt(273 * TiledLayer.TILE_WIDTH));
		assertEquals(GameWorld.MODE_DAY, modeAt(362 * TiledLayer.TILE_WIDTH - 220));
	}

	/**
	 * The world picks its background mode while rendering, so the view is moved and a 220x176
	 * frame is drawn once.
	 */
	int modeAt(int viewX) {
		world.currentViewX = viewX;
		world.tiledLayer.setView(viewX, 0);
		world.renderer(Image.createImage(220, 176).getGraphics());
		return world.bgEnvirnmentIndex;
	}

	/**
	 * Renders twice: once to set the mode and once more into a kept image, whose pixel at (200,
	 * 30) is returned.
	 */
	int pixelOfWorld(int viewX) {
		modeAt(viewX);
		Image screen = Image.createImage(220, 176);
		world.renderer(screen.getGraphics());
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, 200, 30, 1, 1);
		return rgb[0];
	}

	static int pixel(Image image) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0];
	}
}
