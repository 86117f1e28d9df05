package com.tencent.portfolio.tradex.safecontainer.storage;

public class QSSCCacheKey {
    /**
     * Renaming this value leaves entries stored under the old key unreachable.
     */
    public static final String FUND_SESSION = "fund_session";
}
