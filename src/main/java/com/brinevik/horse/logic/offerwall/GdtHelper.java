/*
 * Drives GDT banner, interstitial and native ads from static methods, keeping each ad in a map
 * under its placement id so later calls can find it again. init must run before everything else,
 * because it creates the maps. Banners and native views go on screen through the base class's view
 * helpers. Interstitials are set up by initInterstitial, loaded by showInterstitial and shown in
 * the listener as soon as an ad is received. SDK events are passed on as base-class report calls
 * that carry the brand name and the app key.
 */
package com.brinevik.horse.logic.offerwall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.ralrelio.banner.R;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.HashMap;
import java.util.List;

public class GdtHelper extends AdBaseHelper
{
	private static String mBrandName = "gdt";
	private static AQuery aQuery;

	/**
	 * Banner views by placement id, reused by later showBanner calls.
	 */
	private static HashMap<String,BannerView> mAds;
	private static HashMap<String,RelativeLayout> mAdsNative;
	private static HashMap<String,InterstitialAD> mInstls;
	/**
	 * Set to the most recently created interstitial.
	 */
	private static InterstitialAD iad;
	
	/**
	 * Calling it again replaces all three maps, which drops every ad already registered.
	 */
	public static void init(){
		mAds = new HashMap<String,BannerView>();
		mInstls = new HashMap<String,InterstitialAD>();
		mAdsNative = new HashMap<String,RelativeLayout>();
		
		aQuery = new AQuery(mContext);
	}

	/**
	 * A placement that is already known reuses its BannerView and only gets a new load. The
	 * listener is attached once, when the view is first created.
	 */
	public static void showBanner(final String key,final String pId, final int height) 
    {      
        mContext.runOnUiThread(new Runnable(){
	        @Override
	        public void run() {
				// captureView reads this key later to find the banner it should capture.
				setCurAdsDisplayingKey(pId);
				BannerView oldAd = mAds.get(pId);
				if (oldAd != null) {
	                sendViewToFront(oldAd);
	                sendViewToHeight(oldAd, height);
	                //流程里面先hide， 所以重新show
	                showBanner();
	                oldAd.loadAD();
	            }else{
					final BannerView ad = new BannerView(mContext, ADSize.BANNER, key, pId);
	            	mAds.put(pId, ad);

	                // Placed on screen before the listener is set and before the first load.
	                sendViewToShow(ad, height);
	            	
	            	ad.setRefresh(0);
	            	ad.setADListener(new BannerADListener()
		        	{
		                @Override
		                public void onNoAD( int errorCode )
		                {
		                	// Every no-ad event is reported, even the ones that lead to a retry.
		                	onAdBannerRequest(mBrandName,key,"error "+errorCode);
		                    // retry only while the banner is on screen
		                    int dLocation[] = new int[2];
		                    ad.getLocationOnScreen(dLocation);
		                    // A y of 0 or one at least the screen height counts as off screen. For
		                    // a 1920-pixel screen, a retry happens only when y is between 1 and
		                    // 1919.
		                    if( dLocation[1] > 0 && dLocation[1] < mMetrics.heightPixels)
		                    {
			    				// A retry is made only for this error code. Other codes are
			    				// reported and then left alone.
			    				if( errorCode == 501)
			    				{
			    					ad.loadAD();
			    				}
		                    }
		                }
		                @Override
		                public void onADReceiv()
		                {
		                }
		                @Override
		                public void onADOpenOverlay()
		                {
		                }
		                @Override
		                public void onADLeftApplication()
		                {
		                }
		                @Override
		                public void onADExposure()
		                {
		                	onAdBannerShow(mBrandName,key);
		                }
		                @Override
		                public void onADClosed()
		                {
	                    	onAdBannerClosed(mBrandName,key);
		                }
		                @Override
		                public void onADCloseOverlay()
		                {
		                }
		                @Override
		                public void onADClicked()
		                {
		                	onAdBannerClicked(mBrandName,key);
		                }
		            });
	            	
	            	ad.loadAD();
            	}
	        }
		});    
    }

	public static void hideBanner(final String pId)
	{
		// When pId was never shown, the base hideBanner receives null.
		hideBanner(mAds.get(pId));
	}
	
	public static void captureView(String desPath, final String desName,int desWidth,int desHeight)
	{
		// Captures the banner that the last showBanner call set as current; the numeric argument
		// is 0 and the flag is false.
		doCaptureView(mAds.get(getCurAdsDisplayingKey()),mBrandName,false,0,desPath,desName,desWidth,desHeight);
	}
	
	
	//interstitial
	public static void initInterstitial(final String key,final String pId){
		// Skips null ids and ids that are already registered, so each placement gets one
		// interstitial and one listener.
		if(pId != null && !mInstls.containsKey(pId)){
			final InterstitialAD interstitial = new InterstitialAD(mContext, key, pId);
			iad = interstitial;
			mInstls.put(pId, interstitial);
			
			// onADReceive calls show() directly, so loading an interstitial also displays it.
			interstitial.setADListener(new InterstitialADListener() {
				@Override
				public void onNoAD(int errorCode) {
					onAdChapingRequest(mBrandName, key,"error code "+errorCode);
				}
				 
				//cache ok
				@Override
				public void onADReceive() {
					//cache ok,so directly show
					interstitial.show();
				}
				
				@Override
				public void onADOpened() {
				}
				
				@Override
				public void onADLeftApplication() {
				}
				
				@Override
				public void onADExposure() {
					// The shown event is reported at exposure, not when the ad is received.
					onAdChapingShow(mBrandName, key);
				}
				
				@Override
				public void onADClosed() {
					onAdChapingClosed(mBrandName, key);
				}
				
				@Override
				public void onADClicked() {
					onAdChapingClicked(mBrandName, key);
				}
			});
		}
	}
	
	//load the ad; it is shown once received
	public static void showInterstitial(final String key, final String pId)
	{
	    // Only loads the ad; it appears later through the listener set up in initInterstitial. If
	    // that method was never called for pId, nothing happens.
	    mContext.runOnUiThread(new Runnable()
	    {
	        @Override
	        public void run() 
	        {
	        	InterstitialAD inter = mInstls.get(pId);
	        	if(inter != null){
	        		inter.loadAD();
	        	}
	        }
	    });
	}

	/**
	 * Every call inflates a new view and replaces the map entry for pId. The ad content is filled
	 * in only when the SDK's data arrives.
	 */
	public static void showNative(final String key,final String pId, final int height) 
	{
		mContext.runOnUiThread(new Runnable(){
			        @Override
			        public void run() {
						NativeAD ad_native;
						LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						final RelativeLayout adView = (RelativeLayout) inflater.inflate(R.layout.ad_native_unit,null);

						mAdsNative.put(pId, adView);

						// Shown right away with the empty layout, before any data has loaded.
						sendViewToShow(adView, height);
						sendViewToHeight(adView, height);

						//load data
						ad_native = new NativeAD(mContext,key,pId, new NativeAD.NativeAdListener() {
							@Override
							public void onNoAD(int i) {

							}

							@Override
							public void onADLoaded(List<NativeADDataRef> list) {

								// Only the first item is used, which matches the count of 1 asked
								// for in loadAD.
								final NativeADDataRef adItem = list.get(0);
								AQuery aQuery = new AQuery(adView);
								//show aD
								aQuery.id(R.id.native_ad_icon).image(adItem.getIconUrl(),false,true);
								aQuery.id(R.id.native_ad_title).text(adItem.getTitle());
								aQuery.id(R.id.native_ad_body).text(adItem.getDesc());
								// The button label is the fixed text "try", not text taken from
								// the ad data.
								aQuery.id(R.id.native_ad_call_to_action).text("try");

								// 注册用于曝光的容器
								adItem.onExposured(adView);

								// 注册广告主动点击的View，并设置相应的监听器
								aQuery.id(R.id.native_ad_call_to_action).clicked(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// Clicks reach the SDK only through the call-to-action
										// view, not through the whole ad view.
										adItem.onClicked(view);
									}
								});
							}

							@Override
							public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

							}

							@Override
							public void onADError(NativeADDataRef nativeADDataRef, int i) {

							}
						});

						ad_native.loadAD(1);
					}
				});
	}

	// splash
	public static void showSplashScreen(final String key,final String pId){
	}
}
