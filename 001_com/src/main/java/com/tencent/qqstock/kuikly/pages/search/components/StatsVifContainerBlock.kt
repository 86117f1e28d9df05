/*
 * Styles a container with StatsVifAttrBlock and adds one conditional branch inside it.
 * StatsVifContentBlock is built only while StatsVifCondition returns true.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 统计信息容器 */
internal class StatsVifContainerBlock(
    private val view: SearchUserCellView,
) : (DivView) -> Unit {
    override fun invoke(vifContainer: DivView): Unit = with(vifContainer) {
        attr(StatsVifAttrBlock(view))
        vif(
            StatsVifCondition(view),
            StatsVifContentBlock(view),
        )
    }
}
