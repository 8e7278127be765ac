/*
 * Abstract base for customer-written media adapters; it adds only a public onoff constant and
 * passes the activity and provider bean to BaseMediaAdapter.
 */
package com.zennorel.android.sdk.publish.adapter;

import android.app.Activity;

import com.zennorel.android.sdk.adapter.BaseMediaAdapter;
import com.zennorel.android.sdk.beans.AwProviderBean;

public abstract class AwCustomerMediaAdapter extends BaseMediaAdapter {
    public static final boolean onoff = true;

    protected AwCustomerMediaAdapter(Activity activity, AwProviderBean awProviderBean) {
        super(activity, awProviderBean);
    }
}
