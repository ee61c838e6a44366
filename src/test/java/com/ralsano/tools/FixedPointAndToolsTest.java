/*
 * Checks the fixed-point math in MathFP, the rectangle, random and array helpers in Tools, and the
 * loading of property files into IndexedResourceBundle. Fixed-point values carry 12 fraction bits,
 * so 1.0 is 4096. The bundle tests show messages are looked up by their position in the file,
 * which is what the UIMessageCodes constants index.
 */
package com.ralsano.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralsano.constants.Constants;
import com.ralsano.locale.IndexedResourceBundle;
import com.ralsano.locale.UIMessageCodes;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class FixedPointAndToolsTest {

	/**
	 * Pi in fixed point: 3.14159 × 4096 ≈ 12868.
	 */
	static final int PI = 12868;

	@Test
	public void fixedPointArithmeticHasTwelveFractionBits() {
		assertEquals(4096, MathFP.toFP(1));
		assertEquals(-3, MathFP.toInt(MathFP.toFP(-3)));
		// Conversion to int truncates: 2.99 gives 2, not 3.
		assertEquals(2, MathFP.toInt(MathFP.toFP("2.99")));
		// -0.01 × 4096 = -40.96 gives -41 and 0.1 × 4096 = 409.6 gives 410, so parsing a string
		// rounds to the nearest unit.
		assertEquals(-41, MathFP.toFP("-0.01"));
		assertEquals(410, MathFP.toFP("0.1"));
		assertEquals(MathFP.toFP(6), MathFP.mul(MathFP.toFP(2), MathFP.toFP(3)));
		assertEquals(MathFP.toFP("2.5"), MathFP.div(MathFP.toFP(5), MathFP.toFP(2)));
		// Division truncates: 0.33 × 4096 = 1351.68 gives 1351.
		assertEquals(1351, MathFP.div(330, 1000));
		assertEquals(MathFP.div(330, 1000), Constants.SPEED_VEHICLE_PIXEL_PER_MS_FP);
		assertEquals(MathFP.toFP(1), MathFP.sub(MathFP.add(MathFP.toFP(3), 0), MathFP.toFP(2)));
	}

	@Test
	public void sineAndCosineOfFixedPointRadians() {
		assertEquals(0, MathFP.sin(0));
		assertEquals(4096, MathFP.cos(0));
		assertEquals(4096, MathFP.sin(PI / 2));
		assertEquals(-4096, MathFP.cos(PI));
		// 15 degrees, as the title screen's cars move: sin 0.2588, cos 0.9659
		int angle = MathFP.div(MathFP.toFP(15), MathFP.div(MathFP.toFP(360), 2 * PI));
		// Expected 0.2588 × 4096 ≈ 1060 and 0.9659 × 4096 ≈ 3956, allowing 2 units of rounding.
		assertEquals(1060, MathFP.sin(angle), 2);
		assertEquals(3956, MathFP.cos(angle), 2);
	}

	@Test
	public void rectanglesIntersectOnlyWhenTheyOverlap() {
		assertTrue(Tools.isIntersectingRect(0, 0, 10, 10, 9, 9, 5, 5));
		// Rectangles given as x, y, width and height that only touch at x = 10 or y = 10 do not
		// intersect, so a rectangle covers x up to x + width - 1.
		assertFalse(Tools.isIntersectingRect(0, 0, 10, 10, 10, 0, 5, 5));
		assertFalse(Tools.isIntersectingRect(0, 0, 10, 10, 0, 10, 5, 5));
		// Full containment also counts as intersecting.
		assertTrue(Tools.isIntersectingRect(0, 0, 30, 30, 5, 5, 2, 2));
	}

	@Test
	public void randomNumbersStayInTheirRangeBothEndsIncluded() {
		// Sized 8 so each value indexes itself; both ends, 1 and 7, must turn up in 2000 draws.
		boolean[] seen = new boolean[8];
		for (int i = 0; i < 2000; i++) {
			int r = Tools.getRand(1, 7);
			assertTrue(r >= 1 && r <= 7);
			seen[r] = true;
		}
		assertTrue(seen[1] && seen[7]);
	}

	@Test
	public void expandedArraysKeepTheirContents() {
		// The second argument is the number of slots added; new slots follow the old elements and
		// are zero-filled, as in 2 + 2 = 4.
		assertArrayEquals(new int[] { 4, 5, 0, 0 }, Tools.expandArray(new int[] { 4, 5 }, 2));
		int[][] grown = Tools.expandArray(new int[][] { { 1 } }, 1);
		assertEquals(2, grown.length);
		assertEquals(1, grown[0][0]);
		assertEquals(3, Tools.expandArray(new javax.microedition.lcdui.Image[2], 1).length);
	}

	@Test
	public void theBundleKeepsTheMessagesInTheFileOrder() throws Exception {
		InputStream in = new ByteArrayInputStream(
				"# comment\r\nA=first\r\n\r\nB=  second = two \r\nC=\r\n".getBytes("UTF-8"));
		IndexedResourceBundle bundle = IndexedResourceBundle.getBundleFromPropertyFile("en_US",
				in, "UIResources");
		assertEquals("first", bundle.getString(0));
		assertEquals("second = two ", bundle.getString(1));
		assertEquals("", bundle.getString(2));
	}

	@Test
	public void theGameMessagesStandAtTheirUIMessageCodes() throws Exception {
		IndexedResourceBundle bundle = IndexedResourceBundle.getBundleFromPropertyFile("en_US",
				getClass().getResourceAsStream("/locale/l10n/UIResources_en_US.properties"),
				"UIResources");
		// Each UIMessageCodes constant must match the position of its key among the messages in
		// the shipped English file.
		assertEquals("New Game", bundle.getString(UIMessageCodes.MENU_NEW_GAME));
		assertEquals("Yes", bundle.getString(UIMessageCodes.YES));
		assertEquals("Go!", bundle.getString(UIMessageCodes.GO_MSG));
		assertEquals("Tips", bundle.getString(UIMessageCodes.TITLE_TIPS));
		assertTrue(bundle.getString(UIMessageCodes.ABOUT_TEXT).startsWith("|"));
	}
}
