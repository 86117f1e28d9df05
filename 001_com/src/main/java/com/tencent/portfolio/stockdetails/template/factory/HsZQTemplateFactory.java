/*
 * Builds the detail template for HS bond codes: quote, graph and section-1 groups in that order,
 * each followed by its children provider. Unlike the HS stock template, the GraphProvider is given
 * null for both quote-provider callback arguments. For convertible bonds, the quote provider is
 * attached afterwards as the stock-from-bond callback and as the qt data delegate. There is no
 * branching on the section classes, so every code gets the same HSZQ section-1 pair.
 */
package com.tencent.portfolio.stockdetails.template.factory;

import android.content.Context;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.qt.CQtCallCenter;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderHS;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.hskzz.HsKzzDataCallCenter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.section1provider.HSZQSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HSZQSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

/**
 * Concrete template factory whose constructor only forwards its arguments to
 * AbstractTemplateFactory.
 */
public class HsZQTemplateFactory extends AbstractTemplateFactory {

    public HsZQTemplateFactory(DetailsTemplateHelperBase helperBase, BaseStockData baseStockData,
                               Context context, IGroupBtnSelectedListener groupBtnSelectedListener,
                               VerticalGraphView.VerticalGraphViewCallback verticalGraphViewCallback,
                               IAdapterNotify adapterNotify,
                               ArrayList<IGroupComponent> list,
                               ArrayList<IChildrenComponent> list2) {
        super(helperBase, baseStockData, context, groupBtnSelectedListener, verticalGraphViewCallback, adapterNotify, list, list2);
    }
    @Override
    public void buildProviders(ExpandableListView expandablelistview, StockDetailsFragment fragment) {
        QuoteProvider quoteProvider = new QuoteProvider(context,0,stockData);
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context,adapterNotify,stockData);
        childrenComponents.add(quoteChildrenProvider);

        // Both callback arguments are null, so the graph has no link to the quote provider unless
        // the convertible-bond branch below adds one.
        GraphProvider graphProviderHS = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        // Both casts rely on QuoteProvider implementing the two interfaces. For bonds that are not
        // convertible, neither setter is called.
        if (stockData != null && stockData.isHSConvertibleBonds()) {
            graphProviderHS.setStockFromBondCallback((HsKzzDataCallCenter.HsKzzGetStockFromBondCallback)quoteProvider);
            graphProviderHS.setQtDataDelegate((CQtCallCenter.QtDataDelegate)quoteProvider);
        }

        // The graph type comes from the stock's market type and is set before the group is added.
        int stockType = StockGraphType.getMarketType(stockData);
        graphProviderHS.setGraphType(stockType);

        groupComponents.add(graphProviderHS);

        // The Level-2 quick pay row stays on, as in the HS stock and KCB templates. The index
        // template turns it off.
        GraphChildrenProviderHS graphChildrenProviderHS = new GraphChildrenProviderHS(context, adapterNotify, stockData);
        graphChildrenProviderHS.setQuickPayEnabled(true);
        childrenComponents.add(graphChildrenProviderHS);

        // Id 2 follows the quote group's 0 and the graph group's 1, matching this group's position
        // in groupComponents.
        HSZQSection1Provider commonSection1Provider = new HSZQSection1Provider(this.context, 2, this.groupBtnSelectedListener, stockData);
        groupComponents.add(commonSection1Provider);

        // The children provider is given neither its group provider nor the list view, and it
        // receives stock data only through setStockData.
        HSZQSection1ChildrenProvider hSZQSection1ChildrenProvider = new HSZQSection1ChildrenProvider(context, adapterNotify);
        hSZQSection1ChildrenProvider.setStockData(stockData);
        childrenComponents.add(hSZQSection1ChildrenProvider);

    }
}
