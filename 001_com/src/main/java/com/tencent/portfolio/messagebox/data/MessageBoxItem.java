package com.tencent.portfolio.messagebox.data;

/**
 * 消息盒子首页的一个消息箱: sender 为消息来源 ("system", "xuangu", "dingpan"...), name 为标题,
 * content/time 为最新一条消息, unreadCount 为未读数.
 */
public class MessageBoxItem {
    public String sender;
    public String name;
    public String iconUrl;
    public String content;
    public String time;
    public int unreadCount;
}
