/*
 * Holds one shared DroidLogger for the process: init builds it from the given context on the first
 * call only, and setRemoteHost passes the host, port and SSL flag to it once init has run, else
 * does nothing.
 */
package com.tencent.foundation.utility.remotelog;

import android.content.Context;

import com.tencent.remotelogger.DroidLogger;

public class NSLoggerHelper {

    public static final boolean DEBUG = true;
    public static DroidLogger sDroidLoggerInstance;

    public static void init(Context applicationContext, boolean inputDebugType){
        if (sDroidLoggerInstance == null){
            sDroidLoggerInstance = new DroidLogger(applicationContext);
            sDroidLoggerInstance.a(inputDebugType);
        }
    }

    public static void setRemoteHost(String inputHostName, int inputHostPort, boolean enableWifiSSL) {
        if (sDroidLoggerInstance != null) {
            sDroidLoggerInstance.a(inputHostName, inputHostPort, enableWifiSSL);
        }
    }

}
