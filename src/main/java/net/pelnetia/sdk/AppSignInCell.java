/*
 * Plain data holder for one sign-in app entry, with public fields set directly and an ad id
 * getter.
 */
package net.pelnetia.sdk;

import android.graphics.Bitmap;

public class AppSignInCell {

	/**
	 * 广告id
	 */
	public String adId;

	/**
	 * 应用标题
	 */
	public String title;

	/**
	 * 应用图标
	 */
	public Bitmap icon;

	/**
	 * 可赚积分
	 */
	public Integer points;

	/**
	 * 安装提示语
	 */
	public String text;

	public final String getAdId() {
		return adId;
	}

}
