package com.velvafen.box.bean;

import java.io.Serializable;

/**
 * 保险箱目录
 */
public class CatalogInfo implements Serializable {
    private int id;
    private int position;
    private Catalog catalog = Catalog.OTHER;
    private String name;
    private long time;

    public CatalogInfo() {
    }

    public CatalogInfo(String name, Catalog catalog) {
        this(name, catalog, 0);
    }

    public CatalogInfo(String name, Catalog catalog, int position) {
        this.name = name;
        this.catalog = catalog;
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Catalog getCatalog() {
        return catalog;
    }

    public int getCatalogInt() {
        return catalog.ordinal();
    }

    public void setCatalogInt(int catalogInt) {
        this.catalog = Catalog.values()[catalogInt];
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
