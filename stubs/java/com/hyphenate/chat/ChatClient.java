// Stand-in for the Hyphenate customer-service chat SDK (com.hyphenate, not served by any
// registry): no chat service is reached. It keeps what it was asked (options, user names) in
// plain fields; login and account creation need the service, so they report an error.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** The error code given for a call that needs the chat service. */
    private static final int NO_SERVICE = -1;
    private static final String NO_SERVICE_TEXT = "客服服务不可用";

    private static final ChatClient INSTANCE = new ChatClient();

    public Context context;
    public Options options;
    public String createdUsername;
    public String loginUsername;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    public void createAccount(String username, String password, Callback callback) {
        createdUsername = username;
        callback.onError(NO_SERVICE, NO_SERVICE_TEXT);
    }

    public void login(String username, String password, Callback callback) {
        loginUsername = username;
        callback.onError(NO_SERVICE, NO_SERVICE_TEXT);
    }

    /** Without the service no login succeeds, so there is never an earlier session. */
    public boolean isLoggedInBefore() {
        return false;
    }

    /** There is no session to end, so logging out is done at once. */
    public void logout(boolean unbindToken, Callback callback) {
        callback.onSuccess();
    }

    public static class Options {

        public String appkey;
        public String tenantId;

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
