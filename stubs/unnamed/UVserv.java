/*
 * Stand-in for the Vserv ad SDK's MIDlet base class. No ad is shown and no SDK is rebuilt here:
 * it only starts the MIDlet the way the SDK hands over to it once its ads are done.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public abstract class UVserv extends MIDlet {

	private boolean constructed;

	/**
	 * Runs constructorMainApp once, then start on every call.
	 */
	protected void startApp() {
		if (!constructed) {
			constructed = true;
			constructorMainApp();
		}
		start();
	}

	protected abstract void start();

	public void constructorMainApp() {
	}

	public void startMainApp() {
	}
}
