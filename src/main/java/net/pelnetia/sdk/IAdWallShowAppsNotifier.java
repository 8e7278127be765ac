/*
 * Callback pair fired when the wall is shown and when it is dismissed.
 */
package net.pelnetia.sdk;

public interface IAdWallShowAppsNotifier {
	
	/**
	 * The method call, if Ad Wall is showed on the screen.
	 */
	public void onShowApps();

	/**
	 * The method call, if Ad Wall is dismissed from the screen.
	 */
	public void onDismissApps();
}
