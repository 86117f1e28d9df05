/*
 * Passes bridge logs to QLog.d, prefixing each tag with "JsbridgeLog-".
 */
package com.example.funcshymodule.bridge;

import com.tencent.foundation.utility.QLog;

public class JsbridgeLog {
    public static void log(String tag, String msg) {
        QLog.d("JsbridgeLog-" + tag, msg);
    }
}
