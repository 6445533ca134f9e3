// Stand-in for the Hyphenate customer-service chat SDK (com.hyphenate, not served by any
// registry): the result listener of a chat call.
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
