/*
 * Wraps one MediaPlayer that is reused for every file and keeps a SeekBar and a time label in step
 * with it. A self-reposting runnable on the main looper does the updating. Once playUrl has
 * prepared a file, cur holds its path, and play, stop and user seeks act only while cur is set.
 * Playback events go to the caller's handler as bare what codes. The one-second tick runs only
 * while the player reports playing.
 */
package com.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

/**
 * Plays local files. Sends the handler 30 when a file starts, 1 on resume, 0 on pause and 2 when
 * a file completes. While playing, the SeekBar and the length text ("mm:ss/mm:ss") are updated
 * every second; dragging the bar seeks.
 */
public class Player implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
	public MediaPlayer mediaPlayer;
	private SeekBar skbProgress;
	private TextView txtName; //歌曲名，可为null
	private TextView txtLen; //播放进度
	private Handler handler;
	/**
	 * Stays null until setDataSource, prepare and start have all succeeded, so a failed load
	 * leaves nothing to resume or seek.
	 */
	private String cur = null; //当前文件
	private Handler tick = new Handler(Looper.getMainLooper());
	private Runnable update = new Runnable() {
		public void run() {
			// The runnable stops rescheduling itself once playback halts, so the loop ends even if
			// nothing removes it.
			if (mediaPlayer.isPlaying()) {
				show();
				tick.postDelayed(this, 1000);
			}
		}
	};

	public Player(Context c, SeekBar skbProgress, TextView txtName, TextView txtLen, Handler h) {
		this.skbProgress = skbProgress;
		this.txtName = txtName;
		this.txtLen = txtLen;
		this.handler = h;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		skbProgress.setOnSeekBarChangeListener(this);
	}

	// 从头播放文件
	public void playUrl(String path) {
		// Cleared first, so an exception in reset, setDataSource or prepare leaves cur null and
		// play() does nothing.
		cur = null;
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			// prepare is synchronous and blocks the calling thread until the file is ready or
			// fails.
			mediaPlayer.prepare();
			mediaPlayer.start();
			cur = path;
			if (txtName != null)
				txtName.setText(new File(path).getName());
			startTick();
			send(30);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 继续播放
	public void play() {
		if (cur != null && !mediaPlayer.isPlaying()) {
			mediaPlayer.start();
			startTick();
			send(1);
		}
	}

	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
		tick.removeCallbacks(update);
		send(0);
	}

	public void stop() {
		tick.removeCallbacks(update);
		if (cur != null)
			mediaPlayer.stop();
		cur = null;
	}

	public void onCompletion(MediaPlayer mp) {
		tick.removeCallbacks(update);
		// The last tick can lag by up to a second, so the bar is pushed to its max when the file
		// ends.
		skbProgress.setProgress(skbProgress.getMax());
		send(2);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && cur != null) {
			mediaPlayer.seekTo(progress);
			// The label is set here because the tick may be stopped while paused, and nothing else
			// would update it after a drag.
			txtLen.setText(mmss(progress) + "/" + mmss(mediaPlayer.getDuration()));
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	private void startTick() {
		// Removing any pending update first keeps a single tick chain, so repeated play calls do
		// not stack updates.
		tick.removeCallbacks(update);
		show();
		tick.postDelayed(update, 1000);
	}

	private void show() {
		int len = mediaPlayer.getDuration();
		int pos = mediaPlayer.getCurrentPosition();
		// The bar works in milliseconds, with max equal to the duration, so a dragged progress
		// value goes straight to seekTo.
		skbProgress.setMax(len);
		skbProgress.setProgress(pos);
		txtLen.setText(mmss(pos) + "/" + mmss(len));
	}

	private String mmss(int ms) {
		// For example, 125400 ms gives 125 s, which prints as "02:05". At 100 minutes or more the
		// minutes field grows to three digits.
		int s = ms / 1000;
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}

	private void send(int what) {
		Message m = new Message();
		m.what = what;
		handler.sendMessage(m);
	}
}
