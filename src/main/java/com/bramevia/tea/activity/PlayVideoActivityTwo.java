/*
 * Plays a video from the "filePath" extra, starting at the "time" extra in milliseconds, with
 * back, play and fullscreen buttons. The fullscreen button flips isFullScreen and requests
 * landscape or portrait. When the activity receives the resulting configuration change,
 * onConfigurationChanged copies the current position into resumePosition and calls startPlayback
 * again, which reloads the URI and seeks to that position once prepared. resumePosition is shared
 * state: it decides both where a restart seeks and what the completion listener does.
 */
package com.bramevia.tea.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.bramevia.tea.R;

/**
 * 视频播放页
 */
public class PlayVideoActivityTwo extends Activity implements View.OnClickListener {

    private VideoView videoView;
    private ProgressBar loadingBar;
    private ImageButton playButton;
    private String filePath;
    private Uri videoUri;
    private ImageView fullscreenButton;
    private ImageView backButton;
    /**
     * Position in milliseconds, taken from the "time" extra (0 when absent) and updated from the
     * VideoView on each handled orientation change.
     */
    private int resumePosition;
    /**
     * Toggled by the fullscreen button. True requests landscape (full screen), false requests
     * portrait, so the first tap requests landscape.
     */
    private boolean isFullScreen = false;
    /**
     * Replaced by a new controller on each call to startPlayback.
     */
    private MediaController mediaController;

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.videoBack);
        videoView = (VideoView) findViewById(R.id.videoView1);
        playButton = (ImageButton) findViewById(R.id.ib_play_show);
        loadingBar = (ProgressBar) findViewById(R.id.pb_pre_loading);
        fullscreenButton = (ImageView) findViewById(R.id.pullOrSmall);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
    }

    /**
     * Called from onCreate and on each handled orientation change; each call sets the URI and a
     * new controller on the same VideoView and installs its listeners again.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void startPlayback(final Uri videoUri, final int position) {
        videoView.setVideoURI(videoUri);
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        playButton.setVisibility(View.GONE);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {  // 异步资源加载完成

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Example: with "time" 15000, the prepared player seeks to 15 s; with 0, the
                // loading-bar listeners are attached to the prepared player instead.
                if (position > 0) {
                    // 如果有播放位置，跳转到指定位置
                    mediaPlayer.seekTo(position);
                } else {
                    mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer arg0, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {// 开始缓存，暂停播放
                                loadingBar.setVisibility(View.VISIBLE);
                            }
                            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) { // 缓存完成，继续播放
                                loadingBar.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    });

                    if (videoView.isPlaying()) {
                        loadingBar.setVisibility(View.GONE);
                    }

                    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer arg0, int percent) {
                            if (percent == 100) {
                                loadingBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });

        // Example: with resumePosition 15000, completion starts the player again; with 0, the play
        // button returns and the loading bar is hidden.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // 视频播放完成,则显示播放按钮
                if (resumePosition > 0) {
                    mediaPlayer.start();
                } else {
                    playButton.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                }

            }
        });

        // Set on the VideoView itself, so buffering feedback also covers the seek branch above,
        // which installs no listeners of its own.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override
            public boolean onInfo(MediaPlayer arg0, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {// 开始缓存，暂停播放
                    loadingBar.setVisibility(View.VISIBLE);
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) { // 缓存完成，继续播放
                    loadingBar.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_play_show:
                playButton.setVisibility(View.GONE);
                videoView.start();
                break;
            case R.id.pullOrSmall:
                // Requesting a fixed orientation locks the screen to it until the next tap
                // requests the other one.
                isFullScreen = !isFullScreen;
                if (isFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.videoBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 0 and 1 are ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE and SCREEN_ORIENTATION_PORTRAIT;
        // any other requested orientation, including the unspecified default before the first
        // fullscreen tap, leaves playback untouched.
        switch (getRequestedOrientation()) { // 屏幕发生变化
            case 0: // 横屏
                // Read before startPlayback sets the URI again, because the reloaded video starts
                // from the beginning until the prepared listener seeks.
                resumePosition = videoView.getCurrentPosition();
                startPlayback(videoUri, resumePosition);
                break;
            case 1: // 竖屏
                resumePosition = videoView.getCurrentPosition();
                startPlayback(videoUri, resumePosition);
                break;
            default:
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_two);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires the "filePath" extra: with no extras or no such key, these lookups or Uri.parse
        // below throw.
        filePath = bundle.getString("filePath");
        resumePosition = bundle.getInt("time");
        Log.e("-----+++++", resumePosition + "|||");
        videoUri = Uri.parse(filePath);
        // bindViews must run before startPlayback, which uses every view it binds.
        bindViews();
        startPlayback(videoUri, resumePosition);
    }

}
