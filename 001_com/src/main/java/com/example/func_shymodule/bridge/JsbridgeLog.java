/*
 * Writes bridge debug logs through QLog.d, prefixing each tag with JsbridgeLog-.
 */
package com.example.func_shymodule.bridge;

import com.tencent.foundation.utility.QLog;

public class JsbridgeLog {

    public static void log(String tag,String message){
        QLog.d( "JsbridgeLog-"+tag,message);
    }

}
