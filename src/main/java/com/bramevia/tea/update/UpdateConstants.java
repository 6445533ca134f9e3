/*
 * Package-private constants. DownloadService reads its download address from the extra named by
 * KEY_URL.
 */
package com.bramevia.tea.update;

class UpdateConstants {

    static final String TAG = "UpdateChecker";
    static final String KEY_URL = "url";
    static final String KEY_UPDATE_MESSAGE = "updateMessage";
    static final String KEY_VERSION_CODE = "versionCode";
    static final int UPDATE_MODE_OPTIONAL = 1;
    static final int UPDATE_MODE_FORCE = 2;
}
