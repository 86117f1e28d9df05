/*
 * Builds the revenue row from its row styling, a title text and then the date selector anchor,
 * each delegated to a builder that shares one HKBriefRevenueListView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.qsText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

// ═══════════════════════════════════════════════════════════
// 营业收入行
// ═══════════════════════════════════════════════════════════

internal class RevenueRowBuilder(private val view: HKBriefRevenueListView) : (DivView) -> Unit {

    override fun invoke(div: DivView) {
        div.attr(RevenueRowStyle(view))

        div.qsText { RevenueTitleTextBuilder(this@RevenueRowBuilder.view)(this) }

        // Children are added in order, so the anchor follows the title.
        div.QSSelectorAnchorView(SelectorAnchorBuilder(view))
    }
}
