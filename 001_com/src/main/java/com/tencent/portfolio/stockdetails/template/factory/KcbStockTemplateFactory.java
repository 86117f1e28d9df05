/*
 * Builds the detail template for KCB stocks. The quote and graph sections are set up as in the HS
 * stock template: the quote provider is registered on the helper, passed as both graph callbacks,
 * and conditionally added as the bond-from-stock callback. Quick pay is on. Section 1 is always
 * the KCB zixun-tab pair, so there is no branching on stock subtype beyond the bond callback
 * check.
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
import com.tencent.portfolio.stockdetails.hskzz.HsKzzDataCallCenter;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponetWithZixunTab;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponentWithZixunTab;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.section1provider.KCBGPSection1ChildrenProviderWIthZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.KCBGPSection1ProviderWithZixunTab;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

/**
 * Concrete template factory whose constructor only forwards its arguments to
 * AbstractTemplateFactory.
 */
public class KcbStockTemplateFactory extends AbstractTemplateFactory {

    public KcbStockTemplateFactory(DetailsTemplateHelperBase helperBase, BaseStockData baseStockData,
                                   Context context, IGroupBtnSelectedListener groupBtnSelectedListener,
                                   VerticalGraphView.VerticalGraphViewCallback verticalGraphViewCallback,
                                   IAdapterNotify adapterNotify, ArrayList<IGroupComponent> list,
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

        // The graph is built the same way as in the HS stock template, with the quote provider
        // answering the AH price and plate callbacks.
        GraphProvider graphProvider = new GraphProvider(this.context, 1, this.groupBtnSelectedListener, this.graphCallback, quoteProvider, quoteProvider, this.stockData);

        // Codes that are not HSGP, or that are HSGPNQ, get no bond-from-stock callback. The cast
        // relies on QuoteProvider implementing that interface.
        if (stockData != null && stockData.isHSGP() && !stockData.isHSGPNQ()) {
            graphProvider.setBondFromStockCallback((HsKzzDataCallCenter.HsKzzGetBondFromStockCallback) quoteProvider);
        }

        // The graph type is derived from the stock's market type and set before the graph group is
        // added.
        int stockType = StockGraphType.getMarketType(stockData);
        graphProvider.setGraphType(stockType);

        this.groupComponents.add(graphProvider);

        GraphChildrenProviderHS graphChildrenProviderHS = new GraphChildrenProviderHS(this.context, this.adapterNotify, this.stockData);
        graphChildrenProviderHS.setQuickPayEnabled(true);
        this.childrenComponents.add(graphChildrenProviderHS);

        // Declared as IGroupComponentWithZixunTab, so setChildComponent can be called directly
        // without the instanceof check used in the HS stock template.
        IGroupComponentWithZixunTab iGroupComponentWithZixunTab = new KCBGPSection1ProviderWithZixunTab(context, 2, groupBtnSelectedListener, stockData, fragment);
        groupComponents.add(iGroupComponentWithZixunTab);

        // This children provider is built from the context, adapterNotify and 20 only. Unlike the
        // HS zixun-tab children, it gets neither the list view nor the fragment.
        IChildrenComponetWithZixunTab kcbgpSection1ChildrenProviderWIthZixunTab = new KCBGPSection1ChildrenProviderWIthZixunTab(context, this.adapterNotify, 20);
        // The group learns its children (as DetailsTemplateHelper links them).
        iGroupComponentWithZixunTab.setChildComponent(kcbgpSection1ChildrenProviderWIthZixunTab);
        // Stock data is set after the group link and before the provider is added to
        // childrenComponents.
        kcbgpSection1ChildrenProviderWIthZixunTab.setStockData(stockData);
        childrenComponents.add(kcbgpSection1ChildrenProviderWIthZixunTab);

    }
}
