/*
 * Stand-in for the Smaato ad SDK (com.smaato.soma), which is not served: a load's status.
 */
package com.smaato.soma.bannerutilities.constant;

public enum BannerStatus {
    SUCCESS, ERROR
}
