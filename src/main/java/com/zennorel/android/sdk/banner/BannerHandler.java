/*
 * Runs the banner control's queued work on its looper thread. Message 9 places an adapter view
 * into the publisher's container, 258 advances to the next provider, and 260 handles the config
 * timeout by falling back to the last stored config. It reads and writes the control's
 * package-private fields directly, so each step sees the same destroyed and timedOut flags the
 * other callbacks use. A failed fallback reports a non-response error and destroys the control.
 */
package com.zennorel.android.sdk.banner;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennorel.android.sdk.beans.Response;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.utils.AwLogger;
import com.zennorel.android.sdk.common.AwUtils;
import com.zennorel.android.sdk.config.AdapterConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class BannerHandler extends Handler {
    private BannerControl owner;
    
    BannerHandler(BannerControl banner) {
    	owner = banner;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
	        // Both branches place the view the same way; only the reflected-ad branch also sends
	        // onJSendChangeView to the listener.
	        case 9:
	            if (owner.hasReflectedAd) {
	            	// msg.obj must be a View or null; any other type throws ClassCastException
	            	// here.
	            	View view = (View) msg.obj;
	                if (owner.container != null && view != null) {
	                    if (owner.container.getChildCount() > 0) {
	                        // Only the child at index 0 is replaced. An ImageView there is kept
	                        // and the new view is inserted in front of it, so the container then
	                        // holds two children.
	                        View preView = owner.container.getChildAt(0);
	                        // 旧的 ImageView 子视图保留不动
	                        if (!( preView instanceof ImageView)) {
	                            if (owner.container != null) {
	                                owner.container.removeView(preView);
	                                preView.destroyDrawingCache();
	                            }
	                            if (owner.container != null) {
	                                AwLogger.debug("JSclothControl",
	                                        "container size is "
	                                                + owner.container
	                                                        .getChildCount()
	                                                + " when remove old view ",
	                                        true);
	                            }
	                            AwLogger.verbose("JSclothControl", "remove view is " + preView,
	                                    true);
	                        }
	                    }
	
	                    // A view still attached elsewhere is detached first, because addView
	                    // throws IllegalStateException for a view that already has a parent.
	                    if (view.getParent() != null) {
	                        ((ViewGroup) view.getParent())
	                                .removeView(view);
	                    }
	                    AwLogger.verbose("JSclothControl", "add new view is " + view, true);
	                    owner.container.addView(view, 0);
	                    AwLogger.debug("JSclothControl", "container size is "
	                            + owner.container.getChildCount(), true);
	                }
	
	                if (owner.callback != null && !owner.destroyed) {
	                    owner.callback.onJSendChangeView(owner.container);
	                }
	            } else {
	            	View view = (View) msg.obj;
	                if (owner.container != null && view != null) {
	                    if (owner.container.getChildCount() > 0) {
	                        View preView = owner.container.getChildAt(0);
	                        // 旧的 ImageView 子视图保留不动
	                        if (!(preView instanceof ImageView)) {
	                            if (owner.container != null) {
	                                owner.container.removeView(preView);
	                                preView.destroyDrawingCache();
	                            }
	                            if (owner.container != null) {
	                                AwLogger.debug("JSclothControl",
	                                        "container size is "
	                                                + owner.container
	                                                        .getChildCount()
	                                                + " when remove old view ",
	                                        true);
	                            }
	                            AwLogger.verbose("JSclothControl", "remove view is " + preView,
	                                    true);
	
	                        }
	                    }
	
	                    if (view.getParent() != null) {
	                        ((ViewGroup) view.getParent())
	                                .removeView(view);
	                    }
	                    AwLogger.verbose("JSclothControl", "add new view is " + view, true);
	                    owner.container.addView(view, 0);
	                    AwLogger.debug("JSclothControl", "container size is "
	                            + owner.container.getChildCount(), true);
	                }
	            }
	            break;
	        case 258:
	            // A next-provider step is skipped once the control is destroyed.
	            if (!owner.destroyed) {
	                owner.loadNextProvider();
	            }
	            break;
	        case 260:
	        {
	            // timedOut is set before anything else, so BannerConfigCallback and
	            // BannerLayerListener ignore whatever arrives afterwards, even when the cached
	            // config succeeds.
	            owner.timedOut = true;
	            if (!owner.destroyed) {
	                // The cached config is read under the same name the requester was given.
	                // Without a stored config, the control reports a non-response error and
	                // destroys itself.
	                String json = AwUtils.getSharedString(owner.appContext,
	                        "29b2e3aa7596f75d0fda1f1f56183907", "sp_last_jscloth_config", null);
	                if(json!=null) {
	                	AwLogger.trace("JSclothControl", "[request_loc]:" + json,
	                			true);
	                	// json 转换
	                	try {
	    					JSONObject jo = new JSONObject(json);
	    					// A missing statuscode throws JSONException and takes the failure
	    					// path, and so does a non-zero code.
	    					if(jo.getInt("statuscode")==0){
	                            // Unlike the live path, the cached response never sets hasAd, so a
	                            // direct ad in it is not shown. Its networks go straight to
	                            // applyResponse and loadNextProvider.
	                            final Response response = AwUtils.parseJson(jo, Response.class);
	                            if (response != null){
	                                AdapterConfig.jarDirectory = response.getIp();
	                                // 更新trackerId
	                                owner.updateTrackerId(response.getSid());
	                                // 应用新的配置文件
	                                owner.applyResponse(response);
	                                owner.loadNextProvider();
	                            } else {
	                                if (owner.callback != null && !owner.destroyed) {
	                                    owner.callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_NON_RESPONSE);
	                                }
	                                // The failure is reported before destroy() sets destroyed, so
	                                // the listener hears of it once.
	                                owner.destroy();
	                            }
	    					} else {
	                            if (owner.callback != null && !owner.destroyed) {
	                                owner.callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_NON_RESPONSE);
	                            }
	                            owner.destroy();
	    					}
	    				} catch (JSONException e) {
	                        if (owner.callback != null && !owner.destroyed) {
	                            owner.callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_NON_RESPONSE);
	                        }
	                        owner.destroy();
	                        AwLogger.exception("JSclothControl", "", e, true);
	                    }
	
	                } else {
	                    if (owner.callback != null && !owner.destroyed) {
	                        owner.callback.onJSclothPreparedFailed(LayerErrorCode.ERROR_NON_RESPONSE);
	                    }
	                    owner.destroy();
	                }
	            }
	            break;
	        }
        }
    }
}
