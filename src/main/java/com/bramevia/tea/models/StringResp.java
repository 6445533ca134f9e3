package com.bramevia.tea.models;

/**
 * Reply whose data is one string, such as the URL of an uploaded file.
 */
public class StringResp extends BaseResp {
    private String data;

    public String getData() {
        return data;
    }
}
