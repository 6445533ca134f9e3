package com.bramevia.tea.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the update's APK is downloaded to.
 */
class StorageUtils {

    /**
     * The app's cache folder on the SD card when one is mounted, else its internal cache folder.
     * DownloadService makes the APK there readable to the installer itself.
     */
    static File getCacheDirectory(Context context) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }
}
