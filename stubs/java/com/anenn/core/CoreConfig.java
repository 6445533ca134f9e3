// Stand-in for the com.anenn.core library (not served by any registry): its start-up hook.
package com.anenn.core;

import android.content.Context;

public class CoreConfig {

    /** The application context handed to init(); the app sets up ToastUtil and Storage itself. */
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
