/*
 * Offer-wall helper whose constructor initialises its SDK with the app id and key and sets the
 * user id from the parameter map. showOfferwall passes no activity, so it depends on that earlier
 * init.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.dc.wall.DianCai;
import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

public class DiancaiHelper extends OfferWallAbstract {

	private String mUserMark = "";
	private String appId = "";
	private String appkey = "";
	private Activity mContext;
	
	public DiancaiHelper(Activity mTempContext, HashMap<String, String> paramsMap) {
		mContext = mTempContext;
		appId = paramsMap.get("APP_ID");
		appkey = paramsMap.get("APP_KEY");
		mUserMark = paramsMap.get("USER_MARK");
		
		DianCai.initApp(mContext, appId, appkey);
		DianCai.setUserId(mUserMark);
	}
	
	@Override
	public void showOfferwall() {
		DianCai.showOfferWall();
	}

}
