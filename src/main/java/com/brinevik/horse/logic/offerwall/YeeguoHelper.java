/*
 * Initializes the SDK on the UI thread at construction with the app id and user mark, and shows
 * offers on request with null as the second argument. showOfferwall runs on the caller's thread.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import cn.yeeguo.Yeeguo;

import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

public class YeeguoHelper extends OfferWallAbstract {

	private Activity mContext;
	private String mUserMark = null;
	private String appId = "";
	public YeeguoHelper(Activity activity, HashMap<String, String> params) {
		mContext = activity;
		appId = params.get("APP_ID");
		// An absent USER_MARK leaves this null, the same as its default.
		mUserMark = params.get("USER_MARK");
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Yeeguo.initYeeguo(mContext, appId, mUserMark);
			}
		});
	}

	@Override
	public void showOfferwall() {
		Yeeguo.showOffers(mContext, null);
	}
}
