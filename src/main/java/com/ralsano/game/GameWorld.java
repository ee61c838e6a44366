/*
 * Runs one game session in which a hero lands on the roofs of vehicles scrolling along a road,
 * collects powers and scores points for landings and for vehicles that pass. cycle advances the
 * world according to the static gameState (STARTING_UP, PLAYING, PAUSED, GAME_DONE, GAME_OVER),
 * renderer draws the matching screen, and processKeys reads input only while PLAYING. Vehicles
 * live in an ActorPool built over the vehicals array; each recycled vehicle is put back behind the
 * last used one by setNewVehiclesOnUsedList. setState stamps timeStateChanged, and cycle measures
 * elapsed time from it to move between states. loadGame (through init) must run before cycle or
 * renderer, while restart reuses the same objects through reInit.
 */
package com.ralsano.game;

import com.ralsano.constants.Constants;
import com.ralsano.interfaces.GameObject;
import com.ralsano.locale.Locale;
import com.ralsano.locale.UIMessageCodes;
import com.ralsano.resource.ResManager;
import com.ralsano.tools.ImageSet;
import com.ralsano.tools.Sprite;
import com.ralsano.tools.StringUtils;
import com.ralsano.tools.SoundUtils;
import com.ralsano.tools.Tools;
import com.ralsano.tools.UIFont;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameWorld implements GameObject {
	/** Power up index */
	public final int POWER_FRUIT_INDEX = 0;
	public final int POWER_BIRD_INDEX = 1;

	//game mode types
	public static final int MODE_DAY = 0;
	/**
	 * Mode codes also index imgBuilding and cloud; init fills only the MODE_DAY and MODE_NIGHT
	 * entries, and the building and cloud code is skipped in MODE_TUNNEL.
	 */
	public static final int MODE_NIGHT = 1;
	public static final int MODE_TUNNEL = 2;

	//game states
	private static int nextStateCode = 0;
	/**
	 * Codes come from nextStateCode in textual order, giving NOT_STARTED 0 up to GAME_RESET 7;
	 * nextStateCode has to be declared above these lines because static initializers run top to
	 * bottom.
	 */
	public static final int NOT_STARTED = nextStateCode++;
	public static final int STARTING_UP = nextStateCode++;
	public static final int PLAYING = nextStateCode++;
	public static final int LEVEL_FULL_IMAGE = nextStateCode++;
	public static final int PAUSED = nextStateCode++;
	public static final int GAME_OVER = nextStateCode++;
	public static final int GAME_DONE = nextStateCode++;
	public static final int GAME_RESET = nextStateCode++;

	//Blank String
	public static final String BLANK_STRING = ""; 

	//Space String
	public static final String SPACE_STRING = " "; 

	//Plush String
	public static final String PLUSH_STRING = "+"; 

	//Cross String
	public static final String CROSS_STRING = " X "; 

	//Multiplication String
	public static final String MULTIPLICATION_STRING = " X 2"; 

	//current game state
	public static int gameState;
	/**
	 * Written by pause and restored by resume.
	 */
	private int statePriorToPause;
	/**
	 * Stamped by setState; cycle subtracts it from the current time for the 200, 1000 and 2000 ms
	 * state timers.
	 */
	private long timeStateChanged;
	private long timeSinceStateChange;

	/**
	 * View offset passed to the tiled layer and to every actor renderer call.
	 */
	public int currentViewX ;
	public int currentViewY ;

	//the canvas
	GameCanvas gameCanvas;
	TiledLayer tiledLayer;
	//the hero
	Hero hero;
	//Vehicles
	ActorPool vehiclePool;
	/**
	 * Every vehicle ever used in the session; entry 0 is the same object as mileStoneVehicles, and
	 * the pool works over this array.
	 */
	Vehicles[] vehicals;
	Vehicles mileStoneVehicles;

	//Power
	Power[] powerArray;
	/**
	 * Heart icon drawn at the top left beside the lives text while actorLife is above zero.
	 */
	private Sprite powerSprite;

	//lanuage locale object to be used throughout game
	Locale locale;

	/**
	 * Cloud images indexed by mode, then by cloud number 0 or 1.
	 */
	Image[][] cloud;
	private Image [] imgBuilding; 
	/**
	 * Off-screen image, CANVAS_WIDTH wide and 88 tall, holding the transition message;
	 * offlineGraphics paints into it.
	 */
	private Image offlineImage;
	private Graphics offlineGraphics;
	private Image imgPause;

	private String gameMsg;
	/**
	 * Localized pause label, set each PLAYING cycle and drawn while PAUSED.
	 */
	private String rskKey;

	/**
	 * Static and left alone by init and reInit, so it carries across lives; only the constructor
	 * sets it to zero.
	 */
	public static int score;
	public String strScore ;

	/**
	 * Sum of landing bonus points since the last init or reInit, shown above the landing text.
	 */
	public int currentGlidScores ;
	public String strCurrGlidScores ;
	public String strLandingType;
	/**
	 * Upward offset of the landing texts, restarted at 0 on each landing.
	 */
	private int landingMsgY = 0;
	/**
	 * Whole 10 ms steps in this cycle; landingMsgFluff keeps the leftover milliseconds for the
	 * next one.
	 */
	private long landingMsgTicks;
	private long landingMsgFluff;  

	/**
	 * Starts at 3 and the fruit power raises it to at most 5.
	 */
	public int actorLife = 3;
	public String strActorLife ;

	/**
	 * Whole 300 ms cloud steps in this cycle; cloudFluff keeps the leftover milliseconds.
	 */
	public long cloudTicks;
	public long cloudFluff;  
	/**
	 * Each cloud position is {x, y}.
	 */
	int [] cloudCoord1;
	int [] cloudCoord2;

	//mile stone position 
	public int mileStonePosX;
	public int mileStonePosY;
	public int mileStoneVehicle;
	/**
	 * Set from the mode by init, reInit and changeBgMode; also used as the Y of both powers.
	 */
	public int maxGlideHeight;
	public int lowestGlideHeight;

	/**
	 * When non-null after the vehicles have cycled, cycle hands it to setNewVehiclesOnUsedList and
	 * clears it.
	 */
	Vehicles vehiclesToBeRemoved;
	// data for bonus achivemnet
	private int incrementFactor = 30;
	public static final int INCREMENT_FACTOR = 10;
	/**
	 * Bonus progression: targets 30, 60, 100, 150 and so on, as incrementFactor grows from 30 by
	 * 10 each time, while carCrossedBonusPoints doubles from 1000; init and reInit do not reset
	 * these three, so the progression persists for the life of this object.
	 */
	private int nextCarBonusTarget = 30;
	private int carCrossedBonusPoints = 1000;
	private String carBonusMsg;
	/**
	 * Screen rows of the two bonus lines drawn while the bonus blinks.
	 */
	private static final int CAR_CROSSED_BONUS_MSG_Y = 30;
	private static final int TARGET_CAR_MSG_Y = 45;
	private String strCarCrossedBonusMsg = BLANK_STRING;
	private String strTargetCarCrossedMsg = BLANK_STRING;
	/**
	 * Leftover milliseconds between 400 ms blink toggles.
	 */
	long fluffBlink;
	boolean isBlink;
	private long timeToStartBlink = 0L;
	/**
	 * The bonus message blinks for 3000 ms, toggling at most once per cycle whenever a 400 ms step
	 * has passed.
	 */
	public static final int BLINK_TIMING = 3000;
	public static final int BLINKING_DELAY = 400;


	/**
	 * Vehicles passed in total; reInit rolls it back to prevTotalVehiCrossed, the count at the
	 * last bonus reached.
	 */
	private int totalVehiCrossed;
	private int prevTotalVehiCrossed = 0;
	/**
	 * Counts passed vehicles up to Constants.DIFFICULTY_INCREASE_IN_VEHICLS, when the gap between
	 * vehicles widens.
	 */
	private int countVehiForDifficulty;
	/**
	 * Vehicles passed since the last ambulance; at AMBULANCE_FREQUENCY the next placed vehicle is
	 * an ambulance.
	 */
	private int countVehiclesForAmbulance;
	/**
	 * Gap in pixels between neighbouring vehicles, widened with difficulty up to
	 * Constants.MAX_DIFFERENCE.
	 */
	private int differanceBetweenCar;
	boolean isAchiveTargetBlink;
	public boolean isModeChange = true;
	public long timeSinceGamePause;
	public long timeGamePause;

	Random random = new Random();
	int totalFree=0;
	/**
	 * init overwrites this with MODE_DAY.
	 */
	public int bgEnvirnmentIndex = MODE_NIGHT;
	//bg scroll value
	private int buildingX;
	/**
	 * Never assigned here, so the building strip is drawn at its default Y of 0.
	 */
	private int buildingY;

	/**
	 * Clip of the wrapped building copy, worked out in cycleMovingBuilding and used by
	 * drawMovingBuilding.
	 */
	private int clipX;
	private int clipY;
	private int clipW;
	private int clipH;
	/**
	 * Pixels a cloud moves per 300 ms step.
	 */
	private int cloudSpeed = 1;

	//------Screen Transition Data---//
	public static final int TRANS_NONE = 0; //no transition

	//old clip values
	private int oldX, oldY;

	//old clip values
	private int oldWidth, oldHeight;

	//src x and y values
	private int srcX, srcY;

	//src width and height values
	private int srcWidth, srcHeight;

	//traget x and y values
	private int targetX,targetY;

	//speed of transition
	private int transitionSpeed;

	//whether the transition image has been prepared
	private boolean isResetTransition =false;




	/**
	 * Creates a new game world associated with the given game canvas.
	 */
	public GameWorld(GameCanvas gameCanvas) {
		//store reference to game canvas
		this.gameCanvas = gameCanvas;
		// The view starts at the world origin.
		currentViewX = 0;
		currentViewY = 0;


		//set score to zero
		this.score = 0;

		//if sound is ON
		if(GameCanvas.isSound){
			//stop the sound first
			gameCanvas.soundUtils.stopSound(SoundUtils.SOUND_BACKGROUND);
			//load sound we need
			gameCanvas.soundUtils.loadSound(SoundUtils.SOUND_BACKGROUND);
		}   				
	}

	/**
	 * Loads game and does all creation and initialization needed before game
	 * begins
	 */
	public void loadGame() {
		// NOT_STARTED keeps renderer from drawing the world until startNewGame has built it.
		setState(NOT_STARTED);
		startNewGame();
	}

	/**
	 * Starts a new game.
	 */
	public void startNewGame() {
		//perform any other required initialization
		init();    	        	
		//if sound is On
		if(GameCanvas.isSound){
			gameCanvas.soundUtils.playSound(SoundUtils.SOUND_BACKGROUND, SoundUtils.DURATION_LOOP);	
		}
		//as we have loaded our objects we need to call gc so it would free up some space for us
		System.gc();
		// Entering STARTING_UP after loading and gc means the 1000 ms ready timer starts only once
		// the world exists.
		setState(STARTING_UP);
	}

	/**
	 * Sets up a new life on the existing objects; score, actorLife, mode and bonus targets are
	 * kept.
	 */
	public void restart(){
		reInit();
		// Runs after reInit so the vehicles now in use and the hero start with no pending pan.
		resetPanPixel();
		// Sound is only restarted when it is not already playing.
		if(GameCanvas.isSound && !gameCanvas.soundUtils.isPlaying() ){
			gameCanvas.soundUtils.playSound(SoundUtils.SOUND_BACKGROUND, SoundUtils.DURATION_LOOP);
		}
		//as we have loaded our objects we need to call gc so it would free up some space for us
		System.gc();

		//set state back to starting up
		setState(STARTING_UP);
	}

	/**
	 * Initializes the game objects.
	 */
	public void init() {
		// Clears key presses left over from the menu.
		GameCanvas.resetKeys();
		//get locale object.
		locale= Locale.getInstance();
		countVehiclesForAmbulance = 0;
		prevTotalVehiCrossed = 0;
		// A new game counts crossings from zero.
		totalVehiCrossed = prevTotalVehiCrossed;
		countVehiForDifficulty = 0;
		currentViewX = 0;
		currentViewY = 0;

		strScore = BLANK_STRING;
		// Shows the score carried in, since init does not reset it.
		strScore = strScore+score;
		currentGlidScores = 0;
		strCurrGlidScores = BLANK_STRING;
		strLandingType = BLANK_STRING;
		strActorLife = CROSS_STRING;
		actorLife = 3;
		// Gives the lives text, e.g. " X 3".
		strActorLife = strActorLife+actorLife;
		isAchiveTargetBlink = false;
		carBonusMsg = locale.getMessage(UIMessageCodes.CAR_SCORE_MSG);

		//vehicals
		//creating the vehical for the game and adding them to array
		int tempX = 0;
		// Vehicles are lined up right to left, starting off the left edge: with gap D and widths
		// w0, w1, the ambulance sits at -D-w0 and the next at -2D-w0-w1, so each right edge stays
		// D pixels left of the previous left edge.
		vehicals = new Vehicles[Constants.VEHICLE_POOL_SIZE];
		differanceBetweenCar = Constants.DIFFERENCE_BETWEEN_VEHICLES;
		tempX = -(currentViewX + differanceBetweenCar);
		// The first vehicle is the ambulance kept as mileStoneVehicles.
		vehicals[0] = mileStoneVehicles = new Vehicles(Actor.ACTOR_AMBULANCE,10);
		vehicals[0].init();    	        	

		tempX = tempX-vehicals[0].getWidth();
		vehicals[0].setX(tempX);
		tempX = tempX - differanceBetweenCar;
		// Every vehicle's bottom sits 9 pixels above ROAD_Y, whatever its height.
		vehicals[0].setY(Constants.ROAD_Y - vehicals[0].getHeight() - 9);
		vehicals[0].setWorld(this);
		// speedUpFP alternates: the ambulance and even indices get the plus value, odd indices the
		// minus value.
		vehicals[0].speedUpFP	= Vehicles.FP_PLUS_0_02;

		for(int i=1; i<Constants.VEHICLE_POOL_SIZE;i++)
		{    	        			
			// Vehicle ids cycle through i % 8, and every eighth slot takes a random id from
			// Tools.getRand(1, 7) instead; e.g. i=9 gives 1 and i=8 gives a random id.
			int vehiclesId = i%8;
			if(vehiclesId ==0 )
				vehiclesId = Tools.getRand(1, 7);
			vehicals[i] = new Vehicles(vehiclesId,10);
			vehicals[i].init();    	        	

			tempX = tempX-vehicals[i].getWidth();
			vehicals[i].setX(tempX);
			tempX = tempX - differanceBetweenCar;
			vehicals[i].setY(Constants.ROAD_Y - vehicals[i].getHeight() - 9);
			vehicals[i].setWorld(this);
			if(i%2==0)
				vehicals[i].speedUpFP	= Vehicles.FP_PLUS_0_02;
			else	
				vehicals[i].speedUpFP	= Vehicles.FP_MINUS_0_02;
		}
		//passing the created vehical to pool class for managing the data
		vehiclePool = new ActorPool(vehicals);
		//creating the hero object
		hero = new Hero(vehicals[0].getX(),0);
		// The hero starts standing on top of the ambulance, which is set as its owner.
		hero.init();    	        	
		hero.setY(vehicals[0].getY() - hero.getHeight());
		hero.setOwner(vehicals[0]);
		hero.setWorld(this);

		//adding vehicle to used link
		getVehiclesFromPool(); 
		// One vehicle was just taken into use; each of these four passes hands a freshly taken
		// vehicle to setNewVehiclesOnUsedList, which releases it and places another free vehicle
		// behind the last used one.
		for(int i = 0; i<4;i++){
			setNewVehiclesOnUsedList(getVehiclesFromPool());
		}
		
		byte[][] tileMap = new byte[4][14];

		// The tiled layer covers the whole canvas and scrolls with the world X.
		tiledLayer	= new TiledLayer(this, Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT);
		tiledLayer.setWorldX(currentViewX);
		tiledLayer.setWorldY(0);
		// With size 90, each of the 4 map rows is 90*4+4 = 364 tiles long.
		tileMap = createTileMapArray(90); 
		bgEnvirnmentIndex = MODE_DAY;
		tiledLayer.setTileMapArray(tileMap);
		tiledLayer.setTileImage(ResManager.getImage(ResManager.IMAGE_GAME_TUNNEL));
		tiledLayer.initResources();
		
		// maxGlideHeight has to be set before the powers, which take it as their starting Y.
		if(bgEnvirnmentIndex == MODE_TUNNEL)
			maxGlideHeight = Constants.MAX_GLIDE_HEIGHT_IN_TUNNEL;
		else
			maxGlideHeight = Constants.MAX_GLIDE_HEIGHT;
		// Both powers start at x 440 at the glide ceiling and count as in use.
		powerArray = new Power[2];
		powerArray[POWER_FRUIT_INDEX] = new Power(Actor.ACTOR_POWER_FRUIT);
		powerArray[POWER_FRUIT_INDEX].setWorld(this);
		powerArray[POWER_FRUIT_INDEX].init();
		powerArray[POWER_FRUIT_INDEX].setX(440);
		powerArray[POWER_FRUIT_INDEX].setY(maxGlideHeight);
		powerArray[POWER_FRUIT_INDEX].isInUse = true;

		powerArray[POWER_BIRD_INDEX] = new Power(Actor.ACTOR_POWER_BIRDS);
		powerArray[POWER_BIRD_INDEX].setWorld(this);
		powerArray[POWER_BIRD_INDEX].init();
		powerArray[POWER_BIRD_INDEX].setX(440);
		powerArray[POWER_BIRD_INDEX].setY(maxGlideHeight);
		powerArray[POWER_BIRD_INDEX].isInUse = true;


		// Three entries match the mode codes; only day and night get an image.
		imgBuilding = new Image[3];
		imgBuilding[MODE_DAY]= ResManager.getImage(ResManager.IMAGE_GAME_DAY_BUILDING_BG); 
		imgBuilding[MODE_NIGHT]= ResManager.getImage(ResManager.IMAGE_GAME_NIGHT_BUILDING_BG);

		cloud = new Image[3][2];
		cloud[MODE_DAY][0] = ResManager.getImage(ResManager.IMAGE_GAME_DAY_CLOUD_1);
		cloud[MODE_DAY][1] = ResManager.getImage(ResManager.IMAGE_GAME_DAY_CLOUD_2);
		cloud[MODE_NIGHT][0] = ResManager.getImage(ResManager.IMAGE_GAME_NIGHT_CLOUD_1);
		cloud[MODE_NIGHT][1] = ResManager.getImage(ResManager.IMAGE_GAME_NIGHT_CLOUD_2);
		// The first cloud starts at x 55, y 5; the second starts at the right edge, y 25.
		cloudCoord1 = new int[]{55,5};
		cloudCoord2 = new int[]{Constants.CANVAS_WIDTH,25};

		//-----------offscreen image for the transition text---------------------//
		offlineImage = Image.createImage(Constants.CANVAS_WIDTH, 88);
		offlineGraphics =	offlineImage.getGraphics();
		// Paints a placeholder text, then clears the flag so that the first real
		// resetTransitionEffect call repaints with its own message.
		resetTransitionEffect("YOU LOST YOUR ONE LIFE", false);
		isResetTransition = false;


		imgPause = ResManager.getImage(ResManager.IMAGE_GAME_PAUSE);

		// creating 3 frames of the heart power icon
		Image imgSprite = ResManager.getImage(ResManager.IMAGE_GAME_POWER_HEART);
		// The heart strip is split into three equal-width, full-height frames shown in order 0, 1,
		// 2.
		ImageSet imageSet = new ImageSet(1);
		imageSet.addState(imgSprite, new int[]{150, 150, 150},	new int[] {imgSprite.getWidth()/3, imgSprite.getWidth()/3, imgSprite.getWidth()/3},	new int[] {imgSprite.getHeight(), imgSprite.getHeight(),imgSprite.getHeight()}, new	int[]{0, 1,2});
		powerSprite	= new Sprite(imageSet,0,0);
		powerSprite.setState(0, true);
	}

	/**
	 * Builds a 4-row tile map of four stretches of size columns each: day, day-to-night, night,
	 * night-to-day, each followed by one joining column. Each stretch repeats its pattern with j
	 * modulo the pattern width (7 or 6). For size 90, day fills columns 0 to 89, a joiner sits at
	 * 90, day-to-night fills 91 to 180, a joiner at 181, night 182 to 271, a joiner at 272,
	 * night-to-day 273 to 362 and a final joiner at 363, which fills all 364 columns.
	 */
	public byte[][]  createTileMapArray(int size){
		byte[][] tileMapDay =   {
				{12,12,12,12,12,12,12},
				{12,12,12,12,12,12,12},
				{12,12,12,12,12,12,12},
				{19,14,19,14,19,14,19}};

		byte[][] tileMapDayToNight =   {
				{1, 2, 1, 2, 1, 2},
				{6, 7, 6, 7, 6, 7},
				{11,11,11,11,11,11},
				{16,17,16,17,16,17}};

		byte[][] tileMapNight =   {
				{12,12,12,12,12,12,12},
				{12,12,12,12,12,12,12},
				{12,12,12,12,12,12,12},
				{4, 9, 4, 9, 4, 9, 4}};

		byte[][] tileMapNightToDay =   {
				{1, 2, 1, 2, 1, 2},
				{6, 7, 6, 7, 6, 7},
				{11,11,11,11,11,11},
				{16,17,16,17,16,17}};

		byte[][] tileMap = new byte[tileMapDay.length][size*4+4];
		int index = 0;
		for(int i =0 ; i< tileMap.length; i++){
			index = 0;
			for(int j = 0; j<size; j++){
				tileMap[i][index] = tileMapDay[i][j%tileMapDay[0].length]; ;
				index++;
			}

			// Joining column after the day stretch; each of the four rows takes exactly one
			// branch, so index moves forward by one in every row.
			if(i==0){
				tileMap[i][index] = 0;
				index++;
			}
			else if(i == 1 || i == 2 ){
				tileMap[i][index] = 5;
				index++;
			}else if(i == 3 ){
				tileMap[i][index] = 15;
				index++;
			}

			for(int j = 0; j<size; j++){
				tileMap[i][index] = tileMapDayToNight[i][ j%tileMapDayToNight[0].length];
				index++;
			}
			if(i==0){
				tileMap[i][index] = 3;
				index++;
			}
			else if(i == 1 || i == 2 ){
				tileMap[i][index] = 8;
				index++;
			}else if(i == 3 ){
				tileMap[i][index] = 18;
				index++;
			}
			for(int j = 0; j<size; j++){
				tileMap[i][index] = tileMapNight[i][j%tileMapNight[0].length] ;
				index++;
			}

			if(i==0){
				tileMap[i][index] = 0;
				index++;
			}
			else if(i == 1 || i == 2 ){
				tileMap[i][index] = 5;
				index++;
			}else if(i == 3 ){
				tileMap[i][index] = 10;
				index++;
			}
			for(int j = 0; j<size; j++){
				tileMap[i][index] = tileMapNightToDay[i][j%tileMapNightToDay[0].length] ;
				index++;
			}

			if(i==0){
				tileMap[i][index] = 3;
				index++;
			}
			else if(i == 1 || i == 2 ){
				tileMap[i][index] = 8;
				index++;
			}else if(i == 3 ){
				tileMap[i][index] = 13;
				index++;
			}
		}

		return tileMap;
	}

	/**
	 * Puts the same vehicles, pool and hero back in starting positions for the next life. The gap
	 * used is the current, possibly widened, differanceBetweenCar. The crossing total goes back to
	 * the count at the last bonus reached.
	 */
	public void reInit() {
		GameCanvas.resetKeys();
		countVehiclesForAmbulance = 0;
		totalVehiCrossed = prevTotalVehiCrossed;
		strScore = BLANK_STRING;
		strScore = strScore+score;
		currentGlidScores = 0;
		strCurrGlidScores = BLANK_STRING;
		strLandingType = BLANK_STRING;
		strActorLife = CROSS_STRING;
		strActorLife = strActorLife+actorLife;
		isAchiveTargetBlink = false;
		// Layout starts from currentViewX: with view 0 and gap D the milestone vehicle goes to -D
		// minus its width, and the others follow to its left as in init.
		int tempX = currentViewX;
		tempX =tempX - differanceBetweenCar;
		tempX = tempX - mileStoneVehicles.getWidth();
		mileStoneVehicles.setX(tempX);
		tempX = tempX - differanceBetweenCar;

		mileStoneVehicles.setY(Constants.ROAD_Y - mileStoneVehicles.getHeight() - 9);
		mileStoneVehicles.setWorld(this);
		mileStoneVehicles.speedUpFP	= Vehicles.FP_PLUS_0_02;
		// The loop starts at 1, so the milestone vehicle's isInUse and isCrossHero flags are not
		// touched here.
		for(int i=1; i<Constants.VEHICLE_POOL_SIZE;i++)
		{

			tempX = tempX-vehicals[i].getWidth();
			vehicals[i].setX(tempX);
			tempX = tempX - differanceBetweenCar;
			vehicals[i].setY(Constants.ROAD_Y - vehicals[i].getHeight() - 9);
			vehicals[i].setWorld(this);
			if(i%2==0)
				vehicals[i].speedUpFP	= Vehicles.FP_PLUS_0_02;
			else	
				vehicals[i].speedUpFP	= Vehicles.FP_MINUS_0_02;
			vehicals[i].isInUse = false;
			vehicals[i].isCrossHero = false;
		}

		// The old pool is freed before a new one is built over the same array.
		if(vehiclePool !=null){
			vehiclePool.free();
			vehiclePool = null;
		}
		//passing the created vehical to pool class for managing the data
		vehiclePool = new ActorPool(vehicals);
		//placing the hero on the mile stone vehicle
		hero.setX(mileStoneVehicles.getX()+3);    	        	
		hero.setY(mileStoneVehicles.getY() - hero.getHeight());
		hero.setOwner(mileStoneVehicles);
		hero.setWorld(this);
		// Clears the static landing flags so the hero has to land again.
		Hero.isHeroOnVehicale = false;
		Hero.isHeroOnRoad = false;
		//adding vehicle to used link
		getVehiclesFromPool(); 
		for(int i = 0; i<4;i++){
			setNewVehiclesOnUsedList(getVehiclesFromPool());
		}
		if(bgEnvirnmentIndex == MODE_TUNNEL)
			maxGlideHeight = Constants.MAX_GLIDE_HEIGHT_IN_TUNNEL;
		else
			maxGlideHeight = Constants.MAX_GLIDE_HEIGHT;
		powerArray[POWER_FRUIT_INDEX].setWorld(this);
		powerArray[POWER_FRUIT_INDEX].setX(440);
		powerArray[POWER_FRUIT_INDEX].setY(maxGlideHeight);
		powerArray[POWER_FRUIT_INDEX].isInUse = true;

		powerArray[POWER_BIRD_INDEX].setWorld(this);
		powerArray[POWER_BIRD_INDEX].setX(440);
		powerArray[POWER_BIRD_INDEX].setY(maxGlideHeight);
		powerArray[POWER_BIRD_INDEX].isInUse = true;
		// Lets the next GAME_DONE or GAME_OVER cycle repaint the transition text.
		isResetTransition =false;
	}

	/**
	 * Perform a single cycle of game action
	 * 
	 * @param deltaMS
	 *            amount of time that has passed since last animation
	 */
	public void cycle(long deltaMS) {
		// During the ready phase the hero settles onto the first vehicle roof it touches, the
		// world moves, and after 1000 ms play starts with the GO message.
		if(gameState == STARTING_UP){
			gameMsg = locale.getMessage(UIMessageCodes.GET_READY_MSG);
			Vehicles tempVehi;
			for(tempVehi =(Vehicles)vehiclePool.getFirstUsed(); tempVehi != null; tempVehi = (Vehicles)tempVehi.getNextLinked()){
				if(hero.isCollidingWidhtRoof(tempVehi)== true && Hero.isHeroOnVehicale == false ){
					if(Hero.isHeroOnVehicale == false){
						hero.setSpeedFP(Constants.SPEED_ACTOR_WALK_PIXEL_PER_MS_FP);
						hero.setOwner(tempVehi);

					}
					Hero.isHeroOnVehicale = true;
				}	
			}

			for(tempVehi =(Vehicles)vehiclePool.getFirstUsed(); tempVehi != null; tempVehi = (Vehicles)tempVehi.getNextLinked()){
				tempVehi.cycle((int)deltaMS);   	        	
			}

			hero.cycle(deltaMS);

			// The tiled layer follows the view the hero and vehicles have just updated.
			tiledLayer.setView(currentViewX,  currentViewY);


			timeSinceStateChange = System.currentTimeMillis() - timeStateChanged;
			if(timeSinceStateChange > 1000){
				setState(PLAYING);
				gameMsg = locale.getMessage(UIMessageCodes.GO_MSG);

			}
		}//starting up state code ends here.
		else if(gameState == PLAYING){
			//calling the method for cycle the background



			if(bgEnvirnmentIndex != MODE_TUNNEL){ 
				cycleMovingBuilding(deltaMS); // for continously loop cloud and building
			}


			// The GO message stays up for the first 1000 ms of PLAYING, timed from when setState
			// entered it.
			timeSinceStateChange = System.currentTimeMillis() - timeStateChanged;
			if(timeSinceStateChange>1000){
				gameMsg = BLANK_STRING;
			}


			if(bgEnvirnmentIndex != MODE_TUNNEL){ // for continously loop cloud and building
				//if the environment is not tunnel; advanced a second time each cycle
				cycleMovingBuilding(deltaMS);
			}


			rskKey = locale.getMessage(UIMessageCodes.PAUSE);
			//collision check
			Vehicles tempVehi;
			// seqNo records each vehicle's position in the used list, counting from 0.
			int count =0;
			for(tempVehi =(Vehicles)vehiclePool.getFirstUsed(); tempVehi != null; tempVehi = (Vehicles)tempVehi.getNextLinked()){
				tempVehi.seqNo = count;
				count++;
				// Landing is not checked while the hero is gliding up.
				if(hero.state != Hero.STATE_GLIDE_UP){
					if(hero.isCollidingWidhtRoof(tempVehi)== true && Hero.isHeroOnVehicale == false){

						hero.setSpeedFP(Constants.SPEED_ACTOR_WALK_PIXEL_PER_MS_FP);
						hero.setOwner(tempVehi);
						// Keeps the hero no further left than the vehicle's collision edge.
						if(hero.getX() <tempVehi.getX()+tempVehi.collisionX)
							hero.setX(tempVehi.getX()+tempVehi.collisionX);


						Hero.isHeroOnVehicale = true;
						// When preState is 6 the landing counts twice in score but once in
						// currentGlidScores: a bonus of 50 with nothing before it adds 100 to
						// score and shows "+50 X 2".
						if(hero.preState == 6){
							strLandingType = locale.getMessage(UIMessageCodes.SMOOTH_LANDING_MSG); 
							score = score + (2 *tempVehi.getBonusPoints() );
							currentGlidScores = currentGlidScores  + tempVehi.getBonusPoints();
							strCurrGlidScores = PLUSH_STRING;
							strCurrGlidScores = strCurrGlidScores + currentGlidScores;
							strCurrGlidScores = strCurrGlidScores +MULTIPLICATION_STRING;
						}
						else
						{
							strLandingType = locale.getMessage(UIMessageCodes.NICE_LANDING_MSG);
							score = score + tempVehi.getBonusPoints();	 	    
							currentGlidScores = currentGlidScores  + tempVehi.getBonusPoints();
							strCurrGlidScores = PLUSH_STRING;
							strCurrGlidScores = strCurrGlidScores + currentGlidScores;
						}
						// Restarts the upward drift of the landing texts.
						landingMsgY = 0;
						strScore = BLANK_STRING;
						strScore = strScore +score;
						hero.setState(Hero.STATE_JUMP_ON_ROOF);
						resetPanPixel();
					}
				}
				// A vehicle counts as passed once its X is more than 10 pixels past the hero's X;
				// isCrossHero stops it from being counted again, and each pass is worth 10 points.
				if(tempVehi.isCrossHero == false ){
					if(tempVehi.getX() > hero.getX()+10){
						score = score + 10;
						tempVehi.isCrossHero = true;
						strScore = BLANK_STRING;
						strScore = strScore +score;
						countVehiclesForAmbulance++;

						if(tempVehi.getActorID() == Actor.ACTOR_AMBULANCE){
							countVehiclesForAmbulance = 0;
						}
						countVehiForDifficulty++;
						// Every DIFFICULTY_INCREASE_IN_VEHICLS passes widen the gap by
						// INCREASED_DIFFERENCE, clamped to MAX_DIFFERENCE.
						if(countVehiForDifficulty >= Constants.DIFFICULTY_INCREASE_IN_VEHICLS){
							countVehiForDifficulty = 0;
							differanceBetweenCar  = differanceBetweenCar+ Constants.INCREASED_DIFFERENCE;
							if(differanceBetweenCar > Constants.MAX_DIFFERENCE)
								differanceBetweenCar = Constants.MAX_DIFFERENCE;

						}
						totalVehiCrossed++;
						// First bonus: at 30 passes, 1000 points are added, the next target
						// becomes 60, the step becomes 40 and the next bonus becomes 2000.
						if(totalVehiCrossed >= nextCarBonusTarget){
							// Saving the count here is what lets reInit roll back only as far as
							// the last bonus reached.
							prevTotalVehiCrossed = totalVehiCrossed;
							score = score+carCrossedBonusPoints;
							strCarCrossedBonusMsg = BLANK_STRING;
							strCarCrossedBonusMsg = strCarCrossedBonusMsg + PLUSH_STRING;

							strCarCrossedBonusMsg = strCarCrossedBonusMsg + carCrossedBonusPoints;
							strTargetCarCrossedMsg = BLANK_STRING;

							strTargetCarCrossedMsg = strTargetCarCrossedMsg + (totalVehiCrossed);

							strTargetCarCrossedMsg = strTargetCarCrossedMsg + SPACE_STRING;

							strTargetCarCrossedMsg = strTargetCarCrossedMsg + carBonusMsg;
							nextCarBonusTarget = nextCarBonusTarget+incrementFactor;
							incrementFactor = incrementFactor+INCREMENT_FACTOR;
							carCrossedBonusPoints = carCrossedBonusPoints*2;

							timeToStartBlink = System.currentTimeMillis();
							fluffBlink =0L;
							isAchiveTargetBlink = true; 
						}
					}
				}    				
			}

			//processing linked actor for animation
			for(Actor  tempActor  =vehiclePool.getFirstUsed(); tempActor != null; tempActor = tempActor.getNextLinked()){
				// After every actor has cycled, a vehicle marked for removal is recycled, so the
				// used list is not relinked while it is being walked.
				tempActor.cycle(deltaMS);   	        	
			}
			if(vehiclesToBeRemoved != null){
				setNewVehiclesOnUsedList(vehiclesToBeRemoved);
				vehiclesToBeRemoved = null;
			}

			hero.cycle(deltaMS);

			tiledLayer.setView(currentViewX,  currentViewY);
			tiledLayer.cycle(deltaMS);

			// Powers in use are cycled and tested against the hero once each; isPowerCollide stops
			// the effect repeating, while powers not in use are only monitored.
			for(int i=0;i<powerArray.length;i++ ){
				if(powerArray[i].isInUse){
					powerArray[i].cycle(deltaMS);
					if(powerArray[i].isCollidingWith(hero)&& !powerArray[i].isPowerCollide){
						powerArray[i].isPowerCollide=true;
						if(powerArray[i].getActorID() == Actor.ACTOR_POWER_FRUIT){
							// The fruit adds a life up to a cap of 5 and hides itself.
							if(actorLife<5){
								actorLife++;
							}
							strActorLife = CROSS_STRING;
							strActorLife = strActorLife+actorLife;
							powerArray[i].setVisible(false);

							
						}
						else if(powerArray[i].getActorID() == Actor.ACTOR_POWER_BIRDS){
							// The bird vibrates the device and knocks the hero into a fall only
							// when it is not on a vehicle.
							Tools.vibrate(Constants.VIBRATION_STRAINGTH,Constants.VIBRATION_TIME);
							if(!Hero.isHeroOnVehicale)
								hero.setState(Hero.STATE_FALL);
						}
					}

				}else{
					powerArray[i].monitor(deltaMS);
				}
			}


			// E.g. deltaMS 25 with no leftover gives 2 ticks and keeps 5 ms; any tick count above
			// zero lifts the texts by exactly 2 pixels.
			landingMsgTicks = (deltaMS + landingMsgFluff )/10 ;  
			landingMsgFluff += deltaMS - (landingMsgTicks*10);
			if(landingMsgTicks > 0  && landingMsgY < Constants.CANVAS_HEIGHT ){
				landingMsgY+= 2;
				// Past 44 pixels the offset jumps to CANVAS_HEIGHT, which moves the texts off
				// screen and stops further updates.
				if(landingMsgY > 44)
					landingMsgY = Constants.CANVAS_HEIGHT ;
			}

			// The blink ends 3000 ms after the bonus was reached.
			if(isAchiveTargetBlink && timeToStartBlink < (System.currentTimeMillis() - BLINK_TIMING))
				isAchiveTargetBlink = false;

			if(isAchiveTargetBlink){
				// E.g. deltaMS 30 with 390 ms left over gives 1 step and leaves 20 ms, so the
				// blink flag flips once.
				int ticks2 = (int) (deltaMS + fluffBlink )/BLINKING_DELAY ;  
				fluffBlink  += deltaMS - (ticks2*BLINKING_DELAY);
				if(ticks2 > 0){
					if(isBlink){
						isBlink = false;
					}
					else{
						isBlink = true;
					}
				}

			}

			if(actorLife > 0){
				powerSprite.cycle(deltaMS);
			}
		}
		else if(gameState == PAUSED){
			// Nothing moves while paused.
			return;
		}  
		//done level state code starts here
		else if(gameState == GAME_DONE){
			// With lives left, shows "N life left" or "N lives left" in the transition box; with
			// none, goes on to GAME_OVER.
			if(actorLife>0){

				gameMsg = BLANK_STRING;
				gameMsg = gameMsg + actorLife;
				gameMsg = gameMsg+ SPACE_STRING;
				if(actorLife == 1)
					gameMsg = gameMsg + locale.getMessage(UIMessageCodes.LIFE_LEFT_MSG);
				else
					gameMsg = gameMsg + locale.getMessage(UIMessageCodes.LIVES_LEFT_MSG);
				if(!isResetTransition && gameState != GAME_OVER)
					resetTransitionEffect(gameMsg,false);

			}else{
				setState(GAME_OVER);
				isResetTransition = false;
			}

			timeSinceStateChange = System.currentTimeMillis() - timeStateChanged;
			// The box starts opening 200 ms after the state changed, and the world keeps moving
			// below it.
			if(timeSinceStateChange>200 && gameState != GAME_OVER){
				cycleTransitionEffect(deltaMS,offlineImage,clipX);
			}

			for(int i=0;i<powerArray.length;i++ ){
				if(powerArray[i].isInUse)
					powerArray[i].cycle(deltaMS);
			}

			for(Vehicles tempVehi =(Vehicles)vehiclePool.getFirstUsed(); tempVehi != null; tempVehi = (Vehicles)tempVehi.getNextLinked()){
				tempVehi.cycle((int)deltaMS);   	        	
			}
			if(vehiclesToBeRemoved != null){
				setNewVehiclesOnUsedList(vehiclesToBeRemoved);
				vehiclesToBeRemoved = null;
			}

			// After 1000 ms either the game ends or restart begins the next life in STARTING_UP.
			if(timeSinceStateChange > 1000){
				if(actorLife<1){
					setState(GAME_OVER);
					isResetTransition = false;
				}
				else{
					restart();
					isResetTransition = false;
				}
			}

		}else if(gameState == GAME_OVER){
			// Builds the game-over text with the final score; passing true makes
			// resetTransitionEffect wrap it as a text area.
			gameMsg=locale.getMessage(UIMessageCodes.GAME_OVER_MSG);
			gameMsg = gameMsg+locale.getMessage(UIMessageCodes.YOUR_SCORE_MSG);
			gameMsg = gameMsg+score;
			if(!isResetTransition)
				resetTransitionEffect(gameMsg,true); 
			timeSinceStateChange = System.currentTimeMillis() - timeStateChanged;
			if(timeSinceStateChange>200){
				cycleTransitionEffect(deltaMS,offlineImage,clipX);
			}

			for(int i=0;i<powerArray.length;i++ ){
				if(powerArray[i].isInUse)
					powerArray[i].cycle(deltaMS);
			}
			for(Vehicles tempVehi =(Vehicles)vehiclePool.getFirstUsed(); tempVehi != null; tempVehi = (Vehicles)tempVehi.getNextLinked()){
				tempVehi.cycle((int)deltaMS);   	        	
			}
			if(vehiclesToBeRemoved != null){
				setNewVehiclesOnUsedList(vehiclesToBeRemoved);
				vehiclesToBeRemoved = null;
			}
			// After 2000 ms control passes to gameCanvas.gameOver.
			if(timeSinceStateChange > 2000){
				isResetTransition =false;
				gameCanvas.gameOver();
			}
		}
	}

	/**
	 * Render game
	 * 
	 * @param g
	 *            graphics context used for rendering
	 */
	public void renderer(Graphics g) {
		//when not at main menu or not yet at scenario drawing of any type
		if(gameState != NOT_STARTED){
			// Draws back to front: buildings and clouds, tiles, vehicles, hero with landing texts,
			// powers, then the lives and score display.
			if(bgEnvirnmentIndex !=  MODE_TUNNEL)// for cloud and building 
				drawMovingBuilding(g, buildingX, buildingY);

			//if there is a tiled layer, draw it
			if(tiledLayer != null) {
				tiledLayer.renderer(g);

			}  
			Actor actor2renderer;
			// Vehicles are walked from last used to first, so those earlier in the list are drawn
			// on top.
			for(actor2renderer =vehiclePool.getLastUsed(); actor2renderer != null; actor2renderer= actor2renderer.getPrevLinked()){
				actor2renderer.renderer(g,currentViewX , currentViewY);
			}

			if(hero != null){
				hero.renderer(g,currentViewX , currentViewY); 

				if(Hero.isHeroOnVehicale){
					// The glide score sits one font line above the landing type; both are centred
					// and raised by landingMsgY.
					UIFont.drawString(g, strCurrGlidScores, Constants.CANVAS_HALF_WIDTH -  (UIFont.stringWidth(strCurrGlidScores, (byte) 4) / 2), Constants.CANVAS_HALF_HEIGHT - (UIFont.getHeight(4)/2) - (UIFont.getHeight(4)) -landingMsgY , 4);
					UIFont.drawString(g, strLandingType, Constants.CANVAS_HALF_WIDTH -  (UIFont.stringWidth(strLandingType, (byte) 4) / 2), Constants.CANVAS_HALF_HEIGHT - (UIFont.getHeight(4)/2) -landingMsgY , 4);
				}
			} 

			for(int i=0;i<powerArray.length;i++ ){
				if(powerArray[i].isInUse)
					powerArray[i].renderer(g,currentViewX, currentViewY);
			} 

			if(actorLife > 0){
				powerSprite.draw(g,5,4);
				UIFont.drawString(g, strActorLife, 5 + powerSprite.getCurrentFrameWidth(),5, 4);
			}
			// The score is right-aligned 5 pixels from the right edge.
			UIFont.drawString(g,strScore, Constants.CANVAS_WIDTH -  UIFont.stringWidth(strScore, (byte) 4) -5, 5, 4);
		}   
		//check for game state of loading or pausing
		if(gameState == STARTING_UP){
			UIFont.drawString(g, gameMsg, Constants.CANVAS_HALF_WIDTH -  (UIFont.stringWidth(gameMsg, (byte) 4) / 2), Constants.CANVAS_HALF_HEIGHT - (UIFont.getHeight(4)/2), 4);
		}else if(gameState == PLAYING){ // start cycle state at playing here
			if(!gameMsg.equals(BLANK_STRING))
				UIFont.drawString(g, gameMsg, Constants.CANVAS_HALF_WIDTH -  (UIFont.stringWidth(gameMsg, (byte) 4) / 2), Constants.CANVAS_HALF_HEIGHT - (UIFont.getHeight(4)/2), 4);
			// The two bonus lines show only on the visible half of the blink.
			if(isAchiveTargetBlink && isBlink){
				UIFont.drawString(g, strTargetCarCrossedMsg ,
						Constants.CANVAS_HALF_WIDTH -  (UIFont.stringWidth(strTargetCarCrossedMsg, (byte) 5) / 2) ,
						CAR_CROSSED_BONUS_MSG_Y , 5); 


				UIFont.drawString(g, strCarCrossedBonusMsg ,
						Constants.CANVAS_HALF_WIDTH -  (UIFont.stringWidth(strCarCrossedBonusMsg, (byte) 5) / 2) ,
						TARGET_CAR_MSG_Y , 5); 

			}
			paintLSK(g);

		}else if(gameState == PAUSED){
			// While paused, the pause label is drawn in the bottom-right corner.
			UIFont.drawString(g, rskKey, Constants.CANVAS_WIDTH -  UIFont.stringWidth(rskKey, (byte) 4)-2,Constants.CANVAS_HEIGHT - UIFont.getHeight(4)-2, 4);
		}else if(gameState == GAME_OVER){
			// The box is drawn only once its text has been painted off screen.
			if(isResetTransition)
				drawTransitionEffect(g,offlineImage);
		}else if(gameState == GAME_DONE){
			if(isResetTransition)
				drawTransitionEffect(g,offlineImage);

		}
	}

	/**
	 * Only acts while PLAYING. Any direction key or listed number key is consumed and ends
	 * handling for that call, so the hero gets no input that frame. Pause comes from keyWALKMAN,
	 * or from the left soft key in landscape and the right soft key otherwise; after the
	 * keyWALKMAN check the hero handles the rest.
	 */
	public void processKeys(){
		//if key is pressed
		if(gameState == PLAYING){

			// direction keys are swallowed
			if(GameCanvas.keyWasPressed(Constants.keyUP) 
					|| GameCanvas.keyWasPressed(Constants.keyDOWN)  
					|| GameCanvas.keyWasPressed(Constants.keyLEFT)  
					|| GameCanvas.keyWasPressed(Constants.keyRIGHT) ){
				GameCanvas.resetKey(Constants.keyUP);
				GameCanvas.resetKey(Constants.keyDOWN);
				GameCanvas.resetKey(Constants.keyLEFT);
				GameCanvas.resetKey(Constants.keyRIGHT);
				return;
			}

			if(GameCanvas.keyWasPressed(Constants.keyNUM2) 
					|| GameCanvas.keyWasPressed(Constants.keyNUM8)
					|| GameCanvas.keyWasPressed(Constants.keyNUM4)
					|| GameCanvas.keyWasPressed(Constants.keyNUM6) 
					|| GameCanvas.keyWasPressed(Constants.keyNUM1)
					|| GameCanvas.keyWasPressed(Constants.keyNUM4)
					|| GameCanvas.keyWasPressed(Constants.keyNUM6)
					|| GameCanvas.keyWasPressed(Constants.keyNUM3)
					|| GameCanvas.keyWasPressed(Constants.keyNUM4)
					|| GameCanvas.keyWasPressed(Constants.keyNUM6)
					|| GameCanvas.keyWasPressed(Constants.keyNUM0)
					){
				GameCanvas.resetKey(Constants.keyNUM1);
				GameCanvas.resetKey(Constants.keyNUM3);
				GameCanvas.resetKey(Constants.keyNUM0);
				GameCanvas.resetKey(Constants.keyNUM2);
				GameCanvas.resetKey(Constants.keyNUM8);
				GameCanvas.resetKey(Constants.keyNUM4);
				GameCanvas.resetKey(Constants.keyNUM6);

				return;
			}


			if(GameCanvas.keyWasPressed(Constants.keyWALKMAN)){
				gameCanvas.pauseGame();
				GameCanvas.resetKey(Constants.keyWALKMAN);
			}
			//hero key processing
			hero.processKeys();

			if(GameCanvas.gameMode == Constants.LAND_SCAPE_MODE){
				if(GameCanvas.keyWasPressed(Constants.keyLEFTSOFT)){
					gameCanvas.pauseGame();
					setState(PAUSED);
					GameCanvas.resetKey(Constants.keyLEFTSOFT);
				}
			}else{

				if(GameCanvas.keyWasPressed(Constants.keyRIGHTSOFT)){
					gameCanvas.pauseGame();
					setState(PAUSED);
					GameCanvas.resetKey(Constants.keyRIGHTSOFT);
				}
			}

		}
	}

	/**
	 * Draws the pause image in the bottom-right corner with a 2-pixel margin.
	 */
	public void paintLSK(Graphics g){  
		g.drawImage(imgPause,Constants.CANVAS_WIDTH - imgPause.getWidth()-2 , Constants.CANVAS_HEIGHT - imgPause.getHeight()-2,0);
	}

	/**
	 * Draws the pause image in the top-right corner with a 2-pixel margin.
	 */
	public void paintRSK(Graphics g){  
		g.drawImage(imgPause,Constants.CANVAS_WIDTH - imgPause.getWidth()-2 , 2, 0);
	}	

	/**
	 * Clears pending pan movement on every vehicle in use and on the hero.
	 */
	public void resetPanPixel(){
		Vehicles tempVehi;
		for(tempVehi =(Vehicles)vehiclePool.getFirstUsed(); tempVehi != null; tempVehi = (Vehicles)tempVehi.getNextLinked()){
			tempVehi.panPixelsToMoveFP = 0;  	        	
		}
		hero.panPixelsToMoveFP = 0;
	}

	/**
	 * Changes only the mode and the glide ceiling; the tile map and images stay as they are.
	 */
	public void changeBgMode(int bgIndex){
		bgEnvirnmentIndex = bgIndex;
		if(bgEnvirnmentIndex == MODE_TUNNEL)
			maxGlideHeight = Constants.MAX_GLIDE_HEIGHT_IN_TUNNEL;
		else
			maxGlideHeight = Constants.MAX_GLIDE_HEIGHT;
	}

	public void setCurrentViewXY(int viewX ,int viewY ){
		currentViewX = viewX;
		currentViewY = viewY; 
	}
	/**
	 * Set's the new game state
	 * 
	 * @param newState
	 */
	public void setState(int newState) {
		// Each change resets the state timer, so the timed steps in cycle measure from here.
		gameState = newState;
		// get time state was last changed
		timeStateChanged = System.currentTimeMillis();  
		//if player is entering or leaving pause screen
		//reset keys so pause won't continue to be toggled on and off
		GameCanvas.resetKeys();
	}

	public int getState() {
		return gameState;
	}

	/**
	 * Pauses the game if it isn't already paused
	 */
	public void pause() {
		//if game is currently paused, just return
		if (gameState == PAUSED) {
			// Calling it again while already paused keeps the first saved state.
			return;
		}
		//remember state prior to pause 
		statePriorToPause = gameState;
		//set new state to paused
		setState(PAUSED);
		//if sound is turned on and we are paused

		if(GameCanvas.isSound){
			//stop audio
			gameCanvas.soundUtils.stopSound(SoundUtils.SOUND_BACKGROUND); 		    		
		}
		timeGamePause = System.currentTimeMillis();
	}

	/**
	 * Resumes the game if it is paused
	 */
	public void resume() {
		//if game isn't currently paused, just return
		if (gameState != PAUSED) {
			// Restoring through setState also resets the state timer, so e.g. resuming into
			// STARTING_UP waits a full 1000 ms again.
			return;
		}		
		//set game back to state prior to pause
		setState(statePriorToPause);
		//if sound is turned on and we are playing level
		if(GameCanvas.isSound && gameState != LEVEL_FULL_IMAGE){
			//start playing audio
			gameCanvas.soundUtils.playSound(SoundUtils.SOUND_BACKGROUND, SoundUtils.DURATION_LOOP);		    	    		
		}
		// Adds the paused duration to each power's timeElaps.
		powerArray[0].timeElaps += System.currentTimeMillis() - timeGamePause;
		powerArray[1].timeElaps += System.currentTimeMillis() - timeGamePause;
		timeSinceGamePause = System.currentTimeMillis() - timeGamePause;
	}


	/**
	 * Returns the given vehicle to the pool, then picks a free one and places it behind the last
	 * vehicle in use. Any exception along the way is printed and the method returns without
	 * placing a vehicle.
	 */
	public void setNewVehiclesOnUsedList(Vehicles vehicleToRelease){
		releaseVehicle(vehicleToRelease);
		Vehicles vehicleToSet;
		// Read after the release, so the count includes the vehicle just returned.
		totalFree =vehiclePool.getTotalFree();
		try {


			int xpos;
			vehicleToSet =(Vehicles)vehiclePool.getLastUsed();
			xpos= vehicleToSet.getX();

			int rand = 0;
			// Once enough vehicles have passed, the next one placed is the ambulance, and the
			// counter restarts.
			if(countVehiclesForAmbulance>=Constants.AMBULANCE_FREQUENCY){
				Vehicles ambulence;
				rand = 0;
				// rand ends as the count of free vehicles walked up to and including the first
				// with ID 0, or the whole free count if none has that ID. getVehiclesFromPoolAt
				// counts from 0, so that vehicle, or the last free one, is at rand - 1.
				for( ambulence =(Vehicles)vehiclePool.getFirstFree(); ambulence != null; ambulence = (Vehicles)(ambulence.getNextLinked())){
					rand++;
					if(ambulence.getActorID() == Actor.ACTOR_AMBULANCE)
						break;
				}
				vehicleToSet = getVehiclesFromPoolAt(rand - 1);
				countVehiclesForAmbulance =0;
			}else{
				// Picks a random free vehicle; a zero free count makes the modulo throw, which the
				// catch below handles.
				rand = Math.abs(random.nextInt())%totalFree;    				
				vehicleToSet = getVehiclesFromPoolAt(rand);

				// A random pick that turns out to be the ambulance is released and replaced from
				// the pool until the pick is not the ambulance.
				while(vehicleToSet.getActorID() == Actor.ACTOR_AMBULANCE){

					releaseVehicle(vehicleToSet);
					vehicleToSet = getVehiclesFromPool();
				}

			}
			// The new right edge sits one gap left of the last vehicle's left edge: last X -200,
			// width 40 and gap 60 give -300.
			int xPosition = xpos - vehicleToSet.getWidth()-differanceBetweenCar;
			vehicleToSet.setX(xPosition);
			vehicleToSet.speedFP=Constants.SPEED_VEHICLE_PIXEL_PER_MS_FP;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gets the next free vehicle from the pool and marks it in use
	 * @return the vehicle taken from the pool
	 */
	public final Vehicles getVehiclesFromPool() { 	
		//set all vehicles obtained from pool to be in use
		Vehicles v = ((Vehicles)vehiclePool.getNextFree());
		// Clearing isCrossHero lets a recycled vehicle score its pass again.
		v.isInUse=true;
		v.isCrossHero = false;
		return v;
	}

	/**
	 * Takes the free vehicle at index pos, counting from 0, and marks it as in use and not yet
	 * passed.
	 */
	public final Vehicles getVehiclesFromPoolAt(int pos) { 		
		//set all vehicles obtained from pool to be in use
		Vehicles v = ((Vehicles)vehiclePool.getFreeAt(pos));
		v.isInUse=true;
		v.isCrossHero = false;

		return v;
	} 

	/**
	 * Deactivates the vehicle and clears isInUse before handing it back to the pool.
	 */
	public final void releaseVehicle(Vehicles vehicle){
		//deactivate first, then return it to the pool
		vehicle.deactivate();
		//set all vehicles returned to pool to be not being used.
		vehicle.isInUse=false;
		//release vehicle back to pool for future use
		vehiclePool.release(vehicle);    		
	}

	/**
	 * Drops the layer, hero, pool, vehicles and clouds; cycle or renderer after this would reach
	 * the nulled fields until init builds them again.
	 */
	public void free(){
		tiledLayer.free();
		hero.free();
		vehiclePool.free();

		tiledLayer = null;
		hero  = null;
		vehiclePool = null;

		for(int i=0;i< vehicals.length;i++){
			vehicals[i].free();
			vehicals[i]= null;   	        	
		}	    	
		vehicals = null;

		cloud[MODE_DAY    ] = null; 
		cloud[MODE_NIGHT  ] = null; 
		cloud= null;
		cloudCoord1 = null; 
		cloudCoord2 = null;
	}


	public void destroy() {
		free();
	}
	public void enable() {
	}
	public void disable() {
	}


	/**
	 * buildingX moves 1 pixel per call whatever deltaMS is, and wraps from below -CANVAS_WIDTH
	 * back to 0. clipW is the width scrolled out on the left, which the second copy fills on the
	 * right. Each cloud moves cloudSpeed pixels per 300 ms step and jumps to the right edge once
	 * it is fully off the left.
	 */
	public void cycleMovingBuilding(long deltaMS){ 
		buildingX--;
		if(buildingX <  -Constants.CANVAS_WIDTH) 
			buildingX =  0;
		clipX = 0;
		clipY = 0;
		clipW = Math.abs(buildingX) ; 
		clipH = imgBuilding[bgEnvirnmentIndex].getHeight();


		// E.g. deltaMS 120 with 250 ms left over gives 1 step and keeps 70 ms.
		cloudTicks = (deltaMS + cloudFluff )/300 ;  
		cloudFluff += deltaMS - (cloudTicks*300);

		if(cloudTicks > 0){
			if(cloudCoord1[0] < -cloud[bgEnvirnmentIndex][0].getWidth()){ 
				cloudCoord1[0] = Constants.CANVAS_WIDTH;
			}
			cloudCoord1[0] -= cloudSpeed * cloudTicks; 

			if(cloudCoord2[0] < -cloud[bgEnvirnmentIndex][1].getWidth()){ 
				cloudCoord2[0] = Constants.CANVAS_WIDTH;
			}
			cloudCoord2[0] -= cloudSpeed * cloudTicks; 
		}            
	}

	/**
	 * The parameters hide the transition fields of the same names. With buildingX -50 and a canvas
	 * 240 wide, the image is drawn at -50 and again at 190, clipped to 50 pixels, so the strip
	 * fills the screen; the clouds go on top after the clip is restored.
	 */
	public void drawMovingBuilding(Graphics g , int targetX, int targetY){
		oldX = g.getClipX(); 
		oldY = g.getClipY(); 
		oldWidth = g.getClipWidth(); 
		oldHeight = g.getClipHeight(); 
		g.drawImage(imgBuilding[bgEnvirnmentIndex], targetX, targetY, 0);
		g.setClip( Constants.CANVAS_WIDTH - Math.abs(targetX) , targetY, clipW, clipH);
		g.drawImage(imgBuilding[bgEnvirnmentIndex], Constants.CANVAS_WIDTH - Math.abs(targetX), targetY, 0);
		g.setClip( oldX, oldY, oldWidth, oldHeight);
		g.drawImage(cloud[bgEnvirnmentIndex][0], cloudCoord1[0], cloudCoord1[1], 0);
		g.drawImage(cloud[bgEnvirnmentIndex][1], cloudCoord2[0], cloudCoord2[1], 0);
	} 


	/**
	 * Works only while isResetTransition is false, then sets it, so the text is painted once per
	 * transition. The opening band starts as a zero-height line at the image's middle. Text that
	 * is too wide, or a forced text area, is wrapped into centred lines; otherwise one centred
	 * line is drawn between 3-pixel red bars.
	 */
	public void resetTransitionEffect(String newText, boolean isUseTextArea){
		if(!isResetTransition){
			transitionSpeed =3;
			srcX = 0;
			srcWidth = offlineImage.getWidth();
			srcY = offlineImage.getHeight()/2;
			srcHeight = 0;
			Vector vect;
			String[] wrappedText;
			int y ;

			if(UIFont.stringWidth(newText, (byte) 4) > offlineImage.getWidth() || isUseTextArea){
				vect =StringUtils.initRowString(newText, (byte) 4, offlineImage.getWidth());
				wrappedText = new String[vect.size()];
				vect.copyInto( wrappedText);
				// Centres the wrapped block: for an 88-pixel image, 3 lines and a font height of
				// 12, y = (88 - 36) / 2 = 26.
				y = (offlineImage.getHeight() - (UIFont.getHeight(4) * wrappedText.length))/2;

				offlineGraphics.setColor(2839166); // background color
				// The fill is canvas-sized, but drawing into an Image is clipped to the image's
				// bounds.
				offlineGraphics.fillRect(0,0, Constants.CANVAS_WIDTH,Constants.CANVAS_HEIGHT); 
				for(int i=0; i < wrappedText.length; i++	){    					

					UIFont.drawString(offlineGraphics, wrappedText[i], (offlineImage.getWidth() -  UIFont.stringWidth(wrappedText[i], (byte) 4))/2  , y, 4 );
					y=y+UIFont.getHeight(4 );
				}

			}else{
				offlineGraphics.setColor(2839166); // background color
				offlineGraphics.fillRect(0,0, Constants.CANVAS_WIDTH,Constants.CANVAS_HEIGHT);
				offlineGraphics.setColor(0xff0000); //fill Red bar
				offlineGraphics.fillRect(0, 0, offlineImage.getWidth(), 3); 
				offlineGraphics.fillRect(0, offlineImage.getHeight()-3, offlineImage.getWidth(), 3);

				UIFont.drawString(offlineGraphics, newText, (offlineImage.getWidth() -  UIFont.stringWidth(newText, (byte) 4))/2, (offlineImage.getHeight() -UIFont.getHeight(4 ))/2, 4);
			}

			isResetTransition = true;
		}
	}	  


	/**
	 * While the band is inside the image, each call moves srcY up 3 and grows srcHeight by 6, and
	 * keeps the band centred on screen. For an 88-tall image it starts at 44/0; after 14 calls it
	 * is at 2/84, and the 15th gives -1/90, after which the bounds test fails and the band stays
	 * put.
	 */
	public void cycleTransitionEffect(long deltaMS, Image imgTransition, int animType){
		//------------Scrolling Effect Code-----------//
		if(!(srcX < 0 || srcY<0 || srcX+srcWidth >  imgTransition.getWidth() || srcY + srcHeight > imgTransition.getHeight() ))
		{
			srcX = 0;
			srcWidth = imgTransition.getWidth();
			if(transitionSpeed < imgTransition.getHeight()/2){
				srcY -=transitionSpeed;
				srcHeight +=2*transitionSpeed;
			}
			targetX = Constants.CANVAS_HALF_WIDTH - offlineImage.getWidth()/2;
			targetY = Constants.CANVAS_HALF_HEIGHT - (srcHeight / 2);
		}
	}

	/**
	 * Clips to the band and offsets the image by srcX and srcY, so source row srcY lands at
	 * targetY; a red bar marks each band edge, and the caller's clip is restored afterwards.
	 */
	public void drawTransitionEffect(Graphics g, Image imgTransition){
		//save original clip parameters
		oldX = g.getClipX(); 
		oldY = g.getClipY(); 
		oldWidth = g.getClipWidth(); 
		oldHeight = g.getClipHeight(); 

		//set the clip based on current transitions amount
		g.setClip(targetX,targetY, srcWidth, srcHeight);

		//draw the image clipped
		g.drawImage(imgTransition, targetX - srcX, targetY - srcY ,0);

		//------- draw  the box----------//
		g.setColor(0xff0000); 
		g.fillRect(targetX, targetY , srcWidth, 3); //fill Red bar
		g.fillRect(targetX, targetY + srcHeight -3, srcWidth, 3); //fill Red bar

		//set clip back to original clip state
		g.setClip(oldX, oldY, oldWidth, oldHeight);
	}

}
