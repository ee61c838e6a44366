/*
 * Runs one road vehicle that drives rightward across the scrolling scene. init chooses the body
 * image, bonus points, collision box, head-light and tyre offsets from actorID, and builds an
 * animated wheel sprite. cycle picks a speed from a one-second phase timer and from the gaps to
 * linked neighbours, then moves the vehicle by whole pixels built up from fixed-point motion. When
 * the vehicle has passed the right edge of the view, cycle hands it to the world for removal.
 * renderer skips off-screen vehicles, adds lights in night or tunnel mode, and draws the body and
 * two wheels. init must run before cycle or renderer, because it creates wheelsSprite and
 * imgHeadLight.
 */
package com.ralsano.game;

import com.ralsano.constants.Constants;
import com.ralsano.resource.ResManager;
import com.ralsano.tools.ImageSet;
import com.ralsano.tools.MathFP;
import com.ralsano.tools.Sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Vehicles extends Actor {

	private Image imgVehicles;
	private Image imgWheels;
	private Image imgHeadLight;
	private Image imgLightOnRoad;

	/**
	 * One sprite is drawn at both tyre positions, so both wheels always show the same frame.
	 */
	private Sprite wheelsSprite;

	/**
	 * Built from FP_PLUS_0_02, which holds the fixed-point form of "0.01". Static fields are set
	 * before instance fields, so the value is ready here.
	 */
	public int speedUpFP = FP_PLUS_0_02;
	/**
	 * Keeps the fraction of a pixel that is still owed from one cycle to the next.
	 */
	public int panPixelsToMoveFP;
	public boolean isInUse = false;

	public static int FP_MINUS_0_02 = MathFP.toFP("-0.01");
	public static int FP_PLUS_0_02 = MathFP.toFP("0.01");
	public static int FP_0_2 = MathFP.toFP("0.1");

	private int bonusPoints;
	
	public boolean isCrossHero = false;
	
	/**
	 * Collision box for this vehicle type, copied from Constants in init.
	 */
	public int collisionX;
	public int collisionY;
	public int collisionWidth;
	public int collisionHeight;


	/**
	 * timeSpeedChange is the clock time of the last setSpeedState call, and cycle measures the
	 * elapsed time from it.
	 */
	public long timeSinceSpeedChange;
	public long timeSpeedChange;
	public static final int SPEED_INCREASE = 0;
	public static final int SPEED_DECREASE = 1;
	public int speedState = 0;

	/**
	 * Odd and even values start the alternating speeds in opposite phases (see cycle).
	 */
	public int seqNo;

	/**
	 * Head-light and tyre offsets are measured from the vehicle's top-left corner.
	 */
	private int headLightX;
	private int headLightY;

	private int tyre1X;
	private int tyre1Y;
	private int tyre2X;
	private int tyre2Y;



	/**
	 * The speed given here only lasts until init, which replaces speedFP with a constant.
	 */
	public Vehicles(int id , int x , int y,int spd){
		super(x, y);
		actorID= id;
		speedFP = spd;

	}


	public Vehicles(int id,int spd){
		this(id,0,0,spd);
	}

	public void init(){
		isInUse = false;
		isCrossHero = false;

		imgWheels = ResManager.getImage(ResManager.IMAGE_VEHICALS_WHEELS);

		// The wheel image is a horizontal strip of three equal frames, each shown for 50 ms.
		int wheelImageFrameW = imgWheels.getWidth() / 3;
		int wheelImageFrameH = imgWheels.getHeight();
		int wheelImageMs[] = {50,50,50};
		int wheelImageDrawPointOffSetX[] = {wheelImageFrameW,wheelImageFrameW,wheelImageFrameW};
		int wheelImageDrawPointOffSetY[] = {wheelImageFrameH,wheelImageFrameH,wheelImageFrameH};
		// Five animation steps map to frames 0,1,2,1,0, which plays the strip forward and then
		// back.
		int wheelImageStateToFrameMapping[] =new int[5];
		wheelImageStateToFrameMapping[0] = 0;
		wheelImageStateToFrameMapping[1] = 1;
		wheelImageStateToFrameMapping[2] = 2;
		wheelImageStateToFrameMapping[3] = 1;
		wheelImageStateToFrameMapping[4] = 0;

		ImageSet wheelImageSet = new ImageSet(1);
		wheelImageSet.addState(imgWheels , wheelImageMs , 
				wheelImageDrawPointOffSetX , wheelImageDrawPointOffSetY,
				wheelImageStateToFrameMapping);
		wheelsSprite = new Sprite(wheelImageSet ,0,0);
		if (wheelsSprite != null) {
			wheelsSprite.setOwner(this);
		}
		// CAR2 and BUS2 reuse the CAR1 and BUS1 collision, light and tyre geometry and differ only
		// in image. The default case changes nothing, so a new object of an unknown type keeps
		// imgVehicles null and is drawn as a rectangle.
		switch(actorID){

		case ACTOR_AMBULANCE:
			imgVehicles = ResManager.getImage(ResManager.IMAGE_GAME_AMBULANCE);
			bonusPoints = Constants.BONUS_POINT_AMBULANCE;

			collisionX = Constants.COLLISION_X_AMBULANCE;
			collisionY = Constants.COLLISION_Y_AMBULANCE;
			collisionWidth  = Constants.COLLISION_WIDTH_AMBULANCE;
			collisionHeight  = Constants.COLLISION_HEIGHT_AMBULANCE;

			headLightX = Constants.AMBULANCE_HEAD_LIGHT_X;
			headLightY = Constants.AMBULANCE_HEAD_LIGHT_Y;

			tyre1X = Constants.AMBULANCE_TYRE_1_X;
			tyre1Y = Constants.AMBULANCE_TYRE_1_Y;

			tyre2X = Constants.AMBULANCE_TYRE_2_X;
			tyre2Y = Constants.AMBULANCE_TYRE_2_Y;

			break;

		case ACTOR_TAXI:
			imgVehicles = ResManager.getImage(ResManager.IMAGE_TAXI);

			bonusPoints = Constants.BONUS_POINT_TAXI;

			collisionX = Constants.COLLISION_X_TAXI;
			collisionY = Constants.COLLISION_Y_TAXI;
			collisionWidth  = Constants.COLLISION_WIDTH_TAXI;
			collisionHeight  = Constants.COLLISION_HEIGHT_TAXI;

			headLightX = Constants.TAXI_HEAD_LIGHT_X;
			headLightY = Constants.TAXI_HEAD_LIGHT_Y;

			tyre1X = Constants.TAXI_TYRE_1_X;
			tyre1Y = Constants.TAXI_TYRE_1_Y;

			tyre2X = Constants.TAXI_TYRE_2_X;
			tyre2Y = Constants.TAXI_TYRE_2_Y;


			break;

		case ACTOR_DOUBLE_DECKER:
			imgVehicles = ResManager.getImage(ResManager.IMAGE_GAME_DOUBLE_DECKER);

			bonusPoints = Constants.BONUS_POINT_DOUBLE_BUS;
			collisionX = Constants.COLLISION_X_DOUBLE_DECKER;
			collisionY = Constants.COLLISION_Y_DOUBLE_DECKER;
			collisionWidth  = Constants.COLLISION_WIDTH_DOUBLE_DECKER;
			collisionHeight  = Constants.COLLISION_HEIGHT_DOUBLE_DECKER;

			headLightX = Constants.DECKER_HEAD_LIGHT_X;
			headLightY = Constants.DECKER_HEAD_LIGHT_Y;
			tyre1X = Constants.DOUBLE_DACKAR_TYRE_1_X;
			tyre1Y = Constants.DOUBLE_DACKAR_TYRE_1_Y;
			tyre2X = Constants.DOUBLE_DACKAR_TYRE_2_X;
			tyre2Y = Constants.DOUBLE_DACKAR_TYRE_2_Y;

			break;

		case ACTOR_SUV:
			imgVehicles = ResManager.getImage(ResManager.IMAGE_SUV);
			bonusPoints = Constants.BONUS_POINT_SUV;
			collisionX = Constants.COLLISION_X_SUV;
			collisionY = Constants.COLLISION_Y_SUV;
			collisionWidth  = Constants.COLLISION_WIDTH_SUV;
			collisionHeight  = Constants.COLLISION_HEIGHT_SUV;

			headLightX = Constants.SUV_HEAD_LIGHT_X;
			headLightY = Constants.SUV_HEAD_LIGHT_Y;

			tyre1X = Constants.SUV_TYRE_1_X;
			tyre1Y = Constants.SUV_TYRE_1_Y;
			tyre2X = Constants.SUV_TYRE_2_X;
			tyre2Y = Constants.SUV_TYRE_2_Y;

			break;

		case ACTOR_CAR1:
			imgVehicles = ResManager.getImage(ResManager.IMAGE_CAR_1);
			bonusPoints = Constants.BONUS_POINT_CAR;
			collisionX = Constants.COLLISION_X_CAR_1;
			collisionY = Constants.COLLISION_Y_CAR_1;
			collisionWidth  = Constants.COLLISION_WIDTH_CAR_1;
			collisionHeight  = Constants.COLLISION_HEIGHT_CAR_1;

			headLightX = Constants.CAR1_HEAD_LIGHT_X;
			headLightY = Constants.CAR1_HEAD_LIGHT_Y;
			tyre1X = Constants.CAR1_TYRE_1_X;
			tyre1Y = Constants.CAR1_TYRE_1_Y;

			tyre2X = Constants.CAR1_TYRE_2_X;
			tyre2Y = Constants.CAR1_TYRE_2_Y;
			break;
		case ACTOR_BUS1:
			imgVehicles = ResManager.getImage(ResManager.IMAGE_BUS_1);
			bonusPoints = Constants.BONUS_POINT_BUS;

			collisionX = Constants.COLLISION_X_BUS_1;
			collisionY = Constants.COLLISION_Y_BUS_1;
			collisionWidth  = Constants.COLLISION_WIDTH_BUS_1;
			collisionHeight  = Constants.COLLISION_HEIGHT_BUS_1;

			headLightX = Constants.BUS1_HEAD_LIGHT_X;
			headLightY = Constants.BUS1_HEAD_LIGHT_Y;
			tyre1X = Constants.BUS1_TYRE_1_X;
			tyre1Y = Constants.BUS1_TYRE_1_Y;

			tyre2X = Constants.BUS1_TYRE_2_X;
			tyre2Y = Constants.BUS1_TYRE_2_Y;


			break;

		case ACTOR_CAR2:
			imgVehicles = ResManager.getImage(ResManager.IMAGE_CAR_2);
			bonusPoints = Constants.BONUS_POINT_CAR;
			collisionX = Constants.COLLISION_X_CAR_1;
			collisionY = Constants.COLLISION_Y_CAR_1;
			collisionWidth  = Constants.COLLISION_WIDTH_CAR_1;
			collisionHeight  = Constants.COLLISION_HEIGHT_CAR_1;

			headLightX = Constants.CAR1_HEAD_LIGHT_X;
			headLightY = Constants.CAR1_HEAD_LIGHT_Y;
			tyre1X = Constants.CAR1_TYRE_1_X;
			tyre1Y = Constants.CAR1_TYRE_1_Y;

			tyre2X = Constants.CAR1_TYRE_2_X;
			tyre2Y = Constants.CAR1_TYRE_2_Y;
			break;

		case ACTOR_BUS2:
			imgVehicles = ResManager.getImage(ResManager.IMAGE_BUS_2);
			bonusPoints = Constants.BONUS_POINT_BUS;
			collisionX = Constants.COLLISION_X_BUS_1;
			collisionY = Constants.COLLISION_Y_BUS_1;
			collisionWidth  = Constants.COLLISION_WIDTH_BUS_1;
			collisionHeight  = Constants.COLLISION_HEIGHT_BUS_1;

			headLightX = Constants.BUS1_HEAD_LIGHT_X;
			headLightY = Constants.BUS1_HEAD_LIGHT_Y;
			tyre1X = Constants.BUS1_TYRE_1_X;
			tyre1Y = Constants.BUS1_TYRE_1_Y;

			tyre2X = Constants.BUS1_TYRE_2_X;
			tyre2Y = Constants.BUS1_TYRE_2_Y;
			break;
		default:


			break;

		}
		imgHeadLight = ResManager.getImage(ResManager.IMAGE_GAME_HEAD_LIGHT);
		imgLightOnRoad = ResManager.getImage(ResManager.IMAGE_LIGHT_ON_ROAD);

		// A 50x25 size is kept only when no body image was loaded.
		setWidth(50) ;
		setHeight(25);

		if(imgVehicles != null){
			setWidth(imgVehicles.getWidth()) ;
			setHeight(imgVehicles.getHeight());
		}
		speedFP = Constants.SPEED_VEHICLE_PIXEL_PER_MS_FP ;

		// Starts the one-second phase timer in the INCREASE state.
		setSpeedState(SPEED_INCREASE);



	}



	public void reInit(){

	}

	int sign =-1;


	public void cycle(long deltaTime ) {

		// While the hero is on a vehicle, the state flips every 1000 ms. Take an odd seqNo in
		// INCREASE set at t=0: at t>=1000 it becomes DECREASE with SPEED_..._FP_1, and at t>=2000
		// INCREASE with SPEED_..._FP_2. Even seqNo uses the two speeds the other way round.
		if(Hero.isHeroOnVehicale){
			if(this.speedState == SPEED_INCREASE){
				timeSinceSpeedChange = System.currentTimeMillis() - timeSpeedChange;
				if(timeSinceSpeedChange >= 1000){
					setSpeedState(SPEED_DECREASE);
					if(seqNo % 2 !=0){
						speedFP  = Constants.SPEED_VEHICLE_PIXEL_PER_MS_FP_1;

					}else{
						speedFP  = Constants.SPEED_VEHICLE_PIXEL_PER_MS_FP_2;

					}
				}
			}else if(this.speedState == SPEED_DECREASE){
				timeSinceSpeedChange = System.currentTimeMillis() - timeSpeedChange;
				if(timeSinceSpeedChange >= 1000){
					setSpeedState(SPEED_INCREASE);
					if(seqNo % 2 != 0){
						speedFP  = Constants.SPEED_VEHICLE_PIXEL_PER_MS_FP_2;

					}else{
						speedFP  = Constants.SPEED_VEHICLE_PIXEL_PER_MS_FP_1;

					}
				}
			}
		}
		// When this vehicle's x is less than 10 px past the right end of nextLinked, it is forced
		// to INCREASE with FP_1. The prevLinked check runs after it, so that check wins when both
		// hold. Each call also restarts the phase timer, so the timer stays at zero while a
		// neighbour is close.
		if(nextLinked != null){
			if(this.actorX < (nextLinked.actorX + nextLinked.getWidth() + 10)) {
				setSpeedState(SPEED_INCREASE);

				speedFP = Constants.SPEED_VEHICLE_PIXEL_PER_MS_FP_1;
			}
		}

		if(prevLinked != null){

			if((this.actorX + this.getWidth() + 10) > prevLinked.actorX ){
				setSpeedState(SPEED_DECREASE);
				speedFP = Constants.SPEED_VEHICLE_PIXEL_PER_MS_FP_2;
			}
		}

		// Fixed-point distance is speed times elapsed milliseconds. For example, 0.1 px/ms over 25
		// ms adds 2.5: the vehicle moves 2 px and 0.5 is carried over.
		panPixelsToMoveFP += MathFP.mul(speedFP,
				MathFP.toFP((int) deltaTime));

		// As panPixelsToMove is fixed point if it is more than 1 that means we have more than one pixel to
		// scroll. So convert it to int and update panPosX, which is also integer
		int panX = MathFP.toInt(panPixelsToMoveFP);
		// The vehicle moves only on positive whole-pixel steps, and the wheel animation advances
		// only on frames where it moves.
		if (panX >0) {
			// Set New X Position
			setX(this.actorX +panX);

			wheelsSprite.cycle(deltaTime);
			// Now remove what ever we have consumed
			panPixelsToMoveFP = MathFP.sub(panPixelsToMoveFP, MathFP.toFP(panX));

			// Removal starts once the left edge is a full vehicle width past the right edge of the
			// view. The world field holds one vehicle, so this assignment replaces any earlier
			// value.
			if(this.actorX > world.currentViewX + Constants.CANVAS_WIDTH +this.getWidth()){
				world.vehiclesToBeRemoved = this;
			}

		}
	}
	public void renderer( Graphics g ,int obstracleOffsetX,
			int obstracleOffsetY) {

		// Culling happens in screen space. A vehicle is dropped on the left only when the body
		// plus both light images could not reach the screen, and on the right at a fixed x of 230.
		if((this.actorX -obstracleOffsetX)< -(this.getWidth()+imgHeadLight.getWidth()+imgLightOnRoad.getWidth())){
			return;
		}
		if((this.actorX - obstracleOffsetX) > 230){
			return;
		}
		if(world.bgEnvirnmentIndex == GameWorld.MODE_NIGHT ||
				world.bgEnvirnmentIndex == GameWorld.MODE_TUNNEL ){
			g.drawImage(imgHeadLight, this.actorX- obstracleOffsetX + headLightX ,this.actorY - obstracleOffsetY + headLightY,0);
			// The road glow sits 25 px right of the head light at a fixed y of 162, whatever the
			// vehicle's y.
			g.drawImage(imgLightOnRoad, this.actorX- obstracleOffsetX   + headLightX +25,162,0);
		}
		if(imgVehicles != null){
			g.drawImage(imgVehicles, this.actorX - obstracleOffsetX ,this.actorY - obstracleOffsetY,0);

		}else{
			// Fallback when no body image is loaded, using the Actor width and height.
			g.fillRect(this.actorX - obstracleOffsetX, this.actorY - obstracleOffsetY, width, height);
		}
		wheelsSprite.draw(g,this.actorX- obstracleOffsetX +tyre1X,
				this.actorY- obstracleOffsetY +tyre1Y);
		wheelsSprite.draw(g,this.actorX- obstracleOffsetX +tyre2X,
				this.actorY- obstracleOffsetY +tyre2Y);		

	}

	public int getSpeedState() {
		return speedState;
	}


	/**
	 * Every call, including those from the neighbour checks in cycle, restarts the one-second
	 * phase timer.
	 */
	public void setSpeedState(int speedState) {
		this.speedState = speedState;
		timeSpeedChange = System.currentTimeMillis();
	}

	/**
	 * Releases only the body image for this type, then drops the body and wheel references. init
	 * must run again to reload the body image.
	 */
	public void free() {
		switch(actorID){

		case ACTOR_AMBULANCE:
			ResManager.releaseImage(ResManager.IMAGE_GAME_AMBULANCE);
			break;
		case ACTOR_TAXI:
			ResManager.releaseImage(ResManager.IMAGE_TAXI);
			break;
		case ACTOR_DOUBLE_DECKER:
			ResManager.releaseImage(ResManager.IMAGE_GAME_DOUBLE_DECKER);
			break;
		case ACTOR_SUV:
			ResManager.releaseImage(ResManager.IMAGE_SUV);
			break;
		case ACTOR_CAR1:
			ResManager.releaseImage(ResManager.IMAGE_CAR_1);
			break;
		case ACTOR_BUS1:
			ResManager.releaseImage(ResManager.IMAGE_BUS_1);
			break;
		case ACTOR_CAR2:
			ResManager.releaseImage(ResManager.IMAGE_CAR_2);
			break;
		case ACTOR_BUS2:
			ResManager.releaseImage(ResManager.IMAGE_BUS_2);
			break;

		}
		imgVehicles = null;
		imgWheels = null;

	}

	public void destroy() {
		switch(actorID){


		}
	}

	/**
	 * Set per vehicle type in init.
	 */
	public int getBonusPoints() {
		return bonusPoints;
	}

	public void setBonusPoints(int bonusPoints) {
		this.bonusPoints = bonusPoints;
	}

	public void enable(){

	}

	public void disable(){

	}

	public void pause(){

	}

	public void resume(){

	}


}
