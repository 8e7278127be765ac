package net.pelnetia.sdk;

/**
 * 获取积分回调接口。
 * 
 *
 */
public interface IAdWallGetPointsNotifier {

	/**
	 * 成功获取积分的回调。
	 * 
	 * @param iwalluid 积分墙的用户id
	 * @param points 用户的总积分。
	 */
	public void onReceivePoints( String iwalluid, Integer points );

	/**
	 * 失败获取积分的回调。
	 * 
	 */
	public void onFailReceivePoints();
}
