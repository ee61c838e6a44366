package com.ralsano.game;

import com.ralsano.constants.Constants;
import com.ralsano.tools.MathFP;

import javax.microedition.lcdui.Graphics;

/** Base class for game objects that are kept in the doubly-linked lists of an ActorPool.
*/
public abstract class Actor
{

//actors
	public static final int MAX_VEHICLES = 8;
	public static final int ACTOR_AMBULANCE = 0;
	public static final int ACTOR_TAXI = 1;
	public static final int ACTOR_DOUBLE_DECKER = 2;
	public static final int ACTOR_SUV = 3;
	public static final int ACTOR_CAR1 = 4;
	public static final int ACTOR_BUS1 = 5;
	public static final int ACTOR_CAR2 = 6;
	public static final int ACTOR_BUS2 = 7;
	public static final int ACTOR_HERO = 8;
	public static final int ACTOR_POWER_FRUIT = 9;
	public static final int ACTOR_POWER_BIRDS = 10;
	
	/**
	 * Stays -1 until setActorID assigns one of the ACTOR_ codes above.
	 */
	public int actorID = -1;	
	
	protected int actorX;
	protected int actorY;
	protected int width;
	protected int height;
	/**
	 * Fixed-point copies of the position. The setters below keep them in step with actorX and
	 * actorY.
	 */
	protected int xActorFP,yActorFP;
	protected int xVelFP,yVelFP;
	
	// GameWorld this actor is in.
	protected GameWorld world;

	// doubly-linked list.
	protected Actor nextLinked; // next object.
	protected Actor prevLinked;  // previous object.
	
	private boolean collidable;
	private boolean visible;
	
	public int speedFP = Constants.SPEED_ACTOR_PIXEL_PER_MS_FP;
	
	public Actor(int x,int y){
		actorX = x;
		actorY = y;
	}
	
	// Instead of using a constructor, use init(...) that you can override! 
	// Remember to call super.init(...) though
	public void init(){
		// Restores both flags after deactivate(), so an actor that is set up again collides and
		// draws again.
		collidable = true;
		visible = true;
	}
	
	// update step (override this when needed).
	public void cycle(long deltaMS){
	};
	
	// must override this!
	public abstract void renderer(Graphics g,int wx,int wy);
	
	public void setXY(int x,int y){
		xActorFP = MathFP.toFP(x);
		yActorFP = MathFP.toFP(y);
		setX(x);
		setY(y);
	}
	
	public int getX(){
			return actorX;
	}
	/**
	 * Sets both the fixed-point X and the integer X, so neither one goes stale.
	 */
	public void setX(int x){
		xActorFP = MathFP.toFP(x);
		actorX = x;
		
	}
	public int getY(){
		
			return actorY;
	}
	public void setY(int y){
		yActorFP = MathFP.toFP(y);
		actorY = y;
		
	}
	
	
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public GameWorld getWorld() {
		return world;
	}

	public void setWorld(GameWorld world) {
		this.world = world;
	}

	// INTERNAL METHODS THAT SHOULD NEVER BE OVERRIDDEN.

	 public final Actor getNextLinked(){
		 return nextLinked;
	 }
	 public final void setNextLinked(Actor nextLinked){
		 this.nextLinked = nextLinked;
	 }
	 public final Actor getPrevLinked(){
		 return prevLinked;
	 }
	 public final void setPrevLinked(Actor prevLinked){
		 this.prevLinked = prevLinked;
	 }
	 
	 public final int getActorID(){
		return actorID; 
	}
	public final void setActorID(int type){
		actorID = type;
	}

	 // makes the object neither collidable nor visible
	 public final void deactivate(){
		 collidable = false;
		 visible = false;
	 }
	 
	 public final void setCollidable(boolean b){
		collidable = b; 
	}
	 
	public final boolean isCollidable(){
		return collidable; 
	}
	
	 public final boolean isVisible(){
		 return visible;
	 }
	 public final void setVisible(boolean visible){
		 this.visible = visible;
	 }

	 public int getSpeedFP() {
		return speedFP;
	}

	public void setSpeedFP(int speedFP) {
		this.speedFP = speedFP;
	}
	
	/**
	 * Edges are inclusive. A width of 10 at x = 0 matches x from 0 to 10, so boxes that only touch
	 * count as colliding.
	 */
	public boolean isCollidingWith(int x,int y){
		if(x>=getX()&&x<=(getX()+getWidth())){
			if(y>=getY()&&y<=(getY()+getHeight())){
				return true;
			}
			
		}
		return false;
	}
	
	// true when any corner of the other actor lies inside this actor's bounds
	public boolean isCollidingWith(Actor another){
		// Only the corners of the other actor are tested. When it spans this actor with no corner
		// inside, the result is false and can differ from another.isCollidingWith(this).
		if(isCollidingWith(another.getX(),another.getY())||
		isCollidingWith(another.getX()+another.getWidth(),another.getY())||
		isCollidingWith(another.getX(),another.getY()+another.getHeight())||
		isCollidingWith(another.getX()+another.getWidth(),another.getY()+another.getHeight())){
			return true;
		}
		return false;
	}
	
}
