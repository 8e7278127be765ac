/*
 * Top-level ad list response with no logic of its own; it only carries what the setters store.
 */
package com.valderen.sdk.bean;

import java.util.List;

/**
 * The ad list response: result flag, currency settings, the ads or the server message.
 */
public class RetAdBean {
    /**
     * Stays 0 until setResult runs; what each value means is decided by the code that reads it.
     */
    private int result;
    private int med;
    private String monetary_unit;
    private int scoreShowOrHide;
    private int count;
    /**
     * Not initialized, so it is null until setAds runs; callers must check before iterating.
     */
    private List<AdsBean> ads;
    private String msg;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setMed(int med) {
        this.med = med;
    }

    public String getMonetary_unit() {
        return monetary_unit;
    }

    public void setMonetary_unit(String monetary_unit) {
        this.monetary_unit = monetary_unit;
    }

    public int getScoreShowOrHide() {
        return scoreShowOrHide;
    }

    public void setScoreShowOrHide(int scoreShowOrHide) {
        this.scoreShowOrHide = scoreShowOrHide;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        // Stores the caller's list itself, not a copy.
        this.ads = ads;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
