// Stand-in for the MID SDK's device info (com.tencent.mid.device.DeviceInfo2): the device id from
// TelephonyManager where the app holds the permission, else null.
package com.tencent.mid.device;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo2 {
    public static String getImei(Context ctx) {
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Throwable t) {
            return null;
        }
    }
}
