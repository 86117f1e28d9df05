package com.tencent.portfolio.find.data;

import com.tencent.portfolio.social.data.HotDiscussStockList;

import java.util.ArrayList;

public class FindPageDiscoveryGroupData {
    public HotDiscussStockList hotDiscussStocks;
    public RecommendLiveInfoList recommendLiveInfos;
    public ArrayList<Object> items;

    public FindPageDiscoveryGroupData() {
        this.hotDiscussStocks = new HotDiscussStockList();
        this.recommendLiveInfos = new RecommendLiveInfoList();
        this.items = new ArrayList();
    }
}
