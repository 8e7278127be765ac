package com.zennorel.android.sdk.factory;

/**
 * SplashFactoryHolder.
 * 
 */
final class SplashFactoryHolder {

	/** SplashFactory. */
	static final SplashFactory INSTANCE = new SplashFactory();
}
