package com.bramevia.tea.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.VersionModel;
import com.bramevia.tea.network.GsonProvider;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.update.DownloadService;

import org.json.JSONObject;

/**
 * Asks the server for the latest version of this flavor of the app, and starts the download of
 * an update.
 */
public class AppUpdateHelper {

    public interface VersionCheckListener {
        /**
         * Called on the main thread with the server's version answer. Whether it is newer than
         * the installed app is marked in the answer itself.
         */
        void onCheckVersionSuccess(VersionModel versionModel);
    }

    /**
     * Sends the version check. Only a reply whose resultCode is "succeed" reaches the listener,
     * with its "data" object read as a VersionModel; a failed request or reply is only logged.
     */
    public static void checkVersion(Context context, final VersionCheckListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        ApiRequests.postCheckAppVersion(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.resultCode != ApiResult.SUCCESS) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result.data.toString());
                    if (!ResultUtils.isSuccess(json.optString("resultCode"))) {
                        return;
                    }
                    final VersionModel versionModel = GsonProvider.gson().fromJson(
                            json.getJSONObject("data").toString(), VersionModel.class);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCheckVersionSuccess(versionModel);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Tells the user the download has started and hands url to DownloadService, which shows the
     * progress as a notification and opens the installer when done.
     */
    public static void goToDownload(Context context, String url) {
        ToastUtil.t("开始下载");
        Intent intent = new Intent(context, DownloadService.class);
        // DownloadService reads the address under UpdateConstants.KEY_URL ("url"), which is
        // visible only inside the update package.
        intent.putExtra("url", url);
        context.startService(intent);
    }
}
