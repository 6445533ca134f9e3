/*
 * Receives the ApiResult of an asynchronous operation, such as a download.
 */
package com.bramevia.tea.callback;

import com.bramevia.tea.network2.ApiResult;

/**
 * 结果回调
 */
public interface ResultCallback {
    void onResult(ApiResult result);
}
