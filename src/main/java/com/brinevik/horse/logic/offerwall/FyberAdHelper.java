/*
 * Wraps the Fyber SDK so the app can cache and play one rewarded video at a time. initFyberAd
 * starts the SDK and, 20 seconds later, sends the first video request. requestCallback keeps the
 * returned Intent in rewardedVideoIntent, or clears it. showRewardedVideo starts that Intent for a
 * result, and onActivityResult clears it again and reports the outcome. curAdsType is set by the
 * two public show methods and decides whether reports go to the trial flow or the normal
 * interstitial callbacks.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FyberAdHelper extends AdBaseHelper
{
    private static String TAG = "fyber";
	private static String mBrandName = "fyber";
	/**
	 * Read again in onActivityResult, so it must still hold the type that was set when the video
	 * was shown.
	 */
	private static AdBaseHelper.ADS_TYPE curAdsType = AdBaseHelper.ADS_TYPE.ORIGINAL;

	protected static final int  REWARDED_VIDEO_REQUEST_CODE = 5678;
	/**
	 * Holds the cached video; null means nothing is ready to play.
	 */
	private static Intent rewardedVideoIntent  = null;

	//cb func
	private static RequestCallback requestCallback = new RequestCallback(){
		// Stores the Intent that showRewardedVideo later launches.
		@Override
		public void onAdAvailable(Intent intent){
			rewardedVideoIntent  = intent;
		}

		// Clears the cache and reports a cache failure to the base class.
		@Override
		public void onAdNotAvailable(AdFormat adFormat){
			rewardedVideoIntent  = null;
			onAdChapingCacheFailed(mBrandName,"");
		}

		// Only clears the cache; unlike onAdNotAvailable, it reports nothing.
		@Override
		public void onRequestError(RequestError requestError){
			rewardedVideoIntent  = null;
		}
	};

	
	public static  void initFyberAd(final String userId,final String appId, final String token)
	{	
	    mContext.runOnUiThread(new Runnable(){
	        @Override
	        public void run() {
	        	 Fyber.with(appId, mContext)
	        	 
	        	 .withUserId(userId)
	        	 .withSecurityToken(token)
	        	 
	        	 .start();
	        	 

	        	 //at 20 second, try to call cache video
	        	 final Timer timer = new Timer();
	 			 // Runs once after 20000 ms; cancelling the Timer inside the task stops its
	 			 // background thread once the request has been sent.
	 			 timer.schedule(new TimerTask() {
	 				    @Override
	 				    public void run() {
	 				    	requestVideo();   	
	 				    	timer.cancel();
	 				    }
	 			 }, 1000*20);    
	        }
		});		
	}
	
    /**
     * Has to be forwarded from the host Activity, because the video is started with
     * startActivityForResult.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        //有返回
        if(resultCode == Activity.RESULT_OK && requestCode == REWARDED_VIDEO_REQUEST_CODE)
        {
			// The played Intent is dropped, so the next show needs a new requestVideo first.
			rewardedVideoIntent =null;
			String strStatus = data.getStringExtra("ENGAGEMENT_STATUS");

			if(curAdsType == AdBaseHelper.ADS_TYPE.TRIAL){
				onAppTrialProcess(AdBaseHelper.APP_TRIAL_ACTION.DISMISS, mBrandName,new HashMap<String, String>());
			}else{
				// Any other status is not reported in the normal mode.
				if(strStatus.equals("CLOSE_FINISHED") ||strStatus.equals("ERROR") ){
					onAdChapingClosed(mBrandName,"");
				}
			}
        }
    }
    
    //load video ad
    public static void requestVideo()
    {
	    mContext.runOnUiThread(new Runnable(){
	        @Override
	        public void run() {
	        	// The result arrives in requestCallback, not here.
	        	RewardedVideoRequester.create(requestCallback).request(mContext);
	        }
		});	    
    }
    
    public static void showFyberVideo()
    {
    	curAdsType = AdBaseHelper.ADS_TYPE.ORIGINAL;
    	showRewardedVideo();
    }

	public static void showFyberVideoTypeTrial(){
		curAdsType = AdBaseHelper.ADS_TYPE.TRIAL;
		showRewardedVideo();
	}

    //show video ad
    public static void showRewardedVideo(){
	    mContext.runOnUiThread(new Runnable(){
	        @Override
	        public void run() {
            	// Runs on the UI thread, so this check and the launch happen together after any
            	// earlier UI-thread callbacks.
            	if(rewardedVideoIntent  != null)
            	{
            		mContext.startActivityForResult(rewardedVideoIntent, REWARDED_VIDEO_REQUEST_CODE);

					if(curAdsType == AdBaseHelper.ADS_TYPE.TRIAL){
						onAppTrialProcess(AdBaseHelper.APP_TRIAL_ACTION.SHOW, mBrandName,new HashMap<String, String>());
					}else{
						onAdChapingShow(mBrandName, "");
					}
            	}else{
					onAdChapingCacheFailed(mBrandName,"");
				}
	        }
		});
    }    
    
    
    /**
     * Also reports a cache failure when nothing is cached, so polling it can raise repeated
     * failure events.
     */
    public static boolean isAdsCached(){
    	boolean bRet = false;
        if( rewardedVideoIntent  != null)
    	{
        	bRet = true;
    	}else{
			onAdChapingCacheFailed(mBrandName,"");
		}  	
		return bRet;
    }
}
