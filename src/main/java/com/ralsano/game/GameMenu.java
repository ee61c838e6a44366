/*
 * Drives every menu screen of the game from one screenState value: the main menu, help, tips,
 * about, settings, pause, confirmation dialogs, name entry and the high-score table. The canvas
 * calls processKeys, cycle and renderer each frame, and each one switches on screenState to reach
 * that screen's handler. Handlers move between screens through setScreenState, which sets up the
 * list, bounds and soft keys for some states. Callers then often override lskId, rskId,
 * screenTitle or textArea themselves. The five high scores live in two parallel arrays, are kept
 * in RMS record 1 of "score_rms", and are loaded, sorted, extended and saved there.
 */
package com.ralsano.game;

import com.ralsano.constants.Constants;
import com.ralsano.interfaces.GameObject;
import com.ralsano.locale.Locale;
import com.ralsano.locale.UIMessageCodes;
import com.ralsano.midlet.GameMIDlet;
import com.ralsano.resource.ResManager;
import com.ralsano.tools.Bounds;
import com.ralsano.tools.ImageSet;
import com.ralsano.tools.Sprite;
import com.ralsano.tools.SoundUtils;
import com.ralsano.tools.Tools;
import com.ralsano.tools.UIFont;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * GameMenu - Main menu for the game
 */
public class GameMenu implements GameObject {

	/**
	 * Owner canvas, used to start, resume and unload the game and to play the settings sound.
	 */
	GameCanvas gameCanvas;

	/** Menu styles */
	public static final int STYLE_VERTICAL = 1000;
	/**
	 * renderList has branches for the vertical, horizontal and semi-circular styles only, so any
	 * other style value draws no items.
	 */
	public static final int STYLE_HORIZONTAL = 1001;
	public static final int STYLE_CIRCULAR = 1002;
	public static final int STYLE_SEMI_CIRCULAR = 1003;

	/** Menu Align styles */
	public static final int ALIGN_LEFT = 1;
	public static final int ALIGN_CENTER = 2;
	public static final int ALIGN_RIGHT = 3;

	/** Menu States */
	public static final int STATE_MAIN_MENU = 0;
	public static final int STATE_HELP = 1;
	public static final int STATE_HIGH_SCORE = 2;
	public static final int STATE_SETTINGS = 3;
	public static final int STATE_ABOUT = 4;
	public static final int STATE_EXIT = 6;
	public static final int STATE_PAUSE = 7;
	public static final int STATE_RESET_SCORE = 8;
	public static final int STATE_QUIT_TO_MENU = 9;
	public static final int STATE_ENTER_USER_NAME = 10;
	public static final int STATE_HIGH_SCORE_MSG = 11;
	public static final int STATE_AFTER_EXIT = 12;
	public static final int STATE_TIPS = 13;

	// Main Menu Elements
	public static final int ITEM_MAIN_MENU_NEW_GAME = 0;
	public static final int ITEM_MAIN_MENU_HELP = 1;
	public static final int ITEM_MAIN_MENU_HIGH_SCORE = 2;
	public static final int ITEM_MAIN_MENU_SETTINGS = 3;
	public static final int ITEM_MAIN_MENU_ABOUT = 4;
	public static final int ITEM_MAIN_MENU_CREDIT = 5;
	public static final int ITEM_MAIN_MENU_EXIT = 6;

	// Game Pause Menu Elements
	public static final int ITEM_PAUSE_MENU_RESUME = 0;
	public static final int ITEM_PAUSE_MENU_SOUND = 1;
	public static final int ITEM_PAUSE_MENU_VIBRATION = 2;
	public static final int ITEM_PAUSE_MENU_QUIT_TO_MENU = 3;

	// Game Setting Menu Elements
	public static final int ITEM_SETTING_MENU_SOUND = 0;
	public static final int ITEM_SETTING_MENU_VIBRATION = 1;
	public static final int ITEM_SETTING_MENU_RESET = 2;

	/**
	 * These sizes set the lengths of the three label arrays, and the ITEM_ constants above index
	 * into them.
	 */
	public static final int MAX_MENU_ITEMS = 7;
	public static final int MAX_SETTING_MENU_ITEM = 3; 
	public static final int MAX_PAUSE_MENU_ITEM = 4 ;
	
	/**
	 * Indexes of the two umbrella sprite states, in the order init adds them: a still single
	 * frame, then the rotation sequence.
	 */
	public static final int UMBRELLA_STOP = 0;
	public static final int UMBRELLA_ROTATE = 1;
	/**
	 * Soft-key ids held in lskId and rskId; paintLSK and paintRSK map YES, NO and BACK to their
	 * images and draw nothing for NONE.
	 */
	public static final int NONE = -1;
	public static final int YES = 0;
	public static final int NO = 1;
	public static final int BACK = 2;
	public static final int PAUSE = 3;

	/** Main Menu Text */
	String[] strMainMenu = null;
	/** Settings Menu Text */
	String[] strSettingMenu = null;
	/** Pause Menu Text */
	String[] strPauseMenu = null;

	/** Menu Bg */
	Image imgMenuBg = null;
	/** Others Bg */
	Image imgOtherBg = null;
	/** Menu Title Image */
	Image imgMenuTitle = null;
	/** Highlighter */
	Image imgHighlighter = null;
	/** Menu image */
	private Image imgSmallArrowUp;
	private Image imgSmallArrowDown;
	private Image menuImageLeft;
	private Image menuImageRight;
	private Sprite spriteUmbrella;

	/** YES/NO soft key image */
	private Image imgYes;
	private Image imgNo;
	private Image imgBack;

	/** Present screen state **/
	public int screenState = -1;
	int prevState = -1;

	/**
	 * Shared label for the current sound setting, copied into both the settings list and the pause
	 * list so the two menus show the same text.
	 */
	public static String soundOnOff;

	public static String vibrationOnOff;

	private String screenTitle = "";

	private String strLsk;
	private String strRsk;

	/**
	 * Decide which image, if any, each soft key shows; handlers check them before reacting to soft
	 * keys on some screens, such as the high-score table.
	 */
	private int lskId;
	private int rskId;

	TextArea textArea;

	public Locale locale;

	int menuXPos;

	int menuYPos;

	/**
	 * Extra vertical gap added after each list row, used both when measuring rows in setList and
	 * when placing them in renderList.
	 */
	int itemYPadding = 2;

	/**
	 * Highlighted row in the vertical settings and pause lists; it is reset to 0 each time those
	 * lists are opened.
	 */
	int selectedInde = 0;

	/**
	 * Current entry of the semi-circular main menu, kept apart from selectedInde so the main menu
	 * returns to the same entry after visiting another screen.
	 */
	int mainMenuIndex = 0;

	/**
	 * Item count of the list in use, used by the wrap-around logic in the key handlers and by
	 * traverse.
	 */
	int numOfItems;

	/**
	 * scrTopItem to scrBottomItem is the window of rows renderList draws; traverse slides it as
	 * the selection moves.
	 */
	int scrBottomItem;

	/**
	 * Set to semi-circular by setScreenState for the main menu and to vertical for the settings
	 * and pause lists.
	 */
	int menuStyle = STYLE_VERTICAL;

	/**
	 * Running y position while renderList lays out rows; it restarts at bounds.y on every render.
	 */
	int itemYPos;
	/**
	 * Offset from scrTopItem to the last visible row, so the window holds numOfVisibleItems + 1
	 * rows, as set by setList.
	 */
	int numOfVisibleItems;

	int scrTopItem = 0;

	/**
	 * Rectangle of the current list or text area, swapped to the matching Constants bounds
	 * whenever a screen is opened.
	 */
	Bounds bounds;
	Bounds textAreaBounds;

	/**
	 * Loads all resources through init, then enters the main menu so that screenState, menuStyle
	 * and the list window are valid before the first frame.
	 */
	public GameMenu(GameCanvas gameCanvas) {
		this.gameCanvas = gameCanvas;
		locale = Locale.getInstance();
		soundOnOff = locale.getMessage(UIMessageCodes.SOUND_ON);
		vibrationOnOff = locale.getMessage(UIMessageCodes.SOUND_OFF);
		// init must run before setScreenState, because the main-menu state reads strMainMenu and
		// imgHighlighter while measuring the list.
		init();
		setScreenState(STATE_MAIN_MENU);

	}

	/**
	 * Initialize Resources for GameMenu
	 */
	public void init() {
		// Loads images and builds the label arrays; the sound labels follow GameCanvas.isSound,
		// while vibration is forced on.
		imgMenuBg = ResManager.getImage(ResManager.IMAGE_BG_MENU);
		imgOtherBg = ResManager.getImage(ResManager.IMAGE_MENU_OTHER_BG);
		imgSmallArrowDown = ResManager.getImage(ResManager.IMAGE_ARROW_UP);
		imgSmallArrowUp = ResManager.getImage(ResManager.IMAGE_ARROW_DOWN);
		// Devices without pointer events get a highlighter drawn next to the selected row, and
		// touch devices get a different image.
		if(!GameCanvas.hasPointerEvent){
		    imgHighlighter = ResManager.getImage(ResManager.IMAGE_MENU_HIGHLIGHTER);
		}else{
		    imgHighlighter = ResManager.getImage(ResManager.IMAGE_MENU_TOUCH_IMAGE);
		}
		// Labels are fetched once from the locale, so a change of locale after construction does
		// not reach these arrays.
		strMainMenu = new String[MAX_MENU_ITEMS];
		strMainMenu[ITEM_MAIN_MENU_NEW_GAME] = locale.getMessage(UIMessageCodes.MENU_NEW_GAME);
		strMainMenu[ITEM_MAIN_MENU_HELP] = locale.getMessage(UIMessageCodes.MENU_HELP);
		strMainMenu[ITEM_MAIN_MENU_HIGH_SCORE] = locale.getMessage(UIMessageCodes.MENU_HIGH_SCORE);
		strMainMenu[ITEM_MAIN_MENU_SETTINGS] = locale.getMessage(UIMessageCodes.MENU_SETTING);
		strMainMenu[ITEM_MAIN_MENU_ABOUT] = locale.getMessage(UIMessageCodes.MENU_ABOUT);
		strMainMenu[ITEM_MAIN_MENU_CREDIT] = locale.getMessage(UIMessageCodes.MENU_CREDITS);
		strMainMenu[ITEM_MAIN_MENU_EXIT] = locale.getMessage(UIMessageCodes.MENU_EXIT);

		strSettingMenu = new String[MAX_SETTING_MENU_ITEM];

		// if sound on then menu item shows the sound is "ON"
		// else shows the sound is "OFF"
		if (GameCanvas.isSound)
			soundOnOff = locale.getMessage(UIMessageCodes.SOUND_ON);
		else
			soundOnOff = locale.getMessage(UIMessageCodes.SOUND_OFF);

		// initially the vibration is on, when game starts
		GameCanvas.isVibrate = true;

		vibrationOnOff = locale.getMessage(UIMessageCodes.VIBRATION_ON);

		// The settings and pause arrays both take the current sound and vibration labels so each
		// menu opens showing the present state.
		strSettingMenu[ITEM_SETTING_MENU_SOUND] = soundOnOff;
		strSettingMenu[ITEM_SETTING_MENU_VIBRATION] = vibrationOnOff;
		strSettingMenu[ITEM_SETTING_MENU_RESET] = locale.getMessage(UIMessageCodes.RESET_SCORE);

		strPauseMenu = new String[MAX_PAUSE_MENU_ITEM];
		strPauseMenu[ITEM_PAUSE_MENU_RESUME] = locale.getMessage(UIMessageCodes.MENU_RESUME_GAME);
		strPauseMenu[ITEM_PAUSE_MENU_SOUND] = soundOnOff;
		strPauseMenu[ITEM_PAUSE_MENU_VIBRATION] = vibrationOnOff;
		strPauseMenu[ITEM_PAUSE_MENU_QUIT_TO_MENU] = locale.getMessage(UIMessageCodes.QUIT_TO_MENU);

		// Starts with the main-menu area; setScreenState later replaces it for other screens.
		bounds = Constants.mainMenuBounds;
		menuImageLeft = ResManager
				.getImage(ResManager.IMAGE_MENU_UMBERELLA_LEFT_SPRITE);
		menuImageRight = ResManager
				.getImage(ResManager.IMAGE_MENU_UMBERELLA_RIGHT_SPRITE);

		Image menuUmberalla = ResManager
				.getImage(ResManager.IMAGE_MENU_UMBRELLA);
		// The umbrella image is split into two side-by-side frames, each half the image width and
		// the full image height.
		int frameWidth = menuUmberalla.getWidth() / 2;
		int frameHeight = menuUmberalla.getHeight();
		// Two states are added: state 0 shows frame 1 only, and state 1 plays frames 1, 0, 1,
		// which is the rotation run after each left or right key press.
		ImageSet imageSet = new ImageSet(1);
		imageSet.addState(menuUmberalla, new int[] { 100, 100 }, new int[] {
				frameWidth, frameWidth }, new int[] { frameHeight, frameHeight },
				new int[] { 1 });
		imageSet.addState(menuUmberalla, new int[] { 100, 100 }, new int[] {
				frameWidth, frameWidth }, new int[] { frameHeight, frameHeight },
				new int[] { 1, 0, 1 });
		spriteUmbrella = new Sprite(imageSet, 0, 0);
		// Starts still, so the main menu opens without rotating.
		spriteUmbrella.setState(UMBRELLA_STOP, true);

		imgYes = ResManager.getImage(ResManager.IMAGE_GAME_YES);
		imgNo = ResManager.getImage(ResManager.IMAGE_GAME_NO);
		imgBack = ResManager.getImage(ResManager.IMAGE_GAME_BACK);
	}

	/**
	 * Re-Initialize Resources for GameMenu
	 */
	public void reInit() {

	}

	/**
	 * Call cycle method of the GameMenu
	 */
	public void cycle(long deltaMS) {

		// Per-frame animation update, sent only to the screens that animate; the screens with no
		// case, or an empty one, have nothing to update.
		switch (screenState) {
		case STATE_MAIN_MENU:
			cycleMainMenu(deltaMS);
			break;
		case STATE_HELP:
			cycleHelp(deltaMS);
			break;
		case STATE_HIGH_SCORE:
			cycleHighScore(deltaMS);
			break;
		case STATE_ABOUT:
			cycleAbout(deltaMS);
			break;
		case STATE_PAUSE:
			cyclePauseMenu(deltaMS);
			break;
		case STATE_QUIT_TO_MENU:
			cycleQuitToMenu(deltaMS);
			break;
		case STATE_HIGH_SCORE_MSG:
			cycleHighScoreMsg(deltaMS);
			break;
		case STATE_AFTER_EXIT:
			cycleAfterExit(deltaMS);
			break;
		case STATE_TIPS:
			cycleTips(deltaMS);
		case STATE_ENTER_USER_NAME:
			break;
		case STATE_EXIT:
			break;
		case STATE_RESET_SCORE:
			break;
		case STATE_SETTINGS:
			break;
		default:
			break;
		}
	}

	/**
	 * Process for Keys events
	 */
	public void processKeys() {

		// Routes input to the handler of the current screen; some cases clear all keys here, while
		// others clear keys inside their handler or keep held keys for scrolling.
		switch (screenState) {
		case STATE_MAIN_MENU:
			processKeyMainMenu();
			GameCanvas.resetKeys();
			break;
		// Help keeps key state between frames so holding up or down keeps scrolling the text.
		case STATE_HELP:
			processKeyHelp();
			break;
		case STATE_HIGH_SCORE:
			processKeyHighScore();
			GameCanvas.resetKeys();
			break;
		case STATE_SETTINGS:
			processKeySetting();
			GameCanvas.resetKeys();
			break;
		case STATE_ABOUT:
			processKeyAbout();
			break;
		case STATE_EXIT:
			processKeyExit();
			GameCanvas.resetKeys();
			break;
		case STATE_PAUSE:
			processKeyPauseMenu();
			break;
		case STATE_RESET_SCORE:
			processKeyResetScore();
			break;
		case STATE_QUIT_TO_MENU:
			processKeyQuitToMenu();
			break;
		case STATE_ENTER_USER_NAME:
			processKeysEnterUserName();
			GameCanvas.resetKeys();
			break;
		case STATE_HIGH_SCORE_MSG:
			processKeyHighScoreMsg();
			break;
		case STATE_AFTER_EXIT:
			processKeyAfterExit();
			break;
		case STATE_TIPS:
			processKeyTips();
			break;
		default:
			break;
		}
	}

	/**
	 * Render the GameMenu
	 */
	public void renderer(Graphics g) {
		// Clears the whole canvas to black, then draws the current screen followed by both
		// soft-key images so they appear on top.
		g.setColor(0x00000000);
		g.fillRect(0, 0, Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT);

		switch (screenState) {
		case STATE_MAIN_MENU:
			paintMainMenu(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_HELP:
			paintHelp(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_HIGH_SCORE:
			paintHighScore(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_SETTINGS:
			paintSettingMenu(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_ABOUT:
			paintAbout(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_EXIT:
			paintExit(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_PAUSE:
			paintPauseMenu(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_RESET_SCORE:
			paintResetScore(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_QUIT_TO_MENU:
			paintQuitToMenu(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_ENTER_USER_NAME:
			renderEnterUserName(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_HIGH_SCORE_MSG:
			paintHighScoreMsg(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_AFTER_EXIT:
			paintAfterExit(g);
			paintLSK(g);
			paintRSK(g);
			break;
		case STATE_TIPS:
			paintTips(g);
			paintLSK(g);
			paintRSK(g);
			break;
		default:
			break;
		}

	}

	/**
	 * Paint GameMenu
	 * 
	 * @param g
	 */
	public void paintMainMenu(Graphics g) {

		// Draws the background, centres the umbrella sprite horizontally at the top, and lays out
		// the menu in the current style, which is semi-circular here.
		g.drawImage(ResManager.getImage(ResManager.IMAGE_BG_MENU), 0, 0, 0);
		spriteUmbrella.draw(
				g,
				Constants.CANVAS_HALF_WIDTH - spriteUmbrella.getCurrentFrameWidth() / 2, 0);

		renderList(g, strMainMenu, menuStyle, ALIGN_CENTER, bounds);

	}

	/**
	 * cycle the GameMenu
	 * 
	 * @param deltaMS
	 */
	public void cycleMainMenu(long deltaMS) {
		// Advances the umbrella animation and returns it to the still state once the sprite
		// reports at least one completed cycle, so each key press rotates it a single time.
		spriteUmbrella.cycle(deltaMS);
		if (spriteUmbrella.getTotalCycles() > 0) {
			spriteUmbrella.setState(UMBRELLA_STOP, true);
		}
	}

	/**
	 * Process Keys for Menu
	 */
	public void processKeyMainMenu() {
		// Handles keys only in semi-circular style, which setScreenState sets for the main menu;
		// left and right step mainMenuIndex with wrap-around, and fire, left soft or 5 opens the
		// chosen entry.
		if (menuStyle == STYLE_SEMI_CIRCULAR) {
			if (GameCanvas.keyWasPressed(Constants.keyLEFT) || GameCanvas.keyWasPressed(Constants.keyNUM4)) {
				spriteUmbrella.setState(UMBRELLA_ROTATE, true);
				if (mainMenuIndex > 0) {
					mainMenuIndex--;
					traverse();
				} else {
					// Wraps from the first entry to the last one, for example from 0 to 6 with
					// seven entries.
					mainMenuIndex = numOfItems - 1;
					traverse();
				}
			} else if (GameCanvas.keyWasPressed(Constants.keyRIGHT)
					|| GameCanvas.keyWasPressed(Constants.keyNUM6)) {
				spriteUmbrella.setState(UMBRELLA_ROTATE, true);
				if (mainMenuIndex < numOfItems - 1) {
					mainMenuIndex++;
					traverse();
				} else {
					mainMenuIndex = 0;
					traverse();
				}
			} else if (GameCanvas.keyWasPressed(Constants.keyFIRE)
					|| GameCanvas.keyWasPressed(Constants.keyLEFTSOFT)
					|| GameCanvas.keyWasPressed(Constants.keyNUM5)) {
				// Each entry sets its next screen, bounds, text area, title and soft keys; the
				// soft keys are set after setScreenState so they replace whatever that call set.
				switch (mainMenuIndex) {
				case ITEM_MAIN_MENU_NEW_GAME:
					// Tips appear before play starts; the text is inset 10 pixels from the help
					// bounds and confirming it loads the game.
					setScreenState(STATE_TIPS);
					bounds = Constants.helpBounds;
					textArea = new TextArea(locale.getMessage(UIMessageCodes.TIPS_MSGS),
							(byte) 2, bounds.x + 10, bounds.y + 10,
							bounds.width, bounds.height);
					textArea.align = 0;
					screenTitle = locale.getMessage(UIMessageCodes.TITLE_TIPS);
					rskId = NONE;
					lskId = YES;
					break;
				case ITEM_MAIN_MENU_HELP:
					setScreenState(STATE_HELP);
					bounds = Constants.helpBounds;
					textArea = new TextArea(locale.getMessage(UIMessageCodes.HELP_TEXT),
							(byte) 2, bounds.x, bounds.y,
							bounds.width, bounds.height);
					screenTitle = locale.getMessage(UIMessageCodes.MENU_HELP);
					rskId = BACK;
					lskId = NONE;
					break;
				// setScreenState sets LSK to YES here, and the two lines below replace that with
				// no LSK and a BACK RSK.
				case ITEM_MAIN_MENU_HIGH_SCORE:
					setScreenState(STATE_HIGH_SCORE);
					lskId = NONE;
					rskId = BACK;
					screenTitle = locale.getMessage(UIMessageCodes.MENU_HIGH_SCORE);
					// Refreshes the arrays from RMS before the table is painted; if the record
					// cannot be read the arrays keep their current values.
					loadScore();
					break;
				// The settings list is measured again against its own bounds, and its selection
				// starts at the first row.
				case ITEM_MAIN_MENU_SETTINGS:
					setScreenState(STATE_SETTINGS);
					menuStyle = STYLE_VERTICAL;
					bounds = Constants.settingMenuBounds;
					setList(strSettingMenu, bounds);
					selectedInde = 0;
					numOfItems = strSettingMenu.length;
					
					lskId = YES;
					rskId = BACK;
					screenTitle = locale.getMessage(UIMessageCodes.MENU_SETTING);
					break;
				case ITEM_MAIN_MENU_ABOUT:
					setScreenState(STATE_ABOUT);
					bounds = Constants.helpBounds;
					// Builds the about text from the localized game name, the MIDlet-Version
					// application property and the localized about body.
					String titleString = "" + locale.getMessage(UIMessageCodes.GAME_NAME);
					String versionString = GameMIDlet.midlet
							.getAppProperty("MIDlet-Version");
					String abtText = titleString + " |" + "v" + versionString
							+ locale.getMessage(UIMessageCodes.ABOUT_TEXT);
					textArea = new TextArea(abtText, (byte) 2,
							bounds.x, bounds.y, bounds.width, bounds.height);
					textArea.setSpecialLineFont((byte) 0);
					screenTitle = locale.getMessage(UIMessageCodes.MENU_ABOUT);
					lskId = NONE;
					rskId = BACK;
					break;
				case ITEM_MAIN_MENU_CREDIT:
					// Asks the platform to open a web page and stays on the main menu.
					webBrowser();
					lskId = YES;
					break;
				case ITEM_MAIN_MENU_EXIT:
					// Opens the exit confirmation with its message box centred on the canvas,
					// using YES and NO soft keys.
					setScreenState(STATE_EXIT);
					textArea = new TextArea(locale.getMessage(UIMessageCodes.EXIT_ALERT_MSG),
							(byte) 3, Constants.CANVAS_WIDTH);
					textArea.setPostion(
							(Constants.CANVAS_WIDTH - textArea.getWidth()) / 2,
							(Constants.CANVAS_HEIGHT - textArea.getHeight()) / 2);
					lskId = YES;
					rskId = NO;
					break;
				default:
					break;
				}
			}
		}
		// Clears every key at the end so one press never triggers more than one action.
		GameCanvas.resetKeys();
	}

	// TIPS
	public void paintTips(Graphics g) {
		// Draws the secondary background, the scrolling tips text and the centred title at y 10.
		g.drawImage(imgOtherBg, 0, 0, 0);
		textArea.renderer(g);
		UIFont.drawString(
				g,
				screenTitle,
				(Constants.CANVAS_WIDTH - UIFont.stringWidth(screenTitle,
						(byte) 1)) / 2, 10, 1);
	}

	public void cycleTips(long deltaMS) {
		if (textArea != null) {
			textArea.cycle(deltaMS);
		}
	}

	/**
	 * Up and down scroll while held, and fire, left soft or 5 starts the game; this screen has no
	 * way back to the menu.
	 */
	public void processKeyTips() {

		if (GameCanvas.keyIsHeld(Constants.keyDOWN) || GameCanvas.keyIsHeld(Constants.keyNUM8)) {
			textArea.moveDown();
		}
		if (GameCanvas.keyIsHeld(Constants.keyUP) || GameCanvas.keyIsHeld(Constants.keyNUM2)) {
			textArea.moveUp();
		}
		if (GameCanvas.keyWasPressed(Constants.keyLEFTSOFT)
				|| GameCanvas.keyWasPressed(Constants.keyFIRE)
				|| GameCanvas.keyWasPressed(Constants.keyNUM5)) {
			// Keys are reset only after starting, so the press that starts the game does not reach
			// the game's own input.
			gameCanvas.loadGame();
			GameCanvas.resetKeys();
		}
	}

	/**
	 * Help
	 * 
	 * @param g
	 */
	public void paintHelp(Graphics g) {
		// Same layout as tips: background, scrolling text, then the title centred near the top.
		g.drawImage(imgOtherBg, 0, 0, 0);
		textArea.renderer(g);
		UIFont.drawString(
				g,
				screenTitle,
				(Constants.CANVAS_WIDTH - UIFont.stringWidth(screenTitle,
						(byte) 1)) / 2, 10, 1);
	}

	public void cycleHelp(long deltaMS) {
		if (textArea != null) {
			textArea.cycle(deltaMS);
		}
	}
	
	/**
	 * Right soft returns to the main menu and frees the text area; up and down scroll while held.
	 */
	public void processKeyHelp() {
		// Only the right soft key is reset, and processKeys skips resetKeys for this state, so the
		// up and down checks below still see the keys.
		if (GameCanvas.keyWasPressed(Constants.keyRIGHTSOFT)) {
			setScreenState(STATE_MAIN_MENU);
			textArea.destroy();
			GameCanvas.resetKey(Constants.keyRIGHTSOFT);
		}
		if (GameCanvas.keyIsHeld(Constants.keyDOWN) || GameCanvas.keyIsHeld(Constants.keyNUM8)) {
			textArea.moveDown();
		}
		if (GameCanvas.keyIsHeld(Constants.keyUP) || GameCanvas.keyIsHeld(Constants.keyNUM2)) {
			textArea.moveUp();
		}
	}

	/**
	 * Reused buffer for each score string while painting the table.
	 */
	String strScore = "";
	private int scoreYPadding;

	/**
	 * HighScore
	 * 
	 * @param g
	 */

	public void paintHighScore(Graphics g) {

		// Draws the five rows of playersName and playersScores, which are expected to hold the
		// data last loaded or saved.
		g.drawImage(imgOtherBg, 0, 0, 0);

		UIFont.drawString(
				g,
				screenTitle,
				(Constants.CANVAS_WIDTH - UIFont.stringWidth(screenTitle,
						(byte) 1)) / 2, 10, 1);

		// Rows start at y 50 and step by the font height plus 10; with a font height of 12 they
		// sit at 50, 72, 94, 116 and 138.
		scoreYPadding = 50;

		for (int i = 0; i < 5; i++) {
			UIFont.drawString(g, playersName[i], 30, scoreYPadding,
					3);
			strScore = "";
			strScore += playersScores[i];
			// Right-aligns each score so that it ends at x 190, whatever number of digits it has.
			UIFont.drawString(g, strScore,
					190 - UIFont.stringWidth(strScore, (byte) 3),
					scoreYPadding, 3);
			
			scoreYPadding += UIFont.getHeight(3) + 10;
		}
	}

	public void cycleHighScore(long deltaMS) {

	}

	/**
	 * Both soft keys return to the main menu, each only if its soft key is currently shown.
	 */
	public void processKeyHighScore() {
		/** Check For User Input For LSK */
		if (lskId != NONE
				&& (GameCanvas.keyWasPressed(Constants.keyLEFTSOFT)
						|| GameCanvas.keyWasPressed(Constants.keyFIRE) || GameCanvas
							.keyWasPressed(Constants.keyNUM5))) {
			setScreenState(STATE_MAIN_MENU);
		}
		/** Check For User Input For RSK */
		if (rskId != NONE && GameCanvas.keyWasPressed(Constants.keyRIGHTSOFT)) {
			setScreenState(STATE_MAIN_MENU);
		}
	}

	/**
	 * Settings
	 * 
	 * @param g
	 */
	public void paintSettingMenu(Graphics g) {

		// Draws the background, the title, then the vertical settings list inside the settings
		// bounds.
		g.drawImage(imgOtherBg, 0, 0, 0);

		UIFont.drawString(
				g,
				screenTitle,
				(Constants.CANVAS_WIDTH - UIFont.stringWidth(screenTitle,
						(byte) 1)) / 2, 10, 1);
		
		renderList(g, strSettingMenu, menuStyle, ALIGN_CENTER, bounds);

	}

	public void cycleSetting(long deltaMS) {

	}

	/**
	 * Right soft goes back to the main menu; otherwise up and down move the selection with
	 * wrap-around, and confirm toggles sound or vibration or opens the reset dialog.
	 */
	public void processKeySetting() {
		/** Check For User Input For RSK */
		if (GameCanvas.keyWasPressed(Constants.keyRIGHTSOFT)) {
			setScreenState(STATE_MAIN_MENU);
		} else if (menuStyle == STYLE_VERTICAL) {
			if (GameCanvas.keyWasPressed(Constants.keyUP) || GameCanvas.keyWasPressed(Constants.keyNUM2)) {
				if (selectedInde > 0) {
					selectedInde--;
					traverse();
				} else {
					selectedInde = numOfItems - 1;
					traverse();
				}
			} else if (GameCanvas.keyWasPressed(Constants.keyDOWN)
					|| GameCanvas.keyWasPressed(Constants.keyNUM8)) {
				if (selectedInde < numOfItems - 1) {
					selectedInde++;
					traverse();
				} else {
					selectedInde = 0;
					traverse();
				}
			} else if (GameCanvas.keyWasPressed(Constants.keyFIRE)
					|| GameCanvas.keyWasPressed(Constants.keyLEFTSOFT) || GameCanvas.keyWasPressed(Constants.keyNUM5)) {
				// Toggles write both the GameCanvas flag and the shared label, and update the
				// settings row so the next paint shows the new state.
				switch (selectedInde) {
				case ITEM_SETTING_MENU_SOUND:
					// if the sound is ON ,the sound will be on OFF
					if (GameCanvas.isSound) {

						GameCanvas.isSound = false;
						soundOnOff = locale.getMessage(UIMessageCodes.SOUND_OFF);
						strSettingMenu[ITEM_SETTING_MENU_SOUND] = soundOnOff;
					}
					// else the sound will be on ON
					else {
						GameCanvas.isSound = true;
						soundOnOff = locale.getMessage(UIMessageCodes.SOUND_ON);
						strSettingMenu[ITEM_SETTING_MENU_SOUND] = soundOnOff;
						// To play the sound once if sound key on
						gameCanvas.soundUtils.stopSound(SoundUtils.SOUND_SETTING);
						// Stops any playing copy of the settings sound and plays it once, so
						// turning sound on gives audible feedback.
						gameCanvas.soundUtils.playSound(SoundUtils.SOUND_SETTING, SoundUtils.DURATION_ONCE);
					}
					break;

				case ITEM_SETTING_MENU_VIBRATION:
					// if the vibration is on ,the vibration will be off
					if (GameCanvas.isVibrate) {
						GameCanvas.isVibrate = false;
						vibrationOnOff = locale.getMessage(UIMessageCodes.VIBRATION_OFF);
						strSettingMenu[ITEM_SETTING_MENU_VIBRATION] = vibrationOnOff;
					}
					// if the vibration is off,the vibration will be on
					else {
						GameCanvas.isVibrate = true;
						vibrationOnOff = locale.getMessage(UIMessageCodes.VIBRATION_ON);
						strSettingMenu[ITEM_SETTING_MENU_VIBRATION] = vibrationOnOff;
						// Vibrates briefly when vibration is turned back on.
						Tools.vibrate(300, 100);
					}
					break;
				case ITEM_SETTING_MENU_RESET:
					// Builds the reset confirmation, then centres it on the canvas using the size
					// the text area measured for itself.
					textArea = new TextArea(locale.getMessage(UIMessageCodes.RESET_HIGHT_SCORE_ALERT),
							(byte) 3, 0, 30,
							Constants.CANVAS_WIDTH, 44);
					textArea.setPostion(
							(Constants.CANVAS_WIDTH - textArea.getWidth()) / 2,
							(Constants.CANVAS_HEIGHT - textArea.getHeight()) / 2);
					lskId = YES;
					rskId = NO;
					// Soft keys are set before the state change here; setScreenState has no case
					// for the reset state, so they stay as set.
					setScreenState(STATE_RESET_SCORE);
					break;
				default:
					break;
				}
			}

		}
		// Every path ends by clearing all keys, so one press changes at most one setting.
		GameCanvas.resetKeys();
	}

	/**
	 * ResetScore
	 * 
	 * @param g
	 */
	public void paintResetScore(Graphics g) {
		// Shows only the confirmation text over the secondary background; the soft keys come from
		// renderer.
		g.setColor(0x00000000);
		g.fillRect(0, 0, Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT);
		g.drawImage(imgOtherBg, 0, 0, 0);
		textArea.renderer(g);
	}

	public void cycleResetScore(long deltaMS) {

	}

	/**
	 * Confirming overwrites the stored table with the built-in default table and shows it; right
	 * soft goes back to settings.
	 */
	public void processKeyResetScore() {
		if (GameCanvas.keyWasPressed(Constants.keyLEFTSOFT)
				|| GameCanvas.keyWasPressed(Constants.keyFIRE) || GameCanvas.keyWasPressed(Constants.keyNUM5)) {
			resetScoreRMS();
			/** Set current Screen to StateDisplayHighScore*/
			setScreenState(STATE_HIGH_SCORE);
		}
		// setScreenState has no case for settings, so the settings soft keys are restored here by
		// hand.
		if (GameCanvas.keyWasPressed(Constants.keyRIGHTSOFT)) {
			/** Set current Screen to State Setting*/
			setScreenState(STATE_SETTINGS);
			lskId = YES;
			rskId = BACK;
		}
		GameCanvas.resetKeys();
	}

	/**
	 * Pause menu
	 * 
	 * @param g
	 */
	public void paintPauseMenu(Graphics g) {
		// Draws the pause list in vertical style inside the pause bounds that setScreenState
		// chose.
		g.drawImage(imgOtherBg, 0, 0, 0);
		UIFont.drawString(
				g,
				screenTitle,
				(Constants.CANVAS_WIDTH - UIFont.stringWidth(screenTitle,
						(byte) 1)) / 2, 10, 1);
		renderList(g, strPauseMenu, menuStyle, ALIGN_CENTER, bounds);
	}

	public void cyclePauseMenu(long deltaMS) {

	}

	/**
	 * Right soft is deliberately ignored; the other keys move through and choose pause entries the
	 * same way the settings list does.
	 */
	public void processKeyPauseMenu() {
		/** RSK does nothing on the pause menu */
		if (GameCanvas.keyWasPressed(Constants.keyRIGHTSOFT)) {
		} else if (menuStyle == STYLE_VERTICAL) {
			if (GameCanvas.keyWasPressed(Constants.keyUP) || GameCanvas.keyWasPressed(Constants.keyNUM2)) {
				if (selectedInde > 0) {
					selectedInde--;
					traverse();
				} else {
					selectedInde = numOfItems - 1;
					traverse();
				}
			} else if (GameCanvas.keyWasPressed(Constants.keyDOWN)
					|| GameCanvas.keyWasPressed(Constants.keyNUM8)) {
				if (selectedInde < numOfItems - 1) {
					selectedInde++;
					traverse();
				} else {
					selectedInde = 0;
					traverse();
				}
			} else if (GameCanvas.keyWasPressed(Constants.keyFIRE)
					|| GameCanvas.keyWasPressed(Constants.keyLEFTSOFT) || GameCanvas.keyWasPressed(Constants.keyNUM5)) {
				switch (selectedInde) {
				case ITEM_PAUSE_MENU_RESUME:
					// Hands control back to the game; this menu does not change its own state
					// here.
					gameCanvas.resumeGame();
					break;
				case ITEM_PAUSE_MENU_SOUND:
					// if the sound is ON ,the sound will be on OFF
					if (GameCanvas.isSound) {

						GameCanvas.isSound = false;
						soundOnOff = locale.getMessage(UIMessageCodes.SOUND_OFF);
						strPauseMenu[ITEM_PAUSE_MENU_SOUND] = soundOnOff;
					}
					// else the sound will be on ON
					else {
						GameCanvas.isSound = true;
						soundOnOff = locale.getMessage(UIMessageCodes.SOUND_ON);
						strPauseMenu[ITEM_PAUSE_MENU_SOUND] = soundOnOff;
						// Same audible feedback as in settings when sound is switched on from the
						// pause menu.
						gameCanvas.soundUtils.stopSound(SoundUtils.SOUND_SETTING);
						gameCanvas.soundUtils.playSound(SoundUtils.SOUND_SETTING, SoundUtils.DURATION_ONCE);
					}
					break;
				case ITEM_PAUSE_MENU_VIBRATION:
					if (GameCanvas.isVibrate) {
						GameCanvas.isVibrate = false;
						vibrationOnOff = locale.getMessage(UIMessageCodes.VIBRATION_OFF);
						strPauseMenu[ITEM_PAUSE_MENU_VIBRATION] = vibrationOnOff;
					} else {
						GameCanvas.isVibrate = true;
						vibrationOnOff = locale.getMessage(UIMessageCodes.VIBRATION_ON);
						strPauseMenu[ITEM_PAUSE_MENU_VIBRATION] = vibrationOnOff;
						Tools.vibrate(300, 100);
					}
					break;
				case ITEM_PAUSE_MENU_QUIT_TO_MENU:
					// Quitting asks for confirmation first, with the message box centred and YES
					// and NO soft keys.
					textArea = new TextArea(locale.getMessage(UIMessageCodes.QUIT_TO_MENU_ALERT_MSG),
							(byte) 3, Constants.CANVAS_WIDTH);
					textArea.setPostion(
							(Constants.CANVAS_WIDTH - textArea.getWidth()) / 2,
							(Constants.CANVAS_HEIGHT - textArea.getHeight()) / 2);
					lskId = YES;
					rskId = NO;
					setScreenState(STATE_QUIT_TO_MENU);
					break;
				default:
					break;
				}
			}
		}
		// Clears keys so the confirm press does not also act on the next screen.
		GameCanvas.resetKeys();
	}

	/**
	 * QuitToMenu
	 * 
	 * @param g
	 */
	public void paintQuitToMenu(Graphics g) {
		// Draws the quit confirmation text over the secondary background.
		g.setColor(0x00000000);
		g.fillRect(0, 0, Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT);
		g.drawImage(imgOtherBg, 0, 0, 0);
		textArea.renderer(g);
	}

	public void cycleQuitToMenu(long deltaMS) {

	}

	/**
	 * Confirm returns to the main menu and unloads the game; right soft returns to the pause menu.
	 */
	public void processKeyQuitToMenu() {
		if (GameCanvas.keyWasPressed(Constants.keyLEFTSOFT)
				|| GameCanvas.keyWasPressed(Constants.keyFIRE) || GameCanvas.keyWasPressed(Constants.keyNUM5)) {
			// Copies labels changed from the pause menu into the settings list so both menus agree
			// afterwards.
			strSettingMenu[ITEM_SETTING_MENU_SOUND] = soundOnOff;
			strSettingMenu[ITEM_SETTING_MENU_VIBRATION] = vibrationOnOff;
			setScreenState(STATE_MAIN_MENU);
			gameCanvas.unloadGame();
		}
		// Returning through setScreenState rebuilds the pause list, refreshes its labels and
		// selects the first entry.
		if (GameCanvas.keyWasPressed(Constants.keyRIGHTSOFT)) {
			setScreenState(STATE_PAUSE);
		}
		GameCanvas.resetKeys();
	}

	/**
	 * About
	 * 
	 * @param g
	 */
	public void paintAbout(Graphics g) {
		g.drawImage(imgOtherBg, 0, 0, 0);
		// A failure while drawing the about text is printed so that the title is still drawn.
		try {
			textArea.renderer(g);
		} catch (Exception e) {
			e.printStackTrace();
		}

		UIFont.drawString(
				g,
				screenTitle,
				(Constants.CANVAS_WIDTH - UIFont.stringWidth(screenTitle,
						(byte) 1)) / 2, 10, 1);

	}

	public void cycleAbout(long deltaMS) {
		if (textArea != null) {
			textArea.cycle(deltaMS);
		}
	}
	/**
	 * Same controls as help: right soft returns and frees the text, and held up or down scrolls.
	 */
	public void processKeyAbout() {
		if (GameCanvas.keyWasPressed(Constants.keyRIGHTSOFT)) {
			setScreenState(STATE_MAIN_MENU);
			textArea.destroy();
			GameCanvas.resetKey(Constants.keyRIGHTSOFT);
		}
		if (GameCanvas.keyIsHeld(Constants.keyDOWN) || GameCanvas.keyIsHeld(Constants.keyNUM8)) {
			textArea.moveDown();
		}
		if (GameCanvas.keyIsHeld(Constants.keyUP) || GameCanvas.keyIsHeld(Constants.keyNUM2)) {
			textArea.moveUp();
		}
	}

	/**
	 * HighScoreMsg
	 * 
	 * @param g
	 */
	public void paintHighScoreMsg(Graphics g) {
		// Draws the high-score message that setScreenState built and centred for this state.
		g.setColor(0x00000000);
		g.fillRect(0, 0, Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT);
		g.drawImage(imgOtherBg, 0, 0, 0);
		textArea.renderer(g);
	}

	public void cycleHighScoreMsg(long deltaMS) {

	}

	/**
	 * Confirm returns to the main menu.
	 */
	public void processKeyHighScoreMsg() {
		if (GameCanvas.keyWasPressed(Constants.keyLEFTSOFT)
				|| GameCanvas.keyWasPressed(Constants.keyFIRE) || GameCanvas.keyWasPressed(Constants.keyNUM5)) {
			setScreenState(STATE_MAIN_MENU);
		}
		GameCanvas.resetKeys();
	}

	/**
	 * Exit
	 * 
	 * @param g
	 */
	public void paintExit(Graphics g) {
		// Draws the exit confirmation text over the secondary background.
		g.setColor(0x00000000);
		g.fillRect(0, 0, Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT);
		g.drawImage(imgOtherBg, 0, 0, 0);
		textArea.renderer(g);
	}

	public void cycleExit(long deltaMS) {
	}

	/**
	 * Half-faded copy of the menu background, built when exit is confirmed and shown behind the
	 * closing text.
	 */
	Image imgMutable;

	/**
	 * Confirm builds the closing screen, and right soft cancels back to the main menu; processKeys
	 * clears the keys after this handler.
	 */
	public void processKeyExit() {
		if (GameCanvas.keyWasPressed(Constants.keyLEFTSOFT)
				|| GameCanvas.keyWasPressed(Constants.keyFIRE) || GameCanvas.keyWasPressed(Constants.keyNUM5)) {

			// Alpha 128 out of 255 draws the background at about half opacity over the black fill.
			imgMutable = makeTransparent(
					ResManager.getImage(ResManager.IMAGE_BG_MENU), 128);
			// The closing text joins two localized parts around the MIDlet-Version application
			// property.
			String text = locale.getMessage(UIMessageCodes.AFTER_EXIT_MSG_1);
			text += "|v";
			text += GameMIDlet.midlet.getAppProperty("MIDlet-Version");
			text += locale.getMessage(UIMessageCodes.AFTER_EXIT_MSG_2);
			// A text area starting at y 5 and 141 pixels tall, spanning the full canvas width,
			// with LSK only.
			textArea = new TextArea(text, (byte) 1, 0, 5,
					Constants.CANVAS_WIDTH, 141);
			lskId = YES;
			rskId = NONE;
			setScreenState(STATE_AFTER_EXIT);
		}
		if (GameCanvas.keyWasPressed(Constants.keyRIGHTSOFT)) {
			setScreenState(STATE_MAIN_MENU);
		}
	}

	/** Convert Image to transparent */
	Image makeTransparent(Image img, int opacity) {
		// Copies the ARGB pixels, replaces every alpha byte with the given opacity and keeps the
		// colour bytes as they are.
		int[] rgbdata = new int[img.getWidth() * img.getHeight()];
		img.getRGB(rgbdata, 0, img.getWidth(), 0, 0, img.getWidth(),
				img.getHeight());

		for (int i = 0; i < rgbdata.length; i++) {
			int pixel = rgbdata[i];
			// Splits out the red, green and blue bytes so the old alpha can be dropped.
			int r = (pixel & 0x00ff0000) >> 16;
			int g = (pixel & 0x0000ff00) >> 8;
			int b = (pixel & 0x000000ff) >> 0;
			// The shifted fields do not overlap, so adding them equals OR-ing them; with opacity
			// 128, pixel 0xFF336699 becomes 0x80336699.
			rgbdata[i] = (opacity << 24) + (r << 16) + (g << 8) + b;
		}

		// The final true tells createRGBImage to honour the new alpha values.
		return Image.createRGBImage(rgbdata, img.getWidth(), img.getHeight(),
				true);
	}

	/** Cycle After Exit Screen */
	private void cycleAfterExit(long deltaMS) {
		// Animates the closing text, which processKeyExit created before entering this state.
		textArea.cycle(deltaMS);
	}

	/** Paint After Exit Screen */
	private void paintAfterExit(Graphics g) {
		// Black fill first, so the half-transparent background appears darkened.
		g.setColor(0x00000000);
		g.fillRect(0, 0, Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT);
		g.drawImage(imgMutable, 0, 0, 0);
		textArea.renderer(g);
	}

	/** Process Keys After Exit */
	private void processKeyAfterExit() {
		// Confirm ends the application; held up or down scrolls the closing text.
		if (GameCanvas.keyWasPressed(Constants.keyLEFTSOFT)
				|| GameCanvas.keyWasPressed(Constants.keyFIRE)
				|| GameCanvas.keyWasPressed(Constants.keyNUM5)) {
			GameMIDlet.midlet.close();
		}
		if (GameCanvas.keyIsHeld(Constants.keyDOWN) || GameCanvas.keyIsHeld(Constants.keyNUM8)) {
			textArea.moveDown();
		}
		if (GameCanvas.keyIsHeld(Constants.keyUP) || GameCanvas.keyIsHeld(Constants.keyNUM2)) {
			textArea.moveUp();
		}
	}

	/**
	 * use for scrolling the items of menu
	 */
	public void traverse() {
		// Called after a key handler has already moved selectedInde; it slides the visible window
		// so the selection stays inside it.
		if (scrBottomItem < numOfItems - 1
				&& (GameCanvas.keyWasPressed(Constants.keyDOWN) || GameCanvas.keyWasPressed(Constants.keyNUM8))) {
			// Stepping down just past the bottom row shifts the window down by one; with rows 0 to
			// 2 visible, moving to 3 shows rows 1 to 3.
			if (selectedInde == scrBottomItem + 1) {
				scrTopItem++;
				scrBottomItem++;
			}
		} else if (scrTopItem > 0 && (GameCanvas.keyWasPressed(Constants.keyUP) || GameCanvas.keyWasPressed(Constants.keyNUM2))) {
			// Stepping up just above the top row shifts the window up by one.
			if (selectedInde == scrTopItem - 1) {
				scrTopItem--;
				scrBottomItem--;
			}
		}

		// Down from the last row wraps the selection to 0, so the window jumps back to the top
		// rows.
		if (selectedInde == 0
				&& (GameCanvas.keyWasPressed(Constants.keyDOWN) || GameCanvas.keyWasPressed(Constants.keyNUM8))) {
			scrTopItem = 0;
			scrBottomItem = numOfVisibleItems;
		} else if (selectedInde == numOfItems - 1
				&& (GameCanvas.keyWasPressed(Constants.keyUP) || GameCanvas.keyWasPressed(Constants.keyNUM2))) {
			// Up from the first row wraps to the last, so the window jumps to end on the final
			// row; for example seven items with offset 2 give a window of 4 to 6.
			scrBottomItem = numOfItems - 1;
			scrTopItem = scrBottomItem - numOfVisibleItems;
		}
	}

	/**
	 * Neighbour indexes of the main-menu entry, kept as fields and recomputed on every
	 * semi-circular render.
	 */
	int prevIndex = 0;
	int nextIndex = 0;
	int alignX = 0;

	/**
	 * Render menu list
	 * 
	 * @param g
	 * @param items
	 * @param style
	 * @param align
	 * @param bounds
	 */
	public void renderList(Graphics g, String[] items, int style, int align,
			Bounds bounds) {
		if (items != null) {

			try {
				int itemX = 0;
				int itemY = 0;
				// Rows are laid out downwards from the top of the bounds.
				itemYPos = bounds.y;

				if (style == STYLE_VERTICAL) {

					// Draws scrTopItem through scrTopItem + numOfVisibleItems inclusive, so the
					// window must have been set by setList for this array.
					for (int i = scrTopItem; i <= scrTopItem
							+ numOfVisibleItems; i++) {

						alignX = 0;
						// Centred text gets half the spare width; with bounds width 200 and text
						// width 80, alignX is 60.
						if (align == ALIGN_CENTER) {
							alignX = bounds.width
									- UIFont.stringWidth(items[i],
											(byte) 3);
							alignX /= 2;
						} else if (align == ALIGN_RIGHT) {
							alignX = bounds.width
									- UIFont.stringWidth(items[i],
											(byte) 3);
						}

						// The highlighter sits just left of the selected text, centred on the font
						// height, and only on devices without pointer events.
						if (i == selectedInde) {
							if (imgHighlighter != null && !GameCanvas.hasPointerEvent) {
								g.drawImage(
										imgHighlighter,
										bounds.x + alignX
												- imgHighlighter.getWidth(),
										itemYPos
												+ (UIFont
														.getHeight(3) - imgHighlighter
														.getHeight()) / 2,
										0);
							}
						}

						// Each row takes the larger of the highlighter height and 18, plus
						// padding; the text is drawn at the top of its row.
						if (imgHighlighter != null) {
							itemYPos += Math.max(imgHighlighter.getHeight(), 18)
									+ itemYPadding;

							itemX = bounds.x + alignX;
							itemY = itemYPos
									- (Math.max(imgHighlighter.getHeight(), 18) + itemYPadding);

							UIFont.drawString(g, items[i], itemX, itemY,
									3);
						} else {
							// Without a highlighter each row advances by the padding only.
							itemYPos += itemYPadding;

							itemX = bounds.x + alignX;
							itemY = itemYPos;

							UIFont.drawString(g, items[i], itemX, itemY,
									3);
						}

					}

				} else if (style == STYLE_HORIZONTAL) {
					// Horizontal style shows only the selected item, centred both ways in the
					// bounds.
					UIFont.drawString(
							g,
							items[selectedInde],
							bounds.x
									+ (bounds.width - UIFont.stringWidth(
											items[selectedInde],
											(byte) 3)) / 2,
							bounds.y
									+ (bounds.height - UIFont
											.getHeight(3)) / 2,
							3);

				} else if (style == STYLE_SEMI_CIRCULAR) {

					// Wrap-around neighbours: entry 0 gets the last index as its previous one, and
					// the last entry gets 0 as its next one.
					prevIndex = mainMenuIndex - 1;
					nextIndex = mainMenuIndex + 1;

					if (prevIndex < 0) {
						prevIndex = items.length - 1;
					}

					if (nextIndex > items.length - 1) {
						nextIndex = 0;
					}

					// The current entry is centred horizontally and placed along the bottom edge
					// of the bounds, one pixel lower.
					itemX = bounds.x
							+ (bounds.width / 2 - UIFont.stringWidth(
									items[mainMenuIndex], (byte) 3) / 2);
					itemY = bounds.y + (bounds.height - UIFont.getHeight(3))
							+ 1;

					UIFont.drawString(g, items[mainMenuIndex], itemX, itemY,
							3);

					// The side decorations are drawn only while the umbrella is still, and they
					// use the frame matching mainMenuIndex.
					if (spriteUmbrella.getCurrentState() == UMBRELLA_STOP) {
						drawFrame(g, menuImageLeft, mainMenuIndex, bounds.x,
								bounds.y, menuImageLeft.getWidth() / 7,
								menuImageLeft.getHeight());

						// The left and right images are each cut into 7 frames across, one per
						// main-menu entry; the right one is pinned to the right edge of the
						// bounds.
						drawFrame(
								g,
								menuImageRight,
								mainMenuIndex,
								bounds.x
										+ (bounds.width - menuImageRight
												.getWidth() / 7), bounds.y,
								menuImageRight.getWidth() / 7,
								menuImageRight.getHeight());
					}

				}

			} catch (Exception e) {
				// Drawing errors are printed and the rest of the list is skipped for this frame.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Set Menu list
	 * 
	 * @param items
	 * @param bounds
	 */
	public void setList(String[] items, Bounds bounds) {

		// Measures rows to find the last index whose running height still fits in the bounds, and
		// resets the window to start at the top.
		int totalHeight = 0;
		scrTopItem = 0;
		for (int i = 0; i < items.length; i++) {
			if (imgHighlighter != null) {
				totalHeight += Math.max(imgHighlighter.getHeight(),
						UIFont.getHeight(3))
						+ itemYPadding;
			} else {
				totalHeight += UIFont.getHeight(3) + itemYPadding;
			}

			// With rows of 22 pixels and bounds 70 high, rows 0 to 2 fit (66), so scrBottomItem
			// and numOfVisibleItems become 2; if no row fits, both keep their previous values.
			if (totalHeight <= bounds.height) {
				scrBottomItem = i;
				numOfVisibleItems = i;
			}
		}
	}

	/**
	 * Set Current screen state
	 * 
	 * @param state
	 */
	public void setScreenState(int state) {
		// Stores the new state and sets up the states that need it; states with no case keep the
		// current bounds, list and soft keys.
		screenState = state;
		switch (screenState) {
		// Going back to the main menu always re-measures its list and restores the semi-circular
		// style, without changing mainMenuIndex.
		case STATE_MAIN_MENU:
			menuStyle = STYLE_SEMI_CIRCULAR;
			bounds = Constants.mainMenuBounds;
			setList(strMainMenu, bounds);
			numOfItems = strMainMenu.length;
			lskId = YES;
			rskId = NONE;
			screenTitle = "";
			break;
		// Default soft keys for the table; callers that want a BACK key replace these afterwards.
		case STATE_HIGH_SCORE:
			lskId = YES;
			rskId = NONE;
			screenTitle = locale.getMessage(UIMessageCodes.MENU_HIGH_SCORE);
			break;
		// Pause uses a vertical list; the labels are refreshed because sound or vibration may have
		// changed in settings.
		case STATE_PAUSE:
			menuStyle = STYLE_VERTICAL;
			bounds = Constants.pauseMenuBounds;
			setList(strPauseMenu, bounds);
			strPauseMenu[ITEM_PAUSE_MENU_SOUND] = soundOnOff;
			strPauseMenu[ITEM_PAUSE_MENU_VIBRATION] = vibrationOnOff;
			selectedInde = 0;
			numOfItems = strPauseMenu.length;
			lskId = YES;
			rskId = NONE;
			screenTitle = "";
			break;
		// Each visit to name entry starts with a new blank name.
		case STATE_ENTER_USER_NAME:
			initEnterUserName();
			lskId = YES;
			rskId = NONE;
			break;
		case STATE_HIGH_SCORE_MSG:
			// The message box is measured for width, then centred on the canvas.
			textArea = new TextArea(locale.getMessage(UIMessageCodes.HIGH_SCORE_MSG),
					(byte) 3, Constants.CANVAS_WIDTH);
			textArea.setPostion(
					(Constants.CANVAS_WIDTH - textArea.getWidth()) / 2,
					(Constants.CANVAS_HEIGHT - textArea.getHeight()) / 2);
			lskId = YES;
			rskId = NONE;
			break;
		default:
			break;
		}

	}

	/**
	 * Paint left soft key
	 * 
	 * @param g
	 */
	public void paintLSK(Graphics g) {
		// In landscape mode the left soft-key image is drawn at the bottom-right corner; otherwise
		// it is drawn at the bottom-left, in each case 2 pixels from the edges.
		if (GameCanvas.gameMode == Constants.LAND_SCAPE_MODE) {
			switch (lskId) {
			case YES:
				g.drawImage(imgYes, Constants.CANVAS_WIDTH
						- imgYes.getWidth() - 2, Constants.CANVAS_HEIGHT
						- imgYes.getHeight() - 2, 0);
				break;
			case NO:
				g.drawImage(imgNo, Constants.CANVAS_WIDTH - imgNo.getWidth()
						- 2, Constants.CANVAS_HEIGHT - imgNo.getHeight() - 2,
						0);
				break;
			case BACK:
				g.drawImage(imgBack, Constants.CANVAS_WIDTH
						- imgBack.getWidth() - 2, Constants.CANVAS_HEIGHT
						- imgBack.getHeight() - 2, 0);
				break;
			case NONE:
			default:
				break;
			}

		} else {
			// Portrait placement at the bottom-left corner, 2 pixels from the edges.
			switch (lskId) {
			case YES:
				g.drawImage(imgYes, 2, Constants.CANVAS_HEIGHT
						- imgYes.getHeight() - 2, 0);
				break;
			case NO:
				g.drawImage(imgNo, 2, Constants.CANVAS_HEIGHT - imgNo.getHeight()
						- 2, 0);
				break;
			case BACK:
				g.drawImage(imgBack, 2, Constants.CANVAS_HEIGHT
						- imgBack.getHeight() - 2, 0);
				break;
			case NONE:
			default:
				break;
			}
		}
	}

	/**
	 * Paint Right soft key
	 * 
	 * @param g
	 */
	public void paintRSK(Graphics g) {
		// In landscape mode the right soft-key image is drawn at the top-right corner; otherwise
		// it is drawn at the bottom-right, 2 pixels from the edges.
		if (GameCanvas.gameMode == Constants.LAND_SCAPE_MODE) {
			switch (rskId) {
			case YES:
				g.drawImage(imgYes, Constants.CANVAS_WIDTH
						- imgYes.getWidth() - 2, 2, 0);
				break;
			case NO:
				g.drawImage(imgNo, Constants.CANVAS_WIDTH - imgNo.getWidth()
						- 2, 2, 0);
				break;
			case BACK:
				g.drawImage(imgBack, Constants.CANVAS_WIDTH
						- imgBack.getWidth() - 2, 2, 0);
				break;
			case NONE:
			default:
				break;
			}

		} else {
			// Portrait placement at the bottom-right corner.
			switch (rskId) {
			case YES:
				g.drawImage(imgYes, Constants.CANVAS_WIDTH
						- imgYes.getWidth() - 2, Constants.CANVAS_HEIGHT
						- imgYes.getHeight() - 2, 0);
				break;
			case NO:
				g.drawImage(imgNo, Constants.CANVAS_WIDTH - imgNo.getWidth()
						- 2, Constants.CANVAS_HEIGHT - imgNo.getHeight() - 2,
						0);
				break;
			case BACK:
				g.drawImage(imgBack, Constants.CANVAS_WIDTH
						- imgBack.getWidth() - 2, Constants.CANVAS_HEIGHT
						- imgBack.getHeight() - 2, 0);
				break;
			case NONE:
			default:
				break;
			}
		}
	}

	// ======================= ENTER USER NAME ===============================
	StringBuffer alphabets = new StringBuffer("_ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	/**
	 * Position of each of the six name slots in alphabets; 0 is '_' and 26 is 'Z'.
	 */
	int[] charIndexes = new int[6];
	public static final char DEFAULT_USER_NAME_CHAR = '_';
	/**
	 * Six underscores make the blank name; on confirm each underscore becomes a space before
	 * trimming.
	 */
	public static final String DEFAULT_USER_NAME_TEXT = "______";
	/**
	 * Prompt shown above the name field and hint shown below it.
	 */
	TextArea msgBox_1;
	TextArea msgBox_2;
	/**
	 * Top-left of the name field, recomputed on every render.
	 */
	int textBoxX;
	int textBoxY;

	/**
	 * Initialize the EnterUserName
	 */
	public void initEnterUserName() {
		// Resets the alphabet, the slot positions, both message boxes, the six-character buffer
		// and the cursor, so no earlier name carries over.
		alphabets = new StringBuffer("_ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		charIndexes = new int[6];
		msgBox_1 = new TextArea(locale.getMessage(UIMessageCodes.ENTER_NAME_TEXT),
				(byte) 3, 240);
		// The prompt is centred horizontally at y 10, and the hint at y 118.
		msgBox_1.setPostion(Constants.CANVAS_HALF_WIDTH - msgBox_1.getWidth()
				/ 2, 10);
		msgBox_2 = new TextArea(locale.getMessage(UIMessageCodes.CLEAR_NAME_TEXT),
				(byte) 3, 240);
		msgBox_2.setPostion(Constants.CANVAS_HALF_WIDTH - msgBox_2.getWidth()
				/ 2, 118);
		// Buffer of exactly six underscores, one for each slot that charIndexes tracks.
		bufferEditBox = new StringBuffer(6);
		bufferEditBox.append(DEFAULT_USER_NAME_TEXT);
		cursorIndex = 0;
	}

	StringBuffer bufferEditBox;
	/**
	 * Slot being edited, kept between 0 and 5.
	 */
	int cursorIndex;

	/**
	 * render the EnterUserName
	 * 
	 * @param g
	 */
	public void renderEnterUserName(Graphics g) {

		// Draws the prompt, the arrows above and below the cursor slot, a white field and the six
		// characters, then the hint.
		g.drawImage(imgOtherBg, 0, 0, 0);
		msgBox_1.renderer(g);
		// The field is ENTER_USER_NAME_MAX_SIZE cells wide, each as wide as the arrow image; with
		// a 240 canvas, 20-pixel arrows and six cells, it starts at x 60.
		textBoxX = (Constants.CANVAS_WIDTH - (imgSmallArrowDown.getWidth() * Constants.ENTER_USER_NAME_MAX_SIZE)) / 2;
		textBoxY = Constants.CANVAS_HALF_HEIGHT
				- imgSmallArrowDown.getHeight();
		// Arrows follow the cursor cell; with the figures above and cursor 2, both are drawn at x
		// 100.
		g.drawImage(imgSmallArrowDown,
				textBoxX + (cursorIndex * imgSmallArrowDown.getWidth()),
				textBoxY - 3, 0);
		g.drawImage(imgSmallArrowUp,
				textBoxX + (cursorIndex * imgSmallArrowUp.getWidth()),
				Constants.CANVAS_HALF_HEIGHT + UIFont.getHeight(3) + 3, 0);

		// White field behind the characters, one font height tall at the vertical centre of the
		// canvas.
		g.setColor(0x00FFFFFF);
		g.fillRect(textBoxX, Constants.CANVAS_HALF_HEIGHT, imgSmallArrowDown.getWidth() * Constants.ENTER_USER_NAME_MAX_SIZE,
		        UIFont.getHeight(3));

		// Each character is centred in its own cell.
		for (int i = 0; i < bufferEditBox.length(); i++) {
		    UIFont.drawFontCode(bufferEditBox.charAt(i), (byte) 3, textBoxX
					+ ((imgSmallArrowDown.getWidth() - UIFont
							.charWidth(bufferEditBox.charAt(i), (byte) 3)) / 2)
					+ (i * imgSmallArrowDown.getWidth()),
					Constants.CANVAS_HALF_HEIGHT);
		}
		msgBox_2.renderer(g);
	}

	/** Total number of records to be retrieved */
	public static final int RECORD_SIZE = 5;
	/** Getting current player name from keyboard */
	public static String playerName;

	/**
	 * Process the Key events for EnterUserName
	 */
	public void processKeysEnterUserName() {

		// Up is keyUP or keyNUM2 and down is keyDOWN or keyNUM8, the same pairs as elsewhere. Holding
		// cycles the character at the cursor through alphabets, wrapping between index 0 ('_') and
		// the last index, 26.
		if (GameCanvas.keyIsHeld(Constants.keyUP | Constants.keyNUM2)) {
			// A slot holding a space starts again at the last letter; otherwise up steps back one
			// letter, wrapping from '_' at 0 to 'Z' at 26.
			if (bufferEditBox.charAt(cursorIndex) == ' ') {
				charIndexes[cursorIndex] = alphabets.length() - 1;
				bufferEditBox.setCharAt(cursorIndex,
						alphabets.charAt(charIndexes[cursorIndex]));
			} else {
				charIndexes[cursorIndex]--;
				if (charIndexes[cursorIndex] < 0) {
					charIndexes[cursorIndex] = alphabets.length() - 1;
				}
				bufferEditBox.setCharAt(cursorIndex,
						alphabets.charAt(charIndexes[cursorIndex]));
			}
		} else if (GameCanvas.keyIsHeld(Constants.keyDOWN | Constants.keyNUM8)) {
			// Down steps forward one letter, wrapping from 'Z' back to '_', or starts at '_' for a
			// slot holding a space.
			if (bufferEditBox.charAt(cursorIndex) == ' ') {
				charIndexes[cursorIndex] = 0;
				bufferEditBox.setCharAt(cursorIndex,
						alphabets.charAt(charIndexes[cursorIndex]));
			} else {
				charIndexes[cursorIndex]++;
				if (charIndexes[cursorIndex] >= alphabets.length()) {
					charIndexes[cursorIndex] = 0;
				}
				bufferEditBox.setCharAt(cursorIndex,
						alphabets.charAt(charIndexes[cursorIndex]));
			}
		} else if (GameCanvas.keyWasPressed(Constants.keyLEFT | Constants.keyNUM4)) {
			// Left moves the cursor and stops at slot 0.
			cursorIndex--;
			if (cursorIndex < 0) {
				cursorIndex = 0;
			}
		} else if (GameCanvas.keyWasPressed(Constants.keyRIGHT | Constants.keyNUM6)) {
			// Right advances only from a slot that does not hold a space, and stops at slot 5.
			if (bufferEditBox.charAt(cursorIndex) != ' ') {
				cursorIndex++;
				if (cursorIndex >= Constants.ENTER_USER_NAME_MAX_SIZE) {
					cursorIndex = 5;
				}
			}

		} else if (GameCanvas.keyWasPressed(Constants.keySTAR)) {
			// Star puts '_' back in the current slot and moves the cursor left, acting as a
			// backspace.
			bufferEditBox.setCharAt(cursorIndex, DEFAULT_USER_NAME_CHAR);
			cursorIndex--;
			if (cursorIndex < 0) {
				cursorIndex = 0;
			}
		} else if (GameCanvas.keyWasPressed(Constants.keyRIGHTSOFT)) {
			// RSK is ignored while entering the name
		} else if (GameCanvas.keyWasPressed(Constants.keyLEFTSOFT)
				|| GameCanvas.keyWasPressed(Constants.keyFIRE) || GameCanvas.keyWasPressed(Constants.keyNUM5)) {
			// Confirm turns each '_' into a space while keeping the length at six, then trims, so
			// "AB_C__" becomes "AB C".
			if (bufferEditBox != null && bufferEditBox.capacity() > 0) {
				for (int i = 0; i < 6; i++) {
					if (bufferEditBox.charAt(i) == '_') {
						bufferEditBox.deleteCharAt(i);
						bufferEditBox.insert(i, ' ');
					}
				}
				playerName = bufferEditBox.toString().trim();
			}
			// A name left fully blank is saved as "ANONYMOUS".
			if ((playerName == null) || (playerName.equals(""))|| (playerName.equals(" "))) {
				playerName = "ANONYMOUS";
			}
			// Stores the score, then shows the table; addScore also clears GameWorld.score.
			addScore(playerName, GameWorld.score);
			setScreenState(STATE_HIGH_SCORE);
		}
		// Keys are cleared after every call, including the held-key branches, so each frame of
		// holding applies one step.
		GameCanvas.resetKeys();
	}

	// ======================= ENTER USER NAME ===============================

	public void free() {

	}

	/**
	 * Releases resources through free.
	 */
	public void destroy() {
		free();
	}

	public void enable() {

	}

	public void disable() {

	}

	public void pause() {

	}

	public void resume() {

	}
	
	/**
	 * Both start as the very arrays held in Constants, so loads and inserts write into those
	 * arrays until resetScoreRMS replaces them with new ones.
	 */
	public String[] playersName = Constants.PLAYERS_NAME;
	public int[] playersScores = Constants.PLAYERS_SCORE;



	/**
	 * Inserts GameWorld.score into the sorted top five and saves the table; a score no higher than
	 * all five stored ones leaves the table unchanged but still saves it.
	 */
	public void addScore(String playerName, int score) {
		// Loading and then sorting guarantees a descending table before the insert position is
		// searched.
		loadScore();
		sortScore();
		int i=0;
		try {
			// The new score goes in at the first row with a lower score; rows below move down one
			// and row 4 is dropped.
			while(i<5){
				if (playersScores[i]<GameWorld.score) {
					// With scores 900, 700, 500, 300, 100 and a new 600, i is 2; 300 moves to row
					// 4 and 500 to row 3, and 600 goes into row 2.
					for(int j=3;j>=i;j--){
						playersScores[j+1]=playersScores[j];
						playersName[j+1]=playersName[j];
					}
					playersScores[i]=GameWorld.score;
					playersName[i]=playerName;
					
					break;
				}
				i++;
			}
			// A save failure is printed, and the in-memory table keeps the insert.
			saveScore(playersName, playersScores);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Resets the stored game score so the same score cannot be added twice.
		playerName="";
		GameWorld.score=0;
	}
	
	/**
	 * Replaces the table with five built-in default entries and writes them to RMS.
	 */
	public void resetScoreRMS() {
		playersName = new String[] { "Alpha", "Bravo", "Charlie", "Delta",
				"Echo" };
		playersScores = new int[] { 10250, 8400, 6550, 3000, 1500 };

		try {
			saveScore(playersName, playersScores);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void sortScore() {
		// Bubble sort of the five rows, highest first; each pass stops one row earlier because the
		// lowest score has settled at the end.
		for (int j = 3; j >= 0; j--) {
			for (int i = 0; i <= j; i++) {
				// Names move with their scores so the pairs stay together.
				if (playersScores[i] < playersScores[i + 1]) {
					int temp = playersScores[i];
					playersScores[i] = playersScores[i + 1];
					playersScores[i + 1] = temp;
					
					String strTemp = playersName[i];
					playersName[i] = playersName[i + 1];
					playersName[i + 1] = strTemp;
				}
			}
		}
	}
	
	/**
	 * Save high score in RMS
	 * 
	 * @return write status,if sucess return true else false
	 */
	public boolean saveScore(String[] playerName, int[] score) throws Exception {

		// Writes every name and score as alternating UTF string and int into one byte array and
		// stores it as record 1, creating the store if needed.
		RecordStore scoreRms = null;

		try {
			scoreRms = RecordStore.openRecordStore("score_rms", true);

			ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
			DataOutputStream dataOutputStream = new DataOutputStream(
					byteOutputStream);

			// The arrays are read in step, so score must be at least as long as playerName.
			for (int i = 0; i < playerName.length; i++) {
				dataOutputStream.writeUTF(playerName[i]);
				dataOutputStream.writeInt(score[i]);
			}

			dataOutputStream.flush();

			byte[] recordOut = byteOutputStream.toByteArray();
			
			try {
				// Record 1 is replaced if present; on a fresh store setRecord fails, and addRecord
				// creates the first record, which RMS numbers 1.
				scoreRms.setRecord(1, recordOut, 0, recordOut.length);
			} catch (InvalidRecordIDException ir) {
				scoreRms.addRecord(recordOut, 0, recordOut.length);
			}

			dataOutputStream.close();
			byteOutputStream.close();

			// Returns true after a successful write; IO or record-store failures print a message
			// and return false.
			return true;
		} catch (IOException io) {
			System.out.println("IOException: " + io);
			return false;
		} catch (RecordStoreException rse) {
			System.out.println("RecordStoreException: " + rse);
			return false;
		} finally {
			// The store is closed on every path, including failures.
			try {
				if (scoreRms != null) {
					scoreRms.closeRecordStore();
				}
			} catch (RecordStoreNotOpenException e) {
				System.out
						.println("RecordStoreNotOpenException : " + e);
			} catch (RecordStoreException e) {
				System.out.println("RecordStoreException : " + e);
			}
		}
	}

	/**
	 * Load high score from rms
	 * 
	 * @return load status,if loaded return true else false
	 */
	public boolean loadScore() {

		RecordStore scoreRms = null;

		try {
			// open or create RMS store
			scoreRms = RecordStore.openRecordStore("score_rms", true);
			// Reads record 1 in the same name-then-score order saveScore writes, filling the
			// current arrays in place.
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(
					scoreRms.getRecord(1));
			DataInputStream dataInputStream = new DataInputStream(
					byteInputStream);

			// Reads as many pairs as playersName holds, so the record must contain at least that
			// many pairs.
			for (int i = 0; i < playersName.length; i++) {
				playersName[i] = dataInputStream.readUTF();
				
				playersScores[i] = dataInputStream.readInt();
			}

			dataInputStream.close();
			byteInputStream.close();

			return true;
		} catch (IOException io) {
			System.out.println("IOException: " + io);
			return false;
		} catch (RecordStoreException rse) {
			System.out.println("RecordStoreException: " + rse);
			return false;
		} finally {
			try {
				if (scoreRms != null) {
					scoreRms.closeRecordStore();
				}
			} catch (RecordStoreNotOpenException e) {
				System.out
						.println("RecordStoreNotOpenException : " + e);
			} catch (RecordStoreException e) {
				System.out.println("RecordStoreException : " + e);
			}
		}
	}

	/**
	 * draw the Sprite from given image
	 * 
	 * @param g
	 * @param imgSource
	 * @param frameNo
	 * @param targetX
	 * @param targetY
	 * @param frameWidth
	 * @param frameHeight
	 */
	public void drawFrame(Graphics g, Image imgSource, int frameNo, int targetX,
			int targetY, int frameWidth, int frameHeight) {
		// Treats the image as a grid of equal frames and shows frame frameNo at the target by
		// clipping to one frame and offsetting the whole sheet.
		int row = imgSource.getHeight() / frameHeight;
		int col = imgSource.getWidth() / frameWidth;
		g.setClip(targetX, targetY, frameWidth, frameHeight);
		// With 7 frames in one row, frame 3 shifts the sheet left by 3 frame widths and 0 rows,
		// since (3 / 7) % 1 is 0.
		g
				.drawImage(imgSource, targetX - ((frameNo % col) * frameWidth),
						targetY - (((frameNo / col) % row) * frameHeight),
						0);
		// Restores a full-canvas clip so later drawing is not limited to the frame rectangle.
		g.setClip(0, 0, Constants.CANVAS_WIDTH, Constants.CANVAS_HEIGHT);
	}

	/**
	 * Requests that the platform open a web page; any exception is ignored, so the menu keeps
	 * running.
	 */
	public void webBrowser() {
		try {
			GameMIDlet.midlet
					.platformRequest("http://studio.example/games/");
		} catch (Exception e) {
		}
	}

}
