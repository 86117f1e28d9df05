/*
 * Builds the US stock detail page from three group-and-children provider pairs: quote, graph and
 * US stock section one. buildProviders appends each group provider to groupComponents and its
 * children counterpart to childrenComponents in the same order, and registers the quote provider
 * with templateHelper. The graph provider is linked to the quote provider through two constructor
 * slots. Context, stockData, the listener and adapterNotify are inherited fields set by the
 * constructor. Each call appends six entries without clearing earlier ones.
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
import com.tencent.portfolio.stockdetails.section1provider.USGPSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class UsStockTemplateFactory extends AbstractTemplateFactory {

    /**
     * Forwards its eight arguments unchanged to AbstractTemplateFactory.
     */
    public UsStockTemplateFactory(DetailsTemplateHelperBase sourceHelper, BaseStockData sourceRef, Context sourceContext,
                                  IGroupBtnSelectedListener sourceSelectedListener, VerticalGraphView.VerticalGraphViewCallback sourceGraphCallback,
                                  IAdapterNotify sourceNotify, ArrayList<IGroupComponent> sourceComponentArr,
                                  ArrayList<IChildrenComponent> sourceChildrenComponentArr) {
        super(sourceHelper, sourceRef, sourceContext, sourceSelectedListener, sourceGraphCallback,
                sourceNotify, sourceComponentArr, sourceChildrenComponentArr);
    }

    @Override
    public void buildProviders(ExpandableListView sourceListView, StockDetailsFragment fragment) {
        QuoteProvider quoteProvider = new QuoteProvider(context, 0,stockData);
        // The same quote provider object goes to the helper and, next, to the head of
        // groupComponents.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context,adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        // quoteProvider is passed in both provider slots, as in the UK stock factory, so the graph
        // provider refers to the quote entry built above.
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, quoteProvider, quoteProvider, stockData);
        // The graph type is chosen from stockData by StockGraphType.getMarketType before the
        // provider is listed.
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);

        GraphChildrenProvider graphChildrenProvider = new GraphChildrenProvider(context, graphCallback,stockData);
        // Children are prepared before the provider enters childrenComponents.
        graphChildrenProvider.setupChildren();
        childrenComponents.add(graphChildrenProvider);

        // Third group entry, numbered 2, sharing the button listener with the graph provider.
        USGPSection1Provider gpSection1Provider = new USGPSection1Provider(context, 2, groupBtnSelectedListener,
                stockData);
        groupComponents.add(gpSection1Provider);

        // Receives stock data through the constructor, so no setter call follows.
        USGPSection1ChildrenProvider usgpSection1ChildrenProvider = new USGPSection1ChildrenProvider(context,stockData,adapterNotify);
        childrenComponents.add(usgpSection1ChildrenProvider);
    }
}
