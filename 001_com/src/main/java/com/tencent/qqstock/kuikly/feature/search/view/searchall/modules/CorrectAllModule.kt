/*
 * Fills the host view's shared correctList from the search data's correct entries, and the other
 * methods read that list back, so parse must run first. shouldShow hides the module while the list
 * is empty, render passes it to CorrectModule along with the view's query and AI state, and
 * contentReport reports the codes it holds.
 */
package com.tencent.qqstock.kuikly.feature.search.view.searchall.modules

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.component.whole.CorrectModule
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.searchall.SearchResultModule

/**
 * 聚合页 · 纠错词模块（`correct`）。
 */
internal class CorrectAllModule(view: CSearchAllView) : SearchResultModule(view) {

    override val name: String = "correct"

    override fun parse(data: SearchDataBean) {
        // A null correct field returns before the clear, so the list from the previous parse stays
        // as it was.
        val list = data.correct ?: return
        view.correctList.clear()
        list.forEach { view.correctList.add(view.buildSearchStockFromCorrectBean(it)) }
    }

    override fun shouldShow(): Boolean = view.correctList.isNotEmpty()

    override fun render(scope: ViewContainer<*, *>, index: Int) {
        scope.CorrectModule {
            attr {
                // The divider appears only when another module comes before this one.
                showTopDivider = index > 0
                correctList = view.correctList
                input = view.preSearchKey
                aiData = view.aiData
                isShowAiSinglePart = view.isShowAiSingleModule
                searchView = view
            }
        }
    }

    // 列表为空时上报空字符串
    override fun contentReport(): JSONObject =
        JSONObject().apply {
            put("module", "searchModuleAllGuess")
            put("contentId", view.correctList.map { it.stockCode }.ifEmpty { "" })
            // The flags follow the same order as contentId, so two stocks where only the second is
            // added give [0, 1].
            put("hasaddlist", view.correctList.map { stock -> if (stock.isAdded) 1 else 0 }.ifEmpty { "" })
        }
}
