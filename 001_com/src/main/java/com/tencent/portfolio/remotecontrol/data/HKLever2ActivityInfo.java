/*
 * Serializable activity settings: whether it is open, its type, page URL, title and description.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

public class HKLever2ActivityInfo implements Serializable{
    // 是否开启活动
    public boolean mIsOpen = false;
    // 活动类型
    public int mType;
    // 活动网页URL
    public String mActivityUrl;
    // 网页标题
    public String mActivityTitle;
    // 描述
    public String mContent;
}
