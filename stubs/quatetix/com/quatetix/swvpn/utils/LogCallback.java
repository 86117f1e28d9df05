// Stand-in for the com.quatetix SSL-VPN SDK's log callback (com.quatetix.swvpn.utils, not available):
// the JNA callback handed to the native SWSSLManager_Init, which calls it with each log line.
package com.quatetix.swvpn.utils;

import com.sun.jna.Callback;

public interface LogCallback extends Callback {
    void callbackFunction(String msg);
}
