package com.tencent.portfolio.market.data;

/**
 * 沪深今日异动的一条记录（CHSRealtimeUpDownRequest 从 yidong_list 解析）。type 为异动类型码，
 * 由 MarketHsYiDongType 转为名称；dataTime 形如 "yyyy-MM-dd HH:mm:ss"。
 */
public class MarketHsYiDongItem {
    public String symbol;
    public String name;
    public String dataTime;
    public String id;
    public String type;
    public String price;
    public String volume;
    public String amount;
    public String changePercent;

    // 快速涨跌类异动附带的涨幅差，其余类型为 null
    public ZFMessage zfMessage;
    // 大单类异动附带的买卖方向与量额，其余类型为 null
    public DaDanMessage daDanMessage;

    public static class ZFMessage {
        public String diffZf;
    }

    public static class DaDanMessage {
        public String orderFlag;
        public String diffVolume;
        public String diffAmount;
    }
}
