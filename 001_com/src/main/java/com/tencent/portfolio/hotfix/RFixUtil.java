/*
 * Sets up the RFix hot-patch library and exposes process-wide flags for whether a patch may be
 * applied and whether one has loaded. initialize builds the params and hands them to
 * RFixInitializer; the two instance helpers act on the RFix singleton, not on this object.
 */
package com.tencent.portfolio.hotfix;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor;
import com.tencent.rfix.entry.RFixApplicationLike;
import com.tencent.rfix.lib.RFix;
import com.tencent.rfix.lib.RFixInitializer;
import com.tencent.rfix.lib.RFixListener;
import com.tencent.rfix.lib.RFixParams;

public class RFixUtil {

    public static boolean rfixEnabled = false;
    public static boolean rfixForbidden = false;
    public static boolean rfixLoaded = false;

    private final static String APP_ID = "YOUR_RFIX_APP_ID";
    private final static String APP_KEY = "YOUR_RFIX_APP_KEY";

    public void initialize(RFixApplicationLike rfixApplication, String appversion, String uid, RFixListener listener) {
        RFixParams params = new RFixParams(APP_ID, APP_KEY).
                setDeviceManufacturer(android.os.Build.MANUFACTURER).
                setDeviceModel(DeviceInfoMonitor.getModel()).
                setAppVersion(appversion);
        // An empty or null uid leaves the user id unset; setUserId2 can set it later.
        if (!TextUtils.isEmpty(uid)) {
            params.setUserId(uid);
        }
        RFixInitializer.initialize(rfixApplication, params, listener);
    }

    public void requestConfig2() {
        RFix.getInstance().requestConfig();
    }

    public void setUserId2(String userId) {
        RFix.getInstance().getParams().setUserId(userId);
    }

    public static boolean shouldApplyPatch() {
        // True only when enabled is set and forbidden is not; enabled with forbidden also true
        // gives false.
        return rfixEnabled && !rfixForbidden;
    }

    public static boolean isPatchLoaded() {
        return rfixLoaded;
    }
}
