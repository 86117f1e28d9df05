/*
 * Applies the column's attributes, then adds the header cell before the vforIndex rows, so the
 * header sits above the repeated position rows; every part reads the same MockTradeHome.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 持仓列表左侧固定列：表头“股票/市值”，下面每只持仓一行（名称与市值，点击进入详情）
 */
internal class VifPositionDivChildren(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PositionListColumnAttr)
        view.View(PositionTabCell(home))
        view.vforIndex(PositionListSource(home), PositionLoopItem(home))
    }
}
