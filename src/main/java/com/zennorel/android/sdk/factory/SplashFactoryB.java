package com.zennorel.android.sdk.factory;

import android.app.Activity;

import com.zennorel.android.sdk.adapter.SplashAdapter;
import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.listener.ProviderListener;

/**
 * Splash广告动态加载工厂
 * 
 */
public final class SplashFactoryB extends AdapterFactory<SplashAdapter> {

	/**
	 * Construct SplashFactoryB.
	 */
	SplashFactoryB() {
		super();
	}

	/**
	 * Return the singleton instance of SplashFactoryB. (Lazy holder class
	 * idiom).
	 * 
	 * @return SplashFactoryB
	 */
	public static final SplashFactoryB getInstance() {
		// The holder class loads only on the first call, so the single instance is created lazily
		// and once, with the JVM's class-init locking.
		return SplashFactoryBHolder.INSTANCE;
	}

	@Override
	@SuppressWarnings("boxing")
	protected final String buildAdapterClassName(final AwProviderBean bean) {

		// A null provider name throws here. Lowercasing uses the default locale, so a provider
		// "Foo" maps to package segment "foo".
		String providerName = bean.getProviderName().toLowerCase();
		// build adapterClassName
		return String.format("com.zennorel.android.sdk.adapter.%s.%sSplashAdapter", providerName,
				capitalize(providerName));
	}

	@Override
	protected final String getAdapterType() {
		// SplashFactory returns the same type and builds the same class names.
		return "splash";
	}

	/**
	 * createAdapter.
	 * 
	 * @param act
	 *            Activity
	 * @param providerBean
	 *            AwProviderBean
	 * @param listener
	 *            ProviderListener
	 * @return SplashAdapter
	 */
	public final SplashAdapter createAdapter(final Activity act,
			final AwProviderBean providerBean, final ProviderListener listener) {

		return newAdapter(act, providerBean, listener);
	}
}
