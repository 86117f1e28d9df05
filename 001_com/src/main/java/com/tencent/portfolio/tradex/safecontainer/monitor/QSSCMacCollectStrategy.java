/*
 * Three named constants with no fields or behavior of their own, compared by identity.
 */
package com.tencent.portfolio.tradex.safecontainer.monitor;

public enum QSSCMacCollectStrategy {
    ALWAYS,
    BOUND_ACCOUNT_ONLY,
    NEVER
}
