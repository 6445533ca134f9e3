/*
 * Checked exception whose message ErrorToastObserver shows to the user as it is.
 */
package com.bramevia.tea.network;

// 网络异常
public class NetworkException extends Exception {

    public NetworkException(String msg) {
        super(msg);
    }
}
