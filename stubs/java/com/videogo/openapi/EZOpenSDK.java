// Stand-in for the EZVIZ camera SDK (com.videogo, not served by any registry): no camera service
// is reached. It keeps what it was asked (app key, token, video level) in plain fields, makes
// EZPlayers that record their requests, and fails getDeviceInfo(), which needs the service.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

public class EZOpenSDK {

    private static final EZOpenSDK INSTANCE = new EZOpenSDK();

    public static boolean showLog;
    public static Application application;
    public static String appKey;

    public String accessToken;
    /** The last setVideoLevel() request: device serial, camera number and level. */
    public String videoLevelSerial;
    public int videoLevelCamera;
    public int videoLevel;
    /** The last player that createPlayer() made. */
    public EZPlayer player;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public static void showSDKLog(boolean show) {
        showLog = show;
    }

    public static void initLib(Application app, String key, String option) {
        application = app;
        appKey = key;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        throw new BaseException("摄像头服务不可用");
    }

    public void setVideoLevel(String deviceSerial, int cameraNo, int level) throws BaseException {
        videoLevelSerial = deviceSerial;
        videoLevelCamera = cameraNo;
        videoLevel = level;
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        player = new EZPlayer(deviceSerial, cameraNo);
        return player;
    }

    public void releasePlayer(EZPlayer player) {
        if (player != null) {
            player.released = true;
        }
    }
}
