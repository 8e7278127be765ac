package com.zennorel.android.sdk.factory;

/**
 * SplashFactoryBHolder.
 * 
 */
final class SplashFactoryBHolder {

	/** SplashFactoryB. */
	static final SplashFactoryB INSTANCE = new SplashFactoryB();
}
