/*
 * Abstract base for customer-written Bcloth adapters; it adds only a public onoff constant and
 * passes the activity and provider bean to BclothLayer.
 */
package com.zennorel.android.sdk.publish.adapter;

import android.app.Activity;

import com.zennorel.android.sdk.adapter.BclothLayer;
import com.zennorel.android.sdk.beans.AwProviderBean;

public abstract class AwCustomerBclothAdapter extends BclothLayer {

    public static final boolean onoff = true;

    protected AwCustomerBclothAdapter(Activity activity, AwProviderBean adProvider) {
        super(activity, adProvider);
    }

}
