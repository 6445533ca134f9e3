package com.bramevia.tea.models;

/**
 * Reply of the invite request: the link to share.
 */
public class InviteResp extends BaseResp {
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }
}
