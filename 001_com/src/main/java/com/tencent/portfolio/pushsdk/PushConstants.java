/*
 * Returns true when the shared DomainManager reports either a test or a dev environment.
 */
package com.tencent.portfolio.pushsdk;

import com.tencent.domain.DomainManager;

/**
 * push常量
 */
public class PushConstants {
    public static boolean isTestOrDevEnvironment() {
        return (DomainManager.INSTANCE.isTestEnvironment() || DomainManager.INSTANCE.isDevEnvironment());
    }
}
