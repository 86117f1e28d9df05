/*
 * Routes requests for the running process list through a static IAmCallback, which must be
 * assigned before getRunningAppProcesses is called.
 */
package com.tencent.portfolio.pf.utils;

import android.app.ActivityManager;

import java.util.List;

public class BinderUtils {

	public static IAmCallback callback;

	// 获取正在运行的进程列表
	public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
		return callback.getRunningProcesses();
	}

	public interface IAmCallback {

		public List<ActivityManager.RunningAppProcessInfo> getRunningProcesses();
	}

}
