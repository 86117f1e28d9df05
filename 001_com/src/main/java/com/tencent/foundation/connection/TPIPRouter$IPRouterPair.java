/*
 * Result of URL rewriting: host, the given URL, and its IP-substituted form.
 */
package com.tencent.foundation.connection;

public class TPIPRouter$IPRouterPair {
	public String host = null;
	public String oriUrl = null;
	public String ipUrl = null;
}
