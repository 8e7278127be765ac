/*
 * Abstract base for customer-written Splash adapters; it adds only a public onoff constant and
 * passes the activity and provider bean to SplashAdapter.
 */
package com.zennorel.android.sdk.publish.adapter;

import android.app.Activity;

import com.zennorel.android.sdk.adapter.SplashAdapter;
import com.zennorel.android.sdk.beans.AwProviderBean;

public abstract class AwCustomerSplashAdapter extends SplashAdapter {
    public static final boolean onoff = true;

    protected AwCustomerSplashAdapter(Activity activity, AwProviderBean adProvider) {
        super(activity, adProvider);
    }
}
