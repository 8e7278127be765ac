/*
 * Serializable, so it travels inside AdsBean; price and time default to 0 and the text fields to
 * null.
 */
package com.valderen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "tDetail" of a picture task: reward, requirement, description, time and guide pictures.
 */
public class AdsTaskDetailBean implements Serializable {
    private int price;
    private String require;
    private String desc;
    private int time;
    /**
     * Never replaced and has no setter; callers add pictures to the list that getPics returns.
     */
    private ArrayList<String> pics = new ArrayList<>();

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public ArrayList<String> getPics() {
        return pics;
    }
}
