/*
 * Assembles the UK index detail page from three pairs of providers: quote, graph and UK index
 * section one. buildProviders makes each pair in turn. It appends the group half to
 * groupComponents and the children half to childrenComponents, and it registers the quote provider
 * with templateHelper. Context, stockData, the listener, graphCallback and adapterNotify all come
 * from AbstractTemplateFactory, which the constructor fills. Nothing clears the lists first, so a
 * second call appends another six providers.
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
import com.tencent.portfolio.stockdetails.section1provider.UKIndexSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.UKIndexSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class UkIndexTemplateFactory extends AbstractTemplateFactory {

    /**
     * Hands every argument unchanged to AbstractTemplateFactory; this class declares no fields of
     * its own.
     */
    public UkIndexTemplateFactory(DetailsTemplateHelperBase sourceHelper, BaseStockData sourceRef, Context sourceContext,
                                  IGroupBtnSelectedListener sourceSelectedListener, VerticalGraphView.VerticalGraphViewCallback sourceGraphCallback,
                                  IAdapterNotify sourceNotify, ArrayList<IGroupComponent> sourceComponentArr,
                                  ArrayList<IChildrenComponent> sourceChildrenComponentArr) {
        super(sourceHelper, sourceRef, sourceContext, sourceSelectedListener, sourceGraphCallback,
                sourceNotify, sourceComponentArr, sourceChildrenComponentArr);
    }

    @Override
    public void buildProviders(ExpandableListView sourceListView, StockDetailsFragment fragment) {
        QuoteProvider quoteProvider = new QuoteProvider(context, 0,stockData);
        // Registers the very instance that becomes the first entry of groupComponents, so the
        // helper and the list refer to one object.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context,adapterNotify,stockData);
        childrenComponents.add(quoteChildrenProvider);

        // Both provider slots after graphCallback are null here, whereas the UK and US stock
        // factories pass quoteProvider in both places.
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        // The graph type comes from stockData through StockGraphType.getMarketType and is set
        // before the provider joins groupComponents.
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);



        // setupChildren is called before the provider joins the children list, so it is set up by
        // the time the list uses it.
        GraphChildrenProvider graphChildrenProvider = new GraphChildrenProvider(context,graphCallback,stockData);
        graphChildrenProvider.setupChildren();
        childrenComponents.add(graphChildrenProvider);

        // Third group entry, numbered 2; it receives the same button listener as the graph
        // provider.
        UKIndexSection1Provider ukIndexSection1Provider = new UKIndexSection1Provider
                (context, 2, groupBtnSelectedListener, stockData);
        groupComponents.add(ukIndexSection1Provider);

        // The children provider is given the list view and the fragment.
        UKIndexSection1ChildrenProvider
                indexSection1ChildrenProvider = new UKIndexSection1ChildrenProvider
                (context, stockData, sourceListView, fragment, adapterNotify);
        // Appended last, so the children list ends with this provider and lines up with the third
        // group entry.
        childrenComponents.add(indexSection1ChildrenProvider);
    }
}
