/*
 * Fills the shared group and children lists for a closed-fund details page. The groups are quote,
 * graph and FJ section, passed the ints 0, 1 and 2 in that order. Each group is added with its own
 * children provider right after it, so the two lists grow in step. The quote provider is also
 * handed to the template helper. The graph type comes from the stock's market.
 */
package com.tencent.portfolio.stockdetails.template.factory;

import android.content.Context;
import android.widget.ExpandableListView;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase;
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderCloseFund;
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider;
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.section1provider.FJSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.FJSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

/**
 * 封闭式基金模板工厂 <br/>
 */
public class CloseFundTemplateFactory extends AbstractTemplateFactory {

    public CloseFundTemplateFactory(DetailsTemplateHelperBase stockDetailsTemplateHelperBase, BaseStockData stockData,
            Context context, IGroupBtnSelectedListener listener, VerticalGraphView.VerticalGraphViewCallback callback,
            IAdapterNotify adapterNotify, ArrayList<IGroupComponent> groupComponentList,
            ArrayList<IChildrenComponent> childrenComponentList) {
        super(stockDetailsTemplateHelperBase, stockData, context, listener, callback, adapterNotify,
                groupComponentList, childrenComponentList);
    }

    @Override
    public void buildProviders(ExpandableListView expandableListView, StockDetailsFragment fragment) {
        // 行情块
        QuoteProvider quoteProvider = new QuoteProvider(context, 0, stockData);
        // The quote provider goes to the template helper as well as into the group list.
        this.templateHelper.setQuoteProvider(quoteProvider);
        this.groupComponents.add(quoteProvider);

        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        // 曲线图
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        // The graph type is derived from the stock's market rather than fixed for this template.
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        this.groupComponents.add(graphProvider);

        GraphChildrenProviderCloseFund graphChildrenProvider = new GraphChildrenProviderCloseFund(context, adapterNotify, stockData);
        // The closed-fund graph children (HS graph children) keep the Level-2 quick pay row, as the
        // helper's closed-fund layout does.
        graphChildrenProvider.setQuickPayEnabled(true);
        childrenComponents.add(graphChildrenProvider);

        // The FJ section group takes the stock in its constructor.
        FJSection1Provider fjSection1Provider = new FJSection1Provider(context, 2, groupBtnSelectedListener, stockData);
        this.groupComponents.add(fjSection1Provider);

        FJSection1ChildrenProvider fjSection1ChildrenProvider = new FJSection1ChildrenProvider(context, adapterNotify);
        // The stock is set after construction, since this children provider's constructor takes no
        // stock.
        fjSection1ChildrenProvider.setStockData(stockData);
        childrenComponents.add(fjSection1ChildrenProvider);
    }
}
