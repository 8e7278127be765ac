/*
 * Mutable bean carrying one ad request's settings: app id, ad type, size, location, device
 * details, views and the fetched config data list. ConfigRequester builds its request body from
 * appid, ad type, UA and gpid, and keys its cache by appid, ad type and country code.
 * ConfigRefreshTask reads expressMode, ad type and configDataList. Two static tables, shared by
 * every instance, are created when the class loads.
 */
package com.lannoto.controller.adlefeeconfigsource;

import android.location.Location;
import android.view.ViewGroup;

import com.lannoto.model.LannoToConfigDataList;
import com.lannoto.util.LannoToType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * adslefee配置信息中心(bean)
 * 
 */
public class LannoToConfigCenter {

	/**
	 * Static, so it is shared across all config centers in the process; Hashtable synchronizes
	 * each single get or put call.
	 */
	public static Hashtable<String, ConfigResult> configCache;

	/**
	 * Same shape as configCache and likewise shared process-wide.
	 */
	public static Hashtable<String, ConfigResult> configCacheBackup;

	/**
	 * This list has no setter and is never replaced here; ConfigRefreshTask treats a non-empty
	 * list as a successful fetch.
	 */
	public LannoToConfigDataList configDataList;

	private LannoToType adslefeeType;

	private ViewGroup view = null;

	private ViewGroup customView = null;
	/**
	 * 应用AppID
	 */
	private String appid;
	/**
	 * 广告类型
	 */
	private int adType;
	/**
	 * 广告参数-广告宽度
	 */
	private int width;
	/**
	 * 广告参数-广告拉高度
	 */
	private int height;

	private int baiDuNativeType = 1;
	/**
	 * 
	 * 广告规格
	 */
	private int adps = 1;

	private boolean rotateDefinedAd = false;
	/**
	 * 用户所在城市名称
	 */
	private String cityName;

	/**
	 * 用户所在国家名称或代码
	 */
	private String countryCode;

	/**
	 * 用户地址经纬度
	 */
	private String latitudeAndlongitude;
	/**
	 * 广告配置拉取后，是否已经向服务端发送数据
	 */
	private boolean sendDataed = false;
	/**
	 * 广告控制是否显示占位图片
	 */
	private boolean showMask = true;
	/**
	 * 广告参数-广告png图片尺寸
	 */
	private int pngSize;
	/**
	 * 广告参数-广告尺寸
	 */
	private int adSize;

	private String ua;

	private boolean isJsCount = false;

	/**
	 * 设备id
	 */
	private String gpid = "";
	/**
	 * 是否极速模式
	 */
	private boolean expressMode;

	private boolean manualRefresh;

	/**
	 * LEFEE LOCATION
	 */
	private Location lefeeLocation;

	/**
	 * Starts as an empty list. The setter replaces the reference, and the getter returns the live
	 * list.
	 */
	private List<String> lefee_js;

	static {
		configCache = new Hashtable<String, ConfigResult>();
		configCacheBackup = new Hashtable<String, ConfigResult>();
	}

	/**
	 * Only the two list fields get objects here. The remaining strings start null, except gpid,
	 * and ints start at 0 unless a default is given above.
	 */
	public LannoToConfigCenter() {
		lefee_js = new ArrayList<String>();
		configDataList = new LannoToConfigDataList();
	}

	public int getAdSize() {
		return adSize;
	}

	/**
	 * Ad type 2 skips InitHelper in startGetInfo, gets the 3000 request timeout, and gets no retry
	 * timer when the list is empty.
	 */
	public int getAdType() {
		return adType;
	}

	public int getAdps() {
		return adps;
	}

	public String getAppid() {
		return appid;
	}

	public int getBaiDuNativeType() {
		return baiDuNativeType;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public ViewGroup getCustomView() {
		return customView;
	}

	public String getGpid() {
		return gpid;
	}

	public int getHeight() {
		return height;
	}

	public boolean getIsJsCount() {
		return isJsCount;
	}

	public String getLatitudeAndlongitude() {
		return latitudeAndlongitude;
	}

	public int getPngSize() {
		return pngSize;
	}

	public String getUa() {
		return ua;
	}

	public ViewGroup getView() {
		return view;
	}

	public int getWidth() {
		return width;
	}

	public LannoToType getadslefeeType() {
		return adslefeeType;
	}

	public Location getlefeeLocation() {
		return lefeeLocation;
	}

	public List<String> getlefee_js() {
		return lefee_js;
	}

	/**
	 * True selects the fast source chain in ConfigRefreshTask instead of the normal one.
	 */
	public boolean isExpressMode() {
		return expressMode;
	}

	public boolean isManualRefresh() {
		return manualRefresh;
	}

	public boolean isRotate_DEFINED_AD() {
		return rotateDefinedAd;
	}

	public boolean isSendDataed() {
		return sendDataed;
	}

	public boolean isShowMask() {
		return showMask;
	}

	public void setAdSize(final int adSize) {
		this.adSize = adSize;
	}

	public void setAdType(final int adType) {
		this.adType = adType;
	}

	public void setAdps(final int adps) {
		this.adps = adps;
	}

	/**
	 * Normalises to lower case and trims, so " AbC " becomes "abc". The stored value names the
	 * preferences file and starts the cache key in ConfigRequester. Null is stored as is.
	 */
	public void setAppid(final String appid) {
		if (null != appid) {
			this.appid = appid.toLowerCase().trim();
		} else {
			this.appid = appid;
		}
	}

	public void setBaiDuNativeType(final int baiDuNativeType) {
		this.baiDuNativeType = baiDuNativeType;
	}

	public void setCityName(final String cityName) {
		this.cityName = cityName;
	}

	public void setCountryCode(final String countryCode) {
		this.countryCode = countryCode;
	}

	public void setCustomView(final ViewGroup customView) {
		this.customView = customView;
	}

	public void setExpressMode(final boolean expressMode) {
		this.expressMode = expressMode;
	}

	public void setGpid(final String gpid) {
		this.gpid = gpid;
	}

	public void setHeight(final int height) {
		this.height = height;
	}

	public void setIsJsCount(final boolean isJsCount) {
		this.isJsCount = isJsCount;
	}

	public void setLatitudeAndlongitude(final String latitudeAndlongitude) {
		this.latitudeAndlongitude = latitudeAndlongitude;
	}

	public void setManualRefresh(final boolean manualRefresh) {
		this.manualRefresh = manualRefresh;
	}

	public void setPngSize(final int pngSize) {
		this.pngSize = pngSize;
	}

	public void setRotate_DEFINED_AD(final boolean rotateDefinedAd) {
		this.rotateDefinedAd = rotateDefinedAd;
	}

	public void setSendDataed(final boolean sendDataed) {
		this.sendDataed = sendDataed;
	}

	public void setShowMask(final boolean showMask) {
		this.showMask = showMask;
	}

	public void setUa(final String ua) {
		this.ua = ua;
	}

	public void setView(final ViewGroup view) {
		this.view = view;
	}

	public void setWidth(final int width) {
		this.width = width;
	}

	public void setadslefeeType(final LannoToType lannotoType) {
		this.adslefeeType = lannotoType;
	}

	public void setlefeeLocation(final Location lefeeLocation) {
		this.lefeeLocation = lefeeLocation;
	}

	public void setlefee_js(final List<String> lefee_js) {
		this.lefee_js = lefee_js;
	}
}
