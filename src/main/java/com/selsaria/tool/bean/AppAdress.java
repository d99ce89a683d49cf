/*
 * Serializable bean of thirteen independent string properties, each with a plain getter and setter
 * and no validation, defaults or links between them. Any property that is never set stays null, so
 * readers must handle null for each one. No toString, equals or hashCode is defined, so instances
 * compare and print by identity.
 */
package com.selsaria.tool.bean;

import java.io.Serializable;

public class AppAdress implements Serializable {

    /**
     * Every field is a separate nullable string. Adding a property needs a new field plus its own
     * getter and setter here.
     */
    private String syn;
    private String contact;
    private String box;
    private String safe;
    private String speed;
    private String network;
    private String wallpaper;
    private String record;
    private String alarm;
    private String birthday;
    private String baby;
    private String lockscreen;
    private String read;

    public String getSyn() {
        return syn;
    }

    public void setSyn(String syn) {
        this.syn = syn;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getBox() {
        return box;
    }

    public void setBox(String box) {
        this.box = box;
    }

    public String getSafe() {
        return safe;
    }

    public void setSafe(String safe) {
        this.safe = safe;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBaby() {
        return baby;
    }

    public void setBaby(String baby) {
        this.baby = baby;
    }

    public String getLockscreen() {
        return lockscreen;
    }

    public void setLockscreen(String lockscreen) {
        this.lockscreen = lockscreen;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }
}
