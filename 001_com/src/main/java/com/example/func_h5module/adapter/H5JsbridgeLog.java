/*
 * Debug logging through QLog.d, tagged "H5JsbridgeLog-" plus the module name.
 */
package com.example.func_h5module.adapter;

import com.tencent.foundation.utility.QLog;

public class H5JsbridgeLog {

    public static void log(String model,String content){
        QLog.d("H5JsbridgeLog"+"-"+model,content);
    }


}
