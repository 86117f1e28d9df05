/*
 * Callback interface for requesting a refresh of the network environment or of a single host.
 */
package com.tencent.foundation.connection.httpdns;

public interface DnsExecutor{
	public void syncEnvironment();

	public void syncHost(String host, String tag);
}
