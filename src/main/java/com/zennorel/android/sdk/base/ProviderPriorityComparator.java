/*
 * Orders providers by ascending getOptimization value, so a sort puts the lowest value first. The
 * comparator is raw, so arguments that are not AwProviderBean throw ClassCastException.
 */
package com.zennorel.android.sdk.base;

import com.zennorel.android.sdk.beans.AwProviderBean;

import java.util.Comparator;

final class ProviderPriorityComparator implements Comparator {
    ProviderPriorityComparator(ProviderManager providerManager) {
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Starts at -1, so the result is 1, 0 or -1; for example, optimizations 3 and 5 give -1,
        // placing 3 first.
        int i = -1;
        AwProviderBean lProvider = (AwProviderBean) lhs;
        AwProviderBean rProvider = (AwProviderBean) rhs;
        if (lProvider.getOptimization() > rProvider.getOptimization()) {
            return 1;
        }
        if (lProvider.getOptimization() == rProvider.getOptimization()) {
            i = 0;
        }
        return i;
    }
}
