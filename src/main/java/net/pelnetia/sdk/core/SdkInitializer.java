/*
 * Starts the session through SessionState only while no AdSourceLoader request is in flight; the
 * constructor's arguments are not read.
 */
package net.pelnetia.sdk.core;

import android.content.Context;

import net.pelnetia.sdk.control.SessionState;

/**
 * Starts the SDK session for the app id and secret that AdWall.init has stored.
 */
public class SdkInitializer {

    public SdkInitializer(Context context, String appId, String appSecret) {
        if (!AdSourceLoader.getInstance().isLoading()) {
            SessionState.getInstance().startSession();
        }
    }
}
