// Stand-in for KLog (com.socks.library, not served by any registry): logs through
// android.util.Log while init() allows it.
package com.socks.library;

import android.util.Log;

public class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private static boolean showLog = true;

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void d(String msg) {
        if (showLog) {
            Log.d(DEFAULT_TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (showLog) {
            Log.e(tag, msg);
        }
    }
}
