package com.ralsano.tools;

/**
 * A rectangle: top-left corner and size, in pixels.
 */
public class Bounds {

	public int x;
	public int y;
	public int width;
	public int height;

	public Bounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
