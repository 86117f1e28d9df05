/*
 * Both checks read the remote-control dynamicData on every call, so they follow its latest value;
 * a disabled result is the negation of the matching usage flag.
 */
package com.tencent.portfolio.websocket.peasy.remotecontrol;

import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;

public class PeasyPushSwitch {

    /**
     * 判断是否禁掉Level1级别数据的推送
     */
    public static boolean isPeasyLv1Disabled() {
        RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;
        // Missing dynamic data counts as disabled, so these pushes stay off until it is present.
        if (data == null) {
            return true;
        } else {
            return !data.mUsePeasyLv1;
        }
    }

    /**
     * 判断是否禁掉Level2级别数据的推送
     */
    public static boolean isPeasyLv2Disabled() {
        RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;
        if (data == null) {
            return true;
        } else {
            return !data.mUsePeasyLv2;
        }
    }
}
