/*
 * Builds the providers for a three-group details page, in the order quote, graph and plate
 * section, appending each group and then its children so groupComponents and childrenComponents
 * stay aligned by index. The graph children always use the HS variant with quick pay turned off.
 * After both section providers exist, the children provider is installed as the group's title item
 * click listener. This links the two: clicks on the group's title are passed to the children
 * provider, which holds the list view and the fragment.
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
import com.tencent.portfolio.stockdetails.section1provider.HSPlateHY1Section1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HSPlateHY1Section1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class HsPtHy1TemplateFactory extends AbstractTemplateFactory {
    /**
     * This constructor only forwards its arguments to the base factory.
     */
    public HsPtHy1TemplateFactory(DetailsTemplateHelperBase helper, BaseStockData stockData, Context context, IGroupBtnSelectedListener groupBtnSelectedListener, VerticalGraphView.VerticalGraphViewCallback scrollGraphLayoutCallback, IAdapterNotify adapterNotify, ArrayList<IGroupComponent> groupComponents, ArrayList<IChildrenComponent> childrenComponents) {
        super(helper, stockData, context, groupBtnSelectedListener, scrollGraphLayoutCallback, adapterNotify, groupComponents, childrenComponents);
    }

    @Override
    public void buildProviders(ExpandableListView listview, StockDetailsFragment fragment) {
        // 一、初始化quote provider
        QuoteProvider quoteProvider = new QuoteProvider(context, 0, stockData);
        // The quote provider is stored in the helper here, and this factory passes the helper
        // nowhere else.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);
        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        // 二、初始化graph provider
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);//加入Graph Provider

        // 指数时分界面
        GraphChildrenProviderHS graphChildrenProviderHS = new GraphChildrenProviderHS(context, adapterNotify, stockData);
        graphChildrenProviderHS.setQuickPayEnabled(false);
        childrenComponents.add(graphChildrenProviderHS);

        // 三、沪深板块 provider
        HSPlateHY1Section1Provider hsPlateHYSection1Provider = new HSPlateHY1Section1Provider(context, 2, groupBtnSelectedListener, stockData);
        groupComponents.add(hsPlateHYSection1Provider);

        // 沪深板块的子provider
        HSPlateHY1Section1ChildrenProvider hsPlateHYSection1ChildrenProvider = new HSPlateHY1Section1ChildrenProvider(context, adapterNotify, 20, listview, fragment, this.stockData);
        childrenComponents.add(hsPlateHYSection1ChildrenProvider);

        // This call must come after both providers are constructed because it hands the children
        // instance to the group as its title item click listener.
        hsPlateHYSection1Provider.setTitleItemClickListener(hsPlateHYSection1ChildrenProvider);

    }
}
