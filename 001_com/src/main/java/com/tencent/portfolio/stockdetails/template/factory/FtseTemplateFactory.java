/*
 * Fills the shared group and children lists for an FTSE stock page. The quote group (0) and graph
 * group (1) are always added, each with its children provider, and the quote provider is also
 * given to the template helper. The UK index section group (2) and its children are added only
 * when that group reports positions. So the page may end with two groups or three.
 */
package com.tencent.portfolio.stockdetails.template.factory;

import android.content.Context;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderWithBrief;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.section1provider.FtseSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.UKIndexSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

/**
 * ftse股票模板工厂 <br/>
 */
public class FtseTemplateFactory extends AbstractTemplateFactory {

    public FtseTemplateFactory(DetailsTemplateHelperBase stockDetailsTemplateHelperBase, BaseStockData stockData,
            Context context, IGroupBtnSelectedListener listener, VerticalGraphView.VerticalGraphViewCallback callback,
            IAdapterNotify adapterNotify, ArrayList<IGroupComponent> groupComponentList,
            ArrayList<IChildrenComponent> childrenComponentList) {
        super(stockDetailsTemplateHelperBase, stockData, context, listener, callback, adapterNotify, groupComponentList,
                childrenComponentList);
    }

    @Override
    public void buildProviders(ExpandableListView expandableListView,StockDetailsFragment fragment) {
        // 行情块
        QuoteProvider quoteProvider = new QuoteProvider(context, 0, stockData);
        templateHelper.setQuoteProvider(quoteProvider);
        // The quote provider is registered on the helper and also added to the group list.
        groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        // 曲线图
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);

        GraphChildrenProviderWithBrief graphChildrenProvider = new GraphChildrenProviderWithBrief(context, adapterNotify, stockData);
        // setupChildren runs before the provider joins the list.
        graphChildrenProvider.setupChildren();
        childrenComponents.add(graphChildrenProvider);

        UKIndexSection1Provider ukIndexSection1Provider = new UKIndexSection1Provider(context, 2, groupBtnSelectedListener, stockData);
        // With no group positions, neither the section group nor its children are added, which
        // keeps the two lists in step.
        if (!ukIndexSection1Provider.getGroupPositions().isEmpty()) {
            groupComponents.add(ukIndexSection1Provider);
            // Unlike the other children providers, this one also receives the list view and the
            // fragment.
            FtseSection1ChildrenProvider ukIndexSection1ChildrenProvider = new FtseSection1ChildrenProvider(context, stockData, expandableListView, fragment, adapterNotify);
            childrenComponents.add(ukIndexSection1ChildrenProvider);
        }
    }
}
