/*
 * Holds a private sorted copy of a provider list and hands out the entries one at a time through a
 * cursor. Nothing in the class resets the cursor, so each queue is used for a single pass.
 */
package com.zennorel.android.sdk.banner;

import com.zennorel.android.sdk.beans.AwProviderBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The providers of one config in priority order (getPriority(), lowest first). next() gives each
 * once, then null; isExhausted() is true when there are none at all.
 */
public final class ProviderQueue {
    private final List<AwProviderBean> providers;
    private int next = 0;

    /** byWeight: every caller passes false, priority order. */
    @SuppressWarnings("unchecked")
    public ProviderQueue(List<AwProviderBean> providers, boolean byWeight) {
        // Because the list is copied, sorting it and later changes to the caller's list do not
        // affect each other.
        this.providers = new ArrayList<AwProviderBean>(providers);
        Collections.sort(this.providers, new ProviderPriorityComparator(this));
    }

    public boolean isExhausted() {
        return providers.isEmpty();
    }

    public AwProviderBean next() {
        // With two providers, successive calls return the first, then the second, then null for
        // every later call. isExhausted stays false throughout, because it only checks whether the
        // copy was empty.
        return next < providers.size() ? providers.get(next++) : null;
    }
}
