/*
 * Fixed SDK settings returned by static getters.
 */
package net.ralvarex.wall.sdk.util;

/**
 * Defaults for SDK processes, values.
 */
public class SdkDefaults
{
	public static int getSessionTimeout()
	{
		// 3 × 60 × 1000 = 180000 milliseconds.
		return 3 /* minutes */ * 60 /* seconds */ * 1000 /* millis */;
	}
	
	public static int getPollInterval()
	{
		// 60000 milliseconds.
		return 1 /* minutes */ * 60 /* seconds */ * 1000 /* millis */;
	}
	
	public static boolean isTestMode()
	{
		return false;
	}
	
	public static Integer getConnectTimeout()
	{
		return 8000;
	}
}
