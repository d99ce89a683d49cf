package com.velvafen.box.bean.eventbus;

public class RemoveEncryptEvent {
    private final int catalogId;

    public RemoveEncryptEvent(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getCatalogId() {
        return catalogId;
    }
}
