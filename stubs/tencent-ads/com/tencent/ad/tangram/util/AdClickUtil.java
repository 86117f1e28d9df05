// Stand-in for the tangram ad SDK's click handling (com.tencent.ad.tangram.util.AdClickUtil): nothing is reported
// and no landing page is known, so a click goes nowhere.
package com.tencent.ad.tangram.util;

import android.app.Activity;

import com.tencent.ad.tangram.Ad;

import java.lang.ref.WeakReference;

public final class AdClickUtil {
    private AdClickUtil() {
    }

    public static class Params {
        public WeakReference<Activity> activity;
        public Ad ad;
        public boolean reportForClick;
    }

    public static void handle(Params params) {
    }
}
