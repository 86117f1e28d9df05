/*
 * Builds the empty state of the fund search results as the body of a ConditionView branch. Each
 * time it runs, it first reports an empty-fund event with the current search key, then adds a
 * scroller holding a SearchEmpty component filled with the view's hot stocks.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Scroller
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.component.SearchEmpty

import java.util.HashMap
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class EmptyFundBranch(private val view:CSearchFundView): (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        val module = conditionView.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        val params = HashMap<String,String>()
        // A null search key is reported as an empty string, so the map holds only non-null values.
        params["searchText"] = view.attr.searchKey ?: ""
        params["input_confirmed"] = "1"
        module.trackCustomEvent("jichu.sousuoye.result_empty_fund", params)
        conditionView.Scroller {
            attr(ScrollerDefaultAttr())
            event(ScrollerEventHandler(view))
            SearchEmpty { attr {
                alignSelfStretch()
                hotStocks = view.attr.hotStocks
            } }
        }
    }

}
