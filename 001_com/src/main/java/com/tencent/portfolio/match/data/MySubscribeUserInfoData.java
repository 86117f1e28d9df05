package com.tencent.portfolio.match.data;

import java.util.ArrayList;

/**
 * One user the signed-in user subscribes to in the match, with today's orders.
 */
public class MySubscribeUserInfoData {
    public String mainCode;
    public String totalEarning;
    public String monthEarning;
    public String weekEarning;
    public String successRate;
    public String dayEarning;
    public String rankKey;
    public String rankWeekKey;
    public String rankDayKey;
    public String position;
    public String userQq;
    public String totalAsset;
    public String nickname;
    public String stockCount;
    public String famous;
    public ArrayList<MySubscribeUserOrderInfoData> orders;
}
