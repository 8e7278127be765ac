/*
 * Wraps the InMobi SDK to show banner, interstitial and native ads, each keyed by a placement-id
 * string that is parsed as a long. The static maps hold one ad object per key, so init must run
 * before any other method. Creating, showing and loading ads are posted to the UI thread through
 * mContext.runOnUiThread. SDK listener callbacks report load, show, click and close events upward
 * through the base class's onAdBanner*, onAdChaping* and onAdNative* methods, tagged with a brand
 * name. curAdsType is shared by every interstitial key: the show methods set it, and the
 * interstitial listener reads it later.
 */
package com.brinevik.horse.logic.offerwall;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelio.bannerres.R;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.InMobiNative;
import com.inmobi.sdk.InMobiSdk;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InmobiHelper extends  AdBaseHelper
{
    /**
     * One banner per key, created on the first showBanner call for that key and reused afterwards.
     */
    private static HashMap<String, InMobiBanner> mAds;
    /**
     * One interstitial per key, registered by initInterstitial before its first load completes.
     */
    private static HashMap<String, InMobiInterstitial> mInstls;

    /**
     * Brand tag passed to the banner and native callbacks; interstitial callbacks use the tag
     * below instead.
     */
    private final static String mBrandName = "inmobi";
    private final static String mInterstitialBrandName = "inmobi_video";

    /**
     * Static and shared by every interstitial key, so the most recent showInterstitial or
     * showInterstitialTypeTrial call decides which callbacks the next onAdDisplayed and
     * onAdDismissed fire.
     */
    private static ADS_TYPE curAdsType = ADS_TYPE.ORIGINAL;

    /**
     * mNativeViews gets its entry in showNative before the ad loads, so a key has a view even when
     * the load fails; mNatives keeps the matching ad object for refreshNative.
     */
    private static HashMap<String, View> mNativeViews;
    private static HashMap<String, InMobiNative> mNatives;

    /**
     * Replaces all four maps, so calling it again drops every ad created so far.
     */
    public static void init(){
        mAds = new HashMap<String, InMobiBanner>();
        mInstls = new HashMap<>();
        mNatives = new HashMap<String, InMobiNative>();
        mNativeViews = new HashMap<String, View>();

        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.NONE);
    }

    /**
     * The account id is handed unchanged to InMobiSdk.init on the UI thread.
     */
    public static void initInmobiSDK(final String accountId)
    {
        mContext.runOnUiThread(new Runnable(){

            @Override
            public void run() {
                InMobiSdk.init(mContext, accountId);
            }
        });
    }

    /**
     * The key must be numeric, because Long.parseLong throws NumberFormatException otherwise, and
     * that happens inside the UI-thread Runnable.
     */
    public static void showBanner(final String key, final int height)
    {
        mContext.runOnUiThread(new Runnable(){

            @Override
            public void run() {
                InMobiBanner oldAd = mAds.get(key);
                if(oldAd != null)
                {
                    // An existing banner is not reloaded; only its height is updated before it is
                    // shown again, and the refresh interval set below keeps its content changing.
                    sendViewToHeight(oldAd, height);
                    showBanner();
                }
                else
                {
                    // The key is also the placement id; for example, "1234" becomes 1234L.
                    final InMobiBanner ad = new InMobiBanner(mContext, Long.parseLong(key));
                    // Stored before load, so a repeat call for this key takes the reuse branch
                    // even if the load fails.
                    mAds.put(key, ad);
                    sendViewToShow(ad, height);
                    // Runs after sendViewToShow because setInmobiAdViewSize writes into the view's
                    // existing LayoutParams rather than creating new ones.
                    setInmobiAdViewSize(ad);
                    ad.setVisibility(View.VISIBLE);

                    InMobiBanner.BannerAdListener adListener = new InMobiBanner.BannerAdListener() {

                        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                            // The failure is reported as a banner request, with the SDK status
                            // text as its message.
                            onAdBannerRequest(mBrandName, key, inMobiAdRequestStatus.toString());
                        }


                        // Leaving the app is counted as a click.
                        public void onUserLeftApplication(InMobiBanner inMobiBanner) {

                            onAdBannerClicked(mBrandName, key);

                        }


                        // A successful load is counted as a banner show.
                        public void onAdLoadSucceeded(InMobiBanner banner) {
                            onAdBannerShow(mBrandName, key);
                        }


                        public void onAdDisplayed(InMobiBanner banner) { // Do Nothing

                        }
                        public void onAdInteraction(InMobiBanner banner, Map<Object,Object> map) { // Do Nothing
                        }
                        public void onAdDismissed(InMobiBanner banner) { // Do Nothing
                        }
                        public void onAdRewardActionCompleted(InMobiBanner banner, Map<Object,Object>map) { // Do Nothing
                        }
                    };
                    ad.setListener(adListener);

                    ad.load();

                    // Set after load() so the loaded banner refreshes every 15 on its own, with no
                    // further calls from this class.
                    ad.setRefreshInterval(15);
                }
            }
        });
    }

    /**
     * Not posted to the UI thread; an unknown key passes null to the hideBanner(View) overload.
     */
    public static void hideBanner(final String key)
    {
        hideBanner(mAds.get(key));
    }
    /**
     * Forces the standard 320x50 dp size, converted to pixels with the screen density. For
     * example, at density 2.0 this gives 640x100 px, and at 1.5 it gives 480x75 px.
     */
    private static void setInmobiAdViewSize(InMobiBanner adView)
    {
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        int adWidthInDP = 320;
        int adWidthInPixels = Math.round(adWidthInDP * mContext.getResources().getDisplayMetrics().density);
        int adHeightInDP = 50;
        int adHeightInPixels = Math.round(adHeightInDP * mContext.getResources().getDisplayMetrics().density);

        params.height = adHeightInPixels;
        params.width = adWidthInPixels;

        adView.setLayoutParams(params);
    }

    /**
     * A null key, or a key that is already registered, returns at once. The map is checked again
     * on the UI thread because two calls can both pass this check before either Runnable has
     * stored its ad.
     */
    public static void initInterstitial(final String key){
        if(key == null || mInstls.containsKey(key)){
            return;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mInstls.get(key) == null) {

                    InMobiInterstitial.InterstitialAdListener instListener = new InMobiInterstitial.InterstitialAdListener() {
                        @Override
                        public void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> interactions) {
                        }

                        @Override
                        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                            // A completed load is reported as the interstitial being cached, which
                            // matches what isAdsCached will then return.
                            onAdChapingCached(mInterstitialBrandName, key);
                        }

                        @Override
                        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                            onAdChapingRequest(mInterstitialBrandName, key, inMobiAdRequestStatus.toString());
                        }

                        @Override
                        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                            onAdChapingClicked(mInterstitialBrandName, key);
                        }

                        @Override
                        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {

                            // In trial mode the display goes to onAppTrialProcess with an empty
                            // argument map; otherwise it is reported as a normal interstitial
                            // show.
                            if(curAdsType == ADS_TYPE.TRIAL)
                                onAppTrialProcess(APP_TRIAL_ACTION.SHOW, mInterstitialBrandName, new HashMap<String, String>());
                            else
                                onAdChapingShow(mInterstitialBrandName, key);
                        }

                        @Override
                        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                            if(curAdsType == ADS_TYPE.ORIGINAL)
                                onAdChapingClosed(mInterstitialBrandName, key);
                            else
                                onAppTrialProcess(APP_TRIAL_ACTION.DISMISS, mInterstitialBrandName, new HashMap<String, String>());
                            // Starts the next load right after dismissal, so a later show for this
                            // key can be ready; isReady stays false until that load succeeds.
                            inMobiInterstitial.load();
                        }

                        @Override
                        public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {

                        }
                    };

                    // The key is parsed as the placement id, as for banners.
                    InMobiInterstitial inMobInterstitial = new InMobiInterstitial(mContext, Long.parseLong(key), instListener);

                    mInstls.put(key, inMobInterstitial);
                    inMobInterstitial.load();
                }
            }
        });
    }
    /**
     * The mode is set on the caller's thread before the show is posted, so the listener sees it by
     * the time the ad is displayed.
     */
    public static void showInterstitial(final String key){
        curAdsType = ADS_TYPE.ORIGINAL;
        _showInterstitial(key);
    }

    public static void showInterstitialTypeTrial(final String key){
        curAdsType =  ADS_TYPE.TRIAL;
        _showInterstitial(key);
    }

    /**
     * If the ad is not ready, nothing is shown and only a load is started, so callers must call
     * again later, for example after isAdsCached returns true. An unknown key does nothing.
     */
    private static void _showInterstitial(final String key){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InMobiInterstitial inter = mInstls.get(key);
                if(inter != null && inter.isReady()){
                    inter.show();
                }else{
                    if(inter != null)
                        inter.load();
                }
            }
        });
    }

    /**
     * Read directly on the caller's thread; returns false for an unknown key or for an ad that is
     * still loading.
     */
    public static boolean isAdsCached(final String key){

        InMobiInterstitial inter = mInstls.get(key);

        return inter != null && inter.isReady();
    }

    /**
     * Records the key as the current ad so captureView can find its view. Later calls for the same
     * key reuse the view and only change its height.
     */
    public static void showNative(final String key, final int height){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setCurAdsDisplayingKey(key);

                final View oldAd = mNativeViews.get(key);
                if(oldAd != null)
                {
                    sendViewToHeight(oldAd, height);
                    showBanner();
                }
                else
                {
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent; sendViewToShow then places it at the requested
                    // height.
                    final View adView = inflater.inflate(R.layout.ad_unit, null);
                    sendViewToShow(adView, height);


                    mNativeViews.put(key, adView);



                    // The listener keeps the adView created here, so every later load of this ad,
                    // including one from refreshNative, fills the same view.
                    InMobiNative nativeAd = new InMobiNative(Long.parseLong(key), new InMobiNative.NativeAdListener() {
                        @Override
                        public void onAdLoadSucceeded(InMobiNative nAd) {
                            // Fills the view before reporting the show, and sends the normalised
                            // ad text from formatMessage as the message.
                            inflateAd(nAd, adView);

                            onAdNativeShow(mBrandName, key, formatMessage(nAd));
                        }

                        @Override
                        public void onAdLoadFailed(InMobiNative nAd, InMobiAdRequestStatus adError) {
                            onAdNativeRequest(mBrandName, key, adError.getMessage());
                        }

                        // Both a display and leaving the app are reported through
                        // onAdNativeClicked, and a dismissal is reported as the click finishing.
                        @Override
                        public void onAdDisplayed(InMobiNative nAd) {
                            onAdNativeClicked(mBrandName, key);
                        }

                        @Override
                        public void onAdDismissed(InMobiNative nAd) {
                            onAdNativeClickFinish(mBrandName, key);
                        }

                        public void onUserLeftApplication(InMobiNative nAd) {
                            onAdNativeClicked(mBrandName, key);
                        }
                    });
                    mNatives.put(key, nativeAd);

                    // Loaded only after the ad object is stored, so refreshNative can find it even
                    // while this first load is still running.
                    nativeAd.load();
                }
            }
        });
    }

    public static void hideNative(final String key){
        hideBanner(mNativeViews.get(key));
    }

    /**
     * 封装广告文本信息
     *
     * @param ad
     * @return
     */
    public static String formatMessage(InMobiNative ad) {

        // The value returned depends on where an exception stops the code: if getAdContent or the
        // cast fails, the empty string is returned; if only the JSON parse fails, the raw content
        // is returned.
        String adContentString = "";// 初始值一定要设置为空字符串

        try {
            adContentString = (String) ad.getAdContent();
            JSONObject ads = new JSONObject(adContentString);

            // optString returns "" for a missing key, so the empty checks below also cover fields
            // the ad does not have.
            String title = ads.optString("title");
            String description = ads.optString("description");
            String landingURL = ads.optString("landingURL");
            String cta = ads.optString("cta");

            // Empty title, description and cta get fixed defaults, the same ones inflateAd uses,
            // so both stay in step. landingURL gets no default and can stay empty.
            title = title.equals("") ? "Tap to See Details" : title;
            description = description.equals("") ? "Click to learn more." : description;
            cta = cta.equals("") ? "Click" : cta;
            //拼接广告信息
            JSONObject member = new JSONObject();
            member.put("title", title);
            member.put("description", description);
            member.put("landingURL", landingURL);
            member.put("cta", cta);
            // On success, the result is a new JSON object holding exactly the four keys title,
            // description, landingURL and cta.
            adContentString = member.toString();
        } catch (Exception e) {
        }
        return adContentString;
    }

    /**
     * 将广告渲染到布局中
     *
     * @param nativeAd
     * @param nativeView
     */
    private static void inflateAd(final InMobiNative nativeAd, final View nativeView) {

        ImageView nativeAdIcon = (ImageView) nativeView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) nativeView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = (TextView) nativeView.findViewById(R.id.native_ad_body);

        Button nativeAdCallToAction = (Button) nativeView.findViewById(R.id.native_ad_call_to_action);


        /**
         * 解析广告数据图片url、标题、内容和点击文字等信息
         */
        JSONObject content;
        try {
            // The icon field is itself a JSON string, so it is parsed a second time. If it is
            // missing, optString gives "" and the JSONObject constructor throws, which skips all
            // the text and image setup and goes straight to the visibility and click setup below.
            content = new JSONObject((String) nativeAd.getAdContent());
            JSONObject imageObject = new JSONObject(content.optString("icon"));


            URL imageURL = null;
            try {
                // A malformed URL is only logged; imageURL stays null and is still passed to
                // loadImage.
                imageURL = new URL(imageObject.optString("url"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            String titleText = content.optString("title");
            String descriptionText = content.optString("description");
            String ctaText = content.optString("cta");

            // Same defaults as in formatMessage.
            titleText = titleText.equals("") ? "Tap to See Details" : titleText;
            descriptionText = descriptionText.equals("") ? "Click to learn more." : descriptionText;
            ctaText = ctaText.equals("") ? "Click" : ctaText;

            //标题
            nativeAdTitle.setText(titleText);
            //内容
            nativeAdBody.setText(descriptionText);
            //点击文字
            nativeAdCallToAction.setText(ctaText);
            //通过图片的url下载图片
            final ImageView imageView = nativeAdIcon;
            // The image loads asynchronously, and the bitmap is set only in the callback, after
            // this method has returned.
            loadImage(imageURL, new OnLoadImageListener() {
                @Override
                public void OnLoadImage(Bitmap bitmap, String path) {
                    //当加载成功以后显示图片
                    imageView.setImageBitmap(bitmap);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when parsing failed, so the view is shown with whatever text the layout
        // already holds.
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeView.setVisibility(View.VISIBLE);

        /**
         * Record Click data by using reportAdClickAndOpenLandingPage
         */
        nativeView.setOnClickListener(new View.OnClickListener() {
            // The whole ad view and the call-to-action button both report the click and open the
            // landing page.
            public void onClick(View v) {
                nativeAd.reportAdClickAndOpenLandingPage(null);
            }
        });

        /**
         * Perform Click action
         */
        nativeAdCallToAction.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                nativeAd.reportAdClickAndOpenLandingPage(null);
            }
        });

        /* Call the static bind function by passing the view and the ad object. */
        InMobiNative.bind(nativeView, nativeAd);
    }

    /**
     * Reloads only a key that showNative has already created; the height argument is not used. A
     * successful reload goes back through onAdLoadSucceeded and fills the existing view again.
     */
    public static void refreshNative(final String key, final int height){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final View oldView =  mNativeViews.get(key);
                if(oldView != null) {
                    InMobiNative nativeAd = mNatives.get(key);
                    if(nativeAd != null){
                        nativeAd.load();
                    }
                }
            }
        });
    }

    public static void captureView(String desPath, String desName, int desWidth, int desHeight) {
        // Uses the key recorded by setCurAdsDisplayingKey; if no native view exists for it, null
        // is passed to doCaptureView.
        View ad = mNativeViews.get(getCurAdsDisplayingKey());
        doCaptureView(ad, mBrandName, false, 0, desPath, desName, desWidth, desHeight);
    }

}
