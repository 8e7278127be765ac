/*
 * Only stores the app id and user mark at construction; no SDK call happens until showOfferwall,
 * which opens the list on the UI thread each time it is called.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.android.main.qy.DataInit;
import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

public class QuyingHelper extends OfferWallAbstract {

	private Activity mContext;
	private String mUserMark = "";
	private String appId = "";
	
	public QuyingHelper(Activity activity, HashMap<String, String> params) {
		mContext = activity;
		// Absent keys leave null here rather than the empty default.
		appId = params.get("APP_ID");
		mUserMark = params.get("USER_MARK");
	}

	@Override
	public void showOfferwall() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DataInit.showList(mContext, appId, mUserMark);
			}
		});
    }

}
