/*
 * Builds the list of providers for a stock details page: a quote group and its children, a graph
 * group and its children, and a section group whose content depends on several list lookups.
 * buildProviders adds each group provider to groupComponents and then its children provider to
 * childrenComponents, so the two shared lists grow in step and stay aligned by index. The
 * positions 0, 1 and 2 passed to the group constructors follow the order in which the groups are
 * added. The static helpers look up a 12-form stock code in lists held by the NewsTabShieldManager
 * and CfgTabWhiteListManager singletons.
 */
package com.tencent.portfolio.stockdetails.template.factory;

import android.content.Context;
import android.text.TextUtils;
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
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter;
import com.tencent.portfolio.stockdetails.section1provider.HkIndexSection1ChildrenProvider;
import com.tencent.portfolio.stockdetails.section1provider.HkIndexSection1Provider;
import com.tencent.portfolio.stockdetails.utils.allowlist.cfgtab.CfgTabWhiteListManager;
import com.tencent.portfolio.stockdetails.utils.allowlist.newstab.NewsTabShieldManager;
import com.tencent.portfolio.stockpage.data.StockGraphType;

import java.util.ArrayList;

public class HkIndexTemplateFactory extends AbstractTemplateFactory {

    /**
     * A stock is shielded whenever it is in the news-tab shield list, so an unknown
     * code keeps its news tab.
     */
    public static boolean isNewsTabShielded(String mStockCodeWithType){
        return NewsTabShieldManager.INSTANCE.stockInAllowList(mStockCodeWithType);
    }

    /**
     * True when the code is in either "allow_list" or "allow_list_v3", so any code that passes
     * isInCfgAllowListV3 also passes here. For example, a code listed only under "allow_list_v3"
     * gives true here and from isInCfgAllowListV3, but false from isInCfgAllowListV2.
     */
    public static boolean isInCfgAllowListV1OrV3(String mStockCodeWithType){
        return CfgTabWhiteListManager.INSTANCE.stockInAllowList("allow_list", mStockCodeWithType)
                || CfgTabWhiteListManager.INSTANCE.stockInAllowList("allow_list_v3", mStockCodeWithType);
    }

    /**
     * Checks the "allow_list_v2" key alone, independent of the other two keys.
     */
    public static boolean isInCfgAllowListV2(String mStockCodeWithType){
        return CfgTabWhiteListManager.INSTANCE.stockInAllowList("allow_list_v2", mStockCodeWithType);
    }

    public static boolean isInCfgAllowListV3(String mStockCodeWithType){
        return CfgTabWhiteListManager.INSTANCE.stockInAllowList("allow_list_v3", mStockCodeWithType);
    }

    public HkIndexTemplateFactory(DetailsTemplateHelperBase helper, BaseStockData stockData, Context context,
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
        // The quote provider is registered with the shared template helper before any later
        // provider is built, so the helper already holds it when the section children provider
        // receives templateHelper below.
        templateHelper.setQuoteProvider(quoteProvider);
        groupComponents.add(quoteProvider);
        QuoteChildrenProvider quoteChildrenProvider = new QuoteChildrenProvider(context, adapterNotify, stockData);
        childrenComponents.add(quoteChildrenProvider);

        // 二、初始化graph provider
        GraphProvider graphProvider = new GraphProvider(context, 1, groupBtnSelectedListener, graphCallback, null, null, stockData);
        graphProvider.setGraphType(StockGraphType.getMarketType(stockData));
        groupComponents.add(graphProvider);
        GraphChildrenProvider graphChildrenProvider = new GraphChildrenProvider(context, graphCallback, stockData);
        // setupChildren runs before the provider joins the list, so it enters childrenComponents
        // already set up.
        graphChildrenProvider.setupChildren();
        childrenComponents.add(graphChildrenProvider);

        // This code string is computed once and reused for the three allow-list lookups, the board
        // filter and the shield check.
        String code12 = stockData.mStockCode.toString(12);

        // Because "V1" also accepts allow_list_v3 codes, a V3 code is always V1 as well. The
        // section group receives V1 and V2, and only the section children receive V3.
        boolean mIsRankingListConfigV3 = isInCfgAllowListV3(code12);
        boolean mIsRankingListConfigV1 = isInCfgAllowListV1OrV3(code12);
        boolean mIsRankingListConfigV2 = isInCfgAllowListV2(code12);
        // 三、初始化section1 provider
        boolean isSupportAHCompare = !TextUtils.isEmpty(RelatedFundAdapter.filterSupportedBoard(code12));
        // The section group is built first because its children provider below takes this
        // instance, along with the list view, the fragment and the helper.
        HkIndexSection1Provider section1ListProvider = new HkIndexSection1Provider(context, 2, groupBtnSelectedListener,
                stockData, listview, isNewsTabShielded(code12), mIsRankingListConfigV1, mIsRankingListConfigV2, isSupportAHCompare);
        groupComponents.add(section1ListProvider);

        // 四、section1 下面的子Provider
        HkIndexSection1ChildrenProvider section1ChildrenProvider = new HkIndexSection1ChildrenProvider(context, stockData, adapterNotify,
                section1ListProvider, mIsRankingListConfigV3, listview, fragment, templateHelper);
        childrenComponents.add(section1ChildrenProvider);
    }
}
