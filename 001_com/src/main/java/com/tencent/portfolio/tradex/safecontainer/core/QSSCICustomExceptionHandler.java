/*
 * Receives errors given as a code, message and data, and receives exceptions.
 */
package com.tencent.portfolio.tradex.safecontainer.core;

public interface QSSCICustomExceptionHandler {
    //接口对方给到的错误
    void onError(int code, String message, String data);
    //未捕获Crash
    void onException(Exception e);
}
