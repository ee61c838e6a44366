package com.ralsano.tools;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animation data per state: one strip image holding the frames side by side in a row, plus a
 * duration, width and height for each frame, and a play sequence of frame numbers.
 */
public class ImageSet {

	//Total state
	private int totalStates;
	//State Frames
	private Image[] stateFrames;
	//Frame Rate of state
	private int[][] stateFrameRate;
	//Frame Width of state
	private int[][] stateFrameWidth;

	private int[][] stateFrameHeight;
	//Frame X co-ordinate of state
	private int[][] stateFrameX;
	//frame Y co-ordinate
	private int[][] stateFrameY;
	//Frame Array
	private int[][] stateFramesArray;
	//State Total Animation Time
	private int[] stateTotalAnimTime;

	/**
	 * numStates is only the starting capacity; addState grows every array by one when more states
	 * are added.
	 */
	public ImageSet(int numStates) {
		this.stateFrameRate = new int[numStates][];
		this.stateFrameWidth = new int[numStates][];
		this.stateFrameHeight = new int[numStates][];
		this.stateFrameX = new int[numStates][];
		this.stateFrameY = new int[numStates][];
		this.stateFramesArray = new int[numStates][];
		this.stateTotalAnimTime = new int[numStates];
		this.stateFrames = new Image[numStates];
	}

	public final void addState(Image frames, int[] frameRate, int[] frameWidth, int[] frameHeight, int[] framesArray) {
		// States are numbered in the order addState is called, starting at 0.
		int state = this.totalStates++;
		if (state >= this.stateFrames.length) {
			this.stateFrameRate = Tools.expandArray(this.stateFrameRate, 1);
			this.stateFrameWidth = Tools.expandArray(this.stateFrameWidth, 1);
			this.stateFrameHeight = Tools.expandArray(this.stateFrameHeight, 1);
			this.stateFrames = Tools.expandArray(this.stateFrames, 1);
			this.stateFrameX = Tools.expandArray(this.stateFrameX, 1);
			this.stateFrameY = Tools.expandArray(this.stateFrameY, 1);
			this.stateTotalAnimTime = Tools.expandArray(this.stateTotalAnimTime, 1);
			this.stateFramesArray = Tools.expandArray(this.stateFramesArray, 1);
		}

		// need to scan all the frames and build the stateFrameX, Y arrays
		this.stateFrameX[state] = new int[frameRate.length];
		// Offsets are sized by frameRate.length, so frameRate, frameWidth and frameHeight need one
		// entry per frame in the strip. Y offsets stay 0, so all frames sit in one row.
		this.stateFrameY[state] = new int[frameRate.length];
		int totalTime = 0;
		// A frame that appears several times in the sequence is counted each time. For example,
		// rates {100,50} with sequence {0,1,0} give 250.
		for (int i = 0; i < framesArray.length; i++) {
			totalTime += frameRate[framesArray[i]];
		}

		int x = 0;
		// X offsets are running sums of the widths. Widths {16,20,16} give offsets 0, 16, 36.
		for (int i = 0; i < frameRate.length; i++) {
			this.stateFrameX[state][i] = x;
			x += frameWidth[i];
		}

		this.stateTotalAnimTime[state] = totalTime;
		// The caller's arrays are kept as given, so later changes to them change this set.
		this.stateFrameRate[state] = frameRate;
		this.stateFrameWidth[state] = frameWidth;
		this.stateFrameHeight[state] = frameHeight;
		this.stateFrames[state] = frames;
		this.stateFramesArray[state] = framesArray;

	}

	public final int getTotalFrames(int state) {
		return this.stateFramesArray[state].length;
	}

	public final int getAnimTime(int state) {
		return this.stateTotalAnimTime[state];
	}

	public final int getFrameNumber(int state, int index) {
		return this.stateFramesArray[state][index];
	}

	public final int getAnimTimeForFrame(int state, int frame) {
		return this.stateFrameRate[state][frame];
	}

	public final void draw(Graphics target, int state, int frame, int targetX, int targetY) {
		int org_x = target.getClipX();
		int org_y = target.getClipY();
		int org_width = target.getClipWidth();
		int org_height = target.getClipHeight();

		// Clip to one frame's rectangle, then draw the whole strip shifted left by that frame's
		// offset so only that frame shows. setClip replaces the caller's clip rather than
		// intersecting with it, so the saved clip is restored afterwards.
		target.setClip(targetX, targetY, this.stateFrameWidth[state][frame], this.stateFrameHeight[state][frame]);
		if (this.stateFrames[state] != null) {
			target.drawImage(this.stateFrames[state], (targetX - this.stateFrameX[state][frame]), (targetY - this.stateFrameY[state][frame]), Graphics.TOP | Graphics.LEFT);
		}
		target.setClip(org_x, org_y, org_width, org_height);
	}

	public int getFrameWidth(int state, int frame) {
		return this.stateFrameWidth[state][frame];
	}

	public int getFrameHeight(int state, int frame) {
		return this.stateFrameHeight[state][frame];
	}

	/**
	 * @param filename
	 * resource path of the image file
	 * @param originX
	 * start from X co-ordinate of image file
	 * @param originY
	 * start from Y co-ordinate of image file
	 * @param width
	 * width of target image
	 * @param height
	 * height of target image
	 * @return Image
	 * Return loaded image
	 */
	public static final Image loadClippedImage(String filename, int originX, int originY, int width, int height) {
		try {
			Image fileImage = Image.createImage(filename);
			return ImageSet.getImageRegion(fileImage, originX, originY, width, height);
		} catch (IOException ioe) {
			System.out.println("can't load file: " + filename);
		}

		// Only an IOException ends here; other exceptions thrown while loading or cropping reach
		// the caller.
		return null;
	}

	public static final Image loadClippedImage(String filename, int originX, int originY) {
		try {
			Image fileImage = Image.createImage(filename);

			// At origin 0,0 the loaded image itself is returned. Any other origin returns a new
			// copy at the full image size, shifted by the origin.
			if (originX == 0 && originY == 0)
				return fileImage;
			else
				return ImageSet.getImageRegion(fileImage, originX, originY, fileImage.getWidth(), fileImage.getHeight());
		} catch (IOException ioe) {
			System.out.println("can't load file: " + filename);
		}

		return null;
	}

	/**
	 * @param source
	 * @param x
	 * start of X co-ordinate from source drawable
	 * @param y
	 * start of Y co-ordinate from source drawable
	 * @param width
	 * width of target image count from x axis
	 * @param height
	 * height of target image count from y axis
	 * @return Image
	 * cropped Image
	 */
	public static final Image getImageRegion(Image source, int x, int y, int width, int height) {
		// The result is a new mutable image. Parts of the region outside the source keep that
		// image's initial white.
		Image result = Image.createImage(width, height);
		// A region past the source bounds only prints a warning; the copy still goes ahead.
		if ((x + width > source.getWidth()) || (y + height > source.getHeight()))
			System.out.println("Warning: attempting extract using (" + x + "," + y + "," + width + "," + height + ") when image is " + "(" + source.getWidth() + "," + source.getHeight() + ")");
		result.getGraphics().drawImage(source, -x, -y, Graphics.TOP | Graphics.LEFT);

		return result;
	}

	/**
	 * @param sourceImage
	 * Source drawable to generate frames
	 * @param sourceX
	 * start of X co-ordinate from source
	 * @param sourceY
	 * start of Y co-ordinate from source
	 * @param framesWide
	 * number of frames in source horizontally
	 * @param framesHigh
	 * number of rows in source
	 * @param frameWidth
	 * width of one frame
	 * @param frameHeight
	 * height of one frame
	 * @return Image[]
	 * return generated frames
	 */
	public static final Image[] extractFrames(Image sourceImage, int sourceX, int sourceY, int framesWide, int framesHigh, int frameWidth, int frameHeight) {
		// Frames are stored row by row. With framesWide 3, the frame at column 1, row 1 is at
		// index 4.
		Image[] frames = new Image[framesWide * framesHigh];
		int frameCount = 0;
		for (int fy = 0; fy < framesHigh; fy++) {
			for (int fx = 0; fx < framesWide; fx++) {
				frames[frameCount++] = getImageRegion(sourceImage, sourceX + fx * frameWidth, sourceY + fy * frameHeight, frameWidth, frameHeight);
			}
		}

		return frames;
	}

}
