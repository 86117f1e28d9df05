/*
 * Builds the detail template for open funds: quote, graph and section-1 groups in that order, each
 * followed by its children provider. The quote provider is registered on the helper but is not
 * passed to the graph, which receives null for both callbacks and no bond setters. Graph children
 * use the generic GraphChildrenProvider. Section 1 is always the KJ pair.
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
import com.tencent.portfolio.stockdetails.section1provider.KJSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.KJSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

/**
 * Concrete template factory whose constructor only forwards its arguments to
 * AbstractTemplateFactory.
 */
public class OpenFundTemplateFactory extends AbstractTemplateFactory {
    public OpenFundTemplateFactory(DetailsTemplateHelperBase helperBase, BaseStockData baseStockData,
                                   Context context, IGroupBtnSelectedListener groupBtnSelectedListener,
                                   VerticalGraphView.VerticalGraphViewCallback verticalGraphViewCallback,
                                   IAdapterNotify adapterNotify,
                                   ArrayList<IGroupComponent> list,
                                   ArrayList<IChildrenComponent> list2) {
        super(helperBase, baseStockData, context, groupBtnSelectedListener, verticalGraphViewCallback, adapterNotify, list, list2);
    }

    @Override
    public void buildProviders(ExpandableListView expandablelistview, StockDetailsFragment fragment) {
        QuoteProvider quoteProvider = new QuoteProvider(this.context, 0, this.stockData);
        this.templateHelper.setQuoteProvider(quoteProvider);
        this.groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(this.context, this.adapterNotify, this.stockData);
        this.childrenComponents.add(quoteChildrenProvider);

        // Null is passed for both callbacks, so the graph only learns its market type below.
        GraphProvider kjGraphProvider = new GraphProvider(this.context, 1, this.groupBtnSelectedListener, this.graphCallback, null, null, this.stockData);

        int stockType = StockGraphType.getMarketType(stockData);
        kjGraphProvider.setGraphType(stockType);
        this.groupComponents.add(kjGraphProvider);

        // Uses the generic GraphChildrenProvider with the graph callback, and setupChildren takes
        // no flag.
        GraphChildrenProvider graphChildrenProvider = new GraphChildrenProvider(this.context, this.graphCallback, this.stockData);
        // setupChildren runs before the provider joins the list, as in the HSGPNQ and spot-goods
        // templates.
        graphChildrenProvider.setupChildren();
        this.childrenComponents.add(graphChildrenProvider);


        // Section 1 has no branching: the group gets id 2 and the stock data.
        KJSection1Provider kjSection1Provider = new KJSection1Provider(this.context, 2, this.groupBtnSelectedListener, stockData);
        this.groupComponents.add(kjSection1Provider);

        // The children provider is not given its group provider, the list view or the fragment,
        // and it receives stock data only through setStockData.
        KJSection1ChildrenProvider kjSection1ChildrenProvider = new KJSection1ChildrenProvider(this.context, this.adapterNotify);
        kjSection1ChildrenProvider.setStockData(stockData);
        this.childrenComponents.add(kjSection1ChildrenProvider);

    }
}
