package com.bramevia.tea.utils;

import android.util.Base64;

/**
 * Base64 text for the query strings of shared links.
 */
public class Base64Utils {

    /**
     * Standard Base64 on one line, with no line breaks, so the result can be appended to a URL
     * as it is. For example "id=34" gives "aWQ9MzQ=".
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
