/*
 * Mutable holder for one market snapshot: price, counts, volume, turnover, a countdown and several
 * lists. Numbers start at zero, so an unset count cannot be told from a real zero. Lists start
 * empty, while kcbInfo and newsInfo start null.
 */
package com.tencent.portfolio.market.data;

import java.util.ArrayList;

/**
 * 上证深成数据
 */
public class HsRealtimeHangqingData {

    public double price;

    public int riseCount;
    public int fallCount;
    public int flatCount;
    public int limitUpCount;
    public int limitDownCount;

    public int tradeStatus;

    public long volume;  // 成交总量

    public long countDownTime;  // 收盘倒计时（秒）

    public double totalCje;  // 全场成交额

    public ArrayList<MarketHsYiDongItem> yiDongItems = new ArrayList<MarketHsYiDongItem>();

    public KcbItem kcbInfo; //科创板基本信息值


    public NewsItem newsInfo; //抽取一条最新快讯展示

    public ArrayList<UpDownDetailItem> upDownDetails = new ArrayList<>();

    // 北向资金流入分时，及指数分时（CHSRealtimeUpDownRequest 不填，为空时图表显示无数据）
    public ArrayList<HsRealtimeFundFlowData> mFlowList = new ArrayList<>();
    // 北向资金闭市标记：为 true 时北向资金模块不显示内容（HsDaPanAnalysisNorthFlow；本版本的请求不填）
    public boolean closeFlag;
    /**
     * These lists start empty, never null, so readers can iterate them until a caller replaces
     * them.
     */
    public ArrayList<HsRealtimeUpsRatioData> mUpsRatioList = new ArrayList<>();
    public ArrayList<HsIndexMinuteData> mIndexMinuteSet = new ArrayList<>();
}
