/*
 * Checks that the trace viewer's erase command deletes every stored record and then exits to the
 * emulator's launcher.
 */
package com.ralsano.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

public class UtilTraceEraseTest {

	@Test
	public void eraseEmptiesTheStoreThenClosesTheViewer() throws Exception {
		// Called by hand because this class has no setup of its own; it boots the emulator and
		// records the viewer.
		UtilTraceTest.startTheViewer();
		UtilTrace.trace("kept until erased", true);
		UtilTraceTest.viewer.start();
		assertEquals("kept until erased\n", UtilTraceTest.shown());
		UtilTraceTest.command("eraseCommand");
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
		assertEquals(0, UtilTraceTest.records().size());
	}
}
