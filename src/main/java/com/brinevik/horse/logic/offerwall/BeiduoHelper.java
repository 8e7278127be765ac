/*
 * Offer-wall helper that, at construction, sets the SDK's app id, key and user id from the
 * parameter map. showOfferwall then only opens the wall for the stored activity.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.bb.dd.BeiduoPlatform;
import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

public class BeiduoHelper extends OfferWallAbstract {

	private String mUserMark = "";
	private String appId = "";
	private String appkey = "";
	private Activity mContext;
	
	public BeiduoHelper(Activity mTempContext, HashMap<String, String> paramsMap) {
		mContext = mTempContext;
		// Reads the "APP_ID", "APP_KEY" and "USER_MARK" entries; a missing entry yields null.
		appId = paramsMap.get("APP_ID");
		appkey = paramsMap.get("APP_KEY");
		mUserMark = paramsMap.get("USER_MARK");
		BeiduoPlatform.setAppId(mContext, appId, appkey);
		BeiduoPlatform.setUserId(mUserMark);
	}

	@Override
	public void showOfferwall() {
		BeiduoPlatform.showOfferWall(mContext);
	}

}
