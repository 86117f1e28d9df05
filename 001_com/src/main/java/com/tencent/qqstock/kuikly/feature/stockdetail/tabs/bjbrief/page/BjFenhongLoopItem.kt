/*
 * Per-element callback for a loop directive that turns each looped element into a
 * BjFenhongItemView row for the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.page

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.bjbrief.data.BJBriefDividentModel

internal class BjFenhongLoopItem(
    private val page: QSStockDetailBJBriefTabPage
): (LoopDirectivesView<*>, Any?, Int, Int) -> Unit {
    override fun invoke(
        view: LoopDirectivesView<*>,
        item: Any?,
        index: Int,
        count: Int
    ) {
        // Every looped element must be a non-null BJBriefDividentModel, or this cast throws.
        val finalItem = item as BJBriefDividentModel
        view.a(BjFenhongItemView(page = page, item = finalItem))
    }
}
