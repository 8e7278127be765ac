/*
 * Registers itself as the SDK's score callback at construction and opens the offer wall for the
 * stored user mark when asked. The score results delivered to onSuccess are ignored.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;
import android.content.Context;

import com.qidian.intwal.QDOpenWall;
import com.qidian.intwal.QDScoreCallBack;
import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

public class QidianHelper extends OfferWallAbstract implements QDScoreCallBack {

	private Activity mContext;
	private String mUserMark;
	private String APP_ID;

	public QidianHelper(Activity activity, HashMap<String, String> params) {
		mContext = activity;
		mUserMark = params.get("USER_MARK");
		QDOpenWall.initInterfaceType(mContext, this);
	}
 
	@Override
	public void showOfferwall() {
		// A failure to show is only printed, so the caller gets no error.
		try {
			QDOpenWall.getInstance().show(mUserMark);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSuccess(Context arg0, String arg1) {
	}
}
