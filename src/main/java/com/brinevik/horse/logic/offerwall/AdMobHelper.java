/*
 * Shows Google Mobile Ads banners and interstitials keyed by ad unit id and reports their events
 * to Lua through the notify methods of AdBaseHelper. A banner is created once per key, attached at
 * the bottom of the activity content and afterwards only moved by its bottom margin. showBanner
 * also records the key, so captureView can capture the current banner. Interstitials are created
 * and loaded by initInterstitial and shown by showInterstitial once loaded, and each one is
 * reloaded after it closes. init must run first to create the maps, and the lifecycle methods act
 * on every stored banner.
 */
package com.brinevik.horse.logic.offerwall;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdMobHelper extends AdBaseHelper {

    private static String mBrandName = "admob";

    /**
     * One banner per ad unit id; whether a key is present decides whether showBanner reuses or
     * creates.
     */
    private static HashMap<String, AdView> mAds;
    /**
     * Filled only on the UI thread, by the runnable inside initInterstitial.
     */
    private static HashMap<String, InterstitialAd> mInstls;

    public static void init(){
        mAds = new HashMap<String, AdView>();
        mInstls = new HashMap<String, InterstitialAd>();
    }

    /**
     * The key is both the map key and the ad unit id.
     */
    public static void showBanner(final String key, final int height){

        mContext.runOnUiThread(new Runnable() {
            public void run() {

                AdView oldAd = mAds.get(key);
                // Set before the branch, so a reused banner also becomes the view that captureView
                // uses.
                setCurAdsDisplayingKey(key);
                if(oldAd!=null){
                    sendViewToHeight(oldAd, height);
                    showBanner();
                }else  {
                    final AdView ad = new AdView(mContext);
                    ad.setAdUnitId(key);
                    ad.setAdSize(AdSize.BANNER);
                    // Stored before the load starts, so a repeat call moves this view instead of
                    // making a second one.
                    mAds.put(key, ad);
                    sendViewToShow(ad, height);
                    ad.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            onAdBannerClosed(mBrandName, key);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failure is reported as oper "load", with the numeric error code as
                            // the message, such as "3".
                            onAdBannerRequest(mBrandName, key, ""+errorCode);
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdOpened() {
                            // The SDK's opened callback is what Lua receives as the banner click.
                            onAdBannerClicked(mBrandName, key);
                        }

                        @Override
                        public void onAdLoaded() {
                            onAdBannerShow(mBrandName, key);
                        }
                    });
                    AdRequest adRequest = new AdRequest.Builder().build();
                    ad.loadAd(adRequest);
                }

            }
        });

    }

    public static void hideBanner(String key){
        hideBanner(mAds.get(key));
    }

    public static void onResume(){
        Iterator<Map.Entry<String, AdView>> iterator = mAds.entrySet().iterator();
        while(iterator.hasNext()){
            String k = iterator.next().getKey();
            // Looks the view up again by key, which gives the same object as the entry's value.
            AdView ad = mAds.get(k);
            ad.resume();
        }
    }

    public static void onPause(){
        Iterator<Map.Entry<String, AdView>> iterator = mAds.entrySet().iterator();
        while(iterator.hasNext()){
            String k = iterator.next().getKey();
            AdView ad = mAds.get(k);
            ad.pause();
        }
    }

    public static void onDestory(){
        Iterator<Map.Entry<String, AdView>> iterator = mAds.entrySet().iterator();
        while(iterator.hasNext()){
            String k = iterator.next().getKey();
            AdView ad = mAds.get(k);
            ad.destroy();
        }
    }

    public static void initInterstitial(final String key){
        // A null key or a known key does nothing; the check inside the runnable then covers calls
        // that passed this one together.
        if(key != null && !mInstls.containsKey(key)){
            mContext.runOnUiThread(new Runnable() {
                public void run() {
                    // Two calls may pass the check above before either one runs here.
                    if (mInstls.containsKey(key)) {
                        return;
                    }
                    final InterstitialAd instl = new InterstitialAd(mContext);
                    instl.setAdUnitId(key);
                    mInstls.put(key, instl);
                    instl.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // A close starts loading the next ad so a later show finds it ready.
                            onAdChapingClosed(mBrandName, key);

                            AdRequest adRequest = new AdRequest.Builder().build();
                            // The reload after a close keeps the same InterstitialAd, so the map
                            // entry stays valid.
                            instl.loadAd(adRequest);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            onAdChapingRequest(mBrandName, key, ""+errorCode);
                        }

                        @Override
                        public void onAdOpened() {
                            onAdChapingShow(mBrandName, key);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            onAdChapingClicked(mBrandName, key);
                        }

                        @Override
                        public void onAdLoaded() {

                        }
                    });
                    AdRequest adRequest = new AdRequest.Builder().build();
                    instl.loadAd(adRequest);
                }
            });

        }
    }
    public static void showInterstitial(final String key){

        // A loaded ad is shown; otherwise a new load starts and nothing is shown on this call. An
        // unknown key does nothing.
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                final InterstitialAd inter = mInstls.get(key);
                if(inter != null && inter.isLoaded()){
                    inter.show();
                }else if(inter != null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    inter.loadAd(adRequest);
                }
            }
        });
    }

    public static void captureView(String desPath, String desName,int desWidth,int desHeight)
    {
        // Uses the key last set by showBanner. If no banner was shown, the key is "" and the view
        // is null, so Lua receives status "error"; the capture runs with no delay and no validity
        // check.
        doCaptureView(mAds.get(getCurAdsDisplayingKey()),mBrandName,false,0L,desPath,desName,desWidth,desHeight);
    }
}
