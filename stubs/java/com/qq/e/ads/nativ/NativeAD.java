/* Stand-in for the GDT (Tencent) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.qq.e.ads.nativ;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdBox;

/** A native ad request: answers with the number of ads asked for, or 500 for an empty placement id. */
public class NativeAD {
    public interface NativeAdListener {
        void onNoAD(int errorCode);

        void onADLoaded(List<NativeADDataRef> ads);

        void onADStatusChanged(NativeADDataRef ad);

        void onADError(NativeADDataRef ad, int errorCode);
    }

    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        AdBox.load(posId, () -> {
            List<NativeADDataRef> ads = new ArrayList<NativeADDataRef>();
            // This stub always gives exactly count ads, while the GDT SDK may fill fewer than
            // asked.
            for (int i = 0; i < count; i++) {
                ads.add(new NativeADDataRef());
            }
            listener.onADLoaded(ads);
        }, () -> listener.onNoAD(500));
    }
}
