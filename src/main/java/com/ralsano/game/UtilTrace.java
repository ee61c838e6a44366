/*
 * Logs trace strings to the "UtilTraceDB" record store and shows them on a form with Exit and
 * Erase commands. The static trace methods check the debug level: they print to the console in
 * emulator mode, or else open the store through openRMS and append one record per call. start
 * reads the records back into the form, and commandAction closes the store through destroyApp,
 * erasing it first for Erase. The store handle rs is static and shared, so after FreeUtilTrace
 * nulls it the next trace reopens it.
 */
package com.ralsano.game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import unnamed.UVserv;

public class UtilTrace extends UVserv implements CommandListener {
	public static final int DEBUG_DISABLED = 0;
	public static final int DEBUG_EMULATOR = 1;
	public static final int DEBUG_DEVICE = 2;

	private Command exitCommand; // The exit command
	private Command eraseCommand;// The erase command

	private Display display; // The display for this MIDlet
	private static RecordStore rs;
	/**
	 * The default is device mode, so traces go to the record store until setDebugLevel changes it;
	 * any value other than 0 or 1 also acts as device mode.
	 */
	private static int DEBUG = DEBUG_DEVICE;

	private Form form; // The display string Field

	public UtilTrace() {

		try {
			String FirstRecord = new String(
					"This Record is Empty. Please use this as debugger in J2ME applications. use method UtilTrace.Trace(String, boolean) for logging of statements.");
			display = Display.getDisplay(this);
			rs = RecordStore.openRecordStore("UtilTraceDB", true);
			exitCommand = new Command("Exit", Command.SCREEN, 2);
			eraseCommand = new Command("Erase", Command.OK, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	} // UtilTrace()

	public void start() {
		String str = new String();
		form = new Form("Util Trace");
		try {
			// Reads from the last record id added back to the first; an enumeration's order is
			// left to the phone. Deleted ids are skipped, and an empty store shows an empty string.
			for (int id = rs.getNextRecordID() - 1; id > 0; id--) {
				try {
					str += new String(rs.getRecord(id)) + '\n';
				} catch (InvalidRecordIDException deleted) {
				}
			}
		} catch (Exception e) {
		}
		form.append(str);
		form.addCommand(exitCommand);
		form.addCommand(eraseCommand);
		form.setCommandListener(this);
		display.setCurrent(form);

	}

	public void pauseApp() {

	} // pauseApp()

	public void destroyApp(boolean unconditional) {
		this.FreeUtilTrace();
	} // destroyApp()

	public void commandAction(Command c, Displayable s) {
		// Any command other than Exit is handled as Erase.
		if (c == exitCommand) {
			this.destroyApp(false);
			this.notifyDestroyed();
		} 
		else 
		{
			this.eraseRecStore();
			this.destroyApp(false);
			this.notifyDestroyed();
		}
	} // commandAction()

	public static void eraseRecStore() {
		if (!UtilTrace.openRMS())
			return;

		try {
			RecordEnumeration en = rs.enumerateRecords(null, null, false);
			// The count is read once before deleting, so the loop asks the enumeration for exactly
			// that many ids.
			int max = en.numRecords();
			for (int i = 0; i < max; i++) {
				int id = en.nextRecordId();
				rs.deleteRecord(id);
			}
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}

	public static void trace(String str, boolean clear) {
		if (DEBUG == DEBUG_DISABLED)
			return;
		if (DEBUG == DEBUG_EMULATOR) {
			System.out.println(str);
			return;
		}

		if (!UtilTrace.openRMS())
			return;

		try {
			// With clear set, the store is emptied first and then holds only this string.
			if (clear) {
				RecordEnumeration en = rs.enumerateRecords(null, null, false);
				int max = en.numRecords();
				for (int i = 0; i < max; i++) {
					int id = en.nextRecordId();
					rs.deleteRecord(id);
				}
			}
			// Encodes with the platform default charset; start decodes with the same default.
			byte[] data = str.getBytes();
			rs.addRecord(data, 0, data.length);
			return;
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}

	public static void trace(String str) {
		if (DEBUG == DEBUG_DISABLED)
			return;
		if (DEBUG == DEBUG_EMULATOR) {
			System.out.println(str);
			return;
		}

		if (!UtilTrace.openRMS())
			return;
		try {
			byte[] data = str.getBytes();
			rs.addRecord(data, 0, data.length);
			return;
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when the store was already open or opens now, and false only when opening
	 * throws.
	 */
	static boolean openRMS() {
		if (rs == null) {
			try {
				rs = RecordStore.openRecordStore("UtilTraceDB", true);
			} catch (Exception E) {
				System.out.println(E);
				E.printStackTrace();
				return false;
			}
		} else
			return true;

		return true;
	}

	public static void FreeUtilTrace() {
		if (rs != null) {
			try {
				rs.closeRecordStore();
				// rs is nulled only after a successful close, so a failed close leaves the old
				// handle in place.
				rs = null;
			} catch (Exception e) {
				System.out.println(e);
				e.printStackTrace();
			}
		}
	}

	public static void setDebugLevel(int nDebug) {
		DEBUG = nDebug;
	}

} // class UtilTrace
