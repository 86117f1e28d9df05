/*
 * Fills the second flow row with three more panel cells through ctx.buildPanelCell, pairing each
 * ctx text and color field with a fixed label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView

/**
 * Row2：3 个面板 —— 近20日净买入 / 近5日市值增加 / 近20日市值增加。
 */
internal class PlateNorthboundFlowRowTwo(
    private val ctx: PlateMoneyFlowNorthboundView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PlateNorthboundFlowRowTwoAttr)
        // As in row one, the order of these calls gives the order of the cells on screen.
        ctx.buildPanelCell(view, ctx.jesrjlrText, ctx.jesrjlrColor, "近20日净买入")
        ctx.buildPanelCell(view, ctx.jwrszzjText, ctx.jwrszzjColor, "近5日市值增加")
        ctx.buildPanelCell(view, ctx.jesrszzjlText, ctx.jesrszzjlColor, "近20日市值增加")
    }
}
