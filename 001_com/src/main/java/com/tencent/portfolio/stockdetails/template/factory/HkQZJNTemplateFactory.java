/*
 * Builds a three-group details page: quote at position 0, graph at 1 and a section at 2. Each
 * group provider is followed by its children provider, so groupComponents and childrenComponents
 * stay aligned by index. The quote provider is also registered with the shared template helper.
 * The graph children use the Hk variant, which is wired to adapterNotify rather than to the graph
 * callback. The section children provider holds the section group, the fragment, the list view and
 * the helper, and gets its stock data through a setter after construction. Because it takes the
 * section group, that group has to exist before it is built.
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
import com.tencent.portfolio.stockdetails.section1provider.HKQZJNSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HKQZJNSection1Provider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class HkQZJNTemplateFactory extends AbstractTemplateFactory {

    public HkQZJNTemplateFactory(DetailsTemplateHelperBase helper, BaseStockData stockData, Context context,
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
        // Registration comes first so the helper already holds the quote provider when it is
        // handed to the section children provider at the end.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);
        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        // 二、初始化graph provider
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);
        // This children variant is built from adapterNotify rather than graphCallback. It is set
        // up before being added to the list.
        GraphChildrenProviderHk hkgphProvider = new GraphChildrenProviderHk(context, adapterNotify, stockData);
        hkgphProvider.setupChildren();
        childrenComponents.add(hkgphProvider);

        // 三、初始化section1 provider
        HKQZJNSection1Provider hkqzjnSection1Provider = new HKQZJNSection1Provider(context, 2, groupBtnSelectedListener, stockData);
        groupComponents.add(hkqzjnSection1Provider);


        // Stock data is not a constructor argument here; the setter on the next line supplies it
        // before the provider joins childrenComponents.
        HKQZJNSection1ChildrenProvider hzjnChildrenProvider = new HKQZJNSection1ChildrenProvider(context, adapterNotify,hkqzjnSection1Provider, fragment, listview, templateHelper);
        hzjnChildrenProvider.setBaseStockData(stockData);
        childrenComponents.add(hzjnChildrenProvider);
    }
}
