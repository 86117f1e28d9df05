// Stand-in for the Beacon SDK's older entry point (com.tencent.beacon.event.UserAction): events hand on to
// the BeaconReport stand-in, with the channel and the ids set here as additional parameters.
package com.tencent.beacon.event;

import android.content.Context;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;

import java.util.Collections;
import java.util.Map;

public class UserAction {

    /** Starts reporting for the app (the callers' name). */
    public static void a(Context context) {
        BeaconReport.getInstance().start(context, null, null);
    }

    /** Sets the app's channel (the callers' name). */
    public static void b(String channelId) {
        BeaconReport.getInstance().setAdditionalParams(Collections.singletonMap("channelID", channelId));
    }

    /** Sets the device's OMG id (the callers' name). */
    public static void a(String omgId) {
        BeaconReport.getInstance().setAdditionalParams(Collections.singletonMap("omgid", omgId));
    }

    public static boolean onUserActionToTunnel(String appKey, String eventCode, Map<String, String> params,
                                               boolean isSucceed, boolean isRealTime) {
        if (eventCode == null || eventCode.isEmpty()) {
            return false;
        }
        BeaconReport.getInstance().report(BeaconEvent.builder().withAppKey(appKey).withCode(eventCode)
                .withParams(params).build());
        return true;
    }
}
