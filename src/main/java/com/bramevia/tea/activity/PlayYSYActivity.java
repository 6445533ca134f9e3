package com.bramevia.tea.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseActivity;
import com.bramevia.tea.models.CameraInfo;

/**
 * Plays an EZOpenSDK live stream for the camera in the "camerInfo" extra. Playback starts when the
 * surface is created.
 */
public class PlayYSYActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Passed straight to setVideoLevel. The rb_high, rb_middle and rb_low buttons map to these.
     */
    public static final int QUALITY_LOW = 0;
    public static final int QUALITY_MIDDLE = 1;
    public static final int QUALITY_HIGH = 2;
    @BindView(R.id.suface_view)
    SurfaceView sufaceView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.rg_quality)
    RadioGroup rgQuality;
    private CameraInfo cameraInfo;
    private EZOpenSDK openSdk = EZOpenSDK.getInstance();
    private EZPlayer player;
    /**
     * Default level is QUALITY_MIDDLE.
     */
    private int videoQuality = 1;
    private EZDeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_ysy);
        // The key "camerInfo" must match the sender's spelling exactly.
        cameraInfo = getIntent().getParcelableExtra("camerInfo");
        // Keeps the screen awake while the stream is watched.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        // Runs before any surface exists, so player is still null and only the level is set.
        changeVideoQuality(videoQuality);
        // Every surfaceCreated calls play(), so returning to the screen restarts the stream.
        sufaceView.getHolder().addCallback(this);
        rgQuality.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_high: {
                        changeVideoQuality(QUALITY_HIGH);
                    }
                    break;
                    case R.id.rb_low: {
                        changeVideoQuality(QUALITY_LOW);
                    }
                    break;
                    case R.id.rb_middle: {
                        changeVideoQuality(QUALITY_MIDDLE);
                    }
                    break;
                }
            }
        });
        sufaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleQualitySelector();
            }
        });
    }

    /**
     * 显示或隐藏码率选择
     */
    private void toggleQualitySelector() {
        if (rgQuality.getVisibility() == View.VISIBLE) {
            rgQuality.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    rgQuality.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    rgQuality.setEnabled(true);
                    rgQuality.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();
        } else if (rgQuality.getVisibility() == View.GONE) {
            rgQuality.setVisibility(View.VISIBLE);
            rgQuality.animate().alpha(1f).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    rgQuality.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    rgQuality.setEnabled(true);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            }).start();
        }

    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * 设置码率按钮是否可点击
     */
    private void setQualityEnabled(boolean enable) {
        rgQuality.setEnabled(enable);
        int childCount = rgQuality.getChildCount();
        for (int i = 0; i < childCount; i++) {
            rgQuality.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * 改变视频清晰度
     */
    public void changeVideoQuality(final int quality) {
        // Stored before the request, so it holds the new value even if the SDK call fails.
        videoQuality = quality;
        setQualityEnabled(false);
        // The SDK calls run off the UI thread. Buttons are re-enabled on the UI thread in finally,
        // so they come back after any outcome.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Only the stream stopped here is restarted, on the UI thread and after any
                // outcome, so one that play() started meanwhile or a player released by
                // onDestroy is left alone.
                final EZPlayer stopped = player;
                try {
                    // The stream is stopped before the level change and restarted after it, so the
                    // new level takes effect.
                    if (stopped != null) {
                        stopped.stopRealPlay();
                    }
                    // A non-numeric channel throws NumberFormatException. That is not caught here,
                    // but finally still re-enables the buttons.
                    openSdk.setVideoLevel(cameraInfo.getDeviceSerial(), Integer.parseInt(cameraInfo.getChannelNum()), quality);
                } catch (BaseException e) {
                    e.printStackTrace();
                    ToastUtil.t(getString(R.string.error_fail));
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setQualityEnabled(true);
                            if (stopped != null && !isDestroyed()) {
                                stopped.startRealPlay();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 播放
     */
    public void play() {
        progressBar.setVisibility(View.VISIBLE);
        // The token must be set before a player is created or restarted.
        openSdk.setAccessToken(cameraInfo.getToken());
        // The player is reused across surface recreations. An existing stream is stopped before
        // restarting.
        if (player == null) {
            player = openSdk.createPlayer(cameraInfo.getDeviceSerial(),
                    Integer.parseInt(cameraInfo.getChannelNum()));
        } else {
            player.stopRealPlay();
        }
        if (player != null) {
            player.setSurfaceHold(sufaceView.getHolder());
            // A fresh handler is made on each play. Only the two codes below touch the UI.
            player.setHandler(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 102: {
                            // 直播成功
                            progressBar.setVisibility(View.GONE);
                        }
                        break;
                        case 103: {
                            // 直播失败
                            progressBar.setVisibility(View.GONE);
                            Object obj = msg.obj;
                            if (obj instanceof ErrorInfo) {
                                ToastUtil.t("播放失败: " + ((ErrorInfo) obj).description);
                            } else {
                                ToastUtil.t("播放失败");
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            });
            player.startRealPlay();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stream is stopped before the player is released.
        if (player != null) {
            player.stopRealPlay();
        }
        openSdk.releasePlayer(player);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        play();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is kept, and play() restarts it on the next surfaceCreated.
        if (player != null) {
            player.stopRealPlay();
        }
    }
}
