package com.ralsano.game;

import com.ralsano.constants.Constants;
import com.ralsano.resource.ResManager;
import com.ralsano.tools.ImageSet;
import com.ralsano.tools.Sprite;
import com.ralsano.tools.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * @class This Mouse class is represented as Mouse image that will be seen in
 *        Whack-a-mole game.
 */

public class Mouse extends Actor {

	/**
	 * These values double as state indices in each row sprite, matching the order of the three
	 * addState calls per sprite in init.
	 */
	public static final int STATE_MOUSE_ANIMATE = 0;
	public static final int STATE_MOUSE_HIT = 1;
	public static final int STATE_MOUSE_DOWN = 2;
	public static final int MOUSE_ROW_0 = 0;
	public static final int MOUSE_ROW_1 = 1;
	public static final int MOUSE_ROW_2 = 2;
	public static final int MAX_STRAINGTH = 2;

	public int mouseState;
	private int mouseRow;

	/* These array holds Weak Mouse X and Y Co-ordinate Positions on Screen */

	public int[] mouseWeakPosX = { 70, 105, 141, 54, 101, 146, 35, 95, 157 };
	public int[] mouseWeakPosY = { 183, 183, 183, 205, 205, 205, 232, 233, 233 };

	/* These array holds Healthy Mouse X and Y Co-ordinate Positions on Screen */

	public int[] mouseHealthyPosX = { 66, 101, 135, 49, 94, 136, 29, 90, 151 };
	public int[] mouseHealthyPosY = { 182, 182, 182, 196, 196, 196, 227, 227,
			227 };

	/* Position of the Mouse on Screen (index of its hole) */

	private int randomMousePos;

	/**
	 * Stamped on every setState call; cycle measures the release delay from this time.
	 */
	private long timeStateChanged;

	/* Used to hold Image of Weak and Healthy Mouse from Sprite Cell */

	Image imgWeakMouse = null;
	Image imgHealthyMouse = null;

	/* Weak Mouse Declarations */

	Sprite weakMouseSpriteFirst;
	Sprite weakMouseSpriteSecond;
	Sprite weakMouseSpriteThird;

	/* Health Mouse Declaration */

	Sprite healthyMouseSpriteFirst;
	Sprite healthyMouseSpriteSecond;
	Sprite healthyMouseSpriteThird;

	private long timeMouseShow;

	private long timeSinceMouseShow;

	/**
	 * Milliseconds, since cycle compares it with a System.currentTimeMillis difference; setType
	 * draws a new value for each showing.
	 */
	private int mouseRandomDelay;

	/**
	 * 1 for a weak mouse (type 0) and 2 for a healthy one (type 1); setType overwrites any value
	 * set through setHammerStrength.
	 */
	public int strength = 1;

	public Mouse(GameWorld gwr, int type) {
		super(gwr, type);

	}

	/**
	 * This method loads the Mouse images and builds the sprites for each row.
	 */

	public void init() {

		/* Mouse Initialization and its Related parameter declarations */
		// Weak Mouse Initialization
		imgWeakMouse = ResManager.getImage(ResManager.IMAGE_MOUSE_SPRITE_CELL_FIRST,2);
		// Weak sheets are cut into three frames and healthy sheets into six; integer division
		// drops leftover pixels, e.g. a 200 px weak sheet gives 66 px frames.
		int widthSpriteWeak = (imgWeakMouse.getWidth()) / 3;
		int heightSpriteWeak = imgWeakMouse.getHeight();
		ImageSet imageset = new ImageSet(1);
		// The first two states are built from identical arguments, so a weak mouse looks the same
		// in STATE_MOUSE_ANIMATE and STATE_MOUSE_HIT.
		imageset.addState(imgWeakMouse, new int[] { 450, 450, 450 },
				new int[] { widthSpriteWeak, widthSpriteWeak, widthSpriteWeak },
				new int[] { heightSpriteWeak, heightSpriteWeak,
						heightSpriteWeak }, new int[] { 0, 2 });
		imageset.addState(imgWeakMouse, new int[] { 450, 450, 450 },
				new int[] { widthSpriteWeak, widthSpriteWeak, widthSpriteWeak },
				new int[] { heightSpriteWeak, heightSpriteWeak,
						heightSpriteWeak }, new int[] { 0, 2 });
		imageset.addState(imgWeakMouse, new int[] { 450, 450, 450 },
				new int[] { widthSpriteWeak, widthSpriteWeak, widthSpriteWeak },
				new int[] { heightSpriteWeak, heightSpriteWeak,
						heightSpriteWeak }, new int[] { 1 });
		// The sprite starts in whatever state mouseState holds at this moment.
		weakMouseSpriteFirst = new Sprite(imageset, mouseState, 0);
		// Only mouseState is set while the sprites are built: setState would reach a healthy
		// mouse's sprite before it exists.
		mouseState = STATE_MOUSE_ANIMATE;
		imgWeakMouse = null;
		imageset = null;

		imgWeakMouse = ResManager.getImage(ResManager.IMAGE_MOUSE_SPRITE_CELL_SECOND,2);
		widthSpriteWeak = (imgWeakMouse.getWidth()) / 3;
		heightSpriteWeak = imgWeakMouse.getHeight();
		imageset = new ImageSet(1);
		imageset.addState(imgWeakMouse, new int[] { 450, 450, 450 },
				new int[] { widthSpriteWeak, widthSpriteWeak, widthSpriteWeak },
				new int[] { heightSpriteWeak, heightSpriteWeak,
						heightSpriteWeak }, new int[] { 0, 2 });
		imageset.addState(imgWeakMouse, new int[] { 450, 450, 450 },
				new int[] { widthSpriteWeak, widthSpriteWeak, widthSpriteWeak },
				new int[] { heightSpriteWeak, heightSpriteWeak,
						heightSpriteWeak }, new int[] { 0, 2 });
		imageset.addState(imgWeakMouse, new int[] { 450, 450, 450 },
				new int[] { widthSpriteWeak, widthSpriteWeak, widthSpriteWeak },
				new int[] { heightSpriteWeak, heightSpriteWeak,
						heightSpriteWeak }, new int[] { 1 });
		weakMouseSpriteSecond = new Sprite(imageset, mouseState, 0);
		mouseState = STATE_MOUSE_ANIMATE;
		imgWeakMouse = null;
		imageset = null;

		imgWeakMouse = ResManager.getImage(ResManager.IMAGE_MOUSE_SPRITE_CELL_THIRD,2);
		widthSpriteWeak = (imgWeakMouse.getWidth()) / 3;
		heightSpriteWeak = imgWeakMouse.getHeight();
		imageset = new ImageSet(1);
		imageset.addState(imgWeakMouse, new int[] { 450, 450, 450 },
				new int[] { widthSpriteWeak, widthSpriteWeak, widthSpriteWeak },
				new int[] { heightSpriteWeak, heightSpriteWeak,
						heightSpriteWeak }, new int[] { 0, 2 });
		imageset.addState(imgWeakMouse, new int[] { 450, 450, 450 },
				new int[] { widthSpriteWeak, widthSpriteWeak, widthSpriteWeak },
				new int[] { heightSpriteWeak, heightSpriteWeak,
						heightSpriteWeak }, new int[] { 0, 2 });
		imageset.addState(imgWeakMouse, new int[] { 450, 450, 450 },
				new int[] { widthSpriteWeak, widthSpriteWeak, widthSpriteWeak },
				new int[] { heightSpriteWeak, heightSpriteWeak,
						heightSpriteWeak }, new int[] { 1 });
		weakMouseSpriteThird = new Sprite(imageset, mouseState, 0);
		mouseState = STATE_MOUSE_DOWN;
		imgWeakMouse = null;
		imageset = null;

		// Healthy Mouse Initialization
		imgHealthyMouse = ResManager.getImage(
				ResManager.IMAGE_HEALTHY_MOUSE_SPRITE_ROW_FIRST,2);
		int widthSpriteHealthy = (imgHealthyMouse.getWidth()) / 6;
		int heightSpriteHealthy = (imgHealthyMouse.getHeight());
		imageset = new ImageSet(1);
		imageset.addState(imgHealthyMouse, new int[] { 250, 250, 250, 250, 250,
				250 }, new int[] { widthSpriteHealthy, widthSpriteHealthy,
				widthSpriteHealthy, widthSpriteHealthy, widthSpriteHealthy,
				widthSpriteHealthy }, new int[] { heightSpriteHealthy,
				heightSpriteHealthy, heightSpriteHealthy, heightSpriteHealthy,
				heightSpriteHealthy, heightSpriteHealthy }, new int[] { 0, 1, 2,
				1, 0 });
		imageset.addState(imgHealthyMouse,
				new int[] { 250, 250, 250, 250, 250, 250 },
				new int[] { widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy },
				new int[] { heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy },
				new int[] { 4 });
		imageset.addState(imgHealthyMouse,
				new int[] { 250, 250, 250, 250, 250, 250 },
				new int[] { widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy },
				new int[] { heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy },
				new int[] { 5 });
		// mouseState is 2 here because of STATE_MOUSE_DOWN set above, so this sprite starts
		// in its down state; resetSprite later puts all six sprites back to state 0.
		healthyMouseSpriteFirst = new Sprite(imageset, mouseState, 0);
		setState(STATE_MOUSE_ANIMATE);
		imgHealthyMouse = null;
		imageset = null;

		imgHealthyMouse = ResManager.getImage(
				ResManager.IMAGE_HEALTHY_MOUSE_SPRITE_ROW_SECOND,2);
		widthSpriteHealthy = (imgHealthyMouse.getWidth()) / 6;
		heightSpriteHealthy = (imgHealthyMouse.getHeight());
		imageset = new ImageSet(1);
		imageset.addState(imgHealthyMouse, new int[] { 250, 250, 250, 250, 250,
				250 }, new int[] { widthSpriteHealthy, widthSpriteHealthy,
				widthSpriteHealthy, widthSpriteHealthy, widthSpriteHealthy,widthSpriteHealthy
				}, new int[] { heightSpriteHealthy,
				heightSpriteHealthy, heightSpriteHealthy, heightSpriteHealthy,
				heightSpriteHealthy, heightSpriteHealthy }, new int[] { 0, 1, 2,
				1, 0 });
		imageset.addState(imgHealthyMouse,
				new int[] { 250, 250, 250, 250, 250, 250 },
				new int[] { widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy },
				new int[] { heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy },
				new int[] { 4 });
		imageset.addState(imgHealthyMouse,
				new int[] { 250, 250, 250, 250, 250, 250 },
				new int[] { widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy },
				new int[] { heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy },
				new int[] { 5 });
		healthyMouseSpriteSecond = new Sprite(imageset, mouseState, 0);
		setState(STATE_MOUSE_ANIMATE);
		imgHealthyMouse = null;
		imageset = null;

		imgHealthyMouse = ResManager.getImage(
				ResManager.IMAGE_HEALTHY_MOUSE_SPRITE_ROW_THIRD,2);
		widthSpriteHealthy = (imgHealthyMouse.getWidth()) / 6;
		heightSpriteHealthy = (imgHealthyMouse.getHeight());
		imageset = new ImageSet(1);
		imageset.addState(imgHealthyMouse, new int[] { 250, 250, 250, 250, 250,
				250 }, new int[] { widthSpriteHealthy, widthSpriteHealthy,
				widthSpriteHealthy, widthSpriteHealthy, widthSpriteHealthy,widthSpriteHealthy
				}, new int[] { heightSpriteHealthy,
				heightSpriteHealthy, heightSpriteHealthy, heightSpriteHealthy,
				heightSpriteHealthy, heightSpriteHealthy }, new int[] { 0, 1, 2,
				1, 0 });
		imageset.addState(imgHealthyMouse,
				new int[] { 250, 250, 250, 250, 250, 250 },
				new int[] { widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy },
				new int[] { heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy },
				new int[] { 4 });
		imageset.addState(imgHealthyMouse,
				new int[] { 250, 250, 250, 250, 250, 250 },
				new int[] { widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy,
						widthSpriteHealthy, widthSpriteHealthy },
				new int[] { heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy,
						heightSpriteHealthy, heightSpriteHealthy },
				new int[] { 5 });
		healthyMouseSpriteThird = new Sprite(imageset, mouseState, 0);
		setState(STATE_MOUSE_ANIMATE);
		imgWeakMouse = null;
		imageset = null;
		setVisible(true);
	}

	/**
	 * This method called as a Renderer Function on Mouse and taking Mouse as a
	 * Component object.
	 * 
	 * @param g
	 *            mobile graphics object which will hold component info
	 */

	public void renderer(Graphics g) {
		// Draws only for type 0 or 1 and hole 0-8; any other value draws nothing. Weak and healthy
		// mice read separate position tables.
		if (isVisible()) {
			// Create a switch statement for Mouse that takes consideration of Type
			// of Mouse whether it weak or healthy
			// If it weak or healthy it will pick up images from sprite grid
			switch (type) {
			case 0:

				/*
				 * Animating Weak Mouse that pop ups jumps from inside its home
				 * positions
				 */

				// Until num = "0 or 1 or 2" at top row of weak mouse random Animate
				if (randomMousePos == 0 || randomMousePos == 1
						|| randomMousePos == 2) {
					weakMouseSpriteFirst.draw(g, mouseWeakPosX[randomMousePos],
							mouseWeakPosY[randomMousePos]);

				}

				// Until num = "3 or 4 or 5" at middle row of weak mouse random
				// Animate
				else if (randomMousePos == 3 || randomMousePos == 4
						|| randomMousePos == 5) {
					weakMouseSpriteSecond.draw(g, mouseWeakPosX[randomMousePos],
							mouseWeakPosY[randomMousePos]);

				}

				// Until num = "6 or 7 or 8" at last row of weak mouse random Animate
				else if (randomMousePos == 6 || randomMousePos == 7
						|| randomMousePos == 8) {
					weakMouseSpriteThird.draw(g, mouseWeakPosX[randomMousePos],
							mouseWeakPosY[randomMousePos]);

				}

				break;

			case 1:
				/*
				 * Animating Healthy Mouse that pop ups jumps from inside its home
				 * positions
				 */

				// Until num = "0 or 1 or 2" at top row of healthy mouse random
				// Animate
				if (randomMousePos == 0 || randomMousePos == 1
						|| randomMousePos == 2) {
					healthyMouseSpriteFirst.draw(g,
							mouseHealthyPosX[randomMousePos],
							mouseHealthyPosY[randomMousePos]);

				}

				// Until num = "3 or 4 or 5" at middle row of healthy mouse random
				// Animate
				else if (randomMousePos == 3 || randomMousePos == 4
						|| randomMousePos == 5) {
					healthyMouseSpriteSecond.draw(g,
							mouseHealthyPosX[randomMousePos],
							mouseHealthyPosY[randomMousePos]);

				}

				// Until num = "6 or 7 or 8" at last row of healthy mouse random Animate
				else if (randomMousePos == 6 || randomMousePos == 7
						|| randomMousePos == 8) {
					healthyMouseSpriteThird.draw(g,
							mouseHealthyPosX[randomMousePos],
							mouseHealthyPosY[randomMousePos]);

				}

				break;
			}
		}

	}

	/**
	 * This method called by update function and takes care of Animation state
	 * for components.
	 */

	public void cycle(long delta)

	{
		// Only the sprite for the current type and row advances; the other five keep their frame
		// until resetSprite.
		switch (type) {
		case 0:
			// Handling Weak mouse Cycle for Animating or Hitting on Weak Mouse
			if (randomMousePos == 0 || randomMousePos == 1
					|| randomMousePos == 2) {
				weakMouseSpriteFirst.cycle(delta);

			} else if (randomMousePos == 3 || randomMousePos == 4
					|| randomMousePos == 5) {
				weakMouseSpriteSecond.cycle(delta);

			} else if (randomMousePos == 6 || randomMousePos == 7
					|| randomMousePos == 8) {
				weakMouseSpriteThird.cycle(delta);

			}

			break;

		case 1:
			// Handling Healthy mouse Cycle for Animating or Hitting on Healthy
			// Mouse
			if (randomMousePos == 0 || randomMousePos == 1
					|| randomMousePos == 2) {
				healthyMouseSpriteFirst.cycle(delta);

			} else if (randomMousePos == 3 || randomMousePos == 4
					|| randomMousePos == 5) {
				healthyMouseSpriteSecond.cycle(delta);

			} else if (randomMousePos == 6 || randomMousePos == 7
					|| randomMousePos == 8) {
				healthyMouseSpriteThird.cycle(delta);

			}

			break;
		}

		// Measured from the last setState, not from timeMouseShow, so any state change restarts
		// the wait. E.g. with a 900 ms delay and a state change 400 ms after showing, the release
		// comes after about 1300 ms.
		timeSinceMouseShow = System.currentTimeMillis() - timeStateChanged;

		/*
		 * Once the mouse has been up longer than its random delay it is
		 * released; a mouse released before it got hit resets the hit counters.
		 */
		if (timeSinceMouseShow > mouseRandomDelay) {
			// A mouse in STATE_MOUSE_HIT or STATE_MOUSE_DOWN at release leaves both counters as
			// they are.
			if (mouseState == STATE_MOUSE_ANIMATE) {
				gameWorld.resetCount = 0;
				gameWorld.counterHits = 0;
			}

			gameWorld.releaseMouse(this);

		}

		if (mouseState == STATE_MOUSE_ANIMATE
				|| mouseState == STATE_MOUSE_DOWN) {
		}
	}

	/**
	 * Resets all Mouse sprites to their first state and sets the Mouse back
	 * to the animate state.
	 */

	public void resetSprite() {
		// All six sprites are reset whatever the type and row, so a mouse reused at another hole
		// or type starts from its first frame.
		weakMouseSpriteFirst.reset();
		weakMouseSpriteFirst.setState(0, true);

		healthyMouseSpriteFirst.reset();
		healthyMouseSpriteFirst.setState(0, true);

		weakMouseSpriteSecond.reset();
		weakMouseSpriteSecond.setState(0, true);

		healthyMouseSpriteSecond.reset();
		healthyMouseSpriteSecond.setState(0, true);

		weakMouseSpriteThird.reset();
		weakMouseSpriteThird.setState(0, true);

		healthyMouseSpriteThird.reset();
		healthyMouseSpriteThird.setState(0, true);
		// Comes last so the current row's sprite gets the animate state and timeStateChanged
		// restarts the release timer.
		setState(STATE_MOUSE_ANIMATE);

	}

	public int getType() {
		return type;
	}

	/**
	 * Call setRandomMousePos first; setState and resetSprite below pick the row sprite from
	 * randomMousePos.
	 */
	public void setType(int type) {
		this.type = type;

		if (type == 1) {
			strength = 2;

		} else {
			// TYPE==0
			strength = 1;
		}
		// Healthy gives 2 - 2 = 0 (STATE_MOUSE_ANIMATE) and weak gives 2 - 1 = 1
		// (STATE_MOUSE_HIT); resetSprite below then sets mouseState back to STATE_MOUSE_ANIMATE
		// for both.
		setState(2 - strength);

		// level is 1-based: level 1 reads index 0 of both delay tables, and level 0 would throw.
		mouseRandomDelay = Tools.getRand(Constants.MIN_RANDOM_DELAY[gameWorld.level - 1],Constants.MAX_RANDOM_DELAY[gameWorld.level - 1]);
		timeMouseShow = System.currentTimeMillis();
		resetSprite();
	}

	public int getHammerStrength() {
		return strength;
	}

	public void setHammerStrength(int hstr) {
		this.strength = hstr;
	}

	/**
	 * This method is associated with Random position of Mouse and this random
	 * value is used to animate mouse on its respective position.
	 * 
	 * @return which indicates Actual Random values of Mouse.
	 */

	public int getRandomMousePos() {
		return randomMousePos;

	}

	/**
	 * Set this before setType or setState, which choose the row sprite from it; values outside 0-8
	 * leave every sprite untouched.
	 */
	public void setRandomMousePos(int randomMousePos) {
		this.randomMousePos = randomMousePos;

	}

	/**
	 * Only the sprite for the current type and row receives the state.
	 */
	public void setState(int state) {
		mouseState = state;
		switch (type) {
		case 0:
			/*
			 * Only the sprite of the row the mouse is in gets the new state
			 */

			// Until num = "0 or 1 or 2" at top row of weak mouse random Animate
			if (randomMousePos == 0 || randomMousePos == 1
					|| randomMousePos == 2) {
				weakMouseSpriteFirst.setState(mouseState, true);

			}

			// Until num = "3 or 4 or 5" at middle row of weak mouse random
			// Animate
			else if (randomMousePos == 3 || randomMousePos == 4
					|| randomMousePos == 5) {
				weakMouseSpriteSecond.setState(mouseState, true);

			}

			// Until num = "6 or 7 or 8" at last row of weak mouse random Animate
			else if (randomMousePos == 6 || randomMousePos == 7
					|| randomMousePos == 8) {
				weakMouseSpriteThird.setState(mouseState, true);

			}

			break;
		case 1:

			/*
			 * Only the sprite of the row the mouse is in gets the new state
			 */

			// Until num = "0 or 1 or 2" at top row of healthy mouse random
			// Animate
			if (randomMousePos == 0 || randomMousePos == 1
					|| randomMousePos == 2) {
				healthyMouseSpriteFirst.setState(mouseState, true);

			}

			// Until num = "3 or 4 or 5" at middle row of healthy mouse random
			// Animate
			else if (randomMousePos == 3 || randomMousePos == 4
					|| randomMousePos == 5) {
				healthyMouseSpriteSecond.setState(mouseState, true);

			}

			// Until num = "6 or 7 or 8" at last row of healthy mouse random
			// Animate
			else if (randomMousePos == 6 || randomMousePos == 7
					|| randomMousePos == 8) {
				healthyMouseSpriteThird.setState(mouseState, true);

			}

			break;
		}

		// Every call, even one to the same state, restarts the release countdown checked in cycle.
		timeStateChanged = System.currentTimeMillis();
	}

	public int getState() {
		return mouseState;
	}

}
