/*
 * Mutable holder of a host name and a URL string.
 */
package com.tencent.foundation.connection;

public class IPRouterPair {
	public String host = null;
	public String oriUrl = null;
}
