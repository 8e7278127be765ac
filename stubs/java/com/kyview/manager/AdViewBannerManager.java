/* Stand-in for the AdView (kyview) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.kyview.manager;

import android.content.Context;
import android.view.View;

import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewBannerListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import adstandin.AdBox;

/** Banners for the keys given to init: each request makes the key's placeholder box. */
public class AdViewBannerManager {
    private static final AdViewBannerManager INSTANCE = new AdViewBannerManager();
    private final Set<String> keys = new HashSet<String>();
    private final Map<String, View> layouts = new HashMap<String, View>();

    public static AdViewBannerManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(InitConfiguration configuration, String[] keys) {
        this.keys.addAll(Arrays.asList(keys));
    }

    public void requestAd(Context context, final String key, final AdViewBannerListener listener) {
        AdBox box = new AdBox(context);
        box.onClick(() -> listener.onAdClick(key));
        layouts.put(key, box);
        AdBox.load(keys.contains(key) ? key : "", () -> {
            listener.onAdReady(key);
            listener.onAdDisplay(key);
        }, () -> listener.onAdFailed(key));
    }

    public View getAdViewLayout(Context context, String key) {
        return layouts.get(key);
    }
}
