package com.tencent.portfolio.market.data;

import java.util.ArrayList;

/**
 * Holds one named flow series for a date, with its per-day items.
 */
public class HGTZjlxFlowData {
    public String date;
    public ArrayList<HGTZjlxFlowItem> items;
    public String name;
}
