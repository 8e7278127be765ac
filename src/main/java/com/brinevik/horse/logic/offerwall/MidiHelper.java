/*
 * Reads the product id, secret key and user mark from params, initializes the offer-wall SDK with
 * them on the UI thread, and opens the wall on request through a notifier whose callbacks do
 * nothing.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.brinevik.horse.OfferWallAbstract;

import java.util.HashMap;

import net.pelnetia.sdk.AdWall;
import net.pelnetia.sdk.IAdWallShowAppsNotifier;

public class MidiHelper extends OfferWallAbstract {
	
	/**
	 * Static, so each new instance overwrites it, and all instances then use the activity of the
	 * most recent one.
	 */
	private static Activity mActivity;
	private static IAdWallShowAppsNotifier mNotifier;
	/**
	 * params.get returns null for an absent key, which replaces these empty defaults.
	 */
	private String productId = "", serectKey = "", usermark = "";
	
	public MidiHelper(Activity activity, HashMap<String, String> params) {
		mActivity = activity;
		productId = params.get("PRODUCT_ID");
		serectKey = params.get("SECRECT_KEY");
		usermark = params.get("USER_MARK");
		
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 初始化KEY
				AdWall.init(mActivity,productId, serectKey);
				// 设置可选参数（用户参数）
				AdWall.setUserParam(usermark);
			}
		});
	}

	@Override
	public void showOfferwall() {
		// A new notifier is built on every call and stored statically, so the posted runnable
		// reads the one from the latest call.
		mNotifier = new IAdWallShowAppsNotifier() {

			@Override
			public void onDismissApps() {
			}

			@Override
			public void onShowApps() {
			}
			
		};
		// 弹出积分墙
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdWall.showAppOffers(mNotifier);
			}
		});
	}
	
	@Override
	public Boolean doSomeSelf(Object object) {
		// Returns false for any argument.
		return false;
	}

}
