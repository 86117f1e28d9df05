/*
 * Fills the first flow row with three panel cells, each built by ctx.buildPanelCell from a value
 * text, a color and a fixed label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView

/**
 * Row1：3 个面板 —— 持股市值 / 当日净买入 / 近5日净买入。
 */
internal class PlateNorthboundFlowRowOne(
    private val ctx: PlateMoneyFlowNorthboundView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PlateNorthboundFlowRowOneAttr)
        // Cells are added in call order, so this order sets their left-to-right position.
        ctx.buildPanelCell(view, ctx.cgszText, ctx.cgszColor, "持股市值")
        ctx.buildPanelCell(view, ctx.drjlrText, ctx.drjlrColor, "当日净买入")
        ctx.buildPanelCell(view, ctx.jwrjlrText, ctx.jwrjlrColor, "近5日净买入")
    }
}
