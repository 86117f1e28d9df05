/*
 * Picks remote-configured bubble data from the shared RemoteControlAgentCenter by a short key.
 * Only "tsyb" and "znxg" map to fields of its dynamic data.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.IconBubbleDynamicData;

public class IconBubbleShowLogicController{

    /**
     * 按 key 返回对应的远程配置气泡数据，未知 key 或无配置时返回 null
     */
    public static IconBubbleDynamicData getBubbleData(String key) {
        if (RemoteControlAgentCenter.getInstance().dynamicData != null) {
            // When dynamic data exists, key must not be null, because switching on a null String
            // throws NullPointerException.
            switch (key) {
                case "tsyb": {
                    return RemoteControlAgentCenter.getInstance().dynamicData.mTSYBRemoteCtrlDynamicData;
                }
                case "znxg": {
                    return RemoteControlAgentCenter.getInstance().dynamicData.mZNXGRemoteCtrlDynamicData;
                }
            }
        }
        return null;
    }
}
