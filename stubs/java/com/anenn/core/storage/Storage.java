// Stand-in for the com.anenn.core library (not served by any registry): a key-value store kept
// in the app's SharedPreferences.
package com.anenn.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class Storage {

    private static final Storage INSTANCE = new Storage();

    private SharedPreferences prefs;

    public static Storage getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("core_storage", Context.MODE_PRIVATE);
    }

    /** The stored text, or null when nothing was stored under the key. */
    public String getValue(String key) {
        return prefs.getString(key, null);
    }
}
