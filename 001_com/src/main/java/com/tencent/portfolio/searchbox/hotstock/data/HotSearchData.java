/*
 * Holds the parsed hot-stock and hot-news lists; serializable so the keeper can cache it in a
 * file.
 */
package com.tencent.portfolio.searchbox.hotstock.data;

import com.tencent.portfolio.market.data.CHotStockItemData;

import java.io.Serializable;
import java.util.ArrayList;

public class HotSearchData
        implements Serializable
{
    public ArrayList<CHotStockItemData> mHotStockList;
    public ArrayList<HotNewsItemData> mHotNewsList;
}
