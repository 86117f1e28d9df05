// Stand-in for QMethod (PandoraEx) privacy-call monitoring: device information reads, handed on to Build and Settings.
package com.tencent.qmethod.pandoraex.monitor;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfoMonitor {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
