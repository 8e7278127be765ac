/*
 * Runnable that deletes the AdView folder on external storage, then saves the current time in the
 * given preferences under lastCleanTime.
 */
package com.jalnotra;

import android.content.SharedPreferences;
import android.os.Environment;

import com.jalnotra.util.CommonUtil;

/**
 * 广告缓存清理类
 */
final class CacheCleaner implements Runnable {
	private SharedPreferences prefs;

	CacheCleaner(final AdManager2 am, final SharedPreferences prefs) {
		this.prefs = prefs;
	}

	@Override
	public final void run() {
		// The timestamp is written only after the delete call returns.
		CommonUtil.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AdView/");// 清空缓存目录
		// 重置最后清理时间
		com.jalnotra.data.DataHelper.Prefs.put(prefs, "lastCleanTime", Long.valueOf(System.currentTimeMillis()));
	}

}
