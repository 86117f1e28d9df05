/*
 * Callback the IP router uses to request a sync of a host's addresses.
 */
package com.tencent.foundation.connection;

public interface TPDNSUrlExecuter {

	public void syncRouterTable(final String host);
}
