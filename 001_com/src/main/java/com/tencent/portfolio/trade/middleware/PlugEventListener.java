/*
 * Receives events a plug-in raises outside any command, such as EVENT_LOGIN_LOST, once added
 * through addPlugEventListener.
 */
package com.tencent.portfolio.trade.middleware;

/**
 * 插件事件监听回掉接口
 * 当后台有事件需要通知到监听者时使用该接口
 */
public interface PlugEventListener {
    public static final int EVENT_LOGIN_LOST = 1000;//插件登录态丢失(session超时等原因)

    void onPlugEvent(int eventID, String infoText, Object eventAssociatedObj);
}
