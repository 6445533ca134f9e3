// Stand-in for Umeng's WeChat callback screen (com.umeng.weixin, not served by any registry).
// No share or sign-in service is reached, so there is no reply to hand on: it closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
