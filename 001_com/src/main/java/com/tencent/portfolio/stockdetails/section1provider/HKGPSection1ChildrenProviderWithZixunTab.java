package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;

import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;

/**
 * 子页面   带有资讯Tab的港股
 */
public class HKGPSection1ChildrenProviderWithZixunTab extends HKGPSection1ChildrenProvider
        implements IChildrenComponetWithZixunTab{

    /**
     * Hides the news builder's own filter row, since the announcement filter here is driven from
     * the zixun tab selection.
     */
    public HKGPSection1ChildrenProviderWithZixunTab(Context context, IAdapterNotify notifyTool) {
        super(context, notifyTool);
        newsBuilder.setShowFilter(false);
    }

    /**
     * 选中对应资讯Tab
     * @param index
     */
    @Override
    public void setPageIndex(int index) {
        // Only 0, 1 and 2 pass through unchanged; any other index, including negatives, falls back
        // to tab 0.
        int newIndex = 0;
        switch (index) {
            case 0:
                newIndex = 0;
                break;
            case 1:
                newIndex = 1;
                break;
            case 2:
                newIndex = 2;
                break;
            default:
                newIndex = 0;
                break;
        }
        //选中指定的Tab
        loadTab(newIndex, false);
    }

    /**
     * 选中资讯内的公告Tab
     * @param index
     */
    @Override
    public void setTabIndex(int index) {
        // Forwards the announcement sub-tab index to the news builder; does nothing if the builder
        // is null.
        if(newsBuilder != null){
            newsBuilder.selectFilter(index);
        }
    }

    /**
     * 获取当前页面内 选中的公告Tab 种类
     * @return
     */
    @Override
    public int getTabCount() {
        // Returns the news builder's big-event row count, as the other zixun-tab providers do;
        // gives 0 when the builder is null.
        if(newsBuilder != null){
            return newsBuilder.getBigEventDisplayCount();
        }
        return 0;
    }
}
