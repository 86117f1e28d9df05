/*
 * Callback UserDotManager invokes whenever the red-dot state may have changed.
 */
package com.tencent.portfolio.ad;

public interface HeaderCallBack {
    void onHeaderCallBack();
}
