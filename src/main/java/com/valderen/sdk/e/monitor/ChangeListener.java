package com.valderen.sdk.e.monitor;

public interface ChangeListener {
    void onTaskStart(ChangeSource changeSource, String pkgName);
}
