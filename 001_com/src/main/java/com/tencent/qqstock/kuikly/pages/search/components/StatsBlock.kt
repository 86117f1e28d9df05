/*
 * Applies StatsRootAttrBlock to the root, then adds three child views in this order, built by
 * StatsFansBlock, StatsVifContainerBlock and StatsRowBlock. The last one holds the conditional fan
 * and follow counts.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 统计信息（粉丝/关注） */
internal class StatsBlock(
    private val view: SearchUserCellView,
) : (DivView) -> Unit {
    override fun invoke(statsRoot: DivView): Unit = with(statsRoot) {
        attr(StatsRootAttrBlock(view))
        View(
            StatsFansBlock(view),
        )
        View(
            StatsVifContainerBlock(view),
        )
        View(
            StatsRowBlock(view),
        )
    }
}
