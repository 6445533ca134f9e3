// Stand-in for the EZVIZ camera SDK (com.videogo, not served by any registry): a live-stream
// player that reaches no camera. It keeps the camera, surface, handler and display region asked
// in plain fields; startRealPlay() reports a failed play to the handler, since nothing streams.
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.widget.CustomRect;

public class EZPlayer {

    /** The message code the app's handlers read as "playback failed". */
    private static final int MSG_PLAY_FAIL = 103;

    public final String deviceSerial;
    public final int cameraNo;
    public SurfaceHolder surfaceHolder;
    public Handler handler;
    /** True from startRealPlay() to stopRealPlay(). */
    public boolean playRequested;
    public boolean soundClosed;
    public boolean released;
    public boolean displayRegionEnabled;
    public CustomRect displayOriginalRect;
    public CustomRect displayCurrentRect;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setSurfaceHold(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void startRealPlay() {
        playRequested = true;
        if (handler != null) {
            handler.obtainMessage(MSG_PLAY_FAIL, new ErrorInfo("摄像头服务不可用")).sendToTarget();
        }
    }

    public void stopRealPlay() {
        playRequested = false;
    }

    public void closeSound() {
        soundClosed = true;
    }

    public void setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
        displayRegionEnabled = enable;
        displayOriginalRect = original;
        displayCurrentRect = current;
    }
}
