/*
 * Immutable width and height pair in the caller's units. The static block builds three standard
 * banner sizes when the class loads but keeps none of them.
 */
package com.zennorel.android.sdk.interstitial;

/**
 * 广告尺寸
 *
 */
public final class AdSize {
	static {
		new AdSize(320, 50, 1);
		new AdSize(468, 60, 1);
		new AdSize(728, 90, 1);
	}

	/**
	 * Set only by the constructors; with no setters, a size never changes after construction.
	 */
	private int width;
	private int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * The flag argument is ignored; it only keeps this constructor apart from the public
	 * two-argument one.
	 */
	private AdSize(int width, int height, int flag) {
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

}
