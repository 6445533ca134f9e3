package com.bramevia.tea.utils;

import android.content.Context;
import android.os.StrictMode;

/**
 * Process-wide setup that the app's screens rely on, run once from ClientApplication.onCreate.
 */
public class AppInitializer {

    public static void init(Context context) {
        // The camera capture (PhotoPopup, PhotoPicker) and the update install (DownloadService)
        // hand file:// URIs to other apps. From Android 7 the default VM policy makes that throw
        // FileUriExposedException, so the app runs with a VM policy that detects nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Voice messages received in the chat are cached in this folder, which nothing else
        // creates before the first download.
        String sdPath = FileUtils.getSDPath();
        if (sdPath != null) {
            FileUtils.createDir(sdPath + "/ymj/voice");
        }
    }
}
