package com.ralsano.game;

import com.ralsano.constants.Constants;
import com.ralsano.interfaces.GameObject;
import com.ralsano.resource.ResManager;
import com.ralsano.tools.StringUtils;
import com.ralsano.tools.UIFont;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps the text to the inner width, draws every line clipped to the component's bounds, and
 * scrolls vertically by subtracting pixelMovement from each line's y.
 */
public class TextArea implements GameObject {
	/**
	 * The text to be displayed, original unwrapped text
	 */
	String text;

	/**
	 * the text which has been wrapped, to fit onto the screen
	 */
	private String[] wrappedText;
	/**
	 * gap between two rows
	 */
	public int gapHeight = 2;

	/**
	 * auto scrolling flag
	 */
	public boolean auto_scroll;

	/**
	 * the local X of the component on the screen
	 */
	int x;
	/**
	 * The local Y of the component on the screen
	 */
	int y;
	/**
	 * The width of the text area
	 */
	int width;
	/**
	 * The height of the text area
	 */
	int height;

	byte defaultUIFont;

	byte specialFont; // for highligting

	/**
	 * HorLeft aligned to the component X
	 */
	int drawX;

	/**
	 * TOP aligned to the component Y
	 */
	int drawY;

	int startIndex;

	/**
	 * left padding
	 */
	public static final int LEFT = 0;
	/**
	 * right padding
	 */
	public static final int RIGHT = 1;
	/**
	 * top padding
	 */
	public static final int TOP = 2;
	/**
	 * bottom padding
	 */
	public static final int BOTTOM = 3;
	/**
	 * The padding
	 */
	int padding[] = { 2, 2, 2, 2 };
	/**
	 * text alignment
	 */
	public static final int ALIGN_LEFT = 0;
	/**
	 * text alignment
	 */
	public static final int ALIGN_CENTER = 1;
	/**
	 * text alignment
	 */
	public static final int ALIGN_RIGHT = 2;

	/**
	 * Draw alignment of text
	 */
	public int align = ALIGN_CENTER;

	private Image imgArrowUp;

	private Image imgArrowDown;

	/**
	 * should draw up down arrow
	 */
	public boolean drawArrow;

	// special line flags
	boolean specialLine[];

	/**
	 * pixelCount is the queued scroll distance in pixels. sign is its direction (-1 up, +1 down).
	 * fluff carries leftover milliseconds between cycle calls.
	 */
	int ticks;
	long fluff;
	int sign;
	public int pixelMovement;
	int pixelCount = 0;
	private int wrappedTextHeight;

	/**
	 * Creates a new text area 220 pixels wide, sized to fit the wrapped text.
	 * 
	 * @param text
	 *            the text to be displayed
	 * @param font
	 *            the font to draw with
	 */

	public TextArea(String text, byte font) {
		// Defaults the width to 220 and sizes the height to the wrapped text.
		this(text, font, Constants.CANVAS_WIDTH);
	}

	/**
	 * 
	 * @param text
	 * @param font
	 * @param width
	 */
	public TextArea(String text, byte font, int width) {

		init();

		this.width = width;

		this.text = text;

		defaultUIFont = font;

		// The wrap width excludes left and right padding: width 220 with padding 2 + 2 wraps at
		// 216 pixels.
		Vector vect = StringUtils.initRowString(this.text, font,
				this.width - (padding[LEFT] + padding[RIGHT]));

		wrappedText = new String[vect.size()];
		vect.copyInto(wrappedText);

		// Top and bottom padding are not included. With 5 lines, font height 12 and gap 2, the
		// height is 70. Because height equals wrappedTextHeight, canMoveDown is false and this
		// area never scrolls.
		wrappedTextHeight = this.height = wrappedText.length
				* (UIFont.getHeight(font) + gapHeight);

		visible_line = wrappedText.length;

		drawArrow = false;

	}

	/**
	 * Creates a new text area at the given position and size; arrows are
	 * drawn when the wrapped text does not fit.
	 * 
	 * @param text
	 *            the text to be displayed
	 * @param font
	 *            the font to draw with
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 *            the height of the component
	 */
	public TextArea(String text, byte font, int x, int y, int width, int height) {

		init();

		// automatic wrapping
		this.text = text;

		this.x = x;
		this.y = y;

		this.width = width;
		this.height = height;

		defaultUIFont = font;

		Vector vect = StringUtils.initRowString(this.text, font, width
				- (padding[LEFT] + padding[RIGHT]));

		wrappedText = new String[vect.size()];
		vect.copyInto(wrappedText);

		// for scrolliong
		wrappedTextHeight = wrappedText.length
				* (UIFont.getHeight(font) + gapHeight);

		// The test uses >=, so text that exactly fills the inner height still shows arrows. The +
		// 1 counts a partly visible last line. For example, height 60 with padding 4 and line
		// height 14 gives 56 / 14 + 1 = 5.
		if (wrappedTextHeight >= height - (padding[TOP] + padding[BOTTOM])) {
			visible_line = ((height - (padding[TOP] + padding[BOTTOM])) / (UIFont
					.getHeight(font) + gapHeight)) + 1;
			drawArrow = true;
		} else {
			// wrapedtextheight < height of container.
			visible_line = wrappedText.length;
		}

		drawX = x;
		drawY = y;

	}

	/**
	 * Lines starting with '~' are measured and drawn in this font. Until it is set, specialFont
	 * stays 0.
	 */
	public void setSpecialLineFont(byte font) {
		specialFont = font;
	}

	/**
	 * 
	 * @param x
	 * @param y
	 */
	public void setPostion(int x, int y) {
		drawX = x;
		drawY = y;
		this.x = x;
		this.y = y;
	}

	/**
	 * 
	 * @return
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * 
	 * @return
	 */
	public int getWidth() {
		return width;
	}



	/**
	 * 
	 */
	public void init() {
		imgArrowDown = ResManager.getImage(ResManager.IMAGE_ARROW_DOWN);

		imgArrowUp = ResManager.getImage(ResManager.IMAGE_ARROW_UP);
	}

	/**
	 * The constructors call init, which loads the default arrows, so call this after construction
	 * to replace them.
	 */
	public void setArrows(Image up, Image down) {
		imgArrowDown = down;

		imgArrowUp = up;
	}

	/**
	 * reinitialize the textbox based on the input text
	 */
	public void reInit() {

	}

	/**
	 * Lines starting with '~' are measured and drawn in specialFont.
	 */
	private static boolean isSpecialLine(String line) {
		return line.length() != 0 && line.charAt(0) == '~';
	}

	/**
	 * Render the textbox
	 * 
	 * @param g
	 */
	public void renderer(Graphics g) {

		// The clip is saved so it can be restored after the text is clipped to the component. The
		// arrows are then drawn below the component with the original clip.
		int org_x = g.getClipX();
		int org_y = g.getClipY();
		int org_width = g.getClipWidth();
		int org_height = g.getClipHeight();

		g.setClip(x, y, width, height);
		int j = 0;

		int pos_x = 0;

		for (int i = 0; i < wrappedText.length; i++) {

			switch (align) {
			case ALIGN_LEFT:
				pos_x = drawX + padding[LEFT];
				break;

			case ALIGN_CENTER:
				// '~' lines are centred by their width in specialFont, so centring matches the
				// font they are drawn in. The '~' stays part of the measured and drawn string.
				if (isSpecialLine(wrappedText[i])) {
					pos_x = drawX
							+ padding[LEFT]
							+ (width - (padding[LEFT] + padding[RIGHT]) - UIFont
									.stringWidth(wrappedText[i],
											specialFont)) / 2;
					break;
				} else {

					pos_x = drawX
							+ padding[LEFT]
							+ (width - (padding[LEFT] + padding[RIGHT]) - UIFont
									.stringWidth(wrappedText[i], defaultUIFont)) / 2;
					break;
				}
			case ALIGN_RIGHT:
				pos_x = drawX + width - padding[RIGHT]
						- UIFont.stringWidth(wrappedText[i],
								isSpecialLine(wrappedText[i]) ? specialFont : defaultUIFont);
				break;
			}

			// lines starting with '~' use the special font
			if (isSpecialLine(wrappedText[i])) {
				// Line y = drawY + top padding + index * (default font height + gap) -
				// pixelMovement. All lines are drawn and the clip hides the rest. Special lines
				// also use the default font's height for spacing.
				UIFont.drawString(g, wrappedText[i], pos_x, drawY
						+ padding[2] + j
						* (UIFont.getHeight(defaultUIFont) + gapHeight)
						- pixelMovement, specialFont);
			} else {

				UIFont.drawString(g, wrappedText[i], pos_x, drawY
						+ padding[2] + j
						* (UIFont.getHeight(defaultUIFont) + gapHeight)
						- pixelMovement, defaultUIFont);
			}
			j++;
		}

		g.setClip(org_x, org_y, org_width, org_height);

		if (drawArrow) {

			if (canMoveUp()) {

				// The up arrow sits 10 pixels below the component. The down arrow sits below it,
				// positioned with the up arrow's width and height.
				g.drawImage(imgArrowUp, x
						+ (width - imgArrowUp.getWidth()) / 2, y + height
						+ 10, 0);
			}

			if (canMoveDown()) {
				g.drawImage(imgArrowDown, x
						+ (width - imgArrowUp.getWidth()) / 2, y + height
						+ imgArrowUp.getHeight() + 11, 0);
			}
		}
	}

	private int visible_line;

	/**
	 * move the text to upward direction
	 */

	public void moveUp() {
		// This only queues 2 pixels and sets the direction, and cycle applies them. Repeated calls
		// accumulate. Up decreases pixelMovement, revealing earlier lines.
		pixelCount += 2;
		sign = -1;
	}

	/**
	 * move the text to down direction
	 */

	public void moveDown() {
		sign = 1;
		pixelCount += 2;

	}

	/**
	 * Clamps pixelMovement to 0 .. max(0, wrappedTextHeight - height). Reaching either bound
	 * cancels the queued pixels.
	 */
	private void move(int movePixel) {
		pixelMovement += movePixel;
		if (pixelMovement < 0) {
			pixelMovement = 0;
			pixelCount = 0;
		} else if (pixelMovement > wrappedTextHeight - height) {
			pixelMovement = Math.max(0, wrappedTextHeight - height);
			pixelCount = 0;
		}

	}

	// for Scroll up
	public boolean canMoveUp() {
		if (pixelMovement <= 0) {
			return false;
		}
		return true;
	}

	// for Scroll down
	public boolean canMoveDown() {
		// When the text is shorter than the area, the limit is negative and this is always false.
		if (pixelMovement >= wrappedTextHeight - height) {
			return false;
		}
		return true;
	}

	/**
	 * Update all logic and transformations here
	 */
	public void cycle(long deltaMS) {

		// For example, with fluff 0 and deltaMS 45, ticks is 1 and fluff becomes 15. Next, with
		// deltaMS 20, ticks is 35 / 30 = 1 and fluff becomes 5. At most one 2-pixel step is taken
		// per call, whatever ticks is.
		if (pixelCount > 0) {
			ticks = (int) (deltaMS + fluff) / 30;
			fluff += deltaMS - ticks * 30;
			if (ticks > 0) {
				move(2 * sign);
				pixelCount -= (2);
			}

		}

	}

	/**
	 * 
	 */
	public void free() {

	}

	
	/**
	 * releases the text and padding
	 */
	public void destroy() {
		// renderer reads wrappedText and padding, so it must not run after this.
		text = null;

		wrappedText = null;

		padding = null;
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
