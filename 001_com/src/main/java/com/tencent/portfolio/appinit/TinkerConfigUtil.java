/*
 * Holds switches for Tinker setup: a developer-device flag persisted in preferences, an enable
 * flag cached from remote config, and a check on the build's channel id. isTinkerEnabled returns
 * the value last computed by refreshTinkerEnabled, which is true before any refresh.
 */
package com.tencent.portfolio.appinit;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.utils.TPPreferenceUtil;

public class TinkerConfigUtil {
    private static final String SP_KEY_DEVELOP_DEVICE = "tinker_develop_device";
    private static boolean tinkerEnabled = true;

    public static boolean isDevelopDevice() {
        return TPPreferenceUtil.getBoolean(SP_KEY_DEVELOP_DEVICE, false);
    }

    public static void setDevelopDevice(boolean isDeveloper) {
        TPPreferenceUtil.commitBoolean(SP_KEY_DEVELOP_DEVICE, Boolean.valueOf(isDeveloper));
    }

    public static boolean refreshTinkerEnabled() {
        // When there is no remote dynamic data, the feature counts as disabled.
        tinkerEnabled = RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.enableTinker;
        return tinkerEnabled;
    }

    public static boolean isTinkerEnabled() {
        return tinkerEnabled;
    }

    public static boolean isNotChannel16() {
        return !isChannel16();
    }

    private static boolean isChannel16() {
        return PConfiguration.sChannelID != null && PConfiguration.sChannelID.equals("16");
    }
}
