/* Stand-in for the Vungle video ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.vungle.publisher;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adstandin.AdBox;

/**
 * An ad is playable once init had a non-empty app id. The video is the placeholder over the
 * activity, watched in full; a click on it is the call to action, and closing it ends the ad.
 */
public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private final AdConfig globalAdConfig = new AdConfig();
    private final List<EventListener> listeners = new ArrayList<EventListener>();
    private Activity activity;
    private boolean playable;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        activity = (Activity) context;
        AdBox.load(appId, () -> {
            playable = true;
            for (EventListener listener : listeners) {
                listener.onAdPlayableChanged(true);
            }
        }, () -> {
            for (EventListener listener : listeners) {
                listener.onAdUnavailable("empty app id");
            }
        });
    }

    public AdConfig getGlobalAdConfig() {
        return globalAdConfig;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners.clear();
        listeners.addAll(Arrays.asList(eventListeners));
    }

    public void clearEventListeners() {
        listeners.clear();
    }

    public boolean isAdPlayable() {
        return playable;
    }

    /**
     * This stub always reports a successful view and never calls onVideoView, unlike the real SDK,
     * which sends the watched and total times.
     */
    public void playAd() {
        final boolean[] clicked = {false};
        AdBox.showFullScreen(activity, () -> clicked[0] = true, () -> {
            for (EventListener listener : listeners) {
                listener.onAdEnd(true, clicked[0]);
            }
        });
        for (EventListener listener : listeners) {
            listener.onAdStart();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
