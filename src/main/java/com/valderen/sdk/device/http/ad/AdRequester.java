/*
 * Contract for fetching ads at a location and reporting through an HttpResultListener.
 */
package com.valderen.sdk.device.http.ad;

import android.content.Context;

import com.valderen.sdk.bean.RetAdBean;
import com.valderen.sdk.device.http.HttpResultListener;

public interface AdRequester {
    public void requestAdList(Context context, String location, HttpResultListener<RetAdBean> resultListener);
}
