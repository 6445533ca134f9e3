package com.bramevia.tea.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.bramevia.tea.R;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.base.BaseActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.CameraInfo;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.utils.ScreenUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Plays a live camera stream through EZOpenSDK for the CameraInfo passed under the extra
 * "camerInfo". Every 60 s it asks the server whether the camera may still be used and finishes the
 * screen when it may not.
 */
public class LiveActivity extends BaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.realplay_sv)
    SurfaceView svPlay;
    @BindView(R.id.fluency)
    Button fluency;
    @BindView(R.id.equilibrium)
    Button equilibrium;
    @BindView(R.id.hd)
    Button hd;
    @BindView(R.id.pb_pre_loading)
    ProgressBar pbPreLoading;
    @BindView(R.id.mainLayout)
    FrameLayout mainLayout;


    private Timer timer;

    private EZOpenSDK sdk = EZOpenSDK.getInstance();

    private CameraInfo cameraInfo;

    private String logTag = "cammer";

    private EZPlayer player;

    private EZDeviceInfo deviceInfo = null;
    private CustomTouchListener touchListener = null;

    /**
     * Zoom and drag are allowed only while this is 3. It is set to 3 on the worker thread after
     * startRealPlay returns.
     */
    private int playState = 0;

    /**
     * Last applied display scale. 1.0 shows the whole picture, and applyDisplayRegion skips
     * clearing when it is already 1.0.
     */
    private float zoomScale = 1.0F;
    private float zoomDelta = 0.0F;



    // Stops the periodic camera-in-use check
    private void stopCameraCheck(){
        if(timer!=null){
            timer.cancel();
        }
    }
    private void handleZoom(float delta) {
        Integer.valueOf(1);
    }
    /**
     * A scale of 1.0 clears the display region. Any other scale shows region oRect within curRect.
     * SDK errors are only printed.
     */
    private void applyDisplayRegion(float scale, CustomRect oRect, CustomRect curRect) {
        if (scale == 1.0F) {
            if (this.zoomScale == scale) {
                return;
            }

            try {
                if (this.player != null) {
                    this.player.setDisplayRegion(false, null, null);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }
        } else if (this.zoomScale == scale) {
            if (this.player != null) {
                try {
                    this.player.setDisplayRegion(true, oRect, curRect);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }

            // The scale is unchanged, so the region is reapplied with the new rectangles but
            // zoomScale is left as is.
            return;
        } else {
            try {
                if (this.player != null) {
                    this.player.setDisplayRegion(true, oRect, curRect);
                }
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }

        // Recorded even if setDisplayRegion threw or player was null.
        this.zoomScale = scale;
    }

    private void checkNetwork(final int streamType) {
        pbPreLoading.setVisibility(View.VISIBLE);
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            pbPreLoading.setVisibility(View.GONE);
            Utils.showToast(LiveActivity.this, R.string.error_net_noava);
        } else if (player != null) {
        }

    }

    private void stopZoom() {
        if (this.player != null && this.zoomDelta != 0.0F) {
            LogUtil.debugLog(this.logTag, "stopZoom stop:" + this.zoomDelta);
            this.zoomDelta = 0.0F;
        }

    }

    private void startPlayback(final int streamType) {
        // Reads the extra again on every call, so the latest intent's camera is used.
        cameraInfo = getIntent().getParcelableExtra("camerInfo");
        if (cameraInfo != null) {
            // SDK calls run off the calling thread. Any exception is only printed, and playState
            // then stays unchanged.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The access token must be set before the player starts streaming.
                        sdk.setAccessToken(cameraInfo.getToken());
                        if (player != null) {
                            player.setSurfaceHold(svPlay.getHolder());
                            player.startRealPlay();
                            playState = 3;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * A success resultCode does nothing. Any other resultCode shows resultDesc, stops the timer
     * and finishes the screen. A transport failure only shows a toast and keeps the periodic check
     * running.
     */
    private void checkCameraInUse(final String id) {
        ApiRequests.getCamerIsUsed(id, new ResultCallback() {
            @Override
            public void onResult(ApiResult ret) {
                if (ret.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(ret.data.toString());
                        String resultCode = jsonObject.getString("resultCode");
                        if (ResultUtils.isSuccess(resultCode)) {

                        } else {
                            ToastUtil.t(jsonObject.getString("resultDesc"));
                            // Cancel the timer before finishing so it stops sending checks after
                            // the screen closes.
                            stopCameraCheck();
                            LiveActivity.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.t(ret.data.toString());
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                pbPreLoading.setVisibility(View.GONE);
                // Resets the touch zoom area to the full screen and returns the display to scale
                // 1.0.
                touchListener.setSacaleRect(4.0F, 0, 0, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
                this.applyDisplayRegion(1.0F, (CustomRect) null, (CustomRect) null);
                break;
            case 103:
                pbPreLoading.setVisibility(View.GONE);
                ToastUtil.t(getString(R.string.play_fail));
                break;
            case 127:
                pbPreLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Starts playback, the in-use check and the periodic timer, but only when the "camerInfo"
     * extra is present.
     */
    public void initValue() {
        cameraInfo = getIntent().getParcelableExtra("camerInfo");
        if (cameraInfo != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (player != null) {
                            player.stopRealPlay();
                        }
                        sdk.setAccessToken(cameraInfo.getToken());
                        // The player is made once, after the token, and reports its 102/103/127
                        // codes to handleMessage through the activity's handler.
                        if (player == null) {
                            player = sdk.createPlayer(cameraInfo.getDeviceSerial(), Integer.parseInt(cameraInfo.getChannelNum()));
                            player.setHandler(handler);
                        }
                        deviceInfo = sdk.getDeviceInfo(cameraInfo.getDeviceSerial());
                        if (player != null) {
                            player.setSurfaceHold(svPlay.getHolder());
                            player.startRealPlay();
                            playState = 3;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // Runs right away without waiting for the player thread. setTime also checks
            // immediately, so two checks go out at start.
            checkCameraInUse(cameraInfo.getCameraId());
            setTime();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Keeps the screen on while the stream is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        initValue();

        // The buttons request stream types as follows: hd 2, fluency 0, equilibrium 1.
        hd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetwork(2);
            }
        });


        fluency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetwork(0);
            }
        });

        equilibrium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetwork(1);
            }
        });

        touchListener = new CustomTouchListener() {
            @Override
            public boolean canZoom(float delta) {
                return playState == 3;
            }

            @Override
            public void onZoom(float radio) {
                LogUtil.debugLog(logTag, "onZoom:" + radio);
                if (player != null && deviceInfo != null && deviceInfo.isSupportZoom()) {
                    handleZoom(radio);
                }
            }

            @Override
            public void onZoomChange(float radio, CustomRect oRect, CustomRect curRect) {
                LogUtil.debugLog(logTag, "onZoomChange:" + radio);
                // Display-region zoom is used only when the device lacks zoom support or player or
                // deviceInfo is missing, and only in playState 3.
                if (player == null || deviceInfo == null || !deviceInfo.isSupportZoom()){
                    if(playState == 3){
                        // Scales just above 1.0 are raised to 1.1, for example 1.04 becomes 1.1,
                        // so any zoom-in is at least 1.1x.
                        if (radio > 1.0f && radio < 1.1f) {
                            radio = 1.1f;
                        }
                        applyDisplayRegion(radio, oRect, curRect);
                    }
                }
            }

            @Override
            public void onEnd(int state) {
                LogUtil.debugLog(logTag, "onEnd:" + state);
                if (player != null){
                }

                if (player != null && deviceInfo != null && deviceInfo.isSupportZoom()) {
                    stopZoom();
                }
            }

            @Override
            public void onDrag(int direction, float oldX, float oldY) {
                LogUtil.debugLog(logTag, "onDrag:" + direction);
                if (null != player){
                }
            }

            @Override
            public void onDoubleClick(MotionEvent motionEvent) {
            }

            @Override
            public void onSingleClick() {

            }

            @Override
            public boolean canDrag(final int direction) {
                boolean ret = false;
                // Drag in directions 0 to 3 needs playState 3 plus a player and deviceInfo.
                if (playState == 3 && null != player && deviceInfo != null){
                    if (direction == 0 || 1 == direction) {
                        ret = true;
                    } else if (2 == direction || 3 == direction) {
                        ret = true;
                    }
                }
                return ret;
            }
        };
        svPlay.setOnTouchListener(this.touchListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopCameraCheck();
        // Detach the surface before stopping playback and muting sound.
        if (player != null) {
            player.setSurfaceHold(null);
            player.stopRealPlay();
            player.closeSound();
        }
        // This replacement is stored in the field only. svPlay keeps the listener attached in
        // onCreate.
        touchListener = new CustomTouchListener() {
            @Override
            public boolean canZoom(float delta) {
                return playState == 3;
            }

            @Override
            public void onZoom(float radio) {
                LogUtil.debugLog(logTag, "onZoom:" + radio);
                if (player != null && deviceInfo.isSupportZoom()) {
                    handleZoom(radio);
                }
            }

            @Override
            public void onZoomChange(float radio, CustomRect oRect, CustomRect curRect) {
                LogUtil.debugLog(logTag, "onZoomChange:" + radio);
                if (player != null && deviceInfo.isSupportZoom()) {

                } else if (playState == 3) {

                    if (radio > 1.0f && radio < 1.1f) {
                        radio = 1.1f;
                    }
                    applyDisplayRegion(radio, oRect, curRect);
                }
            }

            @Override
            public void onEnd(int state) {
                LogUtil.debugLog(logTag, "onEnd:" + state);


                if (player != null) {
                }
                if (player != null && deviceInfo.isSupportZoom()) {
                    stopZoom();
                }
            }

            @Override
            public void onDrag(int direction, float oldX, float oldY) {
                LogUtil.debugLog(logTag, "onDrag:" + direction);
                if (null != player) {

                }
            }

            @Override
            public void onDoubleClick(MotionEvent motionEvent) {
            }

            @Override
            public void onSingleClick() {

            }

            @Override
            public boolean canDrag(final int direction) {
                boolean ret = false;
                if (playState == 3 && null != player) {
                    if (direction == 0 || 1 == direction) {
                        // Unlike the onCreate listener, drag here depends on
                        // deviceInfo.isSupportPTZ() and reads deviceInfo without a null check.
                        ret = deviceInfo.isSupportPTZ();
                    } else if (2 == direction || 3 == direction) {
                        ret = deviceInfo.isSupportPTZ();
                    }
                }
                return ret;
            }
        };
    }

    /**
     * Schedules an in-use check with no delay and then every 60000 ms (60 s) on one shared Timer.
     * Each call adds another task, and after cancel() schedule throws IllegalStateException.
     */
    public void setTime() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and reads cameraInfo as it stands at that moment.
                if (cameraInfo != null) {
                    checkCameraInUse(cameraInfo.getCameraId());
                }
            }
        };
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, 0, 60000);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops playback and sound when the surface goes away. surfaceCreated does not restart it.
        if (player != null) {
            player.setSurfaceHold(null);
            player.stopRealPlay();
            player.closeSound();
        }
    }
}
