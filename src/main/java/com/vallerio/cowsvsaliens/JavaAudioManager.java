/*
 * Plays looping music and short sounds through one SoundPool, keeping separate volume and mute
 * state for each. initSound must run first, since it creates the pool, both arrays and the music
 * sample. The stream IDs returned by play are stored, so later volume, mute, pause, resume and
 * stop calls can reach the music and the recent sound streams.
 */
package com.vallerio.cowsvsaliens;

import android.media.AudioManager;
import android.media.SoundPool;

public class JavaAudioManager 
{
	SoundPool soundPool;
	// Slot 0 holds the music stream, slots 1-9 form a ring buffer of sound streams.
	int[] streamVector;
	int[] soundVector;

	float musicVolume;
	float soundVolume;
	
	boolean musicMuted;
	boolean soundMuted;
	
	int nextIndex;
	
	public void initSound()
	{
		musicVolume = 1.0f;
		soundVolume = 1.0f;
		musicMuted = false;
		soundMuted = false;
		nextIndex = 1;		//first sound slot after the music slot
		
		// The pool plays at most 8 streams together; music is played at priority 5 and sounds at
		// 1, so when the limit is hit sound streams are stopped before the music.
		soundPool = new SoundPool(8,AudioManager.STREAM_MUSIC,0);
		
		soundVector = new int[10];
		streamVector = new int[10];
		
		// Slot 0 holds the music sample that playMusic plays.
		soundVector[0] = soundPool.load(XMGBaseActivity.getContext(), R.raw.music, 1);
		
		nativeInitAudio();
	}
	
	public static native void nativeInitAudio();
	
	public void setMusicVolume(float aVolume)
	{
		musicVolume = aVolume;
		// While muted, the new volume is only stored and is applied on unmute.
		if(!musicMuted)
		{
			soundPool.setVolume(streamVector[0], musicVolume, musicVolume);
		}
	}
	
	public void setSoundVolume(float aVolume)
	{
		soundVolume = aVolume;
		if(!soundMuted)
		{
			for(int i=1;i<10;i++)
			{
				soundPool.setVolume(streamVector[i], soundVolume, soundVolume);
			}
		}
	}
	
	public void toggleMuteMusic()
	{
		musicMuted = !musicMuted;
		if(musicMuted)
		{
			soundPool.setVolume(streamVector[0], 0.0f, 0.0f);
		}
		else
		{
			soundPool.setVolume(streamVector[0], musicVolume, musicVolume);
		}
	}
	
	public void toggleMuteSound()
	{
		soundMuted = !soundMuted;
		if(soundMuted)
		{
			for(int i=1;i<10;i++)
			{
				soundPool.setVolume(streamVector[i], 0.0f, 0.0f);
			}
		}
		else
		{
			for(int i=1;i<10;i++)
			{
				soundPool.setVolume(streamVector[i], soundVolume, soundVolume);
			}
		}
	}
	
	public void playMusic()
	{
		// Loop -1 repeats the music until it is stopped; the new stream ID replaces slot 0, so
		// later calls reach only the newest music stream.
		streamVector[0] = soundPool.play(soundVector[0], musicMuted ? 0.0f : musicVolume, musicMuted ? 0.0f : musicVolume, 5, -1, 1.0f);
	}
	
	public void playSound(int aID)
	{
		// Sounds play silent while muted, as the streams already playing were.
		streamVector[nextIndex] = soundPool.play(aID, soundMuted ? 0.0f : soundVolume, soundMuted ? 0.0f : soundVolume, 1, 0, 1.0f);
		// Example: after slot 9 is written, nextIndex becomes 10 and wraps to 1, overwriting the
		// oldest stored stream ID.
		nextIndex++;
		if(nextIndex>=10)
		{
			nextIndex=1;
		}
	}
	
	public void pauseMusic()
	{
		soundPool.pause(streamVector[0]);
	}

	public void pauseAllSounds()
	{
		for(int i=1;i<10;i++)
		{
			soundPool.pause(streamVector[i]);
		}
	}
	
	public void resumeMusic()
	{
		soundPool.resume(streamVector[0]);
	}

	public void resumeAllSounds()
	{
		for(int i=1;i<10;i++)
		{
			soundPool.resume(streamVector[i]);
		}
	}

	public void stopMusic()
	{
		soundPool.stop(streamVector[0]);
	}
	
	public void stopAllSounds()
	{
		for(int i=1;i<10;i++)
		{
			soundPool.stop(streamVector[i]);
		}
	}
}
