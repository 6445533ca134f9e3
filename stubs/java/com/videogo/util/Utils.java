// Stand-in for the EZVIZ camera SDK (com.videogo, not served by any registry): shows a short
// toast of a string resource.
package com.videogo.util;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
