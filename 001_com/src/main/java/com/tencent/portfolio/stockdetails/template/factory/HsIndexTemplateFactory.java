/*
 * Builds the providers for a four-group details page: quote (0), graph (1), an empty section (2)
 * and a second section (3). Groups and children are appended to the shared lists in step, so every
 * group has exactly one children provider at the same index. The graph children type is chosen
 * from stockData.isHSZSNQ(), and the children for the second section depend on whether that group
 * reports any group positions. A placeholder pair fills position 2, so the second section still
 * lands at index 3.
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
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify;
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent;
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider;
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider;
import com.tencent.portfolio.stockdetails.section1provider.Section1ChildrenProviderNull;
import com.tencent.portfolio.stockdetails.section1provider.Section1ProviderNull;
import com.tencent.portfolio.stockdetails.section2provider.HSIdxSection2ChildrenProvider;
import com.tencent.portfolio.stockdetails.section2provider.HSIdxSection2Provider;
import com.tencent.portfolio.stockdetails.section2provider.HistoryMinuteStubChildrenProvider;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class HsIndexTemplateFactory extends AbstractTemplateFactory {
    public HsIndexTemplateFactory(DetailsTemplateHelperBase helper, BaseStockData stockData,
                                  Context context, IGroupBtnSelectedListener groupBtnSelectedListener,
                                  VerticalGraphView.VerticalGraphViewCallback scrollGraphLayoutCallback,
                                  IAdapterNotify adapterNotify, ArrayList<IGroupComponent> groupComponents,
                                  ArrayList<IChildrenComponent> childrenComponents) {
        super(helper, stockData, context, groupBtnSelectedListener, scrollGraphLayoutCallback, adapterNotify, groupComponents, childrenComponents);
    }

    @Override
    public void buildProviders(ExpandableListView listview, StockDetailsFragment fragment) {
        // 一、初始化quote provider
        QuoteProvider quoteProvider = new QuoteProvider(context, 0, stockData);
        // The quote provider is stored in the helper. This factory does not pass the helper to any
        // other provider.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);
        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        // 二、初始化graph provider
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);

        //三、 指数时分界面
        if(!stockData.isHSZSNQ()){
            GraphChildrenProviderHS graphChildrenProviderHS = new GraphChildrenProviderHS(context, adapterNotify, stockData);
            graphChildrenProviderHS.setQuickPayEnabled(false);
            childrenComponents.add(graphChildrenProviderHS);
        }else{
            GraphChildrenProvider childrenProvider = new GraphChildrenProvider(context, graphCallback, stockData);
            childrenProvider.setupChildren();
            childrenComponents.add(childrenProvider);
        }

        // 四、加入一个空的section1 provider
        Section1ProviderNull section1ProviderNull = new Section1ProviderNull(context, 2, groupBtnSelectedListener);
        groupComponents.add(section1ProviderNull);
        Section1ChildrenProviderNull childrenProviderNull = new Section1ChildrenProviderNull(context, adapterNotify);
        childrenComponents.add(childrenProviderNull);

        // 五、沪深指数section2 provider
        HSIdxSection2Provider hsIdxSection2Provider = new HSIdxSection2Provider(context, 3,
                groupBtnSelectedListener, stockData);
        groupComponents.add(hsIdxSection2Provider);

        // The group's reported positions decide its children. A null or empty list selects the
        // stub provider, and any non-empty list selects the full children provider, which takes
        // the list view and the fragment.
        ArrayList<Integer> hsIdxSection2 = hsIdxSection2Provider.getGroupPositions();
        if((null == hsIdxSection2) || hsIdxSection2.isEmpty()){
            HistoryMinuteStubChildrenProvider provider = new HistoryMinuteStubChildrenProvider(context);
            childrenComponents.add(provider);
        } else{
            HSIdxSection2ChildrenProvider hsIdxSection2ChildrenProvider = new HSIdxSection2ChildrenProvider(context,
                    listview, fragment, adapterNotify, stockData);
            childrenComponents.add(hsIdxSection2ChildrenProvider);
        }
    }
}
