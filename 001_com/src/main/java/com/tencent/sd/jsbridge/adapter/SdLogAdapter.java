/*
 * Host-implemented hook for writing info and error log messages.
 */
package com.tencent.sd.jsbridge.adapter;

import com.tencent.sd.SdCallback;

public interface SdLogAdapter {
    void logInfo(String logMsg, SdCallback callback);
    void logError(String logMsg, SdCallback callback);
}
