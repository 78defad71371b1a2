/*
 * Wraps a MediaPlayer that plays one audio file by path and reports when playback completes or is
 * stopped. The constructor prepares a player and reads its duration. start() reuses that player,
 * or builds a new one if the field is null, so the same file can be played again. The completion
 * handler and stop() both release the player and set the field to null, and that null is what
 * makes start() load the file again.
 */
package com.synenex.JZKFcanjiren.media;

import android.media.MediaPlayer;

import com.synenex.JZKFcanjiren.model.NYDObject;

import java.io.IOException;

@SuppressWarnings("ALL")

public class Media extends NYDObject {

	public interface OnStopListener {
		public void onStop(MediaPlayer mPlayer);
	}

	public interface OnCompleteListener {
		public void onComplete(MediaPlayer mPlayer);
	}

	private MediaPlayer mPlayer;
	private String path;
	/**
	 * Built in the constructor only after a successful prepare, and reused by start() for each
	 * player it creates.
	 */
	private MediaPlayer.OnCompletionListener listener;
	private OnStopListener stopListener;
	private OnCompleteListener cListener;
	/**
	 * Milliseconds as reported by the prepared player; stays 0 if preparation failed.
	 */
	private int duration;


	/**
	 * Prepares synchronously, so the file is read on the calling thread. An IOException is logged
	 * and the unprepared player is released, so start() loads again; duration then stays 0.
	 */
	public Media(String path, OnCompleteListener mListener) {
		this.cListener = mListener;
		this.path = path;
		try {
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(path);
			mPlayer.prepare();

			duration = mPlayer.getDuration();

			listener = new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// Clearing the field first makes isPlaying() return false and makes the next
					// start() build a new player.
					mPlayer = null;
					// The callback runs before release(), so it can still read from the finished
					// player.
					if (cListener != null) {
						cListener.onComplete(mp);
					}
					mp.release();
				}
			};
			mPlayer.setOnCompletionListener(listener);

		} catch (IOException e) {
			e.printStackTrace();
			mPlayer.release();
			mPlayer = null;
		}
	}

	public int getDuration() {
		// Converts to whole seconds by truncating, so 2500 ms gives 2 and 999 ms gives 0.
		return duration / 1000;
	}

	public void start() throws IOException {
		// The field is null after completion, after stop() or after a failed constructor. The new
		// player is prepared synchronously on the calling thread, and an IOException from it
		// reaches the caller.
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.setOnCompletionListener(listener);
		}
		mPlayer.start();
	}

	public void stop() {
		// The local copy lets the stop listener receive the player before it is released. If no
		// player was loaded, the listener still fires, with null.
		MediaPlayer stopped = mPlayer;
		if (stopped != null) {
			stopped.stop();
			mPlayer = null;
		}
		if (stopListener != null) {
			stopListener.onStop(stopped);
		}
		if (stopped != null) {
			stopped.release();
		}
	}

	public boolean isPlaying() {
		// Null means no player is loaded, which counts as not playing.
		return mPlayer == null ? false : mPlayer.isPlaying();
	}

	public String getPath() {
		return path;
	}

	public OnStopListener getStopListener() {
		return stopListener;
	}

	public void setStopListener(OnStopListener stopListener) {
		this.stopListener = stopListener;
	}
}
