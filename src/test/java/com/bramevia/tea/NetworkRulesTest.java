/*
 * Checks ResultChecker.isSuccessed on ApiResult values built in the test, with no server: a reply
 * counts only when the transport status is SUCCESS and the body's resultCode is succeed, while an
 * error code, a transport failure, a body that is not JSON and a null result all count as refused.
 */
package com.bramevia.tea;

import com.bramevia.tea.network.ResultChecker;
import com.bramevia.tea.network2.ApiResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the app's requests rest on: how replies count as refused. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void resultCheckerNeedsTransportSuccessAndASucceedReply() {
        assertTrue(ResultChecker.isSuccessed(new ApiResult(ApiResult.SUCCESS, "{\"resultCode\":\"succeed\"}")));
        assertFalse(ResultChecker.isSuccessed(new ApiResult(ApiResult.SUCCESS, "{\"resultCode\":\"error\"}")));
        assertFalse(ResultChecker.isSuccessed(new ApiResult(ApiResult.FAILURE, "{\"resultCode\":\"succeed\"}")));
        assertFalse(ResultChecker.isSuccessed(new ApiResult(ApiResult.SUCCESS, "not json")));
        assertFalse(ResultChecker.isSuccessed(null));
    }
}
