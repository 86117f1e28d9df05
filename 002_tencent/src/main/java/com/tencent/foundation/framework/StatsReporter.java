/*
 * Contract for a statistics backend: set up and tear down with a Context, log page names, report
 * timed calls with error codes and parameters, and report errors.
 */
package com.tencent.foundation.framework;

import android.content.Context;

import java.util.Hashtable;

/**
 * 统计上报模块的抽象接口
 * 
 * 
 */
public interface StatsReporter {
	public void initialize(Context context);
	public void release(Context context);
	public void logPage(String activityName);
	public void reportStat(String funcName, long startTime, long endTime, int errorCode, boolean success, Hashtable<String, String> params, String extraInfo);
	public void reportError(String errorMessage, Hashtable<String, String> params, Exception e);
}
