// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): the share targets
// the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    MORE
}
