package com.bramevia.tea.utils;

import android.media.MediaPlayer;

import com.bramevia.tea.callback.StartStopCallback;

/**
 * Plays one voice message at a time from a local file.
 */
public class SoundPlayer {

    private static MediaPlayer player;
    private static StartStopCallback current;

    /**
     * Stops any message that is playing (its callback gets onStop), then plays fileName. The
     * callback gets onStart when playback begins and onStop when it ends, fails or is stopped.
     * A file that cannot be played gets onStop without onStart.
     */
    public static void play(String fileName, StartStopCallback callback) {
        stop();
        current = callback;
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        try {
            player.setDataSource(fileName);
            player.prepare();
            player.start();
            callback.onStart();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
        }
    }

    /**
     * Ends playback and frees the player. Does nothing when nothing is playing.
     */
    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
            StartStopCallback callback = current;
            current = null;
            callback.onStop();
        }
    }
}
