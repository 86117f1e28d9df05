/*
 * Returns a TextView init block that applies AdministratorLabelAttr with ctx, which supplies font
 * scaling and theme colour.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal fun AdministratorLabel(ctx: ETFDepthBaseInfoView): TextView.() -> Unit = {
    attr(AdministratorLabelAttr(ctx))
}
