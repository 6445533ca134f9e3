// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): a share request.
// No share service is reached: share() keeps the request in ShareAction.last, reports onStart and
// then onError, since nothing was shared.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** The request that share() was last called on. */
    public static ShareAction last;

    public final Activity activity;
    public SHARE_MEDIA platform;
    /** The UMWeb or UMImage to share. */
    public Object media;
    public UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public void setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public void withMedia(UMWeb web) {
        media = web;
    }

    public void withMedia(UMImage image) {
        media = image;
    }

    public void setCallback(UMShareListener callback) {
        this.callback = callback;
    }

    public void share() {
        last = this;
        if (callback != null) {
            callback.onStart(platform);
            callback.onError(platform, new UnsupportedOperationException("分享服务不可用"));
        }
    }
}
