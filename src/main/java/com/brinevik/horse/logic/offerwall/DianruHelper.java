/*
 * Offer-wall helper that initialises its SDK with the app id, a location flag and the user id from
 * the parameter map. showOfferwall opens the wall with a fixed second argument of 1.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.brinevik.horse.OfferWallAbstract;
import com.yql.dr.sdk.DRSdk;

import java.util.HashMap;

public class DianruHelper extends OfferWallAbstract {

	private String mUserMark = "";
	private String appId = "";
	private String location = "true"; // 是否开启定位
	private Activity mContext;
	
	public DianruHelper(Activity mTempContext, HashMap<String, String> paramsMap) {
		mContext = mTempContext;
		appId = paramsMap.get("APP_ID");
		mUserMark = paramsMap.get("USER_MARK");
		location = paramsMap.get("location");
		Boolean location_open = true;
		// Any value other than exactly "true" turns location off; for example, "TRUE" and "false"
		// both give false.
		if(!location.equals("true")){
			location_open = false;
		}
		DRSdk.initialize(mContext, location_open.booleanValue(), appId);
		DRSdk.setUserId(mUserMark);
	}
	
	@Override
	public void showOfferwall() {
		DRSdk.showOfferWall(mContext, 1);
	}

}
