/*
 * Tests JavaAudioManager against a SoundPool shadow that records each stream call as text, and
 * tests JavaWebViewManager's web view. Stream ids start at 101 and rise by one per play, so the
 * expected lists can name streams exactly. taken drains the record between phases, which keeps
 * each assertion to the calls of that phase. The audio test walks through volumes and muting,
 * playing while muted, then pause, resume and stop.
 */
package com.vallerio.cowsvsaliens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.media.SoundPool;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

@Config(shadows = AudioAndWebViewTest.RecordingSoundPool.class)
public class AudioAndWebViewTest extends JobTest
{
	/**
	 * Robolectric's SoundPool, which also gives each play its own stream and records what is
	 * done to the streams.
	 */
	@Implements(SoundPool.class)
	public static class RecordingSoundPool extends ShadowSoundPool
	{
		static final List<String> calls = new ArrayList<String>();
		private int lastStream = 100;

		@Implementation
		protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId)
		{
			// Calling through keeps Robolectric's playback record, which the music loop check
			// reads.
			super._play(soundID, leftVolume, rightVolume, priority, loop, rate, playerIId);
			calls.add(soundID + " play " + leftVolume);
			return ++lastStream;
		}

		@Implementation
		protected void _setVolume(int streamID, float leftVolume, float rightVolume)
		{
			calls.add(streamID + " volume " + leftVolume);
		}

		@Implementation
		protected void pause(int streamID)
		{
			calls.add(streamID + " pause");
		}

		@Implementation
		protected void resume(int streamID)
		{
			calls.add(streamID + " resume");
		}

		@Implementation
		protected void stop(int streamID)
		{
			calls.add(streamID + " stop");
		}
	}

	/**
	 * Builds one expected line per stream, e.g. calls("stop", 101, 102) gives "101 stop" and "102
	 * stop".
	 */
	private static List<String> calls(String what, int... streams)
	{
		List<String> expected = new ArrayList<String>();
		for (int stream : streams)
		{
			expected.add(stream + " " + what);
		}
		return expected;
	}

	private static List<String> taken()
	{
		List<String> taken = new ArrayList<String>(RecordingSoundPool.calls);
		RecordingSoundPool.calls.clear();
		return taken;
	}

	@Test
	public void musicAndEffectsPlayInTheirSlotsAtTheirVolumes() throws Exception
	{
		startGame();
		JavaAudioManager audio = new JavaAudioManager();
		audio.initSound();
		assertEquals(Arrays.asList("nativeInitAudio()"), logs("natives"));
		audio.playMusic();
		ShadowSoundPool.Playback music = shadowOf(audio.soundPool).getResourcePlaybacks(R.raw.music).get(0);
		// SoundPool treats loop -1 as repeat without end.
		assertEquals(-1, music.loop);
		for (int i = 0; i < 10; i++)
		{
			audio.playSound(7);
		}
		int[] effects = {111, 103, 104, 105, 106, 107, 108, 109, 110};
		// Music took 101 in slot 0; ten effects took 102 to 111 over nine effect slots, so the
		// tenth, 111, replaced 102 in slot 1.
		assertArrayEquals(new int[] {101, 111, 103, 104, 105, 106, 107, 108, 109, 110}, audio.streamVector);
		// Drops the play records so the next list holds only volume calls.
		taken();

		audio.setMusicVolume(0.5f);
		audio.setSoundVolume(0.25f);
		audio.toggleMuteMusic();
		audio.setMusicVolume(0.75f);
		audio.toggleMuteMusic();
		List<String> expected = new ArrayList<String>();
		expected.addAll(calls("volume 0.5", 101));
		expected.addAll(calls("volume 0.25", effects));
		expected.addAll(calls("volume 0.0", 101));
		// The 0.75 set while music was muted sends nothing; only the unmute applies it to 101.
		expected.addAll(calls("volume 0.75", 101));
		assertEquals(expected, taken());

		// What starts while muted plays silent, and unmuting gives it its volume.
		audio.toggleMuteSound();
		audio.toggleMuteMusic();
		audio.playSound(7);
		audio.playMusic();
		audio.toggleMuteSound();
		audio.toggleMuteMusic();
		expected = calls("volume 0.0", effects);
		expected.addAll(calls("volume 0.0", 101));
		expected.addAll(Arrays.asList("7 play 0.0", audio.soundVector[0] + " play 0.0"));
		// The eleventh effect, 112, replaced 103 in slot 2, and the music replay got 113.
		effects[1] = 112;
		expected.addAll(calls("volume 0.25", effects));
		expected.addAll(calls("volume 0.75", 113));
		assertEquals(expected, taken());

		audio.pauseMusic();
		audio.resumeAllSounds();
		audio.stopMusic();
		audio.stopAllSounds();
		expected = calls("pause", 113);
		// Resuming and stopping all sounds reach the nine effect slots only; the music stream
		// needs its own calls.
		expected.addAll(calls("resume", effects));
		expected.addAll(calls("stop", 113));
		expected.addAll(calls("stop", effects));
		assertEquals(expected, taken());
	}

	@Test
	public void gameWebViewLoadsUri() throws Exception
	{
		CVAActivity game = startGame().get();
		JavaWebViewManager manager = new JavaWebViewManager();
		manager.initWeb(game);
		manager.createWebViewWithUri("http://studio.example/scores.html");
		assertEquals("http://studio.example/scores.html", shadowOf(manager._webView).getLastLoadedUrl());
		assertEquals(game, manager._webView.getContext());
	}
}
