/*
 * Reads and writes two persisted on/off switches, for background playback of video and of live
 * streams, stored through TPMmkvUtil.
 */
package com.tencent.portfolio.shdynamic.widget.player;

import com.tencent.portfolio.utils.TPMmkvUtil;

public class SdPlayerSetting {

    /**
     * Both getters default to true, so background playback counts as on until a setter stores
     * false.
     */
    public static boolean getVideoBgPlaySwitchOn() {
        return TPMmkvUtil.getBoolean("settingVideoBgPlaySwitchOn", true);
    }

    public static boolean getLiveBgPlaySwitchOn() {
        return TPMmkvUtil.getBoolean("settingLiveBgPlaySwitchOn", true);
    }

    public static void setVideoBgPlaySwitchOn(boolean isOn) {
        TPMmkvUtil.putBoolean("settingVideoBgPlaySwitchOn", isOn);
    }

    public static void setLiveBgPlaySwitchOn(boolean isOn) {
        TPMmkvUtil.putBoolean("settingLiveBgPlaySwitchOn", isOn);
    }
}
