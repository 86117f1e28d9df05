/*
 * Callback with one method for success and one for failure that carries a message.
 */
package com.tencent.portfolio.tradex.hs.interfaces;

public interface ConfigInitCallBack {
    void initSuccess();

    void initFail(String message);
}
