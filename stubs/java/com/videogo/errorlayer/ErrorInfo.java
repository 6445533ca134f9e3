// Stand-in for the EZVIZ camera SDK (com.videogo, not served by any registry): the error a
// player reports with a failure message.
package com.videogo.errorlayer;

public class ErrorInfo {

    public final String description;

    public ErrorInfo(String description) {
        this.description = description;
    }
}
