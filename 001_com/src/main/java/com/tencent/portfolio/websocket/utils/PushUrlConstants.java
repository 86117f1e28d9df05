package com.tencent.portfolio.websocket.utils;

import com.tencent.domain.DomainManager;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlDynamicData;

/**
 * Push服务地址表
 */
public class PushUrlConstants {
    public static boolean useWsTls = false;

    /**
     * 根据动态配置更新是否使用wss
     */
    public static void refreshWsTls() {
        RomoteCtrlDynamicData dynamicData = RemoteControlAgentCenter.getInstance().dynamicData;
        // If the dynamic config is missing, TLS is turned off rather than left at its old value.
        useWsTls = (dynamicData != null && dynamicData.mWsTls);
    }

    /**
     * 行情一档推送地址
     */
    public static String getHangqingLevel1PushUrl() {
        String url = DomainManager.INSTANCE.getDomainPushHangqingLevel1Server() + "/wbpush";
        return useWsTls ? url.replace("ws://", "wss://") : url;
    }

    /**
     * 行情二档推送地址
     */
    public static String getHangqingLevel2PushUrl() {
        String url = DomainManager.INSTANCE.getDomainPushHangqingLevel2Server() + "/wbpush";
        return useWsTls ? url.replace("ws://", "wss://") : url;
    }

    /**
     * 推送备选地址(IP)
     */
    public static String getFallbackPushUrl() {
        return "ws://203.0.113.10/wbpush";
    }
}
