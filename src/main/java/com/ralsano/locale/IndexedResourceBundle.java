package com.ralsano.locale;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Messages of one properties file, read by index: the n-th key=value line of the file is message
 * n. Blank lines and lines starting with '#' are skipped.
 */
public class IndexedResourceBundle {

	private final Vector messages = new Vector();

	/**
	 * Reads a UTF-8 properties file in which the messages stand in the order of their indices.
	 */
	public static IndexedResourceBundle getBundleFromPropertyFile(String language,
			InputStream in, String baseName) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[512];
		int n;
		while ((n = in.read(buf)) != -1) {
			bytes.write(buf, 0, n);
		}
		in.close();
		String text = new String(bytes.toByteArray(), "UTF-8");

		IndexedResourceBundle bundle = new IndexedResourceBundle();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = text.substring(start, end);
			start = end + 1;
			int eq = line.indexOf('=');
			if (line.trim().length() == 0 || line.trim().charAt(0) == '#' || eq < 0) {
				continue;
			}
			// Leading blanks of a value are dropped, trailing ones kept, as in a properties file.
			int from = eq + 1;
			while (from < line.length() && line.charAt(from) == ' ') {
				from++;
			}
			int to = line.endsWith("\r") ? line.length() - 1 : line.length();
			bundle.messages.addElement(line.substring(from, to));
		}
		return bundle;
	}

	public String getString(int index) {
		return (String) messages.elementAt(index);
	}
}
