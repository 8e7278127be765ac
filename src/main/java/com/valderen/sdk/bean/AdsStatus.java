/*
 * Eight states declared in one fixed order; AdsBean starts each task at WAIT_DOWNLOAD.
 */
package com.valderen.sdk.bean;

/**
 * Where a task stands on this device; it decides a row's button and the detail button.
 */
public enum AdsStatus {
    CHECKING,
    WAIT_DOWNLOAD,
    DOWNLOADING,
    WAIT_INSTALL,
    INSTALLING,
    WAIT_RUN,
    RUNNING,
    WAIT_SUBMIT
}
