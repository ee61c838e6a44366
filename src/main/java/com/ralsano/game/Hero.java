package com.ralsano.game;

import com.ralsano.constants.Constants;
import com.ralsano.resource.ResManager;
import com.ralsano.tools.ImageSet;
import com.ralsano.tools.MathFP;
import com.ralsano.tools.Sprite;
import com.ralsano.tools.Tools;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Hero extends Actor {

	//--------------------------------------------------------------------------
	// Constants
	//--------------------------------------------------------------------------

	// 2*PI
	public static final int	FP_PI2 = MathFP.mul(12868, MathFP.toFP(2));

	// 360 degrees / 2*PI radians
	public static final int FP_DEGREES_PER_RAD = MathFP.div(MathFP.toFP(360), FP_PI2);

	public static final int STATE_STAND_LEFT = 0;
	public static final int STATE_STAND_RIGHT = 1;
	public static final int STATE_WALK_LEFT = 2;
	public static final int STATE_WALK_RIGHT = 3;
	public static final int STATE_JUMP_ON_ROOF = 4;
	public static final int STATE_GLIDE_UP = 5;
	public static final int STATE_GLIDE_DOWN = 6;
	public static final int STATE_UMBRELLA_CLOSED = 7;
	public static final int STATE_FALL = 8;
	public static final int STATE_UMBRELLA_OPEN = 9;
	
	public static final int UP = -1;
	public static final int DOWN = 1;

	//--------------------------------------------------------------------------
	// Data members
	//--------------------------------------------------------------------------

	int state = STATE_STAND_LEFT;
	public int preState;
	public static boolean isHeroOnVehicale = false;
	public static boolean isHeroOnRoad = false;
	private int glideDirection;
	private Sprite spriteHero;
	
	private Vehicles owner;
	
	public int prevFrameWidth;
	public int currentFrameWidth;

	public int prevFrameHeight;
	public int currentFrameHeight;

	public int panPixelsToMoveFP;

	private long timeStateChanged;
	private long timeSinceStateChange;
	private long flfluffUmbrellaOpen;
	private long fluffGlideUp;
	private long fluffGlideDown;
	private long fluffUmbrellaClosed;
	private long fluffFall;
	int fluff;

	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------

	public Hero(int diameter, int x, int y) {
		this(x,y);
	}
	
	public Hero(int x, int y) {
		super(x, y);
		actorID = ACTOR_HERO;
		width = 30;
		height = 30;
		glideDirection = DOWN;
	}

	//--------------------------------------------------------------------------
	// Methods
	//--------------------------------------------------------------------------

	/**
	 * Initializes this Object.
	 */
	public void init() {
		isHeroOnVehicale = false;
		isHeroOnRoad = false;
		glideDirection = DOWN;

		Image imgHeroWalk = ResManager.getImage(ResManager.IMAGE_HERO_WALK);

		// The walk strip holds 4 equal-width frames laid side by side.
		int frameWidth = imgHeroWalk.getWidth()/4;
		int frameHeight = imgHeroWalk.getHeight();
		setWidth(frameWidth);
		setHeight(frameHeight);
		speedFP = Constants.SPEED_ACTOR_PIXEL_PER_MS_FP;

		// States are added in the same order as the STATE_ constants, because setState passes the
		// constant as the index. Adding one out of order shifts every later animation.
		ImageSet imageSet = new ImageSet(1);
		// STATE_STAND_LEFT
		imageSet.addState(
				imgHeroWalk,
				new int[] { 400, 400, 400, 400 },
				new int[] { frameWidth, frameWidth, frameWidth, frameWidth },
				new int[] { frameHeight, frameHeight, frameHeight, frameHeight },
				new int[] { 1 });
		// STATE_STAND_RIGHT
		imageSet.addState(
				imgHeroWalk,
				new int[] { 400, 400, 400, 400 },
				new int[] { frameWidth, frameWidth, frameWidth, frameWidth },
				new int[] { frameHeight, frameHeight, frameHeight, frameHeight },
				new int[] { 1 });
		// STATE_WALK_LEFT
		imageSet.addState(
				imgHeroWalk,
				new int[] { 80, 80, 80, 80 },
				new int[] { frameWidth, frameWidth, frameWidth, frameWidth },
				new int[] { frameHeight, frameHeight, frameHeight, frameHeight },
				new int[] { 0, 1, 2, 1 });
		// STATE_WALK_RIGHT
		imageSet.addState(
				imgHeroWalk,
				new int[] { 100, 100, 100, 100 },
				new int[] { frameWidth, frameWidth, frameWidth, frameWidth },
				new int[] { frameHeight, frameHeight, frameHeight, frameHeight },
				new int[] { 0, 1, 2, 0 });
		// STATE_JUMP_ON_ROOF
		imageSet.addState(
				imgHeroWalk,
				new int[] { 100, 100, 100, 100 },
				new int[] { frameWidth, frameWidth, frameWidth, frameWidth },
				new int[] { frameHeight, frameHeight, frameHeight, frameHeight },
				new int[] { 3 });
		
		Image imgHeroGlid = ResManager.getImage(ResManager.IMAGE_HERO_GLID);

		// The glide strip holds 7 equal-width frames.
		frameWidth = imgHeroGlid.getWidth()/7;
		frameHeight = imgHeroGlid.getHeight();
		// STATE_GLIDE_UP
		imageSet.addState(
				imgHeroGlid,
				new int[] { 1000, 100, 60, 60, 60, 60, 60 },
				new int[] { frameWidth, frameWidth, frameWidth, frameWidth, frameWidth, frameWidth, frameWidth },
				new int[] { frameHeight, frameHeight, frameHeight, frameHeight, frameHeight, frameHeight, frameHeight },
				new int[] { 2,1,0,1,2,3 });
		// STATE_GLIDE_DOWN
		imageSet.addState(
				imgHeroGlid,
				new int[] { 130, 130, 130, 130, 130, 130, 130 },
				new int[] { frameWidth, frameWidth, frameWidth, frameWidth, frameWidth, frameWidth, frameWidth },
				new int[] { frameHeight, frameHeight, frameHeight, frameHeight, frameHeight, frameHeight, frameHeight },
				new int[] { 4,3,2,1,0,1,2,3 });
		// STATE_UMBRELLA_CLOSED
		imageSet.addState(
				imgHeroGlid,
				new int[] { 400, 400, 400, 400, 400, 400, 400 },
				new int[] { frameWidth, frameWidth, frameWidth, frameWidth, frameWidth, frameWidth, frameWidth },
				new int[] { frameHeight, frameHeight, frameHeight, frameHeight, frameHeight, frameHeight, frameHeight },
				new int[] { 5 });
		// STATE_FALL
		imageSet.addState(
				imgHeroGlid,
				new int[] { 400, 400, 400, 400, 400, 400, 400 },
				new int[] { frameWidth, frameWidth, frameWidth, frameWidth, frameWidth, frameWidth, frameWidth },
				new int[] { frameHeight, frameHeight, frameHeight, frameHeight, frameHeight, frameHeight, frameHeight },
				new int[] { 6 });
		// STATE_UMBRELLA_OPEN
		imageSet.addState(
				imgHeroGlid,
				new int[] { 100, 100, 100, 100, 100, 60, 100 },
				new int[] { frameWidth, frameWidth, frameWidth, frameWidth, frameWidth, frameWidth, frameWidth },
				new int[] { frameHeight, frameHeight, frameHeight, frameHeight, frameHeight, frameHeight, frameHeight },
				new int[] { 5 });
		
		spriteHero = new Sprite(imageSet, 0, 0);
		state = STATE_STAND_LEFT;
		spriteHero.setState(state, true);
		
		prevFrameWidth = 0;
		currentFrameWidth = spriteHero.getCurrentFrameWidth();
		
		prevFrameHeight = 0;
		currentFrameHeight = spriteHero.getCurrentFrameHeight();

		// Release resource
		ResManager.releaseImage(ResManager.IMAGE_HERO_WALK);
	}

	/**
	 * Re-initializes the Object with defaults if needed.
	 *  Called when class instance if used more then once.
	 */
	public void reInit() {
	}

	/** Cycles this Object for the given delta.
	 * Don't do any blocking/time consuming stuff here like sound or
	 * resource loading, continent allocating etc. If you have to, you'll
	 * impact any needed thread seriously.
	 * @param delta The time in milliseconds since the last call.
	 */
	public void cycle(long delta) {
		// The ground line is y = 172. The clamp below puts the feet exactly on it, so this strict
		// test fails next cycle, and a landing costs one life only once. The vibration fires only
		// on the frame that first touches the road.
		if(Constants.ROAD_Y < getY()+getHeight()){
			if (!isHeroOnRoad) {
				Tools.vibrate(Constants.VIBRATION_STRAINGTH, Constants.VIBRATION_TIME);
			}
			isHeroOnRoad = true;
			setState(STATE_STAND_LEFT);
			// The sprite switches to the standing frame before the clamp, so getHeight() at the
			// clamp returns the standing frame's height.
			spriteHero.setState(state, true);
			world.setState(GameWorld.GAME_DONE);
			setY(Constants.ROAD_Y-getHeight());
			world.actorLife--;
			world.strActorLife = GameWorld.CROSS_STRING;
			world.strActorLife += world.actorLife;
		}
		// Frame sizes are sampled before and after setState(state, false), because a state change
		// since the last cycle can change the frame size. processKeys uses prevFrameHeight to keep
		// the feet in place.
		prevFrameWidth = spriteHero.getCurrentFrameWidth();
		prevFrameHeight = spriteHero.getCurrentFrameHeight();
		
		spriteHero.setState(state, false);
		
		currentFrameWidth = spriteHero.getCurrentFrameWidth();
		currentFrameHeight = spriteHero.getCurrentFrameHeight();
		
		if(!isHeroOnRoad){
			 // Speed is in fixed-point pixels per ms. Whole pixels are applied and the fraction is
			 // carried by the subtraction at the end of this block. At 0.25 px/ms the hero moves 0
			 // px after a 3 ms delta and 1 px after the next 3 ms, instead of never.
			 panPixelsToMoveFP += MathFP.mul(speedFP, MathFP.toFP((int)delta));
		     int wholePixels = MathFP.toInt(panPixelsToMoveFP);

		     // Everything that follows the vehicle, including the roof-jump timer, runs only in
		     // cycles that advance at least one whole pixel.
		     if (wholePixels > 0) {

		    	 if(!isHeroOnVehicale){
		    		 setX(getX() + wholePixels);
		    	 }else {
		    		 	setX(getX() + wholePixels);
		    		 	if(owner != null){
		    		 		// This keeps the feet on top of the vehicle's collision box.
		    		 		setY(owner.actorY-getHeight()+owner.collisionY);
		    		 	}
		    		 	
		    		 	if(state == STATE_JUMP_ON_ROOF){
			    		 	spriteHero.cycle(delta);
			    		 	timeSinceStateChange = System.currentTimeMillis() - timeStateChanged;
			    	        // The roof-landing pose is held for just over 30 ms of wall-clock time
			    	        // since setState, then walking starts.
			    	        if (timeSinceStateChange > 30) {
			    	        	setState(STATE_WALK_LEFT);
			    	        }
		    		 	}
		    		 	
		    		 	if(state == STATE_WALK_LEFT){
		    		 		spriteHero.cycle(delta);
		    		 		// Once the hero's x reaches the left edge of the vehicle's collision
		    		 		// box, he takes the vehicle's speed and stands.
		    		 		if((owner.actorX+owner.collisionX) >= actorX){
		    		 			world.resetPanPixel();
		    		 			if(owner != null){
		    		 				speedFP = owner.getSpeedFP();
		    		 			}
		    		 			if(owner.actorX+owner.collisionX < actorX){
		    		 				setX(owner.actorX+owner.collisionX);
		    		 			}
		    		 			setState(STATE_STAND_LEFT);
		    		 		}
		    		 	}
		    		 	
		    		 	if(state == STATE_STAND_LEFT){
		    		 		spriteHero.cycle(delta);
		    		 		if(owner != null){
		    		 			// While standing on a vehicle, x is pinned to the left edge of its
		    		 			// collision box.
		    		 			setX(owner.actorX+owner.collisionX);
		    		 		}
		    		 	}
		    	 }
		    	 panPixelsToMoveFP = MathFP.sub(panPixelsToMoveFP, MathFP.toFP(wholePixels));
		     }
		     // The glide and fall states run on every cycle off the road, whether or not a whole
		     // pixel was panned.
		     switch(state){
		     case STATE_GLIDE_UP:
		    	 spriteHero.cycle(delta);
		  			// Move 2 px per 30 ms tick in the current glide direction
				   int ticksGlideUp = (int) (delta + fluffGlideUp) / 30;
				   // The remainder below one 30 ms tick is kept. With delta 70 and remainder 0,
				   // this gives 2 ticks and a remainder of 10. setState clears only fluff, not
				   // these per-state remainders, so a leftover carries over to the next time the
				   // same state is entered.
				   fluffGlideUp += (delta - ticksGlideUp * 30);
				   	
				   // A smaller y is higher. Above world.maxGlideHeight the glide turns downward,
				   // but only in a cycle that has a tick, and the step below already uses the new
				   // direction.
				   if(getY() < (world.maxGlideHeight) && ticksGlideUp > 0){
						   glideDirection = DOWN;
						   setState(STATE_GLIDE_DOWN);
				   }
				   
				   // UP is -1 because screen y grows downward. For example, 3 ticks while going up
				   // moves 6 px up.
				   setY(getY() + ((ticksGlideUp*Constants.SPEED_UP)*glideDirection));
				   break;

		     case STATE_GLIDE_DOWN:
		    	 spriteHero.cycle(delta);
		    	 	// Move 1 px per 30 ms tick in the current glide direction
				   int ticksGlideDown = (int) (delta + fluffGlideDown) / 30;
				   fluffGlideDown += (delta - ticksGlideDown * 30);
				   	
				   if(ticksGlideDown > 0){
					   // glideDirection is normally DOWN here, because the only entry into this
					   // state is the turn above.
					   setY(getY() + ((ticksGlideDown*Constants.SPEED_DOWN)*glideDirection));
				   }
				   break;
				   
		     case STATE_UMBRELLA_CLOSED:
		    	 spriteHero.cycle(delta);
		    	 	// Drop 4 px per 30 ms tick
				   int ticksUmbrellaClosed = (int) (delta + fluffUmbrellaClosed) / 30;
				   fluffUmbrellaClosed += (delta - ticksUmbrellaClosed * 30);
				   	
				   if(ticksUmbrellaClosed > 0){
					   setY(getY() + ((ticksUmbrellaClosed*Constants.SPEED_UMBRELLA_CLOSE)));
				   }
				   break;

		     case STATE_FALL:
		    	 spriteHero.cycle(delta);
		    	 	// Drop 6 px per 30 ms tick
				   int ticksFall = (int) (delta + fluffFall) / 30;
				   fluffFall += (delta - ticksFall * 30);
				   if(ticksFall > 0){
					   setY(getY() + ((ticksFall*Constants.SPEED_FALL)));
				   }
				   break;

		     case STATE_UMBRELLA_OPEN:
		    	 spriteHero.cycle(delta);
		    	 timeSinceStateChange = System.currentTimeMillis() - timeStateChanged;

				   int ticksUmbrellaOpen = (int) (delta + flfluffUmbrellaOpen)
								  / 30;
			       flfluffUmbrellaOpen += (delta - ticksUmbrellaOpen*30);

			       // The open-umbrella pose lasts more than 30 ms and until at least one tick
			       // completes, then gliding up starts.
			       if (timeSinceStateChange > 30 && ticksUmbrellaOpen>0){
						setState(STATE_GLIDE_UP);
			       }
				   break;
		   }
		}
		
		//Scroll screen according
		if((world.currentViewX+Constants.HEROS_POSITION_ON_VIEW_WINDOWS) < getX()){
			// The view scrolls so the hero is never more than 130 px right of its left edge.
			world.setCurrentViewXY(getX()-Constants.HEROS_POSITION_ON_VIEW_WINDOWS, world.currentViewY);
		}
	}

	/** Renders the hero to the given graphics, relative to the view offset.
	 * No preparing of resources for rendering should be done here.
	 */
	public void renderer(Graphics g, int screenViewX, int screenViewY){
		spriteHero.draw(g, getX()-screenViewX, getY()-screenViewY);
	}
	
	/**
	 * Detaches the hero from any vehicle and starts an upward glide from 4 px higher, at the
	 * default speed. The glide score is reset only when leaving a vehicle.
	 */
	public void setGlideHero(){
		world.resetPanPixel();
		if(owner != null){
			world.currentGlidScores = 0;
		}
		setY(getY()-4);
		glideDirection = UP;
		isHeroOnVehicale = false;
		speedFP = Constants.SPEED_ACTOR_PIXEL_PER_MS_FP;
		owner = null;
	}
	
	/** Checks for keys and or mouse buttons and sets the interface
	 * state accordingly.
	 *  Note: You sould do that in cycle but it's good style (and
	 * easier) to handle UI directly here.
	 */
	public void processKeys() {
		if(GameCanvas.keyWasPressed(Constants.keyFIRE) ||	
				GameCanvas.keyWasPressed(Constants.keyNUM5) ){
			
			// The action is allowed only while the hero's feet are above y = 149 with a 3 px
			// margin.
			if(getY() < (Constants.LOWEST_GLIDE_HEIGHT-(getHeight()+3))){
				if(state == STATE_GLIDE_UP || state == STATE_GLIDE_DOWN){
					setState(STATE_UMBRELLA_CLOSED);
				}else if(state == STATE_STAND_LEFT
						|| state == STATE_WALK_LEFT){
					setGlideHero();
					setState(STATE_UMBRELLA_OPEN);
					spriteHero.setState(state, true);
					// The open-umbrella frame can be taller than the previous one. Shifting up by
					// the difference keeps the feet level, so going from a 30 px to a 40 px tall
					// frame moves the hero up 10 px.
					setY(getY()-(spriteHero.getCurrentFrameHeight()-prevFrameHeight));
				}
			}
			// Keys are cleared even when no action was taken, so a press never carries into the
			// next cycle.
			GameCanvas.resetKeys();
		}
	}

	public Actor getOwner() {
		return this.owner;
	}

	/**
	 * Attaching to a vehicle always restarts the standing animation.
	 */
	public void setOwner(Vehicles owner) {
		this.owner = owner;
		
		setState(STATE_STAND_LEFT);
		spriteHero.setState(STATE_STAND_LEFT, true);
	}

	public int getState() {
		return this.state;
	}

	/**
	 * The timestamp drives the 30 ms waits in cycle(). preState keeps the previous state.
	 */
	public void setState(int state){
		preState = this.state;
		this.state = state;
		timeStateChanged = System.currentTimeMillis();
		fluff = 0;
	}

	/**
	 * Size always comes from the current sprite frame, not from the width and height set in
	 * init().
	 */
	public int getHeight() {
		return spriteHero.getCurrentFrameHeight();
	}

	public int getWidth() {
		return spriteHero.getCurrentFrameWidth();
	}

	/**
	 * Frees or releases all memory and does as much as you can to get
	 * recyclable or loseable stuff out of the allocated continent.
	 */
	public void free() {
		spriteHero = null;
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
	
    /**
     * The roof hit box is a 10x6 strip under the feet. It is inset 6 px from the left and spans 3
     * px above and 3 px below the bottom edge, so it touches the roof before the hero overlaps it.
     */
    public boolean isCollidingWidhtRoof(Vehicles p) {
       return  Tools.isIntersectingRect(
        		getX()+6, 
        		getY()+getHeight()-3, 
        		10, 
        		6, 
        		p.getX() + p.collisionX,
        		p.getY() + p.collisionY,
        		p.collisionWidth,
        		p.collisionHeight);
    }
    
	/**
	 * Converts an angle in radian format to an angle in integer format
	 * @param radiansFP angle in radian format. Format is in MathFP (16.16 fixed
	 * point format) for deciaml precision.
	 * @return The integer format angle value from 0-360
	 */
	public static final int getAngleFromRadians(int radiansFP) {
		// radians × (360 / 2π) gives degrees, truncated to an int.
		return MathFP.toInt(MathFP.mul(radiansFP, FP_DEGREES_PER_RAD));
	}
	
	/**
	 * Converts an angle in integer format to an angle in radian format
	 * @param angle The angle in integer format (0-360)
	 * @return Corresponding angle in radians, in MathFP (16.16 fixed-
	 * point format)
	 */
	public static final int getRadiansFromAngle(int angle) {
		return MathFP.div(MathFP.toFP(angle), FP_DEGREES_PER_RAD);
	}
	
	public static int toCosFP (int i) {
		return MathFP.cos(getRadiansFromAngle (i));
	}
	public static int toSinFP (int i) {
		return MathFP.sin(getRadiansFromAngle (i));
	}

	private static int dx, dy, xFP, yFP, distanceFP;
	/**
	 * The same array is returned on every call and overwritten by the next one. Callers must read
	 * or copy both values first.
	 */
	private static int[] result = new int[2];
	/**
	Returns a x,y position
	**/
	public static final int[] getProjectedPos(int x, int y, int angle, int distance) {

		dx = toCosFP(angle); // Precalced Cosin
		// The sine is negated because screen y grows downward, so 90 degrees projects upward. For
		// example, (5, 5) at 0 degrees and distance 10 gives (15, 5).
		dy = -toSinFP(angle);

		  // Starting point converted to 16.16 fixed
		xFP = MathFP.toFP(x);
		yFP = MathFP.toFP(y);

		  // Distance converted from pixels to 16.16 fixed
		  distanceFP = MathFP.toFP(distance);

		  // dx and dy multiplied by the distanceFP = x and y in 16.16 fixed
		  xFP = MathFP.add(xFP,
		                   MathFP.mul(dx, distanceFP));

		  yFP = MathFP.add(yFP,
				  MathFP.mul(dy, distanceFP));

		  // Converts the result to Integer
		  result[0] =  MathFP.toInt(xFP);
		  result[1] =  MathFP.toInt(yFP);

		  // Returns the result as an array of ints
		return result;
	}
}
