/*
 * Configures the SDK singleton for the activity with the app id, key and user mark at
 * construction, and launches the wall on request. Neither step is posted to the UI thread.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.qm.pw.Conn;
import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

public class QumiHelper extends OfferWallAbstract {
	
	private Activity mContext;
	/**
	 * Absent params entries replace these defaults with null.
	 */
	private String mUserMark = "", mAPPID = "", mAPPKEY = "";
	
	public QumiHelper(Activity activity, HashMap<String, String> params) {
		mContext = activity;
		mUserMark = params.get("USER_MARK");
		mAPPID = params.get("APP_ID");
		mAPPKEY = params.get("APP_KEY");
		
		Conn.getInstance(mContext).set(mAPPID, mAPPKEY, mUserMark);
	}

	@Override
	public void showOfferwall() {
		try {
			// Exceptions are printed and swallowed.
			Conn.getInstance(mContext).launch();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
