package com.valderen.sdk.monitor;

public interface ChangeListener {
    void onTaskStart(ChangeSource changeSource, String pkgName);
}
