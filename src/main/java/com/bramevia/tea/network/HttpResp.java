/*
 * Generic server reply envelope holding a numeric result code, a typed payload and a description.
 */
package com.bramevia.tea.network;

public class HttpResp<T> {
    /**
     * Known values of resultCode; ResultChecker requires CODE_SUCCESS on the outer reply.
     */
    public static final int CODE_SERVER_ERROR = 9998;
    public static final int CODE_PARAM_ERROR = 9997;
    public static final int CODE_ACCOUNT_INVALID = 10001;
    public static final int CODE_SUCCESS = 9999;

    private int resultCode;
    private T data;
    private String resultDesc;

    public int getResultCode() {
        return resultCode;
    }

    public T getData() {
        return data;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    @Override
    public String toString() {
        return "HttpResp{" +
                "resultCode=" + resultCode +
                ", data=" + data +
                ", resultDesc='" + resultDesc + '\'' +
                '}';
    }
}
