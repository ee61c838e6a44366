/*
 * Boots the UtilTrace MIDlet in a headless emulator with in-memory record stores, then tests the
 * trace calls and the viewer. At the device level trace writes to the UtilTraceDB store, at the
 * emulator level to standard output, and when disabled nowhere; a second argument of true clears
 * earlier records first. The static helpers read the store, and the viewer's private form and
 * commands by reflection, and UtilTraceEraseTest reuses them.
 */
package com.ralsano.game;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;

public class UtilTraceTest {

	/**
	 * Set once by startTheViewer; every helper and test acts on this running instance.
	 */
	static UtilTrace viewer;

	@BeforeClass
	public static void startTheViewer() throws Exception {
		// The system class loader lets the test's static UtilTrace calls reach the same class the
		// MIDlet runs, so both use one store.
		Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory",
				"com.ralsano.game.UtilTrace" });
		// Waits until the MIDlet is current and has set a screen, so its form and commands exist
		// before any test uses them.
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof UtilTrace
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() != null);
		viewer = (UtilTrace) MIDletBridge.getCurrentMIDlet();
	}

	static Vector<String> records() throws Exception {
		Vector<String> texts = new Vector<String>();
		// Opening with create set gives an empty store instead of failing when nothing has been
		// traced yet.
		RecordStore store = RecordStore.openRecordStore("UtilTraceDB", true);
		// With no filter or comparator the order is the store's own, so the tests compare only
		// sizes or a single record.
		RecordEnumeration e = store.enumerateRecords(null, null, false);
		while (e.hasNextElement()) {
			texts.addElement(new String(e.nextRecord()));
		}
		return texts;
	}

	/** The text of the form that the viewer shows last. */
	static String shown() throws Exception {
		Form form = (Form) field("form");
		Phone.waitFor(() -> Display.getDisplay(viewer).getCurrent() == form);
		assertEquals("Util Trace", form.getTitle());
		return ((StringItem) form.get(0)).getText();
	}

	/**
	 * Reads a private field of the running viewer by reflection; a wrong name throws
	 * NoSuchFieldException.
	 */
	static Object field(String name) throws Exception {
		Field field = UtilTrace.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(viewer);
	}

	/**
	 * Fires the viewer's own Command object against its current screen, as choosing that command
	 * on the phone would.
	 */
	static void command(String name) throws Exception {
		viewer.commandAction((Command) field(name), Display.getDisplay(viewer).getCurrent());
	}

	@Test
	public void tracesGoToTheStoreTheConsoleOrNowhereByLevel() throws Exception {
		// Clears records left by the other test, since test order is not fixed and the store lasts
		// for the whole class.
		UtilTrace.eraseRecStore();
		UtilTrace.trace("one");
		UtilTrace.trace("two");
		assertEquals(2, records().size());
		UtilTrace.trace("three", true);
		assertEquals("[three]", records().toString());

		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// Autoflush makes sure the console text is complete when it is read.
		System.setOut(new PrintStream(console, true));
		try {
			UtilTrace.setDebugLevel(UtilTrace.DEBUG_EMULATOR);
			UtilTrace.trace("to the console");
			UtilTrace.setDebugLevel(UtilTrace.DEBUG_DISABLED);
			UtilTrace.trace("to nowhere", true);
		} finally {
			System.setOut(out);
			// Puts the level back to device so the other test's traces reach the store.
			UtilTrace.setDebugLevel(UtilTrace.DEBUG_DEVICE);
		}
		assertEquals("to the console", console.toString().trim());
		// Neither the console trace nor the disabled one, despite its clear flag, touched the
		// store.
		assertEquals("[three]", records().toString());

		UtilTrace.eraseRecStore();
		assertEquals(0, records().size());
	}

	@Test
	public void theViewerListsTheRecordsLastFirstAndExitClosesIt() throws Exception {
		UtilTrace.trace("first", true);
		UtilTrace.trace("second");
		UtilTrace.trace("third");
		viewer.start();
		// The viewer lists newest first, one record per line, each ending in a newline.
		assertEquals("third\nsecond\nfirst\n", shown());

		command("exitCommand");
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
		// Exit only closes the viewer; unlike erase, the records stay.
		assertEquals(3, records().size());
	}
}
