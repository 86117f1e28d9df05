// Stand-in for the ads SDK's ping sender (com.tencent.ads.service.PingService): the ad report service is not here,
// so each event is logged and nothing is sent.
package com.tencent.ads.service;

import android.util.Log;

public class PingService {
    private static final PingService INSTANCE = new PingService();
    private boolean started;

    public static PingService getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        started = true;
    }

    public synchronized void doPing(ReportEvent event) {
        if (event == null) {
            return;
        }
        Log.d("PingService", "ping (not sent, started: " + started + "): " + event);
    }
}
