/*
 * Maps integer image IDs to resource paths and caches the loaded Image for each ID in a static
 * array, loading an image on its first request. Each IMAGE_ constant is set in the static block by
 * post-incrementing nextResId, so its value is its position in resArray. getImage reads imgArray
 * at that index and creates the image from the matching path when the slot is empty. releaseImage
 * and releaseAllImages empty slots so later calls load the file again. All state is static; the
 * object from getInstance holds none of it.
 */
package com.ralsano.resource;

import javax.microedition.lcdui.Image;

public class ResManager {

	/**
	 * Created lazily by getInstance; the image methods are static and work without it.
	 */
	private static ResManager resManager = null;
	/**
	 * Every IMAGE_ constant is an index into both resArray and imgArray, with values 0 to 47 in
	 * the order they are assigned in the static block below.
	 */
	public static final int IMAGE_MANTHAN_SPLASH;
	public static final int IMAGE_TITLE_SPLASH;
	public static final int IMAGE_ARROW_UP;
	public static final int IMAGE_ARROW_DOWN;
	public static final int IMAGE_BG_MENU;
	public static final int IMAGE_BUS_1;
	public static final int IMAGE_SUV;
	public static final int IMAGE_CAR_1;
	public static final int IMAGE_TAXI;
	public static final int IMAGE_VEHICALS_WHEELS;
	public static final int IMAGE_HERO_WALK;
	public static final int IMAGE_HERO_GLID;
	public static final int IMAGE_POWER_FRUIT;
	public static final int IMAGE_POWER_BIRDS;
	public static final int IMAGE_GAME_DAY_BUILDING_BG;
	public static final int IMAGE_GAME_NIGHT_BUILDING_BG;
	public static final int IMAGE_GAME_DAY_CLOUD_1;
	public static final int IMAGE_GAME_DAY_CLOUD_2;
	public static final int IMAGE_GAME_NIGHT_CLOUD_1;
	public static final int IMAGE_GAME_NIGHT_CLOUD_2;
	public static final int IMAGE_GAME_POWER_HEART;
	public static final int IMAGE_GAME_POWER_OBSTACLE;
	public static final int IMAGE_MENU_OTHER_BG;
	public static final int IMAGE_GAME_DAY_ROAD;
	public static final int IMAGE_GAME_NIGHT_ROAD;
	public static final int IMAGE_GAME_TUNNEL;
	public static final int IMAGE_GAME_AMBULANCE;
	public static final int IMAGE_MENU_UMBRELLA;
	public static final int IMAGE_MENU_UMBERELLA_LEFT_SPRITE;
	public static final int IMAGE_MENU_UMBERELLA_RIGHT_SPRITE;
	public static final int IMAGE_MENU_HIGHLIGHTER;
	public static final int IMAGE_TITLE_SPLASH_IMAGE;
	public static final int IMAGE_TITLE_SPLASH_CAR1;
	public static final int IMAGE_TITLE_SPLASH_CAR2;
	public static final int IMAGE_TITLE_SPLASH_CAR3;
	public static final int IMAGE_GAME_DOUBLE_DECKER;
	public static final int IMAGE_GAME_HEAD_LIGHT;
	public static final int IMAGE_GAME_YES;
	public static final int IMAGE_GAME_NO;
	public static final int IMAGE_GAME_BACK;
	public static final int IMAGE_GAME_PAUSE;
	public static final int IMAGE_GAME_HUD;
	public static final int IMAGE_MENU_TOUCH_IMAGE;
	public static final int IMAGE_BUS_2;
	public static final int IMAGE_CAR_2;
	public static final int IMAGE_DAY_STREET_LIGHT;
	public static final int IMAGE_NIGHT_STREET_LIGHT;
	public static final int IMAGE_LIGHT_ON_ROAD;

	/**
	 * Used only while the static block runs; it ends at 48, matching the 48 entries of resArray.
	 */
	static int nextResId;
	static {
		nextResId = 0;

		// The order of these assignments is the contract. IMAGE_MANTHAN_SPLASH gets 0 and
		// IMAGE_ARROW_UP gets 2, which select "/manthan_splash.png" and "/menu/up_arrow.png".
		// Inserting a constant anywhere shifts every later ID, so its path must go in the same
		// place in resArray.
		IMAGE_MANTHAN_SPLASH = nextResId++;
		IMAGE_TITLE_SPLASH = nextResId++;
		IMAGE_ARROW_UP = nextResId++;
		IMAGE_ARROW_DOWN = nextResId++;
		IMAGE_BG_MENU = nextResId++;
		IMAGE_BUS_1 = nextResId++;
		IMAGE_SUV = nextResId++;
		IMAGE_CAR_1 = nextResId++;
		IMAGE_TAXI = nextResId++;
		IMAGE_VEHICALS_WHEELS = nextResId++;
		IMAGE_HERO_WALK = nextResId++;
		IMAGE_HERO_GLID = nextResId++;
		IMAGE_POWER_FRUIT = nextResId++;
		IMAGE_POWER_BIRDS = nextResId++;
		IMAGE_GAME_DAY_BUILDING_BG = nextResId++;
		IMAGE_GAME_NIGHT_BUILDING_BG = nextResId++;
		IMAGE_GAME_DAY_CLOUD_1 = nextResId++;
		IMAGE_GAME_DAY_CLOUD_2 = nextResId++;
		IMAGE_GAME_NIGHT_CLOUD_1 = nextResId++;
		IMAGE_GAME_NIGHT_CLOUD_2 = nextResId++;
		IMAGE_GAME_POWER_HEART = nextResId++;
		IMAGE_GAME_POWER_OBSTACLE = nextResId++;
		IMAGE_MENU_OTHER_BG = nextResId++;
		IMAGE_GAME_DAY_ROAD = nextResId++;
		IMAGE_GAME_NIGHT_ROAD = nextResId++;
		IMAGE_GAME_TUNNEL = nextResId++;
		IMAGE_GAME_AMBULANCE = nextResId++;
		IMAGE_MENU_UMBRELLA = nextResId++;
		IMAGE_MENU_UMBERELLA_LEFT_SPRITE = nextResId++;
		IMAGE_MENU_UMBERELLA_RIGHT_SPRITE = nextResId++;
		IMAGE_MENU_HIGHLIGHTER = nextResId++;

		// IDs continue from 31 here: IMAGE_TITLE_SPLASH_IMAGE is 31 and IMAGE_LIGHT_ON_ROAD is 47,
		// the last index of resArray.
		IMAGE_TITLE_SPLASH_IMAGE = nextResId++;
		IMAGE_TITLE_SPLASH_CAR1 = nextResId++;
		IMAGE_TITLE_SPLASH_CAR2 = nextResId++;
		IMAGE_TITLE_SPLASH_CAR3 = nextResId++;
		IMAGE_GAME_DOUBLE_DECKER = nextResId++;
		IMAGE_GAME_HEAD_LIGHT = nextResId++;
		IMAGE_GAME_YES = nextResId++;
		IMAGE_GAME_NO = nextResId++;
		IMAGE_GAME_BACK = nextResId++;
		IMAGE_GAME_PAUSE = nextResId++;
		IMAGE_GAME_HUD = nextResId++;
		IMAGE_MENU_TOUCH_IMAGE = nextResId++;
		IMAGE_BUS_2 = nextResId++;
		IMAGE_CAR_2 = nextResId++;
		IMAGE_DAY_STREET_LIGHT = nextResId++;
		IMAGE_NIGHT_STREET_LIGHT = nextResId++;
		IMAGE_LIGHT_ON_ROAD = nextResId++;
	}

	/**
	 * Each path is passed to Image.createImage, and the leading slash makes it start from the root
	 * of the application's resources. The trailing numbers give each entry's ID.
	 */
	private static String[] resArray = {
	        "/manthan_splash.png",		//0
	        "/menu/title_splash_bg.png",		//1
	        "/menu/up_arrow.png",		//2
	        "/menu/down_arrow.png",		//3
	        "/menu/bg_menu.png",		//4
	        "/games/bus1.png",			//5
	        "/games/scion_suv.png",		//6
	        "/games/car1.png",			//7
	        "/games/taxi.png",			//8
	        "/games/vehicals_wheels.png",//9
	        "/games/hero_walk_sprite.png",//10
	        "/games/hero_glid_sprite.png",//11
	        "/games/power_fruit.png",	//12
	        "/games/power_birds.png",	//13
	        "/games/daylight_bg.png",	//14
	        "/games/night_bg.png",		//15
	        "/games/day_cloud1.png",	//16
	        "/games/day_cloud2.png",	//17
	        "/games/night_cloud1.png",	//18
	        "/games/night_cloud2.png",	//19
	        "/games/power_heart.png",	//20
	        "/games/bird.png",			//21
	        "/menu/other_bg.png",		//22
	        "/games/day_road.png",		//23
	        "/games/night_road.png",	//24
	        "/games/tile_image.png",	//25
	        "/games/ambulance.png",		//26
	        "/menu/menu_umbrella.png",	//27
	        "/menu/menu_left_sprite.png",//28
	        "/menu/menu_right_sprite.png",//29
	        "/menu/menu_highlighter.png",//30
	        "/menu/title_splash_img1.png",//31
	        "/menu/title_splash_car1.png",//32
	        "/menu/title_splash_car2.png",//33
	        "/menu/title_splash_car3.png",//34
	        "/games/double_decker.png",	//35
	        "/games/head_light.png",	//36
	        "/games/yes.png",			//37
	        "/games/no.png",			//38
	        "/games/back.png",			//39
	        "/games/pause.png",			//40
	        "/games/hud_wheel.png",		//41
	        "/menu/pointer_press_region.png",//42
	        "/games/bus2.png",			//43
	        "/games/car2.png",			//44
	        "/games/day_street_light.png",//45
	        "/games/night_street_light.png",//46
	        "/games/light_on_road.png", //47
	};

	/**
	 * Static initialisers run in textual order, so this line must stay after resArray. Placed
	 * above it, resArray would still be null and reading its length would stop class
	 * initialisation.
	 */
	private static Image[] imgArray = new Image[resArray.length];

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private ResManager() {

	}

	/**
	 *
	 * @return ResManager Instance
	 */
	public static ResManager getInstance() {
		//check whether ResManager Instance already exist or not
		if (resManager == null)
			resManager = new ResManager();
		//return ResManager Instance
		return resManager;
	}

	/**
	 * This function loads image and return Image Instance for specified Id.
	 * rather than creating an Image object and assigning to it a value using this function
	 *
	 * @param Image resource ID
	 * @return Image Instance of given resource id
	 */
	public static Image getImage(int resID) {
		//check if Imgae not exist then load Image
		if (imgArray[resID] == null) {
			// An empty slot means the image was never loaded or was released. If createImage
			// fails, for example on a missing file, the exception is caught, the slot stays null
			// and null is returned, so the next call tries again. An ID outside 0 to 47 throws
			// ArrayIndexOutOfBoundsException.
			try {				
				//load image
				imgArray[resID] = Image.createImage(resArray[resID]);
			} catch (Exception e) {				
			}

		}
		//return image associated with ImageId
		return imgArray[resID];
	}

	/**
	 * This function is used to release a Image from heap.
	 *
	 * @param ImageResourceId
	 */
	public static void releaseImage(int resID) {
		//Remove reference of unused image that will be released by Garbage Collector
		imgArray[resID] = null;
		//run garbage collector
		System.gc();
	}

	/**
	 *This function is used to release all Image from heap.
	 */
	public static void releaseAllImages() {
		//Remove reference of unused images that will be released by Garbage Collector
		for (int i = 0; i < imgArray.length; ++i) {
			// Only this cache's reference is dropped, so an image a caller still holds stays
			// usable, while each later getImage reloads from its path.
			imgArray[i] = null;
		}
		//run garbage collector
		System.gc();
	}
}
