/*
 * Opens the Guomeng integral offer wall for a user mark read from the parameters passed to the
 * constructor. Constructing the helper registers it as the SDK's score callback, and showOfferwall
 * opens the wall.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;
import android.content.Context;

import cn.gm.tasklist.GMScoreCallBack;
import cn.gm.tasklist.OpenIntegralWall;

import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

public class GuomengHelper extends OfferWallAbstract implements GMScoreCallBack {
	private Activity mContext;
	private String mUserMark;
	private String APP_ID;
	/**
	 * USER_MARK is read from hParams when the helper is created and reused by every showOfferwall
	 * call.
	 */
	public GuomengHelper(Activity context, HashMap<String, String> hParams) {
		mContext=context;
		mUserMark=hParams.get("USER_MARK");
		OpenIntegralWall.initAndSetCallBack(mContext, this);
	}

	@Override
	public void onSuccess(Context context, String score) {
	}
	
	
	@Override
	public void showOfferwall() {
	    // Exceptions from the SDK are printed and swallowed, so the caller gets no signal that the
	    // wall failed to open.
	    try {
	    	
			OpenIntegralWall.getInstance().show(mUserMark);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
