package com.selsaria.tool.bean.event;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareEvent {
    private SHARE_MEDIA plant;

    public ShareEvent(SHARE_MEDIA plant) {
        this.plant = plant;
    }

    public SHARE_MEDIA getPlant() {
        return plant;
    }
}
