/*
 * Builds the administrator info row: the shared row layout from DepthInfoRowAttr, then label and
 * value texts as children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class DepthInfoAdminRow(
    private val ctx: ETFDepthBaseInfoView,
    private val info: EtfDepthTabModel.Info
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(DepthInfoRowAttr(ctx))
        // Child order matters: the label is added first, so it lands at the left under
        // space-between, and the value at the right.
        view.addText { DepthInfoAdminLabel(ctx).invoke(this) }
        view.addText { DepthInfoAdminValue(ctx, info).invoke(this) }
    }
}
