package com.zennorel.android.sdk.banner;

import com.zennorel.android.sdk.beans.AwProviderBean;

import java.util.Comparator;

/***
 * comparer to check the next provider's priority
 */
final class ProviderPriorityComparator implements Comparator {

	ProviderPriorityComparator(ProviderQueue providerQueue) {
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		// Raw Comparator: any argument that is not an AwProviderBean throws ClassCastException.
		AwProviderBean lProvider = (AwProviderBean) lhs;
		AwProviderBean rProvider = (AwProviderBean) rhs;
		// Ascending by getPriority(); equal values compare as 0.
		if (lProvider.getPriority() > rProvider.getPriority()) {
			return 1;
		} else if (lProvider.getPriority() == rProvider.getPriority()) {
			return 0;
		} else {
			return -1;
		}
	}
}
