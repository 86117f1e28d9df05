package com.tencent.portfolio.market.data;

import java.util.ArrayList;

/**
 * The day's trading-list overview: its date, the number of Shenzhen and Shanghai stocks listed, a
 * summary text with the id of the full article, and the rankings as groups of CLongHuBangItemData (one list per ranking type).
 */
public class CLongHuBangListData {
    public String date;
    public int szCount;
    public int shCount;
    public String content;
    public String newsId;
    public ArrayList<ArrayList> lists;
}
