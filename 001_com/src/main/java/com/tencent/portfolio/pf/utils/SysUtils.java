/*
 * Reads the current process name from /proc/self/cmdline, taking bytes up to the first zero byte,
 * end of file, or a 256-byte cap, decoded as UTF-8. Returns null if nothing was read or the file
 * can't be opened.
 */
package com.tencent.portfolio.pf.utils;

import java.io.FileInputStream;

public class SysUtils {
	
	private static final String TAG = SysUtils.class.getSimpleName();

	public static String getProcessName() {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream("/proc/self/cmdline");
			byte[] buffer = new byte[256];
			int avail = 0;
			int value;
			while ((value = fis.read()) > 0 && avail < buffer.length) {
				buffer[avail++] = (byte) value;
			}
			if (avail > 0) {
				return new String(buffer, 0, avail, "UTF-8");
			}
		} catch (Throwable thError) {
			// ignore
		} finally {
			IOUtil.closeQuietly(fis);
		}
		return null;
	}
}
