/*
 * Adapts another offer-wall SDK to OfferWallAbstract. The constructor reads the user mark and app
 * id from appInfo and initialises the SDK on the UI thread. showOfferwall then opens the ad list,
 * printing any exception instead of throwing it.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.brinevik.horse.OfferWallAbstract;
import com.zy.phone.SDKInit;

import java.util.HashMap;

public class ZhongyiHelper extends OfferWallAbstract {
	private String adUnitID = "";
	private String mUserMark = "";
	
	private Activity mContext;

	public ZhongyiHelper(Activity mActivity, HashMap<String, String> appInfo) {
		mContext = mActivity;

		mUserMark = appInfo.get("USER_MARK");
		adUnitID = appInfo.get("APP_ID");

		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SDKInit.initAd(mContext, adUnitID, mUserMark);
			}
		});
	}

	@Override
	public void showOfferwall() {
		try {
			SDKInit.initAdList(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
