/*
 * Shows Scloth banner ads, one per placement key, and reports their exposure and click events to
 * Lua through the notify helpers of AdBaseHelper. The first showBanner call for a key builds a
 * full-screen RelativeLayout container and attaches it to the activity content at the given bottom
 * margin. It then stores the container and its Scloth in two maps and requests an ad into the
 * container. Later calls for the same key only raise the stored container and move it back into
 * place. init must run before any other method, because every method reads the maps it creates.
 */
package com.brinevik.horse.logic.offerwall;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zennorel.android.sdk.publish.Scloth;
import com.zennorel.android.sdk.publish.enumbean.LayerErrorCode;
import com.zennorel.android.sdk.publish.enumbean.ViewSize;
import com.zennorel.android.sdk.publish.listener.IAwSclothListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdBanaHelper extends AdBaseHelper {

    /**
     * Sent as the "brand" field of every banner event this class reports.
     */
    private static String mBrandName = "adbana";

    /**
     * The lifecycle methods walk this map, so a Scloth stays here after hideBanner and keeps
     * getting resume, pause and destroy calls.
     */
    private static HashMap<String, Scloth> mAdScloths;

    /**
     * Whether a key is present here decides whether showBanner reuses a container or creates a new
     * one.
     */
    private static HashMap<String, RelativeLayout> mAds;

    /**
     * Holds only the listener of the most recently created banner; each Scloth still keeps the
     * listener it was given.
     */
    private static IAwSclothListener iAwSclothListener;

    public static void init(){
        mAdScloths = new HashMap<String, Scloth>();
        mAds = new HashMap<String, RelativeLayout>();
    }

    public static void showBanner(final String pId, final String key, final int height){
        // Everything runs on the UI thread, so the map lookups, the view creation and the SDK
        // calls all happen on one thread.
        mContext.runOnUiThread(new Runnable() {
            public void run() {

                ViewGroup oldAd = mAds.get(key);
                if(oldAd!=null){
                    // Reuse path: raise the view, reset its margin (hideBanner had set it to minus
                    // the screen height) and set the shown flag, without requesting a new ad.
                    sendViewToFront(oldAd);
                    sendViewToHeight(oldAd, height);
                    showBanner();
                }else  {
                    final Scloth adScloth = new Scloth(mContext, pId, key);

                    RelativeLayout adView = new RelativeLayout(mContext);
                    adView.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                    final RelativeLayout content = new RelativeLayout(mContext);
                    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    // The inner content view gets the same bottom margin, but the outer adView is
                    // the container handed to the Scloth below.
                    flp.bottomMargin = height;
                    flp.gravity = Gravity.CENTER_HORIZONTAL;
                    adView.addView(content, flp);

                    // This posts another UI runnable, so the view is attached only after this run
                    // ends; the maps are filled first.
                    sendViewToShow(adView, height);

                    // Registering before the request means a second call for the same key takes
                    // the reuse path even before the ad has loaded.
                    mAdScloths.put(key,adScloth);
                    mAds.put(key, adView);

                    iAwSclothListener = new IAwSclothListener() {
                        @Override
                        public void onSclothPrepared() {

                        }

                        @Override
                        public void onSclothPreparedFailed(LayerErrorCode layerErrorCode) {

                        }

                        @Override
                        public void onSclothExposure() {
                            // Exposure, not preparation, is reported to Lua as the "show" event.
                            onAdBannerShow(mBrandName, key);
                        }

                        @Override
                        public void onSclothClicked() {
                            onAdBannerClicked(mBrandName, key);
                        }

                        @Override
                        public void onSclothClosed() {

                        }
                    };

                    // The container and the listener are set before the request, so any callback
                    // the request produces reaches this listener.
                    adScloth.setSclothContainer(adView, ViewSize.SCLOTH_SIZE_AUTO);
                    adScloth.setSclothEventListener(iAwSclothListener);
                    adScloth.requestAwScloth();
                }
            }
        });
    }

    public static void hideBanner(String key){
        // For a key that was never shown, the lookup gives null, and the base hideBanner ignores
        // null.
        hideBanner(mAds.get(key));
    }

    public static void onResume(){
        Iterator<Map.Entry<String, Scloth>> iterator = mAdScloths.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Scloth> entry = iterator.next();
            Scloth scloth = entry.getValue();
            scloth.onResume();
        }
    }

    public static void onPause(){
        Iterator<Map.Entry<String, Scloth>> iterator = mAdScloths.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Scloth> entry = iterator.next();
            Scloth scloth = entry.getValue();
            scloth.onPause();
        }
    }

    /**
     * Entries are not removed, so both maps still hold the destroyed Scloths and their containers.
     */
    public static void onDestroy(){
        Iterator<Map.Entry<String, Scloth>> iterator = mAdScloths.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Scloth> entry = iterator.next();
            Scloth scloth = entry.getValue();
            scloth.onDestroy();
        }
    }
}
