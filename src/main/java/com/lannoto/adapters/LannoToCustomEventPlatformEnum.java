/*
 * Three constants naming custom event platform slots; the enum holds no data or behaviour.
 */
package com.lannoto.adapters;

/**
 * The custom event networks 81, 82 and 83, whose adapter class the app's listener supplies.
 */
public enum LannoToCustomEventPlatformEnum {
	adslefeeCustomEventPlatform_1, adslefeeCustomEventPlatform_2, adslefeeCustomEventPlatform_3
}
