package net.pelnetia.sdk;

import org.json.JSONArray;

/**
 * 获取数据源变成广告对像的回调定义
 * 
 *
 */
public interface InnerRequestAdSourceNotifier {
	
	/**
	 * 获取数据源回调方法，转换成广告对像
	 * 
	 * @param ad
	 */
	public void onGetAdSource( JSONArray ad );
	
	/**
	 * 获取数据源回调方法，转换成广告对像，包含签到应用
	 * 
	 * @param ad
	 * @param signin
	 */
	public void onGetAdSource( JSONArray ad, JSONArray signin );

	/**
	 * 获取数据源回调方法，请求数据时失败
	 * 
	 * @param reason
	 */
	public void onFailedGetAdSource( String reason );
}
