package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView
/**
 * 管理人行：管理人 label + value
 */
internal fun AdministratorRow(
    ctx: ETFDepthBaseInfoView,
    info: EtfDepthTabModel.Info,
): DivView.() -> Unit = {
    attr(AdministratorRowAttr)
    addText(init = AdministratorLabel(ctx))
    addText(init = AdministratorValue(ctx, info))
}
