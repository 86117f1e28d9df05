/*
 * Maps each group key from the loop to the module component that draws it. The item index and the
 * shared search-all view go to a builder made for that type. Stock, fund and sector all use
 * wholeStockModule, each with a different builder. The ai group shows the empty-result feedback
 * component instead. Any key not listed renders nothing, so a new group type needs its own branch
 * here.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.pages.search.components.searchResultEmptyFeedback
import com.tencent.qqstock.kuikly.pages.search.components.whole.correctModule
import com.tencent.qqstock.kuikly.pages.search.components.whole.wholeNewsModule
import com.tencent.qqstock.kuikly.pages.search.components.whole.wholeRelatedFundModule
import com.tencent.qqstock.kuikly.pages.search.components.whole.wholeStockModule
import com.tencent.qqstock.kuikly.pages.search.components.whole.wholeUserModule
import com.tencent.qqstock.kuikly.pages.search.components.whole.wholeXuanGuModule
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

/**
 * 按 searchGroup 类型渲染不同模块，未知类型不渲染
 */
class SearchGroupRenderer(
    private val searchAllView: CSearchAllView
) : (LoopDirectivesView<String>, String, Int, Int) -> Unit {
    /**
     * index is passed to every builder, and count is not used here.
     */
    override fun invoke(container: LoopDirectivesView<String>, group: String, index: Int, count: Int) {
        // Keys must match exactly and are case-sensitive. For example, "Stock" falls to the else
        // branch and leaves that slot empty.
        when (group) {
            "stock" -> container.wholeStockModule(StockModuleBuilder(index, searchAllView))
            "news" -> container.wholeNewsModule(NewsModuleBuilder(index, searchAllView))
            "fund" -> container.wholeStockModule(FundModuleBuilder(index, searchAllView))
            "sector" -> container.wholeStockModule(SectorModuleBuilder(index, searchAllView))
            "user" -> container.wholeUserModule(UserModuleBuilder(index, searchAllView))
            "relatedFund" -> container.wholeRelatedFundModule(RelatedFundModuleBuilder(index, searchAllView))
            "ai" -> container.searchResultEmptyFeedback(AiFeedbackBuilder(index, searchAllView))
            "xuangu" -> container.wholeXuanGuModule(XuanGuModuleBuilder(index, searchAllView))
            "correct" -> container.correctModule(CorrectModuleBuilder(index, searchAllView))
            else -> {}
        }
    }
}
