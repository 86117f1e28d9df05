/*
 * Lets a host register its QSSCIToNative; QSSCWebView implements this.
 */
package com.tencent.portfolio.tradex.safecontainer.core;

public interface QSSCIToNativeHandler {
    void registerToNativeHandler(QSSCIToNative customHandler);
}
