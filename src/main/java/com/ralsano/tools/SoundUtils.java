/*
 * Plays game sounds through a single MMAPI Player. loadSound builds the Player from a bundled
 * resource and a MIME type chosen by sound ID. playSound(id, loop) swaps the Player when the ID
 * changes and starts it only while GameCanvas.isSound is set. playerUpdate reloads and loops the
 * title sound when the audio device becomes available again.
 */
package com.ralsano.tools;

import com.ralsano.game.GameCanvas;
import com.ralsano.midlet.GameMIDlet;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class SoundUtils implements PlayerListener {
	public static final int MAX_SOUND = 3;

	byte soundId;
	int soundLoop;

	Player player;

	/**
	 * Indexed by the SOUND_ IDs, in step with soundsType.
	 */
	public String[] soundsName = { "/sounds/title.mid", "/sounds/beep.amr", "/sounds/bg_sound.mid" };

	public String[] soundsType = { "audio/midi", "audio/amr", "audio/midi" };

	byte[][] data = new byte[MAX_SOUND][];

	public static final int DURATION_ONCE = 1;
	/**
	 * Passed to Player.setLoopCount, where -1 loops without end and 1 plays once.
	 */
	public static final int DURATION_LOOP = -1;

	public static final byte SOUND_TITLE = 0;
	public static final byte SOUND_SETTING = 1;
	public static final byte SOUND_BACKGROUND = 2;

	public void loadSound(byte id) {
		soundId = id;
		try {
			if (player != null) {
				unloadSound();
			}
			// realize and prefetch acquire resources now, so a later start begins with less delay.
			player = Manager.createPlayer(GameMIDlet.midlet.getClass().getResourceAsStream(soundsName[id]), soundsType[id]);
			player.addPlayerListener(this);
			player.realize();
			player.prefetch();
		} catch (Exception e) {

		}
	}

	public void unloadSound() {
		try {
			player.stop();
			player.deallocate();
			player.removePlayerListener(this);
			player.close();
			player = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void stopSound(byte id) {
		try {
			player.stop();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Plays the given sound, loading it first if another sound is loaded.
	 * 
	 * @param id sound id
	 * @param loop loop count
	 */
	public void playSound(byte id, int loop) {
		soundLoop = loop;
		if (soundId != id) {
			unloadSound();
			loadSound(id);
		}
		try {
			// Stopping first matters because setLoopCount throws IllegalStateException on a
			// started Player.
			stopSound(id);
			if (GameCanvas.isSound) {
				player.setLoopCount(loop);
				player.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void stopSound() {
		try {
			player.stop();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Resumes the loaded sound with the loop count saved by the last playSound(id, loop).
	 */
	public void playSound() {
		try {
			if (GameCanvas.isSound) {
				player.setLoopCount(soundLoop);
				player.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public boolean isPlaying() {
		return player != null && player.getState() == Player.STARTED;
	}

	public void playerUpdate(Player player, String event, Object eventData) {
		if (event.compareTo(PlayerListener.DEVICE_AVAILABLE) == 0) {
			if (soundId == SOUND_TITLE) {
				loadSound(soundId);
				playSound(soundId, DURATION_LOOP);
			}
		} else if (event.compareTo(PlayerListener.DEVICE_UNAVAILABLE) == 0) {
		}
	}

	public void destroy() {

	}

}
