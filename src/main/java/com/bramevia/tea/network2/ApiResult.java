/*
 * Pairs a result code with its payload; HttpHelper sets data to the response body or an error
 * message string, and callers read it through toString().
 */
package com.bramevia.tea.network2;

/**
 * api请求返回值模板
 */
public class ApiResult {

    public static final int SUCCESS = 9999;
    public static final int FAILURE = 9998;
    public static final int EXCEPTION = 9997;

    public static final int TIMEOUT = 10001;
    public int resultCode;
    public Object data;

    public ApiResult(int resultCode, Object data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints a null data as the text null instead of throwing.
        return new StringBuilder()
                .append("[resultCode: ").append(resultCode)
                .append(" data: ").append(data == null ? "null" : data.toString())
                .append("]").toString();
    }
}
