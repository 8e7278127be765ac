/*
 * Abstract base for customer-written Scloth adapters; it adds only a public onoff constant and
 * passes the activity and provider bean to BannerAdapter.
 */
package com.zennorel.android.sdk.publish.adapter;

import android.app.Activity;

import com.zennorel.android.sdk.adapter.BannerAdapter;
import com.zennorel.android.sdk.beans.AwProviderBean;

public abstract class AwCustomerSclothAdapter extends BannerAdapter {
    public static final boolean onoff = true;

    protected AwCustomerSclothAdapter(Activity activity, AwProviderBean awProviderBean) {
        super(activity, awProviderBean);
    }

}
