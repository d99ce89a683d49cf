package com.velvafen.box.bean.eventbus;

public class AddEncryptEvent {
    private final int catalogId;

    public AddEncryptEvent(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getCatalogId() {
        return catalogId;
    }
}
