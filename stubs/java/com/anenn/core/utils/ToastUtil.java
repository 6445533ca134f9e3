// Stand-in for the com.anenn.core library (not served by any registry): shows short toasts
// through the application context given to init().
package com.anenn.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Shows the text now on the main thread, or posts it there from any other thread. */
    public static void t(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(String text) {
        t(text);
    }

    public static void showToast(String text) {
        t(text);
    }
}
