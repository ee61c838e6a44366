package com.ralsano.tools;

/**
 * Fixed-point arithmetic on ints with 12 fraction bits: 1.0 is 4096, and pi is 12868.
 */
public final class MathFP {

	public static final int FRACTION_BITS = 12;
	public static final int ONE = 1 << FRACTION_BITS;

	private MathFP() {
	}

	public static int toFP(int i) {
		return i << FRACTION_BITS;
	}

	/**
	 * Parses a decimal such as "-0.01" or "2.5".
	 */
	public static int toFP(String s) {
		return (int) Math.floor(Double.parseDouble(s) * ONE + 0.5);
	}

	/**
	 * Drops the fraction, rounding toward negative infinity.
	 */
	public static int toInt(int fp) {
		return fp >> FRACTION_BITS;
	}

	public static int add(int a, int b) {
		return a + b;
	}

	public static int sub(int a, int b) {
		return a - b;
	}

	public static int mul(int a, int b) {
		return (int) (((long) a * b) >> FRACTION_BITS);
	}

	/**
	 * a / b. Two plain ints give their ratio in fixed point: div(330, 1000) is 0.33.
	 */
	public static int div(int a, int b) {
		return (int) (((long) a << FRACTION_BITS) / b);
	}

	/**
	 * Sine of an angle in fixed-point radians.
	 */
	public static int sin(int radiansFP) {
		return (int) Math.floor(Math.sin((double) radiansFP / ONE) * ONE + 0.5);
	}

	/**
	 * Cosine of an angle in fixed-point radians.
	 */
	public static int cos(int radiansFP) {
		return (int) Math.floor(Math.cos((double) radiansFP / ONE) * ONE + 0.5);
	}
}
