/*
 * Static, publicly writable settings for adapter jars: a directory and two jar file names, plus a
 * fixed version number that getVersion returns.
 */
package com.zennorel.android.sdk.config;

public final class AdapterConfig {
	private static final int ADAPTER_VERSION = 111;
    public static String jarDirectory = "";
    public static String gtamobJarName = "aw_adapter_gtamob_v1.1.jar";
    public static String amemobJarName = "aw_adapter_amemob_v1.1.jar";

	public static int getVersion() {
		return ADAPTER_VERSION;
	}
	
}
