/*
 * Tracks one animation over an ImageSet: the current state, a position in that state's frame
 * sequence and the frame number that position maps to. cycle reads the clock itself and moves to
 * the next position once more milliseconds than the current frame's duration have passed since the
 * last change. At the end of the sequence it wraps to the start and counts a cycle. draw hands the
 * state and frame to ImageSet.draw.
 */
package com.ralsano.tools;

import com.ralsano.game.Actor;

import javax.microedition.lcdui.Graphics;

public class Sprite {

	/**
	 * Position in the state's sequence; currentFrame holds the ImageSet frame number found there.
	 */
	private int currentFrameIndex;
	private int currentFrame;
	private int currentState;
	private long currentStateBegan;
	private ImageSet imageSet;
	private long lastFrameChange;
	private int totalCycles;
	private int previousState;
	private int previousFrame;
	Actor owner;

	public Sprite(ImageSet images, int startingState, int startingFrameIndex) {
		this.imageSet = images;
		this.setState(startingState, true);
		this.currentFrameIndex = startingFrameIndex;
		this.currentFrame = images.getFrameNumber(startingState, this.currentFrameIndex);
	}

	public final void setFrame(int f) {
		this.currentFrame = f;
	}

	public final void setState(int s, boolean force) {
		if (this.currentState != s || force) {
			this.currentState = s;
			currentFrameIndex = 0;
			this.currentFrame = this.imageSet.getFrameNumber(this.currentState, this.currentFrameIndex);
			totalCycles = 0;
			currentStateBegan = System.currentTimeMillis();
		}
	}

	public void setOwner(Actor owner) {
		this.owner = owner;
	}

	public final void reset() {
		currentFrameIndex = 0;
		currentFrame = imageSet.getFrameNumber(currentState, currentFrameIndex);
		totalCycles = 0;
		currentStateBegan = System.currentTimeMillis();
		// Zero makes the next cycle call advance at once, since the elapsed time is then the full
		// clock value.
		lastFrameChange = 0;

	}

	public final long getWhenStateBegan() {
		return currentStateBegan;
	}

	public final long getTimeInCurrentState() {
		return System.currentTimeMillis() - currentStateBegan;
	}

	public final int getCurrentState() {
		return currentState;
	}

	public final int getCurrentFrame() {
		return currentFrame;
	}

	public final void draw(Graphics target, int targetX, int targetY) {
		imageSet.draw(target, this.currentState, this.currentFrame, targetX, targetY);
	}

	public final void cycle(long deltaMS) {
		// States with one frame or no total time stay on their frame.
		if (this.imageSet.getTotalFrames(this.currentState) <= 1 || this.imageSet.getAnimTime(this.currentState) <= 0)
			return;

		long deltaTime = System.currentTimeMillis() - this.lastFrameChange;
		if (deltaTime > this.imageSet.getAnimTimeForFrame(this.currentState, this.currentFrame)) {
			this.currentFrameIndex++;
			lastFrameChange = System.currentTimeMillis();

			// With a four-entry sequence, index 3 becomes 4, wraps to 0 and totalCycles goes up by
			// one.
			if (this.currentFrameIndex >= this.imageSet.getTotalFrames(this.currentState)) {
				this.currentFrameIndex = 0;
				this.totalCycles++;

			}

			currentFrame = imageSet.getFrameNumber(currentState, currentFrameIndex);
		}
	}

	public int getCurrentFrameWidth() {
		return this.imageSet.getFrameWidth(currentState, currentFrame);
	}

	public int getCurrentFrameHeight() {
		return this.imageSet.getFrameHeight(currentState, currentFrame);
	}

	public final int getTotalCycles() {
		return totalCycles;
	}

}
