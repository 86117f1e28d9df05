package com.tencent.portfolio.find.data;

import java.util.ArrayList;
import java.util.List;

public class FindPageDiscoveryIndexData {
    public List<Object> primaryItems;
    public List<Object> secondaryItems;
    public List<FindPageHotInvestItem> hotInvestItems;

    public FindPageDiscoveryIndexData() {
        this.primaryItems = new ArrayList();
        this.secondaryItems = new ArrayList();
        this.hotInvestItems = new ArrayList();
    }
}
