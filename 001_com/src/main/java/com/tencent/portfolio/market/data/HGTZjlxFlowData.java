package com.tencent.portfolio.market.data;

import java.util.ArrayList;

/**
 * Holds one named flow series for a date, with its items. marketType and viewType are the market
 * and period ("t" today, "d" daily, "w" weekly) the series was requested for.
 */
public class HGTZjlxFlowData {
    public String date;
    public ArrayList<HGTZjlxFlowItem> items;
    public String name;
    public String marketType;
    public String viewType;
}
