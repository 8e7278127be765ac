package net.pelnetia.sdk;

/**
 * 消费积分回调。
 * 
 *
 */
public interface IAdWallSpendPointsNotifier {

	/**
	 * 消费积分成功回调。
	 * 
	 * @param iwalluid 积分墙的用户id
	 * @param points 用户的总积分
	 */
	public void onSpendPoints( String iwalluid, Integer points );

	/**
	 * 消费积分失败回调
	 * 
	 */
	public void onFailSpendPoints();
}
