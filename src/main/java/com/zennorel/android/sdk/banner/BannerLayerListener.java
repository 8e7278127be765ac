/*
 * Bridges events from the direct-ad BannerLayer to the control's listener, forwarding each only
 * while the control is neither destroyed nor timed out. The listener call differs from the layer
 * event: a layer click reports no fill, a close reports prepared plus exposure, exposure reports a
 * view change, and prepared reports a click.
 */
package com.zennorel.android.sdk.banner;

import com.zennorel.android.sdk.layer.api.ClothLifecycleListener;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;

final class BannerLayerListener implements ClothLifecycleListener{
	final BannerControl owner;
	
	BannerLayerListener(BannerControl banner) {
		owner = banner;
	}
	
    @Override
    public final void onClicked() {
        if (owner.callback != null && !owner.destroyed && !owner.timedOut) {
            owner.callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_NO_FILL);
        }
    }

    @Override
    public final void onClosed() {
       if (owner.callback != null && !owner.destroyed && !owner.timedOut) {
           owner.callback.onJSclothPrepared(owner.bannerContainer);
           owner.callback.onJSclothExposure();
           // 消除原有广告
           if(owner.handler != null){
        	   // The old layer is destroyed 2 seconds later by ClothCloseTask, which reaches the
        	   // control through this listener.
        	   owner.handler.postDelayed(new ClothCloseTask(this), 2000);
           }
       }
    }

    @Override
    public final void onExposure() {
        if (owner.callback != null && !owner.destroyed && !owner.timedOut) {
            owner.callback.onJSendChangeView(owner.bannerContainer);
        }
    }

    @Override
    public final void onPrepared() {
        if (owner.callback != null && !owner.destroyed && !owner.timedOut) {
            owner.callback.onJSclothClicked();
        }
    }

}
