/*
 * Builds the providers for a three-group details page and appends them to the shared
 * groupComponents and childrenComponents lists, in the order quote, graph, section. Each group is
 * immediately followed by its children, which keeps the two lists aligned by index and matches the
 * positions 0, 1 and 2 given to the group constructors. The quote provider is also handed to the
 * template helper. The section children provider is built around the section group instance, the
 * fragment, the list view and that helper, so the group is created before it. Its stock data
 * arrives through setBaseStockData rather than its constructor.
 */
package com.tencent.portfolio.stockdetails.template.factory;

import android.content.Context;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderHk;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.section1provider.QZSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.QZSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class HkQZTemplateFactory extends AbstractTemplateFactory {

    public HkQZTemplateFactory(DetailsTemplateHelperBase helper, BaseStockData stockData, Context context,
                               IGroupBtnSelectedListener groupBtnSelectedListener,
                               VerticalGraphView.VerticalGraphViewCallback scrollGraphLayoutCallback,
                               IAdapterNotify adapterNotify,
                               ArrayList<IGroupComponent> groupComponents,
                               ArrayList<IChildrenComponent> childrenComponents) {
        super(helper, stockData, context, groupBtnSelectedListener, scrollGraphLayoutCallback, adapterNotify, groupComponents, childrenComponents);
    }

    @Override
    public void buildProviders(ExpandableListView listview, StockDetailsFragment fragment) {
        // 一、初始化quote provider
        QuoteProvider quoteProvider = new QuoteProvider(context, 0, stockData);
        // This runs before the section children are built, so the helper they receive already
        // holds the quote provider.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);
        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);


        // 二、初始化graph provider
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);
        // This Hk graph children variant takes adapterNotify instead of graphCallback, and
        // setupChildren runs before it is listed.
        GraphChildrenProviderHk hkgphProvider = new GraphChildrenProviderHk(context, adapterNotify, stockData);
        hkgphProvider.setupChildren();
        childrenComponents.add(hkgphProvider);

        // 三、港股 权证 provider
        QZSection1Provider qzSection1Provider = new QZSection1Provider(context, 2, groupBtnSelectedListener, stockData);
        groupComponents.add(qzSection1Provider);


        // Stock data is set on the next line instead of through the constructor, and this happens
        // before the provider is added to childrenComponents.
        QZSection1ChildrenProvider qzSection1ChildrenProvider = new QZSection1ChildrenProvider(context, adapterNotify, qzSection1Provider, fragment, listview, templateHelper);
        qzSection1ChildrenProvider.setBaseStockData(stockData);
        childrenComponents.add(qzSection1ChildrenProvider);
    }
}
