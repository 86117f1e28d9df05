/*
 * Builds the stock-detail page sections for an index by adding group and child components in
 * matching pairs. Position k in groupComponents goes with position k in childrenComponents. The
 * counter i numbers the groups 0 to 3: quote, graph, an empty section 1, and the index section 2.
 * The quote provider is also registered with templateHelper.
 */
package com.tencent.portfolio.stockdetails.template.factory

import android.content.Context
import android.widget.ExpandableListView
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.view.VerticalGraphView
import com.tencent.portfolio.stockdetails.DetailsTemplateHelperBase
import com.tencent.portfolio.stockdetails.IGroupBtnSelectedListener
import com.tencent.portfolio.stockdetails.StockDetailsFragment
import com.tencent.portfolio.stockdetails.graphprovider.GraphChildrenProviderHS
import com.tencent.portfolio.stockdetails.graphprovider.GraphProvider
import com.tencent.portfolio.stockdetails.interfaces.IAdapterNotify
import com.tencent.portfolio.stockdetails.interfaces.IChildrenComponent
import com.tencent.portfolio.stockdetails.interfaces.IGroupComponent
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteChildrenProvider
import com.tencent.portfolio.stockdetails.quoteprovider.QuoteProvider
import com.tencent.portfolio.stockdetails.section1provider.Section1ChildrenProviderNull
import com.tencent.portfolio.stockdetails.section1provider.Section1ProviderNull
import com.tencent.portfolio.stockdetails.section2provider.HSIdxSection2ChildrenProvider
import com.tencent.portfolio.stockdetails.section2provider.HSIdxSection2Provider
import com.tencent.portfolio.stockpage.data.StockGraphType

// 中证指数
class CsIndexTemplateFactory(
    templateHelper: DetailsTemplateHelperBase, baseStockData: BaseStockData,
    context: Context, listener: IGroupBtnSelectedListener,
    callback: VerticalGraphView.VerticalGraphViewCallback, adapter: IAdapterNotify,
    groups: ArrayList<IGroupComponent>, children: ArrayList<IChildrenComponent>
) : AbstractTemplateFactory(
    templateHelper, baseStockData, context, listener, callback, adapter, groups,
    children
) {
    /**
     * The order of the adds matters: each group gets its position from i++ and must line up with
     * the child added right after it.
     */
    override fun buildProviders(view: ExpandableListView?, fragment: StockDetailsFragment?) {
        var i = 0

        // Quote group at position 0; besides being listed, it is handed to templateHelper.
        QuoteProvider(context, i++, stockData).let {
            it.also { qp ->
                templateHelper.setQuoteProvider(qp)
                groupComponents.add(qp)
                childrenComponents.add(QuoteChildrenProvider(context, adapterNotify, stockData))
                // Graph group at position 1; its graph type is taken from the market of stockData.
                groupComponents.add(
                    GraphProvider(context, i++, groupBtnSelectedListener, graphCallback, null, null, stockData).apply {
                            setGraphType(StockGraphType.getMarketType(stockData))
                        }
                )
                childrenComponents.add(GraphChildrenProviderHS(context, adapterNotify, stockData).apply {
                    // An index page offers no Level-2 quick pay row.
                    setQuickPayEnabled(false)
                })
                // Placeholder group and child at position 2 keep the section slots and pairs
                // aligned.
                groupComponents.add(Section1ProviderNull(context, i++, groupBtnSelectedListener))
                childrenComponents.add(Section1ChildrenProviderNull(context, adapterNotify))
            }
        }

        // Section 2 at position 3; only its child provider receives the list view and the
        // fragment.
        HSIdxSection2Provider(context, i++, groupBtnSelectedListener, stockData).also {
            groupComponents.add(it)
            childrenComponents.add(
                HSIdxSection2ChildrenProvider(
                    context, view, fragment, adapterNotify, stockData
                )
            )
        }
    }
}
