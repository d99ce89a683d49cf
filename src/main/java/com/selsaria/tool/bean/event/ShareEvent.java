/*
 * Event holding the SHARE_MEDIA platform that was passed in, with no setter to change it
 * afterwards.
 */
package com.selsaria.tool.bean.event;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareEvent {
    private SHARE_MEDIA platform;

    public ShareEvent(SHARE_MEDIA platform) {
        this.platform = platform;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }
}
