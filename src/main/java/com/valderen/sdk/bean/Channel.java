/*
 * Serializable key/value pair kept in AdsBean's channel list. It has setters only, so values go in
 * but are not read in this class.
 */
package com.valderen.sdk.bean;

import java.io.Serializable;

/**
 * One key/value pair of an ad's "channel" list.
 */
public class Channel implements Serializable {
    private String keys;
    private String values;

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
