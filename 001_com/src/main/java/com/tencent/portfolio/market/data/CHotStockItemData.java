package com.tencent.portfolio.market.data;

import java.io.Serializable;

/**
 * One row of a hot-stock ranking. The hot-list requests fill index, level, name, rankDelta,
 * symbol and changePercent per row, and put the list's key, title and update time on the first
 * row only; the search box's hot-stock request fills stockCode, stockName, stockSymbol and hasMark.
 */
public class CHotStockItemData implements Serializable {
    public String index;
    public String level;
    public String name;
    public String rankDelta;
    public String symbol;
    public String changePercent;

    public String listKey;
    public String listTitle;
    public String updateTimeText;

    public String stockCode;
    public String stockName;
    public String stockSymbol;
    public boolean hasMark;
}
