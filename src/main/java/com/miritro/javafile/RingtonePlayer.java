/*
 * Plays a raw tone and forgets it: each startPlaying call creates its own MediaPlayer, starts it,
 * and frees it in the completion callback.
 */
package com.miritro.javafile;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

/**
 * Plays one raw tone and releases the player when it ends.
 */
public class RingtonePlayer {
	private int rawId;
	private Activity activity;

	public RingtonePlayer(int rawId, Activity activity) {
		this.rawId = rawId;
		this.activity = activity;
	}

	public void startPlaying() {
		MediaPlayer mediaPlayer = MediaPlayer.create(activity, rawId);
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The player is held only by this local callback, so this release is its only
				// cleanup.
				mp.release();
			}
		});
		mediaPlayer.start();
	}
}
