package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.stockDetail.tab.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * 管理人行：管理人 label + value
 */
internal fun AdministratorRow(
    ctx: ETFDepthBaseInfoView,
    info: EtfDepthTabModel.Info,
): DivView.() -> Unit = {
    attr(AdministratorRowAttr)
    addText(AdministratorLabel(ctx))
    addText(AdministratorValue(ctx, info))
}
