/*
 * Environment codes stored by DomainManager to pick the release, pre-release or test column of its
 * host table; the annotation is kept only in source.
 */
package com.tencent.foundation.connection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DomainCommonServer {
    public static final int SERVER_RELEASE = 0; // 正式环境
    public static final int SERVER_PRERELEASE = 1; // 预发布环境
    public static final int SERVER_TEST = 2; // 测试环境

    @Retention(RetentionPolicy.SOURCE)
    public @interface CommonServerType {
    }
}
