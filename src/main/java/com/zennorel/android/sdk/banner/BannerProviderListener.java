/*
 * Forwards adapter events to the control's listener while the control is not destroyed, and turns
 * a provider failure into message 258 so the handler tries the next provider. Provider 2 reports
 * prepared on close rather than on ready.
 */
package com.zennorel.android.sdk.banner;

import android.view.View;

import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

final class BannerProviderListener implements ProviderListener{
	private BannerControl owner;
	
	BannerProviderListener(BannerControl banner) {
		owner = banner;
	}
	
    @Override
    public final void onStart() {
        if (owner.callback != null && !owner.destroyed) {
            owner.callback.onJSclothClicked();
        }
    }
    
    @Override
    public final void onProviderReady(AwProviderBean bean) {
        // A hidden container is made visible on ready, even if the control has been destroyed.
        if (owner.container != null && owner.container.getVisibility() != View.VISIBLE) {
            owner.container.setVisibility(View.VISIBLE);
        }
        
        if (owner.callback != null && !owner.destroyed && bean.getProviderId() != 2) {
            owner.callback.onJSclothPrepared(owner.container);
        }
    }
    
    @Override
    public final void onProviderFailed(AwProviderBean bean,
            LayerErrorCode errorCode) {
        if (!owner.destroyed) {
            // Posting the message, rather than calling loadNextProvider, defers the next provider
            // until after this callback returns.
            owner.handler.sendEmptyMessage(258);
        }
    }

    @Override
    public final void onProviderClosed(AwProviderBean bean) {
        if (owner.callback != null && !owner.destroyed && bean.getProviderId() == 2) {
            owner.callback.onJSclothPrepared(owner.container);
        }

        if (owner.callback != null && !owner.destroyed) {
            owner.callback.onJSclothExposure();
        }
    }

    @Override
    public final void onProviderClicked(AwProviderBean bean) {
        if (owner.callback != null && !owner.destroyed) {
            owner.callback.onJSclothClosed();
        }
    }
}
