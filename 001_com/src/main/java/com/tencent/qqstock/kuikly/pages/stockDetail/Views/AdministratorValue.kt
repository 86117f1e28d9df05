/*
 * Returns a TextView init block that builds a new AdministratorValueAttr each time it runs,
 * capturing ctx for styling and info for the administrator text.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal fun AdministratorValue(ctx: ETFDepthBaseInfoView, info: EtfDepthTabModel.Info): TextView.() -> Unit = {
    attr(AdministratorValueAttr(ctx, info))
}
