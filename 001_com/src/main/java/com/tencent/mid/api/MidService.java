/*
 * Static entry points that return the stored mid from MidStorage and the device id from
 * DeviceInfo2; the enabled flag starts true, and nothing here changes it.
 */
package com.tencent.mid.api;

import android.content.Context;

import com.tencent.mid.device.DeviceInfo2;
import com.tencent.mid.storage.MidStorage;

public class MidService {
    private static boolean enabled = true;

    public static String getMid(Context ctx) {
        String mid = MidStorage.getInstance(ctx).getMid();

        return mid;
    }

    public static String getDeviceId(Context ctx) {
        return DeviceInfo2.getImei(ctx);
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
