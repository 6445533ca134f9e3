package com.bramevia.tea.models;

/**
 * Base of the Retrofit replies: resultCode and resultDesc sit flat beside each reply's own fields.
 */
public class BaseResp {
    private String resultCode;
    private String resultDesc;

    public boolean isRequestSucceed() {
        return "succeed".equals(resultCode);
    }

    public String getResultDesc() {
        return resultDesc;
    }
}
