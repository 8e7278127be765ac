/*
 * Offer-wall helper that initialises its SDK with the "PUBLISHID" entry and sets the user id from
 * "USER_MARK" at construction; showOfferwall then opens the offers for the same activity.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.guaiwudli.DevInit;
import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

public class DianLeHelper extends OfferWallAbstract {
	
	private Activity mContext;

	public DianLeHelper(Activity mTempContext, HashMap<String, String> paramsMap) {
		mContext = mTempContext;
		
		DevInit.initGoogleContext(mContext, paramsMap.get("PUBLISHID"));	
		DevInit.setCurrentUserID(mContext, paramsMap.get("USER_MARK"));
	}

	@Override
	public void showOfferwall() {
		DevInit.showOffers(mContext);
	}
}
