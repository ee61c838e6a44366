/*
 * Shared compile-time constants for the game: canvas size, key bit flags, font indices, canvas
 * states, layout positions, fixed-point speeds built with MathFP, vehicle collision boxes with
 * tyre and headlight offsets, scoring, menu bounds and default high scores. Classes that implement
 * the interface read these names without qualification. The fixed-point speeds and the Bounds
 * objects are computed when the interface is initialised, so MathFP and Bounds are used at that
 * moment.
 */
package com.ralsano.constants;

import com.ralsano.tools.Bounds;
import com.ralsano.tools.MathFP;

public interface Constants {
	int CANVAS_WIDTH=220;
	/**
	 * Integer division gives a half width of 110 and a half height of 88.
	 */
	int CANVAS_HALF_WIDTH=CANVAS_WIDTH/2;
	int CANVAS_HEIGHT=176;
	int CANVAS_HALF_HEIGHT=CANVAS_HEIGHT/2;
	
	int keyNONE = 0;
	/**
	 * Each key value is a distinct single bit, so several held keys can be ORed into one int and
	 * tested with a bitwise AND.
	 */
	int keyUP = 0x0001;
	int keyDOWN = 0x0002;
	int keyRIGHT = 0x0004;
	int keyLEFT = 0x0008;
	int keyFIRE = 0x0010;
	
	int keyNUM0 = 0x0020;
	int keyNUM1 = 0x0040;
	int keyNUM2 = 0x0080;
	int keyNUM3 = 0x0100;
	int keyNUM4 = 0x0200;
	int keyNUM5 = 0x0400;
	int keyNUM6 = 0x0800;
	int keyNUM7 = 0x1000;
	int keyNUM8 = 0x2000;
	int keyNUM9 = 0x4000;
	
	int keySTAR = 0x8000;
	int keyPOUND = 0x10000;
	
	int keyLEFTSOFT = 0x20000;
	int keyRIGHTSOFT = 0x40000;
	
	/**
	 * This is the sign bit, so the int value is negative and works only as a mask, not in ordering
	 * comparisons.
	 */
	int keyANY = 0x80000000;
	
	
	/**
	 * These two continue above keyRIGHTSOFT (0x40000) so that they share no bit with any other
	 * key.
	 */
	int keyWALKMAN = 0x80000;
	int keyBACK = 0x100000;
	
	/**
	 * Fonts are small indices, and several roles share one index: splash, menu, high score and
	 * confirmation all use 3.
	 */
	byte FONT_SPLASH = 3;
	byte FONT_MENU = 3;
	
	byte FONT_SOFTKEY = 4;
	
	byte FONT_SCREEN_TITLE = 1;
	byte FONT_GAME_MSG = 4;
	
	byte FONT_HIGHSCORE = 3;
	byte FONT_TEXT_AREA_SPECIAL_FONT = 0;
	byte FONT_TEXT_AREA = 2;
	byte FONT_CONFIRMATION_SCREEN = 3;
	byte FONT_BLINKING = 5;
	
	/**
	 * Canvas states are distinct values from 0 to 4, so they can be compared with == or used in a
	 * switch.
	 */
	int CANVAS_STATE_SOUND_SCREEN = 0;
	int CANVAS_STATE_COMPANY_LOGO = 1;
	int CANVAS_STATE_SPLASH = 2;
	int CANVAS_STATE_IN_MENU = 3;
	int CANVAS_STATE_IN_GAME = 4;
	
	int ENTER_USER_NAME_MSG_1_X = 30;
	int ENTER_USER_NAME_MSG_1_Y = 10;
	int ENTER_USER_NAME_MSG_2_X = 40;
	int ENTER_USER_NAME_MSG_2_Y = 118;
	int ENTER_USER_NAME_EDIT_AREA_1_X = 30;
	int ENTER_USER_NAME_EDIT_AREA_1_Y = 30;
	int ENTER_USER_NAME_MAX_SIZE = 6;
	
	/**
	 * MathFP.div of two plain ints yields the ratio 0.33 pixels per millisecond in MathFP's
	 * fixed-point form, so a 30 ms frame moves about 9.9 pixels.
	 */
	int SPEED_VEHICLE_PIXEL_PER_MS_FP = MathFP.div(330, 1000);
	/**
	 * Adding and subtracting 10/1000 gives the two variant speeds of 0.34 and 0.32 pixels per
	 * millisecond.
	 */
	int SPEED_VEHICLE_PIXEL_PER_MS_FP_1 = MathFP.add(SPEED_VEHICLE_PIXEL_PER_MS_FP, MathFP.div(10, 1000));
	int SPEED_VEHICLE_PIXEL_PER_MS_FP_2 = MathFP.sub(SPEED_VEHICLE_PIXEL_PER_MS_FP, MathFP.div(10, 1000));
	int SPEED_ACTOR_PIXEL_PER_MS_FP = MathFP.div(60, 1000);
	int SPEED_ACTOR_WALK_PIXEL_PER_MS_FP = MathFP.div(160, 1000);
	int SPEED_UP = 2;
	int SPEED_DOWN = 1;
	int SPEED_UMBRELLA_CLOSE = 4;
	int SPEED_FALL = 6;
	int SPEED_FRUIT_PIXEL_PER_MS_FP = MathFP.div(140, 1000);
	int SPEED_BIRDS_PIXEL_PER_MS_FP = MathFP.div(90, 1000);

	int COLLISION_X_HERO = 6;
	int COLLISION_Y_HERO = 3;
	int COLLISION_WIDTH_HERO = 10;
	int COLLISION_HEIGHT_HERO = 6;
	//vehicle01
	int COLLISION_X_CAR_1 = 7;
	int COLLISION_Y_CAR_1 = 0;
	int COLLISION_WIDTH_CAR_1 = 32;
	int COLLISION_HEIGHT_CAR_1 = 6;
	int CAR1_TYRE_1_X = 3;
	int CAR1_TYRE_1_Y = 16;
	int CAR1_TYRE_2_X = 44;
	int CAR1_TYRE_2_Y = 16;
	int CAR1_HEAD_LIGHT_X = 55;
	int CAR1_HEAD_LIGHT_Y = 5;
	//vehicle02
	int COLLISION_X_SUV = 5;
	int COLLISION_Y_SUV = 0;
	int COLLISION_WIDTH_SUV = 43;
	int COLLISION_HEIGHT_SUV = 6;
	int SUV_TYRE_1_X = 5;
	int SUV_TYRE_1_Y = 19;
	int SUV_TYRE_2_X = 50;
	int SUV_TYRE_2_Y = 19;
	int SUV_HEAD_LIGHT_X = 65;
	int SUV_HEAD_LIGHT_Y = 12;
	//vehicle03
	int COLLISION_X_BUS_1 = 4;
	int COLLISION_Y_BUS_1 = 0;
	int COLLISION_WIDTH_BUS_1 = 101;
	int COLLISION_HEIGHT_BUS_1 = 6;
	int BUS1_TYRE_1_X = 17;
	int BUS1_TYRE_1_Y = 31;
	int BUS1_TYRE_2_X = 78;
	int BUS1_TYRE_2_Y = 31;
	int BUS1_HEAD_LIGHT_X = 110;
	int BUS1_HEAD_LIGHT_Y = 21;
	//vehicle04
	int COLLISION_X_TAXI = 20;
	int COLLISION_Y_TAXI = 3;
	int COLLISION_WIDTH_TAXI = 28;
	int COLLISION_HEIGHT_TAXI = 6;
	int TAXI_TYRE_1_X = 11;
	int TAXI_TYRE_1_Y = 18;
	int TAXI_TYRE_2_X = 54;
	int TAXI_TYRE_2_Y = 18;
	int TAXI_HEAD_LIGHT_X = 69;
	int TAXI_HEAD_LIGHT_Y = 6;
	//vehicle05
	int COLLISION_X_AMBULANCE = 3;
	int COLLISION_Y_AMBULANCE = 0;
	int COLLISION_WIDTH_AMBULANCE = 54;
	int COLLISION_HEIGHT_AMBULANCE = 6;
	int AMBULANCE_TYRE_1_X = 17;
	int AMBULANCE_TYRE_1_Y = 28;
	int AMBULANCE_TYRE_2_X = 70;
	int AMBULANCE_TYRE_2_Y = 28;
	int AMBULANCE_HEAD_LIGHT_X = 83;
	int AMBULANCE_HEAD_LIGHT_Y = 21;
	//vehicle06
	int COLLISION_X_DOUBLE_DECKER = 4;
	int COLLISION_Y_DOUBLE_DECKER = 0;
	int COLLISION_WIDTH_DOUBLE_DECKER = 96;
	int COLLISION_HEIGHT_DOUBLE_DECKER = 6;
	int DOUBLE_DACKAR_TYRE_1_X = 23;
	int DOUBLE_DACKAR_TYRE_1_Y = 54;
	int DOUBLE_DACKAR_TYRE_2_X = 106;	
	int DOUBLE_DACKAR_TYRE_2_Y = 54;
	int DECKER_HEAD_LIGHT_X = 119;
	int DECKER_HEAD_LIGHT_Y = 44;
	
	
	int VEHICLES_POINT = 10;
	int BONUS_POINT_CAR = 300;
	int BONUS_POINT_SUV = 200;
	int BONUS_POINT_BUS = 150;
	int BONUS_POINT_TAXI = 250;
	int BONUS_POINT_AMBULANCE = 150;
	int BONUS_POINT_DOUBLE_BUS= 100;
	int TITLE_Y = 10;
	
	/**
	 * Equals Actor.MAX_VEHICLES, which is also 8.
	 */
	int VEHICLE_POOL_SIZE = 8;
	int ROAD_Y = 172;
	int SMALLEST_VEHICLE_HEIGHT = 23 ;
	int BIGGEST_VEHICLE_HEIGHT =62;
	int MAX_GLIDE_HEIGHT = 10;
	int MAX_GLIDE_HEIGHT_IN_TUNNEL = 30;
	int LOWEST_GLIDE_HEIGHT = 149;
	
	int GLID_TOLERANCE_TIME = 50;
	
	int TOLERANCE_WIDTH = 100;
	int TOLERANCE_HEIGHT = 3;
	int TOLERANCE_X = 110;
	int TOLERANCE_Y = 10;
	
	int ACTOR_LIFE = 5;
	
	Bounds mainMenuBounds = new Bounds(15, 45, 190, 54);
	/**
	 * In each of these two menus the y value plus the last argument equals CANVAS_HEIGHT (60+116
	 * and 45+131).
	 */
	Bounds settingMenuBounds = new Bounds(0, 60, CANVAS_WIDTH, 116);
	Bounds pauseMenuBounds = new Bounds(0, 45, CANVAS_WIDTH, 131);
	Bounds helpBounds = new Bounds(15, 33, 190, 111);
	
	int HIGH_SCORE_Y_PADDING = 10;
	int HIGH_SCORE_SPACE_AFTER_TITLE =50;

	int HEROS_POSITION_ON_VIEW_WINDOWS = 130;
	
	/**
	 * Parallel arrays: the name at index i pairs with the score at index i, and the scores run in
	 * descending order.
	 */
	String PLAYERS_NAME[] ={"Rocky","Dusty","Blaze","Comet","Pixel"};
	int PLAYERS_SCORE[]={10250,8400,6550,3000,1500};
	
	String SCORE_RMS_NAME = "score_rms";
	
	int TEXT_AREA_SCROLLING_SPEED= 2;
	
	
	int PORTRATE_MODE = 0;
	int LAND_SCAPE_MODE = 1;
	/**
	 * The mode is fixed at compile time, with landscape chosen.
	 */
	int GAME_MODE = LAND_SCAPE_MODE;
	
	int TRANS_NONE = 0; // normal
	int TRANS_MIRROR = 2; // flip along vertical axis
	
	int HIGH_SCORE_ALIGNMENT=30;
	
	int VIBRATION_STRAINGTH = 300;
	int VIBRATION_TIME = 100;
	
	int DIFFERENCE_BETWEEN_VEHICLES = 50;
	int DIFFICULTY_INCREASE_IN_VEHICLS = 50;
	
	int INCREASED_DIFFERENCE = 20;
	int MAX_DIFFERENCE = 200;
	int AMBULANCE_FREQUENCY = 25;
	
	
	
	int STREET_LIGHT_Y = 66;
	
	int ROAD_START_Y = 62;
	int ROAD_END_Y = 8;
	int ROAD_HEIGHT = 135;
	
}
