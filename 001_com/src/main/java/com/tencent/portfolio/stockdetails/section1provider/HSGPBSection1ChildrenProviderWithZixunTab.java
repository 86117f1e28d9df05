/*
 * Limits the provider to pages 0, 1 and 2, mapped onto tabs 0, 1 and 6, and lets the host choose
 * news-builder filters and read how many filter tabs there are.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.widget.ExpandableListView;

import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;

public class HSGPBSection1ChildrenProviderWithZixunTab extends HSGPBSection1ChildrenProvider implements IChildrenComponetWithZixunTab {

    public HSGPBSection1ChildrenProviderWithZixunTab(Context context, IAdapterNotify adapterNotify, int newsMode, ExpandableListView listView, StockDetailsFragment fragment) {
        super(context, adapterNotify, newsMode, listView, fragment);

        // Filter choice arrives through setTabIndex, and the builder's own filter display is
        // turned off.
        newsBuilder.setShowFilter(false);
    }

    @Override
    public void setPageIndex(int index) {
        int tab = 0;
        // Any other index falls back to tab 0, and passing false redraws a tab that already has
        // rows without a new request.
        switch (index){
            case 0:
                tab = 0;
                break;
            case 1:
                tab = 1;
                break;
            case 2:
                tab = 6;
                break;
        }
        switchTab(tab, false);
    }

    @Override
    public void setTabIndex(int index) {
        if (newsBuilder != null){
            newsBuilder.selectFilter(index);
        }
    }

    @Override
    public int getTabCount() {
        if (newsBuilder != null){
            // A null builder reports 0 tabs.
            return newsBuilder.getBigEventDisplayCount();
        }
        return 0;
    }
}
