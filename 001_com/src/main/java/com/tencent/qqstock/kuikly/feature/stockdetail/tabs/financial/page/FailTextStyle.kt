/*
 * Sets the failure label: a fixed load-failed, tap-to-retry message at size 14 scaled through the
 * page, in the theme's primary color rather than gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FailTextStyle(private val page: QSStockDetailUSEarningsDisclosureListPage) : (TextAttr) -> Unit {
    override fun invoke(receiver: TextAttr) {
        receiver.text("加载失败，点击重试")
        receiver.fontSize(page.scaleForDensity(14f))
        receiver.color(page.theme.primary)
    }
}
