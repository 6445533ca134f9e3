/*
 * Plays the video whose location comes from the "filePath" extra, starting as soon as the activity
 * is created. startPlayback attaches a MediaController for user control, shows the loading bar
 * while the player reports buffering, and brings back a play button after playback completes.
 * Tapping that button hides it and starts the VideoView again.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseActivity;

public class PlayVideoActivity extends BaseActivity implements View.OnClickListener {

    private VideoView videoView;
    private ProgressBar loadingBar;
    private ImageButton playButton;
    private String filePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Callers must supply the "filePath" extra: with no extras or no such key, these lookups
        // or Uri.parse below throw.
        filePath = bundle.getString("filePath");
        Uri videoUri = Uri.parse(filePath);
        initViews();
        // initViews must run first, because it binds the views that startPlayback uses.
        startPlayback(videoUri);
    }

    /**
     * Binds the views and the play button listener.
     */
    private void initViews() {
        videoView = (VideoView) findViewById(R.id.videoView1);
        playButton = (ImageButton) findViewById(R.id.ib_play_show);
        loadingBar = (ProgressBar) findViewById(R.id.pb_pre_loading);
        playButton.setOnClickListener(this);
    }

    private void startPlayback(Uri videoUri) {
        videoView.setVideoURI(videoUri);
        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        // Hidden at start, so it reappears only through the completion listener.
        playButton.setVisibility(View.GONE);
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // 视频播放完成,则显示播放按钮
                playButton.setVisibility(View.VISIBLE);
            }
        });

        // The info and buffering listeners go on the prepared MediaPlayer, so buffering feedback
        // begins only once preparation has finished.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer arg0, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {// 开始缓存，暂停播放
                            loadingBar.setVisibility(View.VISIBLE);
                        }
                        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) { // 缓存完成，继续播放
                            loadingBar.setVisibility(View.GONE);
                        }
                        // Returning false reports the event as not handled; the visibility change
                        // is the only effect.
                        return false;
                    }
                });

                // If playback is already running when preparation finishes, the bar is hidden at
                // once instead of waiting for a buffering-end event.
                if (videoView.isPlaying()) {
                    loadingBar.setVisibility(View.GONE);
                }

                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
                        // Only a full 100 percent buffer hides the bar here; lower percentages
                        // leave it as the info events set it.
                        if (percent == 100) {
                            loadingBar.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The button is visible only after completion, so this replays the finished video.
            case R.id.ib_play_show:
                playButton.setVisibility(View.GONE);
                videoView.start();
                break;
            default:
                break;
        }
    }

}
