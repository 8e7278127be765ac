/* Stand-in for the mangguo ad mediation SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.ralrelio.mangguo.itl;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import adstandin.AdBox;

/**
 * Interstitials and videos per app key, shown over the init activity as the placeholder. A unit
 * with an empty key shows nothing.
 */
public class MangguoInterstitialManager {
    private static final String NETWORK = "mangguo";
    private static final MangguoInterstitialManager INSTANCE = new MangguoInterstitialManager();
    private static Activity activity;
    private final Map<String, Unit> interstitials = new HashMap<String, Unit>();
    private final Map<String, Unit> videos = new HashMap<String, Unit>();

    public static class Unit {
        private final String key;
        private MangguoInterstitialListener listener;

        Unit(String key) {
            this.key = key;
        }

        public void setMangguoInterstitialListener(MangguoInterstitialListener listener) {
            this.listener = listener;
            AdBox.answer(() -> listener.onInitFinish());
        }

        public void interstitialShow(boolean show) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            AdBox.showFullScreen(activity, () -> {
                listener.onInterstitialClickAd(NETWORK);
                listener.onInterstitialRealClickAd(NETWORK);
            }, () -> listener.onInterstitialCloseAd(true));
            listener.onShowInterstitialScreen(NETWORK);
        }
    }

    public static void setInitActivity(Activity initActivity) {
        activity = initActivity;
    }

    /** The stand-in shows videos in their own full-screen window, not in this group. */
    public static void setInitVideoViewGroup(ViewGroup group) {
    }

    public static MangguoInterstitialManager shareInstance() {
        return INSTANCE;
    }

    public Unit adsMogoInterstitialByAppKey(String key) {
        if (!interstitials.containsKey(key)) {
            interstitials.put(key, new Unit(key));
        }
        return interstitials.get(key);
    }

    public Unit adsMogoVideoByAppKey(String key) {
        if (!videos.containsKey(key)) {
            videos.put(key, new Unit(key));
        }
        return videos.get(key);
    }

    public boolean containInterstitiaByAppKey(String key) {
        return interstitials.containsKey(key);
    }

    public boolean containVideoByAppKey(String key) {
        return videos.containsKey(key);
    }
}
