// Stand-in for the EZVIZ camera SDK (com.videogo, not served by any registry): debug logging
// through android.util.Log.
package com.videogo.util;

import android.util.Log;

public class LogUtil {

    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg);
    }
}
