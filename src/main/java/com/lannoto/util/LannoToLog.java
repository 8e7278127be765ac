/*
 * Thin static wrappers over android.util.Log, one per level, that pass the tag through unchanged.
 */
package com.lannoto.util;

import android.util.Log;

/**
 * The SDK's log, written through android.util.Log. A null message is logged as "null".
 */
public final class LannoToLog {

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * Log.e with a Throwable appends its stack trace after the message.
	 */
	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
