/*
 * The two GM transport modes; the V1 manager and request use PROXY, and the V2 ones use NO_PROXY.
 */
package com.tencent.portfolio.tradex.safecontainer.gmrequest;

public enum  QSSCGMMode {
    PROXY,
    NO_PROXY
}
