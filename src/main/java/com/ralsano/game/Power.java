package com.ralsano.game;

import com.ralsano.constants.Constants;
import com.ralsano.resource.ResManager;
import com.ralsano.tools.ImageSet;
import com.ralsano.tools.MathFP;
import com.ralsano.tools.Sprite;
import com.ralsano.tools.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Power extends Actor {
	//--------------------------------------------------------------------------
	// Constants
	//--------------------------------------------------------------------------
	// Display a heart every 15 seconds
	public static final int LIFE_FREQUENCY 		= 15000;
	// Display an obstacle every 7.5 seconds
	public static final int OBSTACLE_FREQUENCY 	= 7500;
	
	//--------------------------------------------------------------------------
	// Data members
	//--------------------------------------------------------------------------

	private Image imgPower;
	private Sprite powerSprite;
	private int panPixelsToMoveFP;
	
	public boolean isInUse = false;
	public boolean isPowerCollide = false;

	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------

	public Power(int id) {
		this(id, 0, 0, Constants.SPEED_FRUIT_PIXEL_PER_MS_FP);
	}
	
	/**
	 * Creates a new Object.
	 */
	public Power(int id, int x, int y, int speedFP) {
		super(x, y);
		
		actorID = id;
		this.speedFP = speedFP;
	}

	//--------------------------------------------------------------------------
	// Methods
	//--------------------------------------------------------------------------

	/**
	 * Initializes this Object.
	 */
	public void init() {
		ImageSet imageSet;
		
		switch(actorID){
		case ACTOR_POWER_FRUIT :
			imgPower = ResManager.getImage(ResManager.IMAGE_GAME_POWER_HEART);
			imageSet = new ImageSet(1);
			imageSet.addState(
					imgPower,
					new int[] { 300, 300, 300 },
					new int[] { imgPower.getWidth()/3, imgPower.getWidth()/3, imgPower.getWidth()/3 },
					new int[] { imgPower.getHeight(), imgPower.getHeight(), imgPower.getHeight() },
					new int[] { 0, 1, 2 });
			
			powerSprite = new Sprite(imageSet, 0, 0);
			powerSprite.setState(0, true);
			// This overrides the speed given to the constructor.
			speedFP = Constants.SPEED_FRUIT_PIXEL_PER_MS_FP;
			break;
		case ACTOR_POWER_BIRDS :
			imgPower = ResManager.getImage(ResManager.IMAGE_GAME_POWER_OBSTACLE);
			imageSet = new ImageSet(1);
			imageSet.addState(
					imgPower,
					new int[] { 300, 300, 300 },
					new int[] { imgPower.getWidth()/3, imgPower.getWidth()/3, imgPower.getWidth()/3 },
					new int[] { imgPower.getHeight(), imgPower.getHeight(), imgPower.getHeight() },
					new int[] { 0, 1, 2 });
			
			powerSprite = new Sprite(imageSet, 0, 0);
			powerSprite.setState(0, true);
			speedFP = Constants.SPEED_BIRDS_PIXEL_PER_MS_FP;
			break;

		}
		// The 20x20 size remains only when actorID is neither 9 nor 10, so no sprite was built.
		setWidth(20);
		setHeight(20);
		
		if(powerSprite != null){
			setWidth(powerSprite.getCurrentFrameWidth());
			setHeight(powerSprite.getCurrentFrameHeight());
		}
	}

	/**
	 * Re-initializes the Object with defaults if needed.
	 *  Called when class instance if used more then once.
	 */
	public void reInit() {
	}

	// Y movemement
	int sign = 1;
	public static final int POWER_Y_SWITCH_DELAY = 600;
	int verticalSpeed = 1; 
	private long timeStateChanged ;
	private long timeSinceStateChange ;
	public long timeElaps;
	
	long fluff;
	long ticks;

	/** Cycles this Object for the given delta.
	 * Don't do any blocking/time consuming stuff here like sound or
	 * resource loading, continent allocating etc. If you have to, you'll
	 * impact any needed thread seriously.
	 * @param delta The time in milliseconds since the last call.
	 */
	public void cycle(long delta) {
		// Time is counted in 600 ms ticks, and the remainder is carried in fluff. The direction
		// flips once for any cycle with one or more ticks, even if several ticks completed.
		ticks = (int)(delta + fluff) / POWER_Y_SWITCH_DELAY;
	    fluff += delta - ticks * POWER_Y_SWITCH_DELAY;

		if(ticks > 0){
			sign = sign * -1;
		}
		
		// The object bobs only within world.maxGlideHeight and 87 minus its height. A step that
		// would leave the band waits there until the direction flips.
		if(actorY + sign * verticalSpeed >= world.maxGlideHeight
				&& actorY + sign * verticalSpeed <= (87 - getHeight())){
			setY(actorY + sign * verticalSpeed);
		}
		
		// Fixed-point speed is accumulated so fractional pixels per cycle are not lost. The sprite
		// animates only in cycles that move at least one whole pixel.
		panPixelsToMoveFP += MathFP.mul(speedFP, MathFP.toFP((int)delta));
		int wholePixels = MathFP.toInt(panPixelsToMoveFP);
		if (wholePixels > 0) {
			setX(actorX + wholePixels);
			powerSprite.cycle(delta);
			if (actorX < -(4 * getWidth()))
				actorX = -(4 * getWidth());
			panPixelsToMoveFP = MathFP.sub(panPixelsToMoveFP, MathFP.toFP(wholePixels));
		}
		// Past 220 px plus four widths, the object leaves use and its spawn timer restarts.
		if (actorX > (Constants.CANVAS_WIDTH+(4 * getWidth()))) {
				isInUse = false;
				schedulePower();
		}
	}
	
	/** Renders the Object to the given graphics.
	 * No preparing of resources for rendering should be done here.
	 */
	public void renderer(Graphics g, int screenViewX, int screenViewY){
		
		// Coordinates here are screen coordinates, so the view offset is not applied. Anything
		// left of the screen or right of x = 225 is skipped.
		if(actorX < -(getWidth()+5)) return;
		if(actorX > 225) return;
		
		if(isVisible()){
			switch(actorID){
			
				case ACTOR_POWER_FRUIT :
					powerSprite.draw(g, actorX, actorY);
					break;
				case ACTOR_POWER_BIRDS :
					powerSprite.draw(g, actorX, actorY);
					break;
			}
		}
	}

	public void schedulePower() {
		timeStateChanged = System.currentTimeMillis();
		timeElaps = 0;
	}

	/**
	 * Time spent while the hero rides a vehicle is added to timeElaps, which pauses the spawn
	 * countdown during riding.
	 */
	public void monitor(long delta) {
		
		if(Hero.isHeroOnVehicale){
			timeElaps += delta;
		}
		switch(actorID){
			case ACTOR_POWER_FRUIT :
				timeSinceStateChange = System.currentTimeMillis() - (timeStateChanged + timeElaps);
				// Once 15 s of non-riding time has passed, this re-places the object on every call
				// until schedulePower restarts the timer. It starts ten widths off the left edge
				// at a random height within the bob band.
				if (timeSinceStateChange > LIFE_FREQUENCY){
					isPowerCollide = false;
					this.setVisible(true);
					setX(-10 * getWidth());
					setY(Tools.getRand(world.maxGlideHeight, 87 - getHeight()));
					isInUse = true;
				}
				break;
				
			case ACTOR_POWER_BIRDS :
				timeSinceStateChange = System.currentTimeMillis() - (timeStateChanged + timeElaps);
				if (timeSinceStateChange > OBSTACLE_FREQUENCY){
					isPowerCollide = false;
					this.setVisible(true);
					// Obstacles start closer than hearts, four widths off the left edge.
					setX(-4 * getWidth());
					setY(Tools.getRand(world.maxGlideHeight, 87 - getHeight()));
					isInUse = true;
				}
				break;
		}
	}
	
	
	public int getWidth(){
		return powerSprite.getCurrentFrameWidth();
	}
	
	public int getHeight(){
		return powerSprite.getCurrentFrameHeight();
	}

    /**
     * The power's own box is inset 3 px on the left and top. The other actor is converted from
     * world to screen coordinates by subtracting the view offset, because powers live in screen
     * space.
     */
    public boolean isCollidingWith(Actor p) {
        return Tools.isIntersectingRect(
        		getX()+3, 
        		getY()+3, 
        		getWidth()-3, 
        		getHeight()-3,
        		p.getX()-world.currentViewX,
        		p.getY()-world.currentViewY,
        		p.getWidth(),
        		p.getHeight());
    }

	/**
	 * Frees or releases all memory and does as much as you can to get
	 * recyclable or loseable stuff out of the allocated continent.
	 */
	public void free() {
		switch(actorID){
		default : 
			imgPower = null;
		}
	}

	/**
	 * Destructor. Method only required if you have to do additional
	 * resource destruction. freeMemory() should be enough.
	 */
	public void destroy() {
	}

	/**
	 * Enables the Object.
	 * @see #disable()
	 */
	public void enable() {
	}

	/** Disables the Object.
	 * @see #enable()
	 */
	public void disable() {
	}

	/** Pauses any time!Counters,animations,etc
	 * @see resume()
	 */
	public void pause() {
	}

	/** Resumes the time!Counters and animations.
	 */
	public void resume() {
	}

}
