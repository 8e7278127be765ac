package net.pelnetia.sdk;

import java.util.List;

/**
 * Callback for requesting the advertisement list together with the sign-in list.
 */
public interface IAdWallRequestAdSourceSigninNotifier {

	/**
	 * Return advertisement's array list and sign-in advertisement's array list.
	 */
	public void onGetAdSource(List adList, List signinList);
	
	/**
	 * If failed to get advertisement's list,it will be call this method.
	 * @param reason Requested why failed.
	 */
	public void onFailedGetAdSource(String reason);
}
