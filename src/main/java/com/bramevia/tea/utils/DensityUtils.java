package com.bramevia.tea.utils;

import android.content.Context;

/**
 * Screen density, for turning dp sizes into pixels.
 */
public class DensityUtils {

    /**
     * Pixels per dp, e.g. 2.0 on an xhdpi screen.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
