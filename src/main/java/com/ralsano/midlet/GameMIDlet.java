package com.ralsano.midlet;

import com.ralsano.game.GameCanvas;
import com.ralsano.tools.Tools;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.UVserv;

public class GameMIDlet extends UVserv {

	public static GameMIDlet midlet;
	public static Display display;
	GameCanvas gameCanvas;
	static Hashtable configHashTable;
	static MIDlet vservMidlet;
	static boolean isStartInstanceRunning = false;

	/**
	 * Starts the main app once the ad flow is done,
	 * otherwise shows the start-up ad (only once).
	 */
	protected void start() {
		// Once VservManager.startMainApp is set, every later start call skips the ad setup and
		// goes straight to the game canvas.
		if (VservManager.startMainApp) {
			startMainApp();
			return;
		}

		// Keeps a repeated start call, made before startMainApp is set, from building a second
		// VservManager; this flag is never cleared here.
		if(isStartInstanceRunning){
			return;
		}
		isStartInstanceRunning = true;

		// Ad Startup
		configHashTable = new Hashtable();
		configHashTable.put("staticAdOnlyOnFailure", "false");
		configHashTable.put("staticAdTemplate", "staticAd_start.txt");
		configHashTable.put("zoneId", "YOUR_ZONE_ID");
		configHashTable.put("viewMandatory", "true");// set this key to true so
		// the view cannot be cancelled
		configHashTable.put("staticAdPosition", "0");
		configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		configHashTable.put("showAds", "true");
		
		new VservManager(this, configHashTable).showAtStart();
	}

	/**
	 * This method will show the game canvas.
	 */
	public void startMainApp() {
		// Needs constructorMainApp to have run first, since it sets display and gameCanvas.
		display.setCurrent(gameCanvas);
		Tools.OnBackLight();
	}

	public void pauseMainApp() {

	}

	/**
	 * Pauses the main app once it has been started.
	 */
	public void pauseApp() {
		// A pause before the main app has started is ignored.
		if(!VservManager.startMainApp){
			return;
		}
		pauseMainApp();
	}

	public void destroyApp(boolean unconditional) {

	}

	/**
	 * This method close the application.
	 */
	public void close() {
		destroyApp(true);
		notifyDestroyed();
	}

	public void constructorMainApp() {
		// Published statically because other classes, such as SoundUtils, reach the MIDlet through
		// GameMIDlet.midlet.
		midlet = this;
		display = Display.getDisplay(this);
		gameCanvas = new GameCanvas();
	}
}
