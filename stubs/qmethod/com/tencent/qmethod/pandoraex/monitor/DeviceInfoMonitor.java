// Stand-in for QMethod (PandoraEx) privacy-call monitoring: device information reads, handed on to Build and Settings
// (the model read is recorded in ApiCallEngine).
package com.tencent.qmethod.pandoraex.monitor;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

import com.tencent.qmethod.pandoraex.core.ApiCallEngine;

public class DeviceInfoMonitor {
    public static String getModel() {
        ApiCallEngine.a().record("device", "BU#MODEL", Build.MODEL);
        return Build.MODEL;
    }

    public static String getString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
