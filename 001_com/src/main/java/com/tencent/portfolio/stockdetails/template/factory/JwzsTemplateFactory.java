/*
 * Builds the detail template for this factory's codes. The quote and graph sections are built as
 * in the other templates, with quick pay turned off. Section 1 depends on whether
 * JwZsSection1Provider reports any group positions for the stock. If it does, that provider is
 * added along with a children provider linked to it, the list view and the fragment. If it does
 * not, placeholder null providers and a history-minute stub fill the lists instead, giving four
 * groups and four children rather than three of each.
 */
package com.tencent.portfolio.stockdetails.template.factory;

import android.content.Context;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderHS;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.section1provider.JwZsSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.JwZsSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.Section1ChildrenProviderNull;
import com.tencent.portfolio.stockdetails.section1provider.Section1ProviderNull;
import com.tencent.portfolio.stockdetails.section2provider.HistoryMinuteStubChildrenProvider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

/**
 * Concrete template factory whose constructor only forwards its arguments to
 * AbstractTemplateFactory.
 */
public class JwzsTemplateFactory extends AbstractTemplateFactory {

    public JwzsTemplateFactory(DetailsTemplateHelperBase helperBase, BaseStockData baseStockData, Context context, IGroupBtnSelectedListener groupBtnSelectedListener, VerticalGraphView.VerticalGraphViewCallback verticalGraphViewCallback, IAdapterNotify adapterNotify, ArrayList<IGroupComponent> list, ArrayList<IChildrenComponent> list2) {
        super(helperBase, baseStockData, context, groupBtnSelectedListener, verticalGraphViewCallback, adapterNotify, list, list2);
    }

    @Override
    public void buildProviders(ExpandableListView expandablelistview, StockDetailsFragment fragment) {

        QuoteProvider quoteProvider = new QuoteProvider(this.context, 0, this.stockData);
        this.templateHelper.setQuoteProvider(quoteProvider);
        this.groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(this.context, this.adapterNotify, this.stockData);
        this.childrenComponents.add(quoteChildrenProvider);

        // Both callbacks are null and no bond setter is called, so the graph has no link to the
        // quote provider; it only gets its market type.
        GraphProvider graphProvider = new GraphProvider(this.context, 1, this.groupBtnSelectedListener, this.graphCallback, null, null, this.stockData);

        int stockType = StockGraphType.getMarketType(stockData);
        graphProvider.setGraphType(stockType);
        this.groupComponents.add(graphProvider);

        GraphChildrenProviderHS graphChildrenProviderHS = new GraphChildrenProviderHS(this.context, this.adapterNotify, this.stockData);
        // This template turns the Level-2 quick pay row off, unlike the HS stock, bond and KCB
        // templates, which keep it.
        graphChildrenProviderHS.setQuickPayEnabled(false);
        this.childrenComponents.add(graphChildrenProviderHS);

        JwZsSection1Provider jwZsSection1Provider = new JwZsSection1Provider(this.context, 2, this.groupBtnSelectedListener, stockData);
        // The provider is built first and queried before it is added: an empty getGroupPositions()
        // result sends control to the placeholder branch, and the provider is then dropped.
        if (!jwZsSection1Provider.getGroupPositions().isEmpty()) {
            this.groupComponents.add(jwZsSection1Provider);

            // The children provider receives the group provider itself, the stock data, the list
            // view, the fragment and adapterNotify.
            JwZsSection1ChildrenProvider jwZsSection1ChildrenProvider = new JwZsSection1ChildrenProvider(this.context, this.stockData ,jwZsSection1Provider, expandablelistview, fragment, this.adapterNotify);
            childrenComponents.add(jwZsSection1ChildrenProvider);
        } else {
            // Two Section1ProviderNull groups are added here, both with id 2, and each is followed
            // by one children provider. After the quote and graph groups, the list therefore holds
            // four groups.
            Section1ProviderNull section1ProviderNull = new Section1ProviderNull(this.context, 2, this.groupBtnSelectedListener);
            this.groupComponents.add(section1ProviderNull);

            Section1ChildrenProviderNull section1ChildrenProviderNull = new Section1ChildrenProviderNull(this.context, this.adapterNotify);
            this.childrenComponents.add(section1ChildrenProviderNull);

            // A new instance is created rather than adding the first one again, so the two
            // placeholder groups are separate objects.
            section1ProviderNull = new Section1ProviderNull(this.context, 2, this.groupBtnSelectedListener);
            this.groupComponents.add(section1ProviderNull);

            // This stub takes only the context, unlike the other children providers in this
            // method, which also take adapterNotify.
            HistoryMinuteStubChildrenProvider historyMinuteStubChildrenProvider = new HistoryMinuteStubChildrenProvider(this.context);
            this.childrenComponents.add(historyMinuteStubChildrenProvider);
        }

    }
}
