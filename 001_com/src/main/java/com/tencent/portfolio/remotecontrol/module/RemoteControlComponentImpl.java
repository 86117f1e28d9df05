/*
 * Answers remote-control queries by reading the dynamicData of the RemoteControlAgentCenter
 * singleton on every call. When that data is null, each boolean method answers false,
 * getDeviceInfo answers an empty map and getConnectState answers 60. isPairing is the only query
 * that goes through RemoteDynamicParser instead, with a default of true. init does nothing.
 */
package com.tencent.portfolio.remotecontrol.module;

import com.example.libinterfacemodule.modules.remotecontrol.RemoteControlComponent;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;

import java.util.HashMap;

public class RemoteControlComponentImpl implements RemoteControlComponent {
    @Override
    public void init() {
    }

    @Override
    public boolean isConnected() {
        RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;
        return data != null && data.mEnableGlobalScreenShot;
    }

    @Override
    public boolean isBound() {
        RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;
        return data != null && data.ismCanShowLoginPhone();
    }

    @Override
    public boolean isPairing() {
        // Only an explicit switch of 0 under this key makes this false. A missing, malformed or
        // other value keeps the default of true.
        return RemoteDynamicParser.getSwitchValue("enable_stockdetail_callauction", true);
    }

    @Override
    public HashMap getDeviceInfo() {
        RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;
        if (data != null) {
            return data.getLoginScene();
        }
        return new HashMap();
    }

    @Override
    public int getConnectState() {
        RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;
        // A zero or negative interval is treated like missing data. For example, 0 gives 60, while
        // 5 is returned as 5.
        if (data == null || data.miniMinuteInterval <= 0) {
            return 60;
        }
        return data.miniMinuteInterval;
    }

    @Override
    public boolean isEnabled() {
        RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;
        return data != null && data.mEnableTenTreeHost;
    }

    @Override
    public boolean isSupported() {
        RomoteCtrlDynamicData data = RemoteControlAgentCenter.getInstance().dynamicData;
        return data != null && data.mEnableGray;
    }
}
