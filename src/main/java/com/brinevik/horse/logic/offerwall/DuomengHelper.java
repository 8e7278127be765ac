/*
 * Offer-wall helper whose constructor posts an SDK init with the user id to the UI thread;
 * showOfferwall opens the wall with the same activity.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import cn.dow.android.DOW;

import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

/**
 * 多盟
 */
public class DuomengHelper extends OfferWallAbstract{
	
	private Activity mContext;
	private String mUser_Mark;

	public DuomengHelper(Activity mTempContext, HashMap<String, String> paramsMap) {
		mContext = mTempContext;
		mUser_Mark = paramsMap.get("USER_MARK");
		// Activity.runOnUiThread runs this at once when already on the UI thread; from another
		// thread it runs after the constructor returns.
		mContext.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				DOW.getInstance(mContext).init(mUser_Mark);
			}
		});
	}
	
	
	@Override
	public void showOfferwall() {
		
		DOW.getInstance(mContext).show(mContext);
	}

}
