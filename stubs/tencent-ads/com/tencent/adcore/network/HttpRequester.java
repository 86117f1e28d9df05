// Stand-in for the ads SDK's HTTP requester (com.tencent.adcore.network.HttpRequester): the ad
// report server is not reached from this build, so nothing is sent and every call answers "not sent".
package com.tencent.adcore.network;

import android.util.Log;

public class HttpRequester {

    public static boolean ping(String url) {
        Log.d("HttpRequester", "ping not sent: " + url);
        return false;
    }

    public static boolean sendRequest(String url, String method, String body, boolean useGzip) {
        Log.d("HttpRequester", "request not sent: " + method + " " + url);
        return false;
    }
}
