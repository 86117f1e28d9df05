/*
 * Defines action strings that broadcast senders and receivers across the app share.
 */
package com.tencent.portfolio.common;

@SuppressWarnings("ALL")
public class GlobalBroadcastEvent {
    // key for 个股页 自动刷新设置变更监听
    public static final String BROADCAST_GLOBAL_MARKETAUTOREFRESH = "BROADCAST_GLOBAL_MARKETAUTOFRESH";

    public static final String BROADCAST_GLOBAL_FLUCSHOWMODE = "BROADCAST_GLOBAL_FLUCSHOWMODE";

    // 跳转券商 帧动画
    public static final String  BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE = "BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE";
    // 跳转券商 帧动画 跳转失败
    public static final String BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE_FAILED = "BROADCAST_GLOBAL_REMOTE_CONTROL_UPDATE_FAILED";

    // 资讯列表栏目改变监听
    public static final String ACTION_NEWS_LIST_COLUMN_CHANGED = "action_news_list_column_change";
}
