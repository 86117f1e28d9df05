package com.tencent.portfolio.stockdetails.todaybigevent;

/**
 * One entry of the announcement big-event list, as StockDetailBigEventListRequest parses it.
 */
public class CStockDetailBigEventListBean {
    public String noticeId;        // null when the server sent none or the text "null"
    public String symbol;
    public String date;
    public String showTime;
    public String calendarContent;
    public String obId;
    public String type;
    public String desc;
    public String rawNoticeId;     // notice_id exactly as sent
    public String title;
}
