/*
 * Subtype of ProviderListener that adds no callbacks of its own.
 */
package com.zennorel.android.sdk.listener;

public interface ExtendedProviderListener extends ProviderListener {
}
