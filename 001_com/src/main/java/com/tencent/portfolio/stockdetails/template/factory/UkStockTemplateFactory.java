/*
 * Builds the UK stock detail page from three group-and-children provider pairs: quote, graph and
 * UK stock section one. buildProviders appends group providers to groupComponents and their
 * children to childrenComponents in matching order, and registers the quote provider with
 * templateHelper. Unlike the index factories, it links the graph provider to the quote provider.
 * Shared inputs such as context, stockData and adapterNotify are inherited fields that the
 * constructor sets. Repeated calls keep appending, because the lists are never cleared here.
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
import com.tencent.portfolio.stockdetails.section1provider.UKGPSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.UKGPSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class UkStockTemplateFactory extends AbstractTemplateFactory {

    /**
     * Forwards all eight arguments to AbstractTemplateFactory without change.
     */
    public UkStockTemplateFactory(DetailsTemplateHelperBase sourceHelper, BaseStockData sourceRef, Context sourceContext,
                                  IGroupBtnSelectedListener sourceSelectedListener, VerticalGraphView.VerticalGraphViewCallback sourceGraphCallback,
                                  IAdapterNotify sourceNotify, ArrayList<IGroupComponent> sourceComponentArr,
                                  ArrayList<IChildrenComponent> sourceChildrenComponentArr) {
        super(sourceHelper, sourceRef, sourceContext, sourceSelectedListener, sourceGraphCallback,
                sourceNotify, sourceComponentArr, sourceChildrenComponentArr);
    }

    @Override
    public void buildProviders(ExpandableListView sourceListView, StockDetailsFragment fragment) {
        QuoteProvider quoteProvider = new QuoteProvider(context, 0,stockData);
        // The helper receives the same quote provider object that is then added first to
        // groupComponents.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context,adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        // quoteProvider fills both provider slots, so the graph and the quote entry share one
        // instance; the index factories pass null there.
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, quoteProvider, quoteProvider, stockData);
        // Graph type is derived from stockData by StockGraphType.getMarketType before the provider
        // is listed.
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);

        GraphChildrenProvider graphChildrenProvider = new GraphChildrenProvider(context, graphCallback,stockData);
        // Children are set up before the provider is appended, so it is ready by the time it sits
        // in the list.
        graphChildrenProvider.setupChildren();
        childrenComponents.add(graphChildrenProvider);

        UKGPSection1Provider gpSection1Provider = new UKGPSection1Provider(context, 2, groupBtnSelectedListener,
                stockData);
        groupComponents.add(gpSection1Provider);

        // This constructor takes no stockData, so the setter on the next line supplies it before
        // the provider is added.
        UKGPSection1ChildrenProvider ukgpSection1ChildrenProvider = new UKGPSection1ChildrenProvider(context,adapterNotify);
        ukgpSection1ChildrenProvider.setStockData(stockData);
        childrenComponents.add(ukgpSection1ChildrenProvider);
    }
}
