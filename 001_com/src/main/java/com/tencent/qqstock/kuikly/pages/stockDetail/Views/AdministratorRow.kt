package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.stockDetail.tab.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.shared.widget.QSText

/**
 * 管理人行：管理人 label + value
 */
internal fun AdministratorRow(
    ctx: ETFDepthBaseInfoView,
    info: EtfDepthTabModel.Info,
): DivView.() -> Unit = {
    attr(AdministratorRowAttr)
    QSText(AdministratorLabel(ctx))
    QSText(AdministratorValue(ctx, info))
}
