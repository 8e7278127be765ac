/* Stand-in for the Alimama (Afp) ad SDK, an outside ad service that is not served (see adstandin.AdBox). */
package com.alimama.mobile.sdk.config;

import android.content.Context;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUFeedListener;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdBox;

/** A feed request: answers with reqCount ads for a non-empty slot id. */
public class MMUFeedProperties extends MmuProperties {
    private MMUFeedListener listener;
    private int reqCount = 1;

    public MMUFeedProperties(Context context, String slotId) {
        super(context, slotId);
    }

    public void setMMUFeedListener(MMUFeedListener listener) {
        this.listener = listener;
    }

    public void setReqCount(int reqCount) {
        this.reqCount = reqCount;
    }

    @Override
    public void request() {
        AdBox.load(slotId, () -> {
            List<MMUAdInfo> ads = new ArrayList<MMUAdInfo>();
            for (int i = 0; i < reqCount; i++) {
                ads.add(new MMUAdInfo(context, () -> listener.onClicked(slotId)));
            }
            listener.onRequestFeedAdSuccess(slotId, ads);
        }, () -> listener.onRequestFeedAdFail(slotId, 1));
    }
}
