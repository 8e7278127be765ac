package com.zennorel.android.sdk.factory;

/**
 * SclothFactoryHolder.
 * 
 */
final class SclothFactoryHolder {

	/** SclothFactory. */
	static final SclothFactory INSTANCE = new SclothFactory();
}
