/*
 * Checks an app id, whether one exists, and a URL under an app id.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

public interface QSSCIMonitor {
    boolean checkAppId(String appId);

    boolean existsAppId(String appId);

    boolean checkUrl(String appId, String url);
}
