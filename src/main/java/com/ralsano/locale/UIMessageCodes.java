/*
 * Fixed integer ids for the UI texts of the UIResources bundle. Locale.getMessage passes each id
 * to IndexedResourceBundle.getString to fetch the localized string.
 */
package com.ralsano.locale;

/**
 * The ids run from 0 to 60 with no gaps and no repeats, so a new message should take 61.
 */
public final class UIMessageCodes {
    /*
     * Constants Declaration for UIResources_en_US resource
     */


    public static final int GAME_NAME                 =  0;
    public static final int PRESS_ANY_KEY             =  1;
    public static final int TITLE_MAIN_MENU           =  2;
    public static final int TITLE_SETTING             =  3;
    public static final int TITLE_HIGHSCORE           =  4;
    public static final int TITLE_CREDITS             =  5;
    public static final int TITLE_HELP                =  6;
    public static final int TITLE_ABOUT               =  7;
    public static final int TITLE_BRICKS_SELECTION    =  8;

    //Main menu options
    public static final int MENU_NEW_GAME    =  9;
    /**
     * Main menu ids follow the title ids. The 9 on MENU_NEW_GAME continues from
     * TITLE_BRICKS_SELECTION at 8.
     */
    public static final int MENU_HELP        =  10;
    public static final int MENU_HIGH_SCORE  =  11;
    public static final int MENU_SETTING     =  12;
    public static final int MENU_CREDITS     =  13;
    public static final int MENU_ABOUT       =  14;
    public static final int MENU_EXIT        =  15;

    // settings menu items
    public static final int SETTING_SOUND    =  16;
    /**
     * Sound, vibrate and reset entries of the settings menu.
     */
    public static final int SETTING_VIBRATE  =  17;
    public static final int RESET_SCORE      =  18;

    // game menu options
    public static final int MENU_RESUME_GAME =  19;
    /**
     * In-game menu options.
     */
    public static final int QUIT_TO_MENU     =  20;

    //softkeys
    public static final int SELECT           =  21;
    /**
     * Softkey labels, from SELECT at 21 to PAUSE at 29.
     */
    public static final int BACK             =  22;
    public static final int YES              =  23;
    public static final int NO               =  24;
    public static final int ON               =  25;
    public static final int OFF              =  26;
    public static final int RESET            =  27;
    public static final int MENU             =  28;
    public static final int PAUSE            =  29;

    //Texts
    public static final int CREDITS_TEXT              =  30;
    /**
     * Long body texts for the credits, help and about screens.
     */
    public static final int HELP_TEXT                 =  31;
    public static final int ABOUT_TEXT                =  32;

    public static final int LOADING                   =  33;

    /**
     * In-game prompts, alerts and on/off status texts, numbered 34 to 43.
     */
    public static final int GET_READY_MSG  = 34;
    public static final int GAME_OVER_MSG  = 35;
    public static final int LIVES_LEFT_MSG = 36;
    public static final int ENABLE_SOUND_MSG = 37;
    public static final int EXIT_ALERT_MSG         = 38;
    public static final int RESET_HIGHT_SCORE_ALERT= 39;
    public static final int SOUND_ON = 40;
    public static final int SOUND_OFF = 41;
    public static final int VIBRATION_ON= 42;
    public static final int VIBRATION_OFF = 43;
    
    /**
     * Name entry and score confirmation texts.
     */
    public static final int ENTER_NAME_TEXT = 44; 
    public static final int CLEAR_NAME_TEXT = 45;
    public static final int YOUR_SCORE_MSG = 46;
    public static final int OK=47;
    public static final int CANCEL= 48;
    
    public static final int QUIT_TO_MENU_ALERT_MSG= 49;
    public static final int LIFE_LEFT_MSG= 50;
    
    /**
     * The ids of the two exit messages are kept apart, so each one fetches its own string.
     */
    public static final int AFTER_EXIT_MSG_1 = 51;
    public static final int AFTER_EXIT_MSG_2 = 52;
    public static final int GO_MSG = 53;
    public static final int MODE_CHANGE_MSG = 54;
    public static final int SMOOTH_LANDING_MSG = 55;
    public static final int NICE_LANDING_MSG = 56;
    public static final int HIGH_SCORE_MSG = 57;
    public static final int CAR_SCORE_MSG = 58;
    
    /**
     * The tips message and the tips screen title close the sequence.
     */
    public static final int TIPS_MSGS = 59;
    public static final int TITLE_TIPS = 60;
}
