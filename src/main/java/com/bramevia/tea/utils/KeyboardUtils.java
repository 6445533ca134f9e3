package com.bramevia.tea.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard control.
 */
public class KeyboardUtils {

    /**
     * Hides the soft keyboard of the activity's window. A context that is not an activity has no
     * window to take it from, so nothing happens then.
     */
    public static void closeKeybord(Context context) {
        if (context instanceof Activity) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
