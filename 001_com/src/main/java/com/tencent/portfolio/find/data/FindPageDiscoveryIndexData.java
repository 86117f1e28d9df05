/*
 * Groups the banner, deal and theme lists of the discovery index section; each list starts as an
 * empty ArrayList.
 */
package com.tencent.portfolio.find.data;

import java.util.ArrayList;
import java.util.List;

public class FindPageDiscoveryIndexData {
    public List<FindPageBannerItem> bannerList;
    public List<FindPageDealItem> dealList;
    public List<FindPageHotInvestItem> themeList;

    public FindPageDiscoveryIndexData() {
        this.bannerList = new ArrayList();
        this.dealList = new ArrayList();
        this.themeList = new ArrayList();
    }
}
