/*
 * Shows banners through the LannoTo SDK, keeping one banner view per key string in a static map;
 * init must run first. Banners are created or reused on the UI thread. The first call for a key
 * creates the view and attaches a listener that reports only real clicks and closes. Later calls
 * bring the existing banner to the front and resize it. onDestroy clears the SDK's banner state.
 */
package com.brinevik.horse.logic.offerwall;

import android.view.ViewGroup;

import com.lannoto.adapters.LannoToBannerCustomEventPlatformAdapter;
import com.lannoto.adapters.LannoToCustomEventPlatformEnum;
import com.lannoto.adview.LannoToBannerView;
import com.lannoto.controller.listener.LannoToListener;

import java.util.HashMap;

public class LefeeAdHelper  extends AdBaseHelper
{
    private static HashMap<String, LannoToBannerView> mAds;

    private final static String mBrandName = "lannoto";
    
    public static void init(){
        mAds = new HashMap<String, LannoToBannerView>();
    }
    
    public static void showBanner(final String key, final int height)
    {
        mContext.runOnUiThread(new Runnable(){

            @Override
            public void run() {
                // Records the key as the current ad before either branch runs.
                setCurAdsDisplayingKey(key);
                LannoToBannerView oldAd = mAds.get(key);
                if(oldAd != null)
                {
                	// A reused banner is moved to the front before its height changes and it is
                	// shown again.
                	sendViewToFront(oldAd);
                    sendViewToHeight(oldAd, height);
                    showBanner();
                }
                else
                {
                    // The key is passed to the SDK as the banner id unchanged, with no number
                    // parsing.
                    LannoToBannerView ad = new LannoToBannerView(mContext, key);
                    mAds.put(key, ad);
                    sendViewToShow(ad, height);
                    
					ad.setLannoToListener(new LannoToListener() {

						@Override
						public void onReceiveAd(ViewGroup viewGroup, String message) {
						}
						
						@Override
						public void onRequestAd(String message) {
						}
						
						@Override
						public void onRealClickAd() {
							// Only onRealClickAd is reported as a click; onClickAd does nothing.
							onAdBannerClicked(mBrandName, key);
						}
						
						@Override
						public void onInitFinish() {}
						
						@Override
						public boolean onCloseAd() {
							// Reports the close, then returns false to the SDK.
							onAdBannerClosed(mBrandName, key);
							return false;
						}
						
						@Override
						public void onClickAd(String message) {}
						
						@Override
						public void onFailedReceiveAd() {
						}
						
						@Override
						public Class<? extends LannoToBannerCustomEventPlatformAdapter> getCustomEvemtPlatformAdapterClass(
								LannoToCustomEventPlatformEnum platformEnum) {
							// No custom platform adapter is supplied for any platform.
							return null;
						}
					});
                }
            }
        });
    }
    
    public static void hideBanner(final String key)
    {
    	// Not posted to the UI thread; an unknown key passes null to the base-class overload.
    	hideBanner(mAds.get(key));
    }
    
    public static void onDestroy()
    {
    	// Clears the SDK's static banner state only; mAds keeps its entries.
    	LannoToBannerView.clear();
    }

}
