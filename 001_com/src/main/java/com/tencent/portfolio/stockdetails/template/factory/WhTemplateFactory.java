/*
 * Fills the WH detail page's provider lists with three pairs: quote, graph and WH section one.
 * buildProviders appends each group provider to groupComponents and each children provider to
 * childrenComponents in matching order, and registers the quote provider with templateHelper.
 * Inputs come from inherited fields that the constructor sets. Here the section-one group provider
 * is built without stockData, and only its children counterpart receives it. Calling
 * buildProviders again appends a further six entries.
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
import com.tencent.portfolio.stockdetails.section1provider.WHSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.WHSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class WhTemplateFactory extends AbstractTemplateFactory {

    /**
     * Passes every argument straight through to AbstractTemplateFactory.
     */
    public WhTemplateFactory(DetailsTemplateHelperBase sourceHelper, BaseStockData sourceRef, Context sourceContext,
                             IGroupBtnSelectedListener sourceSelectedListener, VerticalGraphView.VerticalGraphViewCallback sourceGraphCallback,
                             IAdapterNotify sourceNotify, ArrayList<IGroupComponent> sourceComponentArr,
                             ArrayList<IChildrenComponent> sourceChildrenComponentArr) {
        super(sourceHelper, sourceRef, sourceContext, sourceSelectedListener, sourceGraphCallback,
                sourceNotify, sourceComponentArr, sourceChildrenComponentArr);
    }

    @Override
    public void buildProviders(ExpandableListView sourceListView, StockDetailsFragment fragment) {
        QuoteProvider quoteProvider = new QuoteProvider(context, 0,stockData);
        // The helper is handed the same quote provider that is then appended first.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context,adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        // Both provider slots are null, as in the index factories, so this graph provider gets no
        // quote provider.
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        // The graph type is derived from stockData via StockGraphType.getMarketType before
        // listing.
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);

        // whChildrenProvider is a GraphChildrenProvider; setupChildren runs on it before it is
        // appended, so it is ready when the list holds it.
        GraphChildrenProvider whChildrenProvider = new GraphChildrenProvider(context, graphCallback,stockData);
        whChildrenProvider.setupChildren();
        childrenComponents.add(whChildrenProvider);

        // Unlike the section-one group providers in the other factories, this one receives no
        // stockData, only the context, its number 2 and the listener.
        WHSection1Provider whSection1Provider = new WHSection1Provider(context, 2, groupBtnSelectedListener);
        groupComponents.add(whSection1Provider);

        // Built without stockData; the following setter supplies it before the provider is
        // appended.
        WHSection1ChildrenProvider whChildrenSection1Provider = new WHSection1ChildrenProvider(context,adapterNotify);
        whChildrenSection1Provider.setStockData(stockData);
        childrenComponents.add(whChildrenSection1Provider);

    }
}
