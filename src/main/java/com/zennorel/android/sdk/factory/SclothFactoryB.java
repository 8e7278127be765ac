package com.zennorel.android.sdk.factory;

import android.app.Activity;

import com.zennorel.android.sdk.adapter.BannerAdapter;
import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.listener.ProviderListener;

/**
 * Scloth广告动态加载工厂
 * 
 */
public final class SclothFactoryB extends AdapterFactory<BannerAdapter> {

	/**
	 * Construct SclothFactoryB.
	 */
	SclothFactoryB() {
		super();
	}

	/**
	 * Return the singleton instance of SclothFactoryB. (Lazy holder class
	 * idiom).
	 * 
	 * @return SclothFactoryB
	 */
	public static final SclothFactoryB getInstance() {
		// The holder class loads only on the first call, so the single instance is created lazily
		// and once, with the JVM's class-init locking.
		return SclothFactoryBHolder.INSTANCE;
	}

	@Override
	@SuppressWarnings("boxing")
	protected final String buildAdapterClassName(final AwProviderBean bean) {
		// A null provider name throws here. Lowercasing uses the default locale, so a provider
		// "Foo" maps to package segment "foo".
		String providerName = bean.getProviderName().toLowerCase();
		// build adapterClassName
		return String.format("com.zennorel.android.sdk.adapter.%s.%sSclothAdapter", providerName,
				capitalize(providerName));
	}

	@Override
	protected final String getAdapterType() {
		// SclothFactory returns the same type and builds the same class names.
		return "scloth";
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
	 * @return BannerAdapter
	 */
	public final BannerAdapter createAdapter(final Activity act,
			final AwProviderBean providerBean, final ProviderListener listener) {

		return newAdapter(act, providerBean, listener);
	}
}
