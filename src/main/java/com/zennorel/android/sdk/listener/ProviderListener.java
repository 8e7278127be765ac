/*
 * Callbacks reporting a provider's progress: a start notice, readiness or failure with a
 * LayerErrorCode, and close and click events carrying the AwProviderBean involved.
 */
package com.zennorel.android.sdk.listener;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

public interface ProviderListener {

	void onStart();

	void onProviderReady(AwProviderBean providerBean);

	void onProviderFailed(AwProviderBean providerBean,
			LayerErrorCode error);

	void onProviderClosed(AwProviderBean bean);

	void onProviderClicked(AwProviderBean bean);

}
