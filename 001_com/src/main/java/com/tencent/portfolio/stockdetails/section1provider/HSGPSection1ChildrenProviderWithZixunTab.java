/*
 * Variant that hides the news builder's filter and maps an outer information-tab index onto the
 * inner tabs before loading. Filter selection, filter count and the information-tab value are
 * forwarded to the news builder, with 0 returned once it has been released.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.widget.ExpandableListView;

import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;

/**
 * 带资讯tab的版本，资讯tab 0/1/2 对应新闻/公告/研报
 */
public class HSGPSection1ChildrenProviderWithZixunTab extends HSGPSection1ChildrenProvider
                                                    implements IChildrenComponetWithZixunTab {
    public HSGPSection1ChildrenProviderWithZixunTab(Context context, IAdapterNotify adapterNotify, int pageType, ExpandableListView listView, StockDetailsFragment stockDetailsFragment) {
        super(context, adapterNotify, pageType, listView, stockDetailsFragment);

        // The news builder exists right after the parent constructor, so no null check is needed
        // here.
        newsBuilder.setShowFilter(false);
    }


    @Override
    public void setPageIndex(int currentTab) {
        // Outer indexes 0, 1 and 2 become inner tabs 0, 1 and 7; any other value falls back to tab
        // 0. Example: 2 loads the research tab 7, non-forced.
        int expectTab = 0;
        if (currentTab == 0){
            expectTab = 0;
        } else if (currentTab == 1){
            expectTab = 1;
        } else if (currentTab == 2){
            expectTab = 7;
        }
        loadTab(expectTab, false);
    }

    @Override
    public void setTabIndex(int index) {
        if (newsBuilder != null) {
            newsBuilder.selectFilter(index);
        }
    }

    @Override
    public int getTabCount() {
        if (newsBuilder != null) {
            // The tab count is the builder's count of big events on display.
            return newsBuilder.getBigEventDisplayCount();
        }
        return 0;
    }

    public void setZixunTab(int zixunTab) {
        if (newsBuilder!=null) {
            newsBuilder.setZixunTab(zixunTab);
        }
    }

    public int getZixunTab() {
        if (newsBuilder!=null) {
            return newsBuilder.getZixunTab();
        }
        return 0;
    }
}
