/*
 * Fills the shared group and children lists for an overseas futures page, in the same layout as
 * the domestic futures template. It adds quote (0) and graph (1) groups with their children, and
 * gives the quote provider to the template helper. Section 2 is then chosen by an allow-list check
 * that takes the stock object itself rather than a code string. A stock not in the allow list gets
 * the futures section with news, and a listed one gets the variant without news.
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
import com.tencent.portfolio.stockdetails.section1provider.FuturesSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.FuturesSection1Provider;
import com.tencent.portfolio.stockdetails.section1provider.FuturesWithoutNewsSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.FuturesWithoutNewsSection1Provider;
import com.tencent.portfolio.stockdetails.utils.allowlist.newstab.NewsTabShieldManager;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

/**
 * 海外期货模板工厂 <br/>
 */
public class HdFuturesTemplateFactory extends AbstractTemplateFactory {
    public HdFuturesTemplateFactory(DetailsTemplateHelperBase stockDetailsTemplateHelperBase, BaseStockData stockData,
            Context context, IGroupBtnSelectedListener listener, VerticalGraphView.VerticalGraphViewCallback callback,
            IAdapterNotify adapterNotify, ArrayList<IGroupComponent> groupComponentList,
            ArrayList<IChildrenComponent> childrenComponentList) {
        super(stockDetailsTemplateHelperBase, stockData, context, listener, callback, adapterNotify, groupComponentList,
                childrenComponentList);
    }

    @Override
    public void buildProviders(ExpandableListView expandableListView, StockDetailsFragment fragment) {
        QuoteProvider quoteProvider = new QuoteProvider(context,
                0,stockData);
        // The quote provider is registered on the helper and also added to the group list.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        // 曲线图
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);

        GraphChildrenProvider graphChildrenProvider = new GraphChildrenProvider(context, graphCallback, stockData);
        // setupChildren runs before the provider joins the list.
        graphChildrenProvider.setupChildren();
        childrenComponents.add(graphChildrenProvider);

        // The news tab is shown unless the stock is on the news-tab shield list; without it the
        // section is the futures one without news.
        if (!NewsTabShieldManager.INSTANCE.stockInAllowList(stockData)) {
            // A stock not in the allow list gets the news section, and its children provider is
            // added right after it.
            FuturesSection1Provider futuresSection1Provider = new FuturesSection1Provider(context, 2, groupBtnSelectedListener);
            groupComponents.add(futuresSection1Provider);

            FuturesSection1ChildrenProvider futuresSection1ChildrenProvider = new FuturesSection1ChildrenProvider(context, adapterNotify);
            futuresSection1ChildrenProvider.setStockData(stockData);
            childrenComponents.add(futuresSection1ChildrenProvider);
        } else {
            // A stock in the allow list gets the section without news at the same position 2.
            FuturesWithoutNewsSection1Provider futuresSection1Provider = new FuturesWithoutNewsSection1Provider(context, 2, groupBtnSelectedListener);
            groupComponents.add(futuresSection1Provider);

            FuturesWithoutNewsSection1ChildrenProvider futuresSection1ChildrenProvider = new FuturesWithoutNewsSection1ChildrenProvider(context, adapterNotify);
            // Both children variants receive the stock through a setter.
            futuresSection1ChildrenProvider.setStockData(stockData);
            childrenComponents.add(futuresSection1ChildrenProvider);
        }
    }
}
