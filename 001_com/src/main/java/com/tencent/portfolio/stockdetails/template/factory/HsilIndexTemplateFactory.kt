/*
 * Builds the detail-page sections for an index quote by appending, in a fixed order, a quote
 * group, a graph group and a section1 group to groupComponents, each paired with its children
 * component in childrenComponents. The 0, 1 and 2 passed as the second constructor argument follow
 * that order of appending. The section1 providers get flags from allow-list lookups on the string
 * from mStockCode.toString(12). The quote provider is also handed to templateHelper, and the
 * section1 children provider receives the section1 group instance along with the fragment and
 * templateHelper.
 */
package com.tencent.portfolio.stockdetails.template.factory

import android.content.Context
import android.text.TextUtils
import android.widget.ExpandableListView

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.view.VerticalGraphView
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener
import com.tencent.portfolio.stockdetails.StockDetailsFragment
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProvider
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider
import com.tencent.portfolio.stockdetails.relatedFund.RelatedFundAdapter
import com.tencent.portfolio.stockdetails.section1provider.HkIndexSection1ChildrenProvider
import com.tencent.portfolio.stockdetails.section1provider.HkIndexSection1Provider
import com.tencent.portfolio.stockdetails.utils.allowlist.cfgtab.CfgTabWhiteListManager
import com.tencent.portfolio.stockdetails.utils.allowlist.newstab.NewsTabShieldManager
import com.tencent.portfolio.stockpage.data.StockGraphType

/**
 * 恒生指数模板工厂
 */
class HsilIndexTemplateFactory(
    templateHelper: DetailsTemplateHelperBase,
    baseStockData: BaseStockData,
    context: Context,
    listener: IGroupBtnSelectedListener,
    callback: VerticalGraphView.VerticalGraphViewCallback,
    adapter: IAdapterNotify,
    groups: ArrayList<IGroupComponent>,
    children: ArrayList<IChildrenComponent>
) : AbstractTemplateFactory(
    templateHelper,
    baseStockData,
    context,
    listener,
    callback,
    adapter,
    groups,
    children
) {
    override fun buildProviders(
        expandableListView: ExpandableListView,
        stockDetailsFragment: StockDetailsFragment
    ): Unit {
        // The quote provider is registered on templateHelper and added as the first group before
        // its children provider is added, so the two lists stay paired by position.
        val quoteProvider = QuoteProvider(context, 0, stockData).also {
            templateHelper.setQuoteProvider(it)
            groupComponents.add(it)
        }
        childrenComponents.add(QuoteChildrenProvider(context, adapterNotify, stockData))
        GraphProvider(
            context,
            1,
            groupBtnSelectedListener,
            graphCallback,
            null,
            null,
            stockData
        ).also {
            // The graph type comes from the market of stockData and is set before the provider
            // joins the group list.
            it.setGraphType(StockGraphType.getMarketType(stockData))
            groupComponents.add(it)
        }
        GraphChildrenProvider(context, graphCallback, stockData).also {
            // setupChildren runs before the children provider is added to the list.
            it.setupChildren()
            childrenComponents.add(it)
        }
        // The code string is computed once and reused for every allow-list and fund-board lookup
        // below.
        val stockCode = stockData.mStockCode.toString(12)
        // The V3 result is held separately because only the children provider takes it.
        // isInCfgAllowList below is also true for any code in "allow_list_v3".
        val inCfgAllowListV3 = isInCfgAllowListV3(stockCode)
        // The last flag is true only when filterSupportedBoard returns a non-empty string for this
        // code.
        HkIndexSection1Provider(
            context,
            2,
            groupBtnSelectedListener,
            stockData,
            expandableListView,
            isNewsTabShielded(stockCode),
            isInCfgAllowList(stockCode),
            isInCfgAllowListV2(stockCode),
            !TextUtils.isEmpty(RelatedFundAdapter.filterSupportedBoard(stockCode))
        ).also {
            groupComponents.add(it)
            // The children provider gets the same section1 group instance (`it`), tying the two
            // together.
            childrenComponents.add(
                HkIndexSection1ChildrenProvider(
                    context,
                    stockData,
                    adapterNotify,
                    it,
                    inCfgAllowListV3,
                    expandableListView,
                    stockDetailsFragment,
                    templateHelper
                )
            )
        }
    }
    /**
     * The result is true when NewsTabShieldManager.stockInAllowList reports the code. A null code
     * throws at the `!!`.
     */
    fun isNewsTabShielded(stockCode: String?): Boolean {
        return NewsTabShieldManager.stockInAllowList(stockCode!!)
    }
    /**
     * The result is true if the code is in "allow_list" or "allow_list_v3". The second lookup runs
     * only when the first is false.
     */
    fun isInCfgAllowList(stockCode: String?): Boolean {
        return CfgTabWhiteListManager.stockInAllowList("allow_list", stockCode!!)
                || CfgTabWhiteListManager.stockInAllowList("allow_list_v3", stockCode)
    }
    /**
     * Checks only the "allow_list_v2" list. A null code throws at the `!!`.
     */
    fun isInCfgAllowListV2(stockCode: String?): Boolean {
        return CfgTabWhiteListManager.stockInAllowList("allow_list_v2", stockCode!!)
    }
    /**
     * Checks only the "allow_list_v3" list. This is the same lookup as the second half of
     * isInCfgAllowList.
     */
    fun isInCfgAllowListV3(stockCode: String?): Boolean {
        return CfgTabWhiteListManager.stockInAllowList("allow_list_v3", stockCode!!)
    }
}
