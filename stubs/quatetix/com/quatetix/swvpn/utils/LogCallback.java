// Stand-in for the com.quatetix SSL-VPN SDK's status callback (com.quatetix.swvpn.utils, not available):
// the JNA callback handed to the native SWSSLManager_Init, which calls it with a status code and text.
package com.quatetix.swvpn.utils;

import com.sun.jna.Callback;

public interface LogCallback extends Callback {
    void callback(int status, String msg);
}
