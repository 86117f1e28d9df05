/*
 * Declares the single step that fills a stock details page's provider lists, given its list view
 * and fragment.
 */
package com.tencent.portfolio.stockdetails.template.factory;

import android.widget.ExpandableListView;

import com.tencent.portfolio.stockdetails.StockDetailsFragment;

public interface TemplateFactory  {
    /**
     * 构造详情页面模板
     * 创建模板数据提供者，帮助提供构建组件所需的数据和其他必须参数
     */
    void buildProviders(ExpandableListView expandablelistview, StockDetailsFragment fragment);
}
