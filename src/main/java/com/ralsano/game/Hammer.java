package com.ralsano.game;

import com.ralsano.resource.ResManager;
import com.ralsano.tools.ImageSet;
import com.ralsano.tools.Sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * @class This class is represented as hammer that is singly used throughout the game.
 */
public class Hammer extends Actor {

	/**
	 * Both values double as state indices on the row sprites, because setState passes hammerState
	 * straight to commHammer.setState.
	 */
	public static final int HAMMER_ANIM_STOP = 0;
	public static final int HAMMER_ANIMATE = 1; // Used when hammer is visible and animating
	/**
	 * Static, so every Hammer shares it and it only grows; popUpHammer adds one per call and keeps
	 * strCountTotalHits as its text.
	 */
	public static int countTotalHits = 0; // Used to Count number of hits on Hammer
	public static String strCountTotalHits = "0";

	/*
	 * Positions on X and Y axis of the Hammer for each of the nine holes.
	 */

	public int[] hammerPosX = { 58, 93, 128, 40, 86, 132, 18, 77, 137 };
	/**
	 * Index is the hole number, three per row: 0-2 share Y 178, 3-5 share Y 200 and 6-8 share Y
	 * 228, e.g. hole 4 draws at (86, 200).
	 */
	public int[] hammerPosY = { 178, 178, 178, 200, 200, 200, 228, 228, 228 };

	public int drawPopUpHammerPopX;// To Holds values of X-axis of Hammer
	public int drawPopUpHammerPopY;// To Holds values of Y-axis of Hammer

	public int hammerState; // [Hit respective States of Hammer]

	public GameWorld world = null; // To Represent Object of Gameworld class

	Image animateHammer = null; // Holds Hammer Image that will animate

	// Used to Represent Hammer symbol on different Images, one per row.
	Sprite hammerSpriteThree;
	Sprite hammerSpriteTwo;
	Sprite hammerSpriteOne;
	/**
	 * Points at one of the three row sprites; renderer, cycle and setState all go through it, so
	 * it must be set before setState runs.
	 */
	Sprite commHammer;

	// Index of the hole the Hammer currently pops up at
	public int num;

	ImageSet hammerSet;

	// For Tracking of States Changing
	private long timeStateChanged;

	public Hammer(GameWorld wrd, int type) {
		super(wrd, type);
	}

	public void init() {
		animateHammer = ResManager.getImage(ResManager.IMAGE_HAMMER_ONE, 2);
		// Frames are a third of the image width with integer division, e.g. 150 px gives 50 px
		// frames, while 100 px gives 33 and the last pixel is never shown.
		int width = animateHammer.getWidth() / 3;
		int height = animateHammer.getHeight();
		hammerSet = new ImageSet(1);
		// Added in the order HAMMER_ANIM_STOP (0) then HAMMER_ANIMATE (1), since setState uses
		// those constants as state indices on this sprite.
		hammerSet.addState(animateHammer, new int[] { 100, 100, 100 },
				new int[] { width, width, width }, new int[] { height, height,
						height }, new int[] { 0 });
		hammerSet.addState(animateHammer, new int[] { 100, 50, 100 },
				new int[] { width, width, width }, new int[] { height, height,
						height }, new int[] { 0, 1, 2, 0 });
		hammerSpriteOne = new Sprite(hammerSet, 0, 0);
		// Assigned before setState because setState calls commHammer.setState and would throw with
		// a null sprite.
		commHammer = hammerSpriteOne;
		setState(HAMMER_ANIMATE);
		animateHammer = null;
		hammerSet = null;

		animateHammer = ResManager.getImage(ResManager.IMAGE_HAMMER_TWO, 2);
		width = animateHammer.getWidth() / 3;
		height = animateHammer.getHeight();
		hammerSet = new ImageSet(1);
		hammerSet.addState(animateHammer, new int[] { 100, 100, 100 },
				new int[] { width, width, width }, new int[] { height, height,
						height }, new int[] { 0 });
		hammerSet.addState(animateHammer, new int[] { 100, 50, 100 },
				new int[] { width, width, width }, new int[] { height, height,
						height }, new int[] { 0, 1, 2, 0 });
		hammerSpriteTwo = new Sprite(hammerSet, 0, 0);
		commHammer = hammerSpriteTwo;
		setState(HAMMER_ANIMATE);
		animateHammer = null;
		hammerSet = null;

		animateHammer = ResManager.getImage(ResManager.IMAGE_HAMMER_THREE, 2);
		width = animateHammer.getWidth() / 3;
		height = animateHammer.getHeight();
		hammerSet = new ImageSet(1);
		hammerSet.addState(animateHammer, new int[] { 100, 100, 100 },
				new int[] { width, width, width }, new int[] { height, height,
						height }, new int[] { 0 });
		hammerSet.addState(animateHammer, new int[] { 100, 50, 100 },
				new int[] { width, width, width }, new int[] { height, height,
						height }, new int[] { 0, 1, 2, 0 });
		hammerSpriteThree = new Sprite(hammerSet, 0, 0);
		// After init commHammer is the bottom-row sprite until popUpHammer picks the row of the
		// hole.
		commHammer = hammerSpriteThree;
		setState(HAMMER_ANIMATE);
		animateHammer = null;
		hammerSet = null;

	}

	/**
	 * The method invokes when Hammer has to be drawn on mobile screen It will
	 * always pass the calling object of Graphics that is of current context.
	 * 
	 * @param g
	 *            Graphics class object
	 */

	public void renderer(Graphics g) {
		/*
		 * If Hammer is Visible or in Shown state, only then Hammer will be
		 * drawn
		 */

		if ((isVisible())) {
			commHammer.draw(g, drawPopUpHammerPopX, drawPopUpHammerPopY);
		}
	}

	/**
	 * The three branches do the same work; together they only keep the animation from advancing
	 * when num is outside 0-8. Once the sprite reports a completed cycle the hammer hides and
	 * drops to the stop state.
	 */
	public void cycle(long delta) {
		if (num == 0 || num == 1 || num == 2) {
			commHammer.cycle(delta);
			int cycles = commHammer.getTotalCycles();
			if (cycles > 0) {
				// If state of Hammer is complete then Make the Hammer Invisible
				setVisible(false);
				// Set state of Hammer as Hammer animate and stop it.
				// so, in Next animate call it will not animate
				setState(Hammer.HAMMER_ANIM_STOP);
			}
		} else if (num == 3 || num == 4 || num == 5) {
			commHammer.cycle(delta);
			int cycles = commHammer.getTotalCycles();
			if (cycles > 0) {
				// If state of Hammer is complete then Make the Hammer Invisible
				setVisible(false);
				// Set state of Hammer as Hammer animate and stop it.
				// so, in Next animate call it will not animate
				setState(Hammer.HAMMER_ANIM_STOP);
			}
		} else if (num == 6 || num == 7 || num == 8) {
			commHammer.cycle(delta);
			int cycles = commHammer.getTotalCycles();
			if (cycles > 0) {
				// If state of Hammer is complete then Make the Hammer Invisible
				setVisible(false);
				// Set state of Hammer as Hammer animate and stop it.
				// so, in Next animate call it will not animate
				setState(Hammer.HAMMER_ANIM_STOP);
			}
		}
	}

	/**
	 * The method Associates with Hammer and it will pop-up the hammer during
	 * whack-a-mole game at the given hole.
	 */

	public void popUpHammer(int num) {

		// Kept so cycle can check the hole; it must be 0-8 or the position lookup below throws.
		this.num = num;

		// Set countTotalHits which will take care and count number of hits
		countTotalHits = countTotalHits + 1;
		// Rebuild strCountTotalHits from the current number of hits
		strCountTotalHits = "";
		// Appending the int gives its decimal text, e.g. 12 becomes "12".
		strCountTotalHits += countTotalHits;

		// Set Hammer as collidable object which will verify its collision at
		// every object data
		setCollidable(true);
		// Set Hammer Visible as "true"
		setVisible(true);

		// Throws ArrayIndexOutOfBoundsException for num outside 0-8, after the hit count and
		// visibility above have already changed.
		drawPopUpHammerPopX = hammerPosX[num];
		drawPopUpHammerPopY = hammerPosY[num];

		// num = "0 or 1 or 2" at top row of Hammer
		if (num == 0 || num == 1 || num == 2) {
			commHammer = hammerSpriteOne;
		}

		// num = "3 or 4 or 5" at Middle row of Hammer
		else if (num == 3 || num == 4 || num == 5) {
			commHammer = hammerSpriteTwo;

		}

		// num = "6 or 7 or 8" at last row of Hammer
		else if (num == 6 || num == 7 || num == 8) {
			commHammer = hammerSpriteThree;

		}
		// Set State of Hammer for animating, on the sprite of the hole's row
		setState(HAMMER_ANIMATE);

	}

	/**
	 * Needs commHammer to be set; the state reaches that one sprite only, not the other two rows.
	 */
	public void setState(int state) {
		hammerState = state;
		commHammer.setState(hammerState, true);
		timeStateChanged = System.currentTimeMillis();
	}

	public int getState() {
		return hammerState;
	}

}
