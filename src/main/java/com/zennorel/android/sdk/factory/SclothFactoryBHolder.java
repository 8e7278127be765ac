package com.zennorel.android.sdk.factory;

/**
 * SclothFactoryBHolder.
 * 
 */
final class SclothFactoryBHolder {

	/** SclothFactoryB. */
	static final SclothFactoryB INSTANCE = new SclothFactoryB();
}
