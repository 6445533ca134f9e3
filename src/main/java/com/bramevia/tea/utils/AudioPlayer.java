package com.bramevia.tea.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.IOException;

/**
 * Streams one audio course at a time and moves a seek bar along with it. The screens control the
 * MediaPlayer directly for pause, resume, seeking and release.
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener {

    private static final int PROGRESS_INTERVAL_MS = 1000;

    public MediaPlayer mediaPlayer;
    private final SeekBar seekBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Once a second, while playing and the user isn't holding the bar, sets the bar to the elapsed
     * whole seconds. It stops when the timer is cancelled or when the screen has released the player.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer.isPlaying() && !seekBar.isPressed()) {
                    seekBar.setProgress(mediaPlayer.getCurrentPosition() / 1000);
                }
            } catch (IllegalStateException released) {
                return;
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public AudioPlayer(SeekBar seekBar) {
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
    }

    /**
     * Stops whatever is playing and starts streaming url once it is prepared. A url that cannot
     * be set as the source is only logged.
     */
    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The bar's maximum becomes the track length in seconds, so its progress reads as the elapsed
     * time in seconds.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        seekBar.setMax(mp.getDuration() / 1000);
        mp.start();
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    public void pause() {
        mediaPlayer.pause();
    }

    /**
     * Stops moving the seek bar until the next track is prepared.
     */
    public void cancelTimer() {
        handler.removeCallbacks(progressUpdater);
    }
}
