package com.ralsano.tools;

import java.util.Vector;

/**
 * Text wrapping for the bitmap fonts.
 */
public class StringUtils {

	/**
	 * Splits text into the lines that fit width in the given font, breaking at spaces. A '|'
	 * starts a new line; a word wider than width is cut.
	 * 
	 * @return a Vector of Strings, one per line
	 */
	public static Vector initRowString(String text, byte font, int width) {
		Vector rows = new Vector();
		int start = 0;
		int bar;
		do {
			bar = text.indexOf('|', start);
			wrapLine(bar < 0 ? text.substring(start) : text.substring(start, bar), font,
					width, rows);
			start = bar + 1;
		} while (bar >= 0);
		return rows;
	}

	private static void wrapLine(String text, byte font, int width, Vector rows) {
		String line = "";
		int i = 0;
		while (i < text.length()) {
			int space = text.indexOf(' ', i);
			if (space < 0) {
				space = text.length();
			}
			String word = text.substring(i, space);
			i = space + 1;
			if (word.length() == 0) {
				continue;
			}
			String joined = line.length() == 0 ? word : line + " " + word;
			if (UIFont.stringWidth(joined, font) <= width) {
				line = joined;
				continue;
			}
			if (line.length() > 0) {
				rows.addElement(line);
			}
			while (word.length() > 1 && UIFont.stringWidth(word, font) > width) {
				int cut = word.length() - 1;
				while (cut > 1 && UIFont.stringWidth(word.substring(0, cut), font) > width) {
					cut--;
				}
				rows.addElement(word.substring(0, cut));
				word = word.substring(cut);
			}
			line = word;
		}
		rows.addElement(line);
	}
}
