// Stand-in for QMethod (PandoraEx) privacy-call monitoring: OkHttp clients, built from the builder unchanged.
package com.tencent.qmethod.pandoraex.monitor;

import okhttp3.OkHttpClient;

public class NetOkHttpMonitor {
    public static OkHttpClient inspectOkHttp(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
