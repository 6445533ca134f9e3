// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): no map service
// is reached; initialize() only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** The context given to initialize(); null until then. */
    public static Context context;

    public static void initialize(Context ctx) {
        context = ctx;
    }
}
