/*
 * Reports whether the device looks rooted: isRoot returns true when an su file exists in one of
 * five fixed system directories, or when running /system/xbin/which su prints any output.
 * executeCommand runs a command and collects its standard output lines, and checkRootWhichSU
 * treats a non-empty list as a hit.
 */
package com.tencent.foundation.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootCheckUtil {
	private final static String TAG = "RootCheckUtil";
	private static boolean checkRootPathSU() {
		String[] paths = { "/system/bin/", "/system/xbin/", "/system/sbin/",
				"/sbin/", "/vendor/bin/" };
		try {
			for (int i = 0; i < paths.length; i++) {
				File tempfile = new File(paths[i] + "su");
				if (tempfile.exists()) {
					QLog.dd(TAG, "find su in : " + paths[i]);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean checkRootWhichSU() {
		String[] command = { "/system/xbin/which", "su" };
		ArrayList<String> execResult = executeCommand(command);
		if (null != execResult && !execResult.isEmpty()) {
			QLog.dd(TAG, "execResult=" + execResult.toString());
			return true;
		}
		QLog.dd(TAG, "execResult=" + "null");
		return false;
	}

	// 调用系统函数，输入指令并执行 返回执行结果
	private static ArrayList<String> executeCommand(String[] command) {
		ArrayList<String> rs = null;
		Process process = null;
		try {
			QLog.dd(TAG, "to shell exec which for find su :");
			process = Runtime.getRuntime().exec(command);
			rs = new ArrayList<String>();
		} catch (Exception e) {
			// A process that cannot start yields null, which checkRootWhichSU counts as not
			// rooted; a started process with no output yields an empty list.
			return null;
		}
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(process.getInputStream()));
		try {
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				QLog.dd(TAG, "–> Line received: " + line);
				rs.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bufferedReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The process is destroyed after reading, whether or not reading failed.
			process.destroy();
		}
		QLog.dd(TAG, "–> Full response was: " + rs);
		return rs;
	}

	public static boolean isRoot() {
		QLog.dd(TAG, "isRoot:" + (checkRootPathSU() || checkRootWhichSU()));
		return checkRootPathSU() || checkRootWhichSU();
	}
}
