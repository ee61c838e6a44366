package com.ralsano.tools;

import com.ralsano.game.GameCanvas;
import com.ralsano.midlet.GameMIDlet;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Array growth, random numbers, rectangle tests and the phone's vibrator and backlight.
 */
public class Tools {

	private static final Random random = new Random();

	public static int[][] expandArray(int[][] array, int n) {
		int[][] newArray = new int[array.length + n][];
		System.arraycopy(array, 0, newArray, 0, array.length);
		return newArray;
	}

	public static Image[] expandArray(Image[] array, int n) {
		Image[] newArray = new Image[array.length + n];
		System.arraycopy(array, 0, newArray, 0, array.length);
		return newArray;
	}

	public static int[] expandArray(int[] array, int n) {
		int[] newArray = new int[array.length + n];
		System.arraycopy(array, 0, newArray, 0, array.length);
		return newArray;
	}

	/**
	 * A random int from min to max, both included.
	 */
	public static int getRand(int min, int max) {
		return min + Math.abs(random.nextInt() % (max - min + 1));
	}

	/**
	 * True when the two rectangles overlap; rectangles that only touch do not.
	 */
	public static boolean isIntersectingRect(int x1, int y1, int w1, int h1, int x2, int y2,
			int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/**
	 * Vibrates for time ms while vibration is on in the settings. The MIDP vibrator has no
	 * strength, so strength is not used.
	 */
	public static void vibrate(int strength, int time) {
		if (GameCanvas.isVibrate) {
			GameMIDlet.display.vibrate(time);
		}
	}

	public static void OnBackLight() {
		GameMIDlet.display.flashBacklight(Integer.MAX_VALUE);
	}
}
