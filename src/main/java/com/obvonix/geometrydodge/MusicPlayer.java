/*
 * Plays one track from an asset's file region and tracks whether the MediaPlayer is prepared. The
 * constructor prepares at once. Stop clears the flag, so a play after a stop prepares again before
 * it starts.
 */
package com.obvonix.geometrydodge;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one music track. A stopped track is prepared again before it plays.
 */
public class MusicPlayer {
	
	private MediaPlayer mediaPlayer = new MediaPlayer();
	private boolean prepared = false;
	
	public MusicPlayer(AssetFileDescriptor assetDescriptor) throws IOException {
		mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
		mediaPlayer.prepare();
		prepared = true;
	}
	
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}
	
	public synchronized void play() {
		if (mediaPlayer.isPlaying())
			return;
		try {
			// If prepare throws, the flag stays false and the next play tries again.
			if (!prepared) {
				mediaPlayer.prepare();
				prepared = true;
			}
			mediaPlayer.start();
		} catch (IOException e) {
		}
	}
	
	public synchronized void stop() {
		mediaPlayer.stop();
		prepared = false;
	}
}
