/*
 * Extends MangguoLayout with public fields for the current ad name and showing state; needToExpose
 * is true only when that name matches one fixed source name, ignoring case.
 */
package com.brinevik.horse.logic.offerwall;

import android.app.Activity;

import com.ralrelio.mangguo.av.MangguoLayout;

public class MangguoBannerView  extends MangguoLayout  
{
	public String mCurAdName = "none";
	public boolean mIsShowing = false;

	public boolean needToExpose() {
		//判断是否需要对该广告进行曝光
		return mCurAdName.equalsIgnoreCase("广点通");
	}
	public MangguoBannerView(Activity activity, String mcId, int adType,  boolean debug) {
		super(activity, mcId, adType, debug);
	}		

}
