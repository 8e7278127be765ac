package net.pelnetia.sdk;

/**
 * 奖励积分回调接口。
 *
 */
public interface IAdWallAwardPointsNotifier {

	/**
	 * 成功奖励积分回调。
	 * 
	 * @param iwalluid 积分墙的用户id
	 * @param points 用户的总积分
	 */
	public void onAwardPoints( String iwalluid, Integer points );

	/**
	 * 失败奖励积分回调。
	 * 
	 */
	public void onFailAwardPoints();
}
