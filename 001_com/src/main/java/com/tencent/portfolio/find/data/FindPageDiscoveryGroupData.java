/*
 * Holds the parts of the discovery group section: hot-discussed stocks, recommended live info and
 * live banners, each created empty in the constructor.
 */
package com.tencent.portfolio.find.data;

import java.util.ArrayList;

public class FindPageDiscoveryGroupData {
    public HotDiscussStockList hotDiscussList;
    public RecommendLiveInfoList recommendLiveInfoList;
    public ArrayList<FindPageLiveAdItem> liveBannerList;

    public FindPageDiscoveryGroupData() {
        this.hotDiscussList = new HotDiscussStockList();
        this.recommendLiveInfoList = new RecommendLiveInfoList();
        this.liveBannerList = new ArrayList();
    }
}
