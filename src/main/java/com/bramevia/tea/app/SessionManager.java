/*
 * Singleton that, once init is given a context, initializes Storage and caches the token stored
 * under "tokenKey"; getTokenKey returns that cached value, or null before init.
 */
package com.bramevia.tea.app;

import android.content.Context;

import com.anenn.core.storage.Storage;

public class SessionManager {

    private Context context;
    private Storage storage;
    private String tokenKey;

    private static final String TOKEN_KEY = "tokenKey";

    private static final String USER_ID_KEY = "uid";

    //采用单例模式实现
    private static SessionManager instance;
    private SessionManager() {

    }

    public static SessionManager getInstance() {
        if (instance == null) {
            // The lock is taken only while instance is still null, and the second check keeps a
            // racing thread from creating a second object.
            synchronized (SessionManager.class) { //同步处理
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        storage = Storage.getInstance();
        storage.init(context);

        // Read only once, so a token saved to storage later is not seen until init runs again.
        tokenKey = storage.getValue(TOKEN_KEY);
    }

    public String getTokenKey() {
        return tokenKey;
    }
}
