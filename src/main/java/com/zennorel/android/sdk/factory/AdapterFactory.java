/*
 * Subclasses name the adapter class and its kind. newAdapter loads that class by name, calls its
 * (Activity, AwProviderBean) constructor, runs init with the listener, and caches the adapter per
 * provider bean. The cache is guarded by the instance lock, so concurrent callers for one bean get
 * a single adapter. clearAdapters and release drop every entry, so the next call builds anew.
 */
package com.zennorel.android.sdk.factory;

import android.app.Activity;

import com.zennorel.android.sdk.adapter.LayerBase;
import com.zennorel.android.sdk.beans.AwProviderBean;
import com.zennorel.android.sdk.listener.ProviderListener;
import com.zennorel.android.sdk.utils.AwLogger;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a provider's adapter from the class name that the subclass makes of the provider name,
 * and keeps it for that provider bean until the adapters are cleared.
 */
public abstract class AdapterFactory<T extends LayerBase> {
    /**
     * Keys rely on AwProviderBean's equals and hashCode. While an entry is cached, the activity
     * and listener of later calls for the same bean are ignored.
     */
    private final Map<AwProviderBean, T> adapters = new HashMap<AwProviderBean, T>();

    protected abstract String buildAdapterClassName(AwProviderBean bean);

    protected abstract String getAdapterType();

    protected static String capitalize(String text) {
        // Only the first character changes ("abc" gives "Abc"); empty text comes back as is.
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** Null when the provider has no adapter class here. */
    @SuppressWarnings("unchecked")
    protected final synchronized T newAdapter(Activity activity, AwProviderBean bean, ProviderListener listener) {
        T adapter = adapters.get(bean);
        if (adapter == null) {
            // Each of these returns null and caches nothing, so a later call tries again: a
            // missing class or constructor, a constructor or init that throws, or a LinkageError
            // from an absent provider library.
            try {
                Constructor<?> constructor = Class.forName(buildAdapterClassName(bean))
                        .getDeclaredConstructor(Activity.class, AwProviderBean.class);
                // Lets the adapter's constructor be non-public.
                constructor.setAccessible(true);
                adapter = (T) constructor.newInstance(activity, bean);
                adapter.init(listener);
                // Cached only after init has returned normally.
                adapters.put(bean, adapter);
            } catch (Exception | LinkageError e) {
                AwLogger.warn("AdapterFactory", "no " + getAdapterType() + " adapter for "
                        + bean.getProviderName() + ": " + e, true);
                return null;
            }
        }
        return adapter;
    }

    public final synchronized void clearAdapters() {
        adapters.clear();
    }

    public final void release() {
        clearAdapters();
    }
}
