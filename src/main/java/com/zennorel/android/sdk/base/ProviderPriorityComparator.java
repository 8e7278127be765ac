package com.zennorel.android.sdk.base;

import com.zennorel.android.sdk.beans.AwProviderBean;

import java.util.Comparator;

/**
 * Sorts by getOptimization in ascending order; for example, 2 against 5 gives -1, so 2 comes
 * first.
 */
final class ProviderPriorityComparator implements Comparator {
    /**
     * The ProviderManager argument is ignored.
     */
    ProviderPriorityComparator(ProviderManager providerManager) {
    }

    @Override
    public final int compare(Object paramObject1, Object paramObject2) {
        int i = -1;
        AwProviderBean localProviderBean1 = (AwProviderBean) paramObject1;
        AwProviderBean localProviderBean2 = (AwProviderBean) paramObject2;
        if (localProviderBean1.getOptimization() > localProviderBean2.getOptimization()) {
            return 1;
        }
        if (localProviderBean1.getOptimization() == localProviderBean2.getOptimization()) {
            i = 0;
        }
        return i;
    }
}
