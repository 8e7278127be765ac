/*
 * Android support FileProvider subclass that adds no behaviour of its own.
 */
package com.valderen.sdk.config;

import android.support.v4.content.FileProvider;

public class SdkFileProvider extends FileProvider {

}
