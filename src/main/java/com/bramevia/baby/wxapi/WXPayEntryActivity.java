/*
 * Receives WeChat Pay results and turns them into a PaySuccessActivity launch. onCreate builds the
 * API handle and hands it the launching intent, and onNewIntent hands over any later intent the
 * same way. The SDK then calls back onReq or onResp on this handler. onResp reacts only to pay
 * responses: it starts PaySuccessActivity with flag 0 on success and 1 otherwise, then finishes.
 */
package com.bramevia.baby.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bramevia.tea.activity.PaySuccessActivity;

/**
 * 微信支付
 *
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate, so onNewIntent relies on onCreate having run first.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // handleIntent parses the intent and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent pointing at the newest result, not the one
        // that launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type are ignored, and the activity is not finished for them.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // errCode 0 gives flag 0; the -2 case and every other code both give flag 1, so the
            // receiver cannot tell cancel from failure.
            if (baseResp.errCode == 0) {

                Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                intent.putExtra("method","wxpay");
                intent.putExtra("flag", 0);
                startActivity(intent);

            } else if(baseResp.errCode == -2){
                //用户取消
                Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                intent.putExtra("method","wxpay");
                intent.putExtra("flag", 1);
                startActivity(intent);

            }else {
                Intent intent = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                intent.putExtra("method","wxpay");
                intent.putExtra("flag", 1);
                startActivity(intent);

            }
            // Finishing here means that, after one pay result, the user goes back past this screen
            // rather than to it.
            finish();
        }

    }
}
