/*
 * Treats a server result string as success only when it equals "succeed"; null, "error" and every
 * other value give false.
 */
package com.bramevia.tea.api;

public class ResultUtils {

    public static final boolean isSuccess(String result) {
        boolean success = false;
        if ("succeed".equals(result)) {
            success = true;
        } else if ("error".equals(result)) {
            success = false;
        }
        return success;
    }
}
