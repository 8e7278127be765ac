/*
 * Opens an offer wall through the ValdeRen SDK. The constructor reads APP_ID, KEY and USER_MARK
 * from the argument map, sets up the SDK user, and stores the credentials that showOfferwall later
 * passes on.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.valderen.sdk.api.ValdeRenSdk;
import com.valderen.sdk.api.ValdeRenView;
import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

public  class JalnotraHelper extends OfferWallAbstract {

	
	/**
	 * Static, so every new instance overwrites the credentials used by all instances.
	 */
	private static String appId;
	private static String secKey;
	
	private Activity mContext;
    public JalnotraHelper(Activity context, HashMap<String, String> args)
    {
    	mContext = context;
    	appId = args.get("APP_ID");
    	secKey = args.get("KEY");
    	ValdeRenSdk.setDebugMode(mContext, false);
    	ValdeRenSdk.setUserId(mContext, args.get("USER_MARK"));
    	ValdeRenSdk.setShowAlertWindows(true);
	}
	
    @Override
    public void showOfferwall() {
		// 快游网页积分墙接口，显示积分墙广告
	    ValdeRenView.requestPointWall(mContext, appId, secKey, true);
    }
}
