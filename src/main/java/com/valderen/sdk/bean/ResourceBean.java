/*
 * Holder of one picture's server id, set and read as a String.
 */
package com.valderen.sdk.bean;

/**
 * An uploaded picture, known to the server by its image id.
 */
public class ResourceBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
