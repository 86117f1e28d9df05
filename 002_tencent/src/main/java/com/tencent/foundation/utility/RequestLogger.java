/*
 * Keeps the most recent HTTP request URLs and responses in memory as a process-wide singleton and
 * formats them into one text block. Once the limit of three is reached, adding drops the oldest
 * entry first. dump wraps the entries in begin and end marker lines, and clear empties the list.
 */
package com.tencent.foundation.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * HTTP请求 日志单例类
 *
 */
public class RequestLogger 
{
	private int maxLogCount = 3;
	private List<String> logs = new ArrayList<String>();
	private static class InstanceHolder{
		/**
		 * Set by class initialization the first time getInstance touches InstanceHolder, which
		 * runs exactly once.
		 */
		private static RequestLogger instance;		
		static {
			instance = new RequestLogger();
		}
	}
	
	private RequestLogger() {		
	}
	
	/**
	 * 获得单例
	 */
	public static RequestLogger getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * 添加一个新的http请求日志
	 * @param requestUrl
	 * @param requestResponse
	 */
	public void addLog(String requestUrl, String requestResponse) {
		// Null URLs return before touching the list, so they never evict an older entry.
		if (requestUrl == null) {
			return;
		}
		// With maxLogCount at 3, adding a fourth entry first removes index 0, keeping the newest
		// three in insertion order.
		if (logs.size() >= maxLogCount) {
			logs.remove(0);
		}
		
		if (requestResponse != null) {
			// A null response is written as the text null, so each entry always has both lines.
			logs.add("requestUrl: "+requestUrl+" \n"
					+"requestResponse: "+requestResponse);
		} else {
			logs.add("requestUrl: "+requestUrl+" \n"
					+"requestResponse: null");
		}
	}
	
	/**
	 * 生成日志
	 */
	public String dump() {
		StringBuilder dump = new StringBuilder(4096);
		dump.append("\n========= BGN Request Info ========\n");
		for (int i = 0; i < logs.size(); i++) {
			dump.append(logs.get(i));
			dump.append("\n");
		}
		dump.append("========= END Request Info ========");

		return dump.toString();
	}
	
	/**
	 * 清除所有日志
	 */
	public void clear() {
		logs.clear();
	}
}
