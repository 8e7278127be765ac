/*
 * States of an interstitial; show() displays only in PREPARED, and NOACTION blocks it.
 */
package com.zennorel.android.sdk.interstitial;

/**
 * 加载状态
 *
 */
public enum LoadState {
	NOACTION, REQUESTING, PREPARED
}
