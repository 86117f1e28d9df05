/*
 * Fills the shared group and children lists for a money-fund page. It adds quote (0), graph (1)
 * and money-fund section (2) groups, each followed by its children provider, so the lists grow in
 * step. The quote provider is also given to the template helper. The graph type follows the
 * stock's market.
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
import com.tencent.portfolio.stockdetails.section1provider.HBJJSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HBJJSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

/**
 * 货币基金模板工厂 <br/>
 */
public class HBJJTemplateFactory extends AbstractTemplateFactory {

    public HBJJTemplateFactory(DetailsTemplateHelperBase stockDetailsTemplateHelperBase, BaseStockData stockData,
            Context context, IGroupBtnSelectedListener listener, VerticalGraphView.VerticalGraphViewCallback callback,
            IAdapterNotify adapterNotify, ArrayList<IGroupComponent> groupComponentList,
            ArrayList<IChildrenComponent> childrenComponentList) {
        super(stockDetailsTemplateHelperBase, stockData, context, listener, callback, adapterNotify, groupComponentList,
                childrenComponentList);
    }

    @Override
    public void buildProviders(ExpandableListView expandableListView, StockDetailsFragment fragment) {

        // 行情块
        QuoteProvider quoteProvider = new QuoteProvider(context, 0, stockData);
        // The quote provider is registered on the helper and also added to the group list.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        // 曲线图
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        // The graph type has already been set from the stock's market before this group is added.
        groupComponents.add(graphProvider);

        GraphChildrenProvider graphChildrenProvider = new GraphChildrenProvider(context, graphCallback, stockData);
        // setupChildren runs before the provider joins the list. This provider takes the graph
        // callback, not adapterNotify.
        graphChildrenProvider.setupChildren();
        childrenComponents.add(graphChildrenProvider);

        // 下方大 itemLayout
        HBJJSection1Provider fundSection1Provider = new HBJJSection1Provider(context, 2, groupBtnSelectedListener, stockData);
        // The section group takes the stock in its constructor.
        groupComponents.add(fundSection1Provider);

        HBJJSection1ChildrenProvider hbjjSection1ChildrenProvider = new HBJJSection1ChildrenProvider(context, adapterNotify);
        // The children provider gets the stock through a setter, since its constructor takes none.
        hbjjSection1ChildrenProvider.setStockData(stockData);
        childrenComponents.add(hbjjSection1ChildrenProvider);
    }
}
