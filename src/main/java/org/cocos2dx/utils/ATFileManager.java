/*
 * Streams an input into a file in 8192-byte blocks, and closes the output and then the input
 * whether or not the copy fails.
 */
package org.cocos2dx.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ATFileManager {
	/**
	 * Copies the stream to the file at path and closes both, reporting the bytes copied so far
	 * after each block when a listener is given.
	 */
	public static void inputstream2file(InputStream in, String path, ATProcessListener listener) throws IOException {
		OutputStream out = new FileOutputStream(path);
		try {
			byte[] buffer = new byte[8192];
			int total = 0;
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				total += read;
				if (listener != null) {
					// The listener gets the running total, not the block size: blocks of 8192 and
					// 100 bytes report 8192 and then 8292.
					listener.process(total);
				}
			}
		} finally {
			out.close();
			in.close();
		}
	}
}
