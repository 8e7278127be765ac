/*
 * Wraps an offer-wall SDK behind OfferWallAbstract. The constructor reads the user mark, app id
 * and app secret from appInfo, initialises AdManager, turns on server callbacks, sets the custom
 * user id, hides the points layout and signals app launch. showOfferwall then opens the wall and
 * close signals app exit.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;
import android.content.Context;

import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

import xla.zf.fc.AdManager;
import xla.zf.fc.os.OffersBrowserConfig;
import xla.zf.fc.os.OffersManager;

public class YoumiHelper extends OfferWallAbstract {
	
	private String mUserMark = "";
	private String mAPPID = "";  
	private String mAPPSECRET = ""; 
	
	private Activity mActivity;
	private Context mContext;

	public YoumiHelper(Activity mActivity, HashMap<String, String> appInfo) {
		this.mActivity = mActivity;
		// Every SDK singleton below is fetched with the application context, not the activity
		// itself.
		this.mContext = mActivity.getApplicationContext();
		
		// A key absent from appInfo yields null here, replacing the empty-string default.
		mUserMark = appInfo.get("USER_MARK");
		mAPPID = appInfo.get("APP_ID");
		mAPPSECRET = appInfo.get("APP_SECRET");
		
		AdManager.getInstance(mContext).init(mAPPID, mAPPSECRET, false);
        OffersManager.getInstance(mContext).setUsingServerCallBack(true);
        OffersManager.getInstance(mContext).setCustomUserId(mUserMark);
        
        OffersBrowserConfig.getInstance(mContext).setPointsLayoutVisibility(false);
      
        OffersManager.getInstance(mContext).onAppLaunch();
	}

	@Override
	public void showOfferwall() {
		OffersManager.getInstance(mContext).showOffersWall();
	}

	@Override
    public void close() {
        OffersManager.getInstance(mContext).onAppExit();
    }

}
