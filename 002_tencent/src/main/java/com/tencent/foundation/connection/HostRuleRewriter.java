/*
 * Replaces the first listed prefix of a URL with its mapped value from static tables, and only
 * when FoundationConfig.hostRulesEnabled is set. hostPrefixes starts null, so URLs pass through
 * unchanged until it is assigned.
 */
package com.tencent.foundation.connection;

import android.text.TextUtils;

import com.tencent.foundation.FoundationConfig;
import com.tencent.foundation.utility.Logger;

import java.util.Hashtable;
import java.util.Set;

public class HostRuleRewriter {
	private static Hashtable<String, String> hostMappings = new Hashtable<String, String>();
	private static Set<String> hostPrefixes = null;
	public HostRuleRewriter() {
	}
	public static synchronized String rewriteHost(String url) {
		if (!TextUtils.isEmpty(url)
			&& hostPrefixes != null && !hostPrefixes.isEmpty()
			&& FoundationConfig.hostRulesEnabled) {
			// The Set's iteration order decides which prefix wins when several match; the loop
			// stops at the first hit.
			for (String key: hostPrefixes){
				if (url.startsWith(key)){
					String value = hostMappings.get(key);
					url = value + url.substring(key.length());
					Logger.debugTagged("HostRules", key + " ==> " + value);
					break;
				}
			}
		}
	return url;
	}
}
