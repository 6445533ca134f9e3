package com.bramevia.tea.utils;

import android.media.MediaPlayer;

/**
 * Video playback events for the screens that list videos.
 */
public class VideoPlayer {

    /**
     * Told when a video has played to its end.
     */
    public interface MediaCompleteListener {
        void mediaComp(MediaPlayer player);
    }
}
