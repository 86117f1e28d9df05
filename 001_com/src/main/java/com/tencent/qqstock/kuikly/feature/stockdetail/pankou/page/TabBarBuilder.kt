/*
 * Builds the tab bar by applying the bar attributes, then adding one item view per label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class TabBarBuilder(
    private val tabs: List<String>,
    private val page: FenJiaDaDanPage,
    private val indicatorWidth: Float
) : (DivView) -> Unit {
    override fun invoke(root: DivView) {
        root.attr(TabBarAttr(page))
        tabs.forEachIndexed { index, label ->
            val displayIndex = if (page.isNonLevel2UserWithHiddenPurchase()) index + 1 else index
            root.View(
                TabItemView(page, displayIndex, index, label, indicatorWidth)
            )
        }
    }
}
