package net.pelnetia.sdk;

import java.util.List;

/**
 * Callback for requesting the advertisement list.
 */
public interface IAdWallRequestAdSourceNotifier {

	/**
	 * Return advertisement's array list.
	 * @param adList Return advertisement's array list.
	 */
	public void onGetAdSource(List adList);

	/**
	 * If failed to get advertisement's list,it will be call this method.
	 * @param reason requested why failed.
	 */
	public void onFailedGetAdSource(String reason);
}
