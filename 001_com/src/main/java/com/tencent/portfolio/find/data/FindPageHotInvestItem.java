package com.tencent.portfolio.find.data;

import java.util.ArrayList;
import java.util.List;

public class FindPageHotInvestItem {
    public String targetUrl;
    public String title;
    public String imageUrl;
    public String summary;
    public List<PopularTopicsStockData> popularStocks;

    public FindPageHotInvestItem() {
        this.popularStocks = new ArrayList();
    }
}
