/*
 * Fills the inherited group and children component lists for HS stock details. It adds a quote
 * section, a graph section and a first content section, in that order, and each group is followed
 * by its children provider. The QuoteProvider is created first because it is registered on the
 * template helper and then reused as the graph's callback object. stockData.isHSGPNQ() and
 * stockData.isHSGP_B() pick which graph-children and section-1 classes are built. HSGPNQ is tested
 * first in both if chains, so it wins over HSGP_B. For the two zixun-tab cases, the section-1
 * group is told its child component once both exist.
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
import com.tencent.portfolio.stockdetails.section1provider.CommonSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HSGPBSection1ChildrenProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.HSGPBSection1ProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.HSGPNQSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HSGPNQSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.HSGPSection1ChildrenProviderWithZixunTab;
import com.tencent.portfolio.stockdetails.section1provider.HSGPSection1ProviderWithZixunTab;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

/**
 * Concrete template factory: the constructor only forwards to AbstractTemplateFactory, and
 * buildProviders is the only override.
 */
public class HsStockTemplateFactory extends AbstractTemplateFactory {


    public HsStockTemplateFactory(DetailsTemplateHelperBase helperBase, BaseStockData baseStockData,
                                  Context context, IGroupBtnSelectedListener groupBtnSelectedListener,
                                  VerticalGraphView.VerticalGraphViewCallback verticalGraphViewCallback,
                                  IAdapterNotify adapterNotify,
                                  ArrayList<IGroupComponent> list,
                                  ArrayList<IChildrenComponent> list2) {
        super(helperBase, baseStockData, context, groupBtnSelectedListener, verticalGraphViewCallback, adapterNotify, list, list2);
    }

    @Override
    public void buildProviders(ExpandableListView expandableListView, StockDetailsFragment fragment) {

        // The second argument goes 0, 1, 2 for the quote, graph and section-1 groups, matching the
        // order in which they are added to groupComponents.
        QuoteProvider quoteProvider = new QuoteProvider(this.context, 0, this.stockData);
        this.templateHelper.setQuoteProvider(quoteProvider);
        this.groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(this.context, this.adapterNotify, this.stockData);
        this.childrenComponents.add(quoteChildrenProvider);

        // The quote provider is wired in as the AH price and plate info callback, so
        // the graph's lookups are answered by the quote section.
        GraphProvider graphProvider_HS = new GraphProvider(this.context, 1, this.groupBtnSelectedListener, this.graphCallback, quoteProvider, quoteProvider, this.stockData);

        // Only HSGP codes that are not HSGPNQ get the bond-from-stock callback. The cast relies on
        // QuoteProvider implementing HsKzzGetBondFromStockCallback; if it did not, the cast would
        // throw ClassCastException at runtime.
        if (stockData != null && stockData.isHSGP() && !stockData.isHSGPNQ()) {
            graphProvider_HS.setBondFromStockCallback((HsKzzDataCallCenter.HsKzzGetBondFromStockCallback) quoteProvider);
        }

        // The graph type is derived from stockData through StockGraphType.getMarketType rather
        // than fixed, and it is set before the graph group is added.
        int stockType = StockGraphType.getMarketType(stockData);
        graphProvider_HS.setGraphType(stockType);

        this.groupComponents.add(graphProvider_HS);

        // HSGPNQ codes get the generic GraphChildrenProvider, built with the graph callback and
        // set up before it is added. Every other code gets GraphChildrenProviderHS with quick pay
        // on.
        if (stockData.isHSGPNQ()) {
            GraphChildrenProvider graphChildrenProvider_HS = new GraphChildrenProvider(this.context, this.graphCallback, stockData);
            graphChildrenProvider_HS.setupChildren();
            this.childrenComponents.add(graphChildrenProvider_HS);
        } else {
            GraphChildrenProviderHS graphChildrenProviderHS = new GraphChildrenProviderHS(this.context, this.adapterNotify, stockData);
            graphChildrenProviderHS.setQuickPayEnabled(true);
            this.childrenComponents.add(graphChildrenProviderHS);
        }

        // Declared as IGroupComponent so that each branch can assign a different class. Every
        // branch uses id 2, and only the two zixun-tab classes also receive the fragment.
        IGroupComponent commonSection1Provider;
        if (stockData.isHSGPNQ()) {
            commonSection1Provider = new HSGPNQSection1Provider(this.context, 2, this.groupBtnSelectedListener, stockData);
            this.groupComponents.add(commonSection1Provider);
        } else if (stockData.isHSGP_B()) {

            commonSection1Provider = new HSGPBSection1ProviderWithZixunTab(this.context, 2, this.groupBtnSelectedListener, stockData, fragment);
            this.groupComponents.add(commonSection1Provider);
        } else {

            commonSection1Provider = new HSGPSection1ProviderWithZixunTab(this.context, 2, this.groupBtnSelectedListener, stockData, fragment);
            this.groupComponents.add(commonSection1Provider);
        }
        // The group component of a zixun tab is given its child component (as DetailsTemplateHelper
        // links them). The instanceof check skips that linking if the group provider does not
        // implement IGroupComponentWithZixunTab.
        IChildrenComponetWithZixunTab iChildrenComponetWithZixunTab;
        // The same tests in the same order as the chain above pick the children. Each children
        // class therefore pairs with the group built in the matching branch, and the link made
        // below depends on that pairing.
        if (stockData.isHSGPNQ()) {
            // The HSGPNQ children provider receives its group provider through its constructor.
            HSGPNQSection1ChildrenProvider hSGPNQSection1ChildrenProvider = new HSGPNQSection1ChildrenProvider(context, adapterNotify, commonSection1Provider, expandableListView, fragment, templateHelper);
            // This provider gets its stock data through setBaseStockData after construction. The
            // zixun-tab children use setStockData instead.
            hSGPNQSection1ChildrenProvider.setBaseStockData(stockData);
            this.childrenComponents.add(hSGPNQSection1ChildrenProvider);
        } else if (stockData.isHSGP_B()) {
            // The zixun-tab children are built with the list view and the fragment but no stock
            // data. They are linked to the group before setStockData is called and before they are
            // added to the list.
            iChildrenComponetWithZixunTab = new HSGPBSection1ChildrenProviderWithZixunTab(this.context, this.adapterNotify, 20, expandableListView, fragment);
            if (commonSection1Provider instanceof IGroupComponentWithZixunTab) {
                ((IGroupComponentWithZixunTab) commonSection1Provider).setChildComponent(iChildrenComponetWithZixunTab);
            }
            iChildrenComponetWithZixunTab.setStockData(stockData);
            this.childrenComponents.add(iChildrenComponetWithZixunTab);
        } else {
            // This is the fallback for HSGP codes that are neither HSGPNQ nor HSGP_B. It mirrors
            // the HSGP_B branch, using the HSGP children class.
            iChildrenComponetWithZixunTab = new HSGPSection1ChildrenProviderWithZixunTab(this.context, this.adapterNotify, 20, expandableListView, fragment);
            if (commonSection1Provider instanceof IGroupComponentWithZixunTab) {
                ((IGroupComponentWithZixunTab) commonSection1Provider).setChildComponent(iChildrenComponetWithZixunTab);
            }
            iChildrenComponetWithZixunTab.setStockData(stockData);
            this.childrenComponents.add(iChildrenComponetWithZixunTab);
        }
    }
}
