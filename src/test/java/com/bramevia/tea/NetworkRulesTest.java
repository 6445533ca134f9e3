package com.bramevia.tea;

import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.BaseResp;
import com.bramevia.tea.network.GsonProvider;
import com.bramevia.tea.network.NetworkException;
import com.bramevia.tea.network.ResultChecker;
import com.bramevia.tea.network.RetrofitClient;
import com.bramevia.tea.network2.ApiResult;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the app's requests rest on: how replies count as refused, and the stored account. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    private static TestObserver<BaseResp> handle(String reply) throws Exception {
        BaseResp resp = GsonProvider.gson().fromJson(reply, BaseResp.class);
        final TestObserver<BaseResp> observer =
                Single.just(resp).compose(RetrofitClient.<BaseResp>handleResult()).test();
        Wait.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return observer.isTerminated();
            }
        });
        return observer;
    }

    @Test
    public void handleResultTurnsARefusedReplyIntoANetworkExceptionWithItsDesc() throws Exception {
        TestObserver<BaseResp> refused = handle("{\"resultCode\":\"error\",\"resultDesc\":\"密码错误\"}");
        refused.assertError(NetworkException.class);
        assertEquals("密码错误", refused.errors().get(0).getMessage());

        handle("{\"resultCode\":\"succeed\",\"resultDesc\":\"ok\"}").assertNoErrors().assertValueCount(1);
    }

    @Test
    public void resultCheckerNeedsTransportSuccessAndASucceedReply() {
        assertTrue(ResultChecker.isSuccessed(new ApiResult(ApiResult.SUCCESS, "{\"resultCode\":\"succeed\"}")));
        assertFalse(ResultChecker.isSuccessed(new ApiResult(ApiResult.SUCCESS, "{\"resultCode\":\"error\"}")));
        assertFalse(ResultChecker.isSuccessed(new ApiResult(ApiResult.FAILURE, "{\"resultCode\":\"succeed\"}")));
        assertFalse(ResultChecker.isSuccessed(new ApiResult(ApiResult.SUCCESS, "not json")));
        assertFalse(ResultChecker.isSuccessed(null));
    }

    @Test
    public void savedAccountReadsBackUntilDeleted() {
        Account account = GsonProvider.gson().fromJson(
                "{\"id\":7,\"tkn\":\"t7\",\"name\":\"王芳\",\"roleType\":3,\"class_id\":2}", Account.class);
        AccountManager.saveAccount(account);

        Account stored = AccountManager.getDefAccount();
        assertEquals(7, stored.getId());
        assertEquals("t7", stored.getTkn());
        assertEquals("王芳", stored.getName());
        assertEquals(2, stored.getClass_id());

        AccountManager.deleteAccount();
        assertNull(AccountManager.getDefAccount());
    }
}
