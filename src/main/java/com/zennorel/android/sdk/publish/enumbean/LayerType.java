/*
 * Three ad kinds with the fixed numbers 1 to 3 sent on the wire; changing a number changes what
 * the server receives.
 */
package com.zennorel.android.sdk.publish.enumbean;

/**
 * 广告类型; getType() is the number the config request and the reports carry.
 */
public enum LayerType {
    TYPE_SCLOTH(1), TYPE_BCLOTH(2), TYPE_SPLASH(3);

    private final int type;

    LayerType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
