/*
 * Hooks for testing whether a URL's domain is allowed, and for reporting a check failure.
 */
package com.tencent.portfolio.tradex.safecontainer.core;

public interface QSSCDomainHandler {
    boolean checkUrl(String url);
    //检查出错
    void domainCheckError(String url);
}
