/*
 * Builds the providers for a three-group details page, in the order quote, graph, section,
 * appending each group to groupComponents followed by its children to childrenComponents so both
 * lists stay aligned by index. Unlike the sibling factories, this one passes the quote provider
 * into both extra slots of the graph group, linking the graph to the quote data source. The quote
 * provider is also registered with the shared template helper. The section children provider is
 * independent of its group and takes only the context and the notifier, with the stock data set
 * afterwards.
 */
package com.tencent.portfolio.stockdetails.template.factory;

import android.content.Context;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderHk;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.section1provider.HKGPSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HKGPSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class HkStockTemplateFactory extends AbstractTemplateFactory {
    public HkStockTemplateFactory(DetailsTemplateHelperBase helper, BaseStockData stockData,
                                  Context context, IGroupBtnSelectedListener groupBtnSelectedListener,
                                  VerticalGraphView.VerticalGraphViewCallback scrollGraphLayoutCallback,
                                  IAdapterNotify adapterNotify, ArrayList<IGroupComponent> groupComponents,
                                  ArrayList<IChildrenComponent> childrenComponents){
        super(helper, stockData, context, groupBtnSelectedListener, scrollGraphLayoutCallback, adapterNotify, groupComponents, childrenComponents);
    }

    @Override
    public void buildProviders(ExpandableListView listView, StockDetailsFragment fragment){
        // 一、初始化quoteProvider
        QuoteProvider quoteProvider = new QuoteProvider(context, 0, stockData);
        // The helper is given the quote provider here; nothing else in this method reads
        // templateHelper afterwards.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);
        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        // 二、加入绘图Group
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, quoteProvider, quoteProvider, stockData);
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);
        // This graph children variant uses adapterNotify rather than graphCallback and is set up
        // before it joins the list.
        GraphChildrenProviderHk graphChildrenProviderHk = new GraphChildrenProviderHk(context, adapterNotify, stockData);
        graphChildrenProviderHk.setupChildren();
        childrenComponents.add(graphChildrenProviderHk);

        // 三、加入港股section1 provider
        HKGPSection1Provider hkGpsection1Provider = new HKGPSection1Provider(context, 2, groupBtnSelectedListener, stockData);
        groupComponents.add(hkGpsection1Provider);

        // Unlike the warrant factories, this children provider receives neither the section group
        // nor the list view or fragment. Its stock data comes from the setter on the next line.
        HKGPSection1ChildrenProvider hzjnChildrenProvider = new HKGPSection1ChildrenProvider(context, adapterNotify);
        hzjnChildrenProvider.setStockData(stockData);
        childrenComponents.add(hzjnChildrenProvider);
    }
}
