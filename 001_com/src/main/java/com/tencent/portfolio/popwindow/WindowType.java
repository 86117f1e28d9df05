package com.tencent.portfolio.popwindow;

/**
 * Popup kinds; comments give the display priority used by dependencyMap.
 */
public enum  WindowType {
    LOGIN_INVALIDATE, //登录态失效
    CURTAIN, //开屏，P0
    LOGIN_GROUPS_NEW_UI, //新UI，P1
    NEW_VERSION, //更新引导，P2
    NEW_INSTALL_CURTAIN_DELAY,//新装渠道
    DARKMODE_TIPS,//深浅色模式引导，P3
    GROUPS_MINUTE_GUIDE, //自选股分时指标提示，P4
    NEWS_SUBCORE_GUIDE //咨询订阅强化弹窗 P5
}
