/*
 * Progress callback that ATFileManager.inputstream2file calls after each block it writes.
 */
package org.cocos2dx.utils;

/**
 * Told how many bytes have been copied so far.
 */
public interface ATProcessListener {
	void process(int progress);
}
