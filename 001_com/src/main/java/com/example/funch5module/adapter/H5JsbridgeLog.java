/*
 * Writes debug lines through QLog, with the tag "H5JsbridgeLog-" followed by the key.
 */
package com.example.funch5module.adapter;

import com.tencent.foundation.utility.QLog;

public class H5JsbridgeLog {

    public static void  debug(String key, String msg){
        QLog.d("H5JsbridgeLog-" + key, msg);
    }
}
