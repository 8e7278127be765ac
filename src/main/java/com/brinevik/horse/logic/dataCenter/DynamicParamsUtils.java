/*
 * Passes a remote config lookup by key straight to LogEventUtils.getConfigParams.
 */
package com.brinevik.horse.logic.dataCenter;

public class DynamicParamsUtils {
    public static String getConfigParams(String conf) {
        return LogEventUtils.getConfigParams(conf);
    }
}
