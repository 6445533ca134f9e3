/*
 * WeChat callback entry activity; all of its behaviour comes from the inherited
 * WXCallbackActivity.
 */
package com.bramevia.baby.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
