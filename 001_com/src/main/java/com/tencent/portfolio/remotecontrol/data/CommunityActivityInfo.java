package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

/**
 * Community activity banner and mini bar config; the switches default to off.
 */
public class CommunityActivityInfo implements Serializable {
    // 个股banner开关
    public boolean stock_switch = false;
    // banner 开关
    public boolean banner_switch = false;
    // mini bar 开关
    public boolean bar_switch = false;
    // mini bar 展示间隔
    public long span = 0;
    // 黑色mini bar图
    public String bar_black;
    // 白色mini bar图
    public String bar_white;
    // 黑色banner图
    public String banner_black;
    // 白色banner图
    public String banner_white;
    // banner跳转链接
    public String banner_url;
}
