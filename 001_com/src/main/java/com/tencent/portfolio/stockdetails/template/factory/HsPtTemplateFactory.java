/*
 * Builds the providers for a three-group details page, in the order quote, graph and plate
 * section, appending each group and then its children to the shared lists so their indices stay
 * aligned. Quick pay is switched off on the HS graph children. The plate section group and its
 * children provider are linked in both directions. The children provider is built with the group
 * instance, and after that the group is given the children provider as its block title click
 * handler. Both also receive the list view and the fragment.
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
import com.tencent.portfolio.stockdetails.section1provider.HSPlateSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HSPlateSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class HsPtTemplateFactory extends AbstractTemplateFactory {
    public HsPtTemplateFactory(DetailsTemplateHelperBase helper, BaseStockData stockData, Context context, IGroupBtnSelectedListener groupBtnSelectedListener, VerticalGraphView.VerticalGraphViewCallback scrollGraphLayoutCallback, IAdapterNotify adapterNotify, ArrayList<IGroupComponent> groupComponents, ArrayList<IChildrenComponent> childrenComponents) {
        super(helper, stockData, context, groupBtnSelectedListener, scrollGraphLayoutCallback, adapterNotify, groupComponents, childrenComponents);
    }

    @Override
    public void buildProviders(ExpandableListView listview, StockDetailsFragment fragment) {
        // 一、初始化quote provider
        QuoteProvider quoteProvider = new QuoteProvider(context, 0, stockData);
        // The helper keeps the quote provider. No provider in this method is given the helper.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);
        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        // 二、初始化graph provider
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);

        // 三、指数时分界面
        GraphChildrenProviderHS graphChildrenProviderHS = new GraphChildrenProviderHS(context, adapterNotify, stockData);
        graphChildrenProviderHS.setQuickPayEnabled(false);
        childrenComponents.add(graphChildrenProviderHS);

        // 四、沪深板块 provider
        HSPlateSection1Provider hsPlateSection1Provider = new HSPlateSection1Provider(context,
                2, groupBtnSelectedListener, stockData, listview, fragment);
        groupComponents.add(hsPlateSection1Provider);

        // 沪深板块的子provider
        HSPlateSection1ChildrenProvider hsIdxSection1ChildrenProvider = new HSPlateSection1ChildrenProvider(context,
                adapterNotify, 20, hsPlateSection1Provider, listview, fragment, this.stockData);
        childrenComponents.add(hsIdxSection1ChildrenProvider);

        // Only after both providers exist can the children provider be registered with the group
        // for block title clicks, which closes the two-way link.
        hsPlateSection1Provider.setBlockTitleItemClicked(hsIdxSection1ChildrenProvider);
    }
}
