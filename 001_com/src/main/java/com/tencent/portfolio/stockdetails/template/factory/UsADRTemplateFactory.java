/*
 * Builds the list parts of the detail page for a US ADR stock as three group headers, each paired
 * with a children component: quote, graph and section one. Group providers go into groupComponents
 * and children providers into childrenComponents, both inherited from AbstractTemplateFactory.
 * Each group is added right before its children, so the two lists stay in step by position. The
 * quote provider is also handed to the template helper and linked into the graph provider, so it
 * must be created first.
 */
package com.tencent.portfolio.stockdetails.template.factory;

import android.content.Context;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProvider;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.section1provider.USGPSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.USADRGPSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class UsADRTemplateFactory extends AbstractTemplateFactory {

    public UsADRTemplateFactory(DetailsTemplateHelperBase detailsPageHelper, BaseStockData stockData, Context context, IGroupBtnSelectedListener iGroupBtnSelectedListener, VerticalGraphView.VerticalGraphViewCallback verticalGraphViewCallback, IAdapterNotify notify, ArrayList<IGroupComponent> iGroupComponentArrayList, ArrayList<IChildrenComponent> iChildrenComponentArrayList) {
        super(detailsPageHelper, stockData, context, iGroupBtnSelectedListener, verticalGraphViewCallback, notify, iGroupComponentArrayList, iChildrenComponentArrayList);
    }

    @Override
    public void buildProviders(ExpandableListView listView, StockDetailsFragment detailsFragment) {
        // The integer arguments 0, 1 and 2 follow the order in which the three groups are added to
        // groupComponents.
        QuoteProvider quoteProvider = new QuoteProvider(context, 0);
        // Registering the quote provider with the helper gives the helper the same instance that
        // is placed in the group list.
        templateHelper.setQuoteProvider(quoteProvider);
        quoteProvider.setStockData(stockData);
        groupComponents.add(quoteProvider);
        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);
        // The quote provider fills two constructor parameters, which ties the graph group to the
        // quote built above.
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, quoteProvider, quoteProvider, stockData);
        // The graph type is derived from the stock data, so the graph provider needs it before it
        // is listed.
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);
        GraphChildrenProvider graphChildrenProvider = new GraphChildrenProvider(context, graphCallback, stockData);
        // Children are set up before the provider joins the list, so it is ready when the list
        // reads it.
        graphChildrenProvider.setupChildren();
        childrenComponents.add(graphChildrenProvider);
        USADRGPSection1Provider section1Provider = new USADRGPSection1Provider(context, 2, groupBtnSelectedListener, stockData);
        groupComponents.add(section1Provider);
        // Section one pairs an ADR-specific group provider with the ordinary US children provider.
        USGPSection1ChildrenProvider section1Provider1 = new USGPSection1ChildrenProvider(context, stockData, adapterNotify);
        childrenComponents.add(section1Provider1);
    }
}
