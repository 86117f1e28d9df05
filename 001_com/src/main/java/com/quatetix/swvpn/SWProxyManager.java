/*
 * Exposes the native proxy functions of SWSSLVPNApi through one shared instance. Each method
 * forwards its arguments and returns the native int code unchanged, and the class keeps no state
 * except the instance.
 */
package com.quatetix.swvpn;

public class SWProxyManager {
    private static SWProxyManager mInstance;

    public static SWProxyManager getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        // The null check is repeated inside the lock, so two threads that both pass the first
        // check still create only one instance.
        synchronized (SWProxyManager.class) {
            if (mInstance == null) {
                mInstance = new SWProxyManager();
            }
        }
        return mInstance;
    }


    public int Init() {
        return SWSSLVPNApi.SWSSL_INSTANCE.SWProxy_Init();
    }

    public int SetPort(int port) {
        return SWSSLVPNApi.SWSSL_INSTANCE.SWProxy_SetPort(port);
    }

    /**
     * outValue is handed straight to the native call, so any output lands in the caller's array.
     */
    public int Run(String serverAddr, String serverPort, int[] outValue) {
        return SWSSLVPNApi.SWSSL_INSTANCE.SWProxy_Run(serverAddr, serverPort, outValue);
    }

    public int Stop() {
        return SWSSLVPNApi.SWSSL_INSTANCE.SWProxy_Stop();
    }

    public int ProxyPortTest(int port) {
        return SWSSLVPNApi.SWSSL_INSTANCE.SWProxy_proxyPortTest(port);
    }

}
