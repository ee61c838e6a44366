/*
 * Runs a full-screen MIDP game on one thread that repeats a fixed-rate loop: read key bits,
 * advance the current screen, then repaint. A canvasState value moves through four screens. It
 * starts at a sound on/off prompt, goes to an animated logo strip, then to a title splash with
 * moving cars, and finally hands the menu and the game to GameMenu and GameWorld. Key events
 * become bit masks in static fields, which are read through keyWasPressed and keyIsHeld and
 * cleared with resetKeys. Painting goes into an off-screen image that is copied to the screen
 * rotated. Hide, show and size-change notifications stop or restart the loop and pause a running
 * game.
 */
package com.ralsano.game;

import com.ralsano.constants.Constants;
import com.ralsano.constants.Keys;
import com.ralsano.interfaces.GameObject;
import com.ralsano.locale.Locale;
import com.ralsano.locale.UIMessageCodes;
import com.ralsano.resource.ResManager;
import com.ralsano.tools.MathFP;
import com.ralsano.tools.SoundUtils;
import com.ralsano.tools.UIFont;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so that run() is the body of gameThread, and the canvas drives every screen
 * from that one loop.
 */
public class GameCanvas extends Canvas implements Runnable, Constants, GameObject {

    /**
     * Cycles counted in the last closed window of just over a second, copied from cyclesThisSecond
     * by run().
     */
    private int cps;

    private int cyclesThisSecond;

    /**
     * Starts at 0, so the very first loop pass already closes a counting window and starts a fresh
     * one.
     */
    private long lastCPSTime = 0;

    private static final int MAX_CPS = 50;

    /**
     * 1000 / 50 gives 20 ms; run() sleeps whatever part of it a pass did not use.
     */
    private static final int MS_PER_FRAME = 1000 / MAX_CPS;

    private long cycleStartTime;

    private long timeSinceStart;

    /**
     * Set at the end of each pass and by start(), so msSinceLastCycle spans the whole gap between
     * passes, sleep included.
     */
    private long lastCycleTime;

    private long msSinceLastCycle;

    private static final int LOGO_TIME = 3000;

    private long logoStartTime = 0;

    /**
     * run() keeps looping only while this still refers to the thread running it, so setting it to
     * null in stop() ends the loop after the current pass.
     */
    Thread gameThread;

    boolean running;

    boolean isDoubleBuffered;

    public static boolean hasPointerEvent;

    Graphics osg;

    /**
     * CANVAS_WIDTH by CANVAS_HEIGHT buffer that renderer() draws into when isDoubleBuffered is
     * false; osg is its Graphics.
     */
    Image osb;

    /**
     * Key bit masks from getKeyState: keysPressed holds the latest press, keysHold collects the
     * keys currently down, and keysReleased holds the latest release.
     */
    public static int keysPressed, keysHold, keysReleased;

    /**
     * Sound prompt, used only in CANVAS_STATE_SOUND_SCREEN and set to null once the player
     * answers.
     */
    TextArea textArea;

    String lskSoftKey, rskSoftKey;

    int canvasState = CANVAS_STATE_SOUND_SCREEN;

    public Locale locale;

    Image logo;

    Image splash;

    private Image imgYes;

    private Image imgNo;

    SoundUtils soundUtils;

    public static boolean isSound;

    public static boolean isVibrate;

    GameMenu gameMenu;

    GameWorld gameWorld;

    public static int gameMode;

    /**
     * Set by sizeChanged when the reported width does not suit gameMode; while true, paint shows
     * only sizeChangeMsg and key events are ignored.
     */
    boolean isSizeChange;

    String sizeChangeMsg;

    public GameCanvas() {
        this.setFullScreenMode(true);

        hasPointerEvent = hasPointerEvents();
        // gameMode is fixed to LAND_SCAPE_MODE here, so isDoubleBuffered is always false and the
        // 220x176 off-screen buffer is always created.
        gameMode = LAND_SCAPE_MODE;

        if (GameCanvas.gameMode == LAND_SCAPE_MODE) {
            isDoubleBuffered = false;
        } else {

            isDoubleBuffered = isDoubleBuffered();
        }
        if (isDoubleBuffered == false) {
            osb = Image.createImage(CANVAS_WIDTH, CANVAS_HEIGHT);
            osg = osb.getGraphics();
        }
        /**
         * Initializing fonts, locale and sound
         */

        UIFont.initFonts();

        // The locale is initialised here because every getMessage call below depends on it.
        locale = Locale.getInstance();
        locale.init();

        soundUtils = new SoundUtils();

        textArea = new TextArea(locale.getMessage(UIMessageCodes.ENABLE_SOUND_MSG), (byte) 3, 200);
        lskSoftKey = locale.getMessage(UIMessageCodes.YES);
        rskSoftKey = locale.getMessage(UIMessageCodes.NO);

        // Centres the prompt on the logical canvas, not on the physical screen size.
        textArea.setPostion(((CANVAS_WIDTH - textArea.getWidth()) / 2),
                ((CANVAS_HEIGHT - textArea.getHeight()) / 2));

        /**
         * Level Object
         */

        gameWorld = new GameWorld(this);

        /**
         * Images common in whole application
         *
         */

        imgYes = ResManager.getImage(ResManager.IMAGE_GAME_YES);
        imgNo = ResManager.getImage(ResManager.IMAGE_GAME_NO);
        sizeChangeMsg = locale.getMessage(UIMessageCodes.MODE_CHANGE_MSG);

        // Lays out the three title cars from their image sizes and computes their shared velocity,
        // so the splash is ready whenever the logo times out.
        initTitleSplash();

    }

    public void run() {
        // Captured once so that the loop can tell when stop() has cleared gameThread or a newer
        // thread has replaced it.
        Thread currentThread = Thread.currentThread();

        while (currentThread == gameThread) {
            try {
                cycleStartTime = System.currentTimeMillis();
                /**
                 * Logic
                 */
                msSinceLastCycle = System.currentTimeMillis() - lastCycleTime;

                // Keys are handled on every pass, even when the cycle below is skipped.
                processKey();
                /**
                 * skip the cycle if too much time has passed since the last one
                 */
                if (msSinceLastCycle < 100) {
                    // For example, after a 250 ms stall msSinceLastCycle is 250, so the screen is
                    // not advanced on that pass and the elapsed time is dropped rather than
                    // applied in one jump.
                    cycle(msSinceLastCycle);
                }
                /**
                 * Render
                 */
                repaint();

                /**
                 * CPS
                 */
                if (System.currentTimeMillis() - lastCPSTime > 1000) {
                    lastCPSTime = System.currentTimeMillis();
                    // Publishes the count for the window just closed and restarts counting from
                    // zero.
                    cps = cyclesThisSecond;

                    cyclesThisSecond = 0;
                } else {
                    cyclesThisSecond++;
                }
                lastCycleTime = System.currentTimeMillis();
                timeSinceStart = System.currentTimeMillis() - cycleStartTime;

                // For example, a pass that took 8 ms sleeps 12 ms. A pass that took 25 ms does not
                // sleep at all, so the rate falls below MAX_CPS.
                if (timeSinceStart < MS_PER_FRAME) {
                    Thread.sleep(MS_PER_FRAME - timeSinceStart);
                }
            } catch (Exception e) {
                // Any exception is logged and the loop carries on with the next pass instead of
                // ending the thread.
                System.out.println("App exception: " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes input by canvasState. The sound, logo and splash states read the bits here and clear
     * them on every pass. The menu and game states pass input to their own objects, and the bits
     * are not cleared here for them.
     */
    public void processKey() {
        switch (canvasState) {
            case CANVAS_STATE_SOUND_SCREEN: // sound on/off selection
                // Any of these three bits turns sound on and keyRIGHTSOFT turns it off. Either way
                // the text area is destroyed and nulled, so state 0 must not be entered again.
                if ((keyWasPressed(keyLEFTSOFT))
                        || (keyWasPressed(keyFIRE))
                        || (keyWasPressed(keyNUM5))) {
                    isSound = true;
                    // Both answers load the same logo strip and start the 3000 ms logo timer; only
                    // isSound differs.
                    logo = ResManager.getImage(ResManager.IMAGE_MANTHAN_SPLASH);
                    this.canvasState = CANVAS_STATE_COMPANY_LOGO;

                    logoStartTime = System.currentTimeMillis();
                    textArea.destroy();
                    textArea = null;
                } else if (keyWasPressed(keyRIGHTSOFT)) {
                    isSound = false;
                    logo = ResManager.getImage(ResManager.IMAGE_MANTHAN_SPLASH);
                    this.canvasState = CANVAS_STATE_COMPANY_LOGO;
                    logoStartTime = System.currentTimeMillis();
                    textArea.destroy();
                    textArea = null;
                }
                // Clears any key that was not one of the answers, so a stray press is not read
                // again next pass.
                resetKeys();
                break;
            case CANVAS_STATE_COMPANY_LOGO: // company logo
                // Presses during the logo are discarded, so they cannot skip the title splash once
                // it appears.
                resetKeys();
                break;
            case CANVAS_STATE_SPLASH: // title splash, any key continues
                // keyANY is added by getKeyState to every code, even one that matches no case, so
                // any key leaves the splash.
                if (keyWasPressed(keyANY)) {
                    canvasState = CANVAS_STATE_IN_MENU;
                    // The menu is created only at this point, so gameMenu is null until the splash
                    // has been passed.
                    gameMenu = new GameMenu(this);
                    soundUtils.stopSound(SoundUtils.SOUND_TITLE);
                }
                resetKeys();
                break;
            case CANVAS_STATE_IN_MENU: // menu
                gameMenu.processKeys();
                break;
            case CANVAS_STATE_IN_GAME: // game
                gameWorld.processKeys();
                break;
        }
    }

    /**
     * Advances only the states that animate or time out; the sound screen has no case here and
     * does nothing.
     */
    public void cycle(long deltaMS) {
        switch (canvasState) {
            case CANVAS_STATE_COMPANY_LOGO:
                cycleCompanyLogo(deltaMS);
                // Measured against wall-clock time rather than summed deltaMS, so cycles skipped
                // by run() still count toward LOGO_TIME.
                if ((System.currentTimeMillis() - (logoStartTime)) > LOGO_TIME) {
                    splash = ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH);
                    this.canvasState = CANVAS_STATE_SPLASH;
                    // The logo goes only once paint draws the title splash instead.
                    logo = null;
                    // The logo strip is released once the splash image is loaded, because only one
                    // of them is drawn from now on.
                    ResManager.releaseImage(ResManager.IMAGE_MANTHAN_SPLASH);

                    // The title tune loops until a key on the splash stops it in processKey, or
                    // until stop() runs.
                    soundUtils.loadSound(SoundUtils.SOUND_TITLE);
                    soundUtils.playSound(SoundUtils.SOUND_TITLE, SoundUtils.DURATION_LOOP);
                }
                break;
            case CANVAS_STATE_SPLASH:
                cycleTitleSplash(deltaMS);

                break;
            case CANVAS_STATE_IN_MENU:
                gameMenu.cycle(deltaMS);
                break;
            case CANVAS_STATE_IN_GAME:
                gameWorld.cycle(deltaMS);
                break;
        }
    }

    public void paint(Graphics graphics) {
        try {
            // Fills the real screen, measured with getWidth and getHeight, with colour 0 and
            // centres the message in font 4. It then returns without running renderer.
            if (isSizeChange) {
                graphics.setColor(0);
                graphics.fillRect(0, 0, getWidth(), getHeight());
                UIFont.drawString(graphics, sizeChangeMsg, (getWidth() - UIFont
                        .stringWidth(sizeChangeMsg, (byte) 4)) / 2, (getHeight() - UIFont
                        .getHeight(4)) / 2, 4);
                return;
            }
            if (GameCanvas.gameMode == LAND_SCAPE_MODE) {
                if (isDoubleBuffered) {
                    renderer(graphics);
                } else {
                    // Transform 5 in the drawRegion call below is MIDP's Sprite.TRANS_ROT90, so
                    // the buffer drawn by renderer reaches the screen turned by a quarter turn.
                    renderer(osg);
                    // draw the off-screen buffer rotated
                    graphics.drawRegion(osb, 0, 0, osb.getWidth(), osb.getHeight(),
                            5, 0, 0, 0);

                }
            } else {
                if (isDoubleBuffered) {
                    renderer(graphics);
                } else {
                    renderer(osg);

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the CANVAS_WIDTH by CANVAS_HEIGHT area with colour 0, then draws only the current
     * state's screen. It may receive either the screen's graphics or osg.
     */
    public void renderer(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
        switch (canvasState) {
            case CANVAS_STATE_SOUND_SCREEN:
                // textArea is non-null only in this state; processKey sets it to null when
                // leaving.
                textArea.renderer(g);
                paintLSK(g);
                paintRSK(g);
                break;
            case CANVAS_STATE_COMPANY_LOGO:
                // Draws the logo frame at offset 38, 54 inside the logical canvas.
                drawCompanyLogo(g, 38, 54);
                break;
            case CANVAS_STATE_SPLASH:
                renderTitleSplash(g);
                break;
            case CANVAS_STATE_IN_MENU:
                gameMenu.renderer(g);
                break;
            case CANVAS_STATE_IN_GAME:
                gameWorld.renderer(g);
                break;
        }
    }

    /**
     * A new thread is made only when none is registered. lastCycleTime is reset so that the first
     * pass does not see the time spent stopped as one long gap.
     */
    public void start() {
        if (gameThread == null) {
            gameThread = new Thread(this);
            lastCycleTime = System.currentTimeMillis();
            lastCPSTime = 0;
            gameThread.start();
        }
        // Restarts the looping title tune that stop() silenced, but only while the splash is shown
        // and sound is on.
        if ((canvasState == CANVAS_STATE_SPLASH) && (isSound == true) && (soundUtils != null)) {
            try {
                soundUtils.loadSound(SoundUtils.SOUND_TITLE);
                soundUtils.playSound(SoundUtils.SOUND_TITLE, SoundUtils.DURATION_LOOP);
            } catch (Exception ex) {
            }
        }
    }

    public void stop() {
        if ((soundUtils != null) && (isSound || soundUtils.isPlaying())) {
            soundUtils.stopSound();
        }
        // The old thread is not joined; it leaves run() after finishing its current pass.
        gameThread = null;
    }

    /**
     * Sets the game state and builds a fresh GameWorld, replacing the one made in the constructor,
     * so each game starts from new world state.
     */
    public void loadGame() {
        canvasState = CANVAS_STATE_IN_GAME;
        gameWorld = new GameWorld(this);
        gameWorld.loadGame();
    }

    public void unloadGame() {
        if (gameWorld != null) {
            // Frees the world before dropping the reference, so its resources are released even
            // though the field becomes null.
            gameWorld.free();
        }
        gameWorld = null;
    }

    /**
     * Pauses the world, switches the menu to its pause screen, and from then on sends keys, cycles
     * and painting to the menu.
     */
    public void pauseGame() {


        if (gameWorld != null) {
            gameWorld.pause();
        }
        if (gameMenu != null) {
            // The menu switches to STATE_PAUSE and takes over input while the world stays paused.
            gameMenu.setScreenState(GameMenu.STATE_PAUSE);
        }
        canvasState = CANVAS_STATE_IN_MENU;
    }

    public void resumeGame() {
        if (gameWorld != null) {
            gameWorld.resume();
        }
        // Hands input, cycles and painting back to the world that was paused.
        canvasState = CANVAS_STATE_IN_GAME;
    }

    /**
     * Example: if playersScores[4] is 300, a final score of 301 leads to name entry, while 300
     * leads to the high-score message.
     */
    public void gameOver() {
        resetKeys();
        if (isSound) {
            soundUtils.stopSound(SoundUtils.SOUND_BACKGROUND);
            soundUtils.stopSound();
        }
            // Reloads the stored scores before comparing, so the comparison uses the current
            // table.
            gameMenu.loadScore();
            // compare with the lowest stored score
            if (gameMenu.playersScores[4] < GameWorld.score) {
                gameMenu.setScreenState(GameMenu.STATE_ENTER_USER_NAME);
            } else {
                gameMenu.setScreenState(GameMenu.STATE_HIGH_SCORE_MSG);
            }

            canvasState = CANVAS_STATE_IN_MENU;
            // The world is freed here but the field keeps its reference; loadGame replaces it for
            // the next game.
            gameWorld.free();

    }

    /**
     * Written by hideNotify when a running game is hidden: true unless GameWorld.gameState was
     * LEVEL_FULL_IMAGE at that moment.
     */
    public static boolean interruptInGallery = false;

    /**
     * ------------------------------------------------------------------------- Company logo handling
     * ---------------------------------------------------------------------
     */
    // Total frame in company logo animation
    public static final int TOTAL_FRAME = 6;

    // Time delay for animation
    public static final int ANIMATION_TIME_DELAY = 200;

    // Height of company logo frame
    public static final int LOGO_FRAME_HEIGHT = 68;

    // Width of company logo frame
    public static final int LOGO_FRAME_WIDTH = 156;

    // half Height of company logo frame
    public static final int LOGO_FRAME_HALF_HEIGHT = LOGO_FRAME_HEIGHT / 2;

    // half Width of company logo frame
    public static final int LOGO_FRAME_HALF_WIDTH = LOGO_FRAME_WIDTH / 2;

    /**
     * Rows and columns of frames in the logo strip, recomputed from the image size on every draw.
     */
    int row, col;

    /**
     * Overridden Methods *
     */
    protected void hideNotify() {
        // A game in progress is paused into the menu before the loop stops. Keys are cleared so
        // nothing held at hide time stays set, and any exception here is ignored.
        try {

            if (canvasState == CANVAS_STATE_IN_GAME) {
                if (GameWorld.gameState != GameWorld.LEVEL_FULL_IMAGE) {
                    interruptInGallery = true;
                } else {

                    interruptInGallery = false;
                }
                pauseGame();
            }

            resetKeys();
            stop();
        } catch (Exception e) {
        }
    }

    protected void showNotify() {
        // Clears stale key bits before restarting, so no press from before the hide is acted on.
        try {
            resetKeys();
            start();
        } catch (Exception e) {
        }
    }

    /**
     * In PORTRATE_MODE, a width other than CANVAS_WIDTH counts as a size change. In the other
     * mode, a width equal to CANVAS_WIDTH counts. A size change stops the loop; any other width
     * clears the flag and restarts it.
     */
    public void sizeChanged(int w, int h) {
        if (GameCanvas.gameMode == PORTRATE_MODE) {
            if (w != CANVAS_WIDTH) {
                isSizeChange = true;
                stop();
            } else {
                isSizeChange = false;
                start();
            }
        } else {
            if (w == CANVAS_WIDTH) {
                isSizeChange = true;
                stop();
            } else {
                isSizeChange = false;
                start();
            }
        }

    }

    /* Event Handling */
    public void keyPressed(int keyCode) {
        if (isSizeChange) {
            return;
        }

        // Replaces rather than merges the pressed bits, so an unread earlier press is lost if a
        // second key arrives before the next processKey.
        keysPressed = getKeyState(keyCode);
        // Held bits build up across presses and are removed only by keyReleased or resetKeys.
        this.keysHold |= keysPressed;

    }

    // Handles the event generated when a key is released.
    public void keyReleased(int keyCode) {
        if (isSizeChange) {
            return;
        }
        keysReleased = getKeyState(keyCode);
        // Clears only the released key's bits, leaving other held keys set.
        this.keysHold &= (~keysReleased);

    }

    /**
     * Maps a platform key code from Keys to game key bits and always adds keyANY. A code matching
     * no case yields keyNONE combined with keyANY, so it still counts as a key press.
     */
    public static int getKeyState(int keyCode) {
        int key_state = keyNONE;

        if (GameCanvas.gameMode == LAND_SCAPE_MODE) {
            // directions and number keys are remapped for the rotated screen
            switch (keyCode) {
                // Mode 1 gives each direction and digit the bit of its quarter-turned neighbour in
                // mode 0. For example, digit 2 gives keyNUM4, the bit digit 4 gives in mode 0, and
                // digit 4 gives keyNUM8, the bit of digit 8 in mode 0.
                case Keys.pdKeyWALKMAN:
                    key_state = keyWALKMAN;
                    break;
                case Keys.pdKeyBACK:
                    key_state = keyBACK;
                    break;
                case Keys.pdKeyRIGHTSOFT:
                    key_state = keyRIGHTSOFT;
                    break;
                case Keys.pdKeyLEFTSOFT:
                    key_state = keyLEFTSOFT;
                    break;
                case Keys.pdKeyFIRE:
                    key_state = keyFIRE;
                    break;
                // In LAND_SCAPE_MODE the directions are turned: right reports keyUP, left keyDOWN,
                // down keyRIGHT and up keyLEFT.
                case Keys.pdKeyRIGHT:
                    key_state = keyUP;
                    break;
                case Keys.pdKeyLEFT:
                    key_state = keyDOWN;
                    break;
                case Keys.pdKeyDOWN:
                    key_state = keyRIGHT;
                    break;
                case Keys.pdKeyUP:
                    key_state = keyLEFT;
                    break;
                case Keys.pdKeyPOUND:
                    key_state = keyPOUND;
                    break;
                case Keys.pdKeySTAR:
                    key_state = keySTAR;
                    break;
                case Keys.pdKey0:
                    key_state = keyNUM0;
                    break;
                case Keys.pdKey1:
                    key_state = keyNUM1;
                    break;
                case Keys.pdKey2:
                    key_state = keyNUM4;
                    break;
                case Keys.pdKey3:
                    key_state = keyNUM3;
                    break;
                case Keys.pdKey4:
                    key_state = keyNUM8;
                    break;
                case Keys.pdKey5:
                    key_state = keyNUM5;
                    break;
                case Keys.pdKey6:
                    key_state = keyNUM2;
                    break;
                case Keys.pdKey7:
                    key_state = keyNUM7;
                    break;
                case Keys.pdKey8:
                    key_state = keyNUM6;
                    break;
                case Keys.pdKey9:
                    key_state = keyNUM9;
                    break;
            }
        } else {
            // In any other mode each platform code maps to the game key of the same name.
            switch (keyCode) {
                case Keys.pdKeyWALKMAN:
                    key_state = keyWALKMAN;
                    break;
                case Keys.pdKeyBACK:
                    key_state = keyBACK;
                    break;
                case Keys.pdKeyRIGHTSOFT:
                    key_state = keyRIGHTSOFT;
                    break;
                case Keys.pdKeyLEFTSOFT:
                    key_state = keyLEFTSOFT;
                    break;
                case Keys.pdKeyFIRE:
                    key_state = keyFIRE;
                    break;
                case Keys.pdKeyRIGHT:
                    key_state = keyRIGHT;
                    break;
                case Keys.pdKeyLEFT:
                    key_state = keyLEFT;
                    break;
                case Keys.pdKeyDOWN:
                    key_state = keyDOWN;
                    break;
                case Keys.pdKeyUP:
                    key_state = keyUP;
                    break;
                case Keys.pdKeyPOUND:
                    key_state = keyPOUND;
                    break;
                case Keys.pdKeySTAR:
                    key_state = keySTAR;
                    break;
                case Keys.pdKey0:
                    key_state = keyNUM0;
                    break;
                case Keys.pdKey1:
                    key_state = keyNUM1;
                    break;
                case Keys.pdKey2:
                    key_state = keyNUM2;
                    break;
                case Keys.pdKey3:
                    key_state = keyNUM3;
                    break;
                case Keys.pdKey4:
                    key_state = keyNUM4;
                    break;
                case Keys.pdKey5:
                    key_state = keyNUM5;
                    break;
                case Keys.pdKey6:
                    key_state = keyNUM6;
                    break;
                case Keys.pdKey7:
                    key_state = keyNUM7;
                    break;
                case Keys.pdKey8:
                    key_state = keyNUM8;
                    break;
                case Keys.pdKey9:
                    key_state = keyNUM9;
                    break;
            }
        }
        // the high bit marks that any key was pressed
        key_state = key_state | keyANY;
        return key_state;
    }

    public static boolean keyIsHeld(int key) {
        return (keysHold & key) != 0;
    }

    public static boolean keyWasPressed(int key) {
        return (keysPressed & key) != 0;
    }

    /**
     * Clears the given bits from keysPressed only; the same key stays set in keysHold until
     * released.
     */
    public static void resetKey(int key) {
        keysPressed &= (~key);
    }

    // Releases all the Key After Processing in InputKey
    public static void resetKeys() {
        // Clears all three masks at once, dropping both unread presses and the record of held
        // keys.
        keysPressed = 0;
        keysHold = 0;
        keysReleased = 0;
    }

    public void paintLSK(Graphics g) {
        if (GameCanvas.gameMode == LAND_SCAPE_MODE) {
            // In landscape the yes image sits 2 px inside the bottom-right corner of the logical
            // canvas.
            g.drawImage(imgYes, (CANVAS_WIDTH - imgYes.getWidth()) - 2, (CANVAS_HEIGHT - imgYes.getHeight()) - 2,
                    0);
        } else {
            g.drawImage(imgYes, 2, ((CANVAS_HEIGHT - imgYes.getHeight()) - 2),
                    0);
        }

    }

    public void paintRSK(Graphics g) {
        if (GameCanvas.gameMode == LAND_SCAPE_MODE) {
            // In landscape the no image sits 2 px inside the top-right corner of the logical
            // canvas.
            g.drawImage(imgNo, (CANVAS_WIDTH - imgNo.getWidth()) - 2, 2, 0);
        } else {
            g.drawImage(imgNo, (CANVAS_WIDTH - imgNo.getWidth()) - 2, (CANVAS_HEIGHT - imgYes.getHeight()) - 2,
                    0);
        }

    }

    /* company logo code start here */
    int tileNo = 0;

    int logo_ticks;

    /**
     * Milliseconds carried over from earlier calls that did not yet fill a 200 ms step.
     */
    int logo_fluff;

    public void cycleCompanyLogo(long deltaMS) {
        // Example: with deltaMS 20 and logo_fluff 190, the sum 210 gives one tick, and logo_fluff
        // becomes 190 + 20 - 200 = 10.
        logo_ticks = (int) (deltaMS + logo_fluff) / ANIMATION_TIME_DELAY;
        logo_fluff += (deltaMS - (logo_ticks * ANIMATION_TIME_DELAY));

        // Moves at most one frame per call, however many ticks have passed, and stops at frame 5.
        if ((logo_ticks > 0) && (tileNo < 5)) {
            tileNo++;
        }
    }

    public void drawCompanyLogo(Graphics g, int targetX, int targetY) {
        // Repaints the whole canvas in the logo's own background colour over the clear that
        // renderer already made.
        g.setColor(16777215);
        g.fillRect(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);
        row = logo.getHeight() / LOGO_FRAME_HEIGHT;
        // Frames are LOGO_FRAME_WIDTH by LOGO_FRAME_HEIGHT cells in a grid; for example, a strip
        // 312 px wide has two columns.
        col = logo.getWidth() / LOGO_FRAME_WIDTH;
        g.setClip(targetX, targetY, LOGO_FRAME_WIDTH, LOGO_FRAME_HEIGHT);

        // Shifts the whole strip so that the chosen cell lands on the clip window. With two
        // columns, tileNo 3 is column 1, row 1, so the strip is drawn at targetX - 156, targetY -
        // 68.
        g.drawImage(logo, (targetX - ((tileNo % col) * LOGO_FRAME_WIDTH)),
                (targetY - (((tileNo / col) % row) * LOGO_FRAME_HEIGHT)), 0);
        // Restores the full clip so that later drawing is not confined to the logo window.
        g.setClip(0, 0, CANVAS_WIDTH, CANVAS_HEIGHT);

    }

    /* title splash code start here */
    public static final int FP_PI2 =
            MathFP.mul(12868, MathFP.toFP(2));

    /**
     * 360 divided by FP_PI2 in MathFP fixed point; initTitleSplash divides a degree angle by this
     * to get radians.
     */
    public static final int FP_DEGREES_PER_RAD =
            MathFP.div(MathFP.toFP(360), FP_PI2);

    /**
     * Reset positions per car slot. Slot 0 is drawn with CAR1, slot 1 with CAR3 and slot 2 with
     * CAR2, as in renderTitleSplash.
     */
    int[] startX;

    int[] startY;

    int[] currentX;

    int[] currentY;

    /**
     * Scratch fixed-point positions, reused for each car within one update.
     */
    int xFP, yFP;

    /**
     * One velocity shared by all three cars, so they move in parallel.
     */
    int xVelFP, yVelFP;

    int xAccFP = 0, yAccFp = 0;

    /**
     * Pixels per 20 ms tick, combined with angle in degrees to give xVelFP and yVelFP.
     */
    int speed = 15;
    int angle = 15;

    int direction;

    /**
     * Milliseconds left over toward the next 20 ms car step; fluffBlink plays the same role for
     * the 500 ms blink.
     */
    long fluff;

    long fluffBlink;

    boolean isBlink;

    public void initTitleSplash() {
        startX = new int[3];
        startY = new int[3];

        currentX = new int[3];
        currentY = new int[3];

        // Slot 0 starts with all but its rightmost 25 px to the left of the screen, so it shows at
        // once.
        startX[0] = -ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_CAR1).getWidth() + 25;
        startY[0] = 67;
        currentX[0] = startX[0];
        currentY[0] = startY[0];

        // Slot 1 starts further left by the CAR1 and CAR3 widths plus a 45 px gap, so it enters
        // after slot 0 and starts fully hidden.
        startX[1] = -(ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_CAR1).getWidth() + ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_CAR3).getWidth() + 45);
        // Each slot sits one CAR1 height plus 35 px below the one before it.
        startY[1] = startY[0] + ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_CAR1).getHeight() + 35;
        currentX[1] = startX[1];
        currentY[1] = startY[1];

        // Slot 2 adds the CAR2 width and another 45 px gap, so it follows slot 1.
        startX[2] = -(ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_CAR1).getWidth() + ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_CAR3).getWidth() + 45 + ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_CAR2).getWidth() + 45);
        startY[2] = startY[1] + ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_CAR1).getHeight() + 35;
        currentX[2] = startX[2];
        currentY[2] = startY[2];


        // Converts angle from degrees to radians in fixed point by dividing by FP_DEGREES_PER_RAD.
        int angleFP = MathFP.div(MathFP.toFP(angle), FP_DEGREES_PER_RAD);
        xVelFP = MathFP.mul(MathFP.toFP(speed), MathFP.cos(angleFP));
        // The sine is negated because screen y grows downward, so the cars climb as they move
        // right.
        yVelFP = MathFP.mul(MathFP.toFP(speed), -MathFP.sin(angleFP));

    }

    public void cycleTitleSplash(long deltaMS) {
        // Example: deltaMS 45 with fluff 0 gives 2 ticks and leaves fluff at 45 - 40 = 5 for the
        // next call.
        int ticks = (int) ((deltaMS + fluff) / 20);
        fluff += (deltaMS - (ticks * 20));

        if (ticks > 0) {
            int ticksFP = MathFP.toFP(ticks);

            for (int i = 0; i < currentX.length; i++) {
                /* Update cars X and Y position */
                xFP = MathFP.toFP(currentX[i]);
                yFP = MathFP.toFP(currentY[i]);
                // Each tick adds one velocity step, so two ticks move a car twice as far in one
                // call.
                xFP = MathFP.add(xFP, MathFP.mul(xVelFP, ticksFP));
                currentX[i] = MathFP.toInt(xFP);
                yFP = MathFP.add(yFP, MathFP.mul(yVelFP, ticksFP));
                currentY[i] = MathFP.toInt(yFP);
            }
        }
        for (int i = 0; i < currentX.length; i++) {
            // A car past x 250 jumps back to its own start point, keeping the slots in their
            // staggered order.
            if (currentX[i] > 250) {
                currentX[i] = startX[i];
                currentY[i] = startY[i];
            }
        }

        // The prompt toggles at most once per call, even if more than one 500 ms tick has built
        // up.
        int ticks2 = (int) ((deltaMS + fluffBlink) / 500);
        fluffBlink += (deltaMS - (ticks2 * 500));

        if (ticks2 > 0) {
            if (isBlink) {
                isBlink = false;
            } else {
                isBlink = true;
            }

        }
    }

    /**
     * Draw order sets layering: background first, then the cars, then the overlay image at 10, 0.
     * The blinking prompt comes last in font 3, centred 10 px above the bottom.
     */
    public void renderTitleSplash(Graphics g) {
        g.drawImage(splash, 0, 0, 0);
        g.drawImage(ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_CAR1), currentX[0], currentY[0], 0);
        g.drawImage(ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_CAR2), currentX[2], currentY[2], 0);
        g.drawImage(ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_CAR3), currentX[1], currentY[1], 0);
        g.drawImage(ResManager.getImage(ResManager.IMAGE_TITLE_SPLASH_IMAGE), 10, 0, 0);

        if (isBlink) {
            UIFont.drawString(g, locale.getMessage(UIMessageCodes.PRESS_ANY_KEY), (CANVAS_WIDTH - UIFont.stringWidth(locale.getMessage(UIMessageCodes.PRESS_ANY_KEY),
                    (byte) 3)) / 2, (CANVAS_HEIGHT - UIFont.getHeight(3)) - 10, 3);
        }
    }

    /**
     * The GameObject lifecycle hooks are empty here; the canvas changes state through start, stop,
     * pauseGame and resumeGame instead.
     */
    public void init() {
    }

    public void reInit() {
    }

    /**
     * Frees whichever of the menu and world exist. It does not clear the fields, so callers should
     * not reuse them afterwards.
     */
    public void free() {
        if (gameMenu != null) {
            gameMenu.free();
        }
        if (gameWorld != null) {
            gameWorld.free();
        }
    }

    public void destroy() {
    }

    public void enable() {
    }

    public void disable() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
