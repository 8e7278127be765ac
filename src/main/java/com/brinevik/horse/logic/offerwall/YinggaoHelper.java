/*
 * At construction, sets the SDK's app id from PUBLISHER_ID_OFFERS and its user id from USER_MARK,
 * then shows offers on request. Both run on the caller's thread.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.solretix.android.offers.AdManager;
import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

public class YinggaoHelper extends OfferWallAbstract {
	
	private Activity mContext;
	
	public YinggaoHelper(Activity activity, HashMap<String, String> params) {
		mContext = activity;
		
		AdManager.setAPPID(mContext, params.get("PUBLISHER_ID_OFFERS"));
		AdManager.setUserID(mContext, params.get("USER_MARK"));
	}

	@Override
	public void showOfferwall() {
		AdManager.showAdOffers(mContext);
	}

}
