/*
 * Fills the US index page's provider lists with three pairs: quote, graph and US index section
 * one. buildProviders appends each group provider to groupComponents and its children to
 * childrenComponents, so position k in one list pairs with position k in the other. The quote
 * provider is also registered with templateHelper. All inputs used here are inherited fields set
 * through the constructor. A second call appends another full set, since nothing here empties the
 * lists.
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
import com.tencent.portfolio.stockdetails.section1provider.USIndexSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.USIndexSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

/**
 * Builds the stock detail page for a US index.
 */
public class UsIndexTemplateFactory extends AbstractTemplateFactory {

    /**
     * Passes each argument unchanged to AbstractTemplateFactory.
     */
    public UsIndexTemplateFactory(DetailsTemplateHelperBase sourceHelper, BaseStockData sourceRef, Context sourceContext,
                                  IGroupBtnSelectedListener sourceSelectedListener, VerticalGraphView.VerticalGraphViewCallback sourceGraphCallback,
                                  IAdapterNotify sourceNotify, ArrayList<IGroupComponent> sourceComponentArr,
                                  ArrayList<IChildrenComponent> sourceChildrenComponentArr) {
        super(sourceHelper, sourceRef, sourceContext, sourceSelectedListener, sourceGraphCallback,
                sourceNotify, sourceComponentArr, sourceChildrenComponentArr);
    }

    @Override
    public void buildProviders(ExpandableListView sourceListView, StockDetailsFragment fragment) {
        QuoteProvider quoteProvider = new QuoteProvider(context, 0,stockData);
        // The helper is given the same quote provider that becomes the first group entry, before
        // any other provider is built.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context,adapterNotify,stockData);
        childrenComponents.add(quoteChildrenProvider);

        // As in the UK index and WH factories, both provider slots after graphCallback are null;
        // the stock factories pass quoteProvider there.
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        // The graph type is taken from stockData via StockGraphType.getMarketType before the
        // provider joins groupComponents.
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);



        GraphChildrenProvider graphChildrenProvider = new GraphChildrenProvider(context,graphCallback,stockData);
        // setupChildren runs before the provider is added to the children list.
        graphChildrenProvider.setupChildren();
        childrenComponents.add(graphChildrenProvider);

        // Though named hkSection1Provider, this holds the US index section-one provider (the pair
        // DetailsTemplateHelper builds for US indexes).
        USIndexSection1Provider hkSection1Provider = new USIndexSection1Provider
                (context, 2, groupBtnSelectedListener, stockData);
        groupComponents.add(hkSection1Provider);

        // This constructor receives no stockData; the setter right after it supplies the data
        // before the provider is appended, and moving the add above the setter would list a
        // provider without it.
        USIndexSection1ChildrenProvider indexSection1ChildrenProvider = new USIndexSection1ChildrenProvider
                (context,adapterNotify);
        indexSection1ChildrenProvider.setStockData(stockData);
        // Appended last, pairing with the third group entry added just above.
        childrenComponents.add(indexSection1ChildrenProvider);
    }
}
