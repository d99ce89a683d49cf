/*
 * Event carrying one PraiseInfo, fixed in the constructor and only readable afterwards, since
 * there is no setter.
 */
package com.selsaria.tool.bean.event;

import com.selsaria.tool.bean.PraiseInfo;

public class LibPraiseEvent {
    private PraiseInfo praiseInfo;

    /**
     * Null is stored as given, so getPraiseInfo may return null.
     */
    public LibPraiseEvent(PraiseInfo praiseInfo) {
        this.praiseInfo = praiseInfo;
    }

    public PraiseInfo getPraiseInfo() {
        return praiseInfo;
    }
}
