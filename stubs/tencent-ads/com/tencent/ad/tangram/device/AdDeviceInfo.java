// Stand-in for the tangram ad SDK's device info (com.tencent.ad.tangram.device.AdDeviceInfo): no device ids are
// gathered; the listener gets an empty DeviceInfo that the host fills in.
package com.tencent.ad.tangram.device;

import android.content.Context;

import com.tencent.ad.tangram.protocol.qq_ad_get;

import java.lang.ref.WeakReference;

public final class AdDeviceInfo {
    private AdDeviceInfo() {
    }

    public interface Listener {
        void onCreated(qq_ad_get.QQAdGet.DeviceInfo deviceInfo);
    }

    public static void createAsync(WeakReference<Context> context, WeakReference<Listener> listener) {
        Listener target = listener != null ? listener.get() : null;
        if (target != null) {
            target.onCreated(new qq_ad_get.QQAdGet.DeviceInfo());
        }
    }
}
