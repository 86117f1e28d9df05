package com.tencent.portfolio.messagebox.data;

/**
 * 消息盒子中的一条消息. targetType 决定点击后的跳转方式, target 为跳转目标;
 * highlightJson 为正文中需高亮的关键词, stockData 为选股消息附带的股票 (均为 JSON 文本).
 */
public class MessageListItem {
    public String msgId;
    public String title;
    public String content;
    public String time;
    public String typeCode;
    public String targetType;
    public String target;
    public String targetWording;
    public String stockCode;
    public String highlightJson;
    public String stockData;
}
