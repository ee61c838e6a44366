/*
 * Stand-in for the Vserv ad SDK's manager. No ad is fetched or shown: showAtStart does what the
 * SDK does once its start-up ad is over, and hands the MIDlet over to the main app.
 */
package com.ralsano.midlet;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import unnamed.UVserv;

public class VservManager {

	public static boolean startMainApp = false;

	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtStart() {
		startMainApp = true;
		((UVserv) midlet).startMainApp();
	}
}
