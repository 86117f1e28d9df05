/*
 * Describes one hot investment theme with its concept, title, creation time and id, plus a list of
 * related stocks that starts empty.
 */
package com.tencent.portfolio.find.data;

import java.util.ArrayList;
import java.util.List;

public class FindPageHotInvestItem {
    public String concept;
    public String title;
    public String createTime;
    public String id;
    public List<PopularTopicsStockData> stocks;

    public FindPageHotInvestItem() {
        this.stocks = new ArrayList();
    }
}
