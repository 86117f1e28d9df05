/*
 * Fills the position tab body: PositionTabContentAttr sets its attributes, PositionListNotEmpty
 * selects between the two position blocks, then the row and week-rank children are appended.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 持仓 Tab 主体内容节点初始化器。
 *
 * 按条件挂载两个分支，之后依次挂载标题区和周排行区。
 */
internal class PositionTabBodyInit(
    private val home: MockTradeHome
) : Function1<DivView, Unit> {
    override fun invoke(body: DivView) {
        body.attr(PositionTabContentAttr(home))
        body.vif(
            PositionListNotEmpty(home),
            VifPositionBlock(home)
        )
        // velse sits right after its vif so it acts as that condition's fallback branch.
        body.velse(VelsePositionBlock(home))
        body.View(PositionRowDiv(home))
        body.View(WeekRankSectionInit(home))
    }
}
