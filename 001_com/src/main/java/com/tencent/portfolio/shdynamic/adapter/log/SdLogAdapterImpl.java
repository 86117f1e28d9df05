/*
 * Routes Hippy log calls into the host app: info messages go to the debug log under the hippy tag,
 * and error messages go to the sniffer's Hippy log record. Neither method uses its callback.
 */
package com.tencent.portfolio.shdynamic.adapter.log;

import com.tencent.foundation.connection.TPSniffer;
import com.tencent.foundation.utility.QLog;
import com.tencent.sd.SdCallback;
import com.tencent.sd.jsbridge.adapter.SdLogAdapter;

/**
 * hippy日志打印
 */
public class SdLogAdapterImpl implements SdLogAdapter {
    @Override
    public void logInfo(String msg, SdCallback callback) {
        QLog.d("hippy", msg);
    }

    @Override
    public void logError(String msg, SdCallback callback) {
        TPSniffer.shared().recordLogForHippy(msg);
    }
}
