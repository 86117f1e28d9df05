package com.tencent.foundation.connection.httpdns;

/**
 * The HTTP DNS service behind TPIPRouter: asked to fetch a host's addresses for a router tag, and
 * told when the network environment changed. Its results come back through the router.
 */
public interface TPHttpDNSValueExecuter {
    void syncRouterTable(String host, String routerTag);

    void notifyEnvChanged();
}
