/*
 * Both methods have empty bodies, so every message passed here is discarded.
 */
package com.valderen.sdk.log;

class Logger {

    public static void info(String tag, String msg){
    }

    public static void error(String tag, String msg){
    }
}
