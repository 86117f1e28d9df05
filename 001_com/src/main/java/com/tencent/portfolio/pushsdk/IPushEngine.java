/*
 * Contract for a connection engine: connect with socket and connect timeouts in milliseconds,
 * expose a type, take a listener, reset.
 */
package com.tencent.portfolio.pushsdk;

import android.content.Context;

/**
 * 网络引擎接口
 */

public interface IPushEngine {
    boolean connect(Context ctx, NetEndInfo endInfo, int soTimeoutms, int connectTimeoutms) throws Exception;

    int getType();

    void setListener(IPushEngineListener listener);

    void reset();
}
