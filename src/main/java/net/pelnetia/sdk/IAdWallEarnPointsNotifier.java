package net.pelnetia.sdk;

/**
 * 领取积分回调接口。
 * 
 *
 */
public interface IAdWallEarnPointsNotifier {

	/**
	 * 领取积分回调。
	 * 
	 * @param adId 广告的id。
	 * @param url 广告的url。
	 * @param points 当前获得的积分数。
	 */
	public void onEarnPoints( String adId, String url, Integer points );
}
