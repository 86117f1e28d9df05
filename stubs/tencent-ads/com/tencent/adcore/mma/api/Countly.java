// Stand-in for the ad-monitoring (MMA) SDK's entry point (com.tencent.adcore.mma.api.Countly). The real SDK adds
// monitoring parameters to report URLs as its downloaded configuration says; this stand-in fetches no configuration
// and hands each URL back unchanged.
package com.tencent.adcore.mma.api;

import android.content.Context;

import com.tencent.adcore.utility.SLog;

public class Countly {
    private static final Countly INSTANCE = new Countly();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public void init(Context context, String configUrl) {
        SLog.d("Countly", "init, config: " + configUrl);
    }

    public String getReportUrl(String url) {
        return url;
    }
}
