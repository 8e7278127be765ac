/*
 * Thin static lookup of the app's distribution channel from manifest meta-data, so callers need
 * not know the key.
 */
package com.zennorel.android.sdk.data.source.local.channel;

import android.content.Context;

import com.zennorel.android.sdk.common.AwUtils;

public final class ChannelHelper {

    private ChannelHelper() {
    }

    /** The app's channel: manifest meta-data UMENG_CHANNEL, or null. */
    public static String getChannel(Context context) {
        return AwUtils.getMetaData(context, "UMENG_CHANNEL");
    }
}
